/*
 * Activity that edits a profile's name, cities and about text and, for profiles of type 1 only,
 * gender, birth and wedding dates with a privacy level for each date part. onCreate registers for
 * packet actions 21, 25 and 74, and findViews then asks for the profile. The action 21 reply fills
 * the stored fields and the picked* working copies, then posts a runnable to the UI thread. Date
 * pickers and the privacy bottom sheet work on the picked* and selected* fields. saveChanges
 * compares these with the stored values to send at most one update request and one privacy
 * request, whose replies come back as actions 25 and 74.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.ProfilePrivacyBottomSheet;
import com.lantazo.utils.Constants;

public class AboutEditInfo extends AppCompatActivity implements View.OnClickListener, PacketListener,
        ProfilePrivacyBottomSheet.PrivacySelectListener {

    /**
     * Values from the last action 21 reply. saveChanges treats a field as changed while the form
     * differs from these, and they start as "N/A" until a reply arrives.
     */
    public String homeCity = "N/A";
    public String currentCity = "N/A";
    public String aboutMe = "N/A";
    public String gender = "";
    public String otherInfo = "N/A";
    /**
     * Set from the wedding date in the action 21 reply, as the millisecond value returned by
     * DateUtils.getD2MS.
     */
    public long marriageTime = 0;
    public long weddingTime = 0;
    public long birthTime = 0;
    public long anniversaryTime = 0;
    /**
     * Compared case-insensitively with gender in saveChanges; a difference sends field code 3 with
     * this value.
     */
    public String selectedGender = "";
    /**
     * Stored dates from the server with 1-based months. -1 in any part means no full date was
     * received, and populateViews shows "N/A" when any part is below 1.
     */
    public int birthDay = -1, birthMonth = -1, birthYear = -1;
    public int weddingDay = -1, weddingMonth = -1, weddingYear = -1;
    /**
     * Working copies of the dates, seeded from the server reply and passed to the pickers. The
     * month stays 1-based while firstBirthPick or firstWeddingPick is true and is treated as
     * 0-based after that, which is why saveChanges adjusts it before comparing.
     */
    public int pickedBirthDay = -1, pickedBirthMonth = -1, pickedBirthYear = -1;
    public int pickedWeddingDay = -1, pickedWeddingMonth = -1, pickedWeddingYear = -1;
    ArrayList<Integer> birthDateParams;
    ArrayList<Integer> marriageDateParams;
    ArrayList<String> changedFieldNames;
    EditText nameEdit;
    EditText birthDateEdit;
    EditText birthYearEdit;
    EditText weddingDateEdit;
    EditText weddingYearEdit;
    EditText currentCityEdit;
    EditText homeCityEdit;
    Calendar calendar;
    /**
     * Array forms of changedActionList and changedValueList, built in saveChanges. Index i of the
     * action list is the field code for the value at index i.
     */
    int[] changedActions;
    String[] changedValues;
    ArrayList<Integer> changedActionList;
    ArrayList<String> changedValueList;
    private String logTag = "NewAboutEditInfo";
    /**
     * Packet actions handled in onReceivedMessage: 21 carries profile data, 25 the result of an
     * update and 74 the result of a privacy change. The same array is used to register and to
     * unregister.
     */
    private int[] actionCodes = {21, 25, 74};
    private UserProfile profile;
    private Button saveButton;
    private Button cancelButton;
    private RadioGroup genderGroup;
    private EditText aboutMeEdit;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private HashMap<Integer, String> monthNames = new HashMap<>();
    private RelativeLayout birthDateLayout, birthYearLayout, weddingDateLayout, weddingYearLayout;
    private ImageView birthDateIcon, birthYearIcon, weddingDateIcon, weddingYearIcon;
    /**
     * Privacy keys mapped to new levels, rebuilt on each save. Insertion order follows the birth
     * day, birth year, wedding day and wedding year checks.
     */
    private LinkedHashMap<String, Integer> privacyChanges;
    /**
     * Privacy levels as loaded, defaulting to 25. The selected* fields below start equal to them
     * and change only through onPrivacySelect or a reload, and only pairs that differ are sent.
     */
    private int birthDayPrivacy = 25,
            birthYearPrivacy = 25,
            weddingDayPrivacy = 25,
            weddingYearPrivacy = 25;
    /**
     * Counts the entries added to changedActionList during one save.
     */
    private int changeCount;
    String updateResponse = "", privacyResponse = "";
    private int selectedBirthDayPrivacy = birthDayPrivacy,
            selectedBirthYearPrivacy = birthYearPrivacy,
            selectedWeddingDayPrivacy = weddingDayPrivacy,
            selectedWeddingYearPrivacy = weddingYearPrivacy;
    /**
     * True while the picked month still holds the server's 1-based value. The first picker open
     * subtracts one and clears the flag, and cancelling that dialog sets it back.
     */
    private boolean firstBirthPick = true, firstWeddingPick = true;
    private LinearLayout genderLayout, birthDayLayout, weddingDayLayout;
    private DatePickerDialog.OnDateSetListener birthDateListener;
    private DatePickerDialog.OnDateSetListener weddingDateListener;
    private TextInputLayout currentCityLayout, homeCityLayout;

    /**
     * Unboxes each element in list order. An empty list gives an empty array, and a null element
     * throws NullPointerException at intValue.
     */
    public static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next().intValue();
        }
        return ret;
    }

    /**
     * Puts the profile in the intent under "ext_profile", the key onCreate reads back with
     * getSerializableExtra.
     */
    public static void startActivity(Activity activity, UserProfile profile) {
        Intent intent = new Intent(activity, AboutEditInfo.class);
        intent.putExtra("ext_profile", profile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_basic);
        // The listener is registered before findViews sends the profile request, so the action 21
        // reply can reach onReceivedMessage.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        // The extra must hold a profile, because findViews reads its ID and type.
        profile = (UserProfile) getIntent().getSerializableExtra("ext_profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // findViews must run before setClickListeners, which attaches handlers to the views it
        // looks up.
        findViews();
        setClickListeners();
        initData();
        // At this point the form shows the defaults ("N/A" and -1 dates) until the action 21 reply
        // arrives. The title string depends on whether the profile type is 1.
        if (profile != null) {
            populateViews();
            if (profile.getProfileType() == 1) {
                getSupportActionBar().setTitle(getString(R.string.users_profile, profile.getFullName()));
            } else {
                getSupportActionBar().setTitle(getString(R.string.pages_profile, profile.getFullName()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same action codes that onCreate registered.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return true;
    }

    private void setClickListeners() {
        // The date picker dialogs opened in onClick report back to these two listeners.
        birthDateListener = new AboutEditDateListener(this);
        weddingDateListener = new AboutEditDateSetListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The date fields and the privacy rows all route to onClick, which tells them apart by
        // view ID.
        birthDateEdit.setOnClickListener(this);
        birthYearEdit.setOnClickListener(this);
        weddingDateEdit.setOnClickListener(this);
        weddingYearEdit.setOnClickListener(this);
        birthDateLayout.setOnClickListener(this);
        birthYearLayout.setOnClickListener(this);
        weddingDateLayout.setOnClickListener(this);
        weddingYearLayout.setOnClickListener(this);
    }

    private void initData() {
        birthDateParams = new ArrayList<Integer>();
        marriageDateParams = new ArrayList<Integer>();
        // monthNames maps 1-based months to three-letter labels for populateViews, so 3 gives
        // "Mar".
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
     * Looks up every view and then sends the profile request, so profile must already be set when
     * this runs.
     */
    private void findViews() {
        nameEdit = findViewById(R.id.edt_txt_name);
        birthDateEdit = findViewById(R.id.edt_txt_birth_date);
        birthYearEdit = findViewById(R.id.edt_txt_birth_year);
        weddingDateEdit = findViewById(R.id.edt_txt_wedding_date);
        weddingYearEdit = findViewById(R.id.edt_txt_wedding_year);
        currentCityEdit = findViewById(R.id.edt_txt_current_city);
        homeCityEdit = findViewById(R.id.edt_txt_home_city);
        aboutMeEdit = findViewById(R.id.edt_txt_about_me);
        genderGroup = findViewById(R.id.radioGroupGender);
        maleRadio = findViewById(R.id.radio_male);
        femaleRadio = findViewById(R.id.radio_female);
        genderLayout = findViewById(R.id.act_abt_bsc_gender_selection_ll);
        birthDayLayout = findViewById(R.id.act_abt_bsc_bday_selection_ll);
        weddingDayLayout = findViewById(R.id.act_abt_bsc_wedday_selection_ll);
        currentCityLayout = findViewById(R.id.act_abt_bsc_current_city_TIL);
        homeCityLayout = findViewById(R.id.act_abt_bsc_home_city_TIL);

        birthDateLayout = findViewById(R.id.aab_pvc_birth_date_pvc_RL);
        birthYearLayout = findViewById(R.id.aab_pvc_birth_year_pvc_RL);
        weddingDateLayout = findViewById(R.id.aab_pvc_wedding_date_pvc_RL);
        weddingYearLayout = findViewById(R.id.aab_pvc_wedding_year_pvc_RL);

        birthDateIcon = findViewById(R.id.aab_pvc_birth_date_pvc_IV);
        birthYearIcon = findViewById(R.id.aab_pvc_birth_year_pvc_IV);
        weddingDateIcon = findViewById(R.id.aab_pvc_wedding_date_pvc_IV);
        weddingYearIcon = findViewById(R.id.aab_pvc_wedding_year_pvc_IV);

        calendar = Calendar.getInstance();
        saveButton = findViewById(R.id.btn_save);
        cancelButton = findViewById(R.id.btn_cancel);
        // The watchers and the gender listener are attached here, before populateViews sets text
        // and checks a radio button.
        nameEdit.addTextChangedListener(new AboutEditNameWatcher(this));
        currentCityEdit.addTextChangedListener(new AboutEditCityWatcher(this));
        homeCityEdit.addTextChangedListener(new AboutEditHomeCityWatcher(this));
        // The reply to this request is handled in onReceivedMessage as action 21.
        PacketRequests.sendProfileRequest(profile.getUserID(), false, profile.getProfileType(), profile.getUserID());
        genderGroup.setOnCheckedChangeListener(new AboutEditGenderListener(this));
        // Gender and date sections only apply to user profiles
        if (profile.getProfileType() != 1) {
            genderLayout.setVisibility(View.GONE);
            birthDayLayout.setVisibility(View.GONE);
            weddingDayLayout.setVisibility(View.GONE);

        } else {
            genderLayout.setVisibility(View.VISIBLE);
            birthDayLayout.setVisibility(View.VISIBLE);
            weddingDayLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Formats a UTC millisecond time through DateUtils: the day and month go into one field as
     * "dd-MMM", the year into the other as "yyyy".
     */
    final void setDateText(EditText dateText, EditText yearText, long utc) {
        dateText.setText(DateUtils.getFormatedTime(utc, "dd-MMM"));
        yearText.setText(DateUtils.getFormatedTime(utc, "yyyy"));
    }

    @Override
    public void onReceivedMessage(HeaderAttributes packet) {
        // Any JSON error, including a missing status flag, is logged and the packet is dropped.
        try {
            JSONObject jsonObject = packet.getJsonObject();
            int action = packet.getAction();
            boolean success = jsonObject.getBoolean(Constants.REQUEST_STATUS);
            // Fields are stored even when success is false; only the posted refresh is skipped
            // then. Views change only through runnables passed to runOnUiThread.
            if (action == 21) {
                profile.setFullName(jsonObject.optString(Constants.USER_FULL_NAME, profile.getFullName()));
                // The wedding date is taken only when day, month and year are all present.
                // marriageTime uses mMnth - 1 because the reply's month is 1-based, so mMnth 6 is
                // passed as 5.
                if (jsonObject.has("mDay") && jsonObject.has("mMnth") && jsonObject.has("mYr")) {
                    marriageTime = DateUtils.getD2MS(jsonObject.getInt("mYr"), jsonObject.getInt("mMnth") - 1, jsonObject.getInt("mDay"));
                    pickedWeddingDay = weddingDay = jsonObject.getInt("mDay");
                    pickedWeddingMonth = weddingMonth = jsonObject.getInt("mMnth");
                    pickedWeddingYear = weddingYear = jsonObject.getInt("mYr");
                } else {
                    // Without a full wedding date the stored parts become -1, while the picked*
                    // copies keep their earlier values.
                    weddingDay = -1;
                    weddingMonth = -1;
                    weddingYear = -1;
                }
                if (jsonObject.has("bDay") && jsonObject.has("bMnth") && jsonObject.has("bYr")) {
                    pickedBirthDay = birthDay = jsonObject.getInt("bDay");
                    pickedBirthMonth = birthMonth = jsonObject.getInt("bMnth");
                    pickedBirthYear = birthYear = jsonObject.getInt("bYr");
                } else {
                    birthDay = -1;
                    birthMonth = -1;
                    birthYear = -1;
                }
                // Missing keys leave the current values in place, so the "N/A" defaults survive a
                // reply that lacks them.
                if (jsonObject.has("cc")) currentCity = jsonObject.getString("cc");
                if (jsonObject.has("hc")) homeCity = jsonObject.getString("hc");
                if (jsonObject.has("am")) aboutMe = jsonObject.getString("am");
                if (jsonObject.has(Constants.GENDER)) gender = jsonObject.getString(Constants.GENDER);
                if (success) runOnUiThread(new AboutEditRefreshRunnable(this));
            } else if (action == 25) {
                DebugLog.errorLog(logTag, jsonObject.toString());
                // The reply is always logged. The result is shown only while the activity is not
                // finishing, and on failure the server text under "mg" becomes a toast.
                if (!isFinishing()) {
                    if (success) runOnUiThread(new AboutEditUpdatedRunnable(this));
                    else {
                        String msg = jsonObject.getString("mg");
                        runOnUiThread(new AboutEditLongToastRunnable(this, msg));
                    }
                }
            } else if (action == 74) {
                if (!isFinishing()) {
                    // Reads the same status flag as success.
                    if (jsonObject.getBoolean(Constants.REQUEST_STATUS))
                        runOnUiThread(new AboutEditInfoPrivacyRunnable(this));
                    else {
                        String msg = jsonObject.getString("mg");
                        runOnUiThread(new AboutEditToastRunnable(this, msg));
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    final void populateViews() {
        // stripHtml removes markup from the stored name, and the cursor is then moved to the end
        // of the text.
        nameEdit.setText(stripHtml("" + profile.getFullName()));
        nameEdit.setSelection(nameEdit.getText().length());
        homeCityEdit.setText("" + homeCity);
        currentCityEdit.setText("" + currentCity);
        aboutMeEdit.setText(aboutMe);
        // The label joins the day with the month name, so birthDay 7 and birthMonth 3 show
        // "7-Mar", and the year goes in its own field.
        if (birthDay < 1 || birthMonth < 1 || birthYear < 1) {
            birthDateEdit.setText("N/A");
            birthYearEdit.setText("N/A");
        } else {
            birthDateEdit.setText(birthDay + "-" + monthNames.get(birthMonth));
            birthYearEdit.setText(birthYear + "");
        }
        if (weddingDay < 1 || weddingMonth < 1 || weddingYear < 1) {
            weddingDateEdit.setText("N/A");
            weddingYearEdit.setText("N/A");
        } else {
            weddingDateEdit.setText(weddingDay + "-" + monthNames.get(weddingMonth));
            weddingYearEdit.setText(weddingYear + "");
        }
        // The stored gender matches "Male" or "Female" ignoring case. Any other value leaves both
        // buttons unchecked.
        if (gender.equalsIgnoreCase("Male")) {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        } else if (gender.equalsIgnoreCase("Female")) {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        } else {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(false);
        }
    }

    /**
     * Local events are not used by this screen.
     */
    @Override
    public void onLocalDataReceived(int event, Object obj) {

    }

    @Override
    public void onClick(View v) {
        // Save builds and sends the requests. Cancel and the action bar back layout just close the
        // activity.
        switch (v.getId()) {
            case R.id.btn_save:
                saveChanges();
                break;
            case R.id.actionbar_back_selection_layout:
                finish();
                break;
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.aab_pvc_birth_date_pvc_RL:
                // Both birth privacy rows open only once pickedBirthDay is 1 or more. The type
                // codes 1 to 4 passed to the sheet come back as type in onPrivacySelect.
                if (pickedBirthDay < 1) {
                    CommonUtils.toastShort(getApplicationContext(), "Please select birthday first");
                    return;
                }
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), selectedBirthDayPrivacy,
                        1, this);
                break;
            case R.id.aab_pvc_birth_year_pvc_RL:
                if (pickedBirthDay < 1) {
                    CommonUtils.toastShort(getApplicationContext(), "Please select birthday first");
                    return;
                }
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), selectedBirthYearPrivacy,
                        2, this);
                break;
            case R.id.aab_pvc_wedding_date_pvc_RL:
                if (pickedWeddingDay < 1) {
                    CommonUtils.toastShort(getApplicationContext(), "Please select wedding day first");
                    return;
                }
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), selectedWeddingDayPrivacy,
                        3, this);
                break;
            case R.id.aab_pvc_wedding_year_pvc_RL:
                if (pickedWeddingDay < 1) {
                    CommonUtils.toastShort(getApplicationContext(), "Please select wedding day first");
                    return;
                }
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), selectedWeddingYearPrivacy,
                        4, this);
                break;
            case R.id.edt_txt_birth_date:
            case R.id.edt_txt_birth_year:
                // Nothing opens unless all three picked birth parts are above -1. For example, a
                // stored month of 5 opens the picker at 4, which is May in DatePickerDialog's
                // 0-based months. If that first dialog is cancelled, shifted sets firstBirthPick
                // back so the next open subtracts again instead of showing June.
                if (pickedBirthDay > -1 && pickedBirthMonth > -1 && pickedBirthYear > -1) {
                    int day = pickedBirthDay;
                    int month = pickedBirthMonth;
                    int year = pickedBirthYear;
                    final boolean shifted = firstBirthPick;
                    // Server months are 1-based; the picker expects 0-based on the first open
                    if (firstBirthPick) {
                        month -= 1;
                        firstBirthPick = false;
                    }
                    // No stored year: start the picker at a default date
                    if (year == 0) {
                        // With month 0 and day 1 the picker starts at January 1, 1990.
                        year = 1990;
                        month = 0;
                        day = 1;
                    }
                    DatePickerDialog dialog = new DatePickerDialog(this, birthDateListener, year, month, day);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            if (shifted) firstBirthPick = true;
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.edt_txt_wedding_date:
            case R.id.edt_txt_wedding_year:
                // Same flow as the birth picker, with its own first-pick flag and a default start
                // of January 1, 2017 when the stored year is 0.
                if (pickedWeddingDay > -1 && pickedWeddingMonth > -1 && pickedWeddingYear > -1) {
                    int day = pickedWeddingDay;
                    int month = pickedWeddingMonth;
                    int year = pickedWeddingYear;
                    final boolean shifted = firstWeddingPick;
                    if (firstWeddingPick) {
                        month -= 1;
                        firstWeddingPick = false;
                    }
                    if (year == 0) {
                        year = 2017;
                        month = 0;
                        day = 1;
                    }
                    DatePickerDialog dialog = new DatePickerDialog(this, weddingDateListener, year, month, day);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            if (shifted) firstWeddingPick = true;
                        }
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    private void saveChanges() {
        // Every list and the privacy map are rebuilt, so nothing from an earlier aborted save is
        // sent.
        privacyChanges = new LinkedHashMap<>();
        changeCount = 0;
        birthDateParams = new ArrayList<Integer>();
        marriageDateParams = new ArrayList<Integer>();
        changedActionList = new ArrayList<>();
        changedValueList = new ArrayList<>();
        // An empty field stays a single space. A cleared current city therefore compares " " with
        // its stored value and is sent trimmed. Current city tests the trimmed length, while home
        // city and about me test the raw length.
        String currentCity = " ", homeCity = " ", aboutMe = " ";
        String name;
        if (currentCityEdit.getText().toString().trim().length() > 0) {
            currentCity = currentCityEdit.getText().toString();
        }
        if (homeCityEdit.getText().toString().length() > 0) {
            homeCity = homeCityEdit.getText().toString();
        }
        if (aboutMeEdit.getText().toString().length() > 0) {
            aboutMe = aboutMeEdit.getText().toString();
        }

        name = stripHtml("" + nameEdit.getText().toString());
        changedFieldNames = new ArrayList<>();
        // A changed name is sent only when it is non-empty and passes isNameValid. If the name is
        // not sent and the stored name fails isNameValid, the name field gets focus and the save
        // stops with nothing sent.
        if (!name.equals(profile.getFullName()) && name.length() > 0 && com.lantazo.utils.CommonUtils.isNameValid(name)) {
            changeCount++;
            changedActionList.add(1);
            changedValueList.add(name.trim());
            changedFieldNames.add("Name");
        } else if (!com.lantazo.utils.CommonUtils.isNameValid(profile.getFullName())) {
            nameEdit.requestFocus();
            return;
        }
        // A non-blank city that fails ifStartsWithAlplaCharacterAndDontHaveAnyNewLine stops the
        // save with focus on that field. Blank cities skip the check.
        if (!TextUtils.isEmpty(currentCity.trim())) {
            if (!com.lantazo.utils.CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(currentCity)) {
                currentCityEdit.requestFocus();
                return;
            }
        }
        if (!currentCity.equals(this.currentCity)) {
            changeCount++;
            changedActionList.add(18);
            changedValueList.add(currentCity.trim());
            changedFieldNames.add("Current city");
        }
        if (!TextUtils.isEmpty(homeCity.trim())) {
            if (!com.lantazo.utils.CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(homeCity)) {
                homeCityEdit.requestFocus();
                return;
            }
        }
        if (!homeCity.equals(this.homeCity)) {
            changeCount++;
            changedActionList.add(19);
            changedValueList.add(homeCity.trim());
            changedFieldNames.add("Home city");
        }

        // About me has no validation and is sent trimmed.
        if (!aboutMe.equals(this.aboutMe)) {
            changeCount++;
            changedActionList.add(21);
            changedValueList.add(aboutMe.trim());
            changedFieldNames.add("About me");
        }
        // The birth date is sent only when some part differs and all parts are set. A picked month
        // is 0-based once the picker has shifted it and goes back to 1-based. Dates are not counted
        // in changeCount.
        if (pickedBirthDay != birthDay || pickedBirthYear != birthYear || (firstBirthPick ? pickedBirthMonth : pickedBirthMonth + 1) != birthMonth) {
            if (pickedBirthDay > -1 && pickedBirthYear > -1 && pickedBirthMonth > -1) {
                changedFieldNames.add("Birth date");
                birthDateParams.add(pickedBirthDay);
                birthDateParams.add(pickedBirthMonth + 1);
                birthDateParams.add(pickedBirthYear);
            }
        }
        // Same change test as for the birth date, using firstWeddingPick to set the base of the
        // month.
        if (pickedWeddingDay != weddingDay || pickedWeddingYear != weddingYear || (firstWeddingPick ? pickedWeddingMonth : pickedWeddingMonth + 1) != weddingMonth) {
            if (pickedWeddingDay > -1 && pickedWeddingYear > -1 && pickedWeddingMonth > -1) {
                // The wedding date must not precede the birth date. Year, then month, then day are
                // compared, e.g. birth 1990-05-10 with wedding 1990-05-09 is rejected.
                // The birth month is still 1-based until the birth picker has shifted it.
                int birthMonthCompare = firstBirthPick ? pickedBirthMonth - 1 : pickedBirthMonth;
                if (pickedBirthYear > pickedWeddingYear) {
                    CommonUtils.toastLong(getApplicationContext(), "Marriage Date can not be more than birth date.");
                    return;
                }
                if (pickedWeddingYear == pickedBirthYear && birthMonthCompare > pickedWeddingMonth) {
                    CommonUtils.toastLong(getApplicationContext(), "Marriage Date can not be more than birth date.");
                    return;
                }
                if (pickedWeddingYear == pickedBirthYear && birthMonthCompare == pickedWeddingMonth && pickedBirthDay > pickedWeddingDay) {
                    CommonUtils.toastLong(getApplicationContext(), "Marriage Date can not be more than birth date.");
                    return;
                }
                // Refuses a wedding year more than 20 years past the current year: if the current
                // year is Y, then Y + 20 passes and Y + 21 is refused.
                int yearDiff = pickedWeddingYear - Calendar.getInstance().get(Calendar.YEAR);
                if (yearDiff > 20) {
                    CommonUtils.toastLong(getApplicationContext(), "Marriage Date can not be more than " + Calendar.getInstance().get(Calendar.YEAR) + "20");
                    return;
                }
                changedFieldNames.add("Marriage date");
                marriageDateParams.add(pickedWeddingDay);
                marriageDateParams.add(pickedWeddingMonth + 1);
                marriageDateParams.add(pickedWeddingYear);
            }
        }

        // A case-only difference is not a change, so "male" against "Male" sends nothing.
        if (!gender.equalsIgnoreCase(selectedGender)) {
            changeCount++;
            changedActionList.add(3);
            changedValueList.add(selectedGender.trim());
            changedFieldNames.add("Gender");
        }
        // Each privacy part goes into the map only when its selection differs from the level
        // loaded by loadPrivacySettings.
        if (birthDayPrivacy != selectedBirthDayPrivacy) {
            privacyChanges.put(Constants.BIRTHDAY_PRIVACY, selectedBirthDayPrivacy);
        }
        if (birthYearPrivacy != selectedBirthYearPrivacy) {
            privacyChanges.put("bdYPr", selectedBirthYearPrivacy);
        }
        if (weddingDayPrivacy != selectedWeddingDayPrivacy) {
            privacyChanges.put("mdPr", selectedWeddingDayPrivacy);
        }
        if (weddingYearPrivacy != selectedWeddingYearPrivacy) {
            privacyChanges.put("mdYPr", selectedWeddingYearPrivacy);
        }
        // Date-only edits still pass this check because their names are in changedFieldNames, even
        // though changeCount stays 0.
        if (changedFieldNames.size() == 0 && privacyChanges.size() == 0) {
            CommonUtils.toastLong(getApplicationContext(), "No field is changed");
            return;
        }
        // The update request carries the non-date changes as parallel arrays plus the two date
        // lists, each empty when its date is unchanged. The privacy request below is sent on its
        // own, so one save can send both.
        if (changedFieldNames.size() > 0) {
            changedActions = new int[changedActionList.size()];
            changedValues = new String[changedValueList.size()];
            changedActions = convertIntegers(changedActionList);
            // toArray fills the given array because it already has the list's exact length.
            changedValues = changedValueList.toArray(changedValues);
            // The returned strings are kept in updateResponse and privacyResponse. The outcomes
            // arrive later as actions 25 and 74.
            updateResponse = PacketRequests.sendUpdateRequest(logTag,
                    changeCount,
                    changedActions,
                    changedValues,
                    birthDateParams,
                    marriageDateParams,
                    profile.getProfileType(),
                    profile.getUserID());
        }
        if (privacyChanges.size() > 0) {
            privacyResponse = PacketRequests.sendPrivacyRequest(privacyChanges);
        }
    }

    @Override
    public void onPrivacySelect(int type, int privacy) {
        switch (type) {
            case 1:
                selectedBirthDayPrivacy = privacy;
                setPrivacyIcon(birthDateIcon, selectedBirthDayPrivacy);
                break;
            case 2:
                selectedBirthYearPrivacy = privacy;
                setPrivacyIcon(birthYearIcon, selectedBirthYearPrivacy);
                break;
            case 3:
                selectedWeddingDayPrivacy = privacy;
                setPrivacyIcon(weddingDateIcon, selectedWeddingDayPrivacy);
                break;
            case 4:
                selectedWeddingYearPrivacy = privacy;
                setPrivacyIcon(weddingYearIcon, selectedWeddingYearPrivacy);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the saved levels from shared preferences, defaulting to 25, and resets the selections
     * and icons to them. This discards any privacy choice not yet saved.
     */
    final void loadPrivacySettings() {
        birthDayPrivacy = LiveSharedPrefs.getInt("sharebirthday", 25);
        birthYearPrivacy = LiveSharedPrefs.getInt("sharebirthyear", 25);
        weddingDayPrivacy = LiveSharedPrefs.getInt("shareweddingday", 25);
        weddingYearPrivacy = LiveSharedPrefs.getInt("shareweddingyear", 25);
        selectedBirthDayPrivacy = birthDayPrivacy;
        selectedBirthYearPrivacy = birthYearPrivacy;
        selectedWeddingDayPrivacy = weddingDayPrivacy;
        selectedWeddingYearPrivacy = weddingYearPrivacy;
        setPrivacyIcon(birthDateIcon, selectedBirthDayPrivacy);
        setPrivacyIcon(birthYearIcon, selectedBirthYearPrivacy);
        setPrivacyIcon(weddingDateIcon, selectedWeddingDayPrivacy);
        setPrivacyIcon(weddingYearIcon, selectedWeddingYearPrivacy);
    }

    /**
     * Level 1 shows the privacy_only_me icon and 15 the privacy_friends icon. Any other value,
     * including the default 25, shows privacy_public.
     */
    private void setPrivacyIcon(ImageView imageView, int privacy) {
        if (privacy == 1) {
            imageView.setImageResource(R.drawable.privacy_only_me);
        } else if (privacy == 15) {
            imageView.setImageResource(R.drawable.privacy_friends);
        } else {
            imageView.setImageResource(R.drawable.privacy_public);
        }
    }

    /**
     * API 24 and above need the overload that takes a mode flag. Older versions use the
     * single-argument form. Entities are decoded, e.g. "&amp;" becomes "&".
     */
    private String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        }
        return Html.fromHtml(html).toString();
    }
}
