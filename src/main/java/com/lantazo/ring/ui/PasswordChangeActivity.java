/*
 * Lets the user set a new password. The old password, a sender value and a verification code come
 * from the intent, and the new password is read from the checker view, converted by PasswordHasher
 * and sent as an action-130 packet. Each packet id is kept in pendingPasswords with its new value
 * until a reply with that id arrives, and the screen listens for action-130 replies between
 * onCreate and onDestroy. On a successful reply the stored user password is replaced, and every
 * matched reply shows a message dialog built on the UI thread. A progress bar appears when the
 * packet is sent, and a five-second timer hides it.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.CommunicationProvider;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.image.ImageUtils;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.message.SendDataDTO;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.PasswordCheckerView;
import com.lantazo.utils.PasswordHasher;
import com.lantazo.utils.RequestKeys;

import java.util.HashMap;

import org.json.JSONObject;


public class PasswordChangeActivity extends BaseToolbarActivity implements View.OnClickListener, PacketListener {

    String logTag = "PasswordChangeActivity";
	private String actionBarTitle = "";

	private PasswordCheckerView passwordChecker;
	Toolbar toolbar7;
	ProgressBar progressBar;
	Button changeButton;
	CountDownTimer progressTimer;
	TextView cancelTextView;
	TextView doneTextView;

	/**
	 * Shared with MessageDialogRunnable, which sets it, and with DismissDialogListener, which
	 * dismisses it.
	 */
	AlertDialog messageDialog;

	// action id of the password change request
	private int[] actionIds = { 130 };

	/**
	 * Maps each sent packet id to the new password value sent with it. It is created on the first
	 * send, and every access locks on this activity.
	 */
	private HashMap<String, String> pendingPasswords;

	private String existingPassword = "";
	private String sentBy;
	private String verificationCode;

	/**
	 * Title used for the dialog when a reply reports failure.
	 */
	private final String errorTag = "Error";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_pass_layout);

		Intent intent = getIntent();
		// Registers with the same actionIds array that onDestroy later passes when it removes the
		// listener.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, PasswordChangeActivity.this);
		actionBarTitle = getResources().getString(R.string.change_pass);
		toolbar7 = setupCustomActionBar(PasswordChangeActivity.this, actionBarTitle, true);
		if (intent.hasExtra("extra_pass")) {
			existingPassword = intent.getStringExtra("extra_pass");
			sentBy = intent.getStringExtra("extra_send_by");
			verificationCode = intent.getStringExtra("extra_vf_code");
		} else {
			// finish() does not end onCreate, so the views and the timer below are still set up.
			finish();
		}

		bindViews();

		// Five-second countdown whose tick interval equals its length, so only onFinish does any
		// work.
		progressTimer = new ProgressHideTimer(PasswordChangeActivity.this, 5000, 5000);
	}

	private void bindViews() {
		passwordChecker = findViewById(R.id.password_checker_view);
		changeButton = findViewById(R.id.btn_change_pass);
		changeButton.setOnClickListener(PasswordChangeActivity.this);
		progressBar = findViewById(R.id.progress);
		cancelTextView = findViewById(R.id.rng_change_pass_cancel_tv);
		doneTextView = findViewById(R.id.rng_change_pass_done_tv);
	}

	@Override
	protected void onDestroy() {
		// Removes the listener before super.onDestroy, so the processor stops delivering replies
		// to this screen.
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, PasswordChangeActivity.this);
		super.onDestroy();
		ImageUtils.unbindDrawables(findViewById(R.id.password_change_parent_ll));
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_change_pass:
			submitPasswordChange();
			break;

		}
	}

	private void submitPasswordChange() {

		// An empty old password, as happens when the intent lacked it, shows a prompt and sends
		// nothing.
		if (existingPassword.length() == 0) {
			String dialogMsg = getResources().getString(R.string.pass_provide_old_password);
			showMessageDialog(getString(R.string.pass_msg), dialogMsg);
			return;
		}

		String pw = passwordChecker.getPassword();
		// A null password from the checker ends the submit without any message.
		if (pw == null)
			return;

		// Only the new password goes through PasswordHasher. The old password is sent exactly as
		// it came from the intent.
		sendChangePasswordPacket(existingPassword, PasswordHasher.getEncryptedPassword(pw));
		progressBar.setVisibility(View.VISIBLE);
		// The bar stays visible until the timer finishes, whether or not a reply has already
		// arrived.
		progressTimer.start();

	}

	private void sendChangePasswordPacket(String oPw, String nPw) {

		try {
			String packetId = RingCommonUtils.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(RequestKeys.oPw, oPw);
			jsonObject.put(RequestKeys.nPw, nPw);
			// The id is recorded before the packet is sent, so even a very fast reply can find its
			// entry.
			synchronized (this) {
				if (pendingPasswords == null) {
					pendingPasswords = new HashMap<>();
				}
				pendingPasswords.put(packetId, nPw);
			}

			jsonObject.put(RequestKeys.action, 130);
			// sb and vc carry the sender and verification code from the intent. With org.json,
			// putting a null value leaves that key out.
			jsonObject.put("sb", sentBy);
			jsonObject.put("vc", verificationCode);
			jsonObject.put(RequestKeys.packageId, packetId);
			jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());

			SendDataDTO dto = new SendDataDTO(packetId, 130, 4, jsonObject);
			CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	@Override
	protected void onPause() {
		CommonUtils.hideKeyboardFromWindow(PasswordChangeActivity.this);
		super.onPause();
	}

	@Override
	public void onReceivedMessage(final HeaderAttributes attributes) {
		try {
			JSONObject json = attributes.getJsonObject();
			// Only replies to this screen's own requests; on success the new hash becomes the stored password.
			String newPassword;
			synchronized (this) {
				// Removing the entry claims it, so a second reply with the same id finds null and
				// is ignored.
				newPassword = pendingPasswords == null ? null : pendingPasswords.remove(attributes.getClientPacketID());
			}
			if (attributes.getAction() == 130 && newPassword != null) {
				// getBoolean throws if success is missing. The catch below then logs the error,
				// and no dialog is shown.
				boolean success = json.getBoolean(RequestKeys.success);
				if (success) {
					UserHelper.setUserPassword(newPassword);
				}
				// Example: success true with mg "Done" shows the pass_msg title and "Done".
				// Success false with no mg shows "Error" with an empty message.
				showMessageDialog(success ? getString(R.string.pass_msg) : errorTag, json.optString("mg", ""));
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object result) {

	}

	private void showMessageDialog(final String title, final String message) {
		try {
			// runOnUiThread runs the runnable at once when already on the UI thread and posts it
			// otherwise. Any exception here is dropped without logging.
			runOnUiThread(new MessageDialogRunnable(this, title, message));

		} catch (Exception e) {
		}
	}

	/**
	 * CLEAR_TOP clears activities above an existing instance of this screen. The three extras use
	 * the keys onCreate reads, and extra_pass decides whether the screen stays open.
	 */
	public static void startActivity(Activity activity, String password, String sentBy, String verificationCode) {
		Intent intent = new Intent(activity, PasswordChangeActivity.class);
		intent.putExtra("extra_pass", password);
		intent.putExtra("extra_send_by", sentBy);
		intent.putExtra("extra_vf_code", verificationCode);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

}
