/*
 * Bottom sheet offering edit, delete and cancel for one live schedule, reusing the comment
 * edit/delete layout with schedule labels. showScheduleEditDeleteFragment puts the schedule into
 * the arguments, and onCreateView reads it back along with the user table id. Edit opens
 * CreateLiveScheduleActivity on the schedule. Delete, when online, shows a confirmation whose yes
 * button sends the request through DeleteConfirmListener.
 */
package com.lantazo.live.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.CreateLiveScheduleActivity;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveScheduleDateDto;
import com.lantazo.newsfeed.model.LiveCache;
import com.lantazo.utils.DialogHelper;

public class ScheduleEditDeleteSheet extends BottomSheetDialogFragment implements View.OnClickListener {

	private static String TAG = "ScheduleEditDeleteFragment";

	private Activity activity;

	private LinearLayout editHolder;
	private LinearLayout deleteHolder;
	private LinearLayout cancelHolder;
	private TextView editText;
	private TextView deleteText;
	private Intent intent;
	private Bundle arguments;
	/**
	 * DeleteConfirmListener reads this after the sheet is dismissed. It stays null if the argument
	 * is missing or the cast fails.
	 */
	LiveScheduleDateDto schedule;
	private LiveCache connectionChecker;
	long userTableId;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.comment_edit_delete_popup_dialog, container, false);

		if (activity == null) {
			activity = getActivity();
		}

		userTableId = UserHelper.getUserTableId();
		connectionChecker = new LiveCache(activity);

		// getArguments() must be non-null here, which holds when the sheet is created through
		// showScheduleEditDeleteFragment.
		readArguments();
		bindViews(rootView);

		return rootView;
	}

	private void bindViews(View rootView) {
		cancelHolder = rootView.findViewById(R.id.edit_comment_cancel_holder);
		cancelHolder.setOnClickListener(this);

		deleteHolder = rootView.findViewById(R.id.edit_comment_delete_holder);
		deleteHolder.setOnClickListener(this);

		editHolder = rootView.findViewById(R.id.edit_comment_holder);
		editHolder.setOnClickListener(this);

		editText = rootView.findViewById(R.id.edit_comment);
		deleteText = rootView.findViewById(R.id.delete_comment);

		editText.setText(getString(R.string.edit_schedule));
		deleteText.setText(getString(R.string.delete_schedule));
	}

	private void readArguments() {
		arguments = getArguments();
		if (arguments.containsKey(CreateLiveScheduleActivity.EXTRA_SCHEDULE_DTO)) {
			try {
				schedule = (LiveScheduleDateDto) arguments.getSerializable(CreateLiveScheduleActivity.EXTRA_SCHEDULE_DTO);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.edit_comment_cancel_holder: {
				dismissSheet();
				break;
			}

			case R.id.edit_comment_holder: {
				intent = new Intent(activity, CreateLiveScheduleActivity.class);
				intent.putExtra(CreateLiveScheduleActivity.EXTRA_SCHEDULE_DTO, schedule);
				// SINGLE_TOP reuses CreateLiveScheduleActivity if it is already on top instead of
				// stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
				dismissSheet();
				break;
			}

			case R.id.edit_comment_delete_holder: {
				// The confirmation is built on the activity, not this fragment, so it stays up
				// after the sheet is dismissed. With no connection, the sheet stays open and only
				// a toast appears.
				if (connectionChecker.isConnectedToInternet()) {
					confirmDelete();
					dismissSheet();
				}
				else {
					Toast.makeText(activity, "Internet Connection not Available.", Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void confirmDelete() {
		// The activity supplies the dialog's context and strings; without one, nothing is shown.
		if (activity == null) {
			return;
		}
		DialogHelper.showDialogWithDoubleBtn(activity, activity.getString(R.string.delete_schedule),
						activity.getString(R.string.delete_schedule_message), activity.getString(R.string.no), activity.getString(R.string.yes),
						new DeleteConfirmListener(this), false)
				.show();
	}

	private void dismissSheet() {
		this.dismiss();
	}

	/**
	 * The activity must be a FragmentActivity, since the sheet is shown through its support
	 * fragment manager; any other type throws ClassCastException.
	 */
	public static void showScheduleEditDeleteFragment(Activity activity, LiveScheduleDateDto dto) {
		Bundle bundle = new Bundle();
		ScheduleEditDeleteSheet notifNewCommentDialog = new ScheduleEditDeleteSheet();
		bundle.putSerializable(CreateLiveScheduleActivity.EXTRA_SCHEDULE_DTO, dto);
		notifNewCommentDialog.setArguments(bundle);
		notifNewCommentDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
	}

}
