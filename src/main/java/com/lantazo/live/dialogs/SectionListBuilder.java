/*
 * Fills a CountrySelectionDialog's sectioned country list from LiveUtils.feedGroups on the UI
 * thread: each group becomes a continent header followed by its countries, and the headers are
 * then handed to the dialog's sectionAdapter.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import com.lantazo.live.adapter.SectionedAdapter;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.newsfeed.model.Continent;
import com.lantazo.newsfeed.model.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

class SectionListBuilder implements Runnable {
    final CountrySelectionDialog dialog;

    SectionListBuilder(CountrySelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.progressBar.setVisibility(View.GONE);

        // Sections follow the key order of feedGroups; groups with no list or no entry in
        // Country.CONTINENTS are skipped.
        Set<String> keySet = LiveUtils.feedGroups.keySet();
        SectionedAdapter.SectionItem sectionItem;
        for (String tag : keySet) {
            ArrayList<Country> continentItems = LiveUtils.feedGroups.get(tag);
            if (continentItems != null) {
                Continent ct = Country.CONTINENTS.get(tag);
                DebugLog.debugLog("ReceivedGoldCoinProductDialog", "generateSectionList: " + tag);
                if (ct != null) {
                    // A header's position is the country count before its group is appended, e.g.
                    // a first group of 3 countries puts its header at 0 and the next header at 3.
                    sectionItem = new SectionedAdapter.SectionItem(dialog.countries.size(), ct.getContinentName(), ct.getIcon_ref());
                    dialog.sectionItems.add(sectionItem);
                    // Sorts the list held in feedGroups in place, by Country's natural order.
                    Collections.sort(continentItems);
                    dialog.countries.addAll(continentItems);
                }
            }
        }

        SectionedAdapter.SectionItem[] dummy = new SectionedAdapter.SectionItem[dialog.sectionItems.size()];
        dialog.sectionAdapter.setSections(dialog.sectionItems.toArray(dummy));
        DebugLog.debugLog("ReceivedGoldCoinProductDialog", "generateSectionList: " + dialog.sectionItems.size());
    }
}
