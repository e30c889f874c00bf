/*
 * Click listener whose onClick has no effect, so clicks on the view it is set on do nothing.
 */
package com.lantazo.wallet.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final CashWalletFragment owner;

    EmptyClickListener(CashWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }
}
