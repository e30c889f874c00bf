/*
 * Video counterpart of the photo tab: a folder list and a three-column grid share one layout and
 * take turns on screen. initViews ends by calling loadVideoDirectories. That method either starts
 * a worker that fills directoryList and attaches the folder adapter on the UI thread, or requests
 * read-storage permission and leaves the load to onResume. Opening a folder calls loadVideos,
 * whose worker uses the fragment's loader to fill videoList; ShowVideoThumbsRunnable then builds
 * the grid adapter. Back handling matches the photo tab.
 */
package com.lantazo.filetransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.adapter.TransferMyFileAdapter;
import com.lantazo.filetransfer.adapter.VideoListAdapter;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.datamodel.VideoItem;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.filetransfer.utils.PermissionHelper;
import com.lantazo.live.R;

import java.util.ArrayList;

public class VideoTransferFragment extends VisibilityAwareFragment implements View.OnClickListener, ItemClickListener {

    CustomPhotoGalleryActivity activity;
    private RecyclerView videoRecycler;
    private LinearLayout folderNavigationPanel;
    private TextView totalText;
    private String TAG = "VideoTransferFragment";
    private int spanCount = 3;
    private View rootView;
    VideoListAdapter videoAdapter;
    RecyclerView detailsRecycler;
    private GridLayoutManager gridLayoutManager;
    ArrayList<VideoItem> videoList;
    private TransferMyFileAdapter folderAdapter;
    private LinearLayoutManager linearLayoutManager;
    ArrayList<FileBucket> directoryList;
    private FileBucket selectedDirectory;
    /**
     * Used only for thumbnail loads, since folder listing builds its own FileBrowser.
     */
    FileBrowser loader;
    /**
     * Set when the folder load had to wait for permission. onResume clears it and retries once
     * permission is granted.
     */
    private boolean directoriesPending;

    public VideoTransferFragment() {

    }

    @Override
    protected void onVisible() {
        // Hands the thumbnail adapter's listener to the activity, then resyncs its selection from
        // the shared manager. With no adapter yet, the activity's listener is cleared.
        if (videoAdapter != null && activity != null) {
            activity.setListener(videoAdapter.getListener());
            videoAdapter.syncSelection(FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(5));
        } else if (activity != null) activity.setListener(null);

        if (activity != null) activity.setITransferItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (CustomPhotoGalleryActivity) getActivity();
        }

        // This sits outside the rootView check, so each onCreateView call replaces the loader even
        // when the cached view is returned.
        loader = new FileBrowser();
        // The view, the list and the folder load are set up only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.photo_transfer_layout, null);
            videoList = new ArrayList<>();
            initViews();
        }
        return rootView;
    }


    private void initViews() {
        videoRecycler = rootView.findViewById(R.id.photo_transfer_recycler_view);
        linearLayoutManager = new LinearLayoutManager(videoRecycler.getContext());
        videoRecycler.setLayoutManager(linearLayoutManager);
        folderNavigationPanel = rootView.findViewById(R.id.folder_navigation_panel);
        folderNavigationPanel.setVisibility(View.GONE);
        totalText = rootView.findViewById(R.id.total_apps);
        totalText.setOnClickListener(this);
        detailsRecycler = rootView.findViewById(R.id.details_recycler);
        gridLayoutManager = new GridLayoutManager(detailsRecycler.getContext(), spanCount);
        detailsRecycler.setLayoutManager(gridLayoutManager);
        // The folder load starts here, so activity must already be set by onCreateView.
        loadVideoDirectories();

    }

    private void loadVideos(final int count, final String bucketId) {
        // Returns early without an activity, since the permission check and the worker both use
        // it.
        if (activity == null) return;
        if (!PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        // The old list is emptied first. The worker then assigns a fresh list instead of filling
        // this one.
        videoList.clear();
        new Thread(new LoadVideoThumbsRunnable(this, count, bucketId)).start();

    }

    private void loadVideoDirectories() {
        // Without permission the user is prompted, with code 5, and the load waits for onResume.
        if (!PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(activity)) {
            directoriesPending = true;
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            return;
        }
        // With permission granted, folders are listed off the UI thread, and
        // ShowVideoFoldersRunnable then calls setupFolderAdapter.
        new Thread(new LoadVideoDirectoriesRunnable(this)).start();

    }

    /**
     * Runs on the UI thread after the folder load. The adapter is built once from the first
     * directoryList, and later calls only re-attach it.
     */
    final void setupFolderAdapter() {
        if (folderAdapter == null) {
            folderAdapter = new TransferMyFileAdapter(activity, directoryList, false);
            folderAdapter.setITransferItemClickListener(this);
            folderAdapter.setCustomPhotoGalleryActivity(activity);
            folderAdapter.setIsFromDeviceStorage(true, true);
        }
        videoRecycler.setAdapter(folderAdapter);

    }


    @Override
    public void onItemClick(int type, Object object) {
        // Type 1 opens a folder, and any other object is ignored. Example: a bucket named Trips
        // with 7 videos sets the header to "Trips (7)", calls loadVideos with 7 and the bucket id
        // as a string, and shows the grid in place of the list.
        if (type == 1) {
            if (object != null && object instanceof FileBucket) {
                selectedDirectory = (FileBucket) object;
                folderNavigationPanel.setVisibility(View.VISIBLE);

                totalText.setText(selectedDirectory.getDirectoryName() + " (" + selectedDirectory.getCount() + ")");
                loadVideos(selectedDirectory.getCount(), String.valueOf(selectedDirectory.getBucketId()));
                videoRecycler.setVisibility(View.GONE);
                detailsRecycler.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            // Type 2 is back: from the grid it returns to the folder list, and from the folder
            // list it finishes the activity.
            if (detailsRecycler.getVisibility() == View.VISIBLE) {
                detailsRecycler.setVisibility(View.GONE);
                folderNavigationPanel.setVisibility(View.GONE);
                videoRecycler.setVisibility(View.VISIBLE);
            } else activity.finish();
        }
    }

    @Override
    public void onClick(View v) {

        // A header tap returns to the folder list but never finishes the activity.
        switch (v.getId()) {
            case R.id.total_apps:
                if (detailsRecycler.getVisibility() == View.VISIBLE) {
                    detailsRecycler.setVisibility(View.GONE);
                    folderNavigationPanel.setVisibility(View.GONE);
                    videoRecycler.setVisibility(View.VISIBLE);
                }
                break;

        }

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume runs onVisible first. The permission check here means
        // loadVideoDirectories will start its worker instead of asking again.
        if (directoriesPending && activity != null
                && PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(activity)) {
            directoriesPending = false;
            loadVideoDirectories();
        }
    }
}
