/*
 * Shows a list of FileMessage items full screen in a swipeable pager, starting at a chosen
 * position with an "n of total" label. Callers pass the list and start position through
 * getInstance, which stores them in static fields that onCreateView later reads. getInstance must
 * therefore run before the dialog is shown, and the latest call applies to every instance.
 * FullViewPageListener reads viewPager, selectedCountText and totalCount directly to update the
 * label as pages change.
 */
package com.lantazo.filetransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lantazo.filetransfer.adapter.FullImageAdapter;
import com.lantazo.filetransfer.customview.ExtendedViewPager;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.live.R;

import java.util.ArrayList;

public class FullViewPagerDialogFragment extends DialogFragment implements View.OnClickListener {

     ExtendedViewPager viewPager;
    private FullImageAdapter pagerAdapter;
    /**
     * Static, so it is shared by all instances and outlives any one dialog.
     */
    private static ArrayList<FileMessage> fileList;
     TextView selectedCountText;
    private RelativeLayout countPanel;
    private static int selectedPosition;
    static int totalCount;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme gives a black window with no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        // Restored in a new process, the static list was never set, so the pager closes.
        if (fileList == null) dismiss();
    }

    public static FullViewPagerDialogFragment getInstance(ArrayList<FileMessage> list, int position){
        FullViewPagerDialogFragment fullViewDialogFragment = new FullViewPagerDialogFragment();
        fileList = new ArrayList<>();
        fileList.clear();
        // The caller's list is kept by reference, so later changes to it show in the pager; a null
        // list fails at size() below.
        fileList = list;
        totalCount = fileList.size();
        selectedPosition = position;
        return fullViewDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and pager are built once per instance and reused on later onCreateView calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.full_view, container, false);
            initViews();
        }


        return rootView;
    }

    private void initViews() {

        countPanel = rootView.findViewById(R.id.total_image_count_panel);
        selectedCountText = rootView.findViewById(R.id.tv_selected);
        viewPager = rootView.findViewById(R.id.view_pager);

        viewPager.setOnPageChangeListener(new FullViewPageListener(this));

        // For example, starting at position 2 of 5 files shows "3 of 5".
        selectedCountText.setText((selectedPosition + 1) + " of " + fileList.size());

        pagerAdapter = new FullImageAdapter(fileList, getActivity());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedPosition);

    }

    public void showDialog(Fragment fragment) {

        // The new dialog carries no arguments of its own; it shows whatever list and position the
        // last getInstance call stored.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FullViewPagerDialogFragment fullViewPagerFragment = new FullViewPagerDialogFragment();
        fullViewPagerFragment.show(fragmentManager, "dialog");

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
