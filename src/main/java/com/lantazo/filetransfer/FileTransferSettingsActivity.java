/*
 * Shows the file-transfer settings screen: two switches kept in the default SharedPreferences, the
 * user's name and id, a storage label, and menu rows for statistics, history deletion and two
 * entries that only show a coming-soon toast. onCreate finds the switches, registers their
 * listeners and restores their saved states, then fills the name, toolbar and menu rows. Switch
 * changes are written back under the same keys loadPreferences reads. The delete-history row
 * either opens FileTransferHistoryActivity or, when the stored history list is empty, shows a
 * dialog instead.
 */
package com.lantazo.filetransfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.datamodel.UserProfile;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.widgets.CircleImageView;

import java.util.List;

public class FileTransferSettingsActivity extends AppCompatActivity 
                                          implements View.OnClickListener,
                                                     CompoundButton.OnCheckedChangeListener{
	private CircleImageView profilePhoto;	
	private Switch settingsConfirmSwitch;
	private Switch settingsWifiSwitch;
	private RelativeLayout vaultLayout, recentlyAddedLayout, 
                          statisticsLayout, storageLocLayout;

	private RelativeLayout noImageLayout, confirmLayout;
	private TextView hiddenNameText;

	private TextView userIdText, deviceNameText, storageLocText;
	private Activity activity;

	private RelativeLayout deleteHistoryLayout;
	private String logTag = "FileTransferSettingsActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_transfer_settings_layout);
		// Kept as the context for intents, toasts, the dialog and preference edits.
		activity = this;

		noImageLayout = findViewById(R.id.no_image_layout_first_hreader);
		hiddenNameText = findViewById(R.id.text_view_name_hidden_first_hreader);	
		
		settingsConfirmSwitch = findViewById(R.id.settings_confirm_switch);
		// The listeners are attached before loadPreferences runs, so restoring a saved true state
		// fires onCheckedChanged, which writes the same value back.
		settingsConfirmSwitch.setOnCheckedChangeListener(this);
		settingsWifiSwitch = findViewById(R.id.settings_wifimode_switch);
		settingsWifiSwitch.setOnCheckedChangeListener(this);

		// Must follow the two findViewById calls above, because loadPreferences calls setChecked
		// on both switches.
		loadPreferences();

		profilePhoto = findViewById(R.id.settings_profile_photo);
		userIdText = findViewById(R.id.settings_user_id);
		deviceNameText = findViewById(R.id.settings_device_name);

		String userFullName = UserHelper.getUserFullName();
		// If no full name is available, the device name view keeps its layout text.
		if (null != userFullName){
			deviceNameText.setText(userFullName);
		}

		setupToolbar();
		setupMenuItems();
		initOptions();
	}

	private void loadPreferences(){
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(App.getContext());
		// Missing keys default to false, so both switches start off on first run.
		boolean enabled = sharedPref.getBoolean("settings_confirm_check", false);
		settingsConfirmSwitch.setChecked(enabled);
		
		enabled = sharedPref.getBoolean("settings_prefer_wifi_mode", false);
		settingsWifiSwitch.setChecked(enabled);
	}
	
	private void setupToolbar() {	
		View header = findViewById(R.id.toolbar);
		View backBtn = header.findViewById(
				R.id.actionBar_backBtn);
		backBtn.setOnClickListener(new FileTransferSettingsBackListener(this));

		TextView titleView = header.findViewById(R.id.actionbar_title);
		titleView.setText(App.getContext().getResources().getString(R.string.my_settings));
	}
	
	private void setupMenuItems() {		

		storageLocLayout = findViewById(R.id.settings_storage_loc);
		storageLocLayout.setOnClickListener(this);

		confirmLayout = findViewById(R.id.settings_confirmation);
		confirmLayout.setOnClickListener(this);
		deleteHistoryLayout = findViewById(R.id.settings_delete_history);
		deleteHistoryLayout.setOnClickListener(this);
		recentlyAddedLayout = findViewById(R.id.settings_recently_added);
		recentlyAddedLayout.setOnClickListener(this);
		statisticsLayout = findViewById(R.id.settings_statistics);
		statisticsLayout.setOnClickListener(this);
		vaultLayout = findViewById(R.id.settings_file_transfer_vault);
		vaultLayout.setOnClickListener(this);
		
		storageLocText = findViewById(R.id.tv_storage_loc);
		// Fixed label; it is not built from the real storage directory.
		storageLocText.setText("/Internal storage/ringID_Itransfer");

		// Relies on userIdText having been found in onCreate before setupMenuItems runs; reversing
		// that order would throw NullPointerException here.
		userIdText.setText(" : "+getUserFormattedId());
	}

	/**
	 * Builds a UserProfile, sets its id and keeps no reference to it, then returns the same fixed
	 * string on every call.
	 */
	public String getUserFormattedId(){
		new UserProfile().setUserId("1000001");
		return  "1000001";
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
								 boolean isChecked) {
		// Each branch writes under the key that loadPreferences reads, so the two must stay
		// identical. apply() updates memory at once and writes to disk in the background.
		switch(buttonView.getId()) {
			case R.id.settings_confirm_switch: {
				DebugLog.debugLog(logTag, "settings_confirm_switch = "+isChecked);
				SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(activity).edit();
				settings.putBoolean("settings_confirm_check", isChecked);
				settings.apply();
				break;
			}
			case R.id.settings_wifimode_switch: {
				DebugLog.debugLog(logTag, "settings_wifimode_switch = "+isChecked);
				SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(activity).edit();
				settings.putBoolean("settings_prefer_wifi_mode", isChecked);
				settings.apply();
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.settings_statistics:
				Intent statActivityIntent = new Intent(activity, FileTransferStatisticsActivity.class);
				statActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Uses request code 1; onActivityResult only hands results to the superclass.
				startActivityForResult(statActivityIntent, 1);
				overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
				break;
			case R.id.settings_recently_added:
				Toast.makeText(activity, getResources().getString(R.string.coming_soon),
						Toast.LENGTH_SHORT).show();
				break;
			case R.id.settings_file_transfer_vault:
				Toast.makeText(activity, getResources().getString(R.string.coming_soon),
						Toast.LENGTH_SHORT).show();
				break;
			case R.id.settings_delete_history:
				List<FileMessage> fileHistoryList =  new FileTransferDbHandler(activity).getAllFiles();

				// The dialog appears only for a non-null, empty list, and a null list falls to the
				// else branch and opens the history screen. For example, zero rows shows the
				// dialog and three rows open FileTransferHistoryActivity.
				if(null != fileHistoryList && fileHistoryList.size() <= 0){
					showDeleteHistoryDialog();
				}else{
					Intent intent = new Intent(this, FileTransferHistoryActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// The extra key keeps the spelling file_transfer_histroy_screen, which the
					// receiving screen must match; the value passed is 2.
					intent.putExtra("file_transfer_histroy_screen", 2);
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_in_right_activity,
							R.anim.slide_out_left_activity);
				}
				break;
		}
	}

	/**
	 * The dialog can be dismissed with back or a touch outside; its positive button runs
	 * FileTransferSettingsDialogListener.
	 */
	private void showDeleteHistoryDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    	alert.setTitle(getResources().getString(R.string.file_transfer_title)).setCancelable(true)
    		  .setMessage(getResources().getString(R.string.settings_no_history_to_delete))
    		  .setPositiveButton(android.R.string.yes, new FileTransferSettingsDialogListener(this));
    	AlertDialog dialog = alert.create();
    	dialog.setCanceledOnTouchOutside(true);
        dialog.show();
	}

	private void initOptions() {

	}
}
