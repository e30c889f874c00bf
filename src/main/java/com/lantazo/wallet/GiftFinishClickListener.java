package com.lantazo.wallet;

import android.view.View;

class GiftFinishClickListener implements View.OnClickListener
{
    final GiftErrorRunnable caller;

    GiftFinishClickListener(GiftErrorRunnable runnable)
    {
        caller = runnable;
    }

    @Override
    public void onClick(View v)
    {
        // Finishes the gift activity that showed the error.
        caller.activity.finish();
    }
}
