/*
 * Lets the user pick a date and time for a live schedule, either creating a new one or moving an
 * existing one passed in as an extra. The picked moment builds up in calendar through onDateSet
 * and onTimeSet, which also decide whether the Next button is enabled. Next either sends an edit
 * request, sends an add request (action 2057), or, when the screen was launched for a result,
 * returns the new schedule to the caller. Replies to 2057 arrive through the packet queue and are
 * handed to tasks run on the UI thread.
 */
package com.lantazo.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.callback.DateTimePickerListener;
import com.lantazo.live.dialogs.DatePickerFragment;
import com.lantazo.live.dialogs.TimePickerFragment;
import com.lantazo.live.model.LiveScheduleDateDto;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.model.LiveCache;
import com.lantazo.ring.DateUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RoleLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class CreateLiveScheduleActivity extends AppCompatActivity implements View.OnClickListener, PacketListener, DateTimePickerListener {
    private String TAG = "CreateLiveScheduleActivity";
    /**
     * Key for a serializable LiveScheduleDateDto: its presence at launch switches on edit mode,
     * and the same key carries the new schedule back in the result intent.
     */
    public static String EXTRA_SCHEDULE_DTO = "d_t_dto";
    public static String EXTRA_LIVE_TIME = "l_time";
    public static String EXTRA_IS_FEED_STATUS = "is_f_status";
    /**
     * Request code used when a feed-status caller opens this screen for a result.
     */
    public static int REQUEST_CODE = 1011;

    private Context context;
    private Toolbar toolbar;
    private LinearLayout backButton;
    private TextView nextButton;

    /**
     * Instance fields: initViews binds them to this instance's views.
     */
    private TextView dayText, yearText, monthText, timeText;
    private LinearLayout datePickerHolder, timePickerHolder;
    /**
     * Holds the date and time being picked; created lazily on first use, or set from the existing
     * or preset schedule time in initViews.
     */
    private Calendar calendar;
    /**
     * In edit mode its time is the original schedule time, which picks are compared against and
     * which the edit request sends as the old time.
     */
    LiveScheduleDateDto schedule = new LiveScheduleDateDto();
    private UserRoleDto roleDto = new UserRoleDto();

    private LiveCache networkChecker;

    /**
     * Read once when the activity object is constructed, and sent with add and edit requests.
     */
    private long userTableId = UserHelper.getUserTableId();

    /**
     * In create mode Next becomes usable only after both timeChanged and dateChanged are set, in
     * either order. returnResult comes from EXTRA_IS_FEED_STATUS and isEditing from the presence
     * of a schedule extra.
     */
    private boolean timeChanged, dateChanged, returnResult, isEditing;

    // add and edit schedule actions
    private int[] actionCodes = new int[]{2057, 2059};
    private Bundle extras;
    /**
     * Preset time in milliseconds; 0 or less means none was given.
     */
    private long liveTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live_schedule);
        toolbar = findViewById(R.id.schedule_toolbar);
        setSupportActionBar(toolbar);
        context = this;

        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        // Requires a launch intent with extras, which startLiveCreateScheduleActivity always
        // provides; each of the three keys below is optional.
        extras = getIntent().getExtras();

        if (extras.containsKey(EXTRA_IS_FEED_STATUS)) {
            returnResult = extras.getBoolean(EXTRA_IS_FEED_STATUS, false);
        }

        if (extras.containsKey(EXTRA_SCHEDULE_DTO)) {
            schedule = (LiveScheduleDateDto) extras.getSerializable(EXTRA_SCHEDULE_DTO);
            isEditing = true;
        }

        if (extras.containsKey(EXTRA_LIVE_TIME)) {
            liveTime = extras.getLong(EXTRA_LIVE_TIME, 0);
        }

        RoleLoader.loadRoleIdFromIntent(roleDto, getIntent());
        networkChecker = new LiveCache(this);

        initViews();
    }

    private void initViews() {
        backButton = findViewById(R.id.go_back);
        backButton.setOnClickListener(this);

        nextButton = findViewById(R.id.schedule_txt_next);
        nextButton.setOnClickListener(this);
        // Next starts disabled; the branches below and the picker callbacks enable it.
        setNextEnabled(false);

        datePickerHolder = findViewById(R.id.date_picker_holder);
        datePickerHolder.setOnClickListener(this);

        timePickerHolder = findViewById(R.id.time_picker_holder);
        timePickerHolder.setOnClickListener(this);

        dayText = findViewById(R.id.schedule_date_txt);
        yearText = findViewById(R.id.schedule_year_txt);
        monthText = findViewById(R.id.schedule_month_txt);
        timeText = findViewById(R.id.schedule_time_txt);

        // Edit mode shows the existing time and relabels Next as update, but leaves it disabled
        // until a pick gives a different time.
        if (isEditing) {
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            calendar.setTimeInMillis(schedule.getUtcTime());
            nextButton.setText(getString(R.string.update));
            updateDateTimeTexts();

        } else {
            // a preset live time fills in the schedule
            if (liveTime > 0) {

                if (schedule == null) {
                    schedule =  new LiveScheduleDateDto();
                }
                schedule.setUtcTime(liveTime);

                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                calendar.setTimeInMillis(schedule.getUtcTime());
                updateDateTimeTexts();
                // Next is enabled at once even though neither dateChanged nor timeChanged is set,
                // because calendar already holds a complete moment.
                setNextEnabled(true);
            }
        }
    }

    /**
     * Fills the four labels from schedule's time; the hh:mm a pattern gives a 12-hour clock, so
     * 14:05 shows as 02:05 PM.
     */
    private void updateDateTimeTexts() {
        yearText.setText(DateUtils.getDate(schedule.getUtcTime(), "yyyy"));
        monthText.setText(DateUtils.getDate(schedule.getUtcTime(), "MMM"));
        dayText.setText(DateUtils.getDate(schedule.getUtcTime(), "dd"));

        timeText.setText(DateUtils.getDate(schedule.getUtcTime(), "hh:mm a"));
    }

    /**
     * A disabled Next is both non-clickable and dimmed to 60 percent opacity.
     */
    private void setNextEnabled(boolean enable) {
        if (enable) {
            nextButton.setEnabled(true);
            nextButton.setClickable(true);
            nextButton.setAlpha(1.0f);
        } else {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
            nextButton.setAlpha(0.6f);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.schedule_txt_next:
                // When offline, a toast is shown and nothing is sent or closed.
                if (!networkChecker.isConnectedToInternet()) {
                    Toast.makeText(this, "Internet Connection not Available.", Toast.LENGTH_LONG).show();
                    break;
                }
                if (isEditing) {
                    // Sends the original time and the newly picked time, then closes without
                    // waiting for a reply.
                    LiveServerRequests.sendEditLiveScheduleRequest(schedule.getUtcTime(), calendar.getTimeInMillis(), userTableId);
                    finish();
                } else {
                    // calendar is null only if nothing was picked and no preset time was given; in
                    // that case Next does nothing.
                    if (calendar != null) {
                        // A fresh dto replaces schedule and carries only the picked time.
                        schedule = new LiveScheduleDateDto();
                        schedule.setUtcTime(calendar.getTimeInMillis());
                        // With returnResult, the schedule goes back to the caller via setResult
                        // instead of being added (2057); the reply brings the confirmation dialog.
                        if(returnResult) {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_SCHEDULE_DTO, schedule);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            LiveServerRequests.sendAddLiveScheduleRequest(schedule.getUtcTime(), userTableId);
                        }
                    }
                }
                break;
            case R.id.date_picker_holder:
                // Edit mode opens the picker at the existing schedule time; create mode passes -1L
                // instead of a time.
                if (isEditing) {
                    DatePickerFragment.showDatePickerDialog(this, this, schedule.getUtcTime());
                } else {
                    DatePickerFragment.showDatePickerDialog(this, this, -1L);
                }
                break;
            case R.id.time_picker_holder:
                if (isEditing) {
                    TimePickerFragment.showTimePickerDialog(this, this, schedule.getUtcTime());
                } else {
                    TimePickerFragment.showTimePickerDialog(this, this, -1L);
                }
                break;
        }
    }

    @Override
    public void onTimeSet(int hourOfDay, int minute) {
        // Only hour and minute are changed, so the date and the seconds and milliseconds already
        // in calendar stay as they were.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);

        timeText.setText(DateUtils.getDate(calendar.getTimeInMillis(), "hh:mm a"));

        timeChanged = true;

        if (!isEditing) {
            if (dateChanged) {
                setNextEnabled(true);
            }
        } else {
            // In edit mode calendar started from the original time, so picking the original values
            // again makes the two equal: moving 10:30 to 11:00 enables Next, and going back to
            // 10:30 disables it.
            if (schedule.getUtcTime() == calendar.getTimeInMillis()) {
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        }
    }


    @Override
    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Labels are set straight from the picker values; monthOfYear is zero-based as in
        // Calendar, so 0 shows as the first month's short name.
        dayText.setText("" + dayOfMonth);
        monthText.setText(getMonthName(monthOfYear));
        yearText.setText(year + "");

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (!isEditing) {
            // timeChanged is checked before dateChanged is set, so Next turns on here only when a
            // time was already picked; otherwise onTimeSet turns it on later.
            if (timeChanged) {
                setNextEnabled(true);
            }
            dateChanged = true;
        } else {
            if (schedule.getUtcTime() == calendar.getTimeInMillis()) {
                setNextEnabled(false);
            } else {
                setNextEnabled(true);
            }
        }

    }

    /**
     * The day is set to 1 before the month so a lenient Calendar cannot roll over: on the 31st,
     * setting month 1 alone would give 3 March (2 March in a leap year) and return Mar instead of
     * Feb.
     */
    private String getMonthName(int month) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        return month_date.format(cal.getTime());
    }

    /**
     * Feed-status callers open the screen for a result with REQUEST_CODE, so the schedule chosen
     * in onClick comes back to them; other callers start it normally. The role id is passed under
     * extRoleID.
     */
    public static void startLiveCreateScheduleActivity(Activity activity, boolean isFeedStatus, long liveTime, long roleID) {
        Intent intent = new Intent(activity, CreateLiveScheduleActivity.class);
        intent.putExtra(EXTRA_IS_FEED_STATUS, isFeedStatus);
        intent.putExtra(EXTRA_LIVE_TIME, liveTime);
        intent.putExtra("extRoleID", roleID);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (isFeedStatus)
            activity.startActivityForResult(intent, REQUEST_CODE);
        else activity.startActivity(intent);
    }

    @Override
    public void onReceivedMessage(HeaderAttributes message) {
        // Only action 2057 is handled here. A missing success key counts as failure through
        // optBoolean, the toast task receives the whole reply, and view work is posted with
        // runOnUiThread rather than done here.
        int action = message.getAction();
        JSONObject jsonObject = message.getJsonObject();
        switch (action) {
            case 2057:
                if (jsonObject.optBoolean(RequestKeys.success)) {
                    runOnUiThread(new CreateScheduleFinishTask(this));
                } else {
                    runOnUiThread(new CreateScheduleToastTask(this, jsonObject));
                }
                break;
        }
    }

    /**
     * Builds a two-button dialog with cancel and OK labels whose clicks go to a
     * CreateScheduleDialogListener, then shows it.
     */
    void showAddScheduleDialog(LiveScheduleDateDto liveScheduleDateDto){
        CreateScheduleDialogListener scheduleDialogListener = new CreateScheduleDialogListener(this);
        Dialog addScheduleDialog = DialogHelper.showDialogWithDoubleBtn(this, getString(R.string.add_schedule_title), getString(R.string.add_schedule_message),
                getString(R.string.cancel), getString(R.string.Ok), scheduleDialogListener, false);
        addScheduleDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same actionCodes array used in onCreate, so replies stop reaching
        // the finished screen.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onLocalDataReceived(int taskID, Object object) {

    }
}
