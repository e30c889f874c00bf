/*
 * Lets the user choose items to send. It shows a tabbed pager of picker fragments, or a single
 * file-browser page when opened for the user's own files or to browse a folder. The selection
 * lives in the map from FileTransferManager.getInstance().getSelectedItemToSend(); this screen
 * reads and clears that map but never adds to it. Fragments call isSelect through
 * SelectionListener, and the panel, count text and send button are then redrawn from the map's
 * size. The send button notifies the manager's file sending listener, and either a sending success
 * broadcast or destroying the activity clears the shared selection.
 */
package com.lantazo.filetransfer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.filetransfer.adapter.FileTransferMenuAdapter;
import com.lantazo.filetransfer.adapter.GalleryPagerAdapter;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.fragment.AppsTransferFragment;
import com.lantazo.filetransfer.fragment.AudioFragment;
import com.lantazo.filetransfer.fragment.FileBrowserFragment;
import com.lantazo.filetransfer.fragment.PhotoTransferFragment;
import com.lantazo.filetransfer.fragment.VideoTransferFragment;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.callback.SelectionListener;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.io.File;

public class CustomPhotoGalleryActivity extends AppCompatActivity implements View.OnClickListener, SelectionListener {

    private String TAG = "CustomPhotoGalleryActivity";
    private ViewPager viewPager;
    private TextView totalSelectedFile;
    private GalleryPagerAdapter adapter;
    private LinearLayout selectionPanel, totalSelectedFileContainer;
    ImageView selectAllFile;
    private ImageView deleteFile;
    private TextView toolbarTitle, toolbarHistoryTitle;
    private TabLayout tabLayout;
    private LogActionListener logActionListener;
    private ItemClickListener itemClickListener;
    LinearLayout sendSelectedItem;
    private Button sendButton;
    /**
     * isMyFile and isBrowseFile both switch the screen to the single-page layout. shouldFinish
     * makes the send button close the screen after it notifies.
     */
    private boolean isMyFile, isBrowseFile, shouldFinish;
    private ClearSelectionReceiver clearBroadcastReceiver;
    /**
     * file and directoryName are filled only in browse mode and stay null otherwise.
     */
    private File file;
    public static int pickerMode = 0;
    private LinearLayout backBtn;
    public static int defaultTab = 3;
    private String directoryName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_custom_gallery);
        if (getIntent().hasExtra(FileTransferMenuAdapter.IS_MY_FILE))
            isMyFile = getIntent().getBooleanExtra(FileTransferMenuAdapter.IS_MY_FILE, false);
        if (getIntent().hasExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA))
            isBrowseFile = getIntent().getBooleanExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, false);
        // In browse mode the folder path extra is wrapped in a File, which getMyFileDto hands out
        // later.
        if (isBrowseFile) {
            directoryName = getIntent().getStringExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA);
            file = new File(getIntent().getStringExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA));
        }
        clearBroadcastReceiver = new ClearSelectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FileTransferHelper.SENDING_SUCCESS_EVENT);
        // From API 33 on, the not-exported flag is passed so only broadcasts from this app reach
        // the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(clearBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(clearBroadcastReceiver, intentFilter);
        }
        // The toolbar views must be bound before setupViews runs, because the showSelectionPanel
        // and hideSelectionPanel calls there use selectionPanel and totalSelectedFile.
        setupToolbar();
        setupViews();
        if (getIntent().hasExtra("shouldFinish")) {
            shouldFinish = getIntent().getBooleanExtra("shouldFinish", false);
        }
    }

    private void setupViews() {
        sendSelectedItem = findViewById(R.id.send_selected_item);
        sendButton = findViewById(R.id.btnSelect);
        sendButton.setOnClickListener(this);
        // Starts hidden. showSelectionPanel shows it when a selection already exists, and
        // hideSelectionPanel never hides it again.
        sendSelectedItem.setVisibility(View.GONE);
        if (FileTransferManager.getInstance().getSelectedItemToSend().size() > 0) {
            showSelectionPanel();
            sendButton.setBackgroundResource(R.drawable.itransfer_send_btn_bg);
            sendButton.setClickable(true);
        } else {
            hideSelectionPanel();
            sendButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
            sendButton.setClickable(false);
        }

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        viewPager.addOnPageChangeListener(new PhotoGalleryPageListener(this));
        tabLayout = findViewById(R.id.tabs);
        // With a single page the tabs are hidden. Otherwise setupWithViewPager rebuilds the tabs
        // from the adapter, so the custom tab views must be set after it.
        if (isMyFile || isBrowseFile) tabLayout.setVisibility(View.GONE);
        else {
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i, CustomPhotoGalleryActivity.this));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the panel with the shared selection map every time the screen comes back to the
        // foreground.
        refreshSelectionState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped in try because unregistering a receiver that isn't registered throws.
        try {
            unregisterReceiver(clearBroadcastReceiver);
        } catch (Exception e) {
        }
        // The manager outlives this activity, so the selection is cleared to leave it empty for
        // whatever opens next.
        FileTransferManager.getInstance().getSelectedItemToSend().clear();
    }

    private void setupToolbar() {
        selectionPanel = findViewById(R.id.toolbar_selection_panel);
        totalSelectedFileContainer = findViewById(R.id.total_selected_file_container);
        totalSelectedFileContainer.setOnClickListener(this);
        backBtn = findViewById(R.id.toolbar_img_btn_back);
        backBtn.setOnClickListener(this);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarHistoryTitle = findViewById(R.id.toolbar_history_title);

        if (isMyFile || isBrowseFile) {
            toolbarHistoryTitle.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
        } else {
            toolbarHistoryTitle.setVisibility(View.GONE);
            toolbarTitle.setVisibility(View.VISIBLE);
        }

        totalSelectedFile = findViewById(R.id.total_selected_file);
        selectAllFile = findViewById(R.id.select_all_file);
        selectAllFile.setOnClickListener(this);
        selectAllFile.setVisibility(View.GONE);
        deleteFile = findViewById(R.id.delete_file);
        deleteFile.setOnClickListener(this);
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        // Normally five pages in a fixed order: the file browser, photo, apps, audio and video
        // fragments. The other modes get only the file browser.
        if (!isMyFile && !isBrowseFile) {
            adapter.addFragment(new FileBrowserFragment(), getString(R.string.txt_file));
            adapter.addFragment(new PhotoTransferFragment(), getString(R.string.txt_photos));
            adapter.addFragment(new AppsTransferFragment(), getString(R.string.txt_Contact));
            adapter.addFragment(new AudioFragment(), getString(R.string.txt_audio));
            adapter.addFragment(new VideoTransferFragment(), getString(R.string.txt_video));
        } else adapter.addFragment(new FileBrowserFragment(), getString(R.string.txt_file));
        viewPager.setAdapter(adapter);
    }

    /**
     * Hides only the toolbar panel. The send button is greyed out and made unclickable, but the
     * bottom bar holding it stays visible.
     */
    private void hideSelectionPanel() {
        if (selectionPanel.getVisibility() == View.VISIBLE) {
            selectionPanel.setVisibility(View.GONE);
        }
        sendButton.setBackgroundResource(R.drawable.photo_transfer_deselect_btn_bg);
        sendButton.setClickable(false);
    }

    private void updateSelectedCountText() {
        String text;
        // Counts below two use the singular: 0 shows "0 file selected", 1 shows "1 file selected"
        // and 3 shows "3 files selected".
        if (FileTransferManager.getInstance().getSelectedItemToSend().size() < 2) {
            text = " file selected";
        } else {
            text = " files selected";
        }
        // This view is null until setupToolbar has run.
        if (totalSelectedFile != null) {
            totalSelectedFile.setText(FileTransferManager.getInstance().getSelectedItemToSend().size() + text);
        }
    }

    /**
     * Shows the panel even when nothing is selected, unlike refreshSelectionState.
     */
    public void enableDisableToolbarOption(LogActionListener logActionListener) {
        this.logActionListener = logActionListener;
        showSelectionPanel();
    }

    public void setListener(LogActionListener listener) {
        this.logActionListener = listener;
    }

    public void setITransferItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    private void showSelectionPanel() {
        if (selectionPanel.getVisibility() == View.GONE) {
            selectionPanel.setVisibility(View.VISIBLE);
        }
        if (sendSelectedItem.getVisibility() == View.GONE) {
            sendSelectedItem.setVisibility(View.VISIBLE);
        }
        sendButton.setBackgroundResource(R.drawable.itransfer_send_btn_bg);
        sendButton.setClickable(true);
        updateSelectedCountText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelect:
                DebugLog.debugLog(TAG, "Size === " + FileTransferManager.getInstance().getSelectedItemToSend().size() + "Listener === " + FileTransferManager.getInstance().getFileSendingListener());
                // Notifies only when something is selected and a listener is registered; an empty
                // selection does nothing here.
                if (FileTransferManager.getInstance().getSelectedItemToSend().size() > 0) {
                    if (FileTransferManager.getInstance().getFileSendingListener() != null)
                        FileTransferManager.getInstance().getFileSendingListener().onStartedFileSending();
                }
                // Finishes even when no send was started.
                if (shouldFinish) finish();
                break;
            case R.id.delete_file:
                DebugLog.debugLog(TAG, "Size === " + FileTransferManager.getInstance().getSelectedItemToSend().size() + "Listener === " + FileTransferManager.getInstance().getFileSendingListener());
                // The delete button sends the same notification as the send button but never
                // finishes.
                if (FileTransferManager.getInstance().getSelectedItemToSend().size() > 0) {
                    if (FileTransferManager.getInstance().getFileSendingListener() != null)
                        FileTransferManager.getInstance().getFileSendingListener().onStartedFileSending();
                }
                break;
            case R.id.select_all_file:
                if (logActionListener != null)
                    logActionListener.isAllSelect(true);
                break;
            case R.id.toolbar_img_btn_back:
                // When a click listener is set, back is passed to it with code 2 and the listener
                // decides what happens; otherwise the screen closes.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(2, null);
                } else finish();
                break;
            case R.id.total_selected_file_container:
                // Shows the current selection through FileTransferHelper and passes the log
                // listener, which may still be null.
                FileTransferHelper.showSelectedItem(this, logActionListener);
                break;
        }
    }

    @Override
    public void isSelect(boolean isSelect) {
        DebugLog.debugLog(TAG, "isSelect == " + isSelect);
        refreshSelectionState();
    }

    private void refreshSelectionState() {
        if (FileTransferManager.getInstance().getSelectedItemToSend().size() > 0) {
            showSelectionPanel();
        } else {
            hideSelectionPanel();
        }
    }

    private class ClearSelectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the shared selection once sending succeeds, then closes the screen.
            if (intent.getAction().equalsIgnoreCase(FileTransferHelper.SENDING_SUCCESS_EVENT)) {
                FileTransferManager.getInstance().getSelectedItemToSend().clear();
                CustomPhotoGalleryActivity.this.finish();
            }
        }
    }

    public boolean isMyFile() {
        return isMyFile;
    }

    public boolean isBrowseFile() {
        return isBrowseFile;
    }

    /**
     * Describes the browsed folder as a directory bucket. Outside browse mode its name and file
     * are null.
     */
    public FileBucket getMyFileDto() {
        FileBucket myFile = new FileBucket();
        myFile.setIsDirectory(true);
        myFile.setDirectoryName(directoryName);
        myFile.setFile(file);
        return myFile;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Handled the same way as the toolbar back button.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(2, null);
                } else finish();
                // Back is handled here, so super is skipped and the default back handling doesn't
                // also run.
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Gives fragments this activity as their SelectionListener, so their isSelect calls reach
     * refreshSelectionState.
     */
    public SelectionListener getListener() {
        return this;
    }
}
