/*
 * Lists one folder of a remote file server and lets the user upload, download, open and share its
 * files. onCreate reads the folder path and title from the Intent, builds the views, and creates a
 * client from the stored cloud account, which triggers the first folder read. Each remote
 * operation runs with this activity as its listener and `handler` as the delivery handler. Every
 * result comes back through onRemoteOperationFinish, which dispatches on the operation's class to
 * a per-type handler; most handlers end by calling loadFolder again to refresh the list. The
 * fields pendingActionId and selectedRemoteFile hold what a request was for until its result
 * arrives.
 */
package com.lantazo.cloudstorage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.OwnCloudClientFactory;
import com.owncloud.android.lib.common.OwnCloudCredentialsFactory;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.OnRemoteOperationListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;
import com.owncloud.android.lib.resources.files.CreateFolderRemoteOperation;
import com.owncloud.android.lib.resources.files.DownloadFileRemoteOperation;
import com.owncloud.android.lib.resources.files.ReadFolderRemoteOperation;
import com.owncloud.android.lib.resources.files.RemoveFileRemoteOperation;
import com.owncloud.android.lib.resources.files.RenameFileRemoteOperation;
import com.owncloud.android.lib.resources.files.UploadFileRemoteOperation;
import com.owncloud.android.lib.resources.files.model.RemoteFile;
import com.owncloud.android.lib.resources.shares.CreateShareRemoteOperation;
import com.owncloud.android.lib.resources.shares.OCShare;
import com.owncloud.android.lib.resources.shares.ShareType;
import com.lantazo.cloudstorage.adapter.FileListAdapter;
import com.lantazo.cloudstorage.listener.FileActionListener;
import com.lantazo.cloudstorage.model.CloudAccount;
import com.lantazo.cloudstorage.util.CloudFileHelper;
import com.lantazo.cloudstorage.util.PathUtils;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

public class CloudStorageHomeActivity extends AppCompatActivity implements OnDatatransferProgressListener, OnRemoteOperationListener, FileActionListener {
    public static String logTag = "CloudStorageHomeActivity";

    /**
     * Intent extra keys read by getIntentData; onItemSelection reuses directoryPathKey to open a
     * child folder in a new instance of this activity.
     */
    public static String directoryPathKey = "directory_path";
    public static String displayNameKey = "display_name";
    private LinearLayout backLayout;
    private TextView actionBarTitle;
    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CustomLinearLayoutManager layoutManager;

    /**
     * Menu id recorded just before a share link is requested and read in onShareCreated to decide
     * what to do with the link; a second request before the first returns overwrites it.
     */
    private int pendingActionId;
    private FileListAdapter fileAdapter;
    private ImageView uploadButton;


    /**
     * selectedRemoteFile is set by downloadFile and read in onFileDownloaded to rebuild where the
     * file landed locally.
     */
    private File downloadedFile = null;
    private RemoteFile selectedRemoteFile = null;

    private Handler handler;

    ProgressDialog uploadingAlertDialog, downloadingAlertDialog;
    ProgressBar progressBar;

    private RelativeLayout relativeLayoutCountItems;
    private ImageView imgViewCountLine;
    private TextView txtCountTitle, txtCountAmount;

    /**
     * Stays null until initClient finds a stored account; loadFolder checks it before starting any
     * read.
     */
    OwnCloudClient ownCloudClient = null;

