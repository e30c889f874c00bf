/*
 * Runs the setup screen shown before a live broadcast starts. It binds the option views once, asks
 * the server for optional settings, and fills the tariff, subscription-fee, event-page and
 * help-desk lists from the action 2076 reply. Those lists live in fields and the same objects are
 * handed to the bottom sheets opened from onClick; when a list is still empty, a sheet re-sends
 * the request and posts a 10-second retry runnable. Choices made on switches and sheets are
 * written into the LiveStreamingHelper singleton, and the send button copies the remaining switch
 * states there before calling the host's LiveSessionListener.begin. Lifecycle methods pair camera
 * stop and start on background threads and remove the retry runnables and packet listener on
 * destroy.
 */
package com.lantazo.live.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.lantazo.profile.UserProfile;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.LiveStarInfoDialog;
import com.lantazo.live.R;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.model.DonationPageDto;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.DonationPageDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.Category;
import com.lantazo.ring.App;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.UrlConstants;
import com.lantazo.voicecall.audio.AudioRouteManager;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements PacketListener so DataPacketQueueProcessor can deliver packets for the actions in
 * requiredActions; the host context must implement LiveSessionListener, because onAttach casts it
 * without a check.
 */
public class LiveBeginFragment extends Fragment implements View.OnClickListener, PacketListener {
    private View titleContainer;
    private TextView titleText;
    RelativeLayout tariffLayout;
    LinearLayout userContainer;
    private CircleImageView profileImage;
    private TextView userName;
    private TextView liveText;
    TextView callChargeText;
    TextView helpDeskCategoryName;
    private Button sendButton;
    ImageView switchCameraIcon;
    private ImageView infoIcon;
    private ImageView micIcon;
    private ImageView gpsImage;
    private FrameLayout backButton;
    private ImageView switchAccountIcon;

    RelativeLayout donationLayout;
    RelativeLayout donationHolder;
    RelativeLayout recordLayout;
    RelativeLayout entryHolder;
    RelativeLayout allowEntryLayout;
    RelativeLayout lotteryLayout;
    RelativeLayout lotteryHolder;
    RelativeLayout helpDeskPanel;
    private RelativeLayout storeBrandingLayout;
    RelativeLayout shopNameLayout;
    RelativeLayout helpDeskLayout;
    RelativeLayout ambassadorLayout;
    TextView donationMessage;
    TextView lotteryMessage;
    TextView entryMessage;
    private TextView storeNewText;
    TextView shopNameText;
    TextView ambassadorNewText;
    private SwitchCompat chatSwitch;
    SwitchCompat giftSwitch;
    private SwitchCompat audioOnlySwitch;
    private SwitchCompat incomingCallSwitch;
    private SwitchCompat recordSwitch;
    SwitchCompat entrySwitch;
    SwitchCompat donationSwitch;
    SwitchCompat lotterySwitch;
    SwitchCompat helpDeskSwitch;
    SwitchCompat storeBrandingSwitch;
    SwitchCompat ambassadorSwitch;
    private SwitchCompat facebookShareSwitch;
    private LocationManager locationManager;
    /**
     * Cached across onCreateView calls so the layout, the packet listener registration and the
     * data lists are created once per fragment instance, not once per view creation.
     */
    private View rootView = null;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; the four retry runnables run through it.
     */
    private Handler handler = new Handler();
    UserProfile profile;
    /**
     * Sorted ascending after every merge in onReceivedMessage; updateCallChargeText reads it by
     * index, so the order matters.
     */
    ArrayList<Float> tariffs;
    ArrayList<Float> subscriptionFees;
    ArrayList<DonationPageDto> donationPages;
    ArrayList<DonationPageDTO> lotteryPages;
    ArrayList<Category> helpDeskCategories;
    /**
     * Passed to the tariff parser with each reply and later queried by updateCallChargeText for
     * the string values "100" and "0.1".
     */
    private HashSet<String> tariffKeys;
    private HashSet<Integer> helpDeskCategoryIds;
    private HashSet<String> subscriptionKeys;
    private HashSet<String> donationPageKeys;
    private HashSet<String> lotteryPageKeys;
    /**
     * Each sheet field is checked with isAdded before a new sheet of that kind is shown, and
     * refresh methods use it to redraw the open sheet after new data arrives.
     */
    CoinSelectDialog tariffSheet;
    CoinSelectDialog subscriptionSheet;
    DonationSelectFragment donationPageSheet;
    LotterySelectDialog lotteryPageSheet;
    HelpDeskSelectFragment helpDeskSheet;
    SwitchAccountDialog switchAccountSheet;
    private long userId;
    /**
     * Sent as isNew inside the ambsdr object built on begin; isNewStore plays the same role for
     * the shop object.
     */
    boolean isNewAmbassador = false;
    private float latitude;
    private float longitude;
    boolean isNewStore = false;
    /**
     * Gates the camera restart in onResume and the camera stop in onPause; onResume clears it
     * after every resume.
     */
    boolean resumedFromPause = false;
    private Context context;
    /**
     * Kept so onResume can join the stop thread before starting the camera again.
     */
    private Thread pauseThread;
    private Thread resumeThread;
    LiveSessionListener liveListener;

    /**
     * Retry tasks posted 10 seconds after a sheet opens with an empty list; onDestroy removes all
     * four from handler.
     */
    Runnable loadTariffTask = new TarrifRefreshRunnable(this);
    Runnable loadSubscriptionTask = new SubscriptionRefreshRunnable(this);
    Runnable loadDonationTask = new DonationRefreshRunnable(this);
    Runnable loadLotteryTask = new LotteryRefreshRunnable(this);
    private LiveStarInfoDialog infoDialog;
    private Bundle infoArguments;
    /**
     * Action ids registered with the packet processor in onCreateView and removed in onDestroy;
     * onReceivedMessage acts only on 2076.
     */
    private int[] requiredActions = {2076};

