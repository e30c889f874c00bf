/*
 * Shows a storage breakdown screen with a pie chart and size labels for apps, free space, files,
 * others, video, audio and photos. onCreate reads the total storage, finds every view and sets
 * each label to a bare caption. It then hides the content behind a loader and starts
 * FileTransferStatisticsLoader on a new thread, passing it this activity. The external storage
 * path and slice list set up beforehand are package-visible fields that same-package code, such as
 * that loader, can reach. Tapping the files, photos, apps, audio or video panel opens
 * CustomPhotoGalleryActivity on the matching folder, and the back button finishes the activity.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.filetransfer.chartview.PieChartData;
import com.lantazo.filetransfer.chartview.PieChartView;
import com.lantazo.filetransfer.chartview.PieSlice;
import com.lantazo.filetransfer.customloader.CustomLoaderIndicatorView;
import com.lantazo.filetransfer.utils.FileSizeCalculator;
import com.lantazo.live.R;
import com.lantazo.utils.ActivityNavUtils;

import java.util.ArrayList;
import java.util.List;

public class FileTransferStatisticsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout containerView, loaderView;
    PieChartView chartView;
    PieChartData chartData;

    private CustomLoaderIndicatorView loaderIndicator;

    private LinearLayout toolbarBackButton;
    private LinearLayout freeSpacePanel, othersPanel, appsPanel, videoPanel, audioPanel, filePanel, photoPanel;
    TextView freeSpaceSizeText, othersSizeText, appsSizeText, videoSizeText, audioSizeText, fileSizeText, photoSizeText;
    private Intent launchIntent;

    /**
     * Set in loadStorageStats during onCreate, before any panel click can arrive, so the click
     * handlers always see a value.
     */
    String externalStoragePath;
    List<PieSlice> slices;
    private String logTag = "FileTransferStatisticsActivity";
    /**
     * All of these start as empty strings. Like the views above they are package-private, so
     * same-package code holding this activity can read or fill them.
     */
    String totalStorage = "", fileSizeLabel = "", videoSizeLabel = "", audioSizeLabel = "", photoSizeLabel = "",
    othersSizeLabel = "", appsSizeLabel = "", freeSpaceLabel = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_statistics_layout);

        // Computed on the UI thread before the views are set up.
        totalStorage = FileSizeCalculator.getTotalStorage();
        initViews();
        setupToolbar();
    }

    private void initViews() {
        containerView = findViewById(R.id.container_view);
        loaderView = findViewById(R.id.loader_view);
        loaderIndicator = findViewById(R.id.custom_loader);
        loaderIndicator.setIndicatorColor(Color.parseColor("#f47727"));
        chartView = findViewById(R.id.chart);
        chartView.setCircleFillRatio(1f);
        chartView.setValueSelectionEnabled(true);
        freeSpacePanel = findViewById(R.id.lin_free_space_panel);
        freeSpacePanel.setOnClickListener(this);
        othersPanel = findViewById(R.id.lin_others_panel);
        othersPanel.setOnClickListener(this);
        videoPanel = findViewById(R.id.lin_video_panel);
        videoPanel.setOnClickListener(this);
        appsPanel = findViewById(R.id.lin_apps_panel);
        appsPanel.setOnClickListener(this);

        audioPanel = findViewById(R.id.lin_audio_panel);
        audioPanel.setOnClickListener(this);
        filePanel = findViewById(R.id.lin_file_panel);
        filePanel.setOnClickListener(this);
        photoPanel = findViewById(R.id.lin_photo_panel);
        photoPanel.setOnClickListener(this);

        appsSizeText = findViewById(R.id.txt_apps_size);
        freeSpaceSizeText = findViewById(R.id.txt_free_space_size);
        othersSizeText = findViewById(R.id.txt_other_size);
        fileSizeText = findViewById(R.id.txt_file_size);
        videoSizeText = findViewById(R.id.txt_video_size);
        audioSizeText = findViewById(R.id.txt_audio_size);
        photoSizeText = findViewById(R.id.txt_photo_size);

        // Each label starts as a bare caption with no size value.
        appsSizeText.setText("Apps: ");
        freeSpaceSizeText.setText("Free Space: ");
        fileSizeText.setText("Files: ");
        othersSizeText.setText("Others: ");
        videoSizeText.setText("Video: ");
        audioSizeText.setText("Audio: ");
        photoSizeText.setText("Photo: ");

        // Called last in initViews, once containerView, loaderView and the panels exist; calling
        // it earlier would dereference null views.
        loadStorageStats();
    }

    private void setupToolbar() {
        toolbarBackButton = findViewById(R.id.toolbar_img_btn_back);
        toolbarBackButton.setOnClickListener(this);
    }

    private void loadStorageStats(){
        // The content is hidden and the loader shown before the background work begins; this
        // method does not switch them back.
        containerView.setVisibility(View.GONE);
        loaderView.setVisibility(View.VISIBLE);

        externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // A fresh list for each load, so slices from an earlier run are not kept.
        slices = new ArrayList<>();

        // Runs the loader on a new plain thread so its work stays off the UI thread; the thread
        // receives this activity directly.
        new Thread(new FileTransferStatisticsLoader(this)).start();

    }

    @Override
    public void onClick(View view) {
        // Only the back button and five folder panels have cases; the free-space and others panels
        // are registered as listeners, but clicks on them do nothing.
        switch (view.getId()){
            case R.id.toolbar_img_btn_back:
                this.finish();
                break;
            case R.id.lin_file_panel:
                launchIntent = new Intent(this, CustomPhotoGalleryActivity.class);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, true);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA, "Files");
                // The path is plain concatenation with no separator added: externalStoragePath +
                // ITRANSFER_DIRECTORY + "Files". It is well formed only if ITRANSFER_DIRECTORY
                // both starts and ends with a separator.
                launchIntent.putExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA, externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Files");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Uses request code 1 and a right-to-left transition.
                ActivityNavUtils.startAnim(this, launchIntent, 1, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                break;

            // This case and the ones below differ from the files case only in the folder name
            // passed as the directory extra and the path suffix.
            case R.id.lin_photo_panel:
                launchIntent = new Intent(this, CustomPhotoGalleryActivity.class);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, true);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA, "Photos");
                launchIntent.putExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA, externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Photos");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityNavUtils.startAnim(this, launchIntent, 1, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                break;

            case R.id.lin_apps_panel:
                launchIntent = new Intent(this, CustomPhotoGalleryActivity.class);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, true);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA, "Apps");
                launchIntent.putExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA, externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Apps");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityNavUtils.startAnim(this, launchIntent, 1, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                break;

            case R.id.lin_audio_panel:
                launchIntent = new Intent(this, CustomPhotoGalleryActivity.class);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, true);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA, "Audio");
                launchIntent.putExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA, externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Audio");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityNavUtils.startAnim(this, launchIntent, 1, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                break;

            case R.id.lin_video_panel:
                launchIntent = new Intent(this, CustomPhotoGalleryActivity.class);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, true);
                launchIntent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA, "Video");
                launchIntent.putExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA, externalStoragePath + FileTransferHelper.ITRANSFER_DIRECTORY + "Video");
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityNavUtils.startAnim(this, launchIntent, 1, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from request code 1 are only handed to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
