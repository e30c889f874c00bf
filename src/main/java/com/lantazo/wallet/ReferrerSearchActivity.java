/*
 * Hosts a ReferrerSearchFragment for picking a user, set up from intent extras: a referrer id, a
 * search-only flag and an optional title. In search-only mode the activity registers itself as the
 * fragment's selection listener, and a pick stores the profile and finishes through
 * finishWithResult. The back button uses the same path, so RESULT_OK with the profile under
 * "USER_SEARCH_PROFILE" is set only after a pick. The static start always opens search-only mode
 * and waits for a result.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.referral.ReferrerSelectionListener;
import com.lantazo.wallet.ui.ReferrerSearchFragment;

public class ReferrerSearchActivity extends BaseLocaleActivity implements View.OnClickListener , ReferrerSelectionListener
{
	private ImageView backView;
	private TextView titleView;
	/**
	 * getStringExtra returns null when the extra is absent, so this can be null by the time it is
	 * copied into the fragment's arguments.
	 */
	private String referrerUtid="";
	private boolean searchOnly = false;
	private UserProfile selectedReferrer=null;
	private String searchTitle="";
	private static String tag="ReferrerSearchActivity";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_referrer_layout);
		Intent intent = getIntent();
		if (intent != null) {
			referrerUtid = intent.getStringExtra("MY_REFERRER_UTID_SEARCH");
			searchOnly = intent.getBooleanExtra("USER_SEARCH_ONLY", false);
			if (intent.hasExtra("USER_SEARCH_ONLY_TITLE")) {
				searchTitle = intent.getStringExtra("USER_SEARCH_ONLY_TITLE");
			}
		}

		setupViews();
		// After a re-creation the fragment manager has already restored the fragment; re-attaching
		// the listener and returning keeps a second fragment from being added on top.
		Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (existing instanceof ReferrerSearchFragment) {
			if (searchOnly) {
				((ReferrerSearchFragment) existing).setReferrerReturnListener(this);
			}
			return;
		}
		ReferrerSearchFragment searchFragment = new ReferrerSearchFragment();
		Bundle b = new Bundle();
		b.putString("MY_REFERRER_UTID_SEARCH", referrerUtid);
		b.putBoolean("USER_SEARCH_ONLY", searchOnly);
		searchFragment.setArguments(b);

		if (searchOnly) {
			searchFragment.setReferrerReturnListener(this);
		}
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, searchFragment).commit();

	}

	private void setupViews() {
		backView = findViewById(R.id.actionbar_back_selectionIV);
		backView.setOnClickListener(this);

		titleView = findViewById(R.id.actionbar_title);
		// Search-only mode gets the recipient title, otherwise the add-referrer title; a non-empty
		// custom title from the intent overrides either one.
		if(searchOnly){
			titleView.setText(getString(R.string.search_recipeient));
		}
		else {
			titleView.setText(getString(R.string.wallet_add_referrer));

		}
		if(!TextUtils.isEmpty(searchTitle)){
			titleView.setText(searchTitle);
		}

	}
	@Override
	public void onReferrerSelected(UserProfile selectedUser) {
		selectedReferrer=selectedUser;
		finishWithResult();
	}
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.actionbar_back_selectionIV)
		{
			finishWithResult();
		}

	}


	private void finishWithResult(){
		DebugLog.debugLog(tag," setResultDataAndFinish  "+selectedReferrer);
		// Without a pick no result is set, so the caller receives RESULT_CANCELED with null data.
		if (selectedReferrer!= null) {
			Intent i = new Intent();
			i.putExtra("USER_SEARCH_PROFILE",selectedReferrer);
			setResult(RESULT_OK, i);
		}
		finish();
	}
	/**
	 * Always sets search-only to true, so the fragment reports picks back here and the caller's
	 * onActivityResult gets them under requestCode.
	 */
	public static void start(Activity activity, String searchTitle,String referrerUtid,int requestCode) {
		Intent intent = new Intent(activity,ReferrerSearchActivity.class);
		intent.putExtra("USER_SEARCH_ONLY", true);
		intent.putExtra("USER_SEARCH_ONLY_TITLE", searchTitle);
		intent.putExtra("MY_REFERRER_UTID_SEARCH", referrerUtid);

		activity.startActivityForResult(intent,requestCode);

	}
}
