/*
 * Click listener that does nothing, for buttons needing no extra action.
 */
package com.lantazo.wallet.helper;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
