/*
 * Shows audio in two levels: a folder list and, once a folder is tapped, a grid of that folder's
 * songs. Queries run on new threads (AudioDirectoryLoader, AudioMetadataTask) that fill this
 * fragment's package-private fields and post runnables back to the UI thread. The view tree is
 * built once, so the folder query starts on first creation or, after a permission prompt, from
 * onResume. Switching between the two levels only toggles view visibility.
 */
package com.lantazo.filetransfer.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.adapter.SongListAdapter;
import com.lantazo.filetransfer.adapter.TransferMyFileAdapter;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.datamodel.MediaItem;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.filetransfer.utils.PermissionHelper;
import com.lantazo.live.R;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;

public class AudioFragment extends VisibilityAwareFragment implements View.OnClickListener, ItemClickListener {

    private View rootView;
    /**
     * Assigned in onCreateView. Worker tasks use it as the query context and to post back to the
     * UI thread.
     */
    CustomPhotoGalleryActivity galleryActivity;

    private RecyclerView directoryRecyclerView;
    RecyclerView detailsRecyclerView;

    private StaggeredGridLayoutManager detailsLayoutManager;
    private TransferMyFileAdapter directoryAdapter;
    private LinearLayoutManager directoryLayoutManager;

    FileBrowser repository;

    /**
     * Written on AudioDirectoryLoader's thread and read by showDirectories after the post to the
     * UI thread.
     */
    ArrayList<FileBucket> directories;
    /**
     * One list object serves every folder: loadAudioFiles clears it and AudioMetadataUpdater
     * refills it in place.
     */
    ArrayList<MediaItem> audioItems;
    SongListAdapter audioFileAdapter;
    private ConcurrentSkipListMap<Long,MediaItem> audioItemsById;

    private LinearLayout folderNavigationPanel;
    private TextView totalAppsText;
    /**
     * AudioMetadataUpdater compares this folder's bucket id with the finished task's, so results
     * for an earlier folder are ignored.
     */
    FileBucket selectedDirectory;
    ProgressDialog progressDialog;
    /**
     * True while the folder query waits for storage permission; onResume clears it and retries the
     * query.
     */
    private boolean directoriesPending;

    @Override
    protected void onInvisible() {

    }

    /**
     * Points the activity's selection listener at the song adapter, or clears it if no folder has
     * been loaded yet. It also resyncs the adapter's selection from FileTransferManager.
     */
    @Override
    protected void onVisible() {
        if (audioFileAdapter != null && galleryActivity != null) {
            galleryActivity.setListener(audioFileAdapter.getLogSelectionCallBack());
           audioFileAdapter.syncSelection(FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(4));
        }else if (galleryActivity != null) {
            galleryActivity.setListener(null);
        }


        if(galleryActivity != null)
        {
            galleryActivity.setITransferItemClickListener(this);
        }
    }
    private int spanCount = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (galleryActivity == null)
            galleryActivity = (CustomPhotoGalleryActivity) getActivity();

        repository = new FileBrowser();

