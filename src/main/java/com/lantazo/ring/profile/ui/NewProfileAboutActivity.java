/*
 * Shows the about page of the user or page profile passed in the intent: basic details, work,
 * education, skills and professions, under a collapsing header whose scroll offset drives the
 * toolbar, title and avatar. onCreate reads the profile, decides whether the viewer may edit it,
 * registers for a fixed set of packet action codes, binds views and sends the first requests;
 * onDestroy unregisters with the same codes. Replies reach onReceivedMessage, which parses JSON
 * into the date, city, gender and about fields or into the work, education and skill maps keyed by
 * item id, then posts UI work through runOnUiThread. The request methods clear their map before
 * asking again, so a new reply rebuilds a list instead of adding to stale entries.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.ViewProfileDto;
import com.lantazo.profile.Profile;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.profile.update.ProfessionListView;
import com.lantazo.ring.profile.update.presentation.RingProfileUpdateActivity;
import com.lantazo.ringme.ProfileImageUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance handles button taps, header scrolling and network replies, because it implements
 * all three listener interfaces and registers itself for each.
 */
public class NewProfileAboutActivity extends BaseLocaleActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, PacketListener {
    /**
     * Holds the last field number read from the inOH array in applyNameUpdate; only that method
     * writes it.
     */
    private int responseNumber;
    public static String TAG = "NewProfileAboutActivity";
    /**
     * Intent keys: PROFILE_EXTRA carries the profile being shown and ROLE_PROFILE_EXTRA optionally
     * carries the profile that acts as the viewer; both are read back as Serializable UserProfile
     * objects.
     */
    public static String PROFILE_EXTRA = "profile";
    public static String ROLE_PROFILE_EXTRA = "ext_role_profile";
    AppBarLayout appBar;
    private LinearLayout titleLayout;
    private TextView titleText;
    private Toolbar toolbar;
    private ImageView placeholderImage;
    private NestedScrollView scrollView;
    private LinearLayout container;
    private LinearLayout bodyLayout;
    private RelativeLayout titleFrame;
    private ImageView backButton;
    /**
     * Edge flags for the scroll fades: titleShown tracks the toolbar title, which starts hidden,
     * and titleVisible tracks the large title layout, which starts shown, so a fade starts only
     * when the offset crosses a threshold and not on every offset callback.
     */
    boolean titleShown = false;
    private boolean titleVisible = true;
    ProfileImageView profileImageView;
    ProfileImageView landscapeProfileImageView;
    TextView shortNameView;
    private LinearLayout nameRow;
    private LinearLayout birthdayRow;
    private LinearLayout currentCityRow;
    private LinearLayout homeCityRow;
    private LinearLayout genderRow;
    private LinearLayout weddingRow;
    private LinearLayout aboutMeRow;
    TextView nameInfoView;
    private TextView nameView;
    TextView birthdayView;
    TextView currentCityView;
    TextView homeCityView;
    TextView genderView;
    TextView weddingDayView;
    TextView aboutMeView;
    private TextView ringIdView;
    private CardView workCard;
    private CardView educationCard;
    private CardView skillCard;
    private CardView professionCard;
    private ImageView editProfessionButton;
    LinearLayout workInfoLayout;
    LinearLayout educationListLayout;
    LinearLayout skillListLayout;
    private LinearLayout professionLayout;
    /**
     * profile is whose about page is shown; viewerProfile is the identity sent as requester in
     * packets and checked by RoleLoader.shouldHandleResponse; isOtherProfile hides all edit
     * controls and selects which replies are accepted.
     */
    public UserProfile profile;
    public UserProfile viewerProfile;
    public boolean isOtherProfile;
    private View toolbarProfileView;
    private ProfessionListView professionHelper;
    Activity activity;
    ImageView editWorkButton;
    ImageView editEducationButton;
    ImageView editSkillButton;
    ImageView editBasicButton;
    TextView aboutPageInfoView;
    /**
     * Parsed items keyed by the server's item id (wId, schlId, skillId), so a repeated id in a
     * later reply replaces the earlier entry instead of adding a second row.
     */
    public HashMap<String, ViewProfileDto> workItems;
    public HashMap<String, ViewProfileDto> educationItems;
    public HashMap<String, ViewProfileDto> skillItems;
    /**
     * Filled from the profession data of a details reply and replaced with a new list on each such
     * reply.
     */
    ArrayList<String> professions;
    private TextView professionInfoView;

    /**
     * The action codes this activity receives; every code listed here has a case in
     * onReceivedMessage, and the same array must be passed when unregistering in onDestroy.
     */
    private int[] actionCodes = new int[]{
            231,
            232,
            237,
            238,
            227,
            228,
            234,
            235,
            236,
            25,
            229,
            204,
            233,
            239,
            21,
            95,
            63,
            41};


    /**
     * Text shown until a details reply supplies a value; a key missing from a reply leaves the
     * earlier value in place.
     */
    public String homeCity = "N/A";
    public String currentCity = "N/A";
    public String aboutMe = "N/A";
    public String gender = "N/A";
    public String defaultText = "N/A";
    /**
     * Date parts of birth and marriage; zero means the part is unknown, and refreshAboutFields
     * shows N/A only when all three parts of a date are zero.
     */
    public int birthDay = 0;
    public int birthYear = 0;
    public int birthMonth = 0;
    public int marriageDay = 0;
    public int marriageYear = 0;
    public int marriageMonth = 0;
    public boolean hasLoaded = false;
    private Calendar calendar;
    /**
     * Month number to short name, keys 1 to 12, used when a day is known so the date reads as
     * day-month-year.
     */
    private HashMap<Integer,String> monthNames = new HashMap<>();
    /**
     * Shared by every instance: maps a client packet id to the values sent in that packet, keyed
     * by field number; applyNameUpdate reads it when the matching reply arrives.
     */
    public static HashMap<String, HashMap<Integer, String>> packetValues = new HashMap<>();


    /**
     * Order matters: the profile must be loaded before registering and binding, because bindViews,
     * the request calls and the packet handlers all read profile, viewerProfile and
     * isOtherProfile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile_aboutactivity);
        activity = this;
        loadProfileFromIntent();
        // loadProfileFromIntent has already called finish() in this case; returning here skips
        // registration, view binding and every request.
        if (profile == null) {
            return;
        }
        // From here on, replies for the listed codes are delivered to onReceivedMessage until
        // onDestroy removes this listener.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes,this);
        calendar = Calendar.getInstance();
        // Must run before any reply calls refreshAboutFields, which looks up month names in this
        // map.
        fillMonthNames();
        bindViews();
    }

    /**
     * Reads both profiles from the intent and sets isOtherProfile. Outcomes: viewing yourself
     * gives false; viewing a page you own gives false and makes that page the viewer, so requests
     * and shouldHandleResponse use the page's id; anything else gives true and is read-only. A
     * missing profile finishes the activity.
     */
    private void loadProfileFromIntent() {
        profile = (UserProfile) getIntent().getSerializableExtra(PROFILE_EXTRA);
        if(getIntent().hasExtra(ROLE_PROFILE_EXTRA)) {
            viewerProfile = (UserProfile) getIntent().getSerializableExtra(ROLE_PROFILE_EXTRA);
        }
        // Without a viewer extra, or when the extra holds null, the signed-in user's profile from
        // UserHelper becomes the viewer.
        if(viewerProfile==null) {
            viewerProfile = UserHelper.getUserProfile();
        }
        if(profile==null){
            DebugLog.debugLog(TAG,"onCreate profile == null");
            finish();
            return;
        }
        DebugLog.debugLog(TAG, viewerProfile.getUserID() +" " + profile.getUserID());
        if (UserHelper.isMySelf(profile.getUserID())) {
            isOtherProfile = false;
        } else if (UserHelper.isMyPage(profile.getUserID())) {
            isOtherProfile = false;
            viewerProfile = profile;
        } else {
            isOtherProfile = true;
        }
        DebugLog.debugLog(TAG, "profile oncreat == "+profile.getRingID_valueOf());
    }

