/*
 * Form for adding a new education entry or editing an existing one, sent to the server as a packet
 * request. onCreate registers the activity with DataPacketQueueProcessor for the add and update
 * actions, and onDestroy removes that registration. A profile extra prefills the form, and a
 * non-empty id extra turns the save into an update. Picked dates land in fromTime and toTime,
 * validateAndSave checks them, and sendEducation builds the JSON payload. Replies reach
 * onReceivedMessage and are posted to the UI thread as result tasks.
 */
package com.lantazo.ring.profile.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.model.ViewProfileDto;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.DateUtils;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.RequestKeys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddEducationActivity extends BaseToolbarActivity implements View.OnClickListener, PacketListener {
	// tag used to log events for this class
	private static final String TAG = "AddEducationActivity";
	// keys of the profile and id intent extras
	public final String profileKey = "profile";
	public final String idKey = "id";

	// company or institute name entered by user
	String instituteName = " ";
	// field of study entered by the user
	String fieldOfStudy = " ";
	// stores details entered by user
	String description = " ";
	// stores designation or degree type
	String degreeName = " ";
	// institute end time
	long toTime = -1;
	// start time of institute
	long fromTime = -1;
	// stores 1 for college else 2 for graduate school
	private int attendedFor = 1;
	// stores currently working in this company
	boolean currentlyWorking = false;
	// actions this screen listens for
	private int[] receivedActions = { ID_COMMAND_ADD_EDUCATION, ID_COMMAND_UPDATE_EDUCATION };
	/**
	 * Only this class can assign this private flag, and it never does, so every request sends iss
	 * as true.
	 */
	private boolean issue = true;
	// states
	static public int STATE_VALID = 0;
	static public int STATE_INVALID;
	static public int STATE_DATE_ERROR = 1;

	// validity state of the last save attempt
	public static int pendingState;
	/**
	 * These are the two values dateTarget takes; because dateTarget is static, it is shared across
	 * all instances of this activity.
	 */
	private static final int FROM_DATE = 0;
	private static final int TO_DATE = 1;
	// shows which date the picker sets
	public static int dateTarget = TO_DATE;
	// request actions
	private static final int ID_COMMAND_ADD_EDUCATION = 231;
	/**
	 * These codes are used for the receivedActions registration, for the request sent in
	 * sendEducation and for the switch in onReceivedMessage, so all three must stay in step.
	 */
	private static final int ID_COMMAND_UPDATE_EDUCATION = 232;
	// school id sent when editing; empty or null when adding
	public String schoolId = "";
	// progressbar
	ProgressBar progressBar;
	// views
	EditText instituteEdit;
	private EditText degreeEdit;
	private EditText fieldOfStudyEdit;
	private EditText descriptionEdit;
	TextView fromDateText;
	TextView toDateText;
	TextView currentlyStudyingText;
	private TextView saveButton;
	private TextView cancelButton;
	TextView collegeText;
	private ImageView chooseSchoolButton;
	CheckBox currentWorkCheck;
	/**
	 * The calendar is captured once in bindViews, so both date pickers open on the day the screen
	 * was created, not on any previously chosen date.
	 */
	Calendar calendar;

	// Toolbar
	public Toolbar toolbar3;
	public TextView actionBarTitle;

	/**
	 * The profile stays null when no profile extra was passed, and in that case fillForm is
	 * skipped and the form starts empty.
	 */
	public ViewProfileDto profile = null;
	private DatePickerDialog.OnDateSetListener fromDateListener;
	private DatePickerDialog.OnDateSetListener toDateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_education_act_layout);
		// The same receivedActions array is passed to the removal in onDestroy, so the listener is
		// only registered while this activity exists.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(receivedActions, this);
		bindViews();
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(receivedActions, this);
	}

	private void initListeners() {
		// The two listeners are separate classes that are handed this activity; onClick passes
		// them to the DatePickerDialogs it creates.
		fromDateListener = new EducationDateListener(this);
		toDateListener = new EducationDateSetListener(this);

		fromDateText.setOnClickListener(this);
		toDateText.setOnClickListener(this);
	}

	final void setDateText(TextView dateTextView, long dateMilisec) {
		dateTextView.setText(DateUtils.convetToDate(dateMilisec));
	}

	private void bindViews() {
		Intent intent = getIntent();
		// schoolId becomes null when the id extra is absent; sendEducation treats null and empty
		// alike through TextUtils.isEmpty and sends an add request.
		schoolId = intent.getStringExtra(idKey);
		profile = (ViewProfileDto) intent.getSerializableExtra(profileKey);
		instituteEdit = findViewById(R.id.edtAddEduInstitute);
		degreeEdit = findViewById(R.id.edtNameofTheDegree);
		fieldOfStudyEdit = findViewById(R.id.addFieldOfStudy);
		descriptionEdit = findViewById(R.id.addDescription);
		fromDateText = findViewById(R.id.tv_from_date);
		toDateText = findViewById(R.id.tv_to_date);
		currentlyStudyingText = findViewById(R.id.currentlystuding);
		saveButton = findViewById(R.id.add_edu_save);
		cancelButton = findViewById(R.id.add_edu_cancel);
		collegeText = findViewById(R.id.addEduTxtCollege);
		chooseSchoolButton = findViewById(R.id.choose_school);
		chooseSchoolButton.setOnClickListener(this);
		currentWorkCheck = findViewById(R.id.addEduChkCurrentWork);
		progressBar = findViewById(R.id.progressbar_education);
		calendar = Calendar.getInstance();
		toolbar3 = setupCustomActionBar(this, R.layout.custom_actionbar_layout_with_selection_style);
		actionBarTitle = toolbar3.findViewById(R.id.actionbar_title);
		actionBarTitle.setText(getString(R.string.add_education));
		LinearLayout leftSelectionLayout = toolbar3.findViewById(R.id.actionbar_back_selection_layout);
		leftSelectionLayout.setOnClickListener(this);
		instituteEdit.addTextChangedListener(new InstituteTextWatcher(this));
		currentWorkCheck.setOnClickListener(new EducationCheckedListener(this));
		cancelButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// fill education form
		if (profile != null) {
			fillForm(profile);
		}
	}

	private void fillForm(ViewProfileDto profile) {
		instituteEdit.setText(profile.getmSchool());
		instituteEdit.setSelection(instituteEdit.getText().length());
		degreeEdit.setText(profile.getNameoftheDegree());
		fieldOfStudyEdit.setText(profile.getConnection());
		descriptionEdit.setText(profile.getDescription());
		fromDateText.setText("" + DateUtils.convetToDate(profile.getFromTime()));
		fromTime = profile.getFromTime();
		// A stored toTime of 0 marks an ongoing entry: the to-date field is hidden, the
		// currently-studying label is shown, and toTime is kept at 0, which validateAndSave
		// accepts as an open end.
		if (profile.getToTime() == 0) {
			toDateText.setVisibility(View.GONE);
			currentlyStudyingText.setVisibility(View.VISIBLE);
			currentWorkCheck.setChecked(true);
			toTime = 0;

		} else {
			toTime = profile.getToTime();
			currentWorkCheck.setChecked(false);
			toDateText.setVisibility(View.VISIBLE);
			currentlyStudyingText.setVisibility(View.GONE);
			toDateText.setText(DateUtils.convetToDate(profile.getToTime()));
		}
		// attendedFor 1 shows the college label, and any other value shows graduate school;
		// sendEducation later reads this label back to decide the attendedFor value it sends.
		if (profile.getAttendedFor() == 1) {
			collegeText.setText(getString(R.string.college));
		} else {
			collegeText.setText(getString(R.string.graduate_school));
		}
	}

	@Override
	public void onReceivedMessage(HeaderAttributes attributes) {
		DebugLog.debugLog(TAG, attributes.getJsonObject().toString());
		final JSONObject jsonObject = attributes.getJsonObject();
		// Only the two registered actions are handled. A missing or non-boolean success key makes
		// getBoolean throw JSONException, which is logged, and then no result task runs.
		switch (attributes.getAction()) {
		case ID_COMMAND_ADD_EDUCATION:
			try {
				if (jsonObject.getBoolean(RequestKeys.success)) {
					// The result tasks update the UI, so runOnUiThread puts them on the main
					// thread whichever thread delivers the reply.
					runOnUiThread(new EducationInsertSuccessTask(this));
				} else {
					runOnUiThread(new EducationInsertFailTask(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case ID_COMMAND_UPDATE_EDUCATION:
			try {
				if (jsonObject.getBoolean(RequestKeys.success)) {
					runOnUiThread(new EducationUpdateSuccessTask(this));

				} else {
					runOnUiThread(new EducationOperationFailTask(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	// date picker dialog fragment for setting dates
	public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			final Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months are zero-based, so 1 is added for the text; month 0 becomes 1 in
			// the parsed string.
			String selctedDate = day + "-" + (month + 1) + "-" + year;
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
				// The parsed value is discarded. Parsing only guards the assignment, because a
				// ParseException jumps to the catch and leaves the old time in place.
				sdf.parse(selctedDate);

				if (dateTarget == FROM_DATE) {
					// getD2MS receives the raw zero-based month, not the shifted one used in the
					// text.
					fromTime = DateUtils.getD2MS(year, month, day);
				} else if (dateTarget == TO_DATE) {
					toTime = DateUtils.getD2MS(year, month, day);
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The text is refreshed even when parsing failed, so it then shows the previous time
			// for that field.
			if (dateTarget == FROM_DATE) {
				fromDateText.setText(DateUtils.convetToDate(fromTime));
			} else if (dateTarget == TO_DATE) {
				toDateText.setText(DateUtils.convetToDate(toTime));
			}
		}
	}

	/**
	 * called when date picker button is clicked
	 * 
	 * @param v
	 *            view invoking the listener
	 */
	public void showDatePickerDialog(View v) {
		DialogFragment newFragment = new DatePickerFragment();
		newFragment.show(getSupportFragmentManager(), "datePicker");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back_selection_layout:
			finish();
			break;
		case R.id.add_edu_cancel:
			finish();
			break;
		case R.id.add_edu_save:
			validateAndSave();
			break;

		case R.id.tv_from_date:
			// dateTarget is set before the dialog opens, so the static flag names the field the
			// picked date belongs to.
			dateTarget = FROM_DATE;
			new DatePickerDialog(this, fromDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.tv_to_date:
			dateTarget = TO_DATE;
			new DatePickerDialog(this, toDateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.choose_school:
			PopupMenu popup = new PopupMenu(this, v);
			popup.getMenuInflater().inflate(R.menu.popup_education_isttitute, popup.getMenu());
			// The chosen school type is handled by SchoolTypeMenuListener, which is given this
			// activity.
			popup.setOnMenuItemClickListener(new SchoolTypeMenuListener(this));
			popup.show();
			break;

		default:
			break;
		}

	}

	/**
	 * validate input, if valid send request to server
	 */
	private void validateAndSave() {
		instituteName = instituteEdit.getText().toString();
		fieldOfStudy = fieldOfStudyEdit.getText().toString();
		description = descriptionEdit.getText().toString();
		degreeName = degreeEdit.getText().toString();
		long currentTime = System.currentTimeMillis();
		// Times are epoch milliseconds compared with the current clock. Both the unset value -1
		// and the open-end value 0 pass this check.
		if (fromTime > currentTime || toTime > currentTime) {
			CommonUtils.toastLong(getApplicationContext(), getString(R.string.futuredate));
			pendingState = STATE_DATE_ERROR;
			return;
		}
		// A value of -1 on either side means that date was never picked or loaded, so saving stops
		// with the valid-date toast.
		if ((fromTime != -1 && toTime != -1)) {
			// For example, from 1000 to 2000 is valid, and from 1000 to 0 (still studying) is
			// valid. From 2000 to 1000, or two equal times, gives a date error and sends nothing.
			if (toTime != 0 && toTime > fromTime) {
				pendingState = STATE_VALID;
			} else if (toTime == 0 && fromTime > 0) {
				pendingState = STATE_VALID;
			} else if (toTime != 0 && fromTime >= toTime) {
				pendingState = STATE_DATE_ERROR;
				CommonUtils.toastLong(getApplicationContext(), getString(R.string.set_valid_date));
				return;
			}
			// The institute name is the only required text field; a blank or whitespace-only name
			// shows the empty-fields toast and sends nothing.
			if (instituteName != null && instituteName.trim().length() > 0) {
				sendEducation(pendingState, instituteName.trim(), degreeName.trim(), fieldOfStudy.trim(),
						description.trim(), toTime, fromTime);
			} else {
				CommonUtils.toastLong(getApplicationContext(), getString(R.string.empty_fields));
			}
		} else {
			CommonUtils.toastLong(getApplicationContext(), getString(R.string.set_valid_date));
			pendingState = STATE_DATE_ERROR;
		}
	}

	/**
	 * 
	 * sends an education add or update request to server
	 * 
	 * @param state
	 *            validity state
	 * @param instituteName
	 *            name of institute or company
	 * @param degreeName
	 *            name of the degree
	 * @param connection
	 *            field of study entered by the user
	 * @param description
	 *            description entered by the user
	 * @param toTime
	 *            time of completion or passing out
	 * @param fromTime
	 *            time of joining
	 */
	private void sendEducation(int state, String instituteName, String degreeName, String connection,
			String description, long toTime, long fromTime) {
		// A request goes out only when state equals STATE_VALID; otherwise the method returns
		// silently, with no toast.
		if (state == STATE_VALID) {
			// attendedFor comes from the visible label text, compared without regard to case. A
			// label that matches neither string leaves the previous value, which starts at 1.
			if (collegeText.getText().toString().trim().equalsIgnoreCase(getString(R.string.college))) {
				attendedFor = 1;
			} else if (collegeText.getText().toString().trim().equalsIgnoreCase(getString(R.string.graduate_school))) {
				attendedFor = 2;
			}
			JSONObject object = new JSONObject();

			try {
				object.put(RequestKeys.descAlt, description);
				object.put(RequestKeys.tt, toTime);
				object.put(RequestKeys.grtd, currentlyWorking);
				object.put(RequestKeys.iss, issue);
				object.put(RequestKeys.ft, fromTime);
				object.put(RequestKeys.af, attendedFor);
				object.put(RequestKeys.cntn, connection);
				// ut carries the moment of sending as the update time.
				object.put("ut", System.currentTimeMillis());
				object.put(RequestKeys.sclSkill, instituteName);
				object.put(RequestKeys.dgr, degreeName);
				// A non-empty schoolId makes this an update of that entry, sent with schlId;
				// otherwise a new entry is added. Both paths show the progress bar and stop the
				// save button from taking clicks while the reply is pending.
				if (!TextUtils.isEmpty(schoolId)) {
					object.put("schlId", schoolId);
					PacketRequests.sendAddOrUdateWorkEducationSkillRequest(ID_COMMAND_UPDATE_EDUCATION, RequestKeys.edu,
							object, 0);
					progressBar.setVisibility(View.VISIBLE);
					saveButton.setClickable(false);
				} else {
					PacketRequests.sendAddOrUdateWorkEducationSkillRequest(ID_COMMAND_ADD_EDUCATION, RequestKeys.edu,
							object, 0);
					progressBar.setVisibility(View.VISIBLE);
					saveButton.setClickable(false);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Local data events are ignored; only server replies through onReceivedMessage affect this
	 * screen.
	 */
	@Override
	public void onLocalDataReceived(int action, Object object) {
	}

}
