/*
 * Scrolls the breadcrumb strip so that one crumb view sits in the center.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;

class BreadcrumbScrollTask implements Runnable {
    final FileBrowserFragment fragment;
    final View view;
    final HorizontalScrollView scrollView;

    BreadcrumbScrollTask(FileBrowserFragment browserFragment, View view, HorizontalScrollView horizontalScrollView) {
        fragment = browserFragment;
        this.view = view;
        scrollView = horizontalScrollView;
    }

    @Override
    public void run() {
        // Example: a crumb spanning 400..600 in a 300-wide strip gives (400+600-300)/2 = 350, so
        // the visible window 350..650 is centered on 500.
        int scrollX = (view.getLeft() + view.getRight() - scrollView.getWidth()) / 2;
        scrollView.smoothScrollTo(scrollX, 0);
    }
}
