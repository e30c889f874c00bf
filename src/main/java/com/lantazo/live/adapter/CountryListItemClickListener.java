/*
 * Forwards a tap on a country row to the CountryListAdapter's item listener with that row's
 * Country, ignoring it when no listener is registered.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.newsfeed.model.Country;

class CountryListItemClickListener implements View.OnClickListener {
    final CountryListAdapter adapter;
    final Country country;
    CountryListItemClickListener(CountryListAdapter adapter, Country country) {
        this.adapter = adapter;
        this.country = country;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(country);
        }
    }
}
