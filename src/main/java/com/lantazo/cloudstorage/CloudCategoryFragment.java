/*
 * Shows four category tiles and, on a tap, opens the matching cloud folder in
 * CloudStorageHomeActivity under the tile's localized title. onCreateView makes this fragment the
 * click listener of each tile. onClick maps the tapped view's id to a folder path and a string
 * resource, and openFolder puts both into the intent extras that the folder screen reads.
 */
package com.lantazo.cloudstorage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lantazo.live.R;
import com.lantazo.utils.ActivityNavUtils;

/**
 * The viral box's categories. Each opens its folder of the cloud account in
 * CloudStorageHomeActivity, where files of that kind can be uploaded.
 */
public class CloudCategoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Takes no arguments, so the fragment has no arguments bundle to rebuild from.
     */
    public static CloudCategoryFragment newInstance() {
        return new CloudCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cloud_category_fragment, container, false);
        rootView.findViewById(R.id.cloud_category_images).setOnClickListener(this);
        rootView.findViewById(R.id.cloud_category_movies).setOnClickListener(this);
        rootView.findViewById(R.id.cloud_category_music).setOnClickListener(this);
        rootView.findViewById(R.id.cloud_category_videos).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Each path starts and ends with a slash, e.g. "/Images/"; a click from any other view id
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.cloud_category_images:
                openFolder("/Images/", getString(R.string.cloud_category_images));
                break;
            case R.id.cloud_category_movies:
                openFolder("/Movies/", getString(R.string.cloud_category_movies));
                break;
            case R.id.cloud_category_music:
                openFolder("/Music/", getString(R.string.cloud_category_music));
                break;
            case R.id.cloud_category_videos:
                openFolder("/Videos/", getString(R.string.cloud_category_videos));
                break;
        }
    }

    /**
     * getActivity() is null once the fragment is detached, so this is meant to run only from a
     * tile click while the fragment is attached.
     */
    private void openFolder(String path, String title) {
        Intent intent = new Intent(getActivity(), CloudStorageHomeActivity.class);
        intent.putExtra(CloudStorageHomeActivity.directoryPathKey, path);
        intent.putExtra(CloudStorageHomeActivity.displayNameKey, title);
        ActivityNavUtils.startAnim(getActivity(), intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }
}
