/*
 * Runs the account settings screen, which shows the user's ring ID, verified mobile, a secondary
 * mobile and an email, and drives the flows that verify them. onCreate subscribes the fragment to
 * four packet actions. onCreateView reads the profile, wires the views and sends a fetch-settings
 * request. Replies arrive in onReceivedMessage, which saves profile changes and posts UI work
 * through small Runnable classes. Verification also chains through OTP dialogs and activities
 * whose results return to onActivityResult, keyed by the request codes 2001 to 2006. onDestroy
 * removes the packet listener that onCreate added.
 */
package com.lantazo.ring.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantazo.events.CommunicationProvider;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.profile.UserProfile;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.message.SendDataDTO;
import com.lantazo.ring.App;
import com.lantazo.ring.CountryUtils;
import com.lantazo.ring.profile.ui.ProfileConstants;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.ringme.RingEmailOTPActivity;
import com.lantazo.ringme.RingOTPActivity;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.AuthResponseParser.RecoverOption;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.widgets.PinEntryView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick dispatches on view id, and onReceivedMessage handles actions 222, 221 and 28.
 */
public class AccountSettingsFragment extends VisibilityAwareFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PacketListener {

	private RelativeLayout myNumberLayout;
	private Button addNumberButton;

	private RelativeLayout mobileWithDialingCodeLayout;

	private TextView numberText;
	private TextView alternativeNumberText;

	Button changePasswordButton;
	private Button addPasswordButton;

	/**
	 * onActivityResult switches on these request codes, so each one must stay distinct. Some of
	 * them chain: a 2004 result opens an activity that reports back as 2006, and a 2003 result
	 * opens one that reports back as 2005.
	 */
	private final int REQUEST_VERIFY_MOBILE_OTP = 2001;
	private final int REQUEST_VERIFY_MOBILE = 2002;
	private final int REQUEST_VERIFY_EMAIL = 2003;
	private final int REQUEST_ADD_SECONDARY_MOBILE = 2004;
	private final int REQUEST_ADD_ADDITIONAL_EMAIL = 2005;
	private final int REQUEST_SECONDARY_MOBILE_OTP = 2006;

	private View rootView;
	String logTag = "AccountSettingsFragment";
	public HashMap<String, HashMap<Integer, String>> settingsCache;
	/**
	 * Filled in onCreateView from WalletUtils.getVerifiedMobile, which CountryUtils splits into
	 * {dialing code, number}. Here these values only appear in debug logging.
	 */
	private String dialingCode = "";
	private String mobileNumber = "";
	UserProfile userProfile;
	/**
	 * resetProgress clears this together with the progress dialog.
	 */
	boolean requestInProgress = false;
	/**
	 * Set to this in onCreateView and cleared in onDestroy, so it is non-null only while the
	 * fragment is alive.
	 */
	public AccountSettingsFragment instance;
	private TextView ringIdText;
	Button emailVerifyButton;
	EditText emailEditText;
	PinEntryView emailVerifyPinView;
	/**
	 * The address that the verify button submits a code for. That branch sends only when this
	 * value passes CommonUtils.isValidEmail.
	 */
	String email = "";
	RelativeLayout myEmailAddressLayout;
	RelativeLayout hiddenEmailLayout;
	private ProgressDialog progressDialog;
	Button addEmailButton;
	ImageButton upAddEmailToggleButton;
	ImageButton emailEditButton;
	ImageButton numberEditButton;
	TextView sendCodeEmailText;
	AlertDialog alertDialog;
	/**
	 * A ResendCodeTimer that initViews builds and startResendTimer starts. stopResendTimer cancels
	 * it and restores the send-code label.
	 */
	CountDownTimer countDownTimer;
	boolean sendingOtp = false;
	/**
	 * sendVerificationPacket sets this to true when it submits a code (mode 1) and to false when
	 * it only asks for a code.
	 */
	boolean verifyPending;
	/**
	 * Updated from OTP results and from the imnv flag in the action-28 reply. The action-28 branch
	 * passes it to WalletUtils.manageOTP.
	 */
	private boolean mobileVerified = false;

	LinearLayout addEmailLayout;
	TextView emailText;
	/**
	 * Packet actions this fragment subscribes to. The same array is passed to add in onCreate and
	 * to remove in onDestroy, so the two calls stay in step.
	 */
	private int[] actionIds = {25, 221, 28, 222};

