/*
 * Settings screen that fills its rows and toggles from local preferences, opens activities or
 * dialogs when rows are tapped, and exchanges some settings with the server as packets.
 * onCreateView inflates the layout, registers for the action codes in actionCodes, wires the views
 * in initViews and asks for the profile settings. Replies arrive in onReceivedMessage, which posts
 * small Runnable helpers to the UI thread to change views and prefs. Toggles the user flips are
 * written to LiveSharedPrefs or sent as toggle-setting requests. onResume re-reads the language,
 * privacy and expiry values, and onDestroy unregisters from the packet queue.
 */
package com.lantazo.ring.settings;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.device.DeviceActionManager;
import com.lantazo.device.DeviceActionManager.DeviceAction;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.image.AppSettings;
import com.lantazo.image.ImageUtils;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.photolab.CustomViews.CustomNumberPickerView;
import com.lantazo.ring.App;
import com.lantazo.ring.FcmHelper;
import com.lantazo.ring.profile.ui.TroubleshootActivity;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.LanguageSelectionActivity;
import com.lantazo.utils.localization.LocaleHelper;
import com.lantazo.utils.localization.model.Language;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeneralSettingsFragment extends VisibilityAwareFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PacketListener
{
	public View rootView;
	CheckBox imSoundOnCheck;
	LinearLayout syncRow, backgroundRow;
	long divertCallId;
	private LinearLayout blockListLayout, divertCallRow, cancelDivertCallRow;
	private RelativeLayout profileImgPrivacy, phoneNoPrivacy, emailPrivacy, birthdayPrivacy, coverImgPrivacy, notificationExpireTimeRow, offlineMessagesExpireTimeRow, blockListRow, languageContainer, troubleshootRow, pushRegisterRow, batteryOptimizationRow;
	private RelativeLayout priorityNotificationRow, powerSavingRow, autoStartRow;
	private SharedPreferences prefs;
	private TextView profileImgPrivacyText, phoneNoPrivacyText, emailPrivacyText, birthdayPrivacyText, coverImgPrivacyText, languageName;
	TextView notificationExpireTimeText, offlineMessagesExpireTimeText;
	private CheckBox turnOffSoundCheck, turnOffVibrationCheck;
	private ProgressBar progressBar;
	private SwitchCompat switchSaveMedia, switchMsgPopup, switchAutoDownload, switchImSound, switchTurnOffVibration, switchTurnOffSound;
	SwitchCompat switchLiveNotification, switchMuteAllIncomingCall;
	private LinearLayout networkInfoRow, closeAccountRow;
	/**
	 * Passed as the first argument of every toggle-setting request sent from onCheckedChanged.
	 */
	String logTag = "GeneralSettingsFragmment";
	List<String> selectedItems = new ArrayList<>();
	List<String> availableItems = new ArrayList<>();
	private int defaultSettingV = 2, defaultSettingW = 2, defaultSettingX = 2, defaultSettingY = 2;
	private boolean isVisibleToUser;
	/**
	 * Only action 25 replies whose client packet id equals this value are handled; it starts empty
	 * and is package-visible, like liveNotificationEnabled and the two live switches that the
	 * Runnable helpers in this package read.
	 */
	String clientPacketId = "";
	/**
	 * Live notification state taken from the lnt field of an action 28 reply (1 means enabled); it
	 * stays true until such a reply sets it, and LiveNotificationRunnable copies it into prefs and
	 * onto switchLiveNotification.
	 */
	boolean liveNotificationEnabled = true;
	/**
	 * Action codes this fragment listens for; onReceivedMessage branches on these values and
	 * onDestroy unregisters the same array, so a code added here also needs a branch there.
	 */
	private int[] actionCodes = new int[]{25, 28, 216, 172, 202, 74, 507};
	int defaultExpireDays = 7;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// rootView must be set before initViews and updateLanguageName, because both look up views
		// through it.
		rootView = inflater.inflate(R.layout.settingslayout, container, false);
		// Registering before the profile settings request is sent makes sure its reply cannot
		// arrive before the listener is in place.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
		isVisibleToUser = false;
		initViews();
		updateLanguageName();
		// The answer comes back asynchronously through onReceivedMessage rather than as a return
		// value.
		PacketRequests.sendMyProfileSettingsRequest();
		return rootView;

	}

	/**
	 * Shows the showable name of the current app language, or the default English string when
	 * LocaleHelper returns no language; languageName must already be set by initViews.
	 */
	private void updateLanguageName() {
		Language language = LocaleHelper.getLanguage(App.getContext());
		if(language!=null){
			languageName.setText(""+language.getShowableName());
		}else {
			languageName.setText(getActivity().getResources().getString(R.string.default_english));
		}

	}

	@Override
	public void onDestroy() {
		// Unregisters with the same actionCodes array used in onCreateView so no further packets
		// reach a destroyed fragment.
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
		super.onDestroy();
		ImageUtils.unbindDrawables(rootView.findViewById(R.id.setting_parent_ll));

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		LocaleHelper.onCreate(getActivity());
	}

	/**
	 * Looks up every view, attaches this fragment as click or check listener, and sets initial
	 * values from prefs; it also assigns prefs, which showExpireTimeDialog reads later.
	 */
	private void initViews() {

		languageContainer = rootView.findViewById(R.id.g_settings_language_container);
		languageName = rootView.findViewById(R.id.g_settings_language_name);

		troubleshootRow = rootView.findViewById(R.id.troubleshoot_relative);
		pushRegisterRow = rootView.findViewById(R.id.push_register_relative);
		batteryOptimizationRow = rootView.findViewById(R.id.battery_optimization);
		troubleshootRow.setVisibility(View.VISIBLE);
		// The battery optimization row is shown only on Android 6.0 (API 23) and later, where
		// battery optimization exemptions exist.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			batteryOptimizationRow.setVisibility(View.VISIBLE);
		} else {
			batteryOptimizationRow.setVisibility(View.GONE);
		}

		autoStartRow = rootView.findViewById(R.id.auto_start_app);
		autoStartRow.setOnClickListener(this);
		powerSavingRow = rootView.findViewById(R.id.power_saving);
		powerSavingRow.setOnClickListener(this);
		priorityNotificationRow = rootView.findViewById(R.id.priority_notification);
		priorityNotificationRow.setOnClickListener(this);
		// Each device-specific row is hidden when DeviceActionManager reports that action
		// unavailable, so onClick only gets those clicks for supported actions.
		if (!DeviceActionManager.isActionAvailable(getContext(), DeviceAction.ACTION_AUTOSTART)) {
			autoStartRow.setVisibility(View.GONE);
		}
		if (!DeviceActionManager.isActionAvailable(getContext(), DeviceAction.ACTION_POWERSAVING)) {
			powerSavingRow.setVisibility(View.GONE);
		}
		if (!DeviceActionManager.isActionAvailable(getContext(), DeviceAction.ACTION_NOTIFICATIONS)) {
			priorityNotificationRow.setVisibility(View.GONE);
		}

		syncRow = rootView.findViewById(R.id.sync);
		syncRow.setOnClickListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		turnOffVibrationCheck = rootView.findViewById(R.id.chk_turn_off_vibration);
		turnOffSoundCheck = rootView.findViewById(R.id.chk_turn_off_sound);
		switchMuteAllIncomingCall = rootView.findViewById(R.id.switch_view_mute_all_incoming_call);
		switchTurnOffVibration = rootView.findViewById(R.id.switch_view_turn_off_vibration);
		switchTurnOffSound = rootView.findViewById(R.id.switch_view_turn_off_sound);
		switchLiveNotification = rootView.findViewById(R.id.switch_view_live_notification);
		switchAutoDownload = rootView.findViewById(R.id.switch_view_auto_download);
		switchImSound = rootView.findViewById(R.id.switch_view_im_sound);
		switchSaveMedia = rootView.findViewById(R.id.switch_view_save_media_to_galery);
		switchMsgPopup = rootView.findViewById(R.id.switch_view_msg_popup);
		networkInfoRow = rootView.findViewById(R.id.linear_network_info_row);


		// Listeners are attached before the setChecked calls below; onCheckedChanged ignores
		// changes not made by touch, so these initial values are not written back or sent.
		switchAutoDownload.setOnCheckedChangeListener(this);
		switchImSound.setOnCheckedChangeListener(this);
		switchSaveMedia.setOnCheckedChangeListener(this);
		switchMsgPopup.setOnCheckedChangeListener(this);
		switchMuteAllIncomingCall.setOnCheckedChangeListener(this);
		switchTurnOffSound.setOnCheckedChangeListener(this);
		switchTurnOffVibration.setOnCheckedChangeListener(this);
		switchLiveNotification.setOnCheckedChangeListener(this);

		// The sound and vibration switches and their checkboxes both start from the same keys,
		// each defaulting to true.
		switchTurnOffSound.setChecked(prefs.getBoolean("turnoffsound", true));
		switchTurnOffVibration.setChecked(prefs.getBoolean("turnoffvibration", true));

		turnOffVibrationCheck.setOnCheckedChangeListener(this);
		turnOffSoundCheck.setOnCheckedChangeListener(this);
		turnOffVibrationCheck.setChecked(prefs.getBoolean("turnoffvibration", true));
		turnOffSoundCheck.setChecked(prefs.getBoolean("turnoffsound", true));
		backgroundRow = rootView.findViewById(R.id.background_ll);
		backgroundRow.setOnClickListener(this);
		profileImgPrivacy = rootView.findViewById(R.id.profile_img_privacy);
		phoneNoPrivacy = rootView.findViewById(R.id.phone_no_privacy);
		emailPrivacy = rootView.findViewById(R.id.emial_privacy);
		birthdayPrivacy = rootView.findViewById(R.id.birthday_privacy);
		coverImgPrivacy = rootView.findViewById(R.id.cover_img_privacy);

		imSoundOnCheck = rootView.findViewById(R.id.im_sound_on);
		imSoundOnCheck.setOnCheckedChangeListener(this);

		profileImgPrivacy.setOnClickListener(this);
		phoneNoPrivacy.setOnClickListener(this);
		emailPrivacy.setOnClickListener(this);
		birthdayPrivacy.setOnClickListener(this);
		coverImgPrivacy.setOnClickListener(this);
		networkInfoRow.setOnClickListener(this);
		languageContainer.setOnClickListener(this);
		troubleshootRow.setOnClickListener(this);
		pushRegisterRow.setOnClickListener(this);
		batteryOptimizationRow.setOnClickListener(this);

		profileImgPrivacyText = rootView.findViewById(R.id.profile_img_privacy_text);
		phoneNoPrivacyText = rootView.findViewById(R.id.phone_no_privacy_text);
		emailPrivacyText = rootView.findViewById(R.id.email_privacy_text);
		birthdayPrivacyText = rootView.findViewById(R.id.birthday_privacy_text);
		coverImgPrivacyText = rootView.findViewById(R.id.cover_img_privacy_text);

		closeAccountRow = rootView.findViewById(R.id.close_account);
		closeAccountRow.setOnClickListener(this);
		notificationExpireTimeRow = rootView.findViewById(R.id.notification_expire_time);
		notificationExpireTimeRow.setOnClickListener(this);
		offlineMessagesExpireTimeRow = rootView.findViewById(R.id.offline_messages_expire_time);
		offlineMessagesExpireTimeRow.setOnClickListener(this);
		notificationExpireTimeText = rootView.findViewById(R.id.notification_expire_time_textview);
		offlineMessagesExpireTimeText = rootView.findViewById(R.id.offline_messages_expire_time_textview);

		progressBar = rootView.findViewById(R.id.progress);


		// Must run after the five privacy text views above are found.
		updatePrivacyTexts();
		divertCallRow = rootView.findViewById(R.id.divert_call);
		cancelDivertCallRow = rootView.findViewById(R.id.cancel_divert_call);
		divertCallRow.setOnClickListener(this);
		cancelDivertCallRow.setOnClickListener(this);
		// One stored value, defaulting to true, drives both the IM sound checkbox and its switch.
		boolean imSoundOn = PrefsHelper.getInstance(App.getContext()).getBoolean("check_im_sound_on", true);
		imSoundOnCheck.setChecked(imSoundOn);
		switchImSound.setChecked(imSoundOn);
		switchSaveMedia.setChecked(LiveSharedPrefs.getBoolean("prefsaveimggal", false));
		switchAutoDownload.setChecked(LiveSharedPrefs.getBoolean("prefautodownload", false));
		switchMsgPopup.setChecked(AppSettings.isNewMsgPopupByUId());
		blockListLayout = rootView.findViewById(R.id.g_settings_block_list_mainLL);
		blockListRow = rootView.findViewById(R.id.g_settings_block_list_RL);
		blockListRow.setOnClickListener(this);


	}

	/**
	 * Opens a number picker dialog for either the notification expiry (true) or the offline
	 * message expiry (false); prefs must already be set by initViews.
	 */
	private void showExpireTimeDialog(final boolean isNotificationTimer) {

		final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogBack);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.write_num_picker_dialog_layout);
		final CustomNumberPickerView numPicker = dialog.findViewById(R.id.write_custom_num_picker_view);
		TextView cancel = dialog.findViewById(R.id.write_time_cancel);
		TextView done = dialog.findViewById(R.id.write_time_done);
		RelativeLayout mainRelativeLayout = dialog.findViewById(R.id.relative_dialog_main);
		// Tapping the dialog's outer layout closes it, as the cancel button does.
		mainRelativeLayout.setOnClickListener(new DialogDismissListener(this, dialog));
		// The picker starts at the stored value: nexpiretime defaulting to 7 for notifications,
		// pref_def_feed_exp_tm defaulting to 0 for offline messages.
		if (isNotificationTimer){
			numPicker.setSelectionNumber(prefs.getInt("nexpiretime", 7));
		}else {
			numPicker.setSelectionNumber(LiveSharedPrefs.getInt("pref_def_feed_exp_tm", 0));
		}
		cancel.setOnClickListener(new DismissDialogListener(this, dialog));
		// The done handler receives the picker, the timer kind and the dialog so it can read the
		// choice and close the dialog.
		done.setOnClickListener(new ExpireTimeClickListener(this, numPicker, isNotificationTimer, dialog));
		dialog.show();
	}

	/**
	 * Reloads both expiry values and writes them as text; package-visible so other classes can
	 * refresh the labels.
	 */
	final void updateExpireTimeTexts() {
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String nExpireTimeText = "";
		String offLineExpireTimeText = "";
		int nExpireTime = prefs.getInt("nexpiretime", 7);
		int offlineExpireTime = PrefsHelper.getInstance(App.getContext()).getInt("pref_def_feed_exp_tm", 0);
		// Values 1 to 30 become day counts (7 gives "7 Days", 1 gives "1 Day"), 0 or 31 gives
		// "Unlimited Days", and any other value leaves the label empty.
		if (nExpireTime >= 1 && nExpireTime < 31) {
			nExpireTimeText = nExpireTime > 1 ? (nExpireTime + " Days") : (nExpireTime + " Day");
		} else if (nExpireTime == 0 || nExpireTime == 31) {
			nExpireTimeText = "Unlimited Days";
		}
		if (offlineExpireTime >= 1 && offlineExpireTime < 31) {
			offLineExpireTimeText = offlineExpireTime > 1 ? (offlineExpireTime + " Days") : (offlineExpireTime + " Day");
		} else if (offlineExpireTime == 0 || offlineExpireTime == 31) {
			offLineExpireTimeText = "Unlimited Days";
		}
		notificationExpireTimeText.setText(nExpireTimeText);
		offlineMessagesExpireTimeText.setText(offLineExpireTimeText);

	}

	/**
	 * Maps each stored privacy level to its label: 1 is "show all", 2 "only friends", 3 "only me";
	 * each key defaults to 1, and any other value leaves the label unchanged.
	 */
	private void updatePrivacyTexts() {
		int prPhotoValue = PrefsHelper.getInstance(App.getContext()).getInt("sharephoto", 1);
		if (prPhotoValue == 1) {
			profileImgPrivacyText.setText("show all");
		} else if (prPhotoValue == 2) {
			profileImgPrivacyText.setText("only friends");
		} else if (prPhotoValue == 3) {
			profileImgPrivacyText.setText("only me");
		}
		int prMobileValue = PrefsHelper.getInstance(App.getContext()).getInt("sharemobile", 1);
		if (prMobileValue == 1) {
			phoneNoPrivacyText.setText("show all");
		} else if (prMobileValue == 2) {
			phoneNoPrivacyText.setText("only friends");
		} else if (prMobileValue == 3) {
			phoneNoPrivacyText.setText("only me");
		}
		int prEmailValue = PrefsHelper.getInstance(App.getContext()).getInt("shareemial", 1);
		if (prEmailValue == 1) {
			emailPrivacyText.setText("show all");
		} else if (prEmailValue == 2) {
			emailPrivacyText.setText("only friends");
		} else if (prEmailValue == 3) {
			emailPrivacyText.setText("only me");
		}
		int prBirthdayValue = PrefsHelper.getInstance(App.getContext()).getInt("sharebirthday", 1);
		if (prBirthdayValue == 1) {
			birthdayPrivacyText.setText("show all");
		} else if (prBirthdayValue == 2) {
			birthdayPrivacyText.setText("only friends");
		} else if (prBirthdayValue == 3) {
			birthdayPrivacyText.setText("only me");
		}
		int coverImageValue = PrefsHelper.getInstance(App.getContext()).getInt("sharecoverimage", 1);
		if (coverImageValue == 1) {
			coverImgPrivacyText.setText("show all");
		} else if (coverImageValue == 2) {
			coverImgPrivacyText.setText("only friends");
		} else if (coverImageValue == 3) {
			coverImgPrivacyText.setText("only me");
		}
	}

	/**
	 * Dispatches row clicks by view id; ids without a case are ignored.
	 */
	@Override
	public void onClick(View v) {
		Intent fintent;
		switch (v.getId()) {
			case R.id.linear_network_info_row:
				startActivity(new Intent(getActivity(), NetworkUsageActivity.class));
				break;
			case R.id.g_settings_language_container:
				startActivity(new Intent(getActivity(), LanguageSelectionActivity.class).putExtra(LanguageSelectionActivity.EXTRA_LOGGEDIN_USER, true));
				break;
			case R.id.troubleshoot_relative:
				fintent = new Intent(getActivity(), TroubleshootActivity.class);
				startActivity(fintent);
				break;
			case R.id.push_register_relative:
				// The FCM token is fetched only for a logged-in user, but the confirmation dialog
				// is shown in both cases.
				if (UserHelper.isLoogedIn()) {
					FcmHelper.getFCMToken();
				}
				DialogHelper.showDialogWithSingleBtnNoTitle(getActivity(),
						getString(R.string.g_settings_re_register_txt),
						getString(R.string.ok),
						new ReRegisterOkListener(this), false);
				break;
			case R.id.battery_optimization:
				// Shows a toast only when the app is already exempt from battery optimization.
				if (PermissionHelper.ignoringBatteryOptimizations(getActivity())) {
					Toast.makeText(getActivity(), "Already ignore optimized", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.power_saving:
				DeviceActionManager.doAction(getContext(), DeviceAction.ACTION_POWERSAVING);
				break;
			case R.id.priority_notification:
				DeviceActionManager.doAction(getContext(), DeviceAction.ACTION_NOTIFICATIONS);
				break;
			case R.id.auto_start_app:
				DeviceActionManager.doAction(getContext(), DeviceAction.ACTION_AUTOSTART);
				break;
			case R.id.notification_expire_time:
				// Both expiry dialogs open only when CommonUtils reports an API level of 11 or
				// higher.
				if (CommonUtils.getApiLevel() >= 11) {
					showExpireTimeDialog(true);
				}
				break;
			case R.id.offline_messages_expire_time:
				if (CommonUtils.getApiLevel() >= 11) {
					showExpireTimeDialog(false);
				}
				break;
			case R.id.close_account:
				CommonUtils.toast(getActivity(), getActivity().getString(R.string.coming_soon));
				break;
			case R.id.divert_call:
				startDivertCall();
				break;
			case R.id.cancel_divert_call:
				// Cancelling a divert sends an id of 0, while a chosen divert sends the id
				// returned in onActivityResult.
				PacketRequests.sendDivertRequest(0L);
				break;

		}
	}


	private void startDivertCall() {
	}

	/**
	 * Plays the slide-back animation, then, when result data is present, reads call_diver_id,
	 * shows it in a toast and sends it as the divert request.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity().overridePendingTransition(R.anim.slide_in_left_activity, R.anim.slide_out_right_activity);
		if (data != null) {
			divertCallId = data.getExtras().getLong("call_diver_id");
			Toast.makeText(getActivity().getApplicationContext(), divertCallId + "", Toast.LENGTH_SHORT).show();
			PacketRequests.sendDivertRequest(divertCallId);
		}
	}

	@Override
	public void onLocalDataReceived(int dataAction, Object dataObject) {
	}

	@Override
	public void onResume() {
        // The language label is refreshed on every resume so a change made in
        // LanguageSelectionActivity shows when the user returns.
        updateLanguageName();
		super.onResume();
		// An expired session or an empty session id sends the user to HomeActivity with CLEAR_TOP
		// and finishes this activity.
		if (AppPrefs.isSessionExpire() || AppPrefs.getSessionId().length() < 1) {
			// Any exception from the restart, such as no attached activity, is swallowed and the
			// refreshes below still run.
			try {
				Intent intent = new Intent(getActivity().getApplicationContext(), HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				getActivity().finish();
			} catch (Exception e) {
			}

		}
		// Privacy and expiry labels are re-read on each resume because they can change while the
		// screen is hidden.
		updatePrivacyTexts();
		updateExpireTimeTexts();

	}


	@Override
	public void onReceivedMessage(final HeaderAttributes headerAttributes) {
		// Parses the JSON body and acts by action code; view and pref changes are posted with
		// runOnUiThread, and any exception, such as a missing key read with getBoolean or getInt,
		// is logged and the packet dropped.
		try {
			JSONObject jobject = headerAttributes.getJsonObject();

			int action = headerAttributes.getAction();
			// Codes 172, 74, 25 and 28 are below 200; 216 and 507 are handled in the else branch.
			if (action < 200) {

				if (action == 172) {
					boolean isBlockListReceived = jobject.getBoolean(RequestKeys.success);

					if (isBlockListReceived) {
					} else {

						// A failed block list reply carrying an mg field posts a runnable to the
						// UI thread.
						if (jobject.has("mg")) {

							getActivity().runOnUiThread(new EmptyRunnable(this));
						}

					}
				} else if (action == 74) {
					boolean prCallValue = jobject.getBoolean(RequestKeys.success);
					// Action 74 reports whether privacy settings were saved; success posts a
					// confirmation toast to the UI thread.
					if (prCallValue) {
						getActivity().runOnUiThread(new PrivacySavedToastRunnable(this));
					} else {

						Toast.makeText(getActivity().getApplicationContext(), "Privacy settings does not saved.Please try again", Toast.LENGTH_SHORT).show();
					}
				} else if (action == 25) {
					// Action 25 replies are matched to clientPacketId; on success ExpireTimeSaver
					// runs, on failure RequestFailedRunnable shows a toast.
					if (headerAttributes.getClientPacketID().equals(clientPacketId)) {
						boolean success = jobject.getBoolean(RequestKeys.success);
						if (success) {
							getActivity().runOnUiThread(new ExpireTimeSaver(this));
						} else {
							getActivity().runOnUiThread(new RequestFailedRunnable(this));
						}
					}
				} else if (action == 28) {
					boolean liveChatAccess;
					// liveNotificationEnabled is updated before LiveNotificationRunnable is posted
					// because that runnable reads the field; gblClAcs is passed to it as a flag,
					// and a reply without lnt keeps the previous value.
					if (jobject.optBoolean(RequestKeys.success)) {
						liveChatAccess = jobject.optBoolean("gblClAcs");
						if (jobject.has("lnt")) {
							liveNotificationEnabled = jobject.getInt("lnt") == 1;
						}
						getActivity().runOnUiThread(new LiveNotificationRunnable(this, liveChatAccess));
					}
				}
			} else {
				// A successful action 216 reply for setting 16, the id onCheckedChanged sends for
				// the live notification switch, applies sv (1 means on) through
				// LiveNotificationSaver.
				if (action == 216) {
					boolean success = jobject.getBoolean(RequestKeys.success);
					if (success && jobject.has("sn")) {
						int settingName = jobject.getInt("sn");
						if (settingName == 16) {
							final boolean settingValue = jobject.getInt("sv") == 1;
							getActivity().runOnUiThread(new LiveNotificationSaver(this, settingValue));
						}
					}
				}
				if (action == 507) {
					boolean success = jobject.optBoolean(RequestKeys.success);
					// Only successful action 507 replies for setting 15 are applied, passing the
					// tglV value to InvertedToggleRunnable.
					if (success && jobject.optInt("sn") == 15) {
						final boolean toggleVal = jobject.optBoolean("tglV");
						getActivity().runOnUiThread(new InvertedToggleRunnable(this, toggleVal));
					}
				}
			}


		} catch (Exception e) {
			// Parsing and handling errors from any action end here and are only logged.
			DebugLog.errorLog("SettingActivity", e.toString());
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean flag) {
		// isPressed is true only for user touches, so setChecked calls from initViews or the
		// Runnable helpers do not write prefs or send requests.
		if (v.isPressed()) {
			switch (v.getId()){
				case R.id.chk_turn_off_vibration:
					LiveSharedPrefs.putBoolean("turnoffvibration", flag);
					break;
				// The sound and vibration switches also delete the IM notification channel before
				// saving, unlike the matching checkboxes.
				case R.id.switch_view_turn_off_vibration:
					deleteImSoundChannel();
					LiveSharedPrefs.putBoolean("turnoffvibration", flag);
					break;
				case R.id.switch_view_turn_off_sound:
					deleteImSoundChannel();
					LiveSharedPrefs.putBoolean("turnoffsound", flag);
					break;
				case R.id.im_sound_on:
					LiveSharedPrefs.putBoolean("check_im_sound_on", flag);
					break;
				// The IM sound switch writes the same value to both turnoffsound and
				// check_im_sound_on.
				case R.id.switch_view_im_sound: {
					deleteImSoundChannel();
					LiveSharedPrefs.putBoolean("turnoffsound", flag);
					LiveSharedPrefs.putBoolean("check_im_sound_on", flag);
					break;
				}
				case R.id.switch_view_save_media_to_galery: {
					LiveSharedPrefs.putBoolean("prefsaveimggal", flag);
					break;
				}

				case R.id.switch_view_auto_download: {
					LiveSharedPrefs.putBoolean("prefautodownload", flag);
					break;
				}
				case R.id.switch_view_msg_popup:
					LiveSharedPrefs.putBoolean("message_pop_up", flag);
					break;
				// The live notification switch is sent to the server as toggle setting 16 with
				// value 1 for on and 0 for off; the result returns as action 216.
				case R.id.switch_view_live_notification:
					if(flag){
						PacketRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(logTag,16,1);

					}else {
						PacketRequests.sendACTION_UPDATE_TOGGLE_SETTINGS(logTag,16,0);
					}
					break;
			}
		}
	}

	/**
	 * On Android 8.0 and later a notification channel keeps its sound and vibration once created,
	 * so the channel with the id from notification_channel_id is deleted; a changed choice can
	 * only apply when a channel with that id is created again.
	 */
	private void deleteImSoundChannel() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
			String channelId=  getActivity().getResources().getString(R.string.notification_channel_id);
			notificationManager.deleteNotificationChannel(channelId);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 3: {
				// grantResults can be empty when the permission request is interrupted, so it is
				// checked before its first entry is read.
				if (grantResults != null && grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						new ContactsSyncTask().execute();
					} else {
						Toast.makeText(getActivity(), getString(R.string.contacts_permi_denied), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		}
	}

	/**
	 * Started from onRequestPermissionsResult when the contacts permission (request code 3) is
	 * granted.
	 */
	private class ContactsSyncTask extends AsyncTask<Void, Void, Void> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}


	/**
	 * Records visibility in isVisibleToUser, which onCreateView resets to false and onInvisible
	 * clears.
	 */
	@Override
	protected void onVisible() {
		isVisibleToUser = true;

	}

	@Override
	protected void onInvisible() {
		isVisibleToUser = false;
	}
}
