/*
 * Bound to one country row, it passes that country's code, name, flag and short code to the
 * chooser's listener, then closes the dialog if the row holds one.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.newsfeed.model.Country;

class CountryClickListener implements View.OnClickListener {
    final CountryUtils.CountryViewHolder holder;
    final CountryUtils.CountrySelectListener listener;
    final Country country;

    CountryClickListener(CountryUtils.CountryViewHolder holder, CountryUtils.CountrySelectListener countrySelectListener, Country country) {
        this.holder = holder;
        this.listener = countrySelectListener;
        this.country = country;
    }

    public void onClick(View v) {
        this.listener.onCountryCoice(
                this.country.getCountryCode(),
                this.country.getCountryName(),
                this.country.getCountryFlagImage(),
                this.country.getCountryShortCode()
        );

        // The holder has a dialog only when the adapter was attached to one before the row was
        // created.
        if (this.holder.dialog != null) {
            this.holder.dialog.dismiss();
        }
    }
}
