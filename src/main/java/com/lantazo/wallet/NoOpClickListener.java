package com.lantazo.wallet;

import android.view.View;

/**
 * Click handler for the gift confirmation dialog. Clicking does nothing.
 */
class NoOpClickListener implements View.OnClickListener
{
    final GiftConfirmRunnable owner;

    NoOpClickListener(GiftConfirmRunnable parent)
    {
        owner = parent;
    }

    @Override
    public void onClick(View v)
    {
    }
}
