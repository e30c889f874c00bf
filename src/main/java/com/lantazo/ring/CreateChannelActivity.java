/*
 * Lets the user name and create a channel. The name field is prefilled with the user's full name,
 * and Done sends a create-channel request, shows progress and schedules CreateChannelRefreshTask
 * five seconds later. From onCreate until onDestroy the screen listens on DataPacketQueueProcessor
 * for action 311. onReceivedMessage resets the pending state on the UI thread, then hands a
 * successful page profile, a page list for code 1215, or an error message to tasks posted with
 * runOnUiThread.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.LogoutActivity;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.PageProfileParser;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONObject;

public class CreateChannelActivity extends AppCompatActivity implements View.OnClickListener, PacketListener
{
	private ProgressDialog progressDialog;
	private EditText channelNameField;
	Button doneButton;
	AlertDialog confirmDialog, errorDialog;
	/**
	 * Set true when a request is sent; showNetworkError clears it.
	 */
	boolean creating = false;
	private TextView switchAccountText;
	/**
	 * The only action this screen subscribes to; the same array is passed to add and remove the
	 * listener.
	 */
	private int[] actionCodes = { 311 };
	/**
	 * Taken from the "ext_crt_chnl_for" extra, defaulting to 1 when the extra is absent.
	 */
	int channelType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_channel);

		getSupportActionBar().setTitle(getString(R.string.activity_create_channel_title));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// Registered before views exist; onDestroy removes it with the same actionCodes.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

		loadChannelType();
		bindViews();
	}

	@Override
	public boolean onSupportNavigateUp()
	{
		onBackPressed();
		return true;
	}

	private void loadChannelType()
	{
		channelType = getIntent().getIntExtra("ext_crt_chnl_for", 1);
	}

	private void bindViews()
	{
		channelNameField = findViewById(R.id.acc_channel_name_ET);
		doneButton = findViewById(R.id.acc_done_BTN);
		switchAccountText = findViewById(R.id.tv_switch_account);

		// The watcher is attached before setText below, so the prefilled name also passes through
		// it.
		channelNameField.addTextChangedListener(new ChannelNameWatcher(CreateChannelActivity.this));
		doneButton.setOnClickListener(this);
		doneButton.setEnabled(false);
		// Hidden when CommonUtils.isAppTypeRingIdPro() is true; otherwise it is shown and routed
		// to onClick.
		if (CommonUtils.isAppTypeRingIdPro()) {
			switchAccountText.setVisibility(View.GONE);
		}else {
			switchAccountText.setVisibility(View.VISIBLE);
			switchAccountText.setOnClickListener(this);
		}
		channelNameField.setText(UserHelper.getUserFullName());
		channelNameField.append("");
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.acc_done_BTN:
			{
				// The name is trimmed, so a name of only spaces is rejected with the
				// acc_provide_channel_name message.
				String channelName = channelNameField.getText().toString().trim();
				if (channelName.length() == 0)
				{
					showMessage("", getApplicationContext().getResources().getString(R.string.acc_provide_channel_name));
					return;
				}

				// The request always passes 3 as its last argument, whatever channelType holds.
				PacketRequests.createChannelRequest("CreateChannelActivity", channelName, 3);
				creating = true;
				showProgress();
				new Handler().postDelayed(new CreateChannelRefreshTask(this),5000);
				break;
			}
			// No break, so control falls into the empty default and nothing more runs.
			case R.id.tv_switch_account:
				LogoutActivity.startLogoutActivity(this,5,"");
			default:
		}
	}

	@Override
	public void onReceivedMessage(HeaderAttributes headerAttributed)
	{
		try
		{
			// Packets with a check byte above 1 are ignored, including their reset task.
			if (headerAttributed.getCheckByte() <= 1)
			{
				// Posted for every accepted packet before its action is examined.
				runOnUiThread(new CreateChannelResetTask(this));
				JSONObject json = headerAttributed.getJsonObject();
				int action = headerAttributed.getAction();
				switch (action)
				{
					case 311:
					{
						if (json.getBoolean(RequestKeys.success))
						{
							// The parsed page profile gets the current user's mobile number and
							// dialing code before PageCreatedTask receives it.
							UserProfile channelProfile = PageProfileParser.getPageProfileFromJson(json.getJSONObject("pDTO"));
							UserProfile userProfile = UserHelper.getUserProfile();
							channelProfile.setMobileNumber(userProfile.getMobileNumber());
							channelProfile.setDialingCode(userProfile.getDialingCode());
							runOnUiThread(new PageCreatedTask(this,channelProfile));
						}
						else
						{
							String message = json.getString("mg");
							// optInt gives 0 when "rc" is missing, which leads to the plain
							// message branch.
							int rc = json.optInt("rc");
							// On failure rc 1215 shows the page list; other codes show the message.
							// pageList stays null when "svc" is absent.
							if(rc==1215){
							    ArrayList<UserProfile> pageList = null;
							    if(json.has("svc")){
							       JSONObject svc = json.getJSONObject("svc");
							       pageList = PageProfileParser.getPageProfileListFromJson(svc);
                                }
								runOnUiThread(new PageListResultTask(this,rc,pageList,message));
							} else {
								showMessage("", message);
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// JSON failures, such as a missing "mg" or "pDTO", end here: they are logged and no
			// dialog is shown.
			DebugLog.printStackTrace("CreateChannelActivity", e);
		}
	}

    @Override
    public void onLocalDataReceived(int action, Object object) {

    }

    @Override
	protected void onDestroy()
	{
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
		dismissProgress();
		super.onDestroy();
	}

	void showMessage(String title, String message)
	{
		// Passes false, so closing this alert does not finish the activity.
		showMessageWithFlag(title, message, false);
	}

	private void showMessageWithFlag(String title, String message, final boolean flagToFinishActivity)
	{
		try
		{
			runOnUiThread(new ShowAlertTask(CreateChannelActivity.this, title, message, flagToFinishActivity));
		}
		catch (Exception e)
		{
			DebugLog.printStackTrace("CreateChannelActivity", e);
		}
	}

	void showPageProfile(String message, UserProfile model) {
		try {
			// Any exception while posting is discarded.
			runOnUiThread(new ShowPageCreatedDialogTask(CreateChannelActivity.this,message,model));

		} catch (Exception ex) {
		}
	}

	private void showProgress()
	{
		// While a dialog is already showing, it is kept. The new dialog cannot be cancelled by the
		// user.
		if (progressDialog == null || !progressDialog.isShowing())
		{
			progressDialog = ProgressDialog.show(this, getString(R.string.authorizing), getString(R.string.please_wait), true, false);
			progressDialog.setIndeterminate(true);
			progressDialog.setIndeterminateDrawable(CreateChannelActivity.this.getResources().getDrawable(R.drawable.ringprogress));
		}
	}

	/**
	 * Nulls the field after dismissing, so later calls, such as the one in onDestroy, do nothing.
	 */
	final void dismissProgress()
	{
		try
		{

			if (progressDialog != null)
			{
				progressDialog.dismiss();
				progressDialog = null;
			}

		}
		catch (Exception ex)
		{
		}
	}

	final void showNetworkError()
	{
		dismissProgress();
		creating = false;
		Toast.makeText(this, R.string.check_network, Toast.LENGTH_LONG).show();
	}

	/**
	 * createFor is read back through the "ext_crt_chnl_for" extra in loadChannelType.
	 */
	public static void startActivity(Activity context, int createFor)
	{
		Intent intent = new Intent(context, CreateChannelActivity.class);
		intent.putExtra("ext_crt_chnl_for", createFor);
		context.startActivity(intent);
	}
}
