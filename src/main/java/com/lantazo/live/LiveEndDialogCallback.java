package com.lantazo.live;

import com.lantazo.voicecall.dialog.DialogHelper;

/**
 * The violation notice on the end screen only informs; both buttons just close the dialog and
 * leave the summary open.
 */
class LiveEndDialogCallback implements DialogHelper.ConfirmDialogListener{

    final LiveEndActivity activity;

    LiveEndDialogCallback(LiveEndActivity activity)
    {
        this.activity = activity;
    }

    public void ok()
    {
    }

    public void cancel()
    {
    }
}
