/*
 * Leaves the bank grid and goes back to manual card entry, discarding the chosen bank name and
 * turning the pay button off through the fragment's listener.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

class ClearFieldsClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    ClearFieldsClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        // The registration panel reappears only when the register option is still ticked, undoing
        // the hide done by ShowBankGridClickListener.
        if (fragment.registerCheck.isChecked()) {
            fragment.registrationLayout.setVisibility(View.VISIBLE);
        }
        fragment.cardEntryLayout.setVisibility(View.VISIBLE);
        fragment.bankListLayout.setVisibility(View.GONE);
        fragment.selectedBankText.setText("");
        fragment.payButtonListener.onBtnPayActive(false);
    }
}
