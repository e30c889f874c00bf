package com.lantazo.wallet;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener
{
    final DonationMessageRunnable caller;

    FinishOnClickListener(DonationMessageRunnable runnable)
    {
        caller = runnable;
    }

    @Override
    public void onClick(View v)
    {
        // Finishes the donation activity that showed the message.
        caller.activity.finish();
    }
}
