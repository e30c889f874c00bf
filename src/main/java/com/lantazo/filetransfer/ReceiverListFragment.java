/*
 * Runs a Wi-Fi file-transfer screen in one of two roles, chosen by the "isreceive" argument. The
 * receiving side shows its own profile and either reconnects Wi-Fi or raises an open hotspot named
 * "RS…". The sending side scans for such hotspots, parses a numeric id from each SSID tail and
 * places up to five receivers as avatars on a radar around its own picture, paging through the
 * rest. Receivers and session events also come in through onFileInforReceived from
 * FileTransferManager's event handler; an accepted session ends in onSessionAccepted, which opens
 * the file-info screen. Callbacks and worker threads reach the views only through runOnUiThread
 * task objects. Listeners and the broadcast receiver are registered in onCreateView and onResume,
 * and undone in onPause and onDestroyView, which also turns off the hotspot or leaves the joined
 * network.
 */
package com.lantazo.filetransfer;

import static com.lantazo.log.DebugLog.debugLog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elmeTix.FileInfo;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.filetransfer.customview.BubbleLinearLayout;
import com.lantazo.filetransfer.customview.CircleShadowView;
import com.lantazo.filetransfer.customview.CircleView;
import com.lantazo.filetransfer.customview.RadarFriendView;
import com.lantazo.filetransfer.datamodel.FileInfoParcelable;
import com.lantazo.filetransfer.utils.Base64Codec;
import com.lantazo.filetransfer.utils.FileSizeCalculator;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.NetworkNameFormatter;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;
import com.lantazo.widgets.CircleImageView;
import com.lantazo.widgets.ProfileImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * onCreateView registers this fragment with DataPacketQueueProcessor for actionIds and with the
 * FileTransferManager event handler. It is also handed to networkChangeReceiver as its
 * network-change listener. onClick serves the header, hotspot, paging and bubble buttons.
 */
public class ReceiverListFragment extends Fragment implements View.OnClickListener,PacketListener, WifiStateListener, FileInfoReceivedListener {

    String fragmentTag = "ReceiverListFragment";
    /**
     * Public and static, and used as the log tag in identifyWifiNetworks and onReceivedMessage.
     */
    public static String receivedResponseTag = "ReceivedResponse";
    private String wifiLogTag = "ReceiverListWifiTAG";
    private String sendRequestTag = "SendingFileRequest";
    RecyclerView receiverListView;
    ImageView refreshButtonImage;
    String profileUrl;
    Button hotspotButton;
    TextView wifiNameText;
    RelativeLayout wifiLayout;
    /**
     * Every receiver currently known, whether found by a scan (which carries a ScanResult) or by
     * event type 1 (whose ScanResult is set to null). sendFileToReceiver picks the connection path
     * from that null check. resetReceiverList empties it.
     */
    ArrayList<FileTransferItem> receiverList;
    private LinearLayout backButtonLayout;
    WifiManager wifiManager;
    ImageView reloadImage;
    boolean isReceive;
    /**
     * prepareFriendData overwrites this with a friend id, and event type 11 sets it from the
     * manager's session info. onDestroyView sends its cancel request with whichever value was
     * written last.
     */
    private long presentSessionId;
    private Animation clickAnimation;
    WifiApHelper wifiApHelper;
    private WifiInfo connectionInfo;

    private ConnectivityManager connectivityManager;
    private WifiStateReceiver networkChangeReceiver;
    private NetworkInfo wifiNetworkInfo;
    ArrayList<FilePathSeriealize> selectedFilePaths;
    private String sessionTimestamp;
    private Base64Codec nameCodec;
    private TextView fullNameText;
    private ProfileImageView profileImageView;
    private TextView titleText;

    /**
     * Built in createWifiAccessPoint; stays null if building the name throws.
     */
    String accessPointSsid;
    com.lantazo.filetransfer.datamodel.UserProfile friendData;
    Dialog dismissDialog;
    Dialog confirmDialog;

    /**
     * Cleared and refilled on every identifyWifiNetworks pass, keyed by the decoded id string; a
     * later scan result with the same id replaces the earlier one.
     */
    private Map<String, ScanResult> scanResultMap = new HashMap<>();
    private String connectingPrefix = "Connecting to ";
    RelativeLayout rootLayout;
    RelativeLayout animLayout;

    CircleShadowView circleShadowView;

    /**
     * Both sizes go straight into RelativeLayout.LayoutParams, so they are pixels, not dp.
     */
    private final int smallCircleSize = 10;
    private final int largeCircleSize = 20;
    CircleView circleX;
    CircleView circleY;
    CircleView circleZ;
    CircleView pulseViewD;
    /**
     * Exactly five radar slots, which is why updateReceiverGraph shows at most five receivers and
     * onMoreReceiverClicked pages in steps of five.
     */
    RadarFriendView[] receiverViews = new RadarFriendView[5];
    float radius;
    float circleSize;

    final Point screenCenter = new Point();

    TextView userNameText;

    TextView sendCountText;
    ProfileImageView userProfileView;
    CanvasAnimationView animationView;
    RippleAnimation animationTimer;

    int imageWidth;
    int startX;
    int lastTouchX;
    int lastTouchY;
    int imageHeight;
    int offsetX;
    int offsetY;

    float zoomFactor = 1f;
    float centerX;
    float centerY;

    /**
     * Angles in radians: about π/2, 3π/2, 0 and π.
     */
    double halfPiAngle = 1.5708;
    double threeHalfPiAngle = 4.7124;
    double zeroAngle = 0.0;
    double piAngle = 3.1416;

    /**
     * Filled with eight multiples of π/4 by fillAngleList and shuffled once in sender mode;
     * getPosition walks it cyclically.
     */
    List<Double> angleList = new ArrayList<>();
    int positionIndex = 0;
    double baseAngle = 0.0;
    double maxAngle = 5.7124;
    double halfPi = 1.5708;
    double pi = 3.1416;
    double angleStep = 0.0102;

    TextView connectingFriendText;
    RelativeLayout connectFriendLayout;

    BubbleLinearLayout bubbleLayout;

    private Button bubbleSendFileButton;
    Button bubbleAddFriendButton;
    private TextView bubbleUserIdText;
    private ImageView bubbleProfileImage;
    ImageView rocketShip;
    ProgressBar progressBar;
    int progressCount = 0;
    /**
     * Created at field initialisation, so it is bound to the looper of the thread that constructs
     * the fragment.
     */
    Handler mainHandler = new Handler();
    Handler orbitHandler;
    boolean progressVisible = true;
    boolean bubbleShown = false;
    boolean isAndroid23Plus = false;
    /**
     * While true, updateReceiverGraph returns at once and the radar slots keep their current
     * contents.
     */
    boolean isUpdateBlocked = false;

    View.OnClickListener clickListener;

    boolean scanningInProgress = false;
    boolean shouldPost = true;
    boolean isFirstLoad = true;
    private int selectedIndex = 0;

    String savedNetworkSsid = "";

    private boolean isConnecting = false;

    Button moreReceiverButton;

