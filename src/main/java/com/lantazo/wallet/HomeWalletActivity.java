/*
 * Hosts the wallet home screen: sets up a toolbar with a working back button, a hidden history
 * button and a hidden search icon, then places a CashWalletFragment in the fragment container.
 * Results for request codes 1001 and 1002 can close the screen: a cancel always closes it, and an
 * OK result closes it only when its data carries "returnISVerified" as false or leaves it out. The
 * static startActivity opens the screen with a right-to-left transition.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.ui.CashWalletFragment;

public class HomeWalletActivity extends BaseLocaleActivity implements View.OnClickListener {
	
	private ImageView backView;
	public TextView titleView;
	private ImageView moreOptionView;
	private ImageView searchIconView;
	/**
	 * These keys name the intent extras that WalletAccountSummaryActivity writes in its own
	 * startActivity and reads back in setupPager, so both sides must keep using these fields.
	 */
	public static String goldCoinInfoKey = "gold_coin_info";
	public static String coinInfoKey = "coin_info";
	public static String cashInfoKey = "cash_info";
	/**
	 * Assigned only on first creation; after a re-creation the restored fragment is not stored
	 * here, so this field stays null.
	 */
	private CashWalletFragment walletFragment;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_home_layout_new);
		setupViews();
		// After a re-creation the fragment manager restores the wallet fragment.
		if (savedInstanceState == null) {
			addWalletFragment();
		}
	}
	
	private void addWalletFragment() {
		walletFragment = new CashWalletFragment();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, walletFragment).commit();
	}
	
	private void setupViews() {
		backView = findViewById(R.id.actionbar_back_selectionIV);
		backView.setOnClickListener(this);
		titleView = findViewById(R.id.actionbar_title);
		titleView.setText(R.string.wallet);
		
		moreOptionView = findViewById(R.id.walletMoreOptionIV);
		// INVISIBLE keeps the icon's space in the layout, and its click listener is set, but
		// onClick only reacts to the back button's id, so tapping it does nothing.
		moreOptionView.setVisibility(View.INVISIBLE);
		moreOptionView.setImageResource(R.drawable.coins_history_icon);
		moreOptionView.setOnClickListener(this);
		
		searchIconView = findViewById(R.id.walletSearchIconIV);
		searchIconView.setVisibility(View.GONE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.debugLog("HomeWalletActivity", "coin fragment onActivityResult -- " + requestCode + " res " + resultCode);
		// The outer switch picks the result code and the inner one the request code; request codes
		// other than 1001 and 1002 are ignored for every result.
		switch (resultCode) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					// verification screens: close the wallet unless verified
					case 1001:
					case 1002:
						// An OK result with no data intent leaves the screen open, just like a
						// verified result.
						if (data != null) {
							boolean is_verified = data.getBooleanExtra("returnISVerified", false);
							DebugLog.debugLog("HomeWalletActivity", "onActivityResult == RETURN_EXTRA_IS_VERIFIED " + is_verified);
							if (!is_verified) {
								finish();
							}
						}
						break;
					default:
						break;
				}
				break;
			case Activity.RESULT_CANCELED:
				switch (requestCode) {
					case 1001:
					case 1002:
						// Cancelling either verification screen always closes the wallet, whatever
						// data came back.
						finish();
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_back_selectionIV) {
			finish();
		}
	}
	
	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, HomeWalletActivity.class);
		// With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
		// instead of stacking a second wallet screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		com.lantazo.utils.ActivityNavUtils.startAnim(activity, intent, 0, com.lantazo.utils.ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
	}
	
}
