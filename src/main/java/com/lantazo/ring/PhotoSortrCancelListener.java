/*
 * Closes the photo screen with RESULT_CANCELED and an empty result intent.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PhotoSortrCancelListener implements View.OnClickListener {
    final PhotoSortrActivity activity;

    PhotoSortrCancelListener(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        // The result has to be set before finish so the calling activity receives it.
        activity.setResult(Activity.RESULT_CANCELED, returnIntent);
        activity.finish();
    }
}
