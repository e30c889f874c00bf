/*
 * Form for adding or editing a work-history entry with company, position, city, description and a
 * from/to date range. initViews reads an optional work id and DTO from the intent and prefills the
 * form, and setListeners wires the two date pickers. saveWork checks the dates and required fields
 * and then calls sendWorkRequest, which posts an insert (action 227) or, when an id is present, an
 * update (action 228). Responses for those two actions arrive in onReceivedMessage and are handed
 * to tasks run on the UI thread. fromTime and toTime carry the chosen range, and a toTime of 0
 * stands for current work.
 */
package com.lantazo.ring.profile.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.ViewProfileDto;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.DateUtils;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.RequestKeys;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWorkActivity extends BaseToolbarActivity implements View.OnClickListener, PacketListener {

	public static String logTag = "AddWorkActivity";
	/**
	 * actionAdd and actionUpdate are both 0. saveWork stores actionAdd in validationState when the
	 * dates pass, and sendWorkRequest acts only when given that value.
	 */
	public static int actionAdd = 0;
	public static int actionUpdate = 0;
	public static int stateInvalidDate = 1;

	/**
	 * Static, so the last validation result is shared by every instance of this screen;
	 * stateInvalidDate (1) marks a rejected date range.
	 */
	public static int validationState = 0;
	/**
	 * Set to 0 when the from-date picker is opened and to 1 when the to-date picker is opened.
	 */
	public static int pickerTarget = 0;

	/**
	 * Captured in initViews; both date pickers open on the date this calendar holds.
	 */
	Calendar calendar;
	ProgressBar progressBar;
	private DatePickerDialog.OnDateSetListener toDateListener, fromDateListener;
	private int year, month, day;
	EditText companyEdit, positionEdit, cityEdit, descriptionEdit;
	TextView fromDateView, toDateView, toPresentView;
	TextView saveButton, cancelButton;
	CheckBox currentWorkCheck;
	public Toolbar toolbar4;

	public TextView titleView;

	public final String profileKey = "profile";
	public final String idKey = "id";

	String company = "", position = "", city = "", description = "";

	/**
	 * -1 means no date chosen yet and blocks saving; a toTime of 0 means the job is current.
	 */
	long fromTime = -1, toTime = -1;

	public String id = "";
	public ViewProfileDto profileDto = null;

	/**
	 * 227 answers a work insert and 228 answers a work update; registration and removal use this
	 * same array.
	 */
	private int[] actions = new int[] {
            227,
            228
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_work_activity);
		
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actions, this);

		initViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actions, this);
	}

	public void setListeners() {
		fromDateListener = new WorkStartDateSetListener(this);
		toDateListener = new WorkEndDateSetListener(this);
		fromDateView.setOnClickListener(this);
		toDateView.setOnClickListener(this);
	}

	public void updateLabel(TextView v, long timemilis) {
		// Formats an epoch-millisecond value with DateUtils.convetToDate and shows it in the given
		// view.
		v.setText(DateUtils.convetToDate(timemilis));
	}

	private void initViews() {
		Intent intent = getIntent();
		id = intent.getStringExtra(idKey);
		profileDto = (ViewProfileDto) intent.getSerializableExtra(profileKey);
		DebugLog.errorLog(logTag, "profileDTO " + profileDto + " id: " + id);

		companyEdit = findViewById(R.id.edtAddWorkPlace);
		positionEdit = findViewById(R.id.edtAddWorkPosition);
		cityEdit = findViewById(R.id.edtAddWorkCity);
		descriptionEdit = findViewById(R.id.edtAddWorkDescription);
		fromDateView = findViewById(R.id.tv_from_date);
		toDateView = findViewById(R.id.txtToPresentdate);
		toPresentView = findViewById(R.id.txtToPresent);

		saveButton = findViewById(R.id.add_work_save);
		saveButton.setOnClickListener(this);
		cancelButton = findViewById(R.id.add_work_cancel);
		cancelButton.setOnClickListener(this);
		currentWorkCheck = findViewById(R.id.chkCurrentWork);

		toolbar4 = setupCustomActionBar(this, R.layout.custom_actionbar_layout_with_selection_style);
		titleView = toolbar4.findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.add_work));
		LinearLayout back = toolbar4.findViewById(R.id.actionbar_back_selection_layout);
		back.setOnClickListener(this);
		currentWorkCheck.setOnClickListener(new WorkCurrentCheckListener(this));

		progressBar = findViewById(R.id.progressbar_work);

		companyEdit.addTextChangedListener(new CompanyTextWatcher(this));

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		positionEdit.addTextChangedListener(new PositionTextWatcher(this));

		if (profileDto != null) {
			fillFields(profileDto);
		}
	}

	private void fillFields(ViewProfileDto profileDto) {
		companyEdit.setText(profileDto.getCompanyName());
		companyEdit.setSelection(companyEdit.getText().length());
		positionEdit.setText(profileDto.getPosition());
		cityEdit.setText(profileDto.getCurentCity());
		descriptionEdit.setText(profileDto.getDescription());

		fromDateView.setText("" + NewProfileAboutActivity.callculatedate(profileDto.getFromTime()));
		fromTime = profileDto.getFromTime();

		// A stored to-time of 0 is shown as present: the to-date view is hidden, the present label
		// shows, the current-work box is ticked, and toTime stays 0 so validation accepts it.
		if (profileDto.getToTime() == 0) {
			toDateView.setVisibility(View.GONE);
			toPresentView.setVisibility(View.VISIBLE);
			currentWorkCheck.setChecked(true);
			toTime = 0;
		}

		else {
			toTime = profileDto.getToTime();

			currentWorkCheck.setChecked(false);
			toDateView.setVisibility(View.VISIBLE);
			toPresentView.setVisibility(View.GONE);
			toDateView.setText(NewProfileAboutActivity.callculatedate(profileDto.getToTime()));
		}

	}

	@Override
	public void onLocalDataReceived(int type, Object object) {
		
	}

	@Override
	public void onReceivedMessage(HeaderAttributes headers) {
		DebugLog.debugLog(logTag, headers.getJsonObject().toString());

		JSONObject jsonObject = headers.getJsonObject();
		// Any exception while reading a response is caught, so a malformed body leaves the screen
		// unchanged.
		switch (headers.getAction()) {
		case 227:
			try {
				if (jsonObject.getBoolean(RequestKeys.success)) {
					runOnUiThread(new WorkInsertSuccessTask(this));

				}
				else {
					runOnUiThread(new WorkInsertFailTask(this));
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			catch (Exception e) {

			}

			break;

		case 228:
			try {
				if (jsonObject.getBoolean(RequestKeys.success)) {
					runOnUiThread(new WorkUpdateSuccessTask(this));

				}
				else {
					runOnUiThread(new WorkOperationFailTask(this));
				}
			}
			catch (Exception e) {
			}

			break;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.actionbar_back_selection_layout:
			finish();
			break;
		case R.id.tv_from_date:
			// Both pickers open on the calendar's date rather than on the date already shown in
			// the view.
			pickerTarget = 0;
			new DatePickerDialog(AddWorkActivity.this, fromDateListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.txtToPresentdate:
			pickerTarget = 1;
			new DatePickerDialog(AddWorkActivity.this, toDateListener, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;

		case R.id.add_work_cancel:
			finish();
			break;

		case R.id.add_work_save:
			saveWork();
			break;
		}

	}

	private void sendWorkRequest(int type, String position, String description, long toTime, long fromTime, String city,
			String company) {
		// saveWork passes validationState here, so a request is built only after the date checks
		// have set it to actionAdd.
		if (type == AddWorkActivity.actionAdd) {
			DebugLog.errorLog(logTag, "To time: " + NewProfileAboutActivity.callculatedate(toTime));
			JSONObject object = new JSONObject();
			try {
				object.put(RequestKeys.pstn, position);
				object.put(RequestKeys.descAlt, description);
				object.put(RequestKeys.tt, toTime);
				object.put(RequestKeys.ft, fromTime);
				object.put(RequestKeys.ct, city);
				object.put(RequestKeys.cnm, company);

				// An existing work id means the entry is updated instead of inserted
				if (!TextUtils.isEmpty(id)) {
					object.put("wId", id);
					// The trailing user id argument is 0 for both insert and update.
					PacketRequests.sendAddOrUdateWorkEducationSkillRequest(228,
							RequestKeys.wrk, object, 0);

					// Progress is shown and save is disabled to stop a duplicate submit while the
					// request is pending.
					progressBar.setVisibility(View.VISIBLE);
					saveButton.setClickable(false);
				}
				else {
					progressBar.setVisibility(View.VISIBLE);
					saveButton.setClickable(false);
					PacketRequests.sendAddOrUdateWorkEducationSkillRequest(227,
							RequestKeys.wrk, object, 0);
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	private void saveWork() {
		company = companyEdit.getText().toString();
		position = positionEdit.getText().toString();
		city = cityEdit.getText().toString();
		description = descriptionEdit.getText().toString();

		// The checks run in order: a date after now is rejected first, then an unset (-1) date,
		// then a to-date earlier than the from-date. Because -1 is below now, an unset date always
		// passes the first check and is caught by the second.
		long cTime = System.currentTimeMillis();
		// A to-time of 0 means the work is still current
		if (!(fromTime <= cTime && toTime <= cTime)) {
			CommonUtils.toastLong(getApplicationContext(), getString(R.string.futuredate));
			validationState = stateInvalidDate;
			return;
		}
		else if (fromTime == -1 || toTime == -1) {
			CommonUtils.toastLong(getApplicationContext(), getString(R.string.set_valid_date));
			validationState = stateInvalidDate;
			return;
		}

		else if (!(toTime != 0 && toTime > fromTime)) {
			if (!(toTime == 0 && fromTime > 0)) {
				if (!(toTime != 0 && fromTime > toTime)) {
					validationState = actionAdd;
				}
				else {
					validationState = stateInvalidDate;
					CommonUtils.toastLong(getApplicationContext(), getString(R.string.set_valid_date));
					return;
				}

			}
			else {
				validationState = actionAdd;
			}
		}
		else {
			validationState = actionAdd;
		}

		// Company must be non-empty and position must be non-blank after trimming; city and
		// description may be empty. Position and description are trimmed before sending, but
		// company and city are not.
		if (company == null || company.length() <= 0 || position == null || position.trim().length() <= 0) {
			CommonUtils.toastLong(getApplicationContext(), getString(R.string.empty_fields));
		}
		else if (validationState == actionAdd) {
			sendWorkRequest(validationState, position.trim(), description.trim(), toTime, fromTime, city, company);
		}
	}

}
