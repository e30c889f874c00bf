package com.lantazo.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PageProfileParser;
import com.lantazo.utils.PasswordCheckerView;
import com.lantazo.utils.PasswordHasher;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

/**
 * Finishes a sign-up after the phone number was verified for a new user: the user gives a name,
 * then sets a password or skips it, and the account is created with action 126
 * (PacketRequests.sendADD_PROFILE_DETAILS). On success the caller gets RESULT_OK with the
 * sign-up data, now holding the ring ID (and the password to sign in with), under "signUpData".
 */
public class PasswordlessSignUpConfirmationActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {

	private static final String TAG = "PasswordlessSignUpConfirmationActivity";

	AuthResponseParser.AuthResult signUpData;
	/**
	 * Time of the last accepted tap on the name step's button; SignUpConfirmClickListener ignores
	 * taps within a second of it.
	 */
	long lastRequestTime = 0;
	EditText nameEditText;
	LinearLayout profileSetupLayout, passwordCheckLayout;
	Button confirmButton, skipButton;
	/**
	 * True from sending the sign-up request until its reply or its time-out.
	 */
	boolean isRequestSent = false;
	AlertDialog alertDialog;
	Dialog dialog;
	private ProgressDialog progressDialog;
	private PasswordCheckerView passwordChecker;

	private int[] actionIds = {126};

	/**
	 * The sign-up data goes in as "extSignUpData"; it must hold the ring ID, dialing code and
	 * number from the verification.
	 */
	public static void startActivityForResult(Activity activity, AuthResponseParser.AuthResult signUpData, int requestCode) {
		Intent intent = new Intent(activity, PasswordlessSignUpConfirmationActivity.class);
		intent.putExtra("extSignUpData", signUpData);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The same, for a fragment that takes the result in its own onActivityResult.
	 */
	public static void startActivityForResult(Fragment fragment, AuthResponseParser.AuthResult signUpData, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), PasswordlessSignUpConfirmationActivity.class);
		intent.putExtra("extSignUpData", signUpData);
		fragment.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordless_signup_confirmation);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(getString(R.string.signup_confirmation_title));
		}
		try {
			signUpData = (AuthResponseParser.AuthResult) getIntent().getSerializableExtra("extSignUpData");
		} catch (Exception e) {
			DebugLog.printStackTrace(TAG, e);
		}
		if (signUpData == null) {
			signUpData = new AuthResponseParser.AuthResult();
			signUpData.resultCode = 2;
		}
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

		profileSetupLayout = findViewById(R.id.psc_profile_setup_LL);
		passwordCheckLayout = findViewById(R.id.psc_password_check_LL);
		nameEditText = findViewById(R.id.psc_name_ET);
		TextView phoneText = findViewById(R.id.psc_phone_TV);
		Button nameDoneButton = findViewById(R.id.psc_name_done_BTN);
		passwordChecker = findViewById(R.id.psc_password_checker);
		confirmButton = findViewById(R.id.psc_confirm_BTN);
		skipButton = findViewById(R.id.psc_skip_BTN);

		phoneText.setText((signUpData.countryCode == null ? "" : signUpData.countryCode + " ")
				+ (signUpData.mobileNumber == null ? "" : signUpData.mobileNumber));
		if (!TextUtils.isEmpty(signUpData.extraInfo)) {
			nameEditText.setText(signUpData.extraInfo);
		}
		nameDoneButton.setOnClickListener(new SignUpConfirmClickListener(this));
		confirmButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);

		profileSetupLayout.setVisibility(View.VISIBLE);
		passwordCheckLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.psc_confirm_BTN) {
			// getPassword shows its own message and returns null when the password is not
			// acceptable.
			String password = passwordChecker.getPassword();
			if (password == null) {
				return;
			}
			signUpData.extraData = PasswordHasher.getEncryptedPassword(password);
			sendSignUp();
		} else if (id == R.id.psc_skip_BTN) {
			// Without a password the server sets one and returns it with the reply.
			signUpData.extraData = "";
			sendSignUp();
		}
	}

	private void sendSignUp() {
		if (isRequestSent) {
			return;
		}
		if (!NetworkUtils.isConnectedToInternet(getApplicationContext())) {
			showMessage(getString(R.string.error), getString(R.string.check_network));
			return;
		}
		confirmButton.setEnabled(false);
		skipButton.setEnabled(false);
		showProgressDialog();
		isRequestSent = true;
		PacketRequests.sendADD_PROFILE_DETAILS(TAG, this, signUpData);
		// Without a reply in 12 s the attempt counts as failed.
		new Handler().postDelayed(new SignUpConfirmRunnable(this), 12 * 1000);
	}

	/**
	 * Called on the main thread when the request timed out.
	 */
	final void onSignUpFailed() {
		dismissProgressDialog();
		isRequestSent = false;
		runOnUiThread(new SignUpEnableRunnable(this));
		showMessage(getString(R.string.error), getString(R.string.check_network_and_retry_later));
	}

	/**
	 * An alert with one OK button; may be called from any thread.
	 */
	final void showMessage(String title, String message) {
		runOnUiThread(new SignUpDialogRunnable(this, title, message));
	}

	final void focusEditText(EditText editText) {
		if (editText != null) {
			editText.requestFocus();
			editText.setSelection(editText.getText().length());
		}
	}

	private void showProgressDialog() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, getString(R.string.authorizing), getString(R.string.please_wait), true, false);
		}
	}

	final void dismissProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(TAG, e);
		}
	}

	/**
	 * Reply to 126: sucs; on success uId (the new account's ring ID, the one sent if absent),
	 * optional usrPw (set by the server when no password was given) and optional sign-up bonus
	 * fields; on failure mg.
	 */
	@Override
	public void onReceivedMessage(HeaderAttributes header) {
		if (header.getAction() != 126 || !isRequestSent) {
			return;
		}
		try {
			JSONObject json = header.getJsonObject();
			if (json.optBoolean(RequestKeys.success, false)) {
				runOnUiThread(new SignUpDisableRunnable(this));
				UserProfile user = new UserProfile();
				String ringId = json.optString(RequestKeys.uId, signUpData.ringId);
				user.setRingID(Long.parseLong(ringId));
				if (!TextUtils.isEmpty(json.optString(RequestKeys.usrPw, ""))) {
					signUpData.extraData = json.getString(RequestKeys.usrPw);
				}
				PageProfileParser.parseAndSaveSignUpBonusData(TAG, 126, json);
				runOnUiThread(new SignUpResultRunnable(this, user));
			} else {
				isRequestSent = false;
				runOnUiThread(new SignUpDisableRunnable(this));
				runOnUiThread(new SignUpEnableButtonsRunnable(this));
				String message = json.optString("mg", getString(R.string.check_network_and_retry_later));
				runOnUiThread(new SignUpSingleButtonRunnable(this, false, "", message));
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(TAG, e);
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object data) {
	}

	/**
	 * Back from the password step returns to the name step; from the name step it cancels.
	 */
	@Override
	public void onBackPressed() {
		if (passwordCheckLayout.getVisibility() == View.VISIBLE && !isRequestSent) {
			passwordCheckLayout.setVisibility(View.GONE);
			profileSetupLayout.setVisibility(View.VISIBLE);
			return;
		}
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
		dismissProgressDialog();
		super.onDestroy();
	}
}
