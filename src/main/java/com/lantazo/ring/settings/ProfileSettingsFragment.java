/*
 * Shows one profile (basic info, work, education, skills, profession, profile and cover images)
 * and lets the owner edit it, talking to the server through PacketRequests and
 * DataPacketQueueProcessor. onCreateView calls loadArguments, then setupImageButtons, then
 * setupViews, and that order is needed: loadArguments picks roleId and ownerProfile,
 * setupImageButtons copies ownerProfile into profile, and setupViews only sends requests when
 * profile is set. onReceivedMessage filters each response by action and success, then posts a
 * Runnable through hostActivity.runOnUiThread to redraw rows or send a follow-up request. Image
 * changes go through a permission check, onActivityResult and then PhotoSortrActivity, with the
 * static imageSource telling it which image is meant.
 */
package com.lantazo.ring.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.UserRoleDto;
import com.lantazo.model.ViewProfileDto;
import com.lantazo.newsfeed.BookSingleAlbumImagesActivityRecycle;
import com.lantazo.newsfeed.FullImageActivity;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.newsfeed.ImageSaveUtils;
import com.lantazo.newsfeed.model.ImageSource;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.PhotoSortrActivity;
import com.lantazo.ring.profile.ui.AddEducationActivity;
import com.lantazo.ring.profile.ui.AddSkillActivity;
import com.lantazo.ring.profile.ui.AddWorkActivity;
import com.lantazo.ring.profile.ui.CustomImageGalleryActivityForFeed;
import com.lantazo.ring.profile.ui.NewAboutEditInfo;
import com.lantazo.ring.profile.ui.NewProfileAboutActivity;
import com.lantazo.ring.profile.ui.RingAlbumActivity;
import com.lantazo.ring.profile.update.ProfessionListView;
import com.lantazo.ring.profile.update.presentation.RingProfileUpdateActivity;
import com.lantazo.ring.settings.adapter.PageListAdapter;
import com.lantazo.ringme.ProfileImageUtils;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileSettingsFragment extends VisibilityAwareFragment implements View.OnClickListener, PacketListener {

    /**
     * Which image the next pick targets, 2 or 3, written by the click handlers and album openers
     * and sent as EXTRA_IMAGE_TYPE on every PhotoSortrActivity intent. Because it is static, all
     * instances share it, so the last value set anywhere wins.
     */
    public static int imageSource;

    /**
     * The profile being displayed, first copied from ownerProfile in setupImageButtons and re-read
     * through getCurrentProfile each time ProfileDetailsRunnable runs; most request and redraw
     * paths do nothing while it is null.
     */
    UserProfile profile;
    /**
     * Chosen in loadArguments: the page profile when roleId names one of the user's pages,
     * otherwise the user's own profile.
     */
    UserProfile ownerProfile;
    /**
     * Context for intents, inflation and toasts, and the activity every response handler posts its
     * UI work to; it comes from the constructor, from onAttach, or from getActivity in
     * onCreateView.
     */
    Activity    hostActivity;
    /**
     * Also used as the log tag by the nested classes that declare no logTag of their own, such as
     * WorkMenuItemClickListener and ProfilePictureHideRunnable.
     */
    String logTag = "ProfileSettingsFragmentNew";
    /**
     * loadArguments overwrites this with roleId, so the value read in the constructor does not
     * reach setupImageButtons; the profile request there is sent only when it is above zero.
     */
    private long selfTableId;
    /**
     * Set only by the three-argument constructor, so it is false when the framework uses the empty
     * constructor; when true, rows get no edit icon or click listener.
     */
    boolean isReadOnly;
    private String                statusText = "";
    private View                  rootView;
    private LinearLayout          nameLayout;
    private LinearLayout          birthdayLayout;
    private LinearLayout          currentCityLayout;
    private LinearLayout          homeCityLayout;
    private LinearLayout          genderLayout;
    private LinearLayout          weddingDayLayout;
    private LinearLayout          aboutMeLayout;
    private CardView              workCard;
    private CardView              educationCard;
    private CardView              skillCard;
    private CardView              basicInfoCard;
    private CardView              blockListCard;
    private CardView              inviteFriendCard;
    private CardView              professionCard;
    private CardView              channelUrlCard;
    private CardView              pageListCard;
    CardView makeDefaultCard;
    private ImageView             editProfessionButton;
    private RelativeLayout        bodyBlock, inviteBlock;
    private RelativeLayout        channelUrlBlock;
    private LinearLayout          professionLayout;
    private RecyclerView          pageListRecycler;
    private PageListAdapter       pageListAdapter;
    private RecyclerView.LayoutManager pageListLayoutManager;

    /**
     * Keyed by the server id of each entry (wId, schlId, skillId), so a repeated id replaces the
     * earlier entry instead of adding a row; rows follow HashMap order, not response order.
     */
    public HashMap<String, ViewProfileDto> workItems;
    public HashMap<String, ViewProfileDto> educationItems;
    public HashMap<String, ViewProfileDto> skillItems;
    TextView        nameText;
    TextView        birthdayText;
    TextView        currentCityText;
    TextView        homeCityText;
    TextView        genderText;
    TextView        weddingDayText;
    TextView        aboutMeText;
    LinearLayout    workLayout;
    LinearLayout    educationLayout;
    LinearLayout    skillLayout;
    ImageView       editOtherInfoButton, editEducationButton, editSkillButton, editBasicInfoButton;
    LinearLayout    bodyLayout;
    private Button            editProfileImageButton;
    private Button            uploadImageButton;
    private ProfileImageView profilePhotoView;
    private Button ringIdPhotosButton;
    private Button editCoverImageButton;
    private Button uploadCoverImageButton;
    private Button ringIdPhotosCoverButton;
    private ImageView coverPhotoView;

    private int thumbWidth = 300;
    private int thumbHeight = 300;
    private int currentNumber;

    private int retryCount = 0;
    private int loadCount  = 0;

    private int coverWidth = 300;
    private int coverHeight = 300;

    /**
     * Uri from the gallery picker result; it is only read inside the same result branch.
     */
    private Uri pickedImageUri;
    /**
     * Rebuilt from scratch on each successful profile-details response, then handed to
     * updateProfession on the UI thread.
     */
    ArrayList<String> professions;
    /**
     * Created on the first updateProfession call and reused after that.
     */
    private ProfessionListView professionUpdater;
    /**
     * Whether the image handed to PhotoSortrActivity came from an album; it is set true by the
     * edit-image buttons and read from the album result extras.
     */
    private boolean fromAlbum = false;
    /**
     * Image passed to PhotoSortrActivity on the edit-image and album paths; the gallery and camera
     * branches build a local ImageInfo of the same name instead.
     */
    private ImageInfo selectedPhoto;
    /**
     * Reset to false each time the view is created, then toggled by onVisible and onInvisible.
     */
    private boolean isVisibleToUser;

    /**
     * The profile-picture response handler acts only when this is non-empty and equals the
     * response's client packet ID; ProfilePictureHideRunnable clears it afterwards.
     */
    private String pendingPacketId = "";
    /**
     * The same array instance is passed to addActionReceiveListener and to
     * removeActionReceiveListener, so the codes registered and removed match; 6036 arrives through
     * onLocalDataReceived, the rest through onReceivedMessage.
     */
    private int[] actionCodes = {63, 103, 21, 25, 231, 232, 237, 238, 227, 228, 234, 235, 236, 229, 204, 233, 239,
            41, 289, 6036};

    /**
     * With this constructor, hostActivity stays null until onAttach and isReadOnly stays false.
     */
    public ProfileSettingsFragment() {}

    /**
     * Replaced in loadArguments; 0 remains only until then, or when the fragment has no arguments
     * and isMyPage(0) is true.
     */
    long roleId = 0;
    /**
     * Read from the "ext_work_id" argument; a value above zero makes setupViews hide the basic
     * info, skill, block list, invite, profession and channel cards.
     */
    int workId = 0;

    /**
     * If getUserTableId throws, the exception is printed and isReadOnly is never assigned, so it
     * stays false even when readOnly was true.
     */
    @SuppressLint("ValidFragment")
    public ProfileSettingsFragment(Activity act, Context context, boolean readOnly) {
        // Both assignments sit inside the try, so a failure on the first line skips the second.
        try {
            selfTableId = UserHelper.getUserTableId();
            isReadOnly = readOnly;
        } catch (Exception e) {
            e.printStackTrace();
        }
        hostActivity = act;
    }

    /**
     * The cast in the body assumes the fragment is always hosted by an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    /**
     * Registers the response listener before any request is sent, so replies to the requests made
     * in setupImageButtons and setupViews can reach onReceivedMessage.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the case where neither the constructor nor onAttach has set hostActivity yet.
        if (hostActivity == null)
            hostActivity = getActivity();
        rootView = inflater.inflate(R.layout.profilesettings_fragment, container, false);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        isVisibleToUser = false;
        // Must run first: it fills roleId and ownerProfile, which setupImageButtons reads.
        loadArguments();
        setupImageButtons();
        setupViews();
        return rootView;
    }

    /**
     * Binds every section view, sends the profile and list requests, and then sets the fixed card
     * visibility; it relies on profile having been set by setupImageButtons.
     */
    private void setupViews() {
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        calendar = Calendar.getInstance();
        // Keys 1 to 12 match the month numbers that refreshBasicInfo receives from the
        // profile-details response.
        monthNames.put(1, "Jan");
        monthNames.put(2, "Feb");
        monthNames.put(3, "Mar");
        monthNames.put(4, "Apr");
        monthNames.put(5, "May");
        monthNames.put(6, "Jun");
        monthNames.put(7, "Jul");
        monthNames.put(8, "Aug");
        monthNames.put(9, "Sep");
        monthNames.put(10, "Oct");
        monthNames.put(11, "Nov");
        monthNames.put(12, "Dec");

        nameLayout = rootView.findViewById(R.id.pro_sett_frag_name);
        birthdayLayout = rootView.findViewById(R.id.pro_sett_frag_bday);
        currentCityLayout = rootView.findViewById(R.id.pro_sett_frag_curcity);
        homeCityLayout = rootView.findViewById(R.id.pro_sett_frag_homecity);
        genderLayout = rootView.findViewById(R.id.pro_sett_frag_gender);
        weddingDayLayout = rootView.findViewById(R.id.pro_sett_frag_wedday);
        aboutMeLayout = rootView.findViewById(R.id.pro_sett_frag_aboutme);

        basicInfoCard = rootView.findViewById(R.id.cardView_basicInfo);
        workCard = rootView.findViewById(R.id.cardview_work_info);
        educationCard = rootView.findViewById(R.id.cardview_education);
        skillCard = rootView.findViewById(R.id.cardview_skilllist);
        blockListCard = rootView.findViewById(R.id.psf_cardview_blocklist);
        inviteFriendCard = rootView.findViewById(R.id.psf_cardview_invite_friend);
        professionCard = rootView.findViewById(R.id.card_view_profession_info);
        channelUrlCard = rootView.findViewById(R.id.card_view_channel_url_holder);
        editProfessionButton = rootView.findViewById(R.id.btn_edit_profession_info);
        editProfessionButton.setOnClickListener(this);

        workLayout = rootView.findViewById(R.id.ll_workInfo);
        educationLayout = rootView.findViewById(R.id.ll_educationList);
        skillLayout = rootView.findViewById(R.id.ll_skilllist);
        professionLayout = rootView.findViewById(R.id.ll_profession_info);
        bodyBlock = rootView.findViewById(R.id.psf_relative_body_block);
        inviteBlock = rootView.findViewById(R.id.psf_relative_invite_block);
        channelUrlBlock = rootView.findViewById(R.id.relative_channel_url);
        channelUrlBlock.setOnClickListener(this);

        // Fresh maps start the merge of work, education and skill responses for this view.
        workItems = new HashMap<String, ViewProfileDto>();
        educationItems = new HashMap<String, ViewProfileDto>();
        skillItems = new HashMap<String, ViewProfileDto>();

        nameText = rootView.findViewById(R.id.tv_name);
        birthdayText = rootView.findViewById(R.id.tv_bday);
        currentCityText = rootView.findViewById(R.id.tv_curcity);
        homeCityText = rootView.findViewById(R.id.tv_homecity);
        genderText = rootView.findViewById(R.id.tv_gender);
        weddingDayText = rootView.findViewById(R.id.tv_wedDay);
        aboutMeText = rootView.findViewById(R.id.tv_aboutme);
        editOtherInfoButton = rootView.findViewById(R.id.btn_edit_other_info);
        editOtherInfoButton.setOnClickListener(this);
        editEducationButton = rootView.findViewById(R.id.btn_edit_other_info_e);
        editEducationButton.setOnClickListener(this);
        editSkillButton = rootView.findViewById(R.id.btn_edit_other_info_e1);
        editSkillButton.setOnClickListener(this);
        bodyLayout = rootView.findViewById(R.id.linear_body);
        editBasicInfoButton = rootView.findViewById(R.id.btn_edit_basic_info);

        bodyLayout.setOnClickListener(this);

        bodyBlock.setOnClickListener(this);
        inviteBlock.setOnClickListener(this);
        pageListRecycler = rootView.findViewById(R.id.page_list_recycler);
        pageListCard = rootView.findViewById(R.id.psf_cardview_page_list);
        makeDefaultCard = rootView.findViewById(R.id.psf_cardview_make_default);

        // profile is null only when ownerProfile was null; in that case no requests go out and
        // neither the page list nor the make-default card is set up.
        if (profile != null) {
            sendProfileRequests();
            // Profile type 1 gets a page list backed by PageListAdapter, which onLocalDataReceived
            // later refreshes; any other type may show the make-default card instead.
            if (profile.getProfileType() == 1) {
                pageListAdapter = new PageListAdapter();
                pageListLayoutManager = new LinearLayoutManager(hostActivity);
                pageListRecycler.setLayoutManager(pageListLayoutManager);
                pageListRecycler.setAdapter(pageListAdapter);
                pageListCard.setVisibility(View.VISIBLE);
            } else {
                // The make-default card appears only for a page that is not already the default
                // one.
                if(!profile.isDefaultPage()) {
                    makeDefaultCard.setVisibility(View.VISIBLE);
                    makeDefaultCard.setOnClickListener(this);
                }
            }
        }

        // Puts one placeholder row into each of the three list sections until the list responses
        // arrive.
        resetSections();
        professionCard.setVisibility(View.GONE);
        channelUrlCard.setVisibility(View.GONE);
        genderLayout.setVisibility(View.VISIBLE);
        birthdayLayout.setVisibility(View.VISIBLE);
        weddingDayLayout.setVisibility(View.VISIBLE);
        workCard.setVisibility(View.VISIBLE);
        educationCard.setVisibility(View.VISIBLE);
        blockListCard.setVisibility(View.GONE);
        inviteFriendCard.setVisibility(View.GONE);
        // These hides run after the default visibility above, so for a work id above zero they
        // override it.
        if (workId > 0) {
            basicInfoCard.setVisibility(View.GONE);
            skillCard.setVisibility(View.GONE);
            blockListCard.setVisibility(View.GONE);
            inviteFriendCard.setVisibility(View.GONE);
            professionCard.setVisibility(View.GONE);
            channelUrlCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decides which identity the screen edits. For example, ext_role_id 500 with isMyPage(500)
     * true keeps roleId 500 and loads the page profile; if isMyPage is false, roleId is replaced
     * by the user's table id and the user profile is loaded.
     */
    private void loadArguments() {
        if (getArguments() != null) {
            // The default of getUserTableId applies only when the key is missing; without any
            // arguments, roleId keeps 0.
            roleId = getArguments().getLong("ext_role_id", UserHelper.getUserTableId());
            workId = getArguments().getInt("ext_work_id", 0);
        }
        // This check runs even when there were no arguments, so roleId 0 is also tested here.
        if (UserHelper.isMyPage(roleId)) {
            ownerProfile = UserHelper.getPageProfile();
        } else {
            roleId = UserHelper.getUserTableId();
            ownerProfile = UserHelper.getUserProfile();
        }
        // From here on, selfTableId equals roleId.
        selfTableId = roleId;
    }

    /**
     * Wires the six image buttons and the two image views to onClick, then sends the first profile
     * request for the chosen identity.
     */
    private void setupImageButtons() {
        // Must come before setupViews, which reads profile to decide whether to send the list
        // requests.
        profile = ownerProfile;

        editProfileImageButton = rootView.findViewById(R.id.editProfileImageBtn);
        editProfileImageButton.setOnClickListener(this);
        uploadImageButton = rootView.findViewById(R.id.uploadImageBtn);
        uploadImageButton.setOnClickListener(this);
        profilePhotoView = rootView.findViewById(R.id.p_profilePhoto);
        coverPhotoView = rootView.findViewById(R.id.p_profileCoverPhoto);
        profilePhotoView.setOnClickListener(this);
        coverPhotoView.setOnClickListener(this);
        ringIdPhotosButton = rootView.findViewById(R.id.ringIdPhotosBtn);
        ringIdPhotosButton.setOnClickListener(this);
        editCoverImageButton = rootView.findViewById(R.id.editCoverImageBtn);
        editCoverImageButton.setOnClickListener(this);
        uploadCoverImageButton = rootView.findViewById(R.id.uploadCoverImageBtn);
        uploadCoverImageButton.setOnClickListener(this);
        ringIdPhotosCoverButton = rootView.findViewById(R.id.ringIdPhotosCoverBtn);
        ringIdPhotosCoverButton.setOnClickListener(this);
        // ownerProfile.getProfileType is read only when the id is above zero.
        if (selfTableId > 0) {
            PacketRequests.sendProfileRequest(selfTableId, false, ownerProfile.getProfileType(), roleId);
        }
    }

    /**
     * The ProfessionListView is built with the layout, the read-only flag and the profile current
     * at the first call; later calls reuse that same instance.
     */
    final void updateProfession(ArrayList<String> professions) {
        if (professionUpdater == null) {
            professionUpdater = new ProfessionListView(professionLayout, hostActivity, isReadOnly, profile);
        }
        professionUpdater.updateProfession(professions);
    }

    /**
     * Re-reads the stored profile on every call, using the same page-or-user choice as
     * loadArguments, so a redraw uses the latest stored copy.
     */
    final UserProfile getCurrentProfile() {
        if (UserHelper.isMyPage(roleId)) {
            return UserHelper.getPageProfile();
        }
        return UserHelper.getUserProfile();
    }

    /**
     * Each case checks the response's success flag, and most also check
     * RoleLoader.shouldHandleResponse for roleId; the UI work itself is always posted to
     * hostActivity.
     */
    @Override
    public void onReceivedMessage(final HeaderAttributes packet) {
        int action = packet.getAction();
        final JSONObject packetObj = packet.getJsonObject();
        // Failures while reading a response are ignored.
        switch (action) {
            // Profile details: the dates are overwritten only when all three keys of a date are
            // present, so a response missing any of them keeps the earlier values.
            case 21:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)
                            && RoleLoader.shouldHandleResponse(roleId, packetObj)) {
                        if (packetObj.has("mDay") && packetObj.has("mMnth")
                                && packetObj.has("mYr")) {
                            marriageDay = packetObj.getInt("mDay");
                            marriageMonth = packetObj.getInt("mMnth");
                            marriageYear = packetObj.getInt("mYr");
                        }
                        if (packetObj.has("bDay") && packetObj.has("bMnth")
                                && packetObj.has("bYr")) {
                            birthDay = packetObj.getInt("bDay");
                            birthMonth = packetObj.getInt("bMnth");
                            birthYear = packetObj.getInt("bYr");
                        }
                        // A new list is parsed on every response; the posted runnable reads the
                        // professions field when it runs, not a copy.
                        professions = new ArrayList<String>();
                        ProfessionListView.parsePageProfessions(packetObj, professions);
                        // The date fields and professions are set before this post, so the
                        // runnable sees them when it redraws.
                        hostActivity.runOnUiThread(new ProfileDetailsRunnable(packetObj));
                    }
                } catch (Exception ex) {
                }
                break;
            // The roles check is done before success is used, but getBoolean has already run, so a
            // response without a success key throws and is dropped.
            case 25:
                try {
                    boolean success = packetObj.getBoolean(RequestKeys.success);
                    if (RoleLoader.shouldHandleResponse(roleId, packetObj) && success) {
                        hostActivity.runOnUiThread(new ProfileFetchRunnable(packetObj, packet));
                    }
                } catch (Exception ex) {
                }
                break;
            // The posted runnable has an empty body, so a success here changes nothing on screen.
            case 28:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new NoOpRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            // optBoolean defaults to false, so a missing success key counts as failure instead of
            // throwing; the refetch happens only for an editable, loaded profile.
            case 41:
                try {
                    if (profile != null && !isReadOnly) {
                        if (packetObj.optBoolean(RequestKeys.success, false)) {
                            PacketRequests.sendProfileRequest(profile.getUserID(), isReadOnly,
                                    profile.getProfileType(), roleId);
                        }
                    }
                } catch (Exception ex) {
                }
                break;
            // A success only triggers a new profile request; the images are redrawn later, when
            // the profile-details response comes back.
            case 63:
                try {
                    if (packetObj.getBoolean(RequestKeys.success) &&
                            RoleLoader.shouldHandleResponse(roleId, packetObj)) {
                        hostActivity.runOnUiThread(new ProfilePictureRefreshRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            // Refetches with selfTableId and ownerProfile's type instead of the displayed
            // profile's values.
            case 103:
                try {
                    if (packetObj.getBoolean(RequestKeys.success) && RoleLoader
                            .shouldHandleResponse(roleId, packetObj)) {
                        hostActivity.runOnUiThread(new RefreshProfileRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            // Responses are matched by client packet ID, so only the reply to the request recorded
            // in pendingPacketId gets through.
            case 289:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        if (!TextUtils.isEmpty(pendingPacketId) && pendingPacketId.equals(
                                packet.getClientPacketID())) {
                            hostActivity.runOnUiThread(new ProfilePictureHideRunnable());
                        }
                    }
                } catch (Exception ex) {
                }
                break;
            // A successful response for either of these two codes re-requests the work list, which
            // is then redrawn from the next list response.
            case 227:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new WorkListRefreshRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            case 228:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new WorkListRefreshRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            // This code goes through the same refresh path as the two above.
            case 229:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new WorkDeleteRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            // The next three codes mirror the work ones for education: a success starts a new
            // education list request.
            case 231:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new EducationListRefreshRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            case 232:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new EducationListRefreshRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            case 233:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new EducationDeleteRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            // Merges work entries into workItems. For example, a first reply with wId a and b and
            // a second with b and c leave a, b and c, with b from the second; three rows are
            // shown.
            case 234:
                try {

                    boolean success = packetObj.getBoolean(RequestKeys.success);
                    JSONArray workTempItems = null;
                    if (packetObj.has(RequestKeys.workList)) {
                        workTempItems = packetObj.getJSONArray(RequestKeys.workList);
                    }

                    // Entries are merged even when success is false; they stay in the map and
                    // appear with the next successful response.
                    if (workTempItems != null && workTempItems.length() > 0) {
                        for (int i = 0; i < workTempItems.length(); i++) {
                            JSONObject jso = workTempItems.getJSONObject(i);
                            ViewProfileDto items = new ViewProfileDto();
                            // Each field read with get throws when its key is missing, which drops
                            // the rest of the response while earlier entries stay merged; only the
                            // description falls back to an empty string.
                            items.setUserTableId(jso.getLong("utId"));
                            items.setCompanyName(jso.getString(RequestKeys.cnm));
                            items.setPosition(jso.getString(RequestKeys.pstn));
                            items.setFromTime(jso.getLong(RequestKeys.ft));
                            items.setCurentCity(jso.getString(RequestKeys.ct));
                            items.setDescription(jso.optString(RequestKeys.descAlt, ""));
                            items.setToTime(jso.getLong(RequestKeys.tt));
                            items.setWseID(jso.getString("wId"));
                            workItems.put(jso.getString("wId"), items);
                        }
                    }
                    // The snapshot is copied on this thread, so the posted runnable draws this
                    // list even if workItems is replaced before it runs.
                    ArrayList<ViewProfileDto> processedList = new ArrayList<ViewProfileDto>(
                            workItems.values());

                    // Only the UI update depends on success; the merge above has already happened.
                    if (success) {

                        hostActivity.runOnUiThread(new ShowWorksRunnable(processedList));
                    }
                } catch (Exception ex) {
                }
                break;
            // Same merge pattern for education, keyed by schlId; description, connection,
            // attended-for and degree are read only when their keys are present.
            case 235:
                try {

                    boolean success = packetObj.getBoolean(RequestKeys.success);
                    JSONArray educationTempItems = null;
                    if (packetObj.has(RequestKeys.educationList)) {
                        educationTempItems = packetObj.getJSONArray(RequestKeys.educationList);
                    }
                    if (educationTempItems != null && educationTempItems.length() > 0) {
                        for (int i = 0; i < educationTempItems.length(); i++) {
                            JSONObject jso = educationTempItems.getJSONObject(i);
                            ViewProfileDto items = new ViewProfileDto();
                            items.setWseID(jso.getString("schlId"));
                            items.setmSchool(jso.getString(RequestKeys.sclSkill));
                            if (jso.has(RequestKeys.descAlt)) {
                                items.setDescription(jso.getString(RequestKeys.descAlt));
                            }
                            if (jso.has(RequestKeys.cntn)) {
                                items.setConnection(jso.getString(RequestKeys.cntn));
                            }
                            if (jso.has(RequestKeys.af)) {
                                items.setAttendedFor(jso.getInt(RequestKeys.af));
                            }
                            if (jso.has(RequestKeys.dgr)) {
                                items.setNameOftheDegree(jso.getString(RequestKeys.dgr));
                            }
                            items.setFromTime(jso.getLong(RequestKeys.ft));
                            items.setToTime(jso.getLong(RequestKeys.tt));
                            educationItems.put(jso.getString("schlId"), items);
                        }
                    }
                    // The snapshot is drawn only when the response reports success.
                    ArrayList<ViewProfileDto> processedList = new ArrayList<ViewProfileDto>(
                            educationItems.values());

                    if (success) {
                        hostActivity.runOnUiThread(new ShowEducationsRunnable(processedList));
                    }
                } catch (Exception ex) {
                }
                break;
            // Skill list: the list is shown whatever the success value is.
            case 236:
                try {

                    // The result is discarded, but the call still throws when the success key is
                    // missing, which drops the whole response.
                    packetObj.getBoolean(RequestKeys.success);
                    if (packetObj.has(RequestKeys.skillList)) {
                        JSONArray skillTempItems = packetObj.getJSONArray(RequestKeys.skillList);
                        if (skillTempItems != null && skillTempItems.length() > 0) {
                            for (int i = 0; i < skillTempItems.length(); i++) {
                                JSONObject jso = skillTempItems.getJSONObject(i);
                                ViewProfileDto items = new ViewProfileDto();
                                items.setWseID(jso.getString("skillId"));
                                items.setDescription(jso.optString(RequestKeys.descAlt, ""));
                                items.setCompanyName(jso.getString(RequestKeys.skl));
                                skillItems.put(jso.getString("skillId"), items);
                            }
                        }
                    }
                    // Both the drawn list and skillItems hold the merged skills, keyed by skillId.
                    ArrayList<ViewProfileDto> processedList = new ArrayList<ViewProfileDto>(
                            skillItems.values());

                    hostActivity.runOnUiThread(new ShowSkillsRunnable(processedList));
                } catch (Exception ex) {
                }
                break;
            // 237 re-requests skills through requestSkillList with roleId, while 238 goes through
            // SkillListRequestRunnable, which passes ownerProfile's user id instead.
            case 237:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new SkillListRefreshRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            case 238:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new SkillListRequestRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            // A successful response re-requests the skill list.
            case 239:
                try {
                    if (packetObj.getBoolean(RequestKeys.success)) {
                        hostActivity.runOnUiThread(new SkillDeleteRunnable());
                    }
                } catch (Exception ex) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only action 6036 is handled, and only when the page list adapter was created, which happens
     * only for profile type 1.
     */
    @Override
    public void onLocalDataReceived(int action, Object data) {
        if (action == 6036 && pageListAdapter != null) {
            pageListAdapter.updatePageList();
        }
    }

    /**
     * Button clicks start the edit screens; image clicks go through a permission check before
     * albums or the gallery open, and the request codes used here come back in
     * onRequestPermissionsResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit_other_info:
                startActivity(new Intent(hostActivity, AddWorkActivity.class));
                break;
            case R.id.btn_edit_other_info_e:
                startActivity(new Intent(hostActivity, AddEducationActivity.class));
                break;
            case R.id.btn_edit_other_info_e1:
                AddSkillActivity.startActivity(hostActivity, ownerProfile, null, null);
                break;
            case R.id.btn_edit_profession_info:
                RingProfileUpdateActivity.startActivity(hostActivity, profile, 1,
                        getString(R.string.add_profession));
                break;
            // Reopens the current cover in PhotoSortrActivity as an album image; imageSource is
            // set to 3 before it is sent as EXTRA_IMAGE_TYPE.
            case R.id.editCoverImageBtn: {
                fromAlbum = true;
                selectedPhoto = new ImageInfo();
                selectedPhoto.setIurl(profile.getCoverImage());
                selectedPhoto.setImageId(profile.getCoverImageID());
                selectedPhoto.setIsLocalImage(false);
                imageSource = 3;
                Intent intent = new Intent(hostActivity, PhotoSortrActivity.class);
                intent.putExtra(PhotoSortrActivity.EXTRA_IMG_FROM_ALBUM, fromAlbum);
                intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, selectedPhoto);
                intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imageSource);
                intent.putExtra("ext_role_id", roleId);
                ActivityNavUtils.startAnim(hostActivity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                break;
            }
            // Same flow for the profile image, with imageSource 2; roleId travels as "ext_role_id"
            // so the editor targets the same identity.
            case R.id.editProfileImageBtn: {
                fromAlbum = true;
                imageSource = 2;
                selectedPhoto = new ImageInfo();
                selectedPhoto.setIurl(profile.getProfileImage());
                selectedPhoto.setImageId(profile.getProfileImageID());
                selectedPhoto.setIsLocalImage(false);
                profile.getProfileImage();
                Intent intent = new Intent(hostActivity, PhotoSortrActivity.class);
                intent.putExtra(PhotoSortrActivity.EXTRA_IMG_FROM_ALBUM, fromAlbum);
                intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, selectedPhoto);
                intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imageSource);
                intent.putExtra("ext_role_id", roleId);
                ActivityNavUtils.startAnim(hostActivity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                break;
            }
            case R.id.linear_body:
                NewAboutEditInfo.startActivity(hostActivity, profile);
                break;
            // Opens the full-screen viewer only when a non-empty cover image id exists; the list
            // holds that one image and starts at index 0.
            case R.id.p_profileCoverPhoto: {
                UserProfile current = profile;
                if (current != null && current.getCoverImageID() != null
                        && profile.getCoverImageID().length() > 0) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setImageId(profile.getCoverImageID());
                    imageInfo.setIurl(profile.getCoverImage());
                    UserRoleDto dto = new UserRoleDto();
                    dto.setRoleId(roleId);
                    ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
                    list.add(imageInfo);
                    FullImageActivity.startActivity(hostActivity, list, 0, dto, profile.getUserID());
                }
                break;
            }
            case R.id.p_profilePhoto: {
                UserProfile current = profile;
                if (current != null && current.getProfileImageID() != null
                        && profile.getProfileImageID().length() > 0) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setImageId(profile.getProfileImageID());
                    imageInfo.setIurl(profile.getProfileImage());
                    UserRoleDto dto = new UserRoleDto();
                    dto.setRoleId(roleId);
                    ArrayList<ImageInfo> list = new ArrayList<ImageInfo>();
                    list.add(imageInfo);
                    FullImageActivity.startActivity(hostActivity, list, 0, dto, profile.getUserID());
                }
                break;
            }
            // Type 3 with a fixed title, where the profession button uses type 1 with a string
            // resource.
            case R.id.relative_channel_url:
                RingProfileUpdateActivity.startActivity(hostActivity, profile, 3, "Add Channel Url");
                break;
            // Only the write permission is checked, but both storage permissions are requested;
            // request codes 17 and 18 lead back to the profile and cover album openers.
            case R.id.ringIdPhotosBtn:
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(hostActivity)) {
                    openProfileAlbums();
                } else {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 17);
                }
                break;
            case R.id.ringIdPhotosCoverBtn:
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(hostActivity)) {
                    openCoverAlbums();
                } else {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 18);
                }
                break;
            // imageSource is set before the permission check so it is ready whichever path
            // follows; after a grant, request code 5 goes to pickFromGallery, while an existing
            // grant opens the custom gallery directly.
            case R.id.uploadCoverImageBtn:
                imageSource = 3;
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(hostActivity)) {
                    setUpCustomImageForCoverProfilePic();
                } else {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
                }
                break;
            // Same as the cover upload but with imageSource 2; both buttons share request code 5.
            case R.id.uploadImageBtn:
                imageSource = 2;
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(hostActivity)) {
                    setUpCustomImageForCoverProfilePic();
                } else {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 5);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Work add and edit responses both come here, and the work list is fetched again.
     */
    final class WorkListRefreshRunnable implements Runnable {
        @Override
        public void run() {
            refreshWorkList();
        }
    }

    /**
     * Education add and edit responses re-request the education list.
     */
    final class EducationListRefreshRunnable implements Runnable {
        @Override
        public void run() {
            requestEducationList();
        }
    }

    /**
     * A deletion re-requests the list instead of removing the row locally.
     */
    final class EducationDeleteRunnable implements Runnable {
        @Override
        public void run() {
            requestEducationList();
        }
    }

    /**
     * Re-requests the skill list after a skill change.
     */
    final class SkillListRefreshRunnable implements Runnable {
        @Override
        public void run() {
            requestSkillList();
        }
    }

    /**
     * Work deletions refresh through the same refreshWorkList path as adds and edits.
     */
    final class WorkDeleteRunnable implements Runnable {
        @Override
        public void run() {
            refreshWorkList();
        }
    }

    /**
     * Skill deletions re-request the list as well.
     */
    final class SkillDeleteRunnable implements Runnable {
        @Override
        public void run() {
            requestSkillList();
        }
    }

    /**
     * Holds the snapshot copied from skillItems at response time and draws it on the UI thread.
     */
    final class ShowSkillsRunnable implements Runnable {
        ArrayList<ViewProfileDto> items;

        public ShowSkillsRunnable(ArrayList<ViewProfileDto> processedList) {
            items = processedList;
        }

        @Override
        public void run() {

            if (items != null) {
                showSkills(items);
            }
        }

    }

    final class ShowWorksRunnable implements Runnable {
        ArrayList<ViewProfileDto> items;

        public ShowWorksRunnable(ArrayList<ViewProfileDto> processedList) {
            items = processedList;
        }

        @Override
        public void run() {

            if (items != null) {
                showWorks(items);
            }
        }

    }

    /**
     * Sends ownerProfile's user id as the third argument, unlike requestSkillList, which sends
     * roleId.
     */
    final class SkillListRequestRunnable implements Runnable {
        @Override
        public void run() {
            PacketRequests.sendSkillListRequest(profile.getUserID(), isReadOnly, ownerProfile.getUserID());
        }
    }

    /**
     * Holds the education snapshot taken when the response was parsed.
     */
    final class ShowEducationsRunnable implements Runnable {
        ArrayList<ViewProfileDto> items;

        public ShowEducationsRunnable(ArrayList<ViewProfileDto> processedList) {
            items = processedList;
        }

        @Override
        public void run() {

            if (items != null) {
                showEducations(items);
            }
        }

    }

    /**
     * Clears all three sections to placeholders, then re-requests only the work list.
     */
    final class ReloadRunnable implements Runnable {
        @Override
        public void run() {
            resetSections();
            refreshWorkList();
        }
    }

    /**
     * Resends all four profile requests, if a profile is loaded.
     */
    final class ProfileRequestsRunnable implements Runnable {
        @Override
        public void run() {
            if (profile != null) {
                sendProfileRequests();
            }
        }
    }

    /**
     * Refetches using the displayed profile's id and type, with the read-only flag as it stands.
     */
    final class ProfilePictureRefreshRunnable implements Runnable {
        @Override
        public void run() {
            PacketRequests.sendProfileRequest(profile.getUserID(), isReadOnly, profile.getProfileType(),
                    roleId);
        }
    }

    /**
     * Already runs on the UI thread, yet it posts one more runnable to clear pendingPacketId, so
     * the clear takes effect on a later UI pass; once cleared, a repeated response with the same
     * ID is ignored.
     */
    final class ProfilePictureHideRunnable implements Runnable {
        @Override
        public void run() {
            try {
                DebugLog.errorLog(logTag, "ACTION_EDIT_PROFILE_STATUS_FAVORITE_SID " + "" + "not success called.");
                // Clearing the ID here keeps the match in onReceivedMessage from firing twice for
                // one request.
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingPacketId = "";
                    }
                });
            } catch (Exception ex) {
                DebugLog.printStackTrace(logTag, ex);
            }
        }
    }

    /**
     * Refetches with the stored table id and the owner's profile type.
     */
    final class RefreshProfileRunnable implements Runnable {
        @Override
        public void run() {
            PacketRequests.sendProfileRequest(selfTableId, false,
                    ownerProfile.getProfileType(), roleId);
        }
    }

    /**
     * Posted for the code 28 response, and does nothing when it runs.
     */
    final class NoOpRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    /**
     * The three constructor values are stored, but run only resends the profile requests when a
     * profile is loaded.
     */
    final class RemoveConfirmRunnable implements Runnable {

        int     success;
        String  message;
        String  Descriptions;

        public RemoveConfirmRunnable(int requestType, String description, String message) {
            super();
            this.success = requestType;
            this.message = message;
            this.Descriptions = description;
        }

        @Override
        public void run() {
            if (profile != null) {
                sendProfileRequests();
            }

        }
    }

    /**
     * Re-reads the stored profile, rewrites the text fields from the date fields, updates
     * professions, and redraws both images, since which is 0.
     */
    final class ProfileDetailsRunnable implements Runnable {
        JSONObject packetObject;

        ProfileDetailsRunnable(JSONObject packetObject) {
            this.packetObject = packetObject;
        }

        @Override
        public void run() {
            profile = getCurrentProfile();
            refreshBasicInfo();
            updateProfession(professions);
            updateProfileImages(0, profile);
        }
    }

    /**
     * Applies a name change from the response and then redraws the basic info.
     */
    final class ProfileFetchRunnable implements Runnable {
        String        logTag = ProfileFetchRunnable.class.getSimpleName();
        JSONObject    packetObject;
        HeaderAttributes packet;

        ProfileFetchRunnable(JSONObject packetObject, HeaderAttributes packet) {
            this.packetObject = packetObject;
            this.packet = packet;
        }

        @Override
        public void run() {

            try {
                // Writes the new name to the stored profile before refreshBasicInfo rewrites the
                // text views; an exception from either is logged.
                applyProfileUpdate(packetObject, packet);
                refreshBasicInfo();

            } catch (Exception ex) {
                DebugLog.printStackTrace(logTag, ex);
            }
        }
    }

    private void openProfileAlbums() {
        // Albums open only with a network connection, and the static CommonUtils flags are set
        // first. The album type passed in is 2 for the profile photo and 3 for the cover, matching
        // imageSource.
        if (NetworkUtils.isConnectedToInternet(hostActivity)) {
            imageSource = 2;
            com.lantazo.ring.CommonUtils.debugEnabled = true;
            com.lantazo.ring.CommonUtils.isSyncing = false;
            // Pairs the owner's profile type with roleId so the album screen works for the same
            // identity.
            UserRoleDto userRoleDto = new UserRoleDto(ownerProfile.getProfileType(), roleId);
            RingAlbumActivity.showAlbumsForResult(String.valueOf(profile.getRingID()), profile.getUserID(), "",
                    this, true, 2, 5, userRoleDto);
        } else {
            Toast.makeText(hostActivity, "You need internet connection to complete this request.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as openProfileAlbums, but for the cover, with 3 as the album type and imageSource.
     */
    private void openCoverAlbums() {
        if (NetworkUtils.isConnectedToInternet(hostActivity)) {
            imageSource = 3;
            com.lantazo.ring.CommonUtils.debugEnabled = true;
            com.lantazo.ring.CommonUtils.isSyncing = false;
            UserRoleDto userRoleDto = new UserRoleDto(ownerProfile.getProfileType(), roleId);
            RingAlbumActivity.showAlbumsForResult(String.valueOf(profile.getRingID()), profile.getUserID(), "",
                    this, true, 3, 5, userRoleDto);
        } else {
            Toast.makeText(hostActivity, "You need internet connection to complete this request.",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The system picker's chooser is started with request code 3, which onActivityResult turns
     * into a file path for PhotoSortrActivity.
     */
    private void pickFromGallery() {
        Intent dataIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        dataIntent.setType("image/*");
        Intent chooseIntent = Intent.createChooser(dataIntent, "Complete action using");
        startActivityForResult(chooseIntent, 3);
    }

    /**
     * Opens the in-app gallery limited to one image, under request code 1112; without a memory
     * card, only a toast is shown.
     */
    public void setUpCustomImageForCoverProfilePic() {
        if (CommonUtils.checkMemoryCardAvailability()) {
            Intent intent = new Intent(hostActivity, CustomImageGalleryActivityForFeed.class);
            intent.putExtra("workId", 1);
            intent.putExtra("maxImages", 1);
            startActivityForResult(intent, 1112);
            hostActivity.overridePendingTransition(R.anim.slide_in_right_activity,
                    R.anim.slide_out_left_activity);
        } else {
            ImageSaveUtils.toast(hostActivity, "This feature require memory card availability");
        }
    }

    /**
     * Turns each picker's result into a PhotoSortrActivity launch; only RESULT_OK results are
     * handled, and a cancelled album pick only updates fromAlbum.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // The slide-back transition is applied for every result, including cancelled ones.
        hostActivity.overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);

        Activity activity = hostActivity;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Gallery picker result: the content Uri is turned into a file path; if that
                // fails, the exception is swallowed and nothing opens.
                case 3:
                    pickedImageUri = imageReturnedIntent.getData();
                    try {
                        if (pickedImageUri != null) {
                            String filePath = com.lantazo.ring.CommonUtils.getImagePath(pickedImageUri, hostActivity);
                            Intent intent = new Intent(hostActivity, PhotoSortrActivity.class);
                            ImageInfo selectedPhoto = new ImageInfo();
                            selectedPhoto.setIurl(filePath);
                            intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, selectedPhoto);
                            intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imageSource);
                            intent.putExtra("ext_role_id", roleId);
                            startActivity(intent);
                        }
                    } catch (Exception e) {

                    }
                    break;
                // Album screen result: either a camera shot returned as a path, or an album image
                // returned as a serialized ImageInfo.
                case 5:
                    // The camera branch sends no EXTRA_IMG_FROM_ALBUM, so PhotoSortrActivity gets
                    // only the path, the image type and the role.
                    if (imageReturnedIntent.getBooleanExtra("IS_CAMERA", false)) {
                        String pathToImage = imageReturnedIntent
                                .getStringExtra("Image_path");
                        ImageInfo selectedPhoto = new ImageInfo();
                        selectedPhoto.setIurl(pathToImage);
                        Intent intent = new Intent(hostActivity,
                                PhotoSortrActivity.class);
                        intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, selectedPhoto);
                        intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imageSource);
                        intent.putExtra("ext_role_id", roleId);
                        startActivity(intent);
                    } else {
                        // The album branch keeps the returned ImageInfo in the field and marks it
                        // non-local before forwarding it.
                        fromAlbum = imageReturnedIntent.getBooleanExtra(BookSingleAlbumImagesActivityRecycle.extraIsSameAlbum, false);
                        selectedPhoto = (ImageInfo) imageReturnedIntent.getSerializableExtra(BookSingleAlbumImagesActivityRecycle.extraImageDto);
                        DebugLog.errorLog(logTag, selectedPhoto.toString());
                        Intent intent = new Intent(hostActivity, PhotoSortrActivity.class);
                        selectedPhoto.setIsLocalImage(false);
                        intent.putExtra(PhotoSortrActivity.EXTRA_IMG_FROM_ALBUM, fromAlbum);
                        intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, selectedPhoto);
                        intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imageSource);
                        intent.putExtra("ext_role_id", roleId);
                        startActivity(intent);
                    }
                    break;
                // Custom gallery result: "whichSource" 1 means a map of paths, any other value
                // means a list read by openFirstImageFromList.
                case 1112:
                    if (imageReturnedIntent.getExtras().getInt("whichSource") == 1) {
                        HashMap<String, String> imgPaths = new HashMap<String, String>();
                        if (imageReturnedIntent != null
                                && imageReturnedIntent.hasExtra("imgPathIds"))
                            imgPaths = (HashMap<String, String>) imageReturnedIntent
                                    .getSerializableExtra("imgPathIds");
                        if (imgPaths != null && imgPaths.size() > 0) {
                            Set<String> set = imgPaths.keySet();
                            Iterator<String> iterator = set.iterator();
                            // Each key starts its own PhotoSortrActivity; since the gallery was
                            // opened with maxImages 1, one launch is expected.
                            while (iterator.hasNext()) {
                                String id = iterator.next();
                                ImageInfo selectedPhoto = new ImageInfo();
                                selectedPhoto.setIurl(id);
                                Intent intent = new Intent(hostActivity,
                                        PhotoSortrActivity.class);
                                intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, selectedPhoto);
                                intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imageSource);
                                intent.putExtra("ext_role_id", roleId);
                                startActivity(intent);
                            }

                        }
                    } else {
                        // Only the first entry of the "imgPaths" list is used.
                        openFirstImageFromList(imageReturnedIntent, "imgPaths");
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED && imageReturnedIntent != null) {
            // A cancelled pick still records whether the album screen reported the same album.
            fromAlbum = imageReturnedIntent.getBooleanExtra(BookSingleAlbumImagesActivityRecycle.extraIsSameAlbum, false);
        }
    }

    /**
     * Launches PhotoSortrActivity with the first ImageSource's URL; a missing or empty list throws
     * inside the try and is only printed, so nothing opens.
     */
    private void openFirstImageFromList(Intent data, String extra) {
        ArrayList<ImageSource> imageList = (ArrayList<ImageSource>) data.getSerializableExtra(extra);
        try {
            Intent intent = new Intent(hostActivity, PhotoSortrActivity.class);
            ImageInfo selectedPhoto = new ImageInfo();
            selectedPhoto.setIurl(imageList.get(0).getUrl());
            intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_DTO, selectedPhoto);
            intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imageSource);
            intent.putExtra("ext_role_id", roleId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current imageSource under "WHICH_IMAGE" together with the fragment state.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("WHICH_IMAGE", imageSource);
    }

    /**
     * Only grantResults[0], the read-storage permission, decides the outcome; an empty result
     * array shows nothing, not even the denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 5: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0) {
                    // Granting under request code 5 opens the system gallery, not the custom
                    // gallery that the upload buttons open when the permission is already there.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        pickFromGallery();
                    } else {
                        Toast.makeText(hostActivity, hostActivity.getString(R.string.storage_permi_denied),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 17: {// If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openProfileAlbums();
                    } else {

                        Toast.makeText(hostActivity, hostActivity.getString(R.string.storage_permi_denied),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 18: {// If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openCoverAlbums();
                    } else {

                        Toast.makeText(hostActivity, hostActivity.getString(R.string.storage_permi_denied),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * which selects the images: 3 skips the profile photo, 2 skips the cover, and any other value
     * such as 0 draws both; for example, which 2 redraws only the profile photo. It is
     * synchronized on the fragment.
     */
    synchronized void updateProfileImages(int which, UserProfile profile) {
        if (profile != null) {
            if (which != 3)
                ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()),
                        profilePhotoView, profile.getProfileImage(), profile.getFullName(),
                        profile.getProfileColor(), profile.getUpdateTime());
            if (which != 2)
                ProfileImageUtils.setCoverImageFromPrrofile(App.getContext(), coverPhotoView, profile, isReadOnly,
                        profile.getUpdateTime());
        }
    }

    /**
     * Sends the profile, work, education and skill requests in that order; an exception stops the
     * rest, so a failure in the first leaves all three lists unrequested.
     */
    private void sendProfileRequests() {
        try {
            PacketRequests.sendProfileRequest(profile.getUserID(), isReadOnly,
                    ownerProfile.getProfileType(), roleId);

            PacketRequests.sendWorkListRequest(profile.getUserID(), isReadOnly);
            PacketRequests.sendEducationListRequest(profile.getUserID(), isReadOnly);
            PacketRequests.sendSkillListRequest(profile.getUserID(), isReadOnly, ownerProfile.getUserID());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An empty list makes each section draw its single placeholder row; with no profile, the
     * layouts are left as they are.
     */
    private void resetSections() {
        if (profile != null) {
            ArrayList<ViewProfileDto> list = new ArrayList<ViewProfileDto>();
            showSkills(list);
            showEducations(list);
            showWorks(list);
        }
    }

    /**
     * Rebuilds the section from scratch; an empty or null list gives one placeholder row.
     */
    final void showSkills(ArrayList<ViewProfileDto> skillList) {
        skillLayout.removeAllViews();
        if (skillList != null && skillList.size() > 0) {
            for (int i = 0; i < skillList.size(); i++) {
                // Only the last row gets isLast true, which hides its divider with GONE; earlier
                // rows keep the space with INVISIBLE.
                if (i == skillList.size() - 1) {
                    skillLayout.addView(buildSkillRow(skillList.get(i), 1, true));

                } else {
                    skillLayout.addView(buildSkillRow(skillList.get(i), 1, false));

                }
            }
        } else {
            skillLayout.addView(buildSkillRow(null, 1, false));
        }
    }

    final void showEducations(ArrayList<ViewProfileDto> educationList) {
        educationLayout.removeAllViews();
        if (educationList != null && educationList.size() > 0) {
            for (int i = 0; i < educationList.size(); i++) {
                if (i == educationList.size() - 1) {
                    educationLayout.addView(buildEducationRow(educationList.get(i), true));
                } else {
                    educationLayout.addView(buildEducationRow(educationList.get(i), false));
                }
            }
        } else {
            educationLayout.addView(buildEducationRow(null, false));
        }
    }

    /**
     * Fills one education row, or the "no education" placeholder when items is null; the same
     * layout serves work and skill rows too.
     */
    private View buildEducationRow(final ViewProfileDto items, boolean isLast) {

        LayoutInflater vi = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the caller's addView gives the row its layout parameters.
        View v = vi.inflate(R.layout.about_resource_file, null);
        RelativeLayout resourceLayout = v.findViewById(R.id.relative_resource);
        View lineView = v.findViewById(R.id.line);

        TextView name = v.findViewById(R.id.item_name);
        TextView description = v.findViewById(R.id.item_product_descreption);
        TextView tv_date = v.findViewById(R.id.tv_date);
        LinearLayout totalLayout = v.findViewById(R.id.to_total_data);
        TextView title = v.findViewById(R.id.no_data);

        if (items == null) {
            title.setVisibility(View.VISIBLE);
            title.setText(getText(R.string.no_education_set));
            totalLayout.setVisibility(View.GONE);
            v.findViewById(R.id.line).setVisibility(View.GONE);

        } else {
            // The divider takes no space only on the last row.
            if (!isLast) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            title.setVisibility(View.GONE);
            totalLayout.setVisibility(View.VISIBLE);
            ImageView edit = v.findViewById(R.id.edit_icon);

            name.setText(items.getmSchool() + " ");
            if (items.getDescription().length() > 0) {
                description.setText(items.getDescription());
                description.setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.GONE);
            }

            // A toTime of 0 means still attending. For example, degree "BSc" with fromTime 1 gives
            // "BSc N/A to  Present ", because callculatedate turns 1 into "N/A".
            if (items.getToTime() == 0) {
                String dateString = callculatedate(items.getFromTime());
                String yearWithPresent = dateString + " to  Present ";
                if (items.getNameoftheDegree().length() > 0) {
                    tv_date.setText(items.getNameoftheDegree() + " " + yearWithPresent);
                } else {
                    tv_date.setText("" + yearWithPresent);
                }
            } else {

                String dateString = callculatedate(items.getFromTime()) + " to "
                        + callculatedate(items.getToTime());
                if (items.getNameoftheDegree().length() > 0) {
                    tv_date.setText(items.getNameoftheDegree() + " " + dateString);
                } else {
                    tv_date.setText("" + dateString);
                }
            }

            // Read-only views get neither the edit icon nor the popup menu on the row.
            if (isReadOnly) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
                resourceLayout.setOnClickListener(new EducationEditClickListener(v, items));
            }
        }
        return v;
    }

    /**
     * Same rebuild pattern as showSkills, with one placeholder row when the list is empty.
     */
    final void showWorks(ArrayList<ViewProfileDto> workList) {
        workLayout.removeAllViews();
        if (workList != null && workList.size() > 0) {
            for (int i = 0; i < workList.size(); i++) {
                if (i == workList.size() - 1) {
                    workLayout.addView(getRelativeLautforWork(workList.get(i), true));
                } else
                    workLayout.addView(getRelativeLautforWork(workList.get(i), false));
            }
        } else {
            workLayout.addView(getRelativeLautforWork(null, false));
        }

    }

    /**
     * Work row: company name with a trailing space, position as the description and a from-to
     * range, where a toTime of 0 shows "Present". For non-null items, the placeholder and content
     * containers keep the visibility set in the layout.
     */
    public View getRelativeLautforWork(final ViewProfileDto items, boolean isLast) {

        LayoutInflater vi = (LayoutInflater) hostActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.about_resource_file, null);
        RelativeLayout resourceLayout = v.findViewById(R.id.relative_resource);
        TextView name = v.findViewById(R.id.item_name);
        TextView description = v.findViewById(R.id.item_product_descreption);
        TextView tv_date = v.findViewById(R.id.tv_date);
        LinearLayout totalLayout = v.findViewById(R.id.to_total_data);
        View lineView = v.findViewById(R.id.line);
        TextView title = v.findViewById(R.id.no_data);

        if (items == null) {
            title.setVisibility(View.VISIBLE);
            title.setText(getString(R.string.no_work_set));
            totalLayout.setVisibility(View.GONE);
            v.findViewById(R.id.line).setVisibility(View.GONE);

        } else {
            if (!isLast) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }

            ImageView edit = v.findViewById(R.id.edit_icon);

            // In a work entry, the company name and position fill the name and description fields.
            name.setText(items.getCompanyName() + " ");
            description.setText(items.getPosition());

            if (items.getToTime() == 0) {
                String dateString = callculatedate(items.getFromTime());
                String yearWithPresent = dateString + " to  Present ";
                tv_date.setText("" + yearWithPresent);
            } else {

                String dateString = callculatedate(items.getFromTime()) + " to "
                        + callculatedate(items.getToTime());
                tv_date.setText("" + dateString);
            }

            if (isReadOnly) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
                resourceLayout.setOnClickListener(new WorkEditClickListener(v, items));
            }
        }
        return v;
    }

    /**
     * Anchors the popup on the whole row view saved at construction, not on the view that was
     * clicked.
     */
    class EducationEditClickListener implements View.OnClickListener {
        ViewProfileDto dto;
        View           v;

        EducationEditClickListener(View v, ViewProfileDto vdto) {
            dto = vdto;
            this.v = v;
        }

        @Override
        public void onClick(View v) {
            showEducationMenu(this.v, dto.getWseID(), dto);
        }
    }

    /**
     * Opens the work menu for the captured entry, using its id as the work id.
     */
    class WorkEditClickListener implements View.OnClickListener {
        ViewProfileDto dto;
        View           v;

        WorkEditClickListener(View v, ViewProfileDto vdto) {
            dto = vdto;
            this.v = v;
        }

        @Override
        public void onClick(View v) {
            showWorkMenu(this.v, dto.getWseID(), dto);

        }
    }

    /**
     * Same pattern for skill rows.
     */
    class SkillEditClickListener implements View.OnClickListener {
        ViewProfileDto dto;
        View           v;

        SkillEditClickListener(View v, ViewProfileDto vdto) {
            dto = vdto;
            this.v = v;
        }

        @Override
        public void onClick(View v) {
            showSkillMenu(this.v, dto.getWseID(), dto);
        }
    }

    /**
     * All three menus inflate menu_edit_delete and differ only in the click listener class, which
     * gets this fragment, the entry id and the entry.
     */
    void showWorkMenu(View v, String workID, ViewProfileDto dto) {
        PopupMenu dropDownMenu = new PopupMenu(hostActivity, v);

        MenuInflater inflater = dropDownMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_delete, dropDownMenu.getMenu());
        dropDownMenu.setOnMenuItemClickListener(new com.lantazo.ring.settings.WorkMenuItemClickListener(this, workID, dto));
        dropDownMenu.show();
    }

    final void showEducationMenu(View v, String swipeActID, ViewProfileDto dto) {

        PopupMenu dropDownMenu = new PopupMenu(hostActivity, v);

        MenuInflater inflater = dropDownMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_delete, dropDownMenu.getMenu());
        dropDownMenu.setOnMenuItemClickListener(new com.lantazo.ring.settings.EducationMenuItemClickListener(this, swipeActID, dto));
        dropDownMenu.show();
    }

    final void showSkillMenu(View v, String swipeActID, ViewProfileDto dto) {
        PopupMenu dropDownMenu = new PopupMenu(hostActivity, v);
        MenuInflater inflater = dropDownMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_delete, dropDownMenu.getMenu());
        dropDownMenu.setOnMenuItemClickListener(new com.lantazo.ring.settings.SkillMenuItemClickListener(this, swipeActID, dto));
        dropDownMenu.show();
    }

    /**
     * Returning false leaves the menu event unconsumed; edit opens AddEducationActivity with the
     * entry's id and data.
     */
    class EducationMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        String logTag = EducationMenuItemClickListener.class.getSimpleName();

        ViewProfileDto dto;
        String         SwipeActID;

        EducationMenuItemClickListener(String SwipeActID, ViewProfileDto items) {
            dto = items;
            this.SwipeActID = SwipeActID;

        }

        /**
         * Only the edit and delete item ids are handled; other ids fall through.
         */
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {

                case R.id.menu_id_edit_everything:
                    Intent editIntent = new Intent(hostActivity, AddEducationActivity.class);
                    editIntent.putExtra("id", dto.getWseID());
                    editIntent.putExtra("profile", dto);
                    startActivity(editIntent);
                    break;
                // Delete does not act on the item here: notifyActionResult is handed the menu
                // item's id, which names no removal type.
                case R.id.menu_id_delete_everything:
                    DebugLog.errorLog(logTag, "DELETE - CLICKED");
                    notifyActionResult(item.getItemId(), dto.getWseID(), dto.getDescription());
                    break;
            }
            return false;
        }
    }

    /**
     * This class has no logTag field, so the log call below uses the fragment's tag.
     */
    class WorkMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        ViewProfileDto dto;
        String         workID;

        WorkMenuItemClickListener(String workID, ViewProfileDto items) {
            dto = items;
            this.workID = workID;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {

                case R.id.menu_id_edit_everything:
                    Intent editItent = new Intent(hostActivity, AddWorkActivity.class);
                    editItent.putExtra("id", dto.getWseID());
                    editItent.putExtra("profile", dto);
                    startActivity(editItent);
                    break;
                case R.id.menu_id_delete_everything:
                    // Like the other menus, delete hands the menu item id, entry id and
                    // description to notifyActionResult.
                    DebugLog.errorLog(logTag, "Delete - clicked");
                    notifyActionResult(item.getItemId(), dto.getWseID(), dto.getDescription());
                    break;
            }
            return false;
        }
    }

    /**
     * Edit goes through AddSkillActivity.startActivity with the displayed profile, while the add
     * button passes ownerProfile.
     */
    class SkillMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        String logTag = "SkillFragment";
        ViewProfileDto dto;
        String         swipeActID;

        SkillMenuItemClickListener(String SwipeActID, ViewProfileDto items) {
            dto = items;
            this.swipeActID = SwipeActID;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_id_edit_everything:
                    // The entry id and the entry are passed so the skill screen opens in edit
                    // mode.
                    AddSkillActivity.startActivity(hostActivity, profile, dto.getWseID(), dto);
                    break;
                case R.id.menu_id_delete_everything:
                    DebugLog.errorLog(logTag, "Delete - clicked");
                    notifyActionResult(item.getItemId(), dto.getWseID(), dto.getDescription());

                    break;
            }
            return false;
        }
    }

    private Calendar calendar;

    /**
     * Builds day-month-year text from the fields set by the profile-details response. For example,
     * 5, 3, 1990 gives "5-Mar-1990", day 0 with year 1990 gives "1990", and day 5 with year 0
     * gives "5-Mar".
     */
    final synchronized void refreshBasicInfo() {
        String birthdayString = "";
        String marriageDayString = "";
        DebugLog.errorLog(logTag, "Birth day:  " + birthMonth + " " + birthYear);
        DebugLog.errorLog(logTag, "Marrige day:  " + marriageMonth + " " + marriageYear);
        // Only all three parts being zero gives "N/A"; a month alone, with day and year at 0,
        // gives an empty string.
        if (birthYear == 0 && birthDay == 0 && birthMonth == 0) {
            birthdayString = "N/A";
        } else {
            if (birthDay > 0) {
                birthdayString = birthDay + "-" + monthNames.get(birthMonth);
            }
            if (birthYear > 0) {
                if (!TextUtils.isEmpty(birthdayString)) {
                    birthdayString += "-";
                }
                birthdayString += birthYear;
            }
        }
        // Same rules for the wedding date.
        if (marriageYear == 0 && marriageDay == 0 && marriageMonth == 0) {
            marriageDayString = "N/A";
        } else {
            if (marriageDay > 0) {
                marriageDayString = marriageDay + "-" + monthNames.get(marriageMonth);
            }
            if (marriageYear > 0) {
                if (!TextUtils.isEmpty(marriageDayString)) {
                    marriageDayString += "-";
                }
                marriageDayString += marriageYear;
            }
        }

        // The dates are written even when profile is null; the name and other text fields need a
        // profile.
        birthdayText.setText(birthdayString);
        weddingDayText.setText(marriageDayString);
        if (profile != null) {
            nameText.setText(profile.getFullName().trim());
            currentCityText.setText(profile.getCurrentCity());
            homeCityText.setText(profile.getHomeCity());
            genderText.setText(profile.getGender());
            aboutMeText.setText(profile.getAboutMe());
        }

    }

    /**
     * Filled in setupViews, so a month name lookup before that returns null.
     */
    private HashMap<Integer, String> monthNames = new HashMap<Integer, String>();
    /**
     * Zero means the part is unset; these are overwritten only when the response carries all three
     * birth keys.
     */
    public int                       birthDay   = 0;
    public int                       birthYear  = 0;
    public int                       birthMonth = 0;

    /**
     * Filled the same way from the three marriage keys.
     */
    public int marriageDay   = 0;
    public int marriageYear  = 0;
    public int marriageMonth = 0;

    /**
     * Formats epoch milliseconds as "dd-MMM-yyyy" in the device locale and time zone, so 0 gives
     * "01-Jan-1970" in a UTC zone; the value 1 is the only one turned into "N/A".
     */
    public static String callculatedate(long millis) {
        String result = "";
        // Callers test for 0 before calling, so 0 reaches here only as a start time.
        if (millis != 1) {
            result = DateFormat.format("dd-MMM-yyyy", new Date(millis)).toString();

        } else
            result = "N/A";
        return result;
    }

    /**
     * The removal's confirmation runs on the UI thread through the host activity. A failure while
     * posting is only logged.
     */
    void notifyActionResult(int requestType, String button, String message) {
        // The entry id arrives as button and the description as message, and they are passed on
        // message first, then button, after the request type.
        try {
            hostActivity.runOnUiThread(new com.lantazo.ring.settings.RemoveConfirmRunnable(this, requestType, message, button));

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Skill row: the skill name comes from companyName, where the skill list parser stores it, and
     * the date line is always hidden.
     */
    private View buildSkillRow(final ViewProfileDto items, int type, boolean isLast) {

        LayoutInflater vi = (LayoutInflater) hostActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.about_resource_file, null);
        RelativeLayout resourceLayout = v.findViewById(R.id.relative_resource);
        TextView name = v.findViewById(R.id.item_name);
        TextView description = v.findViewById(R.id.item_product_descreption);
        TextView tv_date = v.findViewById(R.id.tv_date);
        LinearLayout totalLayout = v.findViewById(R.id.to_total_data);
        TextView title = v.findViewById(R.id.no_data);
        View lineView = v.findViewById(R.id.line);
        if (items == null) {
            title.setVisibility(View.VISIBLE);
            // The placeholder text is set only while the fragment is attached to an activity.
            if (getActivity() != null) {
                title.setText("" + getActivity().getResources().getString(R.string.no_skill_set));
            }
            totalLayout.setVisibility(View.GONE);
            v.findViewById(R.id.line).setVisibility(View.GONE);

        } else {
            if (!isLast) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            title.setVisibility(View.GONE);
            totalLayout.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.GONE);
            ImageView edit = v.findViewById(R.id.edit_icon);

            // Empty descriptions hide the description line instead of leaving a blank gap.
            name.setText(items.getCompanyName());
            if (items.getDescription().length() > 0) {
                description.setText(items.getDescription());
                description.setVisibility(View.VISIBLE);
            } else {
                description.setVisibility(View.GONE);
            }

            if (isReadOnly) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
                resourceLayout.setOnClickListener(new SkillEditClickListener(v, items));
            }
        }
        return v;
    }

    /**
     * Only the flag changes; no data is reloaded when the fragment becomes visible.
     */
    @Override
    protected void onVisible() {
        isVisibleToUser = true;

    }

    /**
     * Only the flag is cleared on hiding.
     */
    @Override
    protected void onInvisible() {
        isVisibleToUser = false;

    }

    /**
     * Replacing the map before the request means the next list response rebuilds the section from
     * scratch, so entries deleted on the server disappear instead of lingering from earlier
     * merges.
     */
    final void refreshWorkList() {
        if (profile != null) {
            workItems = new HashMap<String, ViewProfileDto>();
            PacketRequests.sendWorkListRequest(
                    profile.getUserID(), isReadOnly);
        }
    }

    /**
     * Same replace-then-request pattern for education.
     */
    final void requestEducationList() {
        if (profile != null) {
            educationItems = new HashMap<String, ViewProfileDto>();
            PacketRequests.sendEducationListRequest(
                    profile.getUserID(), isReadOnly);
        }
    }

    /**
     * Same for skills, passing roleId as the third argument.
     */
    final void requestSkillList() {
        if (profile != null) {
            skillItems = new HashMap<String, ViewProfileDto>();
            PacketRequests.sendSkillListRequest(profile.getUserID(),
                    isReadOnly, roleId);
        }
    }

    /**
     * The listener stays registered from onCreateView until here, using the same actionCodes
     * array.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    /**
     * Applies a name change to the stored profile. For example, inOH [3, 1] with saved values {1:
     * "New Name"} skips 3 and sets the user's full name to "New Name"; any exception is only
     * logged.
     */
    void applyProfileUpdate(JSONObject responseObj, HeaderAttributes packet) {
        try {
            if (responseObj.getBoolean(RequestKeys.success)) {

                // Values saved under the request's client packet ID; a missing entry makes
                // settings null, which throws once code 1 is met.
                HashMap<Integer, String> settings = NewProfileAboutActivity.packetValues
                        .get(packet.getClientPacketID());

                DebugLog.debugLog(logTag, "Values: " + settings);

                // When inOH is present, pDTO is not read at all.
                if (responseObj.has(RequestKeys.inOH)) {
                    JSONArray arr = responseObj.getJSONArray(RequestKeys.inOH);
                    for (int i = 0; i < arr.length(); i++) {
                        currentNumber = arr.getInt(i);

                        DebugLog.debugLog(logTag, "onReceived number = " + currentNumber);

                        // Of the inOH numbers, only 1 is handled, and it always updates the user
                        // profile, never a page.
                        if (currentNumber == 1) {
                            String text = settings.get(1);
                            DebugLog.errorLog(logTag, "text value= " + text);
                            if (text != null) {
                                UserProfile profile = UserHelper.getUserProfile();
                                profile.setFullName(text);
                                UserHelper.updateUserProfile(profile);
                            }
                        }
                    }

                } else if (responseObj.has("pDTO")) {
                    // A lastName in pDTO becomes the full name: of the user profile when the app
                    // type check passes, otherwise of the page profile if roleId is one of the
                    // user's pages.
                    JSONObject jsonObject = responseObj.getJSONObject("pDTO");

                    if (jsonObject.has(RequestKeys.lastName)) {
                        String text = jsonObject.getString(RequestKeys.lastName);
                        DebugLog.errorLog(logTag, "text value pdto = " + text);
                        if (text != null) {
                            // When neither condition holds, the name is not saved anywhere.
                            if (CommonUtils.isAppTypeRingIdLive()) {
                                UserProfile profile = UserHelper.getUserProfile();
                                profile.setFullName(text);
                                UserHelper.updateUserProfile(profile);
                            } else if (UserHelper.isMyPage(roleId)) {
                                UserProfile profile = UserHelper.getPageProfile();
                                profile.setFullName(text);
                                UserHelper.savePageProfile(profile);
                            }
                        }
                    }
                }

            }
        } catch (Exception ex) {
            DebugLog.printStackTrace(logTag, ex);
        }
    }


}
