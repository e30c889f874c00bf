/*
 * Lets a user edit a profile's basic info and the privacy of its birth and wedding dates, talking
 * to the server through packet requests and responses. onCreate registers for three response
 * actions, then bindViews sends a profile request whose reply (action 21) fills the saved fields
 * that populateFields shows. Clicks open date pickers and privacy bottom sheets, which update the
 * picked date parts and the privacy ids that saveChanges compares against the saved values.
 * saveChanges validates the form, then sends one update request and one privacy request, each only
 * if it has changes, and keeps their ids. Replies to them (actions 25 and 74) are matched to those
 * ids and reported through toasts run on the UI thread.
 */
package com.lantazo.ring.profile.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.ring.DateUtils;
import com.lantazo.ring.ui.ProfilePrivacyBottomSheet;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Edits a profile's basic info (name, cities, about, gender, birth and wedding dates)
 * and the privacy of the birth and wedding dates.
 */
public class NewAboutEditInfo extends BaseToolbarActivity implements
        View.OnClickListener, PacketListener, ProfilePrivacyBottomSheet.PrivacySelectListener {

    /**
     * Values as last reported by the server; they start as "N/A", stay so until a reply carries
     * them, and saveChanges compares the form against them to decide what changed.
     */
    public String homeCity = "N/A";
    public String currentCity = "N/A";
    public String aboutMe = "N/A";
    public String gender = "";
    public String defaultValue = "N/A";
    /**
     * Not read by saveChanges; the wedding branch of the profile reply writes birthDateMillis, and
     * populateFields only logs these two.
     */
    public long birthDateMillis = 0;
    public long birthDateMillisOld = 0;
    public long weddingDateMillis = 0;
    public long weddingDateMillisOld = 0;
    /**
     * Gender chosen in the radio group, compared case-insensitively with gender in saveChanges;
     * while both are empty no gender update is sent.
     */
    public String selectedGender = "";
    /**
     * Saved date parts come from the profile reply with a 1-based month; -1 means the server sent
     * no such date.
     */
    public int savedBirthDay = -1;
    public int savedBirthMonth = -1;
    public int savedBirthYear = -1;
    public int savedWeddingDay = -1;
    public int savedWeddingMonth = -1;
    public int savedWeddingYear = -1;

    /**
     * Picked date parts start equal to the saved ones, and the month moves to the picker's 0-based
     * form once a date is set (see firstBirthPick); -1 means unset, which blocks the pickers and
     * the privacy sheets.
     */
    public int pickedBirthDay = -1;
    public int pickedBirthMonth = -1;
    public int pickedBirthYear = -1;
    public int pickedWeddingDay = -1;
    public int pickedWeddingMonth = -1;
    public int pickedWeddingYear = -1;
    String logTag = "NewAboutEditInfo";
    /**
     * Labels of the fields saveChanges found changed; its size, not changeCount, decides whether
     * an update request is sent.
     */
    ArrayList<String> changedFieldLabels;
    EditText nameInput;
    EditText birthDateInput;
    EditText birthYearInput;
    EditText weddingDateInput;
    EditText weddingYearInput;
    EditText currentCityInput;
    EditText homeCityInput;
    Calendar calendar;
    /**
     * Parallel arrays built from updateTypeList and updateValueList: entry i of the values is the
     * new text for the field code at entry i of the types.
     */
    int[] updateTypes;
    String[] updateValues;
    ArrayList<Integer> birthDateParts;
    ArrayList<Integer> weddingDateParts;
    ArrayList<Integer> updateTypeList;
    ArrayList<String> updateValueList;
    private EditText aboutInput;
    private Button saveButton;
    private Button cancelButton;
    private DatePickerDialog.OnDateSetListener birthDateListener;
    private DatePickerDialog.OnDateSetListener weddingDateListener;
    /**
     * The three actions handled in onReceivedMessage: 21 the profile details, 25 the reply to an
     * update request, 74 the reply to a privacy request.
     */
    private int[] actionIds = new int[]{21, 25, 74};
    private UserProfile profile;
    /**
     * Keys are the 1-based months the server uses, so a saved month of 3 shows as "Mar".
     */
    private HashMap<Integer, String> monthNames = new HashMap<>();
    /**
     * Baseline privacy ids, replaced from preferences by loadPrivacySettings; saveChanges sends
     * only the ids that differ from these.
     */
    private int defaultBirthDayPrivacy = 25;
    private int defaultBirthYearPrivacy = 25;
    private int defaultWeddingDayPrivacy = 25;
    private int defaultWeddingYearPrivacy = 25;
    /**
     * Current privacy choices, set through onPrivacySelect; each starts equal to its default, so
     * nothing is sent until the user picks another option.
     */
    private int birthDayPrivacy = defaultBirthDayPrivacy;
    private int birthYearPrivacy = defaultBirthYearPrivacy;
    private int weddingDayPrivacy = defaultWeddingDayPrivacy;
    private int weddingYearPrivacy = defaultWeddingYearPrivacy;
    /**
     * Ids returned by the last update and privacy sends; replies whose client packet id differs
     * are ignored.
     */
    String updateRequestId = "";
    String privacyRequestId = "";
    /**
     * Privacy key to chosen id, rebuilt on each save; a LinkedHashMap keeps the order in which the
     * keys were put.
     */
    private LinkedHashMap<String, Integer> privacyUpdates;
    private Toolbar actionBarToolbar;
    private TextView actionBarTitle;
    private TextInputLayout currentCityTextLayout;
    private TextInputLayout homeCityTextLayout;
    private LinearLayout birthDaySelectionLayout;
    private LinearLayout weddingDaySelectionLayout;
    private RelativeLayout birthDateLayout;
    private RelativeLayout birthYearLayout;
    private RelativeLayout weddingDateLayout;
    private RelativeLayout weddingYearLayout;
    private ImageView birthDateIcon;
    private ImageView birthYearIcon;
    private ImageView weddingDateIcon;
    private ImageView weddingYearIcon;
    private RadioGroup genderGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private LinearLayout genderSelectionLayout;
    /**
     * True while the picked month is still the saved 1-based one: cleared when the picker opens
     * and set again if that picker is cancelled, so the month is decremented until a date is set.
     */
    private boolean firstBirthPick = true;
    /**
     * Same role as firstBirthPick, for the wedding month.
     */
    private boolean firstWeddingPick = true;
    /**
     * Counts only entries of updateTypeList; birth and wedding dates go in their own lists and
     * don't add to it.
     */
    private int changeCount;

    /**
     * Unboxes the list in iteration order into a new array, e.g. [1, 18] becomes {1, 18}; a null
     * element throws NullPointerException on unboxing.
     */
    public static int[] convertIntegers(List<Integer> integers) {
        int[] ret = new int[integers.size()];
        Iterator<Integer> iterator = integers.iterator();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = iterator.next();
        }
        return ret;
    }

    /**
     * The extra key must match the one bindViews reads, or the profile there is null.
     */
    public static void startActivity(Activity activity, UserProfile prof) {
        Intent intent = new Intent(activity, NewAboutEditInfo.class);
        intent.putExtra("ext_profile", prof);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_basic);
        // Registered before bindViews sends the profile request, so its reply can't arrive before
        // this screen listens for it.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        bindViews();
        setListeners();
        initLists();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same action ids so the processor stops calling a destroyed activity.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }

    /**
     * The four privacy rows each open a bottom sheet, and both birth fields, like both wedding
     * fields, open the same date picker.
     */
    private void setListeners() {
        birthDateListener = new DateOfBirthSetListener(this);
        weddingDateListener = new WeddingDateSetListener(this);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        birthDateInput.setOnClickListener(this);
        birthYearInput.setOnClickListener(this);
        weddingDateInput.setOnClickListener(this);
        weddingYearInput.setOnClickListener(this);

        //privacy options...
        birthDateLayout.setOnClickListener(this);
        birthYearLayout.setOnClickListener(this);
        weddingDateLayout.setOnClickListener(this);
        weddingYearLayout.setOnClickListener(this);
    }

    private void initLists() {
        birthDateParts = new ArrayList<>();
        weddingDateParts = new ArrayList<>();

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
     * Reads the profile passed through startActivity, binds every view, sends the profile request
     * that later fills the form, and shows the gender, birthday and wedding rows only for profile
     * type 1 when the app type isn't the live one.
     */
    private void bindViews() {

        //get profile from extras
        profile = (UserProfile) getIntent().getSerializableExtra("ext_profile");
        DebugLog.errorLog(logTag, "Friend id: " + profile.getUserID() + " UTID: " + profile.getUserID());

        // Custom action bar whose back row finishes the activity through onClick.
        actionBarToolbar = setupCustomActionBar(this, R.layout.custom_actionbar_layout_with_selection_style);
        actionBarTitle = actionBarToolbar.findViewById(R.id.actionbar_title);
        actionBarTitle.setVisibility(View.VISIBLE);
        actionBarTitle.setText(getString(R.string.edit_basic_info));

        LinearLayout backSelection = actionBarToolbar.findViewById(R.id.actionbar_back_selection_layout);
        backSelection.setOnClickListener(this);

        nameInput = findViewById(R.id.edt_txt_name);
        birthDateInput = findViewById(R.id.edt_txt_birth_date);
        birthYearInput = findViewById(R.id.edt_txt_birth_year);
        weddingDateInput = findViewById(R.id.edt_txt_wedding_date);
        weddingYearInput = findViewById(R.id.edt_txt_wedding_year);
        currentCityInput = findViewById(R.id.edt_txt_current_city);
        homeCityInput = findViewById(R.id.edt_txt_home_city);
        aboutInput = findViewById(R.id.edt_txt_about_me);
        genderGroup = findViewById(R.id.radioGroupGender);
        maleRadio = findViewById(R.id.radio_male);
        femaleRadio = findViewById(R.id.radio_female);
        genderSelectionLayout = findViewById(R.id.act_abt_bsc_gender_selection_ll);
        birthDaySelectionLayout = findViewById(R.id.act_abt_bsc_bday_selection_ll);
        weddingDaySelectionLayout = findViewById(R.id.act_abt_bsc_wedday_selection_ll);
        currentCityTextLayout = findViewById(R.id.act_abt_bsc_current_city_TIL);
        homeCityTextLayout = findViewById(R.id.act_abt_bsc_home_city_TIL);

        //privacy options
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

        nameInput.addTextChangedListener(new NameTextWatcher(this));
        currentCityInput.addTextChangedListener(new CurrentCityTextWatcher(this));
        homeCityInput.addTextChangedListener(new HomeCityTextWatcher(this));

        // Its reply arrives as action 21 and fills the saved fields.
        PacketRequests.sendProfileRequest(profile.getUserID(), false, profile.getProfileType(), profile.getUserID());
        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
        if (!CommonUtils.isAppTypeRingIdLive() && profile.getProfileType() == 1) {
            genderSelectionLayout.setVisibility(View.VISIBLE);
            birthDaySelectionLayout.setVisibility(View.VISIBLE);
            weddingDaySelectionLayout.setVisibility(View.VISIBLE);
        } else {
            genderSelectionLayout.setVisibility(View.GONE);
            birthDaySelectionLayout.setVisibility(View.GONE);
            weddingDaySelectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits one timestamp into a day-month text such as "05-Mar" and a four-digit year text.
     */
    final void setFormattedDate(EditText editField, EditText editFieldYear, long millis) {
        editField.setText(DateUtils.getFormatedTime(millis, "dd-MMM"));
        editFieldYear.setText(DateUtils.getFormatedTime(millis, "yyyy"));
    }

    /**
     * Any exception while reading the JSON is caught and drops that packet with no change to the
     * screen.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject jObj = headerAttributes.getJsonObject();
            int type = headerAttributes.getAction();
            DebugLog.errorLog(logTag, "actionID: " + type);
            DebugLog.errorLog(logTag, "JsonObject:" + jObj);
            switch (type) {
                // Update reply: handled only when RoleLoader accepts it for this profile and it
                // answers the last update request, and skipped once the activity is finishing.
                case 25:
                    if (RoleLoader.shouldHandleResponse(profile.getUserID(), jObj)
                            && headerAttributes.getClientPacketID().equals(updateRequestId)) {
                        if (!isFinishing()) {
                            if (jObj.getBoolean(RequestKeys.success)) {
                                runOnUiThread(new UpdatedToastRunnable(this));
                            } else {
                                String msg = jObj.getString("mg");
                                runOnUiThread(new ToastMessageRunnable(this, msg));
                            }
                        }
                    }
                    break;
                case 21:
                    // Read before the role check, so a reply without the success key is dropped by
                    // the catch.
                    boolean success = jObj.getBoolean(RequestKeys.success);
                    if (RoleLoader.shouldHandleResponse(profile.getUserID(), jObj)) {
                        if (success) {
                            // Keeps the current name when the reply has no such key.
                            profile.setFullName(jObj.optString(RequestKeys.lastName, profile.getFullName()));
                            // All three wedding parts must be present; saved and picked values are
                            // set together so a fresh load counts as unchanged, while a missing
                            // date resets only the saved parts.
                            if (jObj.has("mDay") && jObj.has("mMnth") && jObj.has("mYr")) {
                                birthDateMillis = DateUtils.getD2MS(jObj.getInt("mYr"), jObj.getInt("mMnth") - 1, jObj.getInt("mDay"));
                                savedWeddingDay = pickedWeddingDay = jObj.getInt("mDay");
                                savedWeddingMonth = pickedWeddingMonth = jObj.getInt("mMnth");
                                savedWeddingYear = pickedWeddingYear = jObj.getInt("mYr");
                            } else {
                                savedWeddingDay = -1;
                                savedWeddingMonth = -1;
                                savedWeddingYear = -1;
                            }

                            // Same rule as the wedding date: all three parts, or the saved birth
                            // date is reset to -1.
                            if (jObj.has("bDay") && jObj.has("bMnth") && jObj.has("bYr")) {
                                savedBirthDay = pickedBirthDay = jObj.getInt("bDay");
                                savedBirthMonth = pickedBirthMonth = jObj.getInt("bMnth");
                                savedBirthYear = pickedBirthYear = jObj.getInt("bYr");
                                DebugLog.errorLog(logTag, "Birday: " + savedBirthDay + " " + savedBirthMonth + " " + savedBirthYear);
                            } else {
                                savedBirthDay = -1;
                                savedBirthMonth = -1;
                                savedBirthYear = -1;
                            }

                            // Missing keys leave the earlier values, initially "N/A".
                            if (jObj.has("cc")) {
                                String string = jObj.getString("cc");
                                currentCity = string;
                            }

                            if (jObj.has("hc")) {
                                String string = jObj.getString("hc");
                                homeCity = string;
                            }

                            if (jObj.has("am")) {
                                String string = jObj.getString("am");
                                aboutMe = string;
                            }

                            if (jObj.has(RequestKeys.GENDER)) {
                                String string = jObj.getString(RequestKeys.GENDER);
                                gender = string;
                            }
                            if (success) {

                                runOnUiThread(new RefreshRunnable(this));
                            }
                        }

                    }
                    break;
                // Privacy reply: matched to the last privacy request id; failure shows the server
                // message in a long toast.
                case 74: //privacy actionId
                    if (RoleLoader.shouldHandleResponse(profile.getUserID(), jObj)
                            && headerAttributes.getClientPacketID().equals(privacyRequestId)) {
                        if (!isFinishing()) {
                            if (jObj.getBoolean(RequestKeys.success)) {
                                runOnUiThread(new PrivacyUpdatedRunnable(this));
                            } else {
                                String msg = jObj.getString("mg");
                                runOnUiThread(new ToastLongRunnable(this, msg));
                            }
                        }
                    }
                    break;

            }
        } catch (Exception ex) {

        }
    }

    /**
     * Copies the fields set by the profile reply into the form; dates come from the saved parts
     * and show "N/A" text when unset.
     */
    final void populateFields() {
        // The name goes through stripHtml so entities show as plain text; the caret is then put at
        // the end.
        nameInput.setText(stripHtml("" + profile.getFullName()));
        nameInput.setSelection(nameInput.getText().length());
        homeCityInput.setText("" + homeCity);
        currentCityInput.setText("" + currentCity);
        aboutInput.setText(aboutMe);
        DebugLog.errorLog(logTag, "Birthu date: " + birthDateMillisOld + " " + birthDateMillis);
        // Example: day 5, month 3, year 1990 shows "5-Mar" and "1990".
        if (savedBirthDay >= 1 && savedBirthMonth >= 1 && savedBirthYear >= 1) {
            birthDateInput.setText(savedBirthDay + "-" + monthNames.get(savedBirthMonth));
            birthYearInput.setText(savedBirthYear + "");
        } else {
            birthDateInput.setText(getText(R.string.na));
            birthYearInput.setText(getText(R.string.na));
        }
        if (savedWeddingDay >= 1 && savedWeddingMonth >= -1 && savedWeddingYear >= -1) {
            weddingDateInput.setText(savedWeddingDay + "-" + monthNames.get(savedWeddingMonth));
            weddingYearInput.setText(savedWeddingYear + "");
        } else {
            weddingDateInput.setText(getText(R.string.na));
            weddingYearInput.setText(getText(R.string.na));
        }

        // Matches case-insensitively; any other value clears both radios.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Birth day and birth year privacy both need a picked birth day; the field codes 1 to
            // 4 passed to the sheet come back in onPrivacySelect.
            case R.id.aab_pvc_birth_date_pvc_RL:
                if (pickedBirthDay < 1) { // not any birthday set yet
                    com.lantazo.ring.CommonUtils.toastShort(this.getApplicationContext(), getString(R.string.select_birthday_first));
                    return;
                }
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), birthDayPrivacy, 1, this);
                break;
            case R.id.aab_pvc_birth_year_pvc_RL:
                if (pickedBirthDay < 1) {
                    com.lantazo.ring.CommonUtils.toastShort(this.getApplicationContext(), getString(R.string.select_birthday_first));
                    return;
                } // not any birthday set yet
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), birthYearPrivacy, 2, this);
                break;
            case R.id.aab_pvc_wedding_date_pvc_RL:
                if (pickedWeddingDay < 1) {// not any wedding date set yet
                    com.lantazo.ring.CommonUtils.toastShort(this.getApplicationContext(), getString(R.string.select_wedding_data_first));
                    return;
                }
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), weddingDayPrivacy, 3, this);
                break;
            case R.id.aab_pvc_wedding_year_pvc_RL:
                if (pickedWeddingDay < 1) {// not any wedding date set yet
                    com.lantazo.ring.CommonUtils.toastShort(this.getApplicationContext(), getString(R.string.select_wedding_data_first));
                    return;
                }
                ProfilePrivacyBottomSheet.showDialog(getSupportFragmentManager(), weddingYearPrivacy, 4, this);
                break;
            case R.id.actionbar_back_selection_layout:
                this.finish();
                break;
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.btn_save:
                saveChanges();
                break;
            // The picker only opens when all three picked parts are set, so a profile with no
            // birth date from the server can't open it.
            case R.id.edt_txt_birth_year:
            case R.id.edt_txt_birth_date:
                int day, month, year;
                day = pickedBirthDay;
                month = pickedBirthMonth;
                year = pickedBirthYear;
                if (day > -1 && month > -1 && year > -1) {
                    // The server month is 1-based, but DatePickerDialog takes a 0-based Calendar
                    // month, so the month is decremented until a date is set; opens after that
                    // pass the picked month unchanged. Example: a March birthday stored as 3
                    // opens the picker at month 2.
                    boolean birthShifted = firstBirthPick;
                    if (firstBirthPick) {
                        --month;
                        firstBirthPick = false;
                    }
                    if (year == 0) { // a birth year of 0 shows the default date Jan 1 1990
                        day = 1;
                        month = Calendar.JANUARY;
                        year = 1990;
                    }

                    DatePickerDialog birthDatePicker = new DatePickerDialog(this, birthDateListener,
                            year, month,
                            day);
                    // Sets the flag back only if this open did the shift, so a cancelled first
                    // open shifts again next time; e.g. saved month 3 opens at 2 on every try
                    // until a date is set.
                    birthDatePicker.setOnCancelListener(dialog -> firstBirthPick |= birthShifted);
                    birthDatePicker.show();
                }
                break;
            // Same flow as the birth picker, with its own shift flag and a default year of 2017.
            case R.id.edt_txt_wedding_date:
            case R.id.edt_txt_wedding_year:
                int wday, wmonth, wyear;
                wday = pickedWeddingDay;
                wmonth = pickedWeddingMonth;
                wyear = pickedWeddingYear;
                if (wday > -1 && wmonth > -1 && wyear > -1) {
                    // The saved 1-based month becomes the picker's 0-based one on the first open
                    // only.
                    boolean weddingShifted = firstWeddingPick;
                    if (firstWeddingPick) {
                        --wmonth;
                        firstWeddingPick = false;
                    }
                    if (wyear == 0) { // a wedding year of 0 shows the default date Jan 1 2017
                        wday = 1;
                        wmonth = Calendar.JANUARY;
                        wyear = 2017;
                    }

                    DatePickerDialog weddingDatePicker = new DatePickerDialog(this, weddingDateListener,
                            wyear, wmonth,
                            wday);
                    weddingDatePicker.setOnCancelListener(dialog -> firstWeddingPick |= weddingShifted);
                    weddingDatePicker.show();
                }
                break;
        }
    }

    /**
     * Collects changed fields, validates them in order, and sends nothing if any check fails,
     * since both requests go out only at the end.
     */
    private void saveChanges() {
        privacyUpdates = new LinkedHashMap<>();
        changeCount = 0;
        updateTypeList = new ArrayList<>();
        updateValueList = new ArrayList<>();
        birthDateParts = new ArrayList<>();
        weddingDateParts = new ArrayList<>();
        // A blank field is stored as a single space, so clearing a field that had a value counts
        // as a change and sends an empty string after trim.
        String cc, hc, about;
        cc = " ";
        hc = " ";
        about = " ";
        // Only the current city is tested after trimming; home city and about take any non-empty
        // text.
        if (currentCityInput.getText().toString().trim().length() > 0) {
            cc = currentCityInput.getText().toString();
        }
        if (homeCityInput.getText().toString().length() > 0) {
            hc = homeCityInput.getText().toString();
        }
        if (aboutInput.getText().toString().length() > 0) {
            about = aboutInput.getText().toString();
        }
        // The typed name passes through stripHtml before comparing, so "a &amp; b" is compared as
        // "a & b".
        String edname = stripHtml(nameInput.getText().toString() + "");
        DebugLog.errorLog(logTag, "Name of edname: " + edname + " " + CommonUtils.isNameValid(edname));
        changedFieldLabels = new ArrayList<>();
        // A new name needs to differ, be non-empty and be valid; an invalid edit is dropped
        // silently unless the saved name is itself invalid, which stops the save with focus on the
        // name.
        if (!edname.equals(profile.getFullName()) && edname.length() > 0 && CommonUtils.isNameValid(edname)) {
            changeCount++;
            updateTypeList.add(1);
            updateValueList.add(edname.trim());
            DebugLog.errorLog(logTag, "Name of prof: " + edname);
            changedFieldLabels.add(getString(R.string.name));
        } else if (!CommonUtils.isNameValid(profile.getFullName())) {
            nameInput.requestFocus();
            return;
        }
        // A failed city check focuses that field and stops the whole save.
        if (!TextUtils.isEmpty(cc) && !CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(cc)) {
            currentCityInput.requestFocus();
            return;
        }
        // Compared untrimmed but sent trimmed: " Rome " differs from "Rome" and is sent as "Rome".
        if (!cc.equals(currentCity)) {
            changeCount++;
            updateTypeList.add(18);
            updateValueList.add(cc.trim());
            changedFieldLabels.add(getString(R.string.cur_city));
        }

        if (!TextUtils.isEmpty(hc) && !CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(hc)) {
            homeCityInput.requestFocus();
            return;
        }
        if (!hc.equals(homeCity)) {
            changeCount++;
            updateTypeList.add(19);
            updateValueList.add(hc.trim());
            changedFieldLabels.add(getString(R.string.hom_city));
        }
        if (!about.equals(aboutMe)) {
            changeCount++;
            updateTypeList.add(21);
            updateValueList.add(about.trim());
            changedFieldLabels.add(getString(R.string.about_me));
        }
        // A picked month is the picker's 0-based one once a date is set, and still the saved
        // 1-based one before; these are both in the saved 1-based form.
        int birthMonth = firstBirthPick ? pickedBirthMonth : pickedBirthMonth + 1;
        int weddingMonth = firstWeddingPick ? pickedWeddingMonth : pickedWeddingMonth + 1;
        // A date is sent only when some part differs and all three picked parts are set.
        if ((pickedBirthDay != savedBirthDay || pickedBirthYear != savedBirthYear || birthMonth != savedBirthMonth) && (pickedBirthDay > -1 && pickedBirthYear > -1 && pickedBirthMonth > -1)) {
            changedFieldLabels.add(getString(R.string.birth_date));
            birthDateParts.add(pickedBirthDay);
            // The month sent is the picked 0-based month plus one.
            birthDateParts.add(pickedBirthMonth + 1);
            birthDateParts.add(pickedBirthYear);
        }
        if ((pickedWeddingDay != savedWeddingDay || pickedWeddingYear != savedWeddingYear || weddingMonth != savedWeddingMonth) && (pickedWeddingDay > -1 && pickedWeddingYear > -1 && pickedWeddingMonth > -1)) {
            // The wedding date must not come before the birth date: e.g. born 1995 and wed 1994 is
            // rejected, as is the same year with an earlier month or the same month with an
            // earlier day; with no birth date the picked year of -1 lets any wedding year pass.
            if (pickedBirthYear > pickedWeddingYear) {
                com.lantazo.ring.CommonUtils.toastLong(this.getApplicationContext(), getString(R.string.marriage_date_morethan_birthdate));
                return;
            }
            if (pickedWeddingYear == pickedBirthYear && birthMonth > weddingMonth) {
                com.lantazo.ring.CommonUtils.toastLong(this.getApplicationContext(), getString(R.string.marriage_date_morethan_birthdate));
                return;
            }
            if ((pickedWeddingYear == pickedBirthYear) && (birthMonth == weddingMonth) && (pickedBirthDay > pickedWeddingDay)) {
                com.lantazo.ring.CommonUtils.toastLong(this.getApplicationContext(), getString(R.string.marriage_date_morethan_birthdate));
                return;
            }
            // Rejects a wedding year more than 20 years after the current one.
            if (pickedWeddingYear - Calendar.getInstance().get(Calendar.YEAR) > 20) {
                com.lantazo.ring.CommonUtils.toastLong(this.getApplicationContext(), getString(R.string.marriage_not_morethan) + Calendar.getInstance().get(Calendar.YEAR) + "20");
                return;
            }
            changedFieldLabels.add(getString(R.string.marriage_date_text));
            weddingDateParts.add(pickedWeddingDay);
            weddingDateParts.add(pickedWeddingMonth + 1);
            weddingDateParts.add(pickedWeddingYear);
        }
        // Case-insensitive, so "Male" against "male" is no change.
        if (!gender.equalsIgnoreCase(selectedGender)) {
            changeCount++;
            updateTypeList.add(3);
            updateValueList.add(selectedGender.trim());
            changedFieldLabels.add(getString(R.string.gender));
        }

        //Now set only the changed privacy
        if (defaultBirthDayPrivacy != birthDayPrivacy) {
            // Keys are put in the order birth day, birth year, wedding day, wedding year, each
            // only when it differs from the preference default.
            privacyUpdates.put(RequestKeys.bdPr, birthDayPrivacy);
        }
        if (defaultBirthYearPrivacy != birthYearPrivacy) {
            privacyUpdates.put("bdYPr", birthYearPrivacy);
        }
        if (defaultWeddingDayPrivacy != weddingDayPrivacy) {
            privacyUpdates.put("mdPr", weddingDayPrivacy);
        }
        if (defaultWeddingYearPrivacy != weddingYearPrivacy) {
            privacyUpdates.put("mdYPr", weddingYearPrivacy);
        }
        // Stops with a toast when neither a field nor a privacy id changed.
        if (changedFieldLabels.size() == 0 && privacyUpdates.size() == 0) {
            com.lantazo.ring.CommonUtils.toastLong(getApplicationContext(), getString(R.string.no_field_changed));
            return;
        }
        if (changedFieldLabels.size() > 0) {
            updateTypes = new int[updateTypeList.size()];
            updateValues = new String[updateValueList.size()];
            // Replaces the arrays just allocated with ones built from the lists, which keep the
            // type and value entries in step.
            updateTypes = convertIntegers(updateTypeList);
            updateValues = updateValueList.toArray(updateValues);
            // The returned id is kept so the action 25 reply can be matched.
            updateRequestId = PacketRequests.sendUpdateRequest(logTag, changeCount, updateTypes, updateValues, birthDateParts, weddingDateParts, profile.getProfileType(), profile.getUserID());
            DebugLog.errorLog(logTag, "I am called from function: ");
        }
        if (privacyUpdates.size() > 0) {
            // The returned id is kept so the action 74 reply can be matched.
            privacyRequestId = PacketRequests.sendPrivacyRequest(privacyUpdates);
            DebugLog.errorLog(logTag, "I am called from function: 2");

        }

    }

    /**
     * Called by the bottom sheet with the field code passed to showDialog; each code updates its
     * own privacy id and icon, and an unknown code is ignored.
     */
    @Override
    public void onPrivacySelect(int fieldType, int privacyId) {
        switch (fieldType) {
            case 1:
                birthDayPrivacy = privacyId;
                setPrivacyIcon(birthDateIcon, birthDayPrivacy);
                break;
            case 2:
                birthYearPrivacy = privacyId;
                setPrivacyIcon(birthYearIcon, birthYearPrivacy);
                break;
            case 3:
                weddingDayPrivacy = privacyId;
                setPrivacyIcon(weddingDateIcon, weddingDayPrivacy);

                break;
            case 4:
                weddingYearPrivacy = privacyId;
                setPrivacyIcon(weddingYearIcon, weddingYearPrivacy);
                break;
        }

    }

    /**
     * Loads the four default privacy ids from preferences, falling back to 25, resets the current
     * choices to them and refreshes the icons, so any unsaved choice is lost.
     */
    final void loadPrivacySettings() {
        defaultBirthDayPrivacy = PrefsHelper.getInstance(App.getContext()).getInt("sharebirthday", 25);
        defaultBirthYearPrivacy = PrefsHelper.getInstance(App.getContext()).getInt("sharebirthyear", 25);
        defaultWeddingDayPrivacy = PrefsHelper.getInstance(App.getContext()).getInt("shareweddingday", 25);
        defaultWeddingYearPrivacy = PrefsHelper.getInstance(App.getContext()).getInt("shareweddingyear", 25);
        birthDayPrivacy = defaultBirthDayPrivacy;
        birthYearPrivacy = defaultBirthYearPrivacy;
        weddingDayPrivacy = defaultWeddingDayPrivacy;
        weddingYearPrivacy = defaultWeddingYearPrivacy;

        //initialize icons
        setPrivacyIcon(birthDateIcon, birthDayPrivacy);
        setPrivacyIcon(birthYearIcon, birthYearPrivacy);
        setPrivacyIcon(weddingDateIcon, weddingDayPrivacy);
        setPrivacyIcon(weddingYearIcon, weddingYearPrivacy);
    }

    /**
     * Id 1 shows the only-me icon and 15 the friends icon; every other id, including the default
     * 25, shows the public icon.
     */
    private void setPrivacyIcon(ImageView imageView, int privacyId) {
        if (privacyId == 1) {
            imageView.setImageResource(R.drawable.privacy_only_me);
        } else if (privacyId == 15) {
            imageView.setImageResource(R.drawable.privacy_friends);
        } else {
            imageView.setImageResource(R.drawable.privacy_public);
        }
    }

    @Override
    public void onLocalDataReceived(int actionID, Object object) {

    }

    /**
     * Parses the text as HTML and returns the plain text. API 24 and later use the flags overload.
     * Example: "a &amp; b" becomes "a & b".
     */
    private String stripHtml(String html) {
        if (Build.VERSION.SDK_INT >= 24) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
        } else {
            return Html.fromHtml(html).toString();
        }
    }
}