    /**
     * Handles the settings reply on the thread the queue processor delivers it on. List fields are
     * changed directly there, while every view change is queued with runOnUiThread. Any exception
     * is caught and logged, so fields already updated earlier from the same packet keep their new
     * values.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes header) {
        try {
            JSONObject packetObject = header.getJsonObject();
            int action = header.getAction();
            DebugLog.debugLog("LiveBeginFragment", "  " + UserHelper.getUserTableId());
            if (action == 2076) {
                // Only replies with success true are read, and each key below is optional and
                // handled independently of the others.
                if (packetObject.optBoolean(RequestKeys.success)) {
                    if (packetObject.has("dtariffs")) {
                        // Parsed against tariffKeys, the same set updateCallChargeText later
                        // queries for specific values.
                        ArrayList<Float> list = LiveStreamParser.parseTariffList(packetObject.optJSONArray("dtariffs"), tariffKeys);
                        if (list != null && list.size() > 0) {
                            tariffs.addAll(list);
                            // Only queues action 3 on the UI thread; the list is sorted right
                            // after, on this thread.
                            postUiUpdate(3);
                        }
                        // Sorting keeps index lookups in updateCallChargeText meaningful:
                        // appending [5.0, 0.5, 1.0] to an empty list leaves [0.5, 1.0, 5.0].
                        Collections.sort(tariffs);
                    }

                    if (packetObject.has("frcEnblEvntCmpgn")) {
                        LiveStreamingHelper.getInstance().setForceEnableEventCampaign(packetObject.getBoolean("frcEnblEvntCmpgn"));
                    }

                    // A positive hlpDskSts turns the help desk on; a missing or zero value sets
                    // the help desk status to 0. The category list and id set are replaced rather
                    // than appended, so each reply supplies the full set, and an empty array
                    // leaves both empty.
                    if (packetObject.has("hlpDskSts") && packetObject.optInt("hlpDskSts", 0) > 0) {
                        LiveStreamingHelper.getInstance().setForceEnableHelpDesk(true);
                        postUiUpdate(8);
                        if (packetObject.has("hlpDskCats")) {
                            JSONArray jsonArray = packetObject.optJSONArray("hlpDskCats");
                            helpDeskCategories = new ArrayList<>();
                            helpDeskCategoryIds = new HashSet<>();
                            if (jsonArray != null && jsonArray.length() > 0) {
                                helpDeskCategories = LiveStreamParser.parseHelpDeskCategoryList(jsonArray, helpDeskCategoryIds);
                            }
                        }
                    } else {
                        LiveStreamingHelper.getInstance().setHeldDeskStatus(0);
                    }


                    if (packetObject.has("trnOffGft")) {
                        LiveStreamingHelper.getInstance().setTrnOffGft(packetObject.getBoolean("trnOffGft"));
                    }


                    // Subscription fees take the same path as tariffs, with their own key set and
                    // their own ascending sort.
                    if (packetObject.has("dsubFees")) {
                        ArrayList<Float> list = LiveStreamParser.parseTariffList(packetObject.optJSONArray("dsubFees"), subscriptionKeys);
                        if (list != null && list.size() > 0) {
                            postUiUpdate(2);
                            subscriptionFees.addAll(list);
                        }
                        Collections.sort(subscriptionFees);
                    }


                    // Both currencies are stored as integers; updateCallChargeText treats tariff
                    // currency 1 as Coins and every other value as Gold Coins.
                    if (packetObject.has("curn")) {
                        LiveStreamingHelper.getInstance().setTarrifCurrency(packetObject.getInt("curn"));
                    }
                    if (packetObject.has("scurn")) {
                        LiveStreamingHelper.getInstance().setSubscriptionCurrency(packetObject.getInt("scurn"));
                    }


                    // Event pages are grouped by event type key
                    if (packetObject.has("evntLst")) {
                        JSONObject obj = packetObject.optJSONObject("evntLst");
                        if (obj != null) {
                            // Seven keyed arrays are each parsed with parseLotteryPageList into
                            // the single lotteryPages list, sharing lotteryPageKeys; a missing or
                            // empty array is skipped, and action 7 is queued once per array that
                            // yields pages.
                            JSONArray lotteryArray = obj.optJSONArray("5");
                            JSONArray liveEventRaceArray = obj.optJSONArray("40");
                            JSONArray liveEventQuizArray = obj.optJSONArray("41");
                            JSONArray liveEventDonationArray = obj.optJSONArray("42");
                            JSONArray liveEventStoreArray = obj.optJSONArray("43");
                            JSONArray liveEventResellerArray = obj.optJSONArray("44");
                            JSONArray liveEventServiceArray = obj.optJSONArray("45");
                            if (lotteryArray != null && lotteryArray.length() > 0) {
                                ArrayList<DonationPageDTO> list = LiveStreamParser.parseLotteryPageList(lotteryArray, lotteryPageKeys);
                                if (list != null && list.size() > 0) {
                                    postUiUpdate(7);
                                    lotteryPages.addAll(list);
                                }
                            }

                            if (liveEventRaceArray != null && liveEventRaceArray.length() > 0) {
                                ArrayList<DonationPageDTO> list = LiveStreamParser.parseLotteryPageList(liveEventRaceArray, lotteryPageKeys);
                                if (list != null && list.size() > 0) {
                                    postUiUpdate(7);
                                    lotteryPages.addAll(list);
                                }
                            }

                            if (liveEventQuizArray != null && liveEventQuizArray.length() > 0) {
                                ArrayList<DonationPageDTO> list = LiveStreamParser.parseLotteryPageList(liveEventQuizArray, lotteryPageKeys);
                                if (list != null && list.size() > 0) {
                                    postUiUpdate(7);
                                    lotteryPages.addAll(list);
                                }

                            }

                            if (liveEventDonationArray != null && liveEventDonationArray.length() > 0) {
                                ArrayList<DonationPageDTO> list = LiveStreamParser.parseLotteryPageList(liveEventDonationArray, lotteryPageKeys);
                                if (list != null && list.size() > 0) {
                                    postUiUpdate(7);
                                    lotteryPages.addAll(list);
                                }
                            }

                            if (liveEventResellerArray != null && liveEventResellerArray.length() > 0) {
                                ArrayList<DonationPageDTO> list = LiveStreamParser.parseLotteryPageList(liveEventResellerArray, lotteryPageKeys);
                                if (list != null && list.size() > 0) {
                                    postUiUpdate(7);
                                    lotteryPages.addAll(list);
                                }
                            }

                            if (liveEventServiceArray != null && liveEventServiceArray.length() > 0) {
                                ArrayList<DonationPageDTO> list = LiveStreamParser.parseLotteryPageList(liveEventServiceArray, lotteryPageKeys);
                                if (list != null && list.size() > 0) {
                                    postUiUpdate(7);
                                    lotteryPages.addAll(list);
                                }
                            }

                            // The array under key 43 is merged last, after 44 and 45, so its pages
                            // end up at the end of lotteryPages.
                            if (liveEventStoreArray != null && liveEventStoreArray.length() > 0) {
                                ArrayList<DonationPageDTO> list = LiveStreamParser.parseLotteryPageList(liveEventStoreArray, lotteryPageKeys);
                                if (list != null && list.size() > 0) {
                                    postUiUpdate(7);
                                    lotteryPages.addAll(list);
                                }
                            }


                            // Queued once per evntLst object after every array has been merged, so
                            // the initial-state check sees the combined list, even when nothing
                            // new was added.
                            getActivity().runOnUiThread(new InitialCheckStateRunnable(this));
                        }
                    }


                    // rcLive defaults to false when absent, so action 4 is queued only on an
                    // explicit true.
                    if (packetObject.optBoolean("rcLive", false)) {
                        postUiUpdate(4);
                    }
                    // The stores and ambsdr payloads are handed whole to their runnables, which
                    // read packetObject later on the UI thread.
                    if (packetObject.has("stores")) {
                        getActivity().runOnUiThread(new StoresResponseRunnable(this, packetObject));
                    }
                    if (packetObject.has("ambsdr")) {
                        getActivity().runOnUiThread(new AmbsdrResponseRunnable(this, packetObject));
                    }
                }
            }

        } catch (Exception e) {
            DebugLog.printStackTrace("LiveBeginFragment", e);
        }
    }

    /**
     * Wraps an action code in ActionRunnable and queues it on the activity's UI thread; the codes
     * used in this class are 2, 3, 4, 7 and 8.
     */
    private void postUiUpdate(int action) {
        getActivity().runOnUiThread(new ActionRunnable(this, action));
    }

