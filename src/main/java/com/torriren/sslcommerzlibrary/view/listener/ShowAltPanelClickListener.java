/*
 * Switches from the phone and card-verification panels to the alternative panel, disabling the pay
 * button while it shows.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

class ShowAltPanelClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    ShowAltPanelClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.regPhoneLayout.setVisibility(View.GONE);
        fragment.verifyCardLayout.setVisibility(View.GONE);
        fragment.altPanelLayout.setVisibility(View.VISIBLE);
        fragment.payButtonListener.onBtnPayActive(false);
    }
}