    /**
     * Remote folder shown here, defaulting to the root; uploadFile appends file names directly to
     * it, so it is expected to end with a slash.
     */
    String currentPath = "/";
    private String displayTitle = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_storage_home);

        // The Intent is read first because bindToolbar chooses the title from displayTitle or
        // currentPath. Views are built before the client because initClient immediately calls
        // loadFolder, which uses progressBar and fileAdapter.
        getIntentData();
        bindToolbar();
        initViews();
        initListeners();
        initClient();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            if (getIntent().hasExtra(directoryPathKey))
                currentPath = getIntent().getStringExtra(directoryPathKey);

            if (getIntent().hasExtra(displayNameKey))
                displayTitle = getIntent().getStringExtra(displayNameKey);
        }
    }


    private void initListeners() {
        uploadButton.setOnClickListener(new OpenFolderClickListener(this));
        swipeRefreshLayout.setOnRefreshListener(new StorageRefreshListener(this));
    }

    /**
     * Requires both network connectivity and a client; otherwise it only shows a toast. On
     * success, startTimeout shows the spinner, and onFolderRead hides it when the listing arrives.
     */
    final void loadFolder() {
        if (NetworkUtils.isConnectedToInternet(getApplicationContext())) {
            if (ownCloudClient != null) {
                startTimeout();
                new ReadFolderRemoteOperation(currentPath).execute(ownCloudClient, this, handler);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.unable_to_setup_storage_account), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void bindToolbar() {
        actionBarTitle = this.findViewById(R.id.actionbar_title);
        // A child folder opened through onItemSelection gets no display name, so its title falls
        // back to the raw path, such as "/Images/".
        if (!TextUtils.isEmpty(displayTitle)) {
            actionBarTitle.setText(displayTitle);
        } else {
            actionBarTitle.setText(currentPath);
        }
        backLayout = this.findViewById(R.id.bacKlayout_add_friend);
        backLayout.setOnClickListener(new CloseClickListener(this));
    }

    private void initViews() {
        uploadButton = findViewById(R.id.imgviewUpload);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);

        recyclerView = findViewById(R.id.recycler_cloud_file_list);

        progressBar = findViewById(R.id.progressbar);

        layoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        if (Build.VERSION.SDK_INT >= 21) {
            recyclerView.setNestedScrollingEnabled(true);
        }

        fileAdapter = new FileListAdapter(this, this);
        recyclerView.setAdapter(fileAdapter);

        // Both progress dialogs use a maximum of 100 so the percentage computed in
        // onTransferProgress can be applied directly. They are not cancelable, so they stay up
        // until the matching finish or failure path dismisses them.
        uploadingAlertDialog = new ProgressDialog(this);
        uploadingAlertDialog.setTitle("Uploading");
        uploadingAlertDialog.setMessage("Uploading file, please wait...");
        uploadingAlertDialog.setIndeterminate(false);
        uploadingAlertDialog.setMax(100);
        uploadingAlertDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadingAlertDialog.setCancelable(false);

        downloadingAlertDialog = new ProgressDialog(this);
        downloadingAlertDialog.setTitle("Downloading");
        downloadingAlertDialog.setMessage("Downloading file, please wait...");
        downloadingAlertDialog.setIndeterminate(false);
        downloadingAlertDialog.setMax(100);
        downloadingAlertDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadingAlertDialog.setCancelable(false);

        relativeLayoutCountItems = findViewById(R.id.relative_count_items);
        imgViewCountLine = findViewById(R.id.img_view_count_line);
        txtCountTitle = findViewById(R.id.txt_count_title);
        txtCountAmount = findViewById(R.id.txt_count_amount);

        relativeLayoutCountItems.setVisibility(View.GONE);
        imgViewCountLine.setVisibility(View.GONE);


    }

    /*
     * Init Owncloud Client
     * */
    final void initClient() {
        // With no stored account, neither `handler` nor the client is created and no folder is
        // loaded.
        if (CloudFileHelper.getCloudUserDTO() != null) {
            CloudAccount userDTO = CloudFileHelper.getCloudUserDTO();
            // Created on the main thread during onCreate, so operation results and progress posts
            // are delivered on the UI thread.
            handler = new Handler();
            ownCloudClient = OwnCloudClientFactory.createOwnCloudClient(Uri.parse(userDTO.getServerUrl()), this, true);
            // The account name and password are sent as HTTP Basic credentials on every request
            // made through this client.
            ownCloudClient.setCredentials(OwnCloudCredentialsFactory.newBasicCredentials(userDTO.getAccountName(),
                    userDTO.getAccountPass()));
            loadFolder();
        }
    }


    private Handler timeoutHandler;

    /**
     * Shows the spinner and schedules HideViewRunnable 10 seconds later. A fresh Handler is
     * assigned each call, and cancelTimeout clears callbacks only on the latest one.
     */
    private void startTimeout() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new HideViewRunnable(this), 10 * 1000);
        } catch (Exception e) {
        }
    }

    private void cancelTimeout() {
        try {
            progressBar.setVisibility(View.GONE);
            if (timeoutHandler != null)
                timeoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the delayed runnable from firing after the activity is gone.
        cancelTimeout();
        super.onDestroy();
    }

    @Override
    public void onTransferProgress(long progressRate, long totalTransferredSoFar, long totalToTransfer, String fileName) {
        try {
            // Integer percentage of bytes sent; for example, 512 of 2048 gives 25. A zero or
            // unknown total yields 0 instead of dividing by zero.
            long percent = (totalToTransfer > 0) ? ((totalTransferredSoFar * 100) / totalToTransfer) : 0;
            // Transfer callbacks are not assumed to be on the UI thread, so the percentage is
            // posted through `handler`.
            handler.post(new ProgressUpdateRunnable(this, percent));
        } catch (Exception e) {
        }
    }

    @Override
    public void onRemoteOperationFinish(RemoteOperation operation, RemoteOperationResult result) {
        try {

            // A failed folder read gets its own dialog with BackClickListener. Any other failure
            // uses showOperationFailed, which also dismisses both progress dialogs.
            if (!result.isSuccess()) {
                String serverResponseMessage = result.getLogMessage();
                DebugLog.debugLog(logTag, serverResponseMessage + ' ' + result.getException());
                if (operation instanceof ReadFolderRemoteOperation) {
                    DialogHelper.showDialogWithSingleBtnNoTitle(this, App.getContext().getString(R.string.could_not_read_file_msg), getResources().getString(R.string.ok), new BackClickListener(this), false);
                } else
                    showOperationFailed();

            } else if (operation instanceof ReadFolderRemoteOperation) {
                onFolderRead((ReadFolderRemoteOperation) operation, result);

            } else if (operation instanceof UploadFileRemoteOperation) {
                onUploadFinished((UploadFileRemoteOperation) operation, result);
            } else if (operation instanceof RemoveFileRemoteOperation) {
                onFileRemoved((RemoveFileRemoteOperation) operation, result);
            } else if (operation instanceof DownloadFileRemoteOperation) {
                onFileDownloaded((DownloadFileRemoteOperation) operation, result);
            } else if (operation instanceof RenameFileRemoteOperation) {
                onFileRenamed((RenameFileRemoteOperation) operation, result);
            } else if (operation instanceof CreateShareRemoteOperation) {
                onShareCreated((CreateShareRemoteOperation) operation, result);
            } else if (operation instanceof CreateFolderRemoteOperation) {
                onFolderCreated((CreateFolderRemoteOperation) operation, result);
            }

        } catch (Exception e) {
        }
    }

    private void onUploadFinished(UploadFileRemoteOperation operation, RemoteOperationResult result) {
        uploadingAlertDialog(false);
        Toast.makeText(App.getContext(), "Upload Finished", Toast.LENGTH_SHORT).show();
        loadFolder();
    }

    private void onFileRemoved(RemoveFileRemoteOperation operation, RemoteOperationResult result) {
        Toast.makeText(App.getContext(), "Deleted", Toast.LENGTH_SHORT).show();
        loadFolder();
    }

    private void onFileRenamed(RenameFileRemoteOperation operation, RemoteOperationResult result) {
        Toast.makeText(App.getContext(), "Renamed", Toast.LENGTH_SHORT).show();
        loadFolder();
    }

    private void onShareCreated(CreateShareRemoteOperation operation, RemoteOperationResult result) {
        try {
            // Assumes the share created is the first element of the result data.
            OCShare shareData = (OCShare) result.getData().get(0);
            boolean isImagesFolder = false;
            // The exact, case-insensitive path "/Images/" marks the images folder; "/Images"
            // without the trailing slash does not match.
            if (currentPath.equalsIgnoreCase("/Images/")) {
                isImagesFolder = true;
            }

            if (!TextUtils.isEmpty(shareData.getShareLink())) {
                CloudFileHelper.typeWiseShareHandler(this, pendingActionId, shareData.getShareLink(), isImagesFolder);

            }

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    private void onFolderCreated(CreateFolderRemoteOperation operation, RemoteOperationResult result) {
        Toast.makeText(App.getContext(), "Folder Created", Toast.LENGTH_SHORT).show();
        loadFolder();
    }

    private void onFileDownloaded(DownloadFileRemoteOperation operation, RemoteOperationResult result) {
        downloadingAlertDialog(false);

        if (fileAdapter != null)
            fileAdapter.notifyDataSetChanged();


        // Rebuilds the download location as the cache download folder followed by the file's
        // remote path. onDownloadedItemClick builds the same path when opening a downloaded file.
        File dir = new File(getExternalCacheDir(), getString(R.string.download_folder_path));
        downloadedFile = new File(dir.getAbsolutePath(), selectedRemoteFile.getRemotePath());

        if (downloadedFile == null) {
            return;
        }

        DebugLog.debugLog(logTag, "Download location " + downloadedFile.getAbsolutePath());
        showDownloadFinishDialog(downloadedFile);
    }

    private void onFolderRead(ReadFolderRemoteOperation operation, RemoteOperationResult result) {

        // The spinner is cancelled before parsing, so it is hidden even if the listing cannot be
        // used.
        cancelTimeout();
        try {
            ArrayList<Object> arrayList = new ArrayList<Object>();
            ArrayList<Object> filteredList = new ArrayList<Object>();

            if (result != null && result.getData() != null) {
                // The result data is cast through a raw ArrayList so its elements can be read as
                // RemoteFile.
                for (RemoteFile remoteFile : (ArrayList<RemoteFile>) (ArrayList) result.getData()) {
                    arrayList.add(remoteFile);
                }

                for (Object data : arrayList) {
                    filteredList.add(data);
                }

                // the first entry is the folder itself
                filteredList.remove(0);

                fileAdapter.setDataList(filteredList);
            }


            // If the data is empty, the removal above throws, the catch ends the method, and no
            // count is shown.
            showItemCount(filteredList.size());
        } catch (Exception e) {
        }
    }

    private void showItemCount(int size) {
        try {
            relativeLayoutCountItems.setVisibility(View.VISIBLE);
            imgViewCountLine.setVisibility(View.GONE);
            String countString = App.getContext().getString(R.string.viral_tab) + " " + displayTitle;
            txtCountTitle.setText(countString);
            countString = size + "";
            // Any size of 1 or less uses item_txt; for example, 3 displays "3 " followed by
            // items_txt, and 1 displays "1 " followed by item_txt.
            if (size > 1) {
                countString += " " + App.getContext().getString(R.string.items_txt);
            } else {
                countString += " " + App.getContext().getString(R.string.item_txt);
            }

            txtCountAmount.setText(countString + "");
        } catch (Exception e) {
        }

    }

    @Override
    public void onMoreMenuSelect(RemoteFile remoteFile) {
        showSendMenu(this, remoteFile);
    }

    @Override
    public void onDownloadButtonClick(RemoteFile remoteFile) {
        downloadFile(remoteFile);
    }

    @Override
    public void onItemSelection(RemoteFile remoteFile, boolean balnk) {
        // The list item is opened as a folder only when the flag is true, by starting a new
        // instance of this activity on the item's remote path.
        if (remoteFile != null && balnk)
            startActivity(new Intent(this, CloudStorageHomeActivity.class).putExtra(directoryPathKey, remoteFile.getRemotePath()));
    }

    @Override
    public void onDownloadedItemClick(RemoteFile remoteFile) {
        try {
            // The remote path is percent-encoded, keeping slashes, then decoded back to plain
            // characters for the local file name. For example, "/Docs/a b.pdf" becomes
            // "/Docs/a%20b.pdf" and then "/Docs/a b.pdf" again, placed under the cache download
            // folder.
            String filePathWithName = URLDecoder.decode(Uri.encode(remoteFile.getRemotePath(), "/"), "UTF-8");
            File file = new File(App.getContext().getExternalCacheDir(), App.getContext().getString(R.string.download_folder_path) + "/" + filePathWithName);
            CloudFileHelper.openFile(file);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    @Override
    public void onNotDownloadedItemClick(RemoteFile remoteFile) {
        // A file that is not downloaded is opened through a share link rather than locally, so the
        // menu id is stored before the link request starts.
        pendingActionId = R.id.menu_open_file;
        createPublicLink(remoteFile);
    }

    private void uploadFile(File file) {
        // The name is appended directly to the folder; for example, "/Images/" plus "a.jpg" gives
        // "/Images/a.jpg".
        String remotePath = currentPath + file.getName();
        // Current time in whole seconds, passed as a string for the operation's timestamp
        // argument.
        String timeStamp = (System.currentTimeMillis() / 1000) + "";
        DebugLog.debugLog(logTag, "PATH IS " + file.getAbsolutePath());
        DebugLog.debugLog(logTag, "REmote path " + remotePath);
        uploadingAlertDialog(true);
        UploadFileRemoteOperation ufro = new UploadFileRemoteOperation(file.getAbsolutePath(), remotePath, CloudFileHelper.getMimeType(file.getAbsolutePath()), timeStamp);
        // Registers this activity so onTransferProgress can feed the upload dialog.
        ufro.addDataTransferProgressListener(this);
        ufro.execute(ownCloudClient, this, handler);
    }

    private void downloadFile(RemoteFile remoteFile) {

        selectedRemoteFile = remoteFile;

        File targetFolder = new File(getExternalCacheDir(), getString(R.string.download_folder_path));
        // mkdir creates only the last directory level and fails quietly if that directory already
        // exists.
        targetFolder.mkdir();

        DebugLog.debugLog(logTag, "DownloadFolder " + targetFolder.getAbsolutePath());

        downloadingAlertDialog(true);

        DownloadFileRemoteOperation dfro = new DownloadFileRemoteOperation(remoteFile.getRemotePath(), targetFolder.getAbsolutePath());
        dfro.addDatatransferProgressListener(this);
        dfro.execute(ownCloudClient, this, handler);
    }


    private void createPublicLink(RemoteFile remoteFile) {
        // Requests a public, read-only link with an empty password. The result is handled in
        // onShareCreated.
        CreateShareRemoteOperation request = new CreateShareRemoteOperation(remoteFile.getRemotePath(), ShareType.PUBLIC_LINK, "", false, null, OCShare.READ_PERMISSION_FLAG);
        request.execute(ownCloudClient, this, handler);
    }


    private void showSendMenu(Activity activity, RemoteFile remoteFile) {
        if (activity == null)
            return;

        // Sending also goes through a public link; onShareCreated uses this id to choose the send
        // action.
        pendingActionId = R.id.menu_send_to;
        createPublicLink(remoteFile);
    }

    public void showDownloadFinishDialog(File file) {

        String message =  App.getContext().getString(R.string.file_downloaded);
        FileOpenClickListener listener = new FileOpenClickListener(this, file);
        DialogHelper.showDialogWithSingleBtnNoTitle(this, message, App.getContext().getString(R.string.open_file), listener, true);

    }

    /*
     * Overrides
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
        DebugLog.debugLog(logTag, "onActivityResult " + data);
        // Only results for request code 1313 that carry an Intent are handled. The returned
        // content Uri is turned into a file path by PathUtils, and that file is uploaded into
        // currentPath; any failure is logged.
        if (resultCode != RESULT_CANCELED && requestCode == 1313 && data != null) {
            if (data != null && data != null) {
                final Uri selectedImageUri = data.getData();
                try {
                    String imagePath = PathUtils.getPath(getApplicationContext(), selectedImageUri);
                    File file = new File(imagePath);
                    uploadFile(file);

                } catch (Exception e) {
                    DebugLog.printStackTrace(logTag, e);
                }
            }
        }
    }

    /*
     * Views visibility toggle
     * */
    private void uploadingAlertDialog(boolean blankShow) {
        if (blankShow) {
            if (uploadingAlertDialog != null)
                uploadingAlertDialog.show();
        } else {
            if (uploadingAlertDialog != null)
                uploadingAlertDialog.dismiss();
        }
    }

    private void downloadingAlertDialog(boolean blankShow) {
        if (blankShow) {
            if (downloadingAlertDialog != null)
                downloadingAlertDialog.show();
        } else {
            if (downloadingAlertDialog != null)
                downloadingAlertDialog.dismiss();
        }
    }

    private void showOperationFailed() {
        try {
            downloadingAlertDialog(false);
            uploadingAlertDialog(false);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(R.string.operation_failed_title);
            alertDialog.setMessage(R.string.operation_failed_body);
            alertDialog.setPositiveButton(R.string.operation_failed_btn,
                    new DialogCancelListener(this));
            alertDialog.show();
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }


    /*
     *
     *Permission
     * */

    final boolean isStoragePermissionMissing() {
        // Returns true only when both the write and the read storage permissions are denied; if
        // either one is granted, it returns false.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // A rationale dialog is shown only when the system asks for a rationale on both
            // permissions. Otherwise both permissions are requested together with code 200, which
            // onRequestPermissionsResult handles.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle("Permission Required");
                builder.setMessage("Storage permission is required");
                builder.setPositiveButton(android.R.string.yes, new StoragePermissionRequestListener(this));
                builder.create().show();
                DebugLog.debugLog(logTag, "permission denied, show dialog");

            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case 200:

                // The permission counts as granted only if every returned result is
                // PERMISSION_GRANTED. The system picker opened then depends on an exact,
                // case-insensitive match of currentPath; any other folder opens nothing.
                if (permissions.length > 0 && grantResults.length > 0) {
                    boolean granted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                        }
                    }

                    if (granted) {

                        if (currentPath.equalsIgnoreCase("/Images/")) {
                            CloudFileHelper.openSystemImageFile(CloudStorageHomeActivity.this);
                        } else if (currentPath.equalsIgnoreCase("/Movies/")) {
                            CloudFileHelper.openSystemMovieFile(CloudStorageHomeActivity.this);
                        } else if (currentPath.equalsIgnoreCase("/Music/")) {
                            CloudFileHelper.openSystemMusicFile(CloudStorageHomeActivity.this);
                        } else if (currentPath.equalsIgnoreCase("/Videos/")) {
                            CloudFileHelper.openSystemVideoFile(CloudStorageHomeActivity.this);
                        }
                    }

                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
