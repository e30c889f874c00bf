package com.lantazo.wallet;

import android.view.View;

/**
 * Click handler for the email dialog. It opens the owning task's URL in the browser.
 */
class EmailDialogClickListener implements View.OnClickListener
{
    final UrlOpenRunnable task;

    EmailDialogClickListener(UrlOpenRunnable taskRef)
    {
        task = taskRef;
    }

    @Override
    public void onClick(View v)
    {
        task.activity.openBrowser(task.url);
    }
}