        // rootView survives between calls, so setupViews and its folder query run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.photo_transfer_layout, null);
            setupViews();

        }

        return rootView;
    }

    private void setupViews() {

        directoryRecyclerView = rootView.findViewById(R.id.photo_transfer_recycler_view);
        directoryLayoutManager = new LinearLayoutManager(directoryRecyclerView.getContext());
        directoryRecyclerView.setLayoutManager(directoryLayoutManager);
        folderNavigationPanel = rootView.findViewById(R.id.folder_navigation_panel);
        folderNavigationPanel.setVisibility(View.GONE);
        totalAppsText = rootView.findViewById(R.id.total_apps);
        // The folder title also acts as a back control, which onClick handles.
        totalAppsText.setOnClickListener(this);

        detailsRecyclerView = rootView.findViewById(R.id.details_recycler);
        detailsLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);

        detailsRecyclerView.setLayoutManager(detailsLayoutManager);

        loadDirectories();

    }

    /**
     * Resets the per-folder state and starts AudioMetadataTask on a new thread; the results reach
     * the grid through AudioMetadataUpdater. Does nothing while the activity is unset.
     */
    private void loadAudioFiles(long bucketid, String directoryPath) {

        if(galleryActivity ==  null)
            return ;

        // The prompt is not awaited; the query starts right after it.
        if (!PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(galleryActivity)) {
            ActivityCompat.requestPermissions(galleryActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }


         progressDialog = ProgressDialog.show(galleryActivity, "", getString(R.string.loading_text), true, true);//show progressbar

        if (audioItemsById == null)
            audioItemsById = new ConcurrentSkipListMap<>();
        audioItemsById.clear();

        if (audioItems == null)
            audioItems = new ArrayList<>();
        // Cleared in place, which keeps the same object the song adapter was built on.
        audioItems.clear();

        Thread thread = new Thread(new AudioMetadataTask(this, bucketid, directoryPath));
        thread.start();
    }

    @Override
    public void onClick(View v) {
         if (v.getId() == R.id.total_apps) {
            if (detailsRecyclerView.getVisibility() == View.VISIBLE) {
                detailsRecyclerView.setVisibility(View.GONE);
                folderNavigationPanel.setVisibility(View.GONE);
                directoryRecyclerView.setVisibility(View.VISIBLE);

            }
        }


    }

    /**
     * Starts the folder query on a background thread. Without permission the user is prompted and
     * the query waits for onResume.
     */
    private void loadDirectories() {

        if (!PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(galleryActivity)) {
            directoriesPending = true;
            ActivityCompat.requestPermissions(galleryActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
            return;
        }


        Thread thread = new Thread(new AudioDirectoryLoader(this));
        thread.start();
    }

    /**
     * Call only on the UI thread. The first call builds the adapter from the directories list
     * present at that moment; later calls just reattach it.
     */
    final void showDirectories() {

        if (directoryAdapter == null) {
            directoryAdapter = new TransferMyFileAdapter(galleryActivity, directories, false);
            directoryAdapter.setITransferItemClickListener(this);
            directoryAdapter.setCustomPhotoGalleryActivity(galleryActivity);
            directoryAdapter.setIsFromDeviceStorage(true, true);


        }

        directoryRecyclerView.setAdapter(directoryAdapter);
    }

    /**
     * Value 1 with a FileBucket opens that folder in the song grid. Value 2 goes back: from the
     * grid it returns to the folder list, and from the folder list it closes the activity.
     */
    @Override
    public void onItemClick(int position, Object object) {

        if (position == 1) {
            if (object != null && object instanceof FileBucket) {
                // Set before loadAudioFiles so the updater's bucket-id check accepts this load.
                selectedDirectory = (FileBucket) object;
                folderNavigationPanel.setVisibility(View.VISIBLE);
                // Example: a folder named Music with count 12 shows as Music (12).
                totalAppsText.setText(selectedDirectory.getDirectoryName() + " (" + selectedDirectory.getCount() + ")");
                loadAudioFiles(selectedDirectory.getBucketId(), selectedDirectory.getFilePath());

                directoryRecyclerView.setVisibility(View.GONE);
                detailsRecyclerView.setVisibility(View.VISIBLE);


            }
        } else if (position == 2) {
            if (detailsRecyclerView.getVisibility() == View.VISIBLE) {
                detailsRecyclerView.setVisibility(View.GONE);
                folderNavigationPanel.setVisibility(View.GONE);
                directoryRecyclerView.setVisibility(View.VISIBLE);

            } else {
                galleryActivity.finish();
            }
        }

    }

    /**
     * Runs the deferred folder query once permission is granted. If permission is denied again,
     * loadDirectories sets the flag again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (directoriesPending && galleryActivity != null
                && PermissionHelper.check_READ_EXTERNAL_STORAGE_Permission(galleryActivity)) {
            directoriesPending = false;
            loadDirectories();
        }
    }
}
