/*
 * Runnable that, when run, calls setupPaints on the CircleAnimation held by the
 * DisplaySizeInitializer that created it.
 */
package com.lantazo.filetransfer.customview;

class UiThreadPoster implements Runnable {
    final DisplaySizeInitializer parent;

    UiThreadPoster(DisplaySizeInitializer parent) {
        this.parent = parent;
    }

    public void run() {
        parent.circleAnimation.setupPaints();
    }
}
