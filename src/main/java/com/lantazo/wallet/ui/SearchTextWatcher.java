/*
 * Text watcher on the referrer search field that acts after each edit. Non-empty text shows the
 * clear button and hands the text to onSearchTextChanged for local filtering and a delayed server
 * search. Empty text hides the clear button, forgets all matched and seen ids and stored results,
 * and empties the list.
 */
package com.lantazo.wallet.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class SearchTextWatcher implements TextWatcher {
    final ReferrerSearchFragment fragment;

    SearchTextWatcher(ReferrerSearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Also runs for text set in code, such as the prefilled referrer id in initViews and the
        // reset in ClearSearchClickListener.
        if (!TextUtils.isEmpty(editable.toString())) {
            this.fragment.clearButton.setVisibility(View.VISIBLE);
            this.fragment.onSearchTextChanged(editable.toString());
            return;
        }
        // INVISIBLE keeps the button's space in the layout, so the field does not shift.
        this.fragment.clearButton.setVisibility(View.INVISIBLE);
        this.fragment.addedUserIds.clear();
        this.fragment.seenUserIds.clear();
        this.fragment.searchResultsById.clear();
        this.fragment.adapter.notifyList(new ArrayList(), true);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
