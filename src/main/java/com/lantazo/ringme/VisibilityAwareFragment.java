/*
 * Turns the user-visible hint and the resume and pause steps of the lifecycle into onVisible and
 * onInvisible callbacks. The resumed flag makes hint changes fire callbacks only while the
 * fragment is resumed. onResume fires onVisible if the hint is set, and onPause always fires
 * onInvisible. The two tab methods return false unless a subclass overrides them.
 */
package com.lantazo.ringme;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantazo.log.DebugLog;

public abstract class VisibilityAwareFragment extends Fragment {
    private boolean resumed;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The old hint must be read before super is called, since afterwards getUserVisibleHint
        // returns the new value. For example, resumed with hint true and a new value of false
        // gives onInvisible.
        boolean visibilityChanged = resumed && (isVisibleToUser != getUserVisibleHint());

        super.setUserVisibleHint(isVisibleToUser);

        if (visibilityChanged) {
            if (isVisibleToUser) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // onInvisible fires on every pause, even if onVisible never ran.
        onInvisible();
    }

    protected abstract void onVisible();

    protected abstract void onInvisible();

    public boolean onTabSelected() {
        return false;
    }

    public boolean onSelectedTabClicked() {
        return false;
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
}
