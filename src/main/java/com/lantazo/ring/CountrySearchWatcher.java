/*
 * Filters the country chooser as the user types. On each text change it rebuilds the adapter from
 * the full list, keeping countries whose lowercased name or dial code contains the lowercased
 * query, and it shows the empty-state view when nothing matches.
 */
package com.lantazo.ring;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantazo.newsfeed.model.Country;

import java.util.ArrayList;

final class CountrySearchWatcher implements TextWatcher {
    final EditText searchBox;
    final TextView emptyView;
    final CountryUtils.CountryAdapter adapter;
    final ArrayList countries;

    CountrySearchWatcher(EditText editText, TextView textView, CountryUtils.CountryAdapter countryAdapter, ArrayList arrayList) {
        this.searchBox = editText;
        this.emptyView = textView;
        this.adapter = countryAdapter;
        this.countries = arrayList;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchBoxStr = searchBox.getText().toString().toLowerCase();
        emptyView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(searchBoxStr)) {
            // Clearing first means each keystroke filters the full list, not the previous result;
            // e.g. "ind" keeps names containing "ind", and "44" keeps dial codes containing "44".
            this.adapter.clearData();

            for (int i = 0; i < this.countries.size(); i++) {
                Country dto = (Country) this.countries.get(i);

                String countryName = dto.getCountryName().toLowerCase();
                String dialCode = dto.getCountryCode();

                if (countryName.contains(searchBoxStr) ||
                        dialCode.contains(searchBoxStr)) {
                    this.adapter.addItem(dto);
                }
            }

            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // An empty query restores every country; the empty view was already hidden above.
            this.adapter.addItems(this.countries);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