    /**
     * Local data events are ignored by this fragment.
     */
    @Override
    public void onLocalDataReceived(int actionId, @Nullable Object data) {
    }

    /**
     * Refreshes the GPS icon on every resume, then restarts the camera on a new thread when
     * resumedFromPause is set. join waits for the stop thread from onPause to finish, so start
     * does not overlap stop; if join is interrupted the exception is caught and the start is
     * skipped.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (isMyGpsOn()) {
            gpsImage.setImageResource(R.drawable.live_gps_searching);
        } else {
            gpsImage.setImageResource(R.drawable.live_gps_on);
        }

        if (resumedFromPause) {
            try {
                resumeThread = new Thread(new CameraStartRunnable(this));
                if (pauseThread != null)
                    pauseThread.join();
                resumeThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared after every resume, so the next onPause starts a stop thread only if the flag is
        // set true again in between.
        resumedFromPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();


        if (resumedFromPause) {
            try {
                pauseThread = new Thread(new StopCameraTask(this));
                pauseThread.start();
            } catch (Exception ex) {
                DebugLog.printStackTrace("LiveBeginFragment", ex);
            }
        }
    }

    /**
     * Called after new tariffs are merged; does nothing when the sheet was never shown or is no
     * longer added, otherwise redraws it and hides its progress indicator.
     */
    final void refreshTariffSheet() {
        if (tariffSheet != null && tariffSheet.isAdded()) {
            tariffSheet.notifyAdapter();
            tariffSheet.progressGone();
        }
    }

    final void refreshSubscriptionSheet() {
        if (subscriptionSheet != null && subscriptionSheet.isAdded()) {
            subscriptionSheet.notifyAdapter();
            subscriptionSheet.progressGone();
        }
    }

    final void refreshDonationSheet() {
        if (donationPageSheet != null && donationPageSheet.isAdded()) {
            donationPageSheet.notifyAdapter();
            donationPageSheet.progressGone();
        }
    }

    final void refreshLotterySheet() {
        if (lotteryPageSheet != null && lotteryPageSheet.isAdded()) {
            lotteryPageSheet.notifyAdapter();
            lotteryPageSheet.progressGone();
        }
    }

    /**
     * Picks the default per-minute charge: 100 if tariffKeys holds "100", else the second tariff
     * when there are at least three, else 0.1 if present, else the first. For sorted tariffs [0.5,
     * 1.0, 5.0] without "100" it takes 1.0 and, with currency 1, shows "Call Charge : 1.0 Coin /
     * min", since the plural is used only above 1.
     */
    final void updateCallChargeText() {
        float firstCharge;
        if (tariffKeys.contains("100")) {
            firstCharge = 100f;
        } else if (tariffs.size() > 2) {
            firstCharge = tariffs.get(1);
        } else if (tariffKeys.contains("0.1")) {
            firstCharge = 0.1f;
        } else {
            firstCharge = tariffs.get(0);
        }

        String chargingText = "Call Charge : " + firstCharge;

        if (LiveStreamingHelper.getInstance().getTarrifCurrency() == 1) {
            if (firstCharge > 1)
                chargingText += " Coins / min";
            else
                chargingText += " Coin / min";
        } else {
            if (firstCharge > 1)
                chargingText += " Gold Coins / min";
            else
                chargingText += " Gold Coin / min";
        }


        // The chosen charge is stored as the tariff amount, so the text on screen and the value in
        // LiveStreamingHelper always match.
        LiveStreamingHelper.getInstance().setTarrifAmount(firstCharge);


        callChargeText.setText(chargingText);
    }

