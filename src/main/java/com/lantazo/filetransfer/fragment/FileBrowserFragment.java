/*
 * Browses storage folder by folder inside either of two host activities, with a clickable
 * breadcrumb trail of opened folders. The first listing is the host's given folder in browse-file
 * mode, otherwise a root list from FileDirectoryLoader. Opening a folder runs FolderOpenTask, and
 * back or a crumb tap runs FolderListingTask on the last crumb. These tasks run on new threads,
 * write items, breadcrumbs and atRootLevel straight into this fragment, and post display tasks
 * that rebuild the adapter through showItems. Tapped files are dispatched by type to a photo
 * pager, a viewer intent, or app launch or install.
 */
package com.lantazo.filetransfer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.filetransfer.adapter.TransferMyFileAdapter;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.datamodel.TitledFile;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.filetransfer.utils.TransferFileProvider;
import com.lantazo.live.R;

import java.io.File;
import java.util.ArrayList;

public class FileBrowserFragment extends VisibilityAwareFragment implements View.OnClickListener, ItemClickListener {
    private View rootView;
    /**
     * onCreateView sets at most one of these two, depending on the host type; the branches below
     * test galleryActivity first.
     */
    CustomPhotoGalleryActivity galleryActivity;
    FileTransferHistoryActivity historyActivity;
    private String tag = "FileFragment";

    private RecyclerView recyclerView;
    private TransferMyFileAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The current listing, replaced wholesale by the worker tasks. showItems builds a new adapter
     * on whatever list it holds.
     */
    ArrayList<FileBucket> items;
    FileBrowser repository;
    private FileBucket selectedItem;

    /**
     * Opened folders in order, newest last. The last entry is the folder on screen and is the one
     * reloadCurrentFolder lists.
     */
    ArrayList<TitledFile> breadcrumbs = new ArrayList<>();
    /**
     * Set by loadRootDirectories and cleared by the folder tasks. It decides whether emptying the
     * trail with back closes the activity.
     */
    boolean atRootLevel;


    LinearLayout folderNavigationPanel;

    private HorizontalScrollView breadcrumbScroll;
    private LinearLayout topFilePanel;
    private View browsingView;
    private LayoutInflater inflater;

    private ArrayList<FileMessage> photoItems;

    /**
     * Loading overlay. setupViews and loadFolder show it; FileDirectoryDisplayTask and
     * FolderOpenDisplayTask hide it.
     */
    RelativeLayout loaderView;

    LinearLayout noDataLayout;

    @Override
    protected void onInvisible() {

    }

    /**
     * Points the host's selection listener at the current adapter and resyncs the adapter's
     * selection from FileTransferManager. It then makes this fragment the host's item-click
     * target.
     */
    @Override
    protected void onVisible() {
        if (adapter != null) {
            if (galleryActivity != null) {
                galleryActivity.setListener(adapter.getListener());
                adapter.syncSelection(FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(1));
            } else if (historyActivity != null) {
                historyActivity.setListener(adapter.getListener());
                adapter.syncSelection(FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(1));
            }
        }

        if (galleryActivity != null) {
            galleryActivity.setITransferItemClickListener(this);

        } else if (historyActivity != null) {
            historyActivity.setITransferItemClickListener(this);

        }

    }

