/*
 * Shows transfer history as Device, Received and History tabs in a ViewPager, opening on the tab
 * picked by an intent extra. Other code registers listeners through setListener and
 * setITransferItemClickListener. After that, select-all and delete taps go to the
 * LogActionListener, and back presses go to the ItemClickListener instead of closing. In browse
 * mode the intent also supplies a directory name and file path, read back through isBrowseFile and
 * getMyFileDto.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.filetransfer.adapter.GalleryPagerAdapter;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.callback.SelectionListener;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.fragment.FileBrowserFragment;
import com.lantazo.filetransfer.fragment.HistoryDeviceFragment;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.io.File;

public class FileTransferHistoryActivity extends AppCompatActivity implements View.OnClickListener, SelectionListener {

    private FileTransferDbHandler fileTransferManager;
    private String tag = "FileTransferHistoryActivity";
    private GalleryPagerAdapter pagerAdapter;
    private ItemClickListener itemClickListener;
    private LogActionListener selectionListener;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Stays false unless the intent carries the browse extra set to true.
     */
    private boolean browseMode;
    private File browsedFile;
    private String directoryName;
    /**
     * Default 0 selects the Device tab when the caller sends no screen extra.
     */
    private int screenPage = 0;
    private TextView toolbarTitle;
    private FrameLayout backButton;
    private LinearLayout deleteOptions;
    private ImageView selectAllButton;
    private ImageView deleteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.transfer_history_layout);
        if (fileTransferManager == null) {
            fileTransferManager = new FileTransferDbHandler(this);
        }

        if (getIntent().hasExtra("file_transfer_histroy_screen")) {
            // The home screen sends 1 or 3; selectPage maps these to tabs.
            screenPage = getIntent().getIntExtra("file_transfer_histroy_screen", -1);
        }

        if (getIntent().hasExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA)) {
            browseMode = getIntent().getBooleanExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, false);
        }
        if (browseMode) {
            directoryName = getIntent().getStringExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA);
            // In browse mode the file path extra must be present, since a File built from a null
            // path throws NullPointerException.
            browsedFile = new File(getIntent().getStringExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA));
        }
        setupToolbar();
        setupViewPager();
    }


    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager);
        // The adapter is set before selectPage so the pager has pages to select. Custom tab views
        // come after setupWithViewPager because that call rebuilds the tabs from the adapter.
        setupPagerAdapter(viewPager);
        selectPage(screenPage);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.getTabView(i, FileTransferHistoryActivity.this));
        }

    }

    private void setupPagerAdapter(ViewPager viewPager) {
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
        // This order fixes the indices selectPage depends on: 0 Device, 1 Received, 2 History.
        pagerAdapter.addFragment(new HistoryDeviceFragment(), "Device");
        pagerAdapter.addFragment(new FileBrowserFragment(), "Received");
        pagerAdapter.addFragment(new TransferHistoryFragment(), "History");
        viewPager.setAdapter(pagerAdapter);
    }

    // Screen 3 opens the history tab (index 2)
    private void selectPage(int page) {
        DebugLog.debugLog(tag, "selectPage == " + page);
        // Screen 2 also lands on index 2 but also asks whether to delete history.
        if (page == 3) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(page);
        }
        if (page == 2) {
            showDeleteConfirmDialog();
        }
    }

    public boolean isBrowseFile() {
        return browseMode;
    }

    /**
     * Builds a fresh directory bucket on each call; outside browse mode its name and file are
     * null.
     */
    public FileBucket getMyFileDto() {
        FileBucket fileDto = new FileBucket();
        fileDto.setIsDirectory(true);
        fileDto.setDirectoryName(directoryName);
        fileDto.setFile(browsedFile);
        return fileDto;
    }

    private void showDeleteConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Back and a touch outside both dismiss the dialog without choosing.
        builder.setTitle(getResources().getString(R.string.file_transfer_title)).
                setCancelable(true).setMessage(getResources().getString(R.string.delete_history)).
                setPositiveButton(android.R.string.yes, new HistoryDialogClickListener(this)).setNegativeButton(android.R.string.no, new HistoryDialogNoOpListener(this));
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        toolbarTitle = toolbar.findViewById(R.id.tool_bar_title);
        toolbarTitle.setText(getString(R.string.history_toolbar_title));
        backButton = toolbar.findViewById(R.id.toolbar_img_btn_back);
        backButton.setOnClickListener(this);

        deleteOptions = toolbar.findViewById(R.id.delete_option);
        selectAllButton = toolbar.findViewById(R.id.select_all_file);
        selectAllButton.setOnClickListener(this);
        deleteButton = toolbar.findViewById(R.id.delete_file);
        deleteButton.setOnClickListener(this);

    }

    public void setToolBarTitle(String topic) {
        toolbarTitle.setText(topic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_img_btn_back:
                // With a listener registered, back is passed on as action 2 with no item, and the
                // activity stays open unless the listener closes it.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(2, null);
                } else {
                    finish();
                }
                break;
            case R.id.select_all_file:
                if (selectionListener != null) {
                    selectionListener.isAllSelect(true);
                }
                break;
            case R.id.delete_file:
                if (selectionListener != null) {
                    selectionListener.deleteLog();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back never reaches super.onKeyDown, so the default back handling is not started here.
        // Either the listener or finish decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(2, null);
            } else {
                finish();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void setListener(LogActionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setITransferItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void isSelect(boolean isSelect) {
    }
}