    private void fillMonthNames()  {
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
    }

    /**
     * Looks up every view, wires listeners, sets up the collapsing toolbar, hides edit controls
     * for another user's profile, sends the first requests and chooses which sections to show. The
     * three item maps are created before the requests go out so that replies have a map to fill.
     */
    private void bindViews(){
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.textview_title);
        titleLayout = findViewById(R.id.linearlayout_title);
        appBar = findViewById(R.id.appbar);
        placeholderImage = findViewById(R.id.placeholder);
        scrollView = findViewById(R.id.nested_scrollview);
        container = findViewById(R.id.container);
        titleFrame = findViewById(R.id.framelayout_title);
        toolbarProfileView = findViewById(R.id.toolbarProImg);
        profileImageView = findViewById(R.id.img_view_profile);
        landscapeProfileImageView = findViewById(R.id.profile_img_land);
        // Sizes the header placeholder to 40% of the screen height in pixels; for example a 2000
        // px tall display gives an 800 px header.
        placeholderImage.getLayoutParams().height = (int) (getDisplayHeight() * 0.4);
        placeholderImage.requestLayout();
        profileImageView.setOnClickListener(new ExpandAppBarClickListener(this));
        toolbarProfileView.setOnClickListener(new AppBarExpandClickListener(this));
        ViewProfileDto about_information = new ViewProfileDto();
        about_information.setCompanyName("Examplesoft");
        about_information.setDescription("Exampleapp");
        ArrayList<ViewProfileDto> about_information_list = new ArrayList<>();
        about_information_list.add(about_information);
        ringIdView = findViewById(R.id.user_ringid);
        nameView = findViewById(R.id.nameofprofile);
        aboutPageInfoView = findViewById(R.id.aboutPageinfo);
        shortNameView = findViewById(R.id.text_view_name_ch_short);
        nameRow = findViewById(R.id.n_p_about_name);
        birthdayRow = findViewById(R.id.n_p_about_bday);
        currentCityRow = findViewById(R.id.n_p_about_curcity);
        homeCityRow = findViewById(R.id.n_p_about_homecity);
        genderRow = findViewById(R.id.n_p_about_gender);
        weddingRow = findViewById(R.id.n_p_about_wedday);
        aboutMeRow = findViewById(R.id.n_p_about_aboutme);
        workCard = findViewById(R.id.cardview_work_info);
        educationCard = findViewById(R.id.cardview_education);
        skillCard = findViewById(R.id.cardview_skill_info);
        professionCard = findViewById(R.id.card_view_profession_info);
        workInfoLayout = findViewById(R.id.ll_workInfo);
        educationListLayout = findViewById(R.id.ll_educationList);
        skillListLayout = findViewById(R.id.ll_skilllist);
        professionLayout = findViewById(R.id.ll_profession_info);
        // Runs after professionLayout is bound and after isOtherProfile and profile are set,
        // because the helper is created here once with those values and keeps them.
        renderProfessions(null);
        workItems = new HashMap<>();
        educationItems = new HashMap<>();
        skillItems = new HashMap<>();
        nameInfoView = findViewById(R.id.tv_name);
        birthdayView = findViewById(R.id.tv_bday);
        currentCityView = findViewById(R.id.tv_curcity);
        homeCityView = findViewById(R.id.tv_homecity);
        genderView = findViewById(R.id.tv_gender);
        weddingDayView = findViewById(R.id.tv_wedDay);
        aboutMeView = findViewById(R.id.tv_aboutme);
        professionInfoView = findViewById(R.id.txt_view_profession_info);
        editWorkButton = findViewById(R.id.btn_edit_other_info);
        editWorkButton.setOnClickListener(this);
        editEducationButton = findViewById(R.id.btn_edit_other_info_e);
        editEducationButton.setOnClickListener(this);
        editSkillButton = findViewById(R.id.btn_edit_other_info_e1);
        editSkillButton.setOnClickListener(this);
        editBasicButton = findViewById(R.id.btn_edit_basic_info);
        editProfessionButton = findViewById(R.id.btn_edit_profession_info);
        editProfessionButton.setOnClickListener(this);
        bodyLayout= findViewById(R.id.linear_body);
        backButton = findViewById(R.id.img_view_back);
        backButton.setOnClickListener(this);
        toolbar.setTitle("");
        appBar.addOnOffsetChangedListener(this);
        setSupportActionBar(toolbar);
        // A zero duration hides the toolbar title at once; updateToolbarForScroll fades it back in
        // when the header is almost collapsed.
        startAlphaAnimation(titleText, 0, View.INVISIBLE);
        // For another user's profile every edit button is hidden and the body is not made
        // clickable, so the edit screen cannot be opened from here.
        if (isOtherProfile) {
            editWorkButton.setVisibility(View.GONE);
            editEducationButton.setVisibility(View.GONE);
            editSkillButton.setVisibility(View.GONE);
            editBasicButton.setVisibility(View.GONE);
            editProfessionButton.setVisibility(View.GONE);
        } else {
            bodyLayout.setOnClickListener(this);
        }
        if (profile != null) {
            sendInitialRequests();
        }
        renderProfileHeader();
        // Outside the live app type, profile type 1 shows the personal sections (gender, birthday,
        // wedding day, work, education, skills) and hides professions; every other case hides the
        // personal rows, work and education and shows skills and professions.
        if(!CommonUtils.isAppTypeRingIdLive() && profile.getProfileType() == 1) {
            genderRow.setVisibility(View.VISIBLE);
            birthdayRow.setVisibility(View.VISIBLE);
            weddingRow.setVisibility(View.VISIBLE);
            professionCard.setVisibility(View.GONE);
            workCard.setVisibility(View.VISIBLE);
            educationCard.setVisibility(View.VISIBLE);
            skillCard.setVisibility(View.VISIBLE);
        }else{
            genderRow.setVisibility(View.GONE);
            birthdayRow.setVisibility(View.GONE);
            weddingRow.setVisibility(View.GONE);
            workCard.setVisibility(View.GONE);
            educationCard.setVisibility(View.GONE);
            skillCard.setVisibility(View.VISIBLE);
            professionCard.setVisibility(View.VISIBLE);
        }
        // The name is set again here, trimmed, after renderProfileHeader has set it untrimmed.
        nameView.setText(profile.getFullName().trim());
        nameInfoView.setText(profile.getFullName().trim());
    }

    /**
     * Fills the avatars, name, title and id text from the profile, then renders empty skill,
     * education and work lists so each card shows its no-data row until replies arrive.
     */
    private void renderProfileHeader() {
        if (profile != null) {
            // An empty image URL draws initials on a color derived from the user id and ring id in
            // all three avatars (portrait, landscape and toolbar); otherwise the same URL is
            // loaded into each of the three.
            if(profile.getProfileImage().equalsIgnoreCase("")) {
                profileImageView.setColorWithName(ProfileImageUtils.getFirstChOfAllFullName(profile.getFullName()), Profile.getProperProfileColor(profile.getUserID(), profile.getRingID_valueOf()));
                landscapeProfileImageView.setColorWithName(ProfileImageUtils.getFirstChOfAllFullName(profile.getFullName()), Profile.getProperProfileColor(profile.getUserID(), profile.getRingID_valueOf()));
                ProfileImageView toolbarProImage = findViewById(R.id.toolbarProImg);
                toolbarProImage.setColorWithName(ProfileImageUtils.getFirstChOfAllFullName(profile.getFullName()), Profile.getProperProfileColor(profile.getUserID(), profile.getRingID_valueOf()));
            }else{
                String url = profile.getProfileImage();
                // Glide decodes the image as a bitmap limited to 600 by 600 px and shows the
                // default profile drawable while it loads.
                Glide.with(activity).load(url).asBitmap().placeholder(R.drawable.profile_default_img).override(600, 600).into(profileImageView.getImageView());
                Glide.with(activity).load(url).asBitmap().placeholder(R.drawable.profile_default_img).override(600, 600).into(landscapeProfileImageView.getImageView());
                ProfileImageView toolbarProImage = findViewById(R.id.toolbarProImg);
                Glide.with(activity).load(url).asBitmap().placeholder(R.drawable.profile_default_img).override(600, 600).into(toolbarProImage.getImageView());
            }
            nameView.setText(profile.getFullName());
            titleText.setText(profile.getFullName());
            ringIdView.setText((profile.getFormatedUId()));
            renderSkills(new ArrayList<ViewProfileDto>());
            renderEducation(new ArrayList<ViewProfileDto>());
            renderWork(new ArrayList<ViewProfileDto>());
        }
    }

    /**
     * Sends the first details request and the skill list request using the viewer's id as
     * requester. Any exception from the request layer is logged and swallowed, so the screen stays
     * up with its placeholder values.
     */
    private void sendInitialRequests() {
        try {
            PacketRequests.newsPortalShortDetailsRequest(profile.getUserID(),profile.getProfileType(), viewerProfile.getUserID());
            if(!CommonUtils.isAppTypeRingIdLive()) {
                profile.getProfileType();
            }
            PacketRequests.sendSkillListRequest(profile.getUserID(),isOtherProfile,viewerProfile.getUserID());

        } catch (Exception e) {
            DebugLog.printStackTrace(TAG,e);
        }
    }

    /**
     * Back actions close the screen; the body and the edit buttons open the matching editor. The
     * body, back and edit listeners are set in bindViews, and the edit buttons are hidden for
     * another user's profile.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back_selection_layout:
            case R.id.img_view_back:
                finish();
                break;
            case R.id.img_view_profile:
                finish();
                break;
            // Opens the basic info editor for the shown profile; this listener is attached only
            // when isOtherProfile is false.
            case R.id.linear_body:
                NewAboutEditInfo.startActivity(activity, profile);
                break;
            case R.id.btn_edit_other_info: {
                startActivity(new Intent(activity, AddWorkActivity.class));
                break;
            }
            case R.id.btn_edit_other_info_e: {
                startActivity(new Intent(activity, AddEducationActivity.class));
                break;
            }
            case R.id.btn_edit_other_info_e1: {
                // Skill editing is started with viewerProfile, not profile, so for an owned page
                // the page identity is used.
                AddSkillActivity.startActivity(activity, viewerProfile, null,null);
                break;
            }
            case R.id.btn_edit_profession_info: {
                // Opens the profile update screen for the shown profile with mode 1 and the add
                // profession title.
                RingProfileUpdateActivity.startActivity(activity, profile, 1,getString(R.string.add_profession));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Dispatches each reply by action code. Most cases require success and, for edit-related
     * codes, that this is the viewer's own profile; UI changes are posted with runOnUiThread. Any
     * JSON exception, such as a missing success key read with getBoolean, ends handling of that
     * packet through the catch below.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes data) {
        try {
            JSONObject jsonObject = data.getJsonObject();
            int action = data.getAction();
            DebugLog.errorLog(TAG, "action == " + action + " jsonObject.toString(): " + jsonObject.toString());
            switch (action) {
                // Accepted only when RoleLoader confirms the reply concerns the viewer and success
                // is true; the runnable also receives the packet header for the client packet id
                // lookup.
                case 25: {
                    boolean success = jsonObject.getBoolean(RequestKeys.success);
                    if (RoleLoader.shouldHandleResponse(viewerProfile.getUserID(), jsonObject) && success) {
                        runOnUiThread(new ProfileRequestRunnable(this, jsonObject, data));
                    }
                    break;
                }
                // On success for an own profile, asks for the profile again with the viewer's type
                // and id; optBoolean treats a missing success key as false instead of throwing.
                case 41:
                    if (!isOtherProfile && jsonObject.optBoolean(RequestKeys.success, false)) {
                        PacketRequests.sendProfileRequest(profile.getUserID(), isOtherProfile, viewerProfile.getProfileType(), viewerProfile.getUserID());
                    }
                    break;
                // Unlike most cases this one does not check isOtherProfile, so a successful reply
                // refreshes the image for any profile shown.
                case 63:
                    DebugLog.errorLog(TAG, "Json print: " + jsonObject);
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        runOnUiThread(new ProfileImageUpdateRunnable(this));
                    }
                    break;
                // Codes 227 to 233 share one pattern: own profile and success, then post a
                // runnable for the matching list; the runnables receive only this activity, not
                // the JSON.
                case 227:
                    if (!isOtherProfile && jsonObject.getBoolean(RequestKeys.success)) {
                        runOnUiThread(new ExperienceRefreshRunnable(this));
                    }
                    break;
                case 228:
                    if (!isOtherProfile && jsonObject.getBoolean(RequestKeys.success)) {
                        runOnUiThread(new ExperienceListRunnable(this));
                    }
                    break;
                case 229:
                    if (!isOtherProfile && jsonObject.getBoolean(RequestKeys.success)) {
                        runOnUiThread(new WorkListRunnable(this));
                    }
                    break;
                case 231:
                    if (!isOtherProfile && jsonObject.getBoolean(RequestKeys.success)) {
                        runOnUiThread(new AboutRefreshRunnable(this));
                    }
                    break;
                case 232:
                    if (!isOtherProfile && jsonObject.getBoolean(RequestKeys.success)) {
                        runOnUiThread(new AboutReloadRunnable(this));
                    }
                    break;
                case 233:
                    if (!isOtherProfile && jsonObject.getBoolean(RequestKeys.success)) {
                        runOnUiThread(new EducationListRunnable(this));
                    }
                    break;
                // Codes 237 and 238 both post the same skill refresh runnable; 239 posts the skill
                // list runnable. All three also need RoleLoader to accept the reply for the
                // viewer.
                case 237: {
                    if (!isOtherProfile) {
                        boolean success = jsonObject.getBoolean(RequestKeys.success);
                        if (RoleLoader.shouldHandleResponse(viewerProfile.getUserID(), jsonObject) && success) {
                            runOnUiThread(new SkillRefreshRunnable(this));
                        }
                    }
                    break;
                }
                case 238: {
                    if (!isOtherProfile) {
                        boolean success = jsonObject.getBoolean(RequestKeys.success);
                        if (RoleLoader.shouldHandleResponse(viewerProfile.getUserID(), jsonObject) && success) {
                            runOnUiThread(new SkillRefreshRunnable(this));
                        }
                    }
                    break;
                }
                case 239: {
                    if (!isOtherProfile) {
                        boolean success = jsonObject.getBoolean(RequestKeys.success);
                        if (RoleLoader.shouldHandleResponse(viewerProfile.getUserID(), jsonObject) && success) {
                            runOnUiThread(new SkillListRunnable(this));
                        }
                    }
                    break;
                }
                case 234:{
                    boolean success = jsonObject.getBoolean(RequestKeys.success);
                    long utId = jsonObject.optLong("utId", 0);
                    // own lists come without utId, another user's list carries that user's id
                    if (success && ((!isOtherProfile && utId == 0) || (isOtherProfile && utId == profile.getUserID()))) {
                        // A reply without a work list still posts the current map contents, so the
                        // card is redrawn with whatever was gathered so far.
                        JSONArray workList = null;
                        if (jsonObject.has(RequestKeys.workList)) {
                            workList = jsonObject.getJSONArray(RequestKeys.workList);
                        }
                        if (workList != null && workList.length() > 0) {
                            DebugLog.errorLog(TAG,"Work List id  array: "+workList.length());

                            // Each entry must carry utId, company, position, from time, city, to
                            // time and wId; a missing one throws, leaving earlier entries of this
                            // reply in the map and skipping the UI update. The description is
                            // optional and defaults to empty.
                            for (int i = 0; i < workList.length(); i++) {
                                JSONObject object = workList.getJSONObject(i);
                                ViewProfileDto viewProfile = new ViewProfileDto();
                                viewProfile.setUserTableId(object.getLong("utId"));
                                viewProfile.setCompanyName(object.getString(RequestKeys.cnm));
                                viewProfile.setPosition(object.getString(RequestKeys.pstn));
                                viewProfile.setFromTime(object.getLong(RequestKeys.ft));
                                viewProfile.setCurentCity(object.getString(RequestKeys.ct));
                                viewProfile.setDescription(object.optString(RequestKeys.descAlt, ""));
                                viewProfile.setToTime(object.getLong(RequestKeys.tt));
                                viewProfile.setWseID(object.getString("wId"));
                                workItems.put(object.getString("wId"), viewProfile);
                            }
                        }
                        DebugLog.errorLog(TAG,"Work List id: "+workItems.size());

                        // The map's values are copied into a new list before posting, so the UI
                        // thread renders a snapshot that later replies cannot change; HashMap
                        // order means rows are not sorted by date or id.
                        final ArrayList<ViewProfileDto> workList1 = new ArrayList<>(workItems.values());
                        runOnUiThread(new ShowAboutListTask(this, workList1));
                    }
                    break;
                }
                // Same filter as the work list: success plus either an own list without utId or
                // another user's list whose utId equals the shown profile's id.
                case 235:{

                    boolean success = jsonObject.getBoolean(RequestKeys.success);
                    long utId = jsonObject.optLong("utId", 0);
                    if (success && ((!isOtherProfile && utId == 0) || (isOtherProfile && utId == profile.getUserID()))) {
                        JSONArray educationL = null;
                        if (jsonObject.has(RequestKeys.educationList)) {
                            educationL = jsonObject.getJSONArray(RequestKeys.educationList);
                        }
                        if (educationL != null && educationL.length() > 0) {
                            for (int i = 0; i < educationL.length(); i++) {
                                JSONObject object = educationL.getJSONObject(i);
                                ViewProfileDto viewProfile = new ViewProfileDto();
                                // Only schlId, the school name and the two times are required;
                                // description, connection, attended-for and degree are copied only
                                // when present, otherwise the DTO keeps its own defaults.
                                viewProfile.setWseID(object.getString("schlId"));
                                viewProfile.setmSchool(object.getString(RequestKeys.sclSkill));
                                if (object.has(RequestKeys.descAlt)) {
                                    viewProfile.setDescription(object.getString(RequestKeys.descAlt));
                                }
                                if (object.has(RequestKeys.cntn)) {
                                    viewProfile.setConnection(object.getString(RequestKeys.cntn));
                                }
                                if (object.has(RequestKeys.af)) {
                                    viewProfile.setAttendedFor(object.getInt(RequestKeys.af));
                                }
                                if (object.has(RequestKeys.dgr)) {
                                    viewProfile.setNameOftheDegree(object.getString(RequestKeys.dgr));
                                }
                                viewProfile.setFromTime(object.getLong(RequestKeys.ft));
                                viewProfile.setToTime(object.getLong(RequestKeys.tt));
                                educationItems.put(object.getString("schlId"), viewProfile);
                            }
                        }
                        // Posts a snapshot of all education entries gathered so far, including
                        // ones from earlier replies with the same request.
                        final ArrayList<ViewProfileDto> educationList = new ArrayList<>(educationItems.values());
                        runOnUiThread(new ApplyAboutListTask(this, educationList));
                    }
                    break;
                }
                // Like the work and education cases, but RoleLoader must also accept the reply for
                // the viewer before the skill list is parsed.
                case 236:{
                    boolean success = jsonObject.getBoolean(RequestKeys.success);
                    long userTableId = jsonObject.optLong("utId", 0);
                    if (RoleLoader.shouldHandleResponse(viewerProfile.getUserID(), jsonObject) && success && ((!isOtherProfile && userTableId == 0) || (isOtherProfile && userTableId == profile.getUserID()))) {
                        JSONArray array = null;
                        if (jsonObject.has(RequestKeys.skillList)) {
                            array = jsonObject.getJSONArray(RequestKeys.skillList);
                        }
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                ViewProfileDto info = new ViewProfileDto();
                                // The skill name is stored in the company name field, which
                                // buildSkillRow reads back as the row title.
                                info.setWseID(object.getString("skillId"));
                                info.setDescription(object.optString(RequestKeys.descAlt, ""));
                                info.setCompanyName(object.getString(RequestKeys.skl));
                                skillItems.put(object.getString("skillId"), info);
                            }
                        }
                        final ArrayList<ViewProfileDto> workList1 = new ArrayList<>(skillItems.values());
                        runOnUiThread(new UpdateAboutListTask(this, workList1));
                    }
                    break;
                }
                // Codes 204 and 95 carry details of another user; they are accepted only when
                // viewing someone else and the reply's utId equals the shown profile's id, so a
                // reply about a different user is ignored.
                case 204:{
                    boolean success = jsonObject.getBoolean(RequestKeys.success);
                    DebugLog.debugLog(TAG,action +" "+ isOtherProfile +" "+profile.getUserID());
                    if(success && isOtherProfile && profile.getUserID() == jsonObject.getLong("utId")){
                        DebugLog.debugLog(TAG,action +" 1 "+ isOtherProfile +" "+profile.getUserID());
                        JSONObject UserJsonObj = new JSONObject();
                        // Without userDetails an empty object is used, so no field changes, but
                        // professions is still reset to an empty list before the refresh is
                        // posted.
                        if(jsonObject.has(RequestKeys.userDetails)){
                            UserJsonObj = jsonObject.getJSONObject(RequestKeys.userDetails);
                        }
                        // Each date part is copied on its own, so a reply with only bYr sets the
                        // year and keeps the earlier day and month.
                        if(UserJsonObj.has("mYr")){
                            marriageYear = UserJsonObj.getInt("mYr");
                        }
                        if(UserJsonObj.has("mDay")){
                            marriageDay = UserJsonObj.getInt("mDay");
                        }
                        if(UserJsonObj.has("mMnth")){
                            marriageMonth = UserJsonObj.getInt("mMnth");
                        }
                        if(UserJsonObj.has("bYr")){
                            birthYear = UserJsonObj.getInt("bYr");
                        }
                        if(UserJsonObj.has("bDay")){
                            birthDay = UserJsonObj.getInt("bDay");
                        }
                        if(UserJsonObj.has("bMnth")){
                            birthMonth = UserJsonObj.getInt("bMnth");
                        }
                        if(UserJsonObj.has("cc")){
                            currentCity = UserJsonObj.getString("cc");
                        }
                        if(UserJsonObj.has("hc")){
                            homeCity = UserJsonObj.getString("hc");
                        }
                        if(UserJsonObj.has("am")){
                            aboutMe = UserJsonObj.getString("am");
                        }
                        if(UserJsonObj.has(RequestKeys.gender)){
                            gender = UserJsonObj.getString(RequestKeys.gender);
                        }

                        // A new list is made for every reply, so professions from an earlier reply
                        // are dropped rather than merged.
                        professions = new ArrayList<>();
                        ProfessionListView.parsePageProfessions(UserJsonObj,professions);
                        runOnUiThread(new LivesInRefreshTaskC(this));
                    }
                    break;
                }
                // Same parsing as code 204, but it finishes with the B variant of the refresh
                // task.
                case 95:{
                    boolean success = jsonObject.getBoolean(RequestKeys.success);
                    DebugLog.debugLog(TAG,action +" "+ isOtherProfile +" "+profile.getUserID());
                    if(success && isOtherProfile && profile.getUserID() == jsonObject.getLong("utId")){
                        DebugLog.debugLog(TAG,action +" 1 "+ isOtherProfile +" "+profile.getUserID());
                        JSONObject UserJsonObj = new JSONObject();
                        if(jsonObject.has(RequestKeys.userDetails)){
                            UserJsonObj = jsonObject.getJSONObject(RequestKeys.userDetails);
                        }

                        if(UserJsonObj.has("mYr")){
                            marriageYear = UserJsonObj.getInt("mYr");
                        }
                        if(UserJsonObj.has("mDay")){
                            marriageDay = UserJsonObj.getInt("mDay");
                        }
                        if(UserJsonObj.has("mMnth")){
                            marriageMonth = UserJsonObj.getInt("mMnth");
                        }
                        if(UserJsonObj.has("bYr")){
                            birthYear = UserJsonObj.getInt("bYr");
                        }
                        if(UserJsonObj.has("bDay")){
                            birthDay = UserJsonObj.getInt("bDay");
                        }
                        if(UserJsonObj.has("bMnth")){
                            birthMonth = UserJsonObj.getInt("bMnth");
                        }

                        if(UserJsonObj.has("cc")){
                            currentCity = UserJsonObj.getString("cc");
                        }
                        if(UserJsonObj.has("hc")){
                            homeCity = UserJsonObj.getString("hc");
                        }
                        if(UserJsonObj.has("am")){
                            aboutMe = UserJsonObj.getString("am");
                        }
                        if(UserJsonObj.has(RequestKeys.gender)){
                            gender = UserJsonObj.getString(RequestKeys.gender);
                        }

                        professions = new ArrayList<>();
                        ProfessionListView.parsePageProfessions(UserJsonObj,professions);
                        runOnUiThread(new LivesInRefreshTaskB(this));
                    }
                    break;
                }
                // Code 21 is the own-profile counterpart: success, not another user's profile and
                // accepted by RoleLoader; the fields sit at the top level of the reply rather than
                // under userDetails.
                case 21:{
                    if (jsonObject.getBoolean(RequestKeys.success) && !isOtherProfile && RoleLoader.shouldHandleResponse(viewerProfile.getUserID(), jsonObject)) {
                        // Here a date is updated only when all three parts are present, so a reply
                        // with mDay and mMnth but no mYr keeps the whole previous marriage date.
                        if (jsonObject.has("mDay") && jsonObject.has("mMnth") && jsonObject.has("mYr")) {
                            marriageDay = jsonObject.getInt("mDay");
                            marriageMonth = jsonObject.getInt("mMnth");
                            marriageYear = jsonObject.getInt("mYr");
                        }
                        if (jsonObject.has("bDay") && jsonObject.has("bMnth") && jsonObject.has("bYr")) {
                            birthDay = jsonObject.getInt("bDay");
                            birthMonth = jsonObject.getInt("bMnth");
                            birthYear = jsonObject.getInt("bYr");
                        }
                        if(jsonObject.has("cc")){
                            currentCity = jsonObject.getString("cc");
                        }
                        if(jsonObject.has("hc")){
                            homeCity = jsonObject.getString("hc");
                        }
                        if(jsonObject.has("am")){
                            aboutMe = jsonObject.getString("am");
                        }
                        if(jsonObject.has(RequestKeys.gender)){
                            gender = jsonObject.getString(RequestKeys.gender);
                        }

                        // Professions are parsed from the reply root, matching where this code's
                        // other fields are read.
                        professions = new ArrayList<>();
                        ProfessionListView.parsePageProfessions(jsonObject,professions);
                        runOnUiThread(new LivesInRefreshTask(this));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG,e);
        }
    }
    /**
     * Clears the work map and asks for the list again; the reply to code 234 refills the map, so
     * items deleted on the server do not linger. Does nothing when profile is null.
     */
    final void requestWorkList() {

        if (profile != null) {
            workItems = new HashMap<>();
            PacketRequests.sendWorkListRequest(profile.getUserID(), isOtherProfile);
        }
    }

    /**
     * Same reset-then-request pattern for education, refilled by the reply to code 235.
     */
    final void requestEducationList() {
        if (profile != null) {
            educationItems = new HashMap<>();
            PacketRequests.sendEducationListRequest(profile.getUserID(), isOtherProfile);
        }
    }

    /**
     * Same reset-then-request pattern for skills, refilled by the reply to code 236.
     */
    final void requestSkillList() {
        if (profile != null) {
            skillItems = new HashMap<>();
            PacketRequests.sendSkillListRequest(profile.getUserID(), isOtherProfile, viewerProfile.getUserID());
        }
    }
    /**
     * Rebuilds the skill card from scratch. With three skills, rows 0 and 1 keep an invisible
     * divider that still takes space and row 2 drops it; a null or empty list gives one no-data
     * row.
     */
    void renderSkills(ArrayList<ViewProfileDto> users)
    {
        skillListLayout.removeAllViews();
        if (users != null && users.size() > 0) {
            for(int i = 0; i< users.size(); i++){
                if(i==users.size()-1) {
                    skillListLayout.addView(buildSkillRow(users.get(i), 1,true));
                }else{
                    skillListLayout.addView(buildSkillRow(users.get(i), 1,false));
                }
            }
        } else {

            skillListLayout.addView(buildSkillRow(null, 1,false));    }
    }
    /**
     * The helper is built once, on the first call, with the layout, viewer mode and profile
     * current at that time; later calls only pass new professions, and null is passed during
     * binding.
     */
    void renderProfessions(ArrayList<String> users){
        if(professionHelper==null){
            professionHelper = new ProfessionListView(professionLayout,activity,isOtherProfile ,profile);
        }
        professionHelper.updateProfession(users);
    }
    /**
     * Inflates one skill row: a null item gives the no-skill message with the content and divider
     * hidden; otherwise name and optional description are shown, the date line is hidden and the
     * edit icon appears only on an own profile.
     */
    private View buildSkillRow(ViewProfileDto obj, int array_size,boolean hasMargin)
    {
        View convertView;
        ImageView edit_icon;
            // Inflated with a null parent, so layout parameters come from the container that adds
            // the row.
            LayoutInflater mInflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.about_resource_file, null);

        TextView item_name = convertView.findViewById(R.id.item_name);
        TextView item_product_descreption = convertView.findViewById(R.id.item_product_descreption);
        TextView tv_date = convertView.findViewById(R.id.tv_date);
        LinearLayout to_total_data = convertView.findViewById(R.id.to_total_data);
        TextView noDataView = convertView.findViewById(R.id.no_data);
        View lineView = convertView.findViewById(R.id.line);
        if (obj == null) {
            noDataView.setVisibility(View.VISIBLE);

            noDataView.setText(getText(R.string.no_skill_set));
            to_total_data.setVisibility(View.GONE);
            convertView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            // hasMargin is true only for the last row; INVISIBLE keeps the divider's space between
            // rows while GONE removes it after the last one.
            if(!hasMargin){
                lineView.setVisibility(View.INVISIBLE);
            }else{
                lineView.setVisibility(View.GONE);
            }
            noDataView.setVisibility(View.GONE);
            to_total_data.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.GONE);
            edit_icon = convertView.findViewById(R.id.edit_icon);
            String company = obj.getCompanyName();
           item_name.setText(company);
            // An empty description hides its text view so the row does not leave a blank line.
            if (obj.getDescription().length()>0) {
                item_product_descreption.setText(obj.getDescription());
                item_product_descreption.setVisibility(View.VISIBLE);
            } else {
                item_product_descreption.setVisibility(View.GONE);
            }

            if (isOtherProfile) {
                edit_icon.setVisibility(View.GONE);
            } else {
                edit_icon.setVisibility(View.VISIBLE);
            }

            // The listener is attached even when the icon is hidden; it takes this activity and
            // the item for the edit and delete menu.
            edit_icon.setOnClickListener(new SkillMenuClickListener(this, obj));
        }

        return convertView;
    }

    /**
     * Applies a successful name change to the stored profiles. Precondition: packetValues must
     * hold an entry for the reply's client packet id, otherwise reading the values fails and the
     * catch ends handling. Two reply shapes are handled: an inOH list of changed field numbers, or
     * a pDTO object.
     */
    void applyNameUpdate(JSONObject jsonObject,HeaderAttributes data){
        try {
            boolean  success = jsonObject.getBoolean(RequestKeys.success);
            if(success){
                DebugLog.debugLog(TAG,"Client Packet id: "+ packetValues.get(data.getClientPacketID()));
                HashMap<Integer,String> values = packetValues.get(data.getClientPacketID());
                DebugLog.debugLog(TAG,"Values: "+ values);
                // inOH lists changed field numbers; only number 1 is handled, taking the name sent
                // in the matching packet and writing it to both the stored user profile and the
                // shown profile. Other numbers are read and ignored.
                if(jsonObject.has(RequestKeys.inOH)){
                    JSONArray inOH = jsonObject.getJSONArray(RequestKeys.inOH);
                    for (int i = 0;i<inOH.length();i++){
                        responseNumber = inOH.getInt(i);
                        DebugLog.debugLog(TAG,"onReceived number = " + responseNumber);
                        switch (responseNumber){
                            case 1:{
                                String texts = values.get(1);
                                DebugLog.errorLog(TAG, "text value= " + texts);
                                if(texts !=null){
                                    UserProfile userProfile = UserHelper.getUserProfile();
                                    userProfile.setFullName(texts);
                                    UserHelper.updateUserProfile(userProfile);
                                    profile.setFullName(texts);
                                }
                                break;
                            }
                        }
                    }
                }else if(jsonObject.has("pDTO")) {
                    JSONObject personalDetailDto = jsonObject.getJSONObject("pDTO");
                    if (personalDetailDto.has(RequestKeys.lastName)) {
                        String lastName = personalDetailDto.getString(RequestKeys.lastName);
                        DebugLog.errorLog(TAG, "text value pdto = " + lastName);
                        if (lastName != null) {
                            if (CommonUtils.isAppTypeRingIdLive()) {
                                UserProfile userProfile = UserHelper.getUserProfile();
                                userProfile.setFullName(lastName);
                                UserHelper.updateUserProfile(userProfile);
                            } else if (UserHelper.isMyPage(viewerProfile.getUserID())) {
                                UserProfile pageProfile = UserHelper.getPageProfile();
                                pageProfile.setFullName(lastName);
                                UserHelper.savePageProfile(pageProfile);
                            }
                            profile.setFullName(lastName);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG,e);
        }
    }


    /**
     * Rebuilds the education card: one row per item, divider removed on the last, or a single
     * no-education row when the list is null or empty.
     */
    final void renderEducation(ArrayList<ViewProfileDto> study) {

        educationListLayout.removeAllViews();
        if (study != null && study.size() > 0) {
            for (int i = 0; i < study.size(); i++) {
                if(i==study.size()-1) {
                    educationListLayout.addView(buildEducationRow(study.get(i),true));
                }else{
                    educationListLayout.addView(buildEducationRow(study.get(i),false));
                }

            }
        } else {
            educationListLayout.addView(buildEducationRow(null,false));
        }

    }

    /**
     * Inflates one education row showing the school, an optional description and a date line with
     * the degree prefixed when it is not empty; the edit icon shows only on an own profile.
     */
    private View buildEducationRow(ViewProfileDto study,boolean hasMargin) {
        View convertView;
        ImageView edit_icon;
            LayoutInflater mInflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.about_resource_file, null);

        View lineView = convertView.findViewById(R.id.line);
        TextView item_name = convertView.findViewById(R.id.item_name);
        TextView item_product_descreption = convertView.findViewById(R.id.item_product_descreption);
        TextView tv_date = convertView.findViewById(R.id.tv_date);
        LinearLayout to_total_data = convertView.findViewById(R.id.to_total_data);
        TextView noDataView = convertView.findViewById(R.id.no_data);
        if (study == null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(getText(R.string.no_education_set));
            to_total_data.setVisibility(View.GONE);
            convertView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            if(!hasMargin){
                lineView.setVisibility(View.INVISIBLE);
            }else{
                lineView.setVisibility(View.GONE);
            }
            noDataView.setVisibility(View.GONE);
            to_total_data.setVisibility(View.VISIBLE);
            edit_icon = convertView.findViewById(R.id.edit_icon);
            // A trailing space is appended to the school name before display.
            String school = study.getmSchool() + " ";
            item_name.setText(school);
            if (study.getDescription().length()>0) {
                item_product_descreption.setText(study.getDescription());
                item_product_descreption.setVisibility(View.VISIBLE);
            } else {
                item_product_descreption.setVisibility(View.GONE);
            }

            // A to-time of zero means ongoing, shown as the from-date followed by Present; for
            // example degree BSc with from-time formatting as 01-Sep-2015 gives BSc 01-Sep-2015 to
            // Present.
            if (study.getToTime() == 0L) {
                String tt = callculatedate(study.getFromTime()) + " to " + " Present ";
                if (study.getNameoftheDegree().length()>0) {
                    tv_date.setText(study.getNameoftheDegree()+" " + tt);
                } else {
                    tv_date.setText("" + tt);
                }
            } else {
                String fromToDate = callculatedate(study.getFromTime()) + " to " + callculatedate(study.getToTime());
                if (study.getNameoftheDegree().length()>0) {
                    tv_date.setText(study.getNameoftheDegree()+" " + fromToDate);
                } else {
                    tv_date.setText("" + fromToDate);
                }
            }
            if (isOtherProfile) {
                edit_icon.setVisibility(View.GONE);
            } else {
                edit_icon.setVisibility(View.VISIBLE);
            }

            edit_icon.setOnClickListener(new EducationMenuClickListener(this, study));

        }

        return convertView;

    }


    /**
     * Rebuilds the work card with the same last-row and no-data rules as the other two lists.
     */
    final void renderWork(ArrayList<ViewProfileDto> experience) {
        workInfoLayout.removeAllViews();
        DebugLog.errorLog(TAG,"Work List size "+experience.size());
        if (experience != null && experience.size() > 0) {
            for (int i = 0; i < experience.size(); i++) {
               if(i==experience.size()-1) {
                   workInfoLayout.addView(getRelativeLautforWork(experience.get(i),true));
               }else{
                   workInfoLayout.addView(getRelativeLautforWork(experience.get(i),false));
               }

            }
        } else {
            workInfoLayout.addView(getRelativeLautforWork(null,false));
        }

    }

    /**
     * Inflates one work row: company as the title, position as the second line, and a from-to date
     * line where a zero to-time reads as Present; with a null item the no-work text is shown
     * instead.
     */
    public View getRelativeLautforWork(ViewProfileDto exp,boolean hasMargin) {
        View convertView;
        ImageView edit_icon;
            LayoutInflater mInflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.about_resource_file, null);

        TextView item_name = convertView.findViewById(R.id.item_name);
        TextView item_product_descreption = convertView.findViewById(R.id.item_product_descreption);
        TextView tv_date = convertView.findViewById(R.id.tv_date);
        LinearLayout to_total_data = convertView.findViewById(R.id.to_total_data);
        View lineView = convertView.findViewById(R.id.line);
        TextView noDataView = convertView.findViewById(R.id.no_data);
        if (exp == null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText("No work info set yet");
            to_total_data.setVisibility(View.GONE);
            convertView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            if(!hasMargin){
                lineView.setVisibility(View.INVISIBLE);
            }else{
                lineView.setVisibility(View.GONE);
            }
            edit_icon = convertView.findViewById(R.id.edit_icon);

            String work = exp.getCompanyName() + " ";
            item_name.setText(work);
            // Unlike the other two rows, the position text stays visible even when empty.
            item_product_descreption.setText(exp.getPosition());
            if (exp.getToTime() == 0L) {
                String tt = callculatedate(exp.getFromTime()) + " to " + " Present ";
                tv_date.setText("" + tt);
            } else {
                String fromToDate = callculatedate(exp.getFromTime()) + " to " + callculatedate(exp.getToTime());
                tv_date.setText("" + fromToDate);
            }

            if (isOtherProfile) {
                edit_icon.setVisibility(View.GONE);
            } else {
                edit_icon.setVisibility(View.VISIBLE);
            }

            edit_icon.setOnClickListener(new WseMenuClickListener(this, exp));
        }
        return convertView;
    }

    /**
     * The three menu methods share one shape: an edit and delete popup anchored to the tapped
     * view, with a listener that receives this activity, the editor name and the item; they differ
     * only in the listener type.
     */
    void showSkillMenu(View v, String nameEditor, ViewProfileDto object) {
        PopupMenu popup = new PopupMenu(activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_delete, popup.getMenu());
        popup.setOnMenuItemClickListener(new SkillMenuItemClickListener(this, nameEditor, object));
        popup.show();
    }

    final void showEducationMenu(View v, String nameEditor, ViewProfileDto object) {
        PopupMenu popup = new PopupMenu(activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_delete, popup.getMenu());
        popup.setOnMenuItemClickListener(new EducationMenuItemClickListener(this, nameEditor, object));
        popup.show();
    }

    final void showWorkMenu(View v, String nameEditor, ViewProfileDto object) {
        PopupMenu popup = new PopupMenu(activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_edit_delete, popup.getMenu());
        popup.setOnMenuItemClickListener(new WorkMenuItemClickListener(this, nameEditor, object));
        popup.show();
    }

    /**
     * Formats both dates and writes every basic field to its view, then, when the shown profile is
     * the signed-in user, copies the trimmed text fields back into that profile. Synchronized on
     * the activity, so two refresh runnables cannot interleave their writes.
     */
    final synchronized void refreshAboutFields() {
        String bday = "";
        String wedday = "";
        DebugLog.errorLog(TAG, "Birth day:  " + birthMonth + " " + birthYear);
        DebugLog.errorLog(TAG, "Marrige day:  " + marriageMonth + " " + marriageYear);

        // Examples: day 5, month 3, year 1990 gives 5-Mar-1990; day 0, year 1990 gives 1990; day
        // 5, year 0 gives 5-Mar. A month is shown only with a day, and only all-zero parts give
        // N/A.
        if (birthYear == 0 && birthDay == 0 && birthMonth == 0) {
            bday = "N/A";
        } else {
            if (birthDay > 0) {
                bday += birthDay + "-" + monthNames.get(birthMonth);
            }
            // The hyphen is added only after a day part, so a date with only a year has no leading
            // hyphen.
            if (birthYear > 0) {
                if (!TextUtils.isEmpty(bday)) {
                    bday += "-";
                }
                bday += birthYear;
            }
        }
        if (marriageYear == 0 && marriageDay == 0 && marriageMonth == 0) {
            wedday = "N/A";
        } else {
            if (marriageDay > 0) {
                wedday += marriageDay + "-" + monthNames.get(marriageMonth);
            }
            if (marriageYear > 0) {
                if (!TextUtils.isEmpty(wedday)) {
                    wedday += "-";
                }
                wedday += marriageYear;
            }
        }

        if(profile!=null)
            nameInfoView.setText(profile.getFullName().trim());
        birthdayView.setText(bday);
        weddingDayView.setText(wedday);
        currentCityView.setText(currentCity.trim());
        homeCityView.setText(homeCity.trim());
        genderView.setText(gender.trim());
        aboutMeView.setText(aboutMe.trim());
        nameView.setText(profile.getFullName().trim());

        // Only the signed-in user's own profile object is updated; for another user or an owned
        // page the fields stay display-only.
        if(profile!=null && UserHelper.isMySelf(profile.getUserID())){
            profile.setCurrentCity(currentCity.trim());
            profile.setHomeCity(homeCity.trim());
            profile.setGender(gender.trim());
            profile.setAboutMe(aboutMe.trim());
        }
    }


    /**
     * Formats epoch milliseconds as day, short month and four-digit year in the device's time
     * zone; the value 1 returns N/A. Zero is formatted as the epoch date, which is why the row
     * builders check for zero before calling.
     */
    public static String callculatedate(long date) {
        String months;

        if (date != 1) {
            months = DateFormat.format("dd-MMM-yyyy", new Date(date)).toString();
        } else {
            months = "N/A";
        }
        return months;
    }

    /**
     * Returns the default display's height in pixels from its metrics.
     */
    @SuppressWarnings({"deprecation", "ConstantConditions"})
    private int getDisplayHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        return metrics.heightPixels;
    }


    /**
     * Turns the app bar offset into a collapse fraction: with a scroll range of 600 px and an
     * offset of -540 the fraction is 0.9, which is enough to show the toolbar avatar and the
     * toolbar title.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        updateTitleVisibility(percentage);
        updateToolbarForScroll(percentage);
    }

    /**
     * Two thresholds: from 0.90 the toolbar avatar and top bar replace the back button and the
     * large avatar; below it the large avatar returns, and in landscape the landscape avatar is
     * shown instead. From 0.80 the toolbar title fades in once; below 0.80 it fades out once.
     */
    private void updateToolbarForScroll(float percentage) {
        if (percentage >= 0.90) {
            toolbarProfileView.setVisibility(View.VISIBLE);
            findViewById(R.id.linear_top_settings).setBackgroundResource(R.color.navigation_bar_color);
            findViewById(R.id.linear_top_settings).setVisibility(View.VISIBLE);

            backButton.setVisibility(View.GONE);
            profileImageView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.linear_top_settings).setBackgroundResource(R.color.transparent);
            findViewById(R.id.linear_top_settings).setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            toolbarProfileView.setVisibility(View.INVISIBLE);
            // Orientation is read on every offset change, so after rotation the correct large
            // avatar appears on the next scroll event.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                profileImageView.setVisibility(View.INVISIBLE);
                landscapeProfileImageView.setVisibility(View.VISIBLE);
            } else {
                profileImageView.setVisibility(View.VISIBLE);
                landscapeProfileImageView.setVisibility(View.GONE);
            }
        }
        if (percentage >= 0.80f) {
            if (!titleShown) {
                startAlphaAnimation(titleText, 200, View.VISIBLE);
                titleShown = true;
                toolbar.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TypedValue tv = new TypedValue();
                // The scroll view's top margin is set to the theme's action bar height so content
                // starts below the now visible toolbar; if the attribute does not resolve, the
                // margin and bar color are left unchanged.
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                    int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                    params.setMargins(0, actionBarHeight, 0, 0);
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFFF47727));
                    scrollView.setLayoutParams(params);
                }
            }
        } else if (titleShown) {
            // Collapsing back replaces the scroll view's layout parameters with a fixed 10 px top
            // margin.
            startAlphaAnimation(titleText, 200, View.INVISIBLE);
            titleShown = false;
            toolbar.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int actionBarHeight = 10;
            params.setMargins(0, actionBarHeight, 0, 0);
            scrollView.setLayoutParams(params);
        }
    }
    /**
     * Fades a view in or out; fillAfter keeps the final alpha after the animation ends. Only the
     * alpha changes, the view's visibility property is not touched, so a faded-out view can still
     * receive touches.
     */
    public void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }

    /**
     * The large title layout fades out once the header is 30% collapsed and back in below that,
     * each only when crossing the threshold.
     */
    private void updateTitleVisibility(float percentage) {
        if (percentage >= 0.30f) {
            if (titleVisible) {
                startAlphaAnimation(titleLayout, 200, View.INVISIBLE);
                titleVisible = false;
            }
        } else {
            if (!titleVisible) {
                startAlphaAnimation(titleLayout, 200,  View.VISIBLE);
                titleVisible = true;
            }
        }
    }

    /**
     * Posts a RemoveConfirmTask with the edit code, the update text and the editor name to the UI
     * thread; an exception while posting is logged and swallowed.
     */
    void postUiUpdate(int edit, String nameEditor, String nameUpdate) {
        try {
            runOnUiThread(new RemoveConfirmTask(this,edit, nameUpdate,nameEditor));
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG,e);
        }
    }
    /**
     * Local data events are not used by this screen.
     */
    @Override
    public void onLocalDataReceived(int key, Object value) {

    }
    /**
     * Unregisters with the same code array used in onCreate so replies stop reaching this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes,this);
        super.onDestroy();
    }
}
