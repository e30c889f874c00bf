/*
 * Finishes the home activity whenever the view this listener is attached to is clicked.
 */
package com.lantazo.cloudstorage;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final CloudStorageHomeActivity activity;

    CloseClickListener(CloudStorageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
