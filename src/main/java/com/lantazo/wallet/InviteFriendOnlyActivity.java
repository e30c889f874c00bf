/*
 * Shows the invite-friend screen with a titled action bar; only the back layout's click does
 * anything (it runs onBackPressed), while the title's click listener is matched by no branch in
 * onClick and results from started activities are dropped.
 */
package com.lantazo.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.live.R;
import com.lantazo.utils.localization.BaseLocaleActivity;

public class InviteFriendOnlyActivity extends BaseLocaleActivity implements View.OnClickListener
{
	private LinearLayout backLayout;
	private TextView titletxt;
	private String logTag = "InviteFriendOnlyActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend_only);
		setupViews();

	}

	private void setupViews()
	{
		titletxt = findViewById(R.id.actvt_feeds_actionbar_title);
		titletxt.setText(getString(R.string.invite_friend));

		titletxt.setOnClickListener(this);

		backLayout = findViewById(R.id.actvt_feeds_actionbar_back_selection_LL);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Every result is dropped without calling super, so nothing started from here gets its result
	 * handled.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.actvt_feeds_actionbar_back_selection_LL)
		{
			onBackPressed();
		}

	}

}