    /**
     * Paging window: list items from RECEIVER_START_INDEX up to but excluding RECEIVER_END_INDEX
     * fill the five slots, and RECEIVER_EXTRA_COUNT is how many remain after the window.
     */
    int RECEIVER_SHOWING_COUNT = 0;
    int animationCount = 0;
    int RECEIVER_START_INDEX = 0;
    int RECEIVER_END_INDEX = 0;
    int RECEIVER_EXTRA_COUNT = 0;

    ImageButton moreReceiverImageButton;
    CircleImageView moreReceiverImage;
    FileInfoParcelable[] fileInfoParcelables;
    /**
     * The same array is passed when adding and when removing the DataPacketQueueProcessor
     * listener. onReceivedMessage acts only on action 127.
     */
    private int[] actionIds = {127, 204};
    /**
     * When true on the sending side, onDestroyView sends a cancel for presentSessionId; event type
     * 7 clears it.
     */
    boolean sessionRequested = false;
    /**
     * Set when Wi-Fi was on before the hotspot was raised, so that teardown starts
     * RestoreWifiTask.
     */
    private boolean wasWifiEnabled = false;

    @Override
    @SuppressLint("WifiManagerLeak")
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.receiverlist_fragment_layout, container, false);
        // Registered before any view exists, so packets may arrive while the fields below are
        // still null; onDestroyView removes the listener with the same actionIds.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

        clickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.click_animation);
        nameCodec = new Base64Codec();
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        wifiApHelper = new WifiApHelper(getActivity());
        connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured once here; onResume asks this object, not a fresh query, whether Wi-Fi is
        // connected.
        wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        networkChangeReceiver = new WifiStateReceiver();
        networkChangeReceiver.setNetworkChangeListener(this);

        hotspotButton = rootView.findViewById(R.id.hotspot_button);
        // Cleared for each new view. connectOpennetwork sets it after joining a receiver's
        // network, and createWifiAccessPoint clears it when the hotspot call reports failure.
        isOpenNetwork = false;
        wifiNameText = rootView.findViewById(R.id.wifi_name);
        userProfileView = rootView.findViewById(R.id.user_profile_view);
        reloadImage = rootView.findViewById(R.id.reload_image);
        reloadImage.setOnClickListener(this);
        reloadImage.setVisibility(View.GONE);
        animationView = rootView.findViewById(R.id.animation_view);
        animationTimer = new RippleAnimation(1500L, false);
        fullNameText = rootView.findViewById(R.id.user_name);
        profileImageView = rootView.findViewById(R.id.profile_imageview);
        titleText = rootView.findViewById(R.id.title_textview);
        connectingFriendText = rootView.findViewById(R.id.connecting_friend_txtview);
        rocketShip = rootView.findViewById(R.id.rocket_ship);
        rocketShip.setVisibility(View.GONE);
        backButtonLayout = rootView.findViewById(R.id.filetransfer_back_button);
        refreshButtonImage = rootView.findViewById(R.id.filetransfer_refresh_button);
        receiverListView = rootView.findViewById(R.id.receiverlist_recyclerview);
        wifiLayout = rootView.findViewById(R.id.wifi_layout);
        receiverListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        circleShadowView = rootView.findViewById(R.id.circleShadowView);
        connectFriendLayout = rootView.findViewById(R.id.connect_friend_txtview_layout);
        animLayout = rootView.findViewById(R.id.anim_layout);
        receiverList = new ArrayList<>();
        // getArguments() must be non-null. A missing "isreceive" key reads as false, which selects
        // the sending role.
        isReceive = getArguments().getBoolean("isreceive");
        // Encoded into the hotspot SSID by createWifiAccessPoint.
        sessionTimestamp = String.valueOf(System.currentTimeMillis());

        if (!isReceive) {

            circleShadowView.setVisibility(View.VISIBLE);

            selectedFilePaths = getArguments().getParcelableArrayList("filearray");

            // Filling and then shuffling means each sending screen places its first receivers at a
            // different random order of the eight directions.
            fillAngleList();
            Collections.shuffle(angleList);

            receiverListView.setVisibility(View.GONE);
            profileImageView.setVisibility(View.GONE);
            fullNameText.setVisibility(View.GONE);
            refreshButtonImage.setVisibility(View.VISIBLE);
            userProfileView.setVisibility(View.VISIBLE);

            // Only the sending role creates the bubble, paging and name views and the layout
            // listener, so those fields stay null for a receiver. The code that uses them (paging,
            // bubble send) is reached only from sender controls, or behind bubbleShown.
            initBubbleViews(rootView);
            isAndroid23Plus = Build.VERSION.SDK_INT >= 23;
            loadUserProfileImage(userProfileView);
        } else {
            circleShadowView.setVisibility(View.GONE);
            // The receiving role shows the radar animation instead of the receiver radar.
            play();

            profileImageView.setVisibility(View.VISIBLE);
            fullNameText.setText(UserHelper.getUserFullName());
            titleText.setText("Waiting to receive file...");
            receiverListView.setVisibility(View.GONE);
            refreshButtonImage.setVisibility(View.GONE);
            userProfileView.setVisibility(View.GONE);
            loadUserProfileImage(profileImageView);
        }

        progressBar = rootView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        // The progress bar and its timer thread run only for the sender, who waits on scan
        // results.
        if (!isReceive) startProgress();

        backButtonLayout.setOnClickListener(this);
        refreshButtonImage.setOnClickListener(this);
        hotspotButton.setOnClickListener(this);

        // A second registration path, separate from DataPacketQueueProcessor;
        // unregisterActionListener undoes it.
        FileTransferEventHandler eventListener = FileTransferManager.getInstance().getFiletransferEventListener();
        if (eventListener != null) {
            eventListener.addActionReceiveListener(this);
        }

        // Tells the shared manager which role this device plays; sendFileToReceiver reads it back
        // for logging.
        FileTransferManager.getInstance().setUserState(isReceive);

        debugLog(fragmentTag, "  ");
        return rootView;
    }

    /**
     * Does nothing when no profile is stored. Otherwise it passes the trimmed image URL together
     * with name, colour and update time, so the loader can draw a fallback when there is no
     * picture.
     */
    private void loadUserProfileImage(ProfileImageView pImageView){
        UserProfile userProfile = UserHelper.getUserProfile();
        if (userProfile != null) {
            debugLog(fragmentTag, "===== " + userProfile.getProfileImage().trim());
            ProfileImageLoader.setImageFromProfile(Glide.with(getActivity()), pImageView, userProfile.getProfileImage().trim(), userProfile.getFullName(), userProfile.getProfileColor(), userProfile.getUpdateTime());
        }
    }


    /**
     * Resets the counter and bar, then starts ProgressTimerTask on a new thread; each call starts
     * one more thread.
     */
    final void startProgress() {
        debugLog(fragmentTag, "showProgress called.....");
        progressCount = 0;
        progressVisible = true;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        reloadImage.setVisibility(View.GONE);

        Thread progressThread = new Thread(new ProgressTimerTask(this));
        progressThread.start();
    }

    /**
     * Appends, so a second call would double the list; onCreateView calls it once, in the sender
     * branch.
     */
    void fillAngleList() {
        Double[] arr = {2.3562, 5.4978, 0.7854, 3.927, 1.5708, 4.7124, 0.0, 3.1416};

        for (int i = 0; i < arr.length; i++) {
            angleList.add(arr[i]);
        }
    }

    private void initBubbleViews(View rootView) {
        moreReceiverButton = rootView.findViewById(R.id.more_receiver_btn);
        moreReceiverButton.setOnClickListener(this);
        moreReceiverImageButton = rootView.findViewById(R.id.more_receiver_img_btn);
        moreReceiverImageButton.setOnClickListener(this);
        moreReceiverImage = rootView.findViewById(R.id.more_receiver_image);
        moreReceiverImage.setOnClickListener(this);
        userNameText = rootView.findViewById(R.id.ro_user_name);
        userNameText.setVisibility(View.VISIBLE);
        sendCountText = rootView.findViewById(R.id.ro_send_file_count);
        sendCountText.setVisibility(View.VISIBLE);
        bubbleLayout = rootView.findViewById(R.id.bubble_layout);
        bubbleAddFriendButton = rootView.findViewById(R.id.bubble_add_friend);
        bubbleAddFriendButton.setOnClickListener(this);
        bubbleSendFileButton = rootView.findViewById(R.id.bubble_send_file);
        bubbleSendFileButton.setOnClickListener(this);
        bubbleUserIdText = rootView.findViewById(R.id.bubble_user_id);
        bubbleProfileImage = rootView.findViewById(R.id.bubble_profile_image);

        rootLayout = rootView.findViewById(R.id.root_layout);
        // The geometry fields read by layoutSendingViews (radius, centerX, centerY, imageWidth,
        // imageHeight) must hold measured values before it runs; listening for the layout of
        // circleShadowView gives the point where the sizes are known.
        ViewTreeObserver viewTreeObserver = circleShadowView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutSizeListener(this));


        // The five slot views start hidden and are not yet in any layout; layoutSendingViews adds
        // them to rootLayout, and updateReceiverGraph shows them.
        for (int i = 0; i < 5; i++) {
            receiverViews[i] = new RadarFriendView(getActivity());
            receiverViews[i].setVisibility(View.GONE);
        }

    }

    /**
     * Registers MeasureLayoutListener on rootLayout so work can wait until that layout has been
     * measured.
     */
    final void observeRootLayout() {
        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new MeasureLayoutListener(this));
    }

    /**
     * setX/setY place the view's top-left corner on the polar point, so the dot sits slightly
     * right of and below the exact point.
     */
    private void addCircleView(CircleView circleView, int width, int height, float radius, double angle) {
        circleView.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        Position outerPosition = computePosition(centerX, centerY, radius, angle);
        circleView.setX(outerPosition.posX);
        circleView.setY(outerPosition.posY);
        rootLayout.addView(circleView);
        rootLayout.invalidate();
    }

    /**
     * Only when shouldPost is set, it posts AnimateOrbitTask on a new Handler bound to the calling
     * thread's looper.
     */
    private void scheduleLayout() {
        if (shouldPost) {
            orbitHandler = new Handler();
            orbitHandler.post(new AnimateOrbitTask(this));
        }
    }


    /**
     * Adds four orbit dots, all starting at 3π/4 (2.3562), two on the outer ring at 3×radius and
     * two on the inner ring at 2×radius, then the five receiver avatars. It also gives reloadImage
     * the shared clickListener, which must already be set by initClickListener, or the reload
     * image gets a null listener.
     */
    final void layoutSendingViews() {
        reloadImage.setOnClickListener(clickListener);
        circleX = new CircleView(getActivity());
        circleY = new CircleView(getActivity());
        circleZ = new CircleView(getActivity());

        pulseViewD = new CircleView(getActivity());

        addCircleView(circleX, smallCircleSize, smallCircleSize, radius * 3f, 2.3562);
        addCircleView(circleY, largeCircleSize, largeCircleSize, radius * 3f, 2.3562);
        addCircleView(circleZ, smallCircleSize, smallCircleSize, radius * 2f, 2.3562);
        addCircleView(pulseViewD, largeCircleSize, largeCircleSize, radius * 2f, 2.3562);

        scheduleLayout();

        float timerInterval = radius;
        userNameText.setText(UserHelper.getUserFullName());

        debugLog(fragmentTag, "Total File Count = " + com.lantazo.filetransfer.utils.FileTransferManager.getInstance().getSelectedItemToSend().size());

        int fileCount = com.lantazo.filetransfer.utils.FileTransferManager.getInstance().getSelectedItemToSend().size();
        // Examples: 1 gives "1 file", 3 gives "3 files", and 0 gives "0 file".
        String fileCountText = fileCount > 1 ? fileCount + " files" : fileCount + " file";
        sendCountText.setText(fileCountText);

        // Integer division: an imageWidth of 101 gives 50. Subtracting it from both x and y
        // centres a square avatar on the polar point; the width is used for both axes.
        float xFactor = imageWidth / 2;

        // Each getPosition call takes the next shuffled angle, so the five avatars use five
        // different directions out of the eight. The first four sit on the 3×radius ring and the
        // last on the 2×radius ring.
        Position receiverPosition = computePosition(centerX, centerY, radius * 3f, angleList.get(getPosition()));
        addRadarFriendView(receiverViews[0], centerX, centerY - 150, xFactor, receiverPosition.posX - xFactor, receiverPosition.posY - xFactor, imageWidth, imageHeight, R.drawable.a_dummy1);
        receiverPosition = computePosition(centerX, centerY, radius * 3f, angleList.get(getPosition()));
        addRadarFriendView(receiverViews[1], centerX, centerY - 150, xFactor, receiverPosition.posX - xFactor, receiverPosition.posY - xFactor, imageWidth, imageHeight, R.drawable.a_dummy1);
        receiverPosition = computePosition(centerX, centerY, radius * 3f, angleList.get(getPosition()));
        addRadarFriendView(receiverViews[2], centerX, centerY - 150, xFactor, receiverPosition.posX - xFactor, receiverPosition.posY - xFactor, imageWidth, imageHeight, R.drawable.a_dummy1);
        receiverPosition = computePosition(centerX, centerY, radius * 3f, angleList.get(getPosition()));
        addRadarFriendView(receiverViews[3], centerX, centerY - 150, xFactor, receiverPosition.posX - xFactor, receiverPosition.posY - xFactor, imageWidth, imageHeight, R.drawable.a_dummy1);
        receiverPosition = computePosition(centerX, centerY, radius * 2f, angleList.get(getPosition()));
        addRadarFriendView(receiverViews[4], centerX, centerY - 150, xFactor, receiverPosition.posX - xFactor, receiverPosition.posY - xFactor, imageWidth, imageHeight, R.drawable.a_dummy1);

    }

    /**
     * Returns the current index and then advances it, wrapping before it reads past the end. With
     * eight angles, the call after index 7 sees 8, resets to 0 and returns 0.
     */
    public int getPosition() {
        if (positionIndex >= angleList.size()) positionIndex = 0;
        debugLog(fragmentTag, "getPosition == " + positionIndex);
        return positionIndex++;
    }

    /**
     * Plain polar-to-screen conversion. Screen y grows downward, so angle π/2 lies below the
     * centre: centre (100, 200), radius 50 and angle π/2 give (100, 250).
     */
    final Position computePosition(float centerX, float centerY, float radius, double angleInRadian) {
        Position position = new Position();
        position.posX = (float) (centerX + radius * Math.cos(angleInRadian));
        position.posY = (float) (centerY + radius * Math.sin(angleInRadian));
        return position;
    }

    /**
     * The size is applied to the inner ProfileImageView, not to the RadarFriendView, which is
     * placed only through setX/setY. Each avatar starts with the given drawable until
     * updateReceiverGraph sets a real image.
     */
    private void addRadarFriendView(RadarFriendView radarFriendView, float centerX, float centerY, float radius, float x, float y, int width, int height, int dummyMipmap) {

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        ProfileImageView circleImageView = radarFriendView.getProfileImageView();
        circleImageView.setLayoutParams(lp);
        radarFriendView.setX(x);
        radarFriendView.setY(y);
        circleImageView.setImage(getActivity().getResources().getDrawable(dummyMipmap));
        circleImageView.setOnClickListener(clickListener);
        rootLayout.addView(radarFriendView);
        radarFriendView.invalidate();

    }


    /**
     * The slot number plus the current page start gives the list index. On the second page (start
     * 5), slot 2 maps to receiverList item 7. That index is also stored in selectedIndex, which
     * the bubble send button reuses.
     */
    void onReceiverClicked(int radarFriendViewPos) {
        debugLog(fragmentTag, "clickListener called === " + radarFriendViewPos);
        float pX = receiverViews[radarFriendViewPos].getX();
        float pY = receiverViews[radarFriendViewPos].getY();
        selectedIndex = RECEIVER_START_INDEX + radarFriendViewPos;
        sendFileToReceiver(selectedIndex);
    }

    final void initClickListener() {
        clickListener = new ProfileClickListener(this);
    }



    /**
     * Can be called from worker threads; the text change itself runs on the UI thread through
     * ShowConnectingStateTask.
     */
    void showStatusText(String status) {
        getActivity().runOnUiThread(new ShowConnectingStateTask(this, status));
    }

    void updateUiOnMain() {

        getActivity().runOnUiThread(new ShowIdleStateTask(this));


    }

    /**
     * First resets presentSessionId and friendData through prepareFriendData, then forwards the
     * second argument to ShowStatusTask. sendFileToReceiver passes the friend's name in that
     * position.
     */
    public void sendREquestSucces(long friendId, String profileUrl) {
        prepareFriendData(friendId);
        getActivity().runOnUiThread(new ShowStatusTask(this, profileUrl));
    }




    /**
     * Remembers the current SSID before switching, so teardown has a network to return to. The
     * configuration is open, with no key management. The device drops its current link, enables
     * the new network while disabling the others, and reconnects. isOpenNetwork becomes true only
     * when none of those three calls throws.
     */
    public void connectOpennetwork(ScanResult network) {
        debugLog(fragmentTag, "connectOpennetwork called ");
        saveCurrentSsid();
        WifiConfiguration conf = new WifiConfiguration();
        debugLog(fragmentTag, "network.SSID ===== " + network.SSID);
        conf.SSID = NetworkNameFormatter.networkNamecreate(network.SSID).trim();
        debugLog(fragmentTag, "conf.SSID ====== " + conf.SSID + " length = " + conf.SSID.length());
        conf.status = WifiConfiguration.Status.ENABLED;
        conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        int wcgId = wifiManager.addNetwork(conf);
        try {
            wifiManager.disconnect();
            wifiManager.enableNetwork(wcgId, true);
            wifiManager.reconnect();
            isOpenNetwork = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for connectivity changes and finished scans. onPause unregisters it, and
     * registration errors are ignored.
     */
    private void registerNetworkReceiver() {
        debugLog(fragmentTag, "registerNetworkChangeReceiver called +++++++ ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        try {
            getActivity().registerReceiver(networkChangeReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        registerNetworkReceiver();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean isPreferredModeWifi = prefs.getBoolean("settings_prefer_wifi_mode", false);
        debugLog(fragmentTag, "onResume isPreferredModeWifi == " + isPreferredModeWifi);

        if (isReceive) {

            // Receiving role with Wi-Fi already connected. Unless the "settings_prefer_wifi_mode"
            // preference is on, ReconnectWifiTask runs on a background thread; with the preference
            // on, only the button text changes.
            if (wifiManager.isWifiEnabled() && wifiNetworkInfo.isConnected()) {

                if (!isPreferredModeWifi) {
                    Thread wifiConnectThread = new Thread(new ReconnectWifiTask(this));
                    wifiConnectThread.start();
                    hotspotButton.setText(getActivity().getResources().getString(R.string.connectios));
                } else
                    hotspotButton.setText(getActivity().getResources().getString(R.string.switch_to_hotspot));
            } else if (!wifiApHelper.isWifiApEnabled()) {

                Thread createAccessPointThread = new Thread(new WifiAccessPointStarter(this));
                createAccessPointThread.start();
                hotspotButton.setText(getActivity().getResources().getString(R.string.connectios));
            }
        } else {
            // The sending role needs Wi-Fi on for scanning, so it is switched on when it is off.
            hotspotButton.setText(getActivity().getResources().getString(R.string.connectios));
            if (!wifiManager.isWifiEnabled())
            {
                wifiManager.setWifiEnabled(true);
            }
        }
        // Runs on every resume, so coming back to the screen always clears the receivers and scans
        // again.
        resetReceiverList();

    }



    /**
     * Returns true when either the GPS or the network location provider is enabled, and false only
     * when both are off.
     */
    private boolean isLocationEnabled() {
        debugLog(fragmentTag, "checkLocationService");
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            debugLog(fragmentTag, "checkLocationService True");
            return false;
        }
        return true;
    }

    /**
     * Returns early while scanningInProgress is set. The location check runs on the calling thread
     * and its result goes to WifiScanTask, which runs on a new thread.
     */
    private void scanNetworks() {
        if (scanningInProgress) return;
        boolean enabled = isLocationEnabled();

        Thread wifiScannerThread = new Thread(new WifiScanTask(this, enabled));
        wifiScannerThread.start();
    }

    /**
     * Marks the scan finished, then lets LocationDialogShower decide on the UI thread what to
     * show.
     */
    final void markScanFinished() {
        scanFinished = true;
        getActivity().runOnUiThread(new LocationDialogShower(this));
    }

    /**
     * Returns "" rather than null when Wi-Fi is not connected or there is no connection info. The
     * SSID string is exactly what WifiInfo.getSSID reports.
     */
    private String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                ssid = connectionInfo.getSSID();
                DebugLog.debugLog(fragmentTag, "getCurrentSsid = " + ssid);

            }
        }
        if (ssid == null) ssid = "";
        return ssid;
    }

    /**
     * Called before joining a receiver's network and before raising the hotspot, so teardown knows
     * the earlier network.
     */
    private void saveCurrentSsid() {
        savedNetworkSsid = getCurrentSsid(getActivity());
        DebugLog.debugLog(fragmentTag, "saveLatestNetworkConfig = " + savedNetworkSsid);
    }


    /**
     * Creates an open hotspot through the hidden setWifiApEnabled method, found by name among
     * WifiManager's declared methods. The wait loop below blocks the calling thread until the
     * access point reports enabled, so this belongs on a worker thread. On success
     * StatusTextUpdater runs on the UI thread, if the fragment is still attached; a false result
     * clears isOpenNetwork. Reflection errors are printed and skipped.
     */
    public void createWifiAccessPoint(Context context) {

        if (wifiManager.isWifiEnabled()) {
            saveCurrentSsid();
            wasWifiEnabled = true;
        }

        Method[] methods = wifiManager.getClass().getDeclaredMethods();

        String randomUuid = UUID.randomUUID().toString();
        DebugLog.debugLog("hotspot", " createWifiAccessPoint2 " + randomUuid + "  " + sessionTimestamp);
        try {
            // "RS", three UUID characters and "-" make a six-character prefix, which is what
            // identifyWifiNetworks strips with substring(6). A UUID starting "3f2a" gives "RS3f2-"
            // followed by the encoded timestamp.
            accessPointSsid = "RS" + randomUuid.substring(0, 3).trim() + "" + "-" + nameCodec.encodedata(sessionTimestamp);
            DebugLog.debugLog("hotspot", " createWifiAccessPoint2 " + accessPointSsid);

        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Method method : methods) {
            if (method.getName().equals("setWifiApEnabled")) {
                WifiConfiguration netConfig = new WifiConfiguration();
                DebugLog.debugLog("addNewData", " createWifiAccessPoint2 " + netConfig.SSID);
                netConfig.SSID = accessPointSsid;
                netConfig.networkId = 125679;
                netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                try {
                    boolean isApcreated = (boolean) method.invoke(wifiManager, netConfig, true);
                    for (Method isWifiApEnabledmethod : methods) {
                        if (isWifiApEnabledmethod.getName().equals("isWifiApEnabled")) {
                            // busy-wait until the access point reports enabled
                            while (!(boolean) isWifiApEnabledmethod.invoke(wifiManager)) ;
                            for (Method apStateMethod : methods) {
                                if (apStateMethod.getName().equals("getWifiApState")) {
                                    int apstate;
                                    apstate = (int) apStateMethod.invoke(wifiManager);

                                }
                            }

                        }

                    }
                    if (isApcreated) {
                        if (getActivity() != null)
                            getActivity().runOnUiThread(new StatusTextUpdater(this));
                    } else isOpenNetwork = false;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both branches post to the UI thread through getActivity(), so the fragment must still be
     * attached when this is called.
     */
    @Override
    public void networkConnected(Boolean isConnected) {

        if (isConnected) {

            getActivity().runOnUiThread(new WifiNameUpdater(this));

        } else {

            getActivity().runOnUiThread(new NoNetworkUpdater(this));

        }

    }

    /**
     * Rebuilds receiverList from the latest scan results, then posts the list refresh.
     */
    @Override
    public void scanreasult() {
        debugLog(fragmentTag, "scanreasult Called ++++++ scanningOnProgress = " + scanningInProgress);
        identifyWifiNetworks();
        refreshReceiverList();
    }


    /**
     * Also caches the connection info in the field. Returns the SSID exactly as reported, or
     * "none" when it is null.
     */
    public String getWifiName() {


        connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo.getSSID() != null)
            return connectionInfo.getSSID().toString();
        else return "none";
    }

    /**
     * Maps scan results to receivers. For each SSID starting with "RS" and at least six characters
     * long, the tail is decoded and parsed as a long id. Entries that fail are skipped, and an id
     * not yet in receiverList is added with its ScanResult.
     */
    void identifyWifiNetworks() {
            debugLog(fragmentTag, "networkTraverseAndIdentify");
            scanResultMap.clear();
            List<ScanResult> scan_list = wifiManager.getScanResults();
            debugLog(receivedResponseTag, "scan_list.size() == " + scan_list.size());
            for (ScanResult scanResult : scan_list) {
                debugLog(receivedResponseTag, "i.SSID == " + scanResult.SSID);
                if (scanResult.SSID != null && (!scanResult.capabilities.contains("WPA") || !scanResult.capabilities.contains("WPA2"))) {
                    // An SSID of exactly six characters leaves an empty tail; parsing it fails and
                    // the entry is skipped by the catch below.
                    if (scanResult.SSID.startsWith("RS") && scanResult.SSID.length() >= 6) {
                        debugLog(fragmentTag, "networkTraverseAndIdentify : SSID == " + scanResult.SSID);
                        // the part after the six-character prefix holds the encoded user id
                        String ssid = scanResult.SSID.substring(6, scanResult.SSID.length());
                        String decodedUserId;
                        long decodedId;
                        try {
                            decodedUserId = nameCodec.decode(ssid);
                            decodedId = Long.parseLong(decodedUserId.toString().trim());
                        } catch (Exception e) {
                            debugLog(sendRequestTag, "name in exception:" + ssid);
                            continue;
                        }
                        debugLog("scanreasult", "networkTraverseAndIdentify : before " + decodedUserId);
                        boolean isExist = false;

                        // Only sets the flag, so the same id found again keeps its first list
                        // entry; the map below still takes the newer ScanResult.
                        for (int j = 0; j < receiverList.size(); j++) {
                        try {
                            if (receiverList.get(j).getFriendId().equals(Long.parseLong(decodedUserId.toString().trim()))) {
                                    debugLog(sendRequestTag, "networkTraverseAndIdentify :" + decodedUserId);
                                    isExist = true;

                        }
                        } catch (Exception e) {
                           debugLog(sendRequestTag, "name in exception:" + decodedUserId);
                        }
                      }

                    if (!isExist) {
                        FileTransferItem transferItem = new FileTransferItem();
                        transferItem.setFriendId(decodedId);
                        // prepareFriendData also overwrites presentSessionId and friendData, and
                        // the new entry's name is read from that freshly built profile.
                        prepareFriendData(decodedId);
                        transferItem.setFriendName(friendData.getFirstName());
                        transferItem.setScanResult(scanResult);
                        receiverList.add(transferItem);
                    }
                        scanResultMap.put(decodedUserId, scanResult);

                }
            }



        }
    }

    /**
     * Posted to animationView so RadarAnimationSetup runs after the view is attached and measured.
     */
    public void play() {
        animationView.post(new RadarAnimationSetup(this));
    }


    /**
     * The sender path (event 7) passes false/false, and the incoming-file path (event 11) passes
     * true/true. The launch itself happens on the UI thread.
     */
    void onSessionAccepted(boolean isIncomingSession, Long sessionId, boolean isSessionOpen) {
        isConnecting = true;
        getActivity().runOnUiThread(new FileInfoFragmentLauncher(this, sessionId, isIncomingSession, isSessionOpen));
    }

    /**
     * Skipped when the fragment is detached, because events may still arrive after the activity is
     * gone.
     */
    private void refreshReceiverList() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new FileListUpdater(this));
    }

    /**
     * Example with 12 receivers and the first page showing (START 0, END 5, EXTRA 7). Click one:
     * START becomes 5; EXTRA 7 > 5, so END = 10, EXTRA = 2 and the label reads "+ 2 more". Click
     * two: START becomes 10; EXTRA 2 ≤ 5, so END = 12 and the button gives way to the image
     * button.
     */
    private void onMoreReceiverClicked() {
        isFirstVisit = false;
        if (RECEIVER_EXTRA_COUNT == 0) {
            moreReceiverButton.setVisibility(View.GONE);
            moreReceiverImageButton.setVisibility(View.VISIBLE);
        }

        RECEIVER_START_INDEX += 5;
        if (RECEIVER_EXTRA_COUNT <= 5) {
            debugLog(fragmentTag, "RECEIVER_EXTRA_COUNT <= 5 === " + RECEIVER_EXTRA_COUNT);
            moreReceiverButton.setVisibility(View.GONE);
            moreReceiverImageButton.setVisibility(View.VISIBLE);
            RECEIVER_END_INDEX = receiverList.size();
        } else {
            debugLog(fragmentTag, "RECEIVER_EXTRA_COUNT <= 5 Else === " + RECEIVER_EXTRA_COUNT);
            RECEIVER_EXTRA_COUNT = receiverList.size() - RECEIVER_START_INDEX;
            RECEIVER_END_INDEX = RECEIVER_START_INDEX + 5;
            RECEIVER_EXTRA_COUNT = receiverList.size() - RECEIVER_END_INDEX;
            moreReceiverButton.setText("+ " + RECEIVER_EXTRA_COUNT + " more");
        }

        updateReceiverGraph(receiverList, RECEIVER_START_INDEX, RECEIVER_END_INDEX);
    }

    /**
     * hotspotOpened is read in onDestroyView to decide whether to restore Wi-Fi; isFirstVisit is
     * cleared once the user pages.
     */
    boolean hotspotOpened = false;
    boolean isFirstVisit = true;

    /**
     * Hides all five slots and then refills them from startIndex. The loop is bounded by the
     * RECEIVER_START_INDEX..RECEIVER_END_INDEX window, by five slots and by the end of
     * receiverList. With START 5, END 10, startIndex 5 and 12 entries, slots 0–4 get items 5–9.
     */
    void updateReceiverGraph(ArrayList<FileTransferItem> someReceiverList, int startIndex, int endIndex) {

        debugLog(fragmentTag, " updateReceiverGraph size == " + someReceiverList.size() + "StartIndex = " + startIndex + " lastIndex = " + endIndex);

        if (isUpdateBlocked) return;

        if (someReceiverList == null) return;

        for (int j = 0; j < 5; j++) {
            receiverViews[j].setVisibility(View.GONE);
        }
        int receiverIndex = RECEIVER_START_INDEX;
        for (int count = 0; receiverIndex < RECEIVER_END_INDEX && startIndex < receiverList.size(); receiverIndex++) {

            if (count >= 5) break;
            FileTransferItem transferItem = someReceiverList.get(startIndex);

            debugLog(fragmentTag, " cnt = " + count + " url = " + transferItem.getFriendProfileUrl() + " name = " + transferItem.getFriendId());
            receiverViews[count].setVisibility(View.VISIBLE);
            receiverViews[count].setProfileName(transferItem.getFriendName());
            receiverViews[count].setProfileImage(transferItem);
            receiverViews[count].setUserId(String.valueOf(transferItem.getFriendId()));
            receiverViews[count].setPlatformType(transferItem.getPlatformType());

            // Every visible slot re-enables its add-friend control each time the graph is redrawn.
            receiverViews[count].setIsAddFriendDisabled(false);
            // status icon by platform type
            switch (transferItem.getPlatformType()) {
                case 2:
                    receiverViews[count].setProfileOnlineStatus(R.drawable.device_android);
                    break;
                case 3:
                    receiverViews[count].setProfileOnlineStatus(R.drawable.device_ios);
                    break;
                case 4:
                    receiverViews[count].setProfileOnlineStatus(R.drawable.device_mac);
                    break;
                case 6:
                    receiverViews[count].setProfileOnlineStatus(R.drawable.device_windows);
                    break;
                default:
                    receiverViews[count].setProfileOnlineStatus(R.drawable.device_android);
            }

            startIndex++;
            count++;

        }


    }

    /**
     * Hides any open bubble first, so it cannot point at a list entry about to be cleared. It then
     * empties and redraws the list, asks the manager to start finding friends again, and on the
     * sending side starts a new Wi-Fi scan.
     */
    void resetReceiverList() {
        if (bubbleShown) {
            bubbleLayout.setVisibility(View.GONE);
            bubbleShown = false;
        }
        receiverList.clear();
        refreshReceiverList();
        FileTransferManager.getInstance().stratFindFriendId();
        if (!isReceive)
            scanNetworks();
    }

    /**
     * Only checks that the list is non-empty, so pos must already be a valid index. Receivers
     * without a ScanResult are contacted by a session request through the manager, with a toast if
     * it cannot be sent. Those found by a scan are joined directly through their open network
     * after the status is shown.
     */
    private void sendFileToReceiver(int pos) {
        if (receiverList.size() > 0) {

            if (receiverList.get(pos).getScanResult() == null) {
                debugLog(fragmentTag, "sendingFileGraphView : pos " + pos + " getScanResult() == NULL");
                if (!FileTransferManager.getInstance().sendCreateSessionRequest(receiverList.get(pos).getFriendId())) {
                    Toast.makeText(getActivity(), "Failed to send request USER", Toast.LENGTH_LONG).show();
                }
                else {
                    sendREquestSucces(receiverList.get(pos).getFriendId(), receiverList.get(pos).getFriendName());
                }

            } else {
                isConnecting = false;
                sendREquestSucces(receiverList.get(pos).getFriendId(), receiverList.get(pos).getFriendName());
                debugLog(fragmentTag, "sendingFileGraphView : pos " + pos + " connectOpennetwork : " + receiverList.get(pos).getScanResult());
                int userState = FileTransferManager.getInstance().getUserState();
                debugLog(fragmentTag, "user state in else block ==  " + userState);
                connectOpennetwork(receiverList.get(pos).getScanResult());

            }
        } else
            debugLog(fragmentTag, "Return from sendingFileGraphView == receiverListArray.size "+receiverList.size());

    }


    /**
     * Hotspot button: a receiver that has not joined an open network starts the hotspot on a new
     * thread; in every other case a connect dialog is shown with NoOpClickListener.
     */
    @Override
    public void onClick(View view) {

        debugLog(fragmentTag, "onClick called ++++++++++++++++++ ");

        switch (view.getId()) {
            case R.id.bubble_send_file:
                bubbleSendFileButton.startAnimation(clickAnimation);
                sendFileToReceiver(selectedIndex);
                break;

            case R.id.filetransfer_back_button:
                getActivity().finish();
                break;

            case R.id.more_receiver_btn:
                onMoreReceiverClicked();
                break;

            case R.id.filetransfer_refresh_button:
                resetReceiverList();
                break;

            case R.id.hotspot_button:
                NoOpClickListener somethingListener = new NoOpClickListener(this);
                if (!isOpenNetwork && isReceive) {
                    Thread wifiAccessPointCreateThread = new Thread(new WifiHotspotStarter(this));
                    wifiAccessPointCreateThread.start();
                    hotspotButton.setText(getActivity().getResources().getString(R.string.connectios));
                }
                else getActivity().runOnUiThread(new ShowConnectDialogTask(this,somethingListener));

                break;

        }
    }

    /**
     * Dispatches transfer events by numeric type. Each UI change is posted to the UI thread, so
     * getActivity() must be non-null for types 1, 6, 7, 15, 11 and 16.
     */
    @Override
    public void onFileInforReceived(int transferType, FileTransferItem fileTransferPacketDto) {
        debugLog(fragmentTag, "LIst   onFileInforReceived :" + transferType);
        switch (transferType) {
            case 1:{
                    debugLog(fragmentTag, "FileTransferConstant.ADD_RECEIVER : isOpenNetwork = " + isOpenNetwork + " isReceive = " + isReceive + " receiverListArray.size() = " + receiverList.size());
                    // Before this device has joined an open network, a new receiver is added only
                    // when its id is not listed yet and isReceived() is true. Its ScanResult is
                    // cleared, so a later tap uses the session-request path.
                    if (!isOpenNetwork) {
                        boolean isReceiverInList = false;
                        for (int i = 0; i < receiverList.size(); i++) {
                            if (receiverList.get(i).getFriendId().equals(fileTransferPacketDto.getFriendId())) {
                                isReceiverInList = true;
                            }
                        }
                        if (!isReceiverInList) {
                            debugLog(fragmentTag, "ADD_RECEIVER " + receiverList.size() + " cgv ");
                            fileTransferPacketDto.setScanResult(null);
                            if (fileTransferPacketDto.isReceived()) {
                                debugLog(fragmentTag, "ADD_RECEIVER bug check " + receiverList.size() + " cgv ");
                                receiverList.add(fileTransferPacketDto);

                                if (!isReceive) {
                                    debugLog(fragmentTag, " uupdateReceiverGraph +++++++");

                                }
                                refreshReceiverList();
                            }
                        }
                    } else if (!isReceive) {
                        debugLog(fragmentTag, "ADD_RECEIVER " + receiverList.size() + "  " + isOpenNetwork + "  " + fileTransferPacketDto.getFriendId());
                        getActivity().runOnUiThread(new ReceiverFoundTask(this,fileTransferPacketDto));
                    }
                }break;

            // Uses return instead of break, which has the same effect because nothing follows the
            // switch.
            case 6: {
                    debugLog(fragmentTag, "ReceiverListFragment SESSION_REQ_RECEIVE :" + transferType + "  " + fileTransferPacketDto.getFriendId() + " url = " + fileTransferPacketDto.getFriendProfileUrl());
                    profileUrl = fileTransferPacketDto.getFriendProfileUrl();
                    prepareFriendData(fileTransferPacketDto.getFriendId());
                    getActivity().runOnUiThread(new IncomingConnectTask(this,fileTransferPacketDto));

                }return;

            case 27:{
                    debugLog(fragmentTag, "FileTransferConstant.SESSION_CREATED_BY_FRIEND : url = " + fileTransferPacketDto.getFriendProfileUrl());
                    profileUrl = fileTransferPacketDto.getFriendProfileUrl();
                }break;

            // Any response ends the pending request. Accepted responses open the file-info screen
            // as the sender; rejected ones show a notice.
            case 7: {
                    debugLog(fragmentTag, "SESSION_RES_RECEIVE :" + transferType + "  " + fileTransferPacketDto.getFriendId() + "url = " + fileTransferPacketDto.getFriendProfileUrl());
                    sessionRequested = false;
                    profileUrl = fileTransferPacketDto.getFriendProfileUrl();
                    if (fileTransferPacketDto.isAccepted()) {
                        debugLog(fragmentTag, " : fileTransferPacketDto.isAccepted() " + fileTransferPacketDto.isAccepted());
                        onSessionAccepted(false, fileTransferPacketDto.getFriendId(),false);
                    } else {
                        debugLog(fragmentTag, " : fileTransferPacketDto.isAccepted() " + fileTransferPacketDto.isAccepted());
                        getActivity().runOnUiThread(new RejectedNotifyTask(this,fileTransferPacketDto));
                    }

                }break;

            // Dismisses dismissDialog only when it exists and is showing.
            case 14: {
                    if (dismissDialog != null && dismissDialog.isShowing())
                        dismissDialog.dismiss();
                }
                break;

            // If several entries share the id, the last one found is removed. With no match, the
            // new placeholder object is passed to remove instead.
            case 15: {
                    debugLog(fragmentTag, "ONFRIEND_BYE : getFriendId = " + fileTransferPacketDto.getFriendId());
                    if (bubbleShown)
                        getActivity().runOnUiThread(new HideProgressTask(this));

                    FileTransferItem disconnectedItem = new FileTransferItem();
                    for (FileTransferItem item : receiverList) {
                        if (item.getFriendId().equals(fileTransferPacketDto.getFriendId())) {
                            disconnectedItem = item;
                        }
                    }
                    receiverList.remove(disconnectedItem);

                    refreshReceiverList();

                    int selectedFileToSend = com.lantazo.filetransfer.utils.FileTransferManager.getInstance().getSelectedItemToSend().size();
                }
                break;

            case 9:{
                    FileTransferManager.getInstance().setFileTransferSettings();
                }break;

            // Accepts the incoming file list only if the summed sizes fit in free storage. Files
            // of 300 and 500 bytes (800 in total) against 700 bytes free show StorageFullTask.
            // Otherwise every FileInfo is copied into fileInfoParcelables in the same order, and
            // the session opens as incoming.
            case 11: {

                    FileInfo[] fileInfo = fileTransferPacketDto.getFileInfos();

                    debugLog(fragmentTag, "isDirectory == b4 loop " + fileInfo[0].getTheFileIsDirectory());
                    long availableFreeSize = FileSizeCalculator.getTotalFreeSpaceLong();

                    long fileSize = 0;
                    for (int k = 0; k < fileInfo.length; k++) {
                        fileSize += fileInfo[k].getFileSize();
                    }
                    if (fileSize > availableFreeSize)

                        getActivity().runOnUiThread(new StorageFullTask(this));

                    else {
                        debugLog(fragmentTag, "UPCOMING_RECEVEINGFILEINFO :" + transferType + "  " + fileTransferPacketDto.getFriendId());
                        fileInfoParcelables = new FileInfoParcelable[fileTransferPacketDto.getFileInfos().length];
                        int i = 0;
                        for (int k = 0; k < fileInfo.length; k++) {
                            debugLog(fragmentTag, "isDirectory == in loop " + fileInfo[k].getTheFileIsDirectory());
                            FileInfoParcelable fileInfoParcelable = new FileInfoParcelable(fileInfo[k].getFileType(), fileInfo[k].getFileIndex(),
                                    fileInfo[k].getFileName(), fileInfo[k].getFilePath(), fileInfo[k].getFileSize(),
                                    fileInfo[k].getPackageName(), fileInfo[k].getTheFileIsDirectory(), fileInfo[k].getNumberOfFilesInDirectory());
                            debugLog(fragmentTag, "fileInfoParcelable == in loop " + fileInfoParcelable.isDirectory());
                            fileInfoParcelables[i++] = fileInfoParcelable;
                        }

                        presentSessionId = FileTransferManager.getInstance().getPresentSessionInfo();
                        onSessionAccepted(true, presentSessionId,true);
                    }
                }break;

            // Only posts FeatureNotSupportedTask to the UI thread.
            case 16: {
                    getActivity().runOnUiThread(new FeatureNotSupportedTask(this));

                }break;


            default:
                break;
        }
    }

    /**
     * Counterpart of the event-handler registration in onCreateView; it does nothing if the
     * handler is null.
     */
    void unregisterActionListener() {
        FileTransferEventHandler eventListener = FileTransferManager.getInstance().getFiletransferEventListener();
        if (eventListener != null) eventListener.removeActionReceiveListener(this);
    }

    /**
     * Disables whatever network is currently connected and saves the configuration, then starts
     * RestoreWifiTask on a new thread through saveWifiConfig.
     */
    void disableNetwork()
    {

        debugLog(fragmentTag, "disableNetwork = called");
        int networkId = wifiManager.getConnectionInfo().getNetworkId();
          wifiManager.disableNetwork(networkId);
        wifiManager.saveConfiguration();
        saveWifiConfig();
    }

    /**
     * Pairs with registerNetworkReceiver in onResume. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, which the empty catch absorbs.
     */
    @Override
    public void onPause() {
        super.onPause();
        debugLog(fragmentTag, "onPause Called ++++++++");
        try {
            getActivity().unregisterReceiver(networkChangeReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * Teardown order: stop reacting to scans, drop both listener registrations, cancel a pending
     * session request, then undo the network change this screen made.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        debugLog(wifiLogTag, "onDestroyView == called = isReceive = " + isReceive + " isOpenNetwork = " + isOpenNetwork + " hotspotOpen = " + hotspotOpened + " wasWifiEnable ==" + wasWifiEnabled);

        scanningInProgress = false;
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        unregisterActionListener();

        if (!isReceive && sessionRequested) {
            FileTransferManager.getInstance().sendCreateSessionCancelRequest(presentSessionId);
            sessionRequested = false;
        }

        // Hotspot owner: the access point is turned off first, and RestoreWifiTask starts only if
        // Wi-Fi was on before or hotspotOpened is set.
        if (isReceive && isOpenNetwork) {
            debugLog(wifiLogTag, "isReceive = " + isReceive + " isOpenNetwork = " + isOpenNetwork + " receiver side");
            disableWifiAp();
            if (wasWifiEnabled || hotspotOpened) {
                debugLog(wifiLogTag, "wasWifiEnable = " + wasWifiEnabled + " hotspotOpen = " + hotspotOpened);
                saveWifiConfig();
            }

        } else if (isOpenNetwork) {
            debugLog(wifiLogTag, "isOpenNetwork else if block = " + isOpenNetwork);
            disableNetwork();
            debugLog(wifiLogTag, "wasWifiEnable = else if block" + wasWifiEnabled + " hotspotOpen = " + hotspotOpened + " wifiManager == " + wifiManager);
            if (wasWifiEnabled || hotspotOpened)
                wifiManager.setWifiEnabled(true);
        }

        DebugLog.debugLog("delayTime", " recieve  onDestroyView  ");
    }

    /**
     * Starts RestoreWifiTask on a new thread and returns at once, so its work may finish after the
     * view is gone.
     */
    private void saveWifiConfig() {
        Thread wifiConnectThread = new Thread(new RestoreWifiTask(this));
        wifiConnectThread.start();
    }

    /**
     * Calls the hidden setWifiApEnabled with a null configuration and false to turn the access
     * point off. Any reflection failure is printed and ignored.
     */
    private void disableWifiAp() {
        debugLog(fragmentTag, "disableWifiAP called == isReceiver " + isReceive);
        try {
            Method setWifiApEnabled = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);

            setWifiApEnabled.invoke(wifiManager, null, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds its own WifiManager from the given context and reads the hidden access-point state by
     * reflection.
     */
    public class WifiApHelper {
        private final WifiManager wifiManager;

        public WifiApHelper(Context context) {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }

        /**
         * The state code is used as an ordinal into WifiApState. Both 13 and 3 map to index 3,
         * WIFI_AP_STATE_ENABLED. Any exception, including an out-of-range code such as 15 (which
         * gives index 5 for five constants), returns WIFI_AP_STATE_FAILED.
         */
        public WifiApState getWifiApState() {
            try {
                Method method = wifiManager.getClass().getMethod("getWifiApState");
                int stateCode = ((Integer) method.invoke(wifiManager));
                // state codes may be offset by 10
                if (stateCode >= 10) {
                    stateCode = stateCode - 10;
                }
                return WifiApState.class.getEnumConstants()[stateCode];
            } catch (Exception e) {
                Log.e(this.getClass().toString(), "", e);
                return WifiApState.WIFI_AP_STATE_FAILED;
            }
        }

        public boolean isWifiApEnabled() {
            return getWifiApState() == WifiApState.WIFI_AP_STATE_ENABLED;
        }


    }

    /**
     * Declaration order is significant: getWifiApState turns the numeric state code into an index
     * into these constants.
     */
    public enum WifiApState {
        WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING, WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
    }

    /**
     * Local data events are ignored here.
     */
    @Override
    public void onLocalDataReceived(int action, Object object) {
    }


    /**
     * Overwrites presentSessionId with the friend id and replaces friendData with a new profile
     * that holds that id and a fixed name. Every caller therefore also changes the id that
     * onDestroyView would cancel.
     */
    void prepareFriendData(long friendId) {
        this.presentSessionId = friendId;
        this.friendData = new com.lantazo.filetransfer.datamodel.UserProfile();
        this.friendData.setUserId(String.valueOf(friendId));
        this.friendData.setName("25544555");

    }


    /**
     * Set by markScanFinished.
     */
    boolean scanFinished = false;
    /**
     * Defaults to false and is reset in onCreateView; it decides both the hotspot-button behaviour
     * and which teardown path onDestroyView takes.
     */
    boolean isOpenNetwork;

    /**
     * Mutable x/y pair returned by computePosition.
     */
    class Position {
        public float posX = 0;
        public float posY = 0;
    }

    /**
     * Reads the success flag from the packet's JSON and, for action 127, posts
     * SetButtonEnabledTask with it. Other actions are ignored. Any exception, such as a missing
     * success key or a detached fragment, is swallowed silently.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject object = headerAttributes.getJsonObject();
            debugLog(receivedResponseTag, "onReceivedMessage ==" + object.toString() + "Time===" +  System.currentTimeMillis() );
            int action = headerAttributes.getAction();
            boolean isSuccess = object.getBoolean(RequestKeys.success);
            switch (action) {
                case 127:
                    debugLog(fragmentTag, "TYPE_ADD_FRIEND == " + isSuccess);
                    getActivity().runOnUiThread(new SetButtonEnabledTask(ReceiverListFragment.this,isSuccess));
                    break;
            }
        } catch (Exception e) {
        }
    }

}
