/*
 * Handles a tap on one profession suggestion row. When the adapter has a view callback, it makes
 * this suggestion the only selected item and reports the adapter's own selection list to that
 * callback, along with a new empty list.
 */
package com.lantazo.ring.profile.update.presentation.profession;

import android.view.View;

import java.util.ArrayList;

class ProfessionClickListener implements View.OnClickListener {
    final ProfessionSuggestionsAdapter.ProfessionViewHolder holder;
    final String suggestion;

    ProfessionClickListener(ProfessionSuggestionsAdapter.ProfessionViewHolder holder, String suggestion) {
        this.holder = holder;
        this.suggestion = suggestion;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.adapter.viewCallback != null) {
            holder.adapter.selectedItems.clear();
            this.holder.adapter.selectedItems.add(suggestion);
            this.holder.adapter.viewCallback.modifyProfessionList(this.holder.adapter.selectedItems, new ArrayList<>());
        }
    }
}
