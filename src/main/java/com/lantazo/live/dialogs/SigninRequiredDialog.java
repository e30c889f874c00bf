/*
 * Bottom-anchored, full-screen dialog asking the user to sign in; the host activity must implement
 * LiveSessionListener. The sign-in button opens LoggedInActivity and finishes the host. The cancel
 * button and the top layout both just dismiss the dialog.
 */
package com.lantazo.live.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lantazo.live.R;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.log.DebugLog;
import com.lantazo.ringme.LoggedInActivity;

public class SigninRequiredDialog extends DialogFragment implements View.OnClickListener {

	public static String TAG = "SigninRequiredDialogFragment";

	private Activity activity;

	private View rootView;
	private Button signinButton;
	private Button cancelButton;
	private LinearLayout topLayout;
	private LiveSessionListener listener;

	/**
	 * Attaching to an activity that does not implement LiveSessionListener throws a
	 * RuntimeException, so only such activities can show this dialog.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = getActivity();
		if (activity instanceof LiveSessionListener) {
			this.listener = (LiveSessionListener) activity;
		}
		else {
			throw new RuntimeException(activity.toString() + " must implement IFragmenttoActivity");
		}
	}

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated once and reused. The window is set up only on that first pass: title feature
		// requested before content is set, bottom gravity, a transparent background and the
		// DialogAnimation style.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.signin_required_dialog_layout, container, false);

			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			getDialog().getWindow().setGravity(Gravity.BOTTOM);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			Window window = getDialog().getWindow();
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

		// Listeners are bound before super.onViewCreated, through the cached rootView, which is
		// the same view onCreateView returned.
		bindViews();

		super.onViewCreated(view, savedInstanceState);
	}

	private void bindViews() {
		signinButton = rootView.findViewById(R.id.signin_btn);
		cancelButton = rootView.findViewById(R.id.cancel_btn);
		topLayout = rootView.findViewById(R.id.top_linear_layout);

		signinButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		topLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// getDialog() can be null when the fragment is not shown as a dialog, so the layout is
		// reapplied only when a dialog exists.
		if (getDialog() != null) {
			Window window = getDialog().getWindow();
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		}
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.signin_btn: {
				try {
					// The host is finished after the sign-in screen starts; if either step throws,
					// the error is logged and the dialog stays open.
					startActivity(new Intent(getActivity(), LoggedInActivity.class));
					getActivity().finish();
				} catch (Exception e) {
					DebugLog.printStackTrace(TAG, e);
				}
				break;
			}
			case R.id.cancel_btn:
			case R.id.top_linear_layout: {
				try {
					dismiss();
				} catch (Exception e) {
					DebugLog.printStackTrace(TAG, e);
				}
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