    /**
     * rootView is inflated only once, so setupViews and its first load run only on the first
     * creation. repository and photoItems are recreated on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        if (getActivity() instanceof CustomPhotoGalleryActivity) {
            if (galleryActivity == null)
                galleryActivity = (CustomPhotoGalleryActivity) getActivity();
        } else if (getActivity() instanceof FileTransferHistoryActivity) {
            if (historyActivity == null)
                historyActivity = (FileTransferHistoryActivity) getActivity();
        }


        repository = new FileBrowser();
        photoItems = new ArrayList<>();

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.file_transfer_fragment_layout, null);
            setupViews();

        }

        return rootView;
    }

    private void setupViews() {

        folderNavigationPanel = rootView.findViewById(R.id.folder_navigation_panel);
        breadcrumbScroll = rootView.findViewById(R.id.horizontal_scroll_view);
        topFilePanel = rootView.findViewById(R.id.top_file_panel);
        topFilePanel.setOnClickListener(this);


        noDataLayout = rootView.findViewById(R.id.no_data_layer);
        noDataLayout.setVisibility(View.GONE);


        recyclerView = rootView.findViewById(R.id.photo_transfer_recycler_view);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        loaderView = rootView.findViewById(R.id.loader_view);
        loaderView.setVisibility(View.VISIBLE);

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        browsingView = inflater.inflate(R.layout.browsing_view, null);

        // Browse-file mode opens the folder the host was given; otherwise the root list is loaded.
        if (galleryActivity != null && galleryActivity.isBrowseFile()) {
            FileBucket myFile = galleryActivity.getMyFileDto();
            loadFolder(myFile);

        } else if (historyActivity != null && historyActivity.isBrowseFile()) {
            FileBucket myFile = historyActivity.getMyFileDto();
            loadFolder(myFile);
        } else {
            loadRootDirectories();
        }

    }

    /**
     * Marks root level and hides the crumb panel before the worker starts. The trail itself is not
     * cleared here.
     */
    private void loadRootDirectories() {
        atRootLevel = true;


        if (folderNavigationPanel.getVisibility() == View.VISIBLE) {
            folderNavigationPanel.setVisibility(View.GONE);
        }


        Thread thread = new Thread(new FileDirectoryLoader(this));
        thread.start();

    }

