/*
 * Runnable that clears the view's postedShow flag and, unless the view was dismissed meanwhile,
 * records the show time in startTime and makes the view visible.
 */
package com.lantazo.filetransfer.customloader;

import android.view.View;

class ShowIndicatorTask implements Runnable {
    final CustomLoaderIndicatorView view;

    ShowIndicatorTask(CustomLoaderIndicatorView loaderIndicatorView) {
        this.view = loaderIndicatorView;
    }

    @Override
    public void run() {
        this.view.postedShow = false;
        if (!this.view.dismissed) {
            this.view.startTime = System.currentTimeMillis();
            this.view.setVisibility(View.VISIBLE);
        }
    }
}