	/**
	 * Static forwarders that let other classes call these instance methods, including the private
	 * startResendTimer.
	 */
	static void access$3400(AccountSettingsFragment fragment, EditText text) {
		fragment.focusEditText(text);
	}

	static void access$3500(AccountSettingsFragment fragment, TextView textView, CountDownTimer timer) {
		fragment.startResendTimer(textView, timer);
	}

	static void access$3600(AccountSettingsFragment fragment, String title, String message) {
		fragment.showMessageDialog(title, message);
	}

	static void access$4400(AccountSettingsFragment fragment, String email) {
		fragment.updateEmailView(email);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration happens before any view exists. Replies can arrive from now until onDestroy
		// unregisters the listener.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds,this);
	}
	@Override
	protected void onVisible() {

	}

	@Override
	protected void onInvisible() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.profile_settings, container, false);
		instance = this;

		// Returns a two-element array: index 0 is the dialing code and index 1 is the number.
		String[] mobile = CountryUtils.getMobileDialingCodeAndMobile(logTag, App.getContext(), WalletUtils.getVerifiedMobile());
		dialingCode = mobile[0];
		mobileNumber = mobile[1];
		userProfile = UserHelper.getUserProfile();
		userProfile.getProfileImage();
		settingsCache = new HashMap<>();
		// Must run after userProfile is assigned, because initViews reads its ring ID, mobile and
		// email.
		initViews();

		// Sent last, after the views are wired, so a reply can update them.
		PacketRequests.sendFetchMySettingsRequest(logTag, UserHelper.getUserIdentity());
		return rootView;
	}

	private void initViews() {

		myEmailAddressLayout = rootView.findViewById(R.id.myEmailAddressLl);
		myNumberLayout = rootView.findViewById(R.id.myNumberLl);
		hiddenEmailLayout = rootView.findViewById(R.id.hiddenEmailRL);
		upAddEmailToggleButton = rootView.findViewById(R.id.upAddEmailToggleBtn);
		upAddEmailToggleButton.setOnClickListener(this);
		numberEditButton = rootView.findViewById(R.id.numberEditBtn);
		numberEditButton.setOnClickListener(this);
		addEmailLayout = rootView.findViewById(R.id.addEmailLl);


		emailEditButton = rootView.findViewById(R.id.emailEditBtn);
		emailEditButton.setOnClickListener(this);

		emailEditText = rootView.findViewById(R.id.emailET);
		emailVerifyPinView = rootView.findViewById(R.id.emailVerifyET);
		emailVerifyButton = rootView.findViewById(R.id.emailVerifyBtn);
		emailVerifyButton.setOnClickListener(this);

		ringIdText = rootView.findViewById(R.id.rindidTV);
		numberText = rootView.findViewById(R.id.NumberTV);
		emailText = rootView.findViewById(R.id.emailTV);
		ringIdText.setText(ProfileConstants.getModifiedUserIdentity(userProfile.getRingID() + ""));
		numberText.setText(userProfile.getMobileWithDialingCode());
		// getEmail may return null, and calling equalsIgnoreCase on null throws a
		// NullPointerException. The catch then leaves emailText as the layout defines it.
		try {
			if (!userProfile.getEmail().equalsIgnoreCase("")) {
				emailText.setText(userProfile.getEmail());
				emailText.setVisibility(View.VISIBLE);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		addNumberButton = rootView.findViewById(R.id.addNumberButton);
		addEmailButton = rootView.findViewById(R.id.addEmailBtn);
		addEmailButton.setOnClickListener(this);
		addNumberButton.setOnClickListener(this);

		mobileWithDialingCodeLayout = rootView.findViewById(R.id.mobileWithDialingCodeRL);
		alternativeNumberText = rootView.findViewById(R.id.alternative_NumberTV);

		sendCodeEmailText = rootView.findViewById(R.id.rng_rec_pass_SendCode_email_TV);
		sendCodeEmailText.setOnClickListener(this);

		changePasswordButton = rootView.findViewById(R.id.changePassword);
		addPasswordButton = rootView.findViewById(R.id.addPasswordBtn);

		changePasswordButton.setOnClickListener(this);
		addPasswordButton.setOnClickListener(this);

		emailEditText.addTextChangedListener(new EmailTextWatcher(this));

		emailEditText.setOnEditorActionListener(new EditorActionListener(this));

		// Re-reads the profile for the number text. The two update calls then put both rows in
		// their empty state, which hides emailText even if it was shown above. The email row stays
		// that way until updateEmailView gets a non-empty address.
		refreshMobileText();
		updateMobileView("");

		updateEmailView("");


		emailVerifyPinView.setCodeEnteredCallback(new PinEnteredListener(this));

		// A 60 000 ms total with 1 000 ms ticks gives 60 ticks, which matches the "60" that
		// startResendTimer shows first.
		countDownTimer = new ResendCodeTimer(this, 60000L, 1000L);

		CommonUtils.logoutFabricDigits(logTag);
	}

	private void startResendTimer(TextView textView, CountDownTimer timer) {
		// Fixes the view's current size so the countdown digits don't resize it. When width or
		// height is still 0 (not laid out yet), the size is left alone.
		if (textView.getWidth() > 0 && textView.getHeight() > 0) {
			textView.setWidth(textView.getWidth());
			textView.setHeight(textView.getHeight());
			textView.setGravity(Gravity.CENTER);
		}
		// Disabled so it can't be tapped again during the countdown. stopResendTimer enables it
		// again.
		textView.setEnabled(false);
		textView.setText("60");
		timer.start();
	}

	final void stopResendTimer(TextView textView, CountDownTimer timer) {
		timer.cancel();
		textView.setText(getResources().getString(R.string.rng_send_code));
		textView.setEnabled(true);
	}

	final void dismissProgress() {
		// Any exception from dismiss is swallowed. The field is set to null so the next
		// showProgress builds a fresh dialog.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	final void resetProgress() {
		dismissProgress();
		requestInProgress = false;
	}

	final void showProgress() {
		// A new dialog is created only when there is none or the current one isn't showing. The
		// final false argument makes it non-cancelable.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(getActivity(), getString(R.string.authorizing), getString(R.string.please_wait), true, false);
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.debugLog(logTag, " resultCode " + resultCode + " " + data + "Request code: " + requestCode);
		DebugLog.debugLog(logTag, "ResultCode: " + resultCode);
		// Only RESULT_OK results are handled, so cancelled flows change nothing here.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {


				// The number text is refreshed whether or not verification succeeded. The verified
				// flag is set only on success.
				case REQUEST_VERIFY_MOBILE_OTP:
					if (data != null) {
						if (data.getBooleanExtra("returnISVerified", false)) {
							mobileVerified = true;
						}
						refreshMobileText();
					}
					break;
				case REQUEST_VERIFY_MOBILE:
					if (data != null) {
						if (data.getBooleanExtra("returnISVerified", false)) {
							mobileVerified = true;
							// On success this calls verifyMobileUsingRingOTP, which opens either
							// the OTP-request dialog or RingOTPActivity, so the flow continues.
							verifyMobileUsingRingOTP();
						}
						refreshMobileText();
					}
					break;

				case REQUEST_VERIFY_EMAIL:
					if (data != null) {
						boolean isEmailVerified = data.getBooleanExtra("returnISVerified", false);
						if (isEmailVerified) {
							mobileVerified = true;
							// Success on the OTP dialog opens RingEmailOTPActivity in mode 3. Its
							// result comes back under REQUEST_ADD_ADDITIONAL_EMAIL.
							RingEmailOTPActivity.startActivityForResult(this, 3, REQUEST_ADD_ADDITIONAL_EMAIL);
						}
					}
					break;
				case REQUEST_ADD_SECONDARY_MOBILE:
					if (data != null) {
						if (data.getBooleanExtra("returnISVerified", false)) {
							// Opens RingOTPActivity in mode 3 with empty numbers. The verified
							// secondary number comes back under REQUEST_SECONDARY_MOBILE_OTP.
							RingOTPActivity.startActivityForResult(this, "", "", 3, REQUEST_SECONDARY_MOBILE_OTP);
						}
						refreshMobileText();
					}
					break;

				case REQUEST_ADD_ADDITIONAL_EMAIL:
					if (data != null) {
						String email = data.getStringExtra("returneAdditionalEmail");
						// A null or empty extra puts the email row into its add-email state (see
						// updateEmailView).
						updateEmailView(email);
					}
					break;
				case REQUEST_SECONDARY_MOBILE_OTP:
					boolean isAlternativeVerified = data.getBooleanExtra("returnISVerified", false);
					if (isAlternativeVerified) {
						String mobileDialingCode = data.getStringExtra("returnMBLDC");
						String mobile = data.getStringExtra("returnMBL");
						DebugLog.debugLog(logTag, "onActivityResult " + REQUEST_SECONDARY_MOBILE_OTP + " " + mobileDialingCode + " " + mobile);
						// The dialing code and number are joined with no separator. For example,
						// "+1" and "5550100" show as "+15550100".
						updateMobileView(mobileDialingCode + mobile);
					}
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		instance = null;
		// Removes the listener with the same actionIds used in onCreate.
		super.onDestroy();		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds,this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addNumberButton:
				DebugLog.debugLog(logTag, "addNumberButton add scondary mobile");
				showOtpRequestDialog(REQUEST_ADD_SECONDARY_MOBILE);
				break;
			// Asks for recovery suggestions and disables the button against repeated taps. The
			// action-222 branch of onReceivedMessage handles replies that carry recovery options.
			case R.id.changePassword:
				PacketRequests.sendRecoverySuggestionRequest(logTag, App.getContext(), UserHelper.getUserIdentity(), true);
				changePasswordButton.setEnabled(false);
				break;
			case R.id.rng_rec_pass_SendCode_email_TV:
				String emailString = emailEditText.getText().toString();
				try {
					if (CommonUtils.isValidEmail(emailString)) {
						// Mode 0 asks for a code to be sent to the address typed in emailEditText.
						sendVerificationPacket(0, userProfile.getRingID_valueOf(), emailString, "");
					} else {
						showMessageDialog(getResources().getString(R.string.signin_email_not_valid_title), getResources().getString(R.string.signin_email_not_valid));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
			case R.id.addEmailBtn:
				DebugLog.debugLog(logTag, "mobile " + mobileNumber + "| mobileDialingCode " + dialingCode);
				// Opens the settings variant of the OTP dialog. Its outcome continues in
				// onActivityResult under REQUEST_VERIFY_EMAIL.
				WalletDialogs.showOTPVerificationDialogFromSettings(getActivity(), this, REQUEST_VERIFY_EMAIL, false);
				break;
			case R.id.numberEditBtn:
				DebugLog.debugLog(logTag, "addNumberButton add scondary mobile");
				showOtpRequestDialog(REQUEST_ADD_SECONDARY_MOBILE);
				break;
			// Expands the email section and shows either the add button (no email on the profile)
			// or the hidden-email layout (email present). It also collapses the add-email form.
			case R.id.upAddEmailToggleBtn:
				myEmailAddressLayout.setVisibility(View.VISIBLE);
				if (userProfile.getEmail() == null || userProfile.getEmail().length() == 0) {
					addEmailButton.setVisibility(View.VISIBLE);
					hiddenEmailLayout.setVisibility(View.GONE);
				} else {
					hiddenEmailLayout.setVisibility(View.VISIBLE);
					addEmailButton.setVisibility(View.GONE);
				}
				addEmailLayout.setVisibility(View.GONE);
				emailEditButton.setSelected(false);
				break;

			case R.id.emailEditBtn:
				DebugLog.debugLog(logTag, "mobile " + mobileNumber + "| mobileDialingCode " + dialingCode);
				// Uses the same request code as addEmailBtn, but calls showOTPVerificationDialog
				// instead of the settings variant.
				WalletDialogs.showOTPVerificationDialog(getActivity(), this, REQUEST_VERIFY_EMAIL, false);
				break;
			case R.id.emailVerifyBtn:
				String verificationCode = emailVerifyPinView.getText().toString();
				try {
					if (CommonUtils.isValidEmail(email)) {
						// Mode 1 submits the PIN entered for the address held in the email field.
						// The PIN view is cleared only after a send attempt.
						sendVerificationPacket(1, userProfile.getRingID_valueOf(), email, verificationCode);
						emailVerifyPinView.clearText();
					} else {
						showMessageDialog(getResources().getString(R.string.signin_email_not_valid_title), getResources().getString(R.string.signin_email_not_valid));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				break;
		}
	}

	public void verifyMobileUsingRingOTP() {
		// A value of 1 shows the confirmation dialog for REQUEST_VERIFY_MOBILE. Any other value
		// opens RingOTPActivity in mode 0 with the stored mobile, and that result returns as
		// REQUEST_VERIFY_MOBILE_OTP.
		int otpVerified = WalletUtils.isOTPVerified();
		if (otpVerified == 1) {
			showOtpRequestDialog(REQUEST_VERIFY_MOBILE);
		} else {
			UserProfile profile = UserHelper.getUserProfile();
			RingOTPActivity.startActivityForResult(this, profile.getMobileWithDialingCode(), profile.getMobileNumber(), 0, REQUEST_VERIFY_MOBILE_OTP);
		}
	}

	final void sendVerificationPacket(int fetch, String ringId, String email, String verificationCode) {
		try {
			// One random packet ID serves as both the JSON packageId and the SendDataDTO ID.
			String packetId = RingCommonUtils.getRandromPacketId();
			JSONObject jsonObject = new JSONObject();
			// The "el" key is included only for a valid address.
			if (CommonUtils.isValidEmail(email)) {
				jsonObject.put("el", email);
			}
			jsonObject.put(RequestKeys.uId, ringId);
			jsonObject.put(RequestKeys.action, 221);
			jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
			jsonObject.put(RequestKeys.packageId, packetId);

			// mode 1 submits the entered code, any other mode asks for a code to be sent
			if (fetch == 1) {
				jsonObject.put("vc", verificationCode);
				verifyPending = true;
			} else {
				verifyPending = false;
			}

			SendDataDTO sendDataDTO = new SendDataDTO(packetId,
					221,
					5,
					jsonObject);

			CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
		} catch (JSONException e) {
		}
	}

	@Override
	public void onReceivedMessage(HeaderAttributes headerAttributes) {
		int action = headerAttributes.getAction();
		// Packets whose check byte is above 1 are dropped before logging or parsing.
		if (headerAttributes.getCheckByte() > 1) {
			return;
		}
		DebugLog.debugLog(logTag, "Action = " + action + ", json = " + headerAttributes.getJsonObject().toString());
		JSONObject jsonObject = headerAttributes.getJsonObject();
		switch (action) {

			case 222:
				try {
					if (jsonObject.getBoolean(RequestKeys.success)) {
						RecoverOption option = null;
						// When "sgtnsM" is absent, RecoverPasswordRunnable receives a null option.
						if (jsonObject.has("sgtnsM")) {
							option = RecoverOption.getRecoverOption(jsonObject.getJSONObject("sgtnsM"));
						}
						getActivity().runOnUiThread(new RecoverPasswordRunnable(this, option));
					} else {
						// A failure reply without "mg" produces no UI update.
						if (jsonObject.has("mg")) {
							String message = jsonObject.getString("mg");
							getActivity().runOnUiThread(new ClearStatusRunnable(this, message));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 221:
				try {
					if (jsonObject.getBoolean(RequestKeys.success)) {
						// getString throws JSONException if "el" is missing, and the catch below
						// then skips the whole success path. Otherwise the address is saved to the
						// profile before the UI is updated.
						String verificationEmail = jsonObject.getString("el");
						DebugLog.debugLog(logTag, "Verified Success " + verificationEmail);
						UserProfile userProfile = UserHelper.getUserProfile();
						userProfile.setEmail(verificationEmail);
						UserHelper.saveUserProfile(userProfile);
						String message = null;
						if (jsonObject.has("mg")) {
							message = jsonObject.getString("mg");
						}
						// The message stays null when the reply has no "mg".
						getActivity().runOnUiThread(new UpdateSuccessRunnable(this, verificationEmail, message));
					} else {
						if (jsonObject.has("mg")) {
							String message = jsonObject.getString("mg");
							getActivity().runOnUiThread(new ErrorStatusRunnable(this, message));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 28:
				try {
					if (jsonObject.getBoolean(RequestKeys.success)) {
						// All four flags are read with getInt, so if any one is missing, a
						// JSONException skips the rest of this branch. The values of fbvld and
						// twtrvld are discarded, but those keys must still be present.
						int isEmailVerified = jsonObject.getInt("iev");
						int isMobileVerified = jsonObject.getInt("imnv");
						jsonObject.getInt("fbvld");
						jsonObject.getInt("twtrvld");
						// Only 0 means unverified. Any other value, such as 1 or 2, sets
						// mobileVerified to true.
						if (isMobileVerified == 0) {
							mobileVerified = false;
						} else {
							mobileVerified = true;
						}

						// A missing "smbl" or "sel" becomes "" rather than failing.
						String sm = jsonObject.optString("smbl", "");
						String se = jsonObject.optString("sel", "");

						// The mobile is saved only when both the dialing code and the number are
						// present. manageOTP receives them joined, for example "+1" + "5550100".
						if (jsonObject.has(RequestKeys.mblDc) && jsonObject.has(RequestKeys.mobile)) {
							String mblDc = jsonObject.getString(RequestKeys.mblDc);
							String mobile = jsonObject.getString(RequestKeys.mobile);
							UserProfile userProfile = UserHelper.getUserProfile();
							userProfile.setDialingCode(mblDc);
							userProfile.setMobileNumber(mobile);
							UserHelper.saveUserProfile(userProfile);
							WalletUtils.manageOTP(mobileVerified, mblDc + mobile, UserHelper.getRingID_ValueOf());

						}
						if (jsonObject.has("el")) {
							String email = jsonObject.getString("el");
							UserProfile userProfile = UserHelper.getUserProfile();
							userProfile.setEmail(email);
							UserHelper.saveUserProfile(userProfile);
						}

						// Views are touched only on the main thread, so the result is posted there
						// with the email flag and the two secondary values.
						getActivity().runOnUiThread(new VerifiedRunnable(this, isEmailVerified, sm, se));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}


	@Override
	public void onLocalDataReceived(int what, Object object) {

	}

	final void refreshMobileText() {
		// Reads the profile fresh from UserHelper rather than from the cached userProfile field,
		// so saves made by the packet handlers show up.
		UserProfile userProfile = UserHelper.getUserProfile();
		numberText.setText(userProfile.getMobileWithDialingCode());
	}

	void updateEmailView(String email) {
		// Two states: with an address, the text and edit button show; with a null or empty
		// address, only the add button shows and the hidden-email layout is gone.
		if (!TextUtils.isEmpty(email)) {
			emailText.setText(email + "");
			emailText.setVisibility(View.VISIBLE);
			addEmailButton.setVisibility(View.GONE);
			emailEditButton.setVisibility(View.VISIBLE);
			hiddenEmailLayout.setVisibility(View.VISIBLE);
		} else {
			emailText.setVisibility(View.GONE);
			addEmailButton.setVisibility(View.VISIBLE);
			emailEditButton.setVisibility(View.GONE);
			hiddenEmailLayout.setVisibility(View.GONE);
		}
	}

	final void updateMobileView(String verifiedMobile) {
		// An empty value hides the secondary-number row and offers the add button. Otherwise the
		// row shows the number and the edit button.
		if (TextUtils.isEmpty(verifiedMobile)) {
			mobileWithDialingCodeLayout.setVisibility(View.GONE);
			addNumberButton.setVisibility(View.VISIBLE);
			numberEditButton.setVisibility(View.GONE);
		} else {
			mobileWithDialingCodeLayout.setVisibility(View.VISIBLE);
			addNumberButton.setVisibility(View.GONE);
			numberEditButton.setVisibility(View.VISIBLE);
			alternativeNumberText.setText(verifiedMobile);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.isEnabled()) {
			buttonView.getId();
		}
	}

	void showMessageDialog(String title, String message) {
		// Posts to the UI thread so callers on the packet thread can use it.
		getActivity().runOnUiThread(new AlertDialogRunnable(this, title, message));
	}

	void focusEditText(EditText text) {
		// A null view is ignored.
		if (text != null) {
			text.requestFocus();
			text.append("");
		}
	}

	private void showOtpRequestDialog(int code) {
		String title = getResources().getString(R.string.otp_req_title);
		// The body text is formatted with the verified mobile from WalletUtils.
		String message = String.format(getResources().getString(R.string.otp_req_body), WalletUtils.getVerifiedMobile());
		String negativeString = getResources().getString(R.string.cancel);
		String positiveString = getResources().getString(R.string.verify);

		EmptyClickListener positiveClickListener = new EmptyClickListener(this);
		// The request code goes only to OtpClickListener, which carries it onward.
		// EmptyClickListener receives no code.
		OtpClickListener negativeClickListener = new OtpClickListener(this, code);
		DialogHelper.showDigitsDialogWithDoubleBtn(getActivity(), title, message, negativeString, positiveString, positiveClickListener, negativeClickListener, false);
	}
}
