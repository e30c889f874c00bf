package com.lantazo.ring.camera;

import android.graphics.Point;
import android.widget.RelativeLayout;

class LayoutOffsetTask implements Runnable {
    final CameraFragment fragment;

    LayoutOffsetTask(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Point displaySize = DisplayUtil.displayWidth(fragment.getActivity());
        // The difference between the display height and the decor view height
        // is taken as the bottom navigation bar height.

        fragment.bottomInset = Math.abs(displaySize.y - (fragment.getActivity().getWindow().getDecorView()).getHeight());
        // Math.abs keeps the margin non-negative, and a result of 0 leaves the XML margins in
        // place. For example, a 2340px display and a 2214px decor view give a 126px bottom margin.
        if(fragment.bottomInset > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)fragment.lowerLayout.getLayoutParams();
            params.setMargins(0, 0, 0, fragment.bottomInset);
            fragment.lowerLayout.setLayoutParams(params);
        }
    }
}
