/*
 * Home tab for local file transfer. It offers send, receive and history actions, and lists past
 * transfers grouped first by date and then by friend. When the view is created, it opens the
 * transfer database, registers itself for received-file and sending events, binds views, and
 * starts a background load. LoadFilesRunnable takes a lock on this fragment, fills the count
 * fields and fileList through groupFilesByDate, and hands the result to the UI thread.
 * Received-file events of types 0 to 3 each trigger a fresh load. Each time the tab becomes
 * visible it checks storage permissions, and a refusal leads to a dialog that can open the app's
 * system settings.
 */
package com.lantazo.cloudstorage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.karumi.dexter.Dexter;
import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileTransferActivity;
import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.filetransfer.FileTransferMenuActivity;
import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.callback.FileReceiveListener;
import com.lantazo.filetransfer.callback.FileSendingListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.ActivityNavUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudTabFragment extends VisibilityAwareFragment
        implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, FileReceiveListener,
        FileSendingListener, FileListUpdateListener {
    private View rootView;
    private RelativeLayout sendButton;
    private RelativeLayout receiveButton;
    private RelativeLayout viralBoxButton;
    RecyclerView receiverList;
    /**
     * Current list for display. The loader replaces it with the shared groupedFiles list, so its
     * contents change whenever a new load runs.
     */
    List<FileMessage> fileList;
    TransferHistoryAdapter adapter;
    /**
     * Created once per fragment instance and kept when the view is recreated. It also delivers the
     * received-file events.
     */
    FileTransferDbHandler transferManager;
    Activity hostActivity;
    TextView deviceSizeText;
    TextView receivedSizeText;
    TextView dataSizeText;
    private LinearLayout receiveLayer;
    private LinearLayout deviceLayer;
    private LinearLayout historyLayer;
    private Intent intent;
    FileBrowser transferHelper;
    /**
     * deviceCount, totalReceivedFileCount and receivedFileSize are written by the loader thread.
     * The last two keep their old values when deviceCount is 0.
     */
    int deviceCount;
    int totalReceivedFileCount;
    String receivedFileSize;
    LinearLayout noDataLayer;
    String logTag = "FileTransferAppParentActivity";
    private LinearLayout collapsingContainer;
    private AppBarLayout appBarLayout;
    private String groupingTag = "FileTransferGroupingTag";
    private boolean isRefreshing = false;
    /**
     * True while the collapsing title is shown. It makes the fade run only when the state flips,
     * not on every scroll offset.
     */
    private boolean isTitleVisible = true;
    /**
     * Output buffer of groupFilesByDate. It is cleared and refilled on each call, and the list
     * itself is returned rather than a copy.
     */
    private List<FileMessage> groupedFiles = new ArrayList();

    @Override
    protected void onVisible() {

        // Runs each time the tab becomes visible, so a permission denied earlier is asked for
        // again.
        requestStoragePermissions();
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void updateUI(int nAddedFriendId, int nFileType, boolean isNew) {

    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.cloud_tab_fragment, container, false);
        hostActivity = getActivity();
        // The null check keeps a single database handler when the view is recreated for the same
        // fragment.
        if (transferManager == null) {
            transferManager = new FileTransferDbHandler(hostActivity);
            transferManager.setFileReceivedListener(this);
        }

        transferHelper = new FileBrowser();
        FileTransferManager.getInstance().setFileSendingListener(this);

        // Views must exist before loadFiles runs, because loadFiles does nothing while
        // receiverList is null.
        initViews();
        loadFiles();

        // Both preferences are read only for logging here; they change nothing in this method.
        boolean isPreferWifiModeOn = PreferenceManager.getDefaultSharedPreferences(hostActivity)
                .getBoolean("settings_prefer_wifi_mode", false);
        DebugLog.debugLog(logTag, "onResume SETTINGS_PREFER_WIFI_MODE == " + isPreferWifiModeOn);
        boolean isNeedConfirmation = PreferenceManager.getDefaultSharedPreferences(hostActivity)
                .getBoolean("settings_confirm_check", false);
        DebugLog.debugLog(logTag, "onResume SETTINGS_CONFIRMATION_CHECKED == " + isNeedConfirmation);

        return rootView;
    }

    //-------------------------------------------------------------------------------------------------------------
    //                              Dexter Permission
    //-------------------------------------------------------------------------------------------------------------

    private void requestStoragePermissions() {

        // Storage read and write are checked together, and the listener shows the settings dialog
        // unless both are granted.
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new CloudTabPermissionListener(this)).check();
    }

    final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setTitle(getString(R.string.need_permissions));
        builder.setMessage(getString(R.string.permission_dialog_message));
        builder.setPositiveButton(getString(R.string.action_settings), new PermissionSettingsClickListener(this));
        // The cancel listener adds no action, so the dialog just closes and the permission stays
        // denied until the tab is shown again.
        builder.setNegativeButton(getString(R.string.cancel), new PermissionDialogDismissListener(this));
        builder.show();
    }

    final void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", hostActivity.getPackageName(), null));
        // Request code 100 is matched in onActivityResult, which only logs when the result is not
        // OK.
        startActivityForResult(intent, 100);
    }

    private void initViews() {

        // Each lookup goes through rootView, so this must run after inflation. An id missing from
        // the layout gives null, and the next call on it throws.
        this.collapsingContainer = (LinearLayout) this.findView(R.id.ft_main_collapsing_container);
        this.appBarLayout = (AppBarLayout) this.findView(R.id.ft_main_appbar);
        this.appBarLayout.addOnOffsetChangedListener(this);

        sendButton = (RelativeLayout) findView(R.id.send_button);
        receiveButton = (RelativeLayout) findView(R.id.receive_button);
        sendButton.setOnClickListener(this);
        receiveButton.setOnClickListener(this);

        viralBoxButton = (RelativeLayout) findView(R.id.viral_box_btn);
        viralBoxButton.setOnClickListener(this);
        // The settings icon has no field; its clicks go to the same onClick switch as the other
        // controls.
        findView(R.id.ft_main_toolbar_settings).setOnClickListener(this);

        noDataLayer = (LinearLayout) findView(R.id.no_data_layer);
        noDataLayer.setVisibility(View.GONE);

        deviceLayer = (LinearLayout) findView(R.id.it_device_layer);
        deviceLayer.setOnClickListener(this);
        receiveLayer = (LinearLayout) findView(R.id.it_receive_layer);
        receiveLayer.setOnClickListener(this);
        historyLayer = (LinearLayout) findView(R.id.it_history_layer);
        historyLayer.setOnClickListener(this);
        deviceSizeText = (TextView) findView(R.id.text_device_size);
        // The size labels and the empty-state layer start hidden.
        deviceSizeText.setVisibility(View.GONE);
        receivedSizeText = (TextView) findView(R.id.text_received_size);
        receivedSizeText.setVisibility(View.GONE);

        dataSizeText = (TextView) findView(R.id.text_data_size);
        dataSizeText.setVisibility(View.GONE);

        receiverList = (RecyclerView) findView(R.id.receiverlist_recyclerview);
        receiverList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Starts empty so fileList is not null before the first load completes.
        fileList = new ArrayList();
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private void startFileTransfer(boolean isReceive, ArrayList<FilePathSeriealize> files) {
        Intent intent = new Intent(getContext(), FileTransferActivity.class);
        intent.putExtra("isreceive", isReceive);
        // Only a send carries the file list. A receive opens the transfer screen with just the
        // flag, so files may be null then.
        if (!isReceive) {
            intent.putExtra("filearray", files);
        }
        ActivityNavUtils.startAnim(hostActivity, intent, 1, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    public void chooseImageFromGallery() {

        Intent intent = new Intent(getContext(), CustomPhotoGalleryActivity.class);
        // SINGLE_TOP reuses the gallery if it is already on top instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityNavUtils.startAnim(hostActivity, intent, 1, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered again on each resume, so this fragment receives onStartedFileSending whenever
        // it is back in front.
        FileTransferManager.getInstance().setFileSendingListener(this);
    }

    @Override
    public void onClick(View view) {
        // Toolbar ids share cases with the large buttons, so either one starts the same flow.
        switch (view.getId()) {
            case R.id.send_button:
            case R.id.ft_toolbar_send:
                DebugLog.debugLog("delayTime", "send_button == ");
                // Sending starts at the gallery picker, not at the transfer screen.
                chooseImageFromGallery();
                break;
            case R.id.receive_button:
            case R.id.ft_toolbar_receive:
                DebugLog.debugLog("delayTime", "receive_button == ");
                // Receiving needs no selection, so the transfer screen opens directly with a null
                // list.
                startFileTransfer(true, null);
                break;
            case R.id.viral_box_btn:
                ViralBoxActivity.startViralBoxActivity(getActivity());
                break;
            case R.id.ft_main_toolbar_back:
                hostActivity.finish();
                // Returning instead of breaking has the same effect here, because nothing follows
                // the switch.
                return;
            case R.id.ft_main_toolbar_settings:
                intent = new Intent(getContext(), FileTransferMenuActivity.class);
                startActivity(intent);
                hostActivity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                return;
            case R.id.it_device_layer:
                intent = new Intent(hostActivity, FileTransferHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started from the host activity, so the result goes to the activity's
                // onActivityResult, not to this fragment's.
                hostActivity.startActivityForResult(intent, 1);
                hostActivity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;
            case R.id.it_receive_layer:
                intent = new Intent(hostActivity, FileTransferHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The three history rows differ only in this extra: none for the device row, 1
                // here, and 3 for the history row.
                intent.putExtra("file_transfer_histroy_screen", 1);
                hostActivity.startActivityForResult(intent, 1);
                hostActivity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;
            case R.id.it_history_layer:
                intent = new Intent(hostActivity, FileTransferHistoryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("file_transfer_histroy_screen", 3);
                hostActivity.startActivityForResult(intent, 1);
                hostActivity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
                break;
        }

    }

    /**
     * Reorders one date run by friend. It takes the first remaining file, moves every file with
     * the same friend id into groupedFiles in order, and repeats until the input is empty. For
     * friend ids [5, 7, 5, 9, 7] the output is 5, 5, 7, 7, 9, and the input list ends up emptied.
     */
    private void groupByFriendId(List<FileMessage> files) {
        FileMessage currFile;
        FileMessage nextFile;
        int j;
        while (files.size() > 0) {

            currFile = files.get(0);
            j = 0;
            while (j < files.size()) {
                nextFile = files.get(j);
                if (currFile.getFileFriendId() == nextFile.getFileFriendId()) {
                    groupedFiles.add(nextFile);
                    files.remove(j);
                    // No j++ after remove, because the next element has shifted into index j.
                    continue;
                }
                j++;
            }
        }
    }

    /**
     * A null or empty argument loads every file from the database. The list is expected in date
     * order, because only neighbours with the same date share a group. getFileCreationDate must
     * not return null. Loads run one at a time.
     */
    final synchronized List<FileMessage> groupFilesByDate(List<FileMessage> files) {
        if (files == null || files.size() <= 0) {
            files = transferManager.getAllFiles();
        }

        groupedFiles.clear();
        List<FileMessage> splitFiles = new ArrayList();
        String lastFileDate = "";
        int i = 0;
        for (FileMessage file : files) {
            String currFileDate = file.getFileCreationDate();
            // A file with the same date joins the current run and is marked as content. A new date
            // marks its first file as not content and closes the previous run. Dates [A, A, B]
            // give flags false, true, false and runs [A, A] then [B].
            if (currFileDate.equalsIgnoreCase(lastFileDate)) {
                file.setIsContent(true);
                splitFiles.add(file);
            } else {
                file.setIsContent(false);
                // At i == 0 no run exists yet, so there is nothing to flush.
                if (i != 0) {
                    groupByFriendId(splitFiles);
                    splitFiles.clear();
                }
                splitFiles.add(file);
                lastFileDate = currFileDate;
            }
            i++;
        }

        // Flushes the last run, which the loop leaves open. With no files this adds nothing.
        groupByFriendId(splitFiles);
        splitFiles.clear();
        // Returns the field itself, so a later call clears the list the caller is holding.
        return groupedFiles;
    }

    private void loadFiles() {
        if (hostActivity != null) {
            if (receiverList != null) {
                // A new thread is started per call. Overlapping loads wait on the fragment lock
                // taken in LoadFilesRunnable.
                new Thread(new LoadFilesRunnable(this)).start();
            }
        }
    }

    @Override
    public void onFileReceivedCompleted(int requestType, FileMessage fileDTO) {
        DebugLog.debugLog(logTag, "onFileReceivedCompleted +++++");
        // Types 0 to 3, logged as add, delete, delete all and delete group, all reload the full
        // list; any other type is ignored.
        switch (requestType) {
            case 0:
                DebugLog.debugLog(logTag, "ADD_FILE");
                loadFiles();
                break;
            case 1:
                DebugLog.debugLog(logTag, "DELETE_FILE");
                loadFiles();
                break;
            case 2:
                DebugLog.debugLog(logTag, "DELETE_ALL_FILES");
                loadFiles();
                break;
            case 3:
                DebugLog.debugLog(logTag, "DELETE_GROUP_FILES");
                loadFiles();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartedFileSending() {
        // The values of the singleton's selection map are copied, so their order follows that
        // map's iteration order.
        ArrayList<AppFileItem> serializableSelectedItemList = new ArrayList(
                FileTransferManager.getInstance().getSelectedItemToSend().values());
        ArrayList<FilePathSeriealize> appFileItemList = new ArrayList();
        DebugLog.debugLog(logTag, "onStartedFileSending called ++++++++++");
        for (int i = 0; i < serializableSelectedItemList.size(); i++) {
            // Each selected item is copied field by field into a serializable FilePathSeriealize,
            // which can travel in the intent.
            AppFileItem appFileItem = new AppFileItem();
            appFileItem.setFileType(serializableSelectedItemList.get(i).getFileType());
            appFileItem.setFilePath(serializableSelectedItemList.get(i).getFilePath());
            appFileItem.setIsDirectory(serializableSelectedItemList.get(i).isDirectory());
            String fileName = "";
            String packageName = "";
            // file type 6 marks an installed app; only apps carry a name and package
            if (serializableSelectedItemList.get(i).getFileType() == 6) {
                fileName = serializableSelectedItemList.get(i).getFileName();
                packageName = serializableSelectedItemList.get(i).getPackageName();
                DebugLog.debugLog(logTag, "fileName  === " + fileName + " packageName == " + packageName);
            }
            FilePathSeriealize filePath = new FilePathSeriealize(appFileItem.getFileType(), appFileItem.getFilePath(),
                    fileName, packageName, appFileItem.isDirectory());
            DebugLog.debugLog(logTag, "filePath.isDirectory() == " + filePath.isDirectory() + " filePath.getFilePath() === "
                    + filePath.getFilePath());

            appFileItemList.add(filePath);
        }
        startFileTransfer(false, appFileItemList);
    }

    @Override
    public void filePosition(int position, ArrayList<FileMessage> ds) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 belongs to the settings screen opened by openAppSettings; a non-OK result is
        // only logged.
        if (requestCode == 100) {
            if (resultCode != Activity.RESULT_OK) {
                DebugLog.errorLog(logTag, "onActivityResult: permission has not been approved");
            }
        }
    }

    private void updateTitleAlpha(float percentage) {
        DebugLog.debugLog(this.logTag, "handleAlphaOnTitle =====================  " + percentage);
        // Fades the title out once 65% of the range is scrolled and back in below that. With a
        // range of 200, reaching offset -130 hides it and returning to -120 shows it, each fade
        // firing once per crossing.
        if (percentage >= 0.65f) {
            if (this.isTitleVisible) {
                DebugLog.debugLog(this.logTag, "mIsTheTitleContainerVisible TRUE == percentage == " + percentage);
                startAlphaAnimation(this.collapsingContainer, 200, View.INVISIBLE);
                this.isTitleVisible = false;
            }
        } else if (!this.isTitleVisible) {
            DebugLog.debugLog(this.logTag, "mIsTheTitleContainerVisible FALSE == percentage == " + percentage);
            startAlphaAnimation(this.collapsingContainer, 200, View.VISIBLE);
            this.isTitleVisible = true;
        }
    }

    /**
     * Only the drawn alpha changes: visibility just picks the direction, and fillAfter holds the
     * end alpha because the view's own visibility flag is never set.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = visibility == View.VISIBLE ? new AlphaAnimation(0.0f, 1.0f)
                : new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded to minus the range when collapsed, so the ratio
        // falls between 0 and 1. A range of 0 gives 0/0, which is NaN; NaN fails the 0.65 test, so
        // the title counts as expanded.
        int maxScroll = appBarLayout.getTotalScrollRange();
        updateTitleAlpha(((float) Math.abs(verticalOffset)) / ((float) maxScroll));
    }
}
