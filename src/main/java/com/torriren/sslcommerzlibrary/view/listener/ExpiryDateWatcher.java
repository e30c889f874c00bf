/*
 * Formats the expiry field as MM/YY while the user types and checks it once complete.
 * onTextChanged inserts or removes the slash. afterTextChanged re-validates the form and, at five
 * characters, either shows an error toast or moves focus to the CVV field.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class ExpiryDateWatcher implements TextWatcher {
    final PaymentFragment fragment;

    ExpiryDateWatcher(PaymentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String clean = s.toString();

        // Add the MM/YY separator after the month, or drop it together with the last digit on delete
        if (clean.length() == 2 && start == 1) {
            clean = clean + "/";
            fragment.expiryDateEditText.setText(clean);
            fragment.expiryDateEditText.setSelection(clean.length());
        } else if (clean.length() == 2 && before == 1) {
            clean = clean.substring(0, 1);

            fragment.expiryDateEditText.setText(clean);
            fragment.expiryDateEditText.setSelection(clean.length());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        fragment.validateInput();

        if (s.length() == 5) {
            if (!ShareInfo.getInstance().validateCardExpiryDate(s.toString()))
                ShareInfo.getInstance().showToast(fragment.getActivity(),"Invalid expire date");
            else {
                fragment.cvvEditText.requestFocus();
                fragment.cvvEditText.setCursorVisible(true);

            }
        }
    }
}
