/*
 * Runs one deferred UI step on the begin-live fragment, chosen by an integer action code. Codes 1,
 * 2, 7 and 8 reveal a holder or panel and refresh its selection sheet. Code 3 updates the
 * call-charge text and refreshes the tariff sheet, and code 4 shows the record layout.
 */
package com.lantazo.live.fragment;

import android.view.View;

class ActionRunnable implements Runnable {
    final LiveBeginFragment fragment;
    final int action;

    ActionRunnable(LiveBeginFragment liveBeginFragment, int action) {
        this.fragment = liveBeginFragment;
        this.action = action;
    }

    public void run() {
        // Codes not listed here, such as 5 or 6, fall through and have no effect.
        switch (action) {
            case 1:
                if (fragment.donationHolder.getVisibility() != View.VISIBLE) {
                    fragment.donationHolder.setVisibility(View.VISIBLE);
                }
                fragment.refreshDonationSheet();
                break;
            case 2:
                if (fragment.entryHolder.getVisibility() != View.VISIBLE) {
                    fragment.entryHolder.setVisibility(View.VISIBLE);
                }
                fragment.refreshSubscriptionSheet();
                break;
            case 3:
                // Unlike the other sheet codes, 3 changes no visibility; it only rewrites the
                // label and then refreshes the sheet.
                fragment.updateCallChargeText();
                fragment.refreshTariffSheet();
                break;
            case 4:
                fragment.recordLayout.setVisibility(View.VISIBLE);
                break;
            case 7:
                if (fragment.lotteryHolder.getVisibility() != View.VISIBLE) {
                    fragment.lotteryHolder.setVisibility(View.VISIBLE);
                }
                fragment.lotteryHolder.setVisibility(View.VISIBLE);
                fragment.refreshLotterySheet();
                break;
            case 8:
                if (fragment.helpDeskPanel.getVisibility() != View.VISIBLE) {
                    fragment.helpDeskPanel.setVisibility(View.VISIBLE);
                }
                fragment.refreshHelpDeskSheet();
                break;
        }
    }
}
