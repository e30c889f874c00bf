/*
 * Dialog fragment that shows the full_view layout. The inflated view is kept in rootView and
 * returned again on later onCreateView calls instead of being reinflated.
 */
package com.lantazo.filetransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.lantazo.live.R;

public class FullViewDialogFragment extends DialogFragment {
    private View     rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.full_view, container, false);

        }

        return rootView;
    }

}
