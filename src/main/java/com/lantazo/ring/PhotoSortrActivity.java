/*
 * Lets the user position an image under a crop frame and uploads the chosen region as a profile or
 * cover picture. onCreate reads the image descriptor and picks the acting profile, then initViews
 * must run before loadImage because loadImage uses the progress bar and the capture button it
 * finds. A local image goes straight to displayImage, while a remote one is fetched as a bitmap by
 * Glide into a PhotoSortrImageTarget. captureScreen turns the frame, which is in view coordinates,
 * into bitmap pixels and starts the upload with this activity as listener. onDataReceive then
 * handles the server reply.
 */
package com.lantazo.ring;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.DebugLog;
import com.lantazo.log.ServerRequests;
import com.lantazo.profile.UserProfile;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.models.ImageResponseDTO;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.ring.multitouch.photosortr.CropOverlay;
import com.lantazo.ring.multitouch.photosortr.DragZone;
import com.lantazo.ring.multitouch.photosortr.PhotoSortrView;
import com.lantazo.ring.multitouch.photosortr.SortablePhoto;
import com.lantazo.utils.CommonUtils;

public class PhotoSortrActivity extends AppCompatActivity implements DataReceiveListener {

    /**
     * Static, so the scale last computed by captureScreen is shared by every instance; it holds
     * bitmap pixels per view unit along each axis.
     */
    public static float imageScaleY;  //FOR FINAL IMAGE SIZE
    public static float imageScaleX;
    public static String EXTRA_IMAGE_TYPE = "IMAGE_TYPE";
    public static String EXTRA_IMAGE_DTO = "IMAGE_DTO";
    public static String EXTRA_IMG_FROM_ALBUM = "IMG_FROM_ALBUM";
    PhotoSortrView photoSortrView;
    CropOverlay cropOverlay;
    String imagePath;
    Bitmap bitmap;
    /**
     * Crop edges in view units, measured from the displayed image's top-left corner rather than
     * from the view's origin.
     */
    public float cropLeft;
    public float cropTop;
    public float cropRight;
    public float cropBottom;
    PhotoSortrActivity self;
    UserProfile userProfile;
    ProgressBar progressBar;
    private boolean initialized = false;
    private boolean imageLoaded = false;
    private Button captureButton;
    private ImageInfo imageDto;
    private int imageType;
    private boolean fromAlbum = false;
    private boolean isLocalImage = false;
    /**
     * Stays 0 when the caller sends no role extra; onCreate may replace it with the user table id.
     */
    private long roleId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);

        getSupportActionBar().setTitle(getString(R.string.title_activity_user_account));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        self = this;
        Intent callerIntent = getIntent();

        if (callerIntent.hasExtra("ext_role_id")) {
            roleId = getIntent().getLongExtra("ext_role_id", 0L);
        }

        imageDto = (ImageInfo) callerIntent.getSerializableExtra(EXTRA_IMAGE_DTO);
        fromAlbum = callerIntent.getBooleanExtra(EXTRA_IMG_FROM_ALBUM, false);

        // Local images use the path without its prefix so that PhotoSortrView and
        // BitmapFactory.decodeFile get a plain file path.
        if (imageDto.isLocalImage()) {
            imagePath = imageDto.getImageUrlWithoutPrefix();
            isLocalImage = true;
        } else {
            imagePath = imageDto.getImageUrl();
        }

        // Defaults to 2, which the rest of the class treats as a profile image; any other value is
        // handled as a cover image.
        imageType = callerIntent.getIntExtra(EXTRA_IMAGE_TYPE, 2);

        DebugLog.debugLog("PhotoSortrActivity", "onCreate: " + imageDto.isLocalImage() + " " + imagePath + " WHICHIMAGE " + imageType);

        // The page profile is used only when its user ID equals the requested role; otherwise both
        // the role and the profile fall back to the signed-in user. With no role extra, roleId is
        // 0, so the page profile matches only if its ID is also 0.
        if (UserHelper.getPageProfile().getUserID() == roleId) {
            userProfile = UserHelper.getPageProfile();
        } else {
            roleId = UserHelper.getUserTableId();
            userProfile = UserHelper.getUserProfile();
        }

        DebugLog.errorLog("PhotoSortrActivity", "Role ID: " + roleId + " User ID: " + userProfile.getUserID() + " Profile Type: " + userProfile.getProfileType());

        initViews();

        loadImage();

        captureButton.setOnClickListener(new PhotoSortrClickListener(this));

        findViewById(R.id.discard).setOnClickListener(new PhotoSortrCancelListener(this));


    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Hands the path to the view and redraws both layers; the capture button is enabled only here,
     * so uploading cannot start before an image is shown.
     */
    final void displayImage() {
        photoSortrView.setPath(imagePath, getApplicationContext());
        photoSortrView.loadImages(this);
        photoSortrView.postInvalidate();
        cropOverlay.postInvalidate();
        captureButton.setEnabled(true);
        imageLoaded = true;

        if (progressBar != null) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void loadImage() {
        // With an empty path the toast is the only result, and the capture button stays disabled
        // from initViews.
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(this, "Please select proper image", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);

            if (imageDto != null && isLocalImage) {
                progressBar.setVisibility(View.GONE);
                displayImage();
            } else {
                // DiskCacheStrategy.ALL keeps both the source and the decoded bitmap in Glide's
                // disk cache, so reopening the same URL can skip the download.
                Glide.with(this).load(imagePath).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new PhotoSortrImageTarget(this));
            }
        }
    }

    private void initViews() {
        photoSortrView = findViewById(R.id.photoSorter);
        cropOverlay = findViewById(R.id.cropOverlay);

        // Type 2 (profile) uses overlay 1 and every other type uses overlay 2; the view and the
        // overlay must be given the same type so the frame matches the drag zone.
        if (imageType == 2) {
            photoSortrView.setOverlayType(1);
            cropOverlay.setOverlayType(1);
        } else {
            photoSortrView.setOverlayType(2);
            cropOverlay.setOverlayType(2);
        }

        progressBar = findViewById(R.id.profile_pd);
        captureButton = findViewById(R.id.capture);
        captureButton.setEnabled(false);

        CommonUtils.changeReflectionColor(this);
    }

    @SuppressLint("NewApi")
    final void captureScreen() {
        // The bitmap is decoded again from the view's path and is used only for its pixel size;
        // decodeFile gives null if the file cannot be decoded, which leads to the toast branches.
        bitmap = BitmapFactory.decodeFile(photoSortrView.getPath());
        DragZone rect = photoSortrView.getZoneRectangle();
        SortablePhoto multiTouchEntity = photoSortrView.getMultiTouchEntity();

        // Crop only when the zone rectangle lies fully inside the image bounds
        if (multiTouchEntity != null &&
                (rect.RECTANGLE_START_X() >= multiTouchEntity.IMAGE_START_X() && rect.RECTANGLE_START_X() <= multiTouchEntity.IMAGE_END_X()) &&
                (rect.RECTANGLE_END_X() >= multiTouchEntity.IMAGE_START_X() && rect.RECTANGLE_END_X() <= multiTouchEntity.IMAGE_END_X()) &&
                (rect.RECTANGLE_START_Y() >= multiTouchEntity.IMAGE_START_Y() && rect.RECTANGLE_START_Y() <= multiTouchEntity.IMAGE_END_Y()) &&
                (rect.RECTANGLE_END_Y() >= multiTouchEntity.IMAGE_START_Y() && rect.RECTANGLE_END_Y() <= multiTouchEntity.IMAGE_END_Y())
                ) {

            if (bitmap != null) {
                DebugLog.debugLog("PhotoSortrActivity", "captureScreen: " + photoSortrView.getPath());

                // Worked example: if the image spans view x 100..1100 and the frame spans
                // 300..700, then cropLeft = 200 and cropRight = 600.
                cropLeft = rect.RECTANGLE_START_X() - multiTouchEntity.IMAGE_START_X();
                cropRight = rect.RECTANGLE_END_X() - multiTouchEntity.IMAGE_START_X();
                cropTop = rect.RECTANGLE_START_Y() - multiTouchEntity.IMAGE_START_Y();
                cropBottom = rect.RECTANGLE_END_Y() - multiTouchEntity.IMAGE_START_Y();

                // Continuing the example with a bitmap 2000 px wide: scaleX = 2000 / 1000 = 2, so
                // cropWidth = 400 * 2 = 800 and sourceX = 200 * 2 = 400.
                PhotoSortrActivity.imageScaleY = bitmap.getHeight() / (multiTouchEntity.IMAGE_END_Y() - multiTouchEntity.IMAGE_START_Y());
                PhotoSortrActivity.imageScaleX = bitmap.getWidth() / (multiTouchEntity.IMAGE_END_X() - multiTouchEntity.IMAGE_START_X());

                int cropWidth = (int) ((cropRight - cropLeft) * PhotoSortrActivity.imageScaleX);
                int cropHeight = (int) ((cropBottom - cropTop) * PhotoSortrActivity.imageScaleY);
                int sourceX = (int) (cropLeft * PhotoSortrActivity.imageScaleX);
                int sourceY = (int) (cropTop * PhotoSortrActivity.imageScaleY);

                // The descriptor records the uploaded path before the request is sent.
                imageDto.setIurl(imagePath);
                progressBar.setVisibility(View.VISIBLE);

                if (imageType == 2) {
                    ServerRequests.uploadProfileImage(imagePath, sourceX, sourceY, cropWidth, cropHeight, this);
                } else {
                    ServerRequests.uploadCoverImage(imagePath, sourceX, sourceY, cropWidth, cropHeight, this);
                }
            } else {
                Toast.makeText(this, "Please select proper image", Toast.LENGTH_SHORT).show();
            }
        } else {

            // When there is no entity, or the frame reaches past the image on any side, the whole
            // bitmap is uploaded, starting at 0,0 with its full width and height.
            if (bitmap != null) {
                DebugLog.debugLog("PhotoSortrActivity", "captureScreen 23: " + photoSortrView.getPath());
                imageDto.setIurl(imagePath);
                progressBar.setVisibility(View.VISIBLE);
                if (imageType == 2) {
                    ServerRequests.uploadProfileImage(imagePath, 0, 0, bitmap.getWidth(), bitmap.getHeight(), this);
                } else {
                    ServerRequests.uploadCoverImage(imagePath, 0, 0, bitmap.getWidth(), bitmap.getHeight(), this);
                }
            } else {
                Toast.makeText(this, "Please select proper image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the images held by the view when the activity leaves the foreground; onResume
        // does not load them again.
        photoSortrView.unloadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataReceive(Object data) {
        try {
            if (data instanceof ImageResponseDTO) {
                ImageResponseDTO dto = (ImageResponseDTO) data;
                if (dto.isSucs()) {
                    PacketRequests.sendProfileOrCoverImage(dto, imageType, roleId, userProfile.getProfileType());
                    finish();
                } else {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(this, dto.getMg(), Toast.LENGTH_SHORT).show();
                }
            }
            DebugLog.errorLog("PhotoSortrActivity", data.toString());
        } catch (Exception ex) {
            DebugLog.printStackTrace("PhotoSortrActivity", ex);
        }
    }
}
