/*
 * Lets the user send a gift from the wallet to another user, either a gift product picked from a
 * three-column grid or a coin bundle picked from the bottom sheet. onCreate registers for three
 * packet actions, shows cached gifts, and requests the wallet info and the gift bundle list.
 * onReceivedMessage parses the replies and applies them through runnables on the UI thread.
 * Sending checks the coin balance, stores the request's client packet id in pendingRequestId, and
 * starts the timer and a progress dialog. Only a reply carrying that id is handled, and while the
 * id is non-empty, new sends and selections are blocked; without a receiver id, the send button
 * first opens ReferrerSearchActivity.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.utils.DialogUtils;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.profile.ui.ProfileIntentKeys;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.adapter.GiveGiftAdapter;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.wallet.model.PaymentBundle;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.wallet.ui.DonationBundleSheet;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiveGiftActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener, GiveGiftAdapter.GiftSelectionListener,
		DonationBundleSheet.OnBundleSelectedListener {

	private ImageView backButton;

	private TextView titleView;
	private TextView sendGiftButton;

	TextView myCoinView, giftCoinView;
	private RecyclerView giftRecyclerView;

	private ArrayList<PaymentBundle> giftBundles;
	private PaymentBundle selectedBundle;
	private GiveGiftAdapter giftAdapter;
	LiveGiftProductDto selectedGift;
	CountDownTimer timer;
	private ProgressDialog progressDialog;
	/**
	 * startActivityWithoutUserId sets this to 2, and it is 0 when the extra is missing.
	 */
	private int workId = 0;
	long receiverId = 0L;
	/**
	 * When this is 0, a successful send sets it to the receiver's id.
	 */
	private long initialUserId = 0L;

	long myTotalCoin = 0L;
	/**
	 * Gift prices and bundle prices are checked against this balance.
	 */
	long myCoinBalance = 0L;
	long bonusCoins = 0L;

	String receiverName = "";
	private boolean responseReceived = false;
	/**
	 * Set when the bundle list is asked for before the wallet info or the bundles exist, so that
	 * addBundles can call showBundleList again.
	 */
	private boolean pendingBundleList = false;
	/**
	 * Client packet id of the gift request in flight, empty when there is none. resetSelection is
	 * the only place that clears it.
	 */
	String pendingRequestId = "";
	private int[] actionIds = {1026, 1087, 1040};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_give_gift);
		readIntentExtras();
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
		initActionBar();
		initViews();
		requestGiftData();
		checkOtpVerification();

		// Created last in onCreate. Showing the dialog does not check for null, so
		// toggleProgressDialog can only show it after onCreate has finished.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
	}

	private void readIntentExtras() {
		workId = getIntent().getIntExtra("ext_work_id", 0);
		receiverId = getIntent().getLongExtra(ProfileIntentKeys.EXTRA_USER_ID, 0);
		initialUserId = getIntent().getLongExtra(ProfileIntentKeys.EXTRA_PROFILE_ID, 0);
		receiverName = getIntent().getStringExtra(ProfileIntentKeys.EXTRA_NAME);
		if (TextUtils.isEmpty(receiverName)) {
			receiverName = "";
		}
	}

	private void initViews() {
		myCoinView = findViewById(R.id.my_coin_tv);
		giftCoinView = findViewById(R.id.gift_coin_tv);

		giftRecyclerView = findViewById(R.id.give_gift_recycler_view);
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		giftRecyclerView.setLayoutManager(layoutManager);
		giftAdapter = new GiveGiftAdapter(this, this);
		giftRecyclerView.setAdapter(giftAdapter);
		// Started each time a gift request is sent and cancelled in onDestroy.
		timer = new GiftCountDownTimer(this, 15 * 1000, 5000);
	}

	final void toggleProgressDialog(final String message, final boolean isToShow) {
		if (isToShow) {
			progressDialog.setMessage(message);
			progressDialog.show();
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	private void initActionBar() {
		backButton = findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(this);
		titleView = findViewById(R.id.actionbar_title);
		titleView.setText(R.string.send_gift_title);
		sendGiftButton = findViewById(R.id.send_gift_button);
		sendGiftButton.setOnClickListener(this);
	}

	private void requestGiftData() {
		if (!NetworkUtils.isConnectedToInternet(this)) {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!responseReceived) {
			WalletRequests.sendWalletInfoRequest();
		}
		// Cached gifts fill the grid before any reply, so the grid is not empty while the bundle
		// list loads.
		loadOfflineGifts();
		WalletRequests.sendRequestForGiftBundleList();
	}

	private void checkOtpVerification() {
		final int isVerified = WalletOtpState.isOTPVerified();

		if (isVerified == 2) {
			WalletDialogs.showMobileVerificationDialog(this, true);
		} else if (isVerified == 1) {
			WalletDialogs.showOTPVerificationDialog(this, null, 1002, true);
		}
	}

	@Override
	public void showBundleList() {
		// Like the donation amount tap, a missing wallet info or bundle list defers the sheet
		// through pendingBundleList. While a send is pending, the sheet is not shown at all.
		if (!responseReceived || giftBundles == null) {
			pendingBundleList = true;
			requestGiftData();
		} else {
			if (TextUtils.isEmpty(pendingRequestId)) {
				final ArrayList<PaymentBundle> copy = new ArrayList<>();
				copy.addAll(giftBundles);
				try {
					DonationBundleSheet.showDialog(getSupportFragmentManager(), copy, this);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onItemClick(LiveGiftProductDto gift) {
		if (gift != null) {
			// Only product type 1 is checked against the balance here, and the adapter is notified
			// before the dialog appears. Other types pass straight on to the selection.
			if (gift.getProductTypeId() == 1) {
				if (gift.getPriceCoinQuantity() > myCoinBalance) {
					giftAdapter.notifyAdapterForGiftItem();
					showInsufficientCoinDialog();
					return;
				}
			}
			// A selection made while a send is pending is ignored, so the gift being sent cannot
			// change.
			if (TextUtils.isEmpty(pendingRequestId)) {
				this.selectedGift = gift;
				if (!sendGiftButton.isEnabled()) {
					sendGiftButton.setEnabled(true);
				}
			}
		}
	}

	@Override
	public void onDonationBundleSelected(PaymentBundle paymentBundleDTO, int position) {
		// A bundle above the balance is refused. Otherwise the bundle's id and amount go to the
		// adapter.
		if (paymentBundleDTO != null && paymentBundleDTO.getAmount() > myCoinBalance) {
			showInsufficientCoinDialog();
		} else {
			selectedBundle = paymentBundleDTO;
			giftAdapter.notifyAdapterForBundleGift(selectedBundle.getBundleId(), selectedBundle.getAmount());
		}
	}

	private void showInsufficientCoinDialog() {
		new DialogUtils().getNotEnoughCoinAlert(this, getResources().getString(R.string.not_enough_coin), myCoinBalance, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_back_selectionIV: {
				finish();
			}
			break;
			case R.id.send_gift_button: {
				if (!NetworkUtils.isConnectedToInternet(this)) {
					Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
					return;
				}
				// With no receiver from the intent, a search screen picks one with request code 3,
				// and the send happens in onActivityResult.
				if (receiverId == 0) {
					// no receiver yet: let the user pick one first
					Intent intent = new Intent(this, ReferrerSearchActivity.class);
					intent.putExtra("USER_SEARCH_ONLY", true);
					if (receiverId > 0) {
						intent.putExtra("MY_REFERRER_UTID_SEARCH", "" + receiverId);
					}
					startActivityForResult(intent, 3);
				} else {
					// Pressing again while a request is pending sends nothing.
					if (!TextUtils.isEmpty(pendingRequestId)) {
						return;
					}
					if (selectedGift.getPriceCoinQuantity() > myCoinBalance) {
						showInsufficientCoinDialog();
						return;
					}
					// onReceivedMessage matches the send reply against this returned id. The timer
					// and the progress dialog start only after the id is stored.
					pendingRequestId = WalletRequests.sendGiftRequest(receiverId, selectedGift.getProductId(), 1, selectedGift.getProductTypeId(), 2);
					timer.start();
					toggleProgressDialog(getResources().getString(R.string.processing), true);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			DebugLog.debugLog("GiveGiftActivity", "onActivityResult " + requestCode + " " + resultCode);
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 1002:
					case 1001: {
						if (data != null) {
							final boolean isVerified = data.getBooleanExtra("returnISVerified", false);
							if (!isVerified) {
								finish();
							}
						}
					}
					break;
					case 3: {
						// Request code 3 needs a gift already selected. The chosen profile becomes
						// the receiver before the balance check, so a refused send still keeps it
						// for the next press of send.
						if (data != null && selectedGift != null) {
							UserProfile selectedProfile = (UserProfile) data.getSerializableExtra("USER_SEARCH_PROFILE");
							if (selectedProfile != null) {
								receiverId = selectedProfile.getUserID();
								receiverName = selectedProfile.getFullName();
								if (selectedGift.getPriceCoinQuantity() > myCoinBalance) {
									showInsufficientCoinDialog();
									return;
								}
								pendingRequestId = WalletRequests.sendGiftRequest(
										selectedProfile.getUserID(),
										selectedGift.getProductId(),
										1,
										selectedGift.getProductTypeId(),
										2);
								timer.start();
								toggleProgressDialog(getResources().getString(R.string.processing), true);
							}
						}
					}
					break;
				}
			} else if (resultCode == RESULT_CANCELED) {
				switch (requestCode) {
					case 1002:
					case 1001: {
						finish();
					}
					break;
				}
			}
		} catch (Exception e) {

		}
	}

	private void loadOfflineGifts() {
		giftAdapter.setAdapterData(LiveUtils.GiftCache.getOffLineGiftProducts());
	}

	/**
	 * Merges incoming bundles without duplicates by equals and sorts them with AmountComparator.
	 * If the list was asked for early, it then reopens it through showBundleList.
	 */
	final void addBundles(ArrayList<PaymentBundle> list) {
		if (giftBundles == null) {
			giftBundles = new ArrayList<>();
		}
		for (PaymentBundle bundle : list) {
			if (!giftBundles.contains(bundle)) {
				giftBundles.add(bundle);
			}
		}
		Collections.sort(giftBundles, new PaymentBundle.AmountComparator());
		if (pendingBundleList) {
			pendingBundleList = false;
			showBundleList();
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object data) {

	}

	@Override
	public void onReceivedMessage(HeaderAttributes packet) {
		try {
			final JSONObject jsonObject = packet.getJsonObject();
			final int action = packet.getAction();
			final boolean isSuccess = jsonObject.optBoolean(RequestKeys.success, false);
			switch (action) {
				case 1026: {
					if (isSuccess) {
						responseReceived = true;
						JSONObject walletInfo = jsonObject.getJSONObject(RequestKeys.info);
						myCoinBalance = walletInfo.optInt(RequestKeys.totalCoin);
						bonusCoins = walletInfo.optInt(RequestKeys.giftCoin);
						myTotalCoin = walletInfo.optLong(RequestKeys.myCoinAlt, 0);
						runOnUiThread(new GiftAmountUpdater(this));
					}
				}
				break;
				case 1040: {
					final String clientPktId = packet.getClientPacketID();
					// Only the reply to the pending send is handled. Replies with any other client
					// packet id are ignored.
					if (clientPktId.equals(pendingRequestId)) {
						if (isSuccess) {
							if (jsonObject.has(RequestKeys.info)) {
								JSONObject jaktInfo = jsonObject.optJSONObject(RequestKeys.info);
								myTotalCoin = jaktInfo.optLong(RequestKeys.myCoinAlt, 0);
								// The first successful send fills initialUserId from the current
								// receiver, and later sends leave it unchanged.
								if (initialUserId == 0) {
									initialUserId = receiverId;
								}
								runOnUiThread(new GiftConfirmRunnable(this));
							}
						} else {

							// A failed send passes the whole reply to the handler on the UI
							// thread.
							runOnUiThread(new GiveGiftResponseHandler(this, jsonObject));

						}
					}
				}
				break;
				case 1087: {
					if (isSuccess) {
						// Despite its name, this list holds gift coin bundles read from
						// giftCoinBundleList.
						final ArrayList<PaymentBundle> donationBundles = new ArrayList<>();
						final JSONArray array = jsonObject.getJSONArray("giftCoinBundleList");
						for (int i = 0; i < array.length(); i++) {
							final JSONObject donation = array.getJSONObject(i);
							final PaymentBundle bundle = new PaymentBundle();
							bundle.setBundleId(donation.getInt("giftCoinBundleId"));
							bundle.setAmount(donation.getLong("amount"));
							donationBundles.add(bundle);
						}
						runOnUiThread(new GiftListRunnable(this, donationBundles));
					} else if (jsonObject.optInt("rc", 0) == 7001) {
						final String message = jsonObject.optString("mg", "");
						runOnUiThread(new GiftErrorRunnable(this, message));
					}
				}
				break;
			}
		} catch (Exception e) {
			DebugLog.printStackTrace("GiveGiftActivity", e);
		}
	}

	/**
	 * Clears the pending id and both selections, disables send and resets the grid, so a new gift
	 * can be chosen and sent.
	 */
	final void resetSelection() {
		pendingRequestId = "";
		selectedGift = null;
		selectedBundle = null;
		sendGiftButton.setEnabled(false);
		giftAdapter.resetAdapterGiftSelection();
	}

	@Override
	protected void onDestroy() {
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
		if (timer != null) {
			timer.cancel();
		}
		// The dialog is dismissed so that no dialog window outlives the activity.
		toggleProgressDialog(null, false);
		super.onDestroy();
	}

	/**
	 * Starts the screen with no user extras, so receiverId is 0 and the first press of send opens
	 * the receiver search.
	 */
	public static void startActivityWithoutUserId(Activity activity) {
		final Intent intent = new Intent(activity, GiveGiftActivity.class);
		intent.putExtra("ext_work_id", 2);
		activity.startActivity(intent);
	}
}
