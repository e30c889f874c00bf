/*
 * Lets the user browse image folders and pick photos for transfer. Two lists share one layout, a
 * vertical folder list and a three-column thumbnail grid, and only one is on screen at a time.
 * Folder loading starts from onCreateView, or from onResume once read-storage permission is
 * granted; a worker thread fills directoryList and the UI thread attaches the folder adapter.
 * Picking a folder (onItemClick type 1) loads its thumbnails the same way, and type 2 or a tap on
 * the header steps back to the folders.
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
import com.lantazo.filetransfer.adapter.PhotoGalleryAdapter;
import com.lantazo.filetransfer.adapter.TransferMyFileAdapter;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.filetransfer.utils.PermissionHelper;
import com.lantazo.live.R;

import java.util.ArrayList;

public class PhotoTransferFragment extends VisibilityAwareFragment implements View.OnClickListener, ItemClickListener {

    CustomPhotoGalleryActivity activity;
    ArrayList<FileMessage> photoList;
    ArrayList<FileBucket> directoryList;
    RecyclerView detailsRecycler;
    PhotoGalleryAdapter photoAdapter;
    FileBrowser loader;
    /**
     * Folder last opened; its name and count fill the header text.
     */
    private FileBucket selectedDirectory;
    private TransferMyFileAdapter folderAdapter;
    private LinearLayout folderNavigationPanel;
    private RecyclerView photoRecycler;
    private TextView totalText;
    private String TAG = "PhotoTransferFragment";
    private View rootView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int spanCount = 3;
    /**
     * Set when the folder load had to wait for permission. onResume clears it and loads once
     * permission is granted, so this path loads the folders at most once.
     */
    private boolean directoriesPending;


    public PhotoTransferFragment() {
    }

    @Override
    protected void onVisible() {
        // Selection is resynced from the shared manager, then the activity takes the thumbnail
        // adapter's listener. With no adapter yet, the activity's listener is cleared so it keeps
        // none from another tab.
        if (photoAdapter != null && activity != null) {
            photoAdapter.syncSelection(FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(3));
            activity.setListener(photoAdapter.getListener());
        } else if (activity != null) activity.setListener(null);

        // Registers this fragment with the activity as item-click listener, where the apps tab
        // registers null.
        if (activity != null) activity.setITransferItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (activity == null) {
            activity = (CustomPhotoGalleryActivity) getActivity();
        }

        // As in the apps tab, the view and the first load happen once per instance, and later
        // calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.photo_transfer_layout, null);
            // LoadPhotoDirectoriesRunnable later replaces this instance with a new one.
            loader = new FileBrowser();
            initViews();

            // Folders load only if permission is already granted. Otherwise this call requests it
            // with code 5 and the load waits for onResume.
            if (PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(activity)) {
                loadPhotoDirectories();
            } else {
                directoriesPending = true;
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            }
        }
        return rootView;
    }


    private void initViews() {
        folderNavigationPanel = rootView.findViewById(R.id.folder_navigation_panel);
        folderNavigationPanel.setVisibility(View.GONE);
        totalText = rootView.findViewById(R.id.total_apps);
        totalText.setOnClickListener(this);
        photoRecycler = rootView.findViewById(R.id.photo_transfer_recycler_view);
        // Folders use a vertical list. Thumbnails use the grid below, with spanCount columns.
        linearLayoutManager = new LinearLayoutManager(photoRecycler.getContext());
        photoRecycler.setLayoutManager(linearLayoutManager);
        detailsRecycler = rootView.findViewById(R.id.details_recycler);
        gridLayoutManager = new GridLayoutManager(detailsRecycler.getContext(), spanCount);
        detailsRecycler.setLayoutManager(gridLayoutManager);
    }

    private void loadPhotos(final int totalImage, final String bucketId) {
        // The old list is emptied before the thread starts. The thread then assigns a new list
        // instead of filling this one.
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        photoList.clear();
        new Thread(new LoadPhotoThumbsRunnable(this, totalImage, bucketId)).start();
    }

    private void loadPhotoDirectories() {
        new Thread(new LoadPhotoDirectoriesRunnable(this)).start();
    }

    /**
     * Runs on the UI thread after the folder load. The adapter is built once, from the
     * directoryList of the first load, and later calls only re-attach it to the folder list.
     */
    final void setupFolderAdapter() {
        if (folderAdapter == null) {
            folderAdapter = new TransferMyFileAdapter(activity, directoryList, false);
            folderAdapter.setITransferItemClickListener(this);
            folderAdapter.setCustomPhotoGalleryActivity(activity);
            folderAdapter.setIsFromDeviceStorage(true, true);
        }
        photoRecycler.setAdapter(folderAdapter);

    }

    @Override
    public void onItemClick(int type, Object object) {
        // Type 1 opens a folder, and any object that isn't a FileBucket is ignored. Example: a
        // bucket named Camera with 42 items sets the header to "Camera (42)", passes 42 and the
        // bucket id as a string to loadPhotos, and swaps the folder list for the grid.
        if (type == 1) {
            if (object != null && object instanceof FileBucket) {
                selectedDirectory = (FileBucket) object;
                folderNavigationPanel.setVisibility(View.VISIBLE);
                totalText.setText(selectedDirectory.getDirectoryName() + " (" + selectedDirectory.getCount() + ")");
                loadPhotos(selectedDirectory.getCount(), String.valueOf(selectedDirectory.getBucketId()));
                photoRecycler.setVisibility(View.GONE);
                detailsRecycler.setVisibility(View.VISIBLE);
            }

        } else if (type == 2) {

            // Type 2 acts as back: from the thumbnail grid it returns to the folder list, and from
            // the folder list it finishes the activity.
            if (detailsRecycler.getVisibility() == View.VISIBLE) {
                detailsRecycler.setVisibility(View.GONE);
                folderNavigationPanel.setVisibility(View.GONE);
                photoRecycler.setVisibility(View.VISIBLE);
            } else activity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the header returns to the folder list as type 2 does, but never finishes the
        // activity.
        switch (v.getId()) {
            case R.id.total_apps:
                if (detailsRecycler.getVisibility() == View.VISIBLE) {
                    detailsRecycler.setVisibility(View.GONE);
                    folderNavigationPanel.setVisibility(View.GONE);
                    photoRecycler.setVisibility(View.VISIBLE);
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
        // super.onResume runs onVisible first. Permission is checked again because the user may
        // have denied it; the flag then stays set and the next resume tries again.
        if (directoriesPending && activity != null
                && PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(activity)) {
            directoriesPending = false;
            loadPhotoDirectories();
        }
    }
}