    /**
     * Call only on the UI thread. Every call builds a new adapter from items as it is now; with
     * the history host, the activity's listener is also re-pointed to it.
     */
    final void showItems() {
        if (galleryActivity != null) {
            adapter = new TransferMyFileAdapter(galleryActivity, items, galleryActivity.isMyFile());
            adapter.setCustomPhotoGalleryActivity(galleryActivity);

        } else {
            adapter = new TransferMyFileAdapter(historyActivity, items, true);
            historyActivity.setListener(adapter.getListener());
            adapter.setCustomPhotoGalleryActivity(null);
        }

        adapter.setIsFromDeviceStorage(true, false);
        adapter.setITransferItemClickListener(this);
        adapter.setIsBrowsingStorage(true);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tapping the top panel clears the trail and restarts: from the gallery host's given folder in
     * browse-file mode, otherwise from the root list.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_file_panel) {
            if (breadcrumbs != null)
                breadcrumbs.clear();


            if (galleryActivity != null && galleryActivity.isBrowseFile()) {
                FileBucket myFile = galleryActivity.getMyFileDto();
                loadFolder(myFile);

            } else {
                loadRootDirectories();
            }


        }

    }

    /**
     * Value 1 opens a FileBucket folder, value 2 goes back one level, and value 3 opens a
     * FileBucket file by its type. Other values do nothing.
     */
    @Override
    public void onItemClick(int position, Object object) {

        if (position == 1) {
            if (object != null && object instanceof FileBucket) {
                selectedItem = (FileBucket) object;
                loadFolder(selectedItem);

            }
        } else if (position == 2) {
            // Back pops the current folder. With crumbs A,B, A stays and is relisted. With only A,
            // the trail empties: at root level the activity closes, in gallery browse-file mode
            // the gallery closes, and otherwise the root list loads.
            if (breadcrumbs.size() > 0) {
                breadcrumbs.remove(breadcrumbs.size() - 1);
                if (breadcrumbs.size() > 0) {
                    reloadCurrentFolder();
                } else {
                    if (atRootLevel) {
                        if (getActivity() != null)
                            getActivity().finish();


                    } else {
                        if (galleryActivity != null && galleryActivity.isBrowseFile())
                            galleryActivity.finish();
                        else
                            loadRootDirectories();

                    }
                }


            } else {
                if (getActivity() != null)
                    getActivity().finish();
            }


        } else if (position == 3) {

            if (object != null && object instanceof FileBucket) {
                if (getActivity() == null)
                    return ;

                selectedItem = (FileBucket) object;
                switch (selectedItem.getFileType()) {
                    // The pager gets every type-3 entry of the listing and starts at the tapped
                    // entry's index among them. Example: items [doc, p1, p2] with p2 tapped give
                    // pages [p1, p2] and start index 1.
                    case 3:
                        photoItems = new ArrayList<>();
                        photoItems.clear();
                        ArrayList<String> selectedItemFilePath = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getFileType() == 3) {
                                FileMessage fileMessage = new FileMessage();
                                fileMessage.setFilePath(items.get(i).getFilePath());
                                photoItems.add(fileMessage);
                                selectedItemFilePath.add(items.get(i).getFilePath());
                            }
                        }
                        int selectedPosition = selectedItemFilePath.indexOf(selectedItem.getFilePath());
                        FullViewPagerDialogFragment.getInstance(photoItems, selectedPosition).showDialog(this);

                        break;

                    case 4:
                        Intent audioIntent = new Intent();
                        audioIntent.setAction(Intent.ACTION_VIEW);
                        File audioFile = new File(selectedItem.getFilePath());
                        // The URI comes from TransferFileProvider, and the read-grant flag lets
                        // the receiving app open it.
                        audioIntent.setDataAndType(TransferFileProvider.getFileUri(getActivity(), audioFile), "audio/*");
                        audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        getActivity().startActivity(audioIntent);
                        break;

                    case 1:
                        FileTransferHelper.openDocument(getActivity(),selectedItem.getFilePath());
                        break;
                    case 5:
                        Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(selectedItem.getFilePath()));
                        videoIntent.setDataAndType(TransferFileProvider.getFileUri(getActivity(), new File(selectedItem.getFilePath())), "video/*");
                        videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        getActivity().startActivity(videoIntent);


                        break;

                    case 6:
                        // If the package named by this file is installed, it is launched;
                        // otherwise the file is handed to the install helper.
                        if (FileTransferHelper.appInstalledOrNot(getActivity(), repository.getAppPackageName(selectedItem.getFile().getAbsolutePath()))) {
                            FileTransferHelper.runApps(getActivity(), repository.getAppPackageName(selectedItem.getFile().getAbsolutePath()));
                        } else {
                            FileTransferHelper.installPackage(getActivity(), selectedItem.getFile().getAbsolutePath());
                        }

                        break;
                    case 7:
                        Toast.makeText(getActivity(), "The file format is not supported.", Toast.LENGTH_SHORT).show();
                        break;


                }


            }
        }
    }

    /**
     * Lists the folder at the end of the trail on a new thread; the trail must not be empty.
     * Nothing is loaded for a crumb without a file, or while the fragment is detached.
     */
    final void reloadCurrentFolder() {
        if (getActivity() == null)
            return;

        TitledFile titledFile = breadcrumbs.get(breadcrumbs.size() - 1);
        if (titledFile.getFile() != null) {
            Thread thread = new Thread(new FolderListingTask(this, titledFile));
            thread.start();
        }
    }

    /**
     * Shows the loader and hands the bucket to FolderOpenTask, which pushes a crumb only when the
     * bucket is a directory.
     */
    private void loadFolder(FileBucket fileBucket) {
        if (getActivity() == null)
            return;

        if(loaderView.getVisibility() == View.GONE )
        {
            loaderView.setVisibility(View.VISIBLE);
        }

        Thread thread = new Thread(new FolderOpenTask(this, fileBucket));
        thread.start();
    }

    /**
     * Rebuilds the whole crumb row from breadcrumbs on every call, giving each crumb its own
     * BreadcrumbClickListener, then centers the last crumb.
     */
    final void showBreadcrumbs() {
        if (getActivity() == null)
            return;


        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.removeAllViews();
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        for (int i = 0; i < breadcrumbs.size(); i++) {
            browsingView = inflater.inflate(R.layout.browsing_view, null);
            TitledFile titledFile = breadcrumbs.get(i);

            TextView folderNameText = browsingView.findViewById(R.id.browsing_folder_name);
            folderNameText.setText(titledFile.getTitle());
            browsingView.setOnClickListener(new BreadcrumbClickListener(this, titledFile));

            linearLayout.addView(browsingView);
        }
        breadcrumbScroll.removeAllViews();
        breadcrumbScroll.addView(linearLayout);
        // browsingView now holds the last crumb's view, or the view inflated in setupViews if the
        // trail is empty.
        scrollBreadcrumbTo(breadcrumbScroll, browsingView);

    }

    /**
     * Posts the scroll to this thread's message queue so it runs after the current call returns,
     * once the new crumbs can have been laid out.
     */
    private final void scrollBreadcrumbTo(final HorizontalScrollView breadcrumbScroll, final View view) {


        Handler handler = new Handler();
        handler.post(new BreadcrumbScrollTask(this, view, breadcrumbScroll));


    }


}
