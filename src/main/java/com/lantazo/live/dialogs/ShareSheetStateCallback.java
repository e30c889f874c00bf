/*
 * Bottom-sheet callback that closes the owning ShareSheet when the sheet reaches the hidden state.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class ShareSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    final ShareSheet sheet;

    ShareSheetStateCallback(ShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        // dismiss once the sheet has been swiped hidden
        if (newState == BottomSheetBehavior.STATE_HIDDEN){
            sheet.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) { }
}
