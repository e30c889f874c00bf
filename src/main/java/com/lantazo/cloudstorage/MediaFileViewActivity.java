/*
 * Shows one remote media item from a URL passed in the Intent, either as an image loaded with
 * Glide or as a video streamed with ExoPlayer. The URL gets "/download" appended in both modes.
 * During video startup a 10-second timeout keeps a spinner visible, and HideProgressTask is
 * scheduled to run when it expires. onDestroy cancels the timeout and releases the player.
 */
package com.lantazo.cloudstorage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lantazo.live.R;
import com.lantazo.ring.App;

import java.io.IOException;

public class MediaFileViewActivity extends AppCompatActivity implements ExtractorMediaSource.EventListener {
    public static final String TAG = MediaFileViewActivity.class.getName();
    public static String urlExtra = "extra_url";
    public static String isImageViewExtra = "extra_is_view_type_img";

    private TextView titleView;
    private LinearLayout backButton;
    private WebView webView;

    /**
     * Defaults to an empty URL and video mode when the Intent lacks the extras.
     */
    private String mediaUrl = "";
    private boolean isImageView = false;
    private VideoView videoView;
    private ImageView imageView;
    ProgressBar progressBar;
    private Handler timeoutHandler;

    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Keeps the screen awake for as long as this activity is showing.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_media_file_view);

        readIntent();
        setupToolbar();
        bindViews();
    }

    private void bindViews() {
        webView = findViewById(R.id.loadUrl_web_view);
        videoView = findViewById(R.id.videoView);
        imageView = findViewById(R.id.img_view);
        progressBar = findViewById(R.id.progressbar);
        playerView = findViewById(R.id.simpleExoPlayerView);

        if (isImageView) {
            showImage();
        } else {
            startVideoPlayback();
        }
    }

    private void showImage() {
        imageView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        // Turns the link into its download form; for example, "x" becomes "x/download". Calling
        // this method twice would append the suffix twice.
        mediaUrl = mediaUrl + "/download";
        try {
            Glide.with(App.getContext())
                    .load(mediaUrl)
                    .placeholder(R.drawable.file_image)
                    .error(R.drawable.file_image)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimeout() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new HideProgressTask(this), 10 * 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Cancel timeout callback
     */
    final void cancelTimeout() {
        try {
            progressBar.setVisibility(View.GONE);
            if (timeoutHandler != null)
                timeoutHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    private void startVideoPlayback() {
        imageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        // Builds the player only once. A second call while a player exists changes only the view
        // visibility.
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            // The bandwidth meter passed here measures transfer rate for the data source.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "exoplayer2example"), bandwidthMeter);
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();

            // The spinner starts before the player is prepared and stays up until it is cancelled
            // or the 10-second task runs.
            startTimeout();

            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);

            player.addListener(new PlayerStateListener(this));


            playerView.setPlayer(player);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);


            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            mediaUrl = mediaUrl + "/download";
            // Source events are delivered on the main looper to this activity as the listener.
            ExtractorMediaSource videoSource = new ExtractorMediaSource(Uri.parse(mediaUrl), dataSourceFactory, defaultExtractorsFactory, new Handler(Looper.getMainLooper()), this);
            //Prepare the player with the source.
            player.setPlayWhenReady(true);
            // setPlayWhenReady(true) starts playback as soon as enough is buffered. The second and
            // third arguments reset the position but keep the player's state.
            player.prepare(videoSource, true, false);
        }
    }

    /**
     * Init Fields.
     */
    private void readIntent() {
        Intent fromIntent = getIntent();
        if (fromIntent != null && fromIntent.hasExtra(urlExtra)) {
            mediaUrl = fromIntent.getStringExtra(urlExtra);
        }
        if (fromIntent != null && fromIntent.hasExtra(isImageViewExtra)) {
            isImageView = fromIntent.getBooleanExtra(isImageViewExtra, false);
        }
    }

    /**
     * Init ToolbarView.
     */
    private void setupToolbar() {
        titleView = findViewById(R.id.toolbar_title);
        backButton = findViewById(R.id.toolbar_img_btn_back);

        backButton.setOnClickListener(new MediaViewBackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        cancelTimeout();
        releasePlayer();
        // The VideoView is hidden in both modes, so it only needs stopping if it is somehow
        // playing.
        if (videoView != null) {
            try {
                if (videoView.isPlaying())
                    videoView.stopPlayback();
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Cleared after release so a later startVideoPlayback would build a new player instead
            // of reusing a released one.
            player = null;
        }
    }

    @Override
    public void onLoadError(IOException error) {

    }

}
