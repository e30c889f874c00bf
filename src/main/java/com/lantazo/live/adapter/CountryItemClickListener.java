/*
 * Handles a tap on a country name from CountryPickerAdapter. A registered item listener takes
 * priority. Otherwise, and only when the adapter is navigable, the "+ MORE" entry opens
 * CountryRegionActivity with the adapter's full country list, and any other name opens
 * LiveStreamersGridActivity searching that country.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.CountryRegionActivity;
import com.lantazo.live.LiveStreamersGridActivity;

class CountryItemClickListener implements View.OnClickListener {
    final CountryPickerAdapter adapter;
    final String countryName;
    CountryItemClickListener(CountryPickerAdapter adapter, String countryName) {
        this.adapter = adapter;
        this.countryName = countryName;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(countryName);
        } else if (adapter.navigable) {
            if (countryName.equals("+ MORE")) {
                CountryRegionActivity.startActivityForCountry(adapter.activity, true, adapter.countries);
            } else {
                LiveStreamersGridActivity.startActivityForCountrySearch(adapter.activity, countryName);
            }
        }
    }
}
