/*
 * Re-validates the form after each CVV edit and moves focus to the card holder field once the CVV
 * is long enough. That means four or more characters for a brand containing "amex", and three or
 * more for any other brand.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sslcommerzlibrary.model.util.Constants;

class  CvvWatcher  implements TextWatcher {
    final PaymentFragment fragment;
    CvvWatcher(PaymentFragment  fragment){
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        fragment.validateInput();
        // Amex uses a four-digit CVV, other brands three
        if (fragment.cardBrand.toLowerCase().contains(Constants.CardBrand.Amex.name().toLowerCase()) && s.length() >= 4) {
            fragment.cardHolderEditText.requestFocus();
            fragment.cardHolderEditText.setCursorVisible(true);
        } else if (!fragment.cardBrand.toLowerCase().contains(Constants.CardBrand.Amex.name().toLowerCase()) && s.length() >= 3) {
            fragment.cardHolderEditText.requestFocus();
            fragment.cardHolderEditText.setCursorVisible(true);
        }
    }
}
