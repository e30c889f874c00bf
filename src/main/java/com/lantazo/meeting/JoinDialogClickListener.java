/*
 * Finishes the meeting activity toward home when the button of the unable-to-join dialog is
 * tapped.
 */
package com.lantazo.meeting;

import android.view.View;

class JoinDialogClickListener implements View.OnClickListener {
    final JoinResultRunnable parent;
    JoinDialogClickListener(JoinResultRunnable joinJresultRunnable) {
        this.parent=joinJresultRunnable;
    }

    @Override
    public void onClick(View v) {
        parent.parent.activity.finishToHome();
    }
}
