/*
 * Callback the host activity implements so the fragments can show or hide its progress indicator.
 */
package com.lantazo.earn.referearn;

public interface ProgressListener {
    void onProgressShow(boolean show);
}
