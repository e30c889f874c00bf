/*
 * Shows the user's referrer: name, formatted id, time added and profile image. All of these come
 * from intent extras read in onCreate. The back button in the action bar finishes the activity.
 */
package com.lantazo.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.profile.Profile;
import com.lantazo.ring.App;
import com.lantazo.ring.DateUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.widgets.ProfileImageView;

public class WalletReferrerActivity extends BaseLocaleActivity implements View.OnClickListener {

	public TextView nameView;
	private ImageView backButton;
	private TextView referrerNameView;
	private TextView referrerUidView;
	private ProfileImageView profileImage;
	private TextView addedTimeView;

	private long addedTime;
	private int referrerActions[] = new int[] { 1041 };
	private String referrerName = "", referrerUid = "", referrerProfileImageUrl = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referrer_layout);
		Intent intent = getIntent();
		// Missing string extras leave these fields null, and a missing time defaults to 0.
		referrerName = intent.getStringExtra("MY_REFERRER_NAME");
		referrerUid = intent.getStringExtra("MY_REFERRER_UID");
		referrerProfileImageUrl = intent.getStringExtra("MY_REFERRER_PRO_IMG");
		addedTime = intent.getLongExtra("MY_REFERRER_ADDED_TIME",0L);
		initActionBar();
		initProfileViews();
	}

	public String getUserFormattedId(String utid) {
		// Wraps the id in a new Profile and returns its formatted form. It returns "" when that
		// form is null or empty, so the TextView never gets null.
		Profile profile = new Profile();
		profile.setUserIdentity(utid);
		String fUId = profile.getFormatedUId();
		if (fUId != null && fUId.length() > 0) {
			return fUId;
		}
		return "";
	}


	private void initProfileViews() {
		profileImage = findViewById(R.id.my_ref_pro_img);
		addedTimeView = findViewById(R.id.my_ref_added_time);
		referrerNameView = findViewById(R.id.my_ref_name);
		referrerUidView = findViewById(R.id.my_ref_uid);

		referrerNameView.setText(referrerName);
		referrerUidView.setText(getUserFormattedId(referrerUid));

		String datestr = DateUtils.getProperShowableTime(addedTime);
		DebugLog.debugLog("WalletReferrerActivity","myRefProImg  "+AppPrefs.getImageServerBaseUrl()+" "+referrerProfileImageUrl);
		addedTimeView.setText(datestr);

		// The image URL is the image server base joined with the stored path. The referrer's name
		// and the colour Profile derives from referrerUid are passed along with it.
		ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), profileImage,
				AppPrefs.getImageServerBaseUrl() + referrerProfileImageUrl,
				referrerName, Profile.getProperProfileColor(0L, referrerUid), 0L);

	}

	private void initActionBar() {
		backButton = findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(this);
		nameView = findViewById(R.id.actionbar_title);
		nameView.setText(R.string.wallet_my_referrer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back_selectionIV:
				finish();
				break;
		}
	}
}
