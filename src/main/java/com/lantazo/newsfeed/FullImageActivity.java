/*
 * Shows swipeable full-screen images from a list the caller passes in, starting at a given
 * position, and asks the server for details of the first image shown. startActivity packs the list
 * and position into the intent; onCreate reads them, builds the ViewPager over that list, then
 * sends the details request. The static currentActivity stops startActivity from launching while
 * an instance is open, and onDestroy clears it along with the static topLayout. The activity
 * registers for several packet actions, but onReceivedMessage does not act on them.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.adapter.FullImageAdapter;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.RoleLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class FullImageActivity extends AppCompatActivity implements PacketListener {
    String logTag = "FullImageActivity";
    /**
     * Set in onCreate and cleared in onDestroy; startActivity launches nothing while it is
     * non-null.
     */
    private static Activity currentActivity;
    private int[] actionTypes = {184, 1384, 181, 1381, 1183, 1383, 121, 246, 97};

    ViewPager viewPager;
    FullImageAdapter imagePagerAdapter;
    private ArrayList<ImageInfo> images;
    private LinkedHashMap<String, ImageInfo> imagesById;
    private View fullImageLayout, menuButton;
    private ProgressBar progressBar;
    private ImageInfo currentImage;
    private int feedType, wallOwnerType;
    private long utId;
    private String statusId;
    private int rootContentType, reserved = 0, privacy;

    private int pageSize = 10, feedCategory;
    /**
     * Static so that other classes can reach the top bar; onDestroy clears it so it does not
     * outlive this activity's views.
     */
    public static LinearLayout topLayout;
    private boolean reservedFlag = true, reservedFlagTwo = true;
    private String reservedText = "";
    int currentPosition;
    private UserRoleDto roleDto = new UserRoleDto();

    /**
     * Registration comes before the request that fetchCurrentImageDetails sends, so a reply can be
     * delivered. readIntentExtras must run before initViews, which builds the pager from images
     * and currentPosition. The window is set to full width on a black background.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionTypes, this);
        setContentView(R.layout.full_image_layout);
        currentActivity=this;
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        readIntentExtras();
        initViews();
        fetchCurrentImageDetails();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        fullImageLayout = findViewById(R.id.full_image_RL);
        menuButton = findViewById(R.id.full_image_menu_btn);
        progressBar = findViewById(R.id.fullImage_pdialog);
        viewPager = findViewById(R.id.full_image_view_pager);
        topLayout = findViewById(R.id.fullImageTopLL);
        setupViewPager();

        menuButton.setOnClickListener(new FullImageClickListener(FullImageActivity.this));
    }

    private void setupViewPager() {
        imagePagerAdapter = new FullImageAdapter(FullImageActivity.this, images);
        viewPager.setAdapter(imagePagerAdapter);
        // Opens at the position taken from the intent.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new FullImagePageListener(FullImageActivity.this));
    }

    private void readIntentExtras() {
        // Insertion-ordered map from image id to image, following list order; a repeated id keeps
        // the later image.
        imagesById = new LinkedHashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            roleDto = RoleLoader.loadRoleIdFromBundle(roleDto, extras);
            // Missing extras default to 0, or to null for statusID. startActivity sets only utId,
            // imgList, pos and privacy, so the other fields stay at these defaults.
            utId = extras.getLong("utId", 0);
            currentPosition = extras.getInt("pos", 0);
            privacy = extras.getInt("privacy");
            rootContentType = extras.getInt("rootCntnType", 0);
            feedCategory = extras.getInt("FdCategory");
            statusId = extras.getString("statusID", null);
            feedType = extras.getInt("feedType", 0);
            wallOwnerType = extras.getInt("wallOwnerType", 0);
            images = (ArrayList<ImageInfo>) extras.getSerializable("imgList");
            // Needs imgList to be present and to hold an entry at pos, or this throws.
            currentImage = images.get(currentPosition);
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                    ImageInfo image = images.get(i);
                    imagesById.put(image.getImageId(), image);
                }
            }
        }
    }

    /**
     * Reads the pager's current page and takes its image from the adapter, keeping currentPosition
     * and currentImage in step.
     */
    final void updateCurrentImage() {
        currentPosition = viewPager.getCurrentItem();
        currentImage = imagePagerAdapter.getImageDTOAtPosition(currentPosition);
    }

    /**
     * Opens ReportActivity for the given image, passing 3 as extSpmTp and the image id as
     * extSpmId.
     */
    final void onImageChanged(ImageInfo image) {
        startActivity(new Intent(this, ReportActivity.class).putExtra("extSpmTp", 3).putExtra("extSpmId", image.getImageId()));
    }

    /**
     * Sends one details request for the current image. When its id is in imagesById, the entry
     * there must also be non-null; otherwise only a non-null currentImage is needed. A null
     * currentImage throws at the first lookup, and the catch only logs it.
     */
    final void fetchCurrentImageDetails() {
        try {
            if (imagesById != null && imagesById.containsKey(currentImage.getImageId())) {
                ImageInfo image = imagesById.get(currentImage.getImageId());
                if (currentImage != null && image != null) {
                    PacketRequests.sendImageDetailsFetchRequest(currentImage.getImageId(), roleDto.getRoleId());
                }
            } else if (currentImage != null) {
                PacketRequests.sendImageDetailsFetchRequest(currentImage.getImageId(), roleDto.getRoleId());
            }

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Messages for the registered actions arrive here and are not handled.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes atr) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * After the default back handling, the screen leaves with a top-to-bottom animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.TOP_TO_BOTTOM);
    }

    /**
     * Unregisters with the same action array and clears both statics, so a later startActivity can
     * open a new instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionTypes, this);
        currentActivity = null;
        topLayout = null;
    }

    /**
     * privacy is read from the image at currentPostion, so the list must hold that index. utid and
     * roleDto go in as the "utId" and "extRoleDto" extras.
     */
    public static void startActivity(Activity from, ArrayList<ImageInfo> images, int currentPostion, UserRoleDto roleDto, long utid) {
        Intent i = new Intent(from, FullImageActivity.class);
        i.putExtra("extRoleDto", roleDto);
        i.putExtra("utId", utid);
        i.putExtra("imgList", images);
        i.putExtra("pos", currentPostion);
        i.putExtra("privacy", images.get(currentPostion).getPrivacy());
        // only start when no instance is currently open
        if (currentActivity == null) {
            ActivityNavUtils.startAnim(from, i, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
        }
    }

    @Override
    public void onLocalDataReceived(int id, Object value) {

    }
}
