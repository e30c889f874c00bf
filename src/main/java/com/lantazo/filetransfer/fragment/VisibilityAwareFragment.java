/*
 * Base for the transfer tabs that turns paging hints and lifecycle events into onVisible and
 * onInvisible calls. onVisible fires on resume when the user-visible hint is set, or when the hint
 * turns true while resumed. onInvisible fires on every pause and when the hint turns false while
 * resumed.
 */
package com.lantazo.filetransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantazo.log.DebugLog;

public abstract class VisibilityAwareFragment extends Fragment {

    /**
     * True between onResume and onPause. Hint changes outside that window fire nothing, and
     * onResume covers them instead.
     */
    private boolean resumed;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super updates the hint, so getUserVisibleHint still returns the old
        // value. Example: resumed with the hint false, a call with true makes visible true and
        // runs onVisible; a repeat call with true finds no change and does nothing.
        boolean visible = resumed && isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (!visible)
            return;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (getUserVisibleHint())
            onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Called even if onInvisible already fired from a hint change, so subclasses may see it
        // twice in a row.
        onInvisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugLog.errorLog("PADDING", "onactivity created");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called when the fragment is not visible to the user anymore.
     */
    protected abstract void onInvisible();

    /**
     * Called when the fragment becomes visible to the user while resumed.
     */
    protected abstract void onVisible();

}
