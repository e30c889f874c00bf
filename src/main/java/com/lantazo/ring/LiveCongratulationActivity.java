/*
 * Confirmation screen shown after a channel page is created. It displays the ring id of the
 * "pageProfile" extra and gives the Done button a LiveCongratulationClickListener. When permission
 * request 7 returns, it starts the live publisher.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantazo.live.R;
import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.profile.UserProfile;

public class LiveCongratulationActivity extends Activity
{
	private TextView ringIdText;
	private Button doneButton;
	private String logTag = "LiveCongratulationActivity";
	int channelType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_congratulation);

		readChannelType();
		bindViews();
	}

	private void readChannelType()
	{
		// Defaults to 0 here, while CreateChannelActivity defaults the same extra to 1.
		channelType = getIntent().getIntExtra("ext_crt_chnl_for", 0);
	}

	private void bindViews()
	{
		// The "pageProfile" extra is required: without it the profile is null and getRingID
		// throws.
		UserProfile profile = (UserProfile) getIntent().getSerializableExtra("pageProfile");

		ringIdText = findViewById(R.id.auth_congrats_name_tv);
		ringIdText.setText("" + profile.getRingID());

		doneButton = findViewById(R.id.auth_congrats_password_done_btn);
		doneButton.setOnClickListener(new LiveCongratulationClickListener(this));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 7) {
			// Both of the first two results must be granted before the publisher starts.
			if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				LivePublisherActivity.startPublisherActivity(this);
			}
		}
	}

	/**
	 * Finishes the caller, so Back does not return to it. createFor is read back by readChannelType.
	 */
	public static void startActivity(Activity context, UserProfile profile, int createFor)
	{
		Intent intent = new Intent(context, LiveCongratulationActivity.class);
		intent.putExtra("pageProfile", profile);
		intent.putExtra("ext_crt_chnl_for", createFor);
		context.startActivity(intent);
		context.finish();
	}
}
