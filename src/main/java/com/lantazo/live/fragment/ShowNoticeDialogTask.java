/*
 * Shows the server notice as a two-button dialog with Cancel and the notice's button text; the
 * action button opens the URL through OpenNoticeUrlListener. noticeShown is set before the dialog
 * appears, so showNotice skips while it stays true. The dismiss and cancel listeners receive this
 * task.
 */
package com.lantazo.live.fragment;

import com.lantazo.utils.DialogHelper;

class ShowNoticeDialogTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;

    ShowNoticeDialogTask(CelebrityDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.noticeShown = true;
        DialogHelper.showDialogWithDoubleBtnWithCancelListener(fragment.activity
                , fragment.notice.getTitle()
                , fragment.notice.getMessage()
                , "Cancel"
                , fragment.notice.getBtnText()
                , null
                , new OpenNoticeUrlListener(this)
                , true
                , new DialogDismissFlagListener(this)
                , new DialogCancelFlagListener(this));
    }
}