    /**
     * The host must implement LiveSessionListener; otherwise the cast throws ClassCastException
     * during attach.
     */
    @Override
    public void onAttach(Context context) {
        this.context = context;
        liveListener = (LiveSessionListener) context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, listener registration and list creation run only on the first call; later
        // calls return the same cached view and keep data already received.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.go_live_begin_screen, container, false);
            // Registered here and removed only in onDestroy, so packets keep arriving while the
            // view is detached but the fragment still exists.
            DataPacketQueueProcessor.getInstance().addActionReceiveListener(requiredActions, this);
            tariffs = new ArrayList<>();
            tariffKeys = new HashSet<>();
            donationPages = new ArrayList<>();
            donationPageKeys = new HashSet<>();
            lotteryPages = new ArrayList<>();
            lotteryPageKeys = new HashSet<>();
            subscriptionFees = new ArrayList<>();
            subscriptionKeys = new HashSet<>();
        }
        return rootView;
    }

    private void loadProfileArgument() {

        // Requires the arguments set by newInstance; the key must match the one used there.
        profile = (UserProfile) getArguments().getSerializable("user_or_page_profile");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadProfileArgument();

        if (UserHelper.getPageProfile().getUserID() > 0) {
            userId = UserHelper.getPageProfile().getUserID();
        }

        loadData();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores the profile under the same key loadProfileArgument reads, so the fragment can be
     * recreated from its arguments.
     */
    public static LiveBeginFragment newInstance(UserProfile profile) {
        LiveBeginFragment fragment = new LiveBeginFragment();

        Bundle profileBundle = new Bundle();
        profileBundle.putSerializable("user_or_page_profile", profile);
        fragment.setArguments(profileBundle);

        return fragment;
    }

    /**
     * Views must be bound before the request goes out, because the reply handling updates those
     * views.
     */
    private void loadData() {


        bindViews();

        LiveServerRequests.sendOptionalSettingsRequest(userId);

    }

    /**
     * Searches inside the cached rootView, so it works only after onCreateView has run.
     */
    private View findView(int id) {
        return rootView.findViewById(id);
    }

    private void bindViews() {
        titleContainer = findView(R.id.title_container);
        titleText = (TextView) findView(R.id.live_title_text);
        titleText.setVisibility(View.GONE);
        // Pushes the title bar down by the status bar height so it sits below the system bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
        layoutParams.setMargins(0, LiveUtils.getStatusBarHeight(getActivity()), 0, 0);
        titleContainer.setLayoutParams(layoutParams);

        userContainer = (LinearLayout) findView(R.id.live_user_container);
        profileImage = (CircleImageView) findView(R.id.settings_profile_photo);
        userName = (TextView) findView(R.id.live_user_name);
        liveText = (TextView) findView(R.id.live_txt);
        helpDeskCategoryName = (TextView) findView(R.id.hlp_desk_cat_name);
        sendButton = (Button) findView(R.id.live_send_button);
        sendButton.setOnClickListener(this);
        tariffLayout = (RelativeLayout) findView(R.id.live_tariff);
        tariffLayout.setOnClickListener(this);

        donationLayout = (RelativeLayout) findView(R.id.live_allow_donation_layout);
        donationLayout.setOnClickListener(this);

        lotteryLayout = (RelativeLayout) findView(R.id.live_allow_lottery_layout);
        lotteryLayout.setOnClickListener(this);

        donationHolder = (RelativeLayout) findView(R.id.live_donation_holder);
        lotteryHolder = (RelativeLayout) findView(R.id.live_lottery_holder);
        entryHolder = (RelativeLayout) findView(R.id.live_entry_holder);
        allowEntryLayout = (RelativeLayout) findView(R.id.live_allow_entry_layout);
        allowEntryLayout.setOnClickListener(this);

        backButton = (FrameLayout) findView(R.id.live_back);
        backButton.setOnClickListener(this);
        callChargeText = (TextView) findView(R.id.selected_coin);
        switchCameraIcon = (ImageView) findView(R.id.live_switch_camera);
        switchCameraIcon.setOnClickListener(this);
        infoIcon = (ImageView) findView(R.id.live_info);
        infoIcon.setOnClickListener(this);
        gpsImage = (ImageView) findView(R.id.img_enable_gps);
        // Starts the info icon at 0.1 alpha and fades it in over 300 ms; each info tap replays the
        // same fade.
        infoIcon.setAlpha(0.1f);
        infoIcon.animate().setDuration(300).alpha(1f).alphaBy(1f);
        gpsImage.setOnClickListener(this);

        micIcon = (ImageView) findView(R.id.img_mic);
        micIcon.setOnClickListener(this);

        // isGpsEnable may start a location permission request when permissions are missing.
        if (isGpsEnable(context)) {
            gpsImage.setImageResource(R.drawable.live_gps_searching);
        }

        recordLayout = (RelativeLayout) findView(R.id.live_record_on_off_ll);


        chatSwitch = (SwitchCompat) findView(R.id.live_allow_message_sending);
        giftSwitch = (SwitchCompat) findView(R.id.live_allow_gift_sending);
        donationSwitch = (SwitchCompat) findView(R.id.live_allow_donation);
        lotterySwitch = (SwitchCompat) findView(R.id.live_allow_lottery);
        donationMessage = (TextView) findView(R.id.live_donation_message);
        lotteryMessage = (TextView) findView(R.id.live_lottery_message);

        entrySwitch = (SwitchCompat) findView(R.id.live_allow_entry);
        entryMessage = (TextView) findView(R.id.live_entry_message);


        switchAccountIcon = (ImageView) findView(R.id.switch_account_ll);
        switchAccountIcon.setVisibility(View.VISIBLE);
        switchAccountIcon.setOnClickListener(this);


        storeBrandingLayout = (RelativeLayout) findView(R.id.store_branding_ll);
        storeBrandingSwitch = (SwitchCompat) findView(R.id.store_branding_on_off);

        ambassadorLayout = (RelativeLayout) findView(R.id.ambassador_ll);
        ambassadorSwitch = (SwitchCompat) findView(R.id.ambassador__on_off);
        storeNewText = (TextView) findView(R.id.store_brand_new_text);
        ambassadorNewText = (TextView) findView(R.id.ambassador_brand_new_text);

        shopNameLayout = (RelativeLayout) findView(R.id.live_shop_name_layout);
        shopNameText = (TextView) findView(R.id.shope_name);
        shopNameLayout.setOnClickListener(this);

        helpDeskLayout = (RelativeLayout) findView(R.id.live_help_desk);
        helpDeskLayout.setOnClickListener(this);
        helpDeskPanel = (RelativeLayout) findView(R.id.helpDeskPanel);
        helpDeskSwitch = (SwitchCompat) findView(R.id.helpDeskSwitch);

        helpDeskSwitch.setOnCheckedChangeListener(new HelpDeskCheckListener(this));
        donationSwitch.setOnCheckedChangeListener(new DonationCheckListener(this));
        lotterySwitch.setOnCheckedChangeListener(new LotteryCheckListener(this));
        giftSwitch.setOnCheckedChangeListener(new LiveEventCheckListener(this));


        entrySwitch.setOnCheckedChangeListener(new SubscriptionSwitchListener(this));

        incomingCallSwitch = (SwitchCompat) findView(R.id.live_allowincoming_call);
        incomingCallSwitch.setOnCheckedChangeListener(new TarrifSwitchListener(this));

        audioOnlySwitch = (SwitchCompat) findView(R.id.live_audio_only);
        audioOnlySwitch.setOnCheckedChangeListener(new AudioVideoSwitchListener(this));

        facebookShareSwitch = (SwitchCompat) findView(R.id.facebook_share_on_off);
        facebookShareSwitch.setOnCheckedChangeListener(new FacebookShareListener(this));
        userContainer.setOnClickListener(new FadeClickListener(this));
        recordSwitch = (SwitchCompat) findView(R.id.live_record_on_off);
        recordSwitch.setOnCheckedChangeListener(new ShopSwitchListener(this));

        storeBrandingSwitch.setOnCheckedChangeListener(new ExclusiveSwitchListener(this));
        ambassadorSwitch.setOnCheckedChangeListener(new NoOpCheckedListener(this));


        // Needs profile, which onViewCreated loads before loadData reaches this point.
        showProfileHeader();
    }

    /**
     * Acts only when LiveStreamingHelper says gifts are turned off. With giftCheck true a checked
     * gift switch is unchecked; with giftCheck false an unchecked audio-only switch is checked.
     * Each setChecked that changes state fires that switch's own listener.
     */
    void syncGiftAndAudioSwitches(boolean giftCheck) {
        if (LiveStreamingHelper.getInstance().isTrnOffGft()) {
            if (giftCheck && giftSwitch.isChecked()) {
                giftSwitch.setChecked(false);
            } else if (!giftCheck && !audioOnlySwitch.isChecked()) {
                audioOnlySwitch.setChecked(true);
            }
        }
    }

    /**
     * Returns early while a tariff sheet is still added, or when the fragment is not resumed or is
     * being removed, so the sheet appears only while the screen is in the foreground.
     */
    final void showTariffSheet() {
        if (tariffSheet != null && tariffSheet.isAdded()) {
            return;
        }

        if (!isResumed() || isRemoving()) {
            return;
        }

        tariffSheet = new CoinSelectDialog();
        tariffSheet.show(getActivity().getSupportFragmentManager(), null);
        // With no tariffs yet, the request is re-sent and loadTariffTask is posted 10 * 1000 =
        // 10,000 ms later; the sheet gets the same tariffs object that replies append to, and
        // refreshTariffSheet redraws it.
        if (tariffs.size() == 0) {
            LiveServerRequests.sendOptionalSettingsRequest(userId);
            scheduleTariffRequest();
        }
        tariffSheet.setListener(tariffs, false, new TarrifCoinListener(this));
    }

    /**
     * Same flow as showTariffSheet, using subscriptionFees, its own retry task, and true as the
     * second setListener argument.
     */
    final void showSubscriptionSheet() {
        if (subscriptionSheet != null && subscriptionSheet.isAdded()) {
            return;
        }
        if (!isResumed() || isRemoving()) {
            return;
        }

        subscriptionSheet = new CoinSelectDialog();
        subscriptionSheet.show(getActivity().getSupportFragmentManager(), null);
        if (subscriptionFees.size() == 0) {
            LiveServerRequests.sendOptionalSettingsRequest(userId);
            scheduleSubscriptionRequest();
        }
        subscriptionSheet.setListener(subscriptionFees, true, new SubscriptionCoinListener(this));
    }

    /**
     * Unlike the coin sheets, the donation and lottery sheets do not check isResumed or isRemoving
     * before showing.
     */
    final void showDonationSheet() {
        if (donationPageSheet != null && donationPageSheet.isAdded()) {
            return;
        }

        donationPageSheet = new DonationSelectFragment();
        donationPageSheet.show(getActivity().getSupportFragmentManager(), null);
        if (donationPages.size() == 0) {
            LiveServerRequests.sendOptionalSettingsRequest(userId);
            scheduleDonationRequest();
        }
        donationPageSheet.setListener(donationPages, new DonationPageListener(this));
    }

    final void showLotterySheet() {
        if (lotteryPageSheet != null && lotteryPageSheet.isAdded()) {
            return;
        }

        lotteryPageSheet = new LotterySelectDialog();
        lotteryPageSheet.show(getActivity().getSupportFragmentManager(), null);
        if (lotteryPages.size() == 0) {
            LiveServerRequests.sendOptionalSettingsRequest(userId);
            scheduleLotteryRequest();
        }
        lotteryPageSheet.setListener(lotteryPages, new LotteryPageListener(this));
    }

    /**
     * Resets the donation selection in LiveStreamingHelper to id 0 and an empty name, and empties
     * its label.
     */
    final void clearDonationPage() {
        donationSwitch.setChecked(false);
        LiveStreamingHelper.getInstance().setDonationPageId(0);
        LiveStreamingHelper.getInstance().setDonationPageName("");
        donationMessage.setText("");
    }

    /**
     * Also resets the lottery id, which selectLotteryPage sets together with the page id and name.
     */
    final void clearLotteryPage() {
        lotterySwitch.setChecked(false);
        LiveStreamingHelper.getInstance().setLotteryPageId(0);
        LiveStreamingHelper.getInstance().setLotteryPageName("");
        LiveStreamingHelper.getInstance().setLotteryId(0);
        lotteryMessage.setText("");

    }

    /**
     * Shows the header with the image and full name from profile.
     */
    final void showProfileHeader() {
        userContainer.setVisibility(View.VISIBLE);
        LiveUtils.loadCircleThumpImage(profile.getProfileImage(), profileImage, Priority.NORMAL);
        userName.setText(profile.getFullName());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Creates locationManager on first use, then reports whether the GPS provider is enabled, but
     * only when both coarse and fine permission are granted; without them it returns false and
     * does not prompt.
     */
    public boolean isMyGpsOn() {
        if (locationManager == null) {
            locationManager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        if (PermissionHelper.check_ACCESS_COARSE_LOCATION(getActivity()) && PermissionHelper.check_FINE_LOCATION_Permission(getActivity())) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else return false;

    }

    /**
     * locationManager is created first because getMyLocation uses it directly. Returns false when
     * permissions are missing, after getMyLocation has started a permission request; otherwise
     * returns whether the GPS provider is enabled.
     */
    protected boolean isGpsEnable(Context context) {
        if (locationManager == null) {
            locationManager = (LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        boolean PermissionGranted = getMyLocation();
        if (PermissionGranted) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return PermissionGranted;

    }

    /**
     * With both permissions, walks the enabled providers in the order getProviders returns them
     * and keeps the first non-null last known location, narrowing its coordinates to float.
     * Returns true whenever permissions are held, even if no location was found and the old
     * coordinates remain; without them it requests both with code 15 and returns false.
     */
    public boolean getMyLocation() {

        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        if (PermissionHelper.check_ACCESS_COARSE_LOCATION(getActivity()) && PermissionHelper.check_FINE_LOCATION_Permission(getActivity())) {
            for (int i = 0; i < providers.size(); i++) {
                Location l = locationManager.getLastKnownLocation(providers.get(i));
                if (l != null) {
                    bestLocation = l;
                    break;
                }
            }
            if (bestLocation != null) {
                latitude = (float) bestLocation.getLatitude();
                longitude = (float) bestLocation.getLongitude();
            }
            return true;
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 15);
            return false;
        }
    }


    /**
     * Posts loadTariffTask 10,000 ms from now; each call queues another copy, and removeCallbacks
     * in onDestroy removes every pending one.
     */
    private void scheduleTariffRequest() {
        if (handler != null) {
            handler.postDelayed(loadTariffTask, 10 * 1000);
        }
    }

    private void scheduleSubscriptionRequest() {
        if (handler != null) {
            handler.postDelayed(loadSubscriptionTask, 10 * 1000);
        }
    }

    private void scheduleDonationRequest() {
        if (handler != null) {
            handler.postDelayed(loadDonationTask, 10 * 1000);
        }
    }

    private void scheduleLotteryRequest() {
        if (handler != null) {
            handler.postDelayed(loadLotteryTask, 10 * 1000);
        }
    }

    /**
     * Removes all four retry runnables so none runs after destruction, and unregisters from the
     * packet processor with the same action array used to register.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(loadTariffTask);
        handler.removeCallbacks(loadSubscriptionTask);
        handler.removeCallbacks(loadDonationTask);
        handler.removeCallbacks(loadLotteryTask);


        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(requiredActions, this);
    }

    /**
     * May be called before the view exists, so the icon is updated only once gpsImage is bound;
     * the check may also prompt for location permissions.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (gpsImage != null) {
                if (isGpsEnable(context)) {
                    gpsImage.setImageResource(R.drawable.live_gps_searching);
                } else gpsImage.setImageResource(R.drawable.live_gps_off);
            }

        }
    }

    /**
     * Dispatches taps from the views bound in bindViews; the send button gathers all settings into
     * LiveStreamingHelper and starts the broadcast through liveListener.
     */
    @Override
    public void onClick(View view) {
        JSONObject obj = null;
        switch (view.getId()) {
            case R.id.live_tariff:
                showTariffSheet();
                break;
            case R.id.live_allow_entry_layout:
                showSubscriptionSheet();

                break;
            case R.id.live_allow_donation_layout:

                showDonationSheet();
                break;
            case R.id.live_allow_lottery_layout:

                showLotterySheet();

                break;
            case R.id.live_help_desk:

                showHelpDeskSheet();

                break;
            case R.id.live_send_button:

                // Stops before anything is stored when OTP verification has not passed.
                boolean isVerify = LiveUtils.checkOTPVerification(getActivity());
                DebugLog.debugLog("LiveBeginFragment", " onResume " + isVerify);

                if (!isVerify) {
                    return;
                }

                // Location is sent only when GPS is on and both permissions are held;
                // getMyLocation refreshes latitude and longitude first, and if it finds no last
                // known location the previous values are sent.
                if (isMyGpsOn() && PermissionHelper.check_ACCESS_COARSE_LOCATION(getActivity()) && PermissionHelper.check_FINE_LOCATION_Permission(getActivity())) {
                    getMyLocation();
                    LiveStreamingHelper.getInstance().setLocationEnable(true);
                    LiveStreamingHelper.getInstance().setLat(latitude);
                    LiveStreamingHelper.getInstance().setLon(longitude);
                } else {
                    LiveStreamingHelper.getInstance().setLocationEnable(false);
                }
                LiveStreamingHelper.getInstance().setPageTypeDonation(false);
                LiveStreamingHelper.getInstance().setChatEnable(chatSwitch.isChecked());
                LiveStreamingHelper.getInstance().setGiftEnable(giftSwitch.isChecked());
                LiveStreamingHelper.getInstance().setIncomingCallOn(incomingCallSwitch.isChecked());
                // Media type 2 is used when the audio-only switch is on, 1 otherwise.
                LiveStreamingHelper.getInstance().setLiveMediaType(audioOnlySwitch.isChecked() ? 2 : 1);

                // With the event switch off, every event selection, including the shop id, is
                // reset. With it on, only event types 5, 42 and 43 are converted below; other
                // types keep their lottery page fields and get shop id 0.
                if (!lotterySwitch.isChecked()) {
                    LiveStreamingHelper.getInstance().setLotteryPageId(0);
                    LiveStreamingHelper.getInstance().setLotteryPageName("");
                    LiveStreamingHelper.getInstance().setLotteryId(0);
                    LiveStreamingHelper.getInstance().setShopId(0);
                } else {
                    if (lotterySwitch.isChecked() && (LiveStreamingHelper.getInstance().getLiveEventType() == 5 || LiveStreamingHelper.getInstance().getLiveEventType() == 42 || LiveStreamingHelper.getInstance().getLiveEventType() == 43)) {
                        try {
                            // Type 42 builds {key "ambsdr", object {isEnable, isNew}}; type 43
                            // builds {key "shop", object {isEnable, isNew, spId}} and copies the
                            // page id into the shop id; type 5 moves the page into the donation
                            // fields, marks the page type as donation and turns gifts off. obj
                            // stays null otherwise.
                            if (LiveStreamingHelper.getInstance().getLiveEventType() == 42) {
                                JSONObject reseller = new JSONObject();
                                reseller.put("isEnable", true);
                                reseller.put("isNew", isNewAmbassador);
                                obj = new JSONObject();
                                obj.put("key", "ambsdr");
                                obj.put("object", reseller);
                            } else if (LiveStreamingHelper.getInstance().getLiveEventType() == 43) {
                                JSONObject store = new JSONObject();
                                store.put("isEnable", true);
                                store.put("isNew", isNewStore);
                                store.put("spId", LiveStreamingHelper.getInstance().getLotteryPageId());

                                LiveStreamingHelper.getInstance().setShopId(LiveStreamingHelper.getInstance().getLotteryPageId());
                                obj = new JSONObject();
                                obj.put("key", "shop");
                                obj.put("object", store);
                            } else if (LiveStreamingHelper.getInstance().getLiveEventType() == 5) {
                                LiveStreamingHelper.getInstance().setDonationPageId(LiveStreamingHelper.getInstance().getLotteryPageId());
                                LiveStreamingHelper.getInstance().setDonationPageName(LiveStreamingHelper.getInstance().getLotteryPageName());
                                LiveStreamingHelper.getInstance().setPageTypeDonation(true);
                                LiveStreamingHelper.getInstance().setGiftEnable(false);
                            }
                        } catch (Exception ex) {
                            DebugLog.printStackTrace("LiveBeginFragment", ex);
                        }

                        // After conversion the lottery page fields are cleared, so for these types
                        // the selection reaches begin only through obj or through the donation or
                        // shop fields.
                        LiveStreamingHelper.getInstance().setLotteryPageId(0);
                        LiveStreamingHelper.getInstance().setLotteryPageName("");
                        LiveStreamingHelper.getInstance().setLotteryId(0);
                    } else {
                        LiveStreamingHelper.getInstance().setShopId(0);
                    }
                }

                // The record setting is written only while its layout is visible; otherwise
                // LiveStreamingHelper keeps whatever value it already held.
                if (recordLayout.getVisibility() == View.VISIBLE) {
                    LiveStreamingHelper.getInstance().setLiveRecordOn(recordSwitch.isChecked());
                }
                // begin receives the event JSON built above, or null when none was built.
                liveListener.begin(obj);
                break;
            case R.id.live_switch_camera:

                try {
                    switchCameraIcon.animate().setDuration(100).alpha(0.3f).alphaBy(1f);
                    liveListener.switchCamera();
                } catch (Exception ex) {
                    DebugLog.printStackTrace("LiveBeginFragment", ex);
                }
                break;
            case R.id.live_back:
                // The listener is told first, then the host activity is finished.
                liveListener.onBackPress();
                getActivity().finish();
                break;
            case R.id.live_info:
                infoIcon.setAlpha(0.1f);
                infoIcon.animate().setDuration(300).alpha(1f).alphaBy(1f);
                // A new info dialog is created only when none is showing; a tap while one is
                // visible returns without further work.
                if (infoDialog == null || !infoDialog.isAdded() || !infoDialog.isVisible()) {
                    infoDialog = new LiveStarInfoDialog();
                    infoArguments = new Bundle();
                    infoArguments.putString(LiveStarInfoDialog.URL_KEY, UrlConstants.liveBroadcastInfoUrl);
                    infoArguments.putString(LiveStarInfoDialog.TITLE_KEY, "Live Begin Info");
                    infoDialog.setArguments(infoArguments);
                    infoDialog.show(getActivity().getSupportFragmentManager(), null);
                } else {
                    return;
                }
                break;
            case R.id.img_enable_gps:
                // With permissions granted, the system location settings screen opens; otherwise
                // both permissions are requested with code 15, which onRequestPermissionsResult
                // handles.
                gpsImage.animate().setDuration(100).alpha(0.3f).alphaBy(1f);
                if (PermissionHelper.check_ACCESS_COARSE_LOCATION(getActivity()) && PermissionHelper.check_FINE_LOCATION_Permission(getActivity())) {
                    openLocationSettings();
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 15);
                }
                break;

            case R.id.img_mic:
                // Toggles the live audio mute: when muted it unmutes and sets live_mic_off,
                // otherwise it mutes and sets live_mic_on.
                if (AudioRouteManager.getInstance().isLiveAudioMute()) {
                    micIcon.setImageResource(R.drawable.live_mic_off);
                    AudioRouteManager.getInstance().setLiveAudioMute(getActivity(), null, false);
                } else {
                    micIcon.setImageResource(R.drawable.live_mic_on);
                    AudioRouteManager.getInstance().setLiveAudioMute(getActivity(), null, true);
                }
                break;

            case R.id.switch_account_ll:
                showSwitchAccountSheet();
                break;
            default:
                break;

        }

    }

    /**
     * The sheet is offered a one-entry list holding the current page profile, while the profile
     * shown on this screen goes to the dialog's constructor.
     */
    private void showSwitchAccountSheet() {
        ArrayList<UserProfile> pages = new ArrayList<>();
        pages.add(UserHelper.getPageProfile());
        if (switchAccountSheet != null && switchAccountSheet.isAdded()) {
            return;
        }
        switchAccountSheet = new SwitchAccountDialog(profile);
        switchAccountSheet.show(getActivity().getSupportFragmentManager(), null);
        switchAccountSheet.setListener(pages, new AccountSwitchListener(this));

    }

    /**
     * Reacts only to request code 15 when the first two results are both granted, and then opens
     * location settings if GPS is still off.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 15 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            if (!isMyGpsOn()) {
                openLocationSettings();
            }
        }

    }

    private void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * Copies the page at index into LiveStreamingHelper, including its event type, which onClick
     * later uses to decide how the selection is sent. The size check ignores an index at or past
     * the end. Picking a type 5 event unchecks the gift switch, firing its listener.
     */
    final void selectLotteryPage(int index) {
        if (lotteryPages.size() > index) {

            LiveStreamingHelper.getInstance().setLotteryPageId(lotteryPages.get(index).getUtId());
            LiveStreamingHelper.getInstance().setLotteryPageName(lotteryPages.get(index).getName());
            LiveStreamingHelper.getInstance().setLotteryId(lotteryPages.get(index).getLotteryId());
            LiveStreamingHelper.getInstance().setLotteryPageProfileType(lotteryPages.get(index).getProfileType());
            LiveStreamingHelper.getInstance().setLiveEventType(lotteryPages.get(index).getEventType());
            if (lotteryLayout.getVisibility() != View.VISIBLE) {
                lotteryLayout.setVisibility(View.VISIBLE);
            }
            lotteryMessage.setText(lotteryPages.get(index).getName());

            if (LiveStreamingHelper.getInstance().getLiveEventType() == 5) {
                if (giftSwitch.isChecked()) {
                    giftSwitch.setChecked(false);
                }
            }

        }

    }

    /**
     * Stores the category's id as the help desk status; clearHelpDesk, and a reply without a
     * positive hlpDskSts, set it back to 0.
     */
    final void selectHelpDeskCategory(int index) {
        if (helpDeskCategories.size() > index) {
            LiveStreamingHelper.getInstance().setHeldDeskStatus(helpDeskCategories.get(index).getCatId());
            if (helpDeskLayout.getVisibility() != View.VISIBLE) {
                helpDeskLayout.setVisibility(View.VISIBLE);
            }
            helpDeskCategoryName.setText(helpDeskCategories.get(index).getName());

        }
    }

    /**
     * Same guard and retry pattern as the other sheets; with no categories yet it re-sends the
     * settings request and posts loadLotteryTask.
     */
    final void showHelpDeskSheet() {
        if (helpDeskSheet != null && helpDeskSheet.isAdded()) {
            return;
        }

        helpDeskSheet = new HelpDeskSelectFragment();
        helpDeskSheet.show(getActivity().getSupportFragmentManager(), null);
        if (helpDeskCategories.size() == 0) {
            LiveServerRequests.sendOptionalSettingsRequest(userId);
            scheduleLotteryRequest();
        }
        helpDeskSheet.setListener(helpDeskCategories, new HeldDeskSelectListener(this));
    }

    /**
     * Always takes the first donation page; with an empty list nothing changes.
     */
    final void selectDonationPage() {
        if (donationPages.size() > 0) {

            LiveStreamingHelper.getInstance().setDonationPageId(donationPages.get(0).getUtId());
            LiveStreamingHelper.getInstance().setDonationPageName(donationPages.get(0).getName());
            if (donationLayout.getVisibility() != View.VISIBLE) {
                donationLayout.setVisibility(View.VISIBLE);
            }
            donationMessage.setText(donationPages.get(0).getName());
        }

    }

    /**
     * Returns the index of the first page flagged as default, or -1 when none is; for [plain,
     * default, default] it returns 1.
     */
    final int findDefaultLottery() {

        for (int i = 0; i < lotteryPages.size(); i++) {
            if (lotteryPages.get(i).isDefault()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the first category flagged as default, or -1 when none is, scanning in
     * list order.
     */
    final int findDefaultHelpDesk() {

        for (int i = 0; i < helpDeskCategories.size(); i++) {
            if (helpDeskCategories.get(i).isDefault()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unchecks the help desk switch, resets the status to 0 and empties the category label.
     */
    final void clearHelpDesk() {
        helpDeskSwitch.setChecked(false);
        LiveStreamingHelper.getInstance().setHeldDeskStatus(0);
        helpDeskCategoryName.setText("");
    }

    /**
     * Redraws an added help desk sheet after new categories arrive and hides its progress
     * indicator; does nothing otherwise.
     */
    final void refreshHelpDeskSheet() {
        if (helpDeskSheet != null && helpDeskSheet.isAdded()) {
            helpDeskSheet.notifyAdapter();
            helpDeskSheet.progressGone();
        }
    }
}
