/*
 * Lets the user donate wallet coins to the page whose id comes in the intent. onCreate registers
 * for three packet actions and then requests the wallet info and that page's bundle list.
 * onReceivedMessage parses the replies and posts every view change through runOnUiThread. The user
 * taps the amount to open a bundle sheet, onDonationBundleSelected accepts only bundles within the
 * coin balance, and the done button asks for confirmation before donating. The flags
 * responseReceived and donateRequested let an early tap on the amount wait until both the wallet
 * info and the bundles have arrived, and a gateway of type 5 in the bundle reply reveals a layout
 * that opens WalletPurchaseActivity.
 */
package com.lantazo.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.profile.ui.ProfileIntentKeys;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.wallet.model.PaymentBundle;
import com.lantazo.wallet.model.PaymentGateway;
import com.lantazo.wallet.model.WalletCoinParser;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.wallet.ui.DonationBundleSheet;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiveDonationActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener, DonationBundleSheet.OnBundleSelectedListener{

	private ImageView backButton;
	public TextView titleTextView;
	private ImageView moreOptionIcon;

	TextView totalCoinView;
	TextView donateAmountView;
	Button doneButton;
	ProgressBar doneProgress;
	private LinearLayout paypalLayout;
	private PaymentGateway paymentMethod;

	CountDownTimer timer;
	long donationPageId;
	String donationPageName;
	/**
	 * Set by the first successful wallet info reply. Until then requestDonationData sends the
	 * wallet info request again, and a tap on the amount cannot open the bundle sheet.
	 */
	private boolean responseReceived=false;
	/**
	 * Null until the first successful bundle reply arrives. After that addBundles keeps it sorted
	 * and skips bundles it already contains by equals.
	 */
	private ArrayList<PaymentBundle> donationBundles;
	/**
	 * Set when the amount is tapped before the bundles or the wallet info exist, so that
	 * addBundles can repeat the tap once they arrive.
	 */
	private boolean donateRequested=false;
	/**
	 * Only holds a bundle whose amount was within myCoinCount when it was picked. The done button
	 * does nothing while it is null.
	 */
	PaymentBundle selectedBundle;

	/**
	 * Comes from the latest wallet info or donation reply and is 0 until then, so any bundle with
	 * a positive amount picked earlier is refused as insufficient.
	 */
	long myCoinCount=0;

	/**
	 * onDestroy passes the same array to remove the listener, so registration and removal cover
	 * the same actions.
	 */
	private int[] actionIds = {1026, 1081, 1082};

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_give_donation);
		readIntentExtras();
		// The listener is registered before any request is sent, so no reply to
		// requestDonationData can arrive before it.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
		initActionBar();
		initDonateViews();
		requestDonationData();
		checkOtpVerification();
	}

	private void readIntentExtras(){
		// A missing page id reads as 0. Bundle and donation replies whose dnPgId differs from this
		// value are ignored.
		donationPageId=getIntent().getLongExtra(ProfileIntentKeys.EXTRA_PAGE_ID,0);
		donationPageName=getIntent().getStringExtra(ProfileIntentKeys.EXTRA_NAME);
		if(TextUtils.isEmpty(donationPageName)){
			donationPageName="";
		}
	}

	private void initDonateViews(){
		totalCoinView=findViewById(R.id.agd_total_coin_tv);
		donateAmountView=findViewById(R.id.agd_donate_coin_amount_tv);
		doneButton=findViewById(R.id.agd_donate_coin_done_tv);
		doneProgress=findViewById(R.id.agd_donate_coin_done_PB);
		paypalLayout=findViewById(R.id.agd_paypal_LL);

		// myCoinCount is still 0 here, so the amount view shows "0" until a bundle is chosen.
		donateAmountView.setText(myCoinCount+"");
		donateAmountView.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		paypalLayout.setOnClickListener(this);

		// Done stays disabled until onDonationBundleSelected accepts a bundle, and the PayPal
		// layout stays hidden until addBundles runs with a gateway known.
		doneButton.setEnabled(false);
		doneProgress.setVisibility(View.GONE);
		paypalLayout.setVisibility(View.GONE);

		timer = new ConnectionCheckTimer(this, 20000, 5000);
	}

	private void initActionBar() {
		backButton = findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(this);
		titleTextView = findViewById(R.id.actionbar_title);
		titleTextView.setText(R.string.agd_title);

		moreOptionIcon = findViewById(R.id.walletMoreOptionIV);
		moreOptionIcon.setImageResource(R.drawable.ic_live_chat_question);
		moreOptionIcon.setVisibility(View.INVISIBLE);
	}
	
	private void requestDonationData(){
		// When offline nothing is sent, and a donateRequested flag set by the caller stays set.
		if (!NetworkUtils.isConnectedToInternet(this)) {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}
		// Wallet info is requested only until it has arrived once. The bundle list is requested on
		// every call, and addBundles merges repeated bundles.
		if(!responseReceived) {
			WalletRequests.sendWalletInfoRequest();
		}
		WalletRequests.sendRequestForDonationBundleList(donationPageId);
	}

	private void checkOtpVerification() {
		final int isVerified = WalletOtpState.isOTPVerified();
		DebugLog.debugLog("GiveDonationActivity", "checkOTPVerification == " + isVerified);
		// State 2 opens the mobile number dialog and state 1 opens the OTP dialog with request
		// code 1002, which onActivityResult handles. Any other value opens nothing.
		if (isVerified == 2) {
			WalletDialogs.showMobileVerificationDialog(this, true);
		} else if (isVerified == 1) {
			WalletDialogs.showOTPVerificationDialog(this, null, 1002, true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.debugLog("GiveDonationActivity", "onActivityResult -- " + requestCode + " res " + resultCode);

		// For request codes 1001 and 1002 the screen closes when the result is cancelled or when
		// returnISVerified is false. An OK result without data keeps the screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1001:
				case 1002: {
					if (data != null) {
						final boolean isVerified = data.getBooleanExtra("returnISVerified", false);
						DebugLog.debugLog("GiveDonationActivity", "onActivityResult == RETURN_EXTRA_IS_VERIFIED " + isVerified);
						if (!isVerified) {
							finish();
						}
					}
				}
				break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			switch (requestCode) {
				case 1001:
				case 1002: {
					finish();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.actionbar_back_selectionIV:{
				finish();
			}
			break;
			case R.id.agd_donate_coin_amount_tv:{
				// show a bottom dialog to contain the donation bundles
				DebugLog.debugLog("GiveDonationActivity", "isResponseReceived "+ responseReceived + " donationBundleDTOs "+ donationBundles);
				if(!responseReceived || donationBundles==null){
					// no donation bundle has come to view, request for a donation bundle list, and set flag that donate button click is requested
					donateRequested=true;
					requestDonationData();
				}else {
					DebugLog.debugLog("GiveDonationActivity", "agd_donate_coin_amount_tv ");
					// The sheet gets its own list, so a later merge in addBundles does not change
					// the list it is showing.
					final ArrayList<PaymentBundle> copy = new ArrayList<>();
					copy.addAll(donationBundles);
					// Any exception while showing the sheet is ignored, and the screen stays as it
					// was.
					try{
						DonationBundleSheet.showDialog(getSupportFragmentManager(), copy, GiveDonationActivity.this);
					}catch (Exception ignored){
					}
				}
			}
			break;
			case R.id.agd_donate_coin_done_tv:{
				if (!NetworkUtils.isConnectedToInternet(this)) {
					CommonUtils.checkNetworkToast(this);
					return;
				}
				// ask for confirmation before donating the selected coin count
				if(selectedBundle!=null) {
					showConfirmDialog();
				}
			}
			break;
			case R.id.agd_paypal_LL:{
				if (!NetworkUtils.isConnectedToInternet(this)) {
					CommonUtils.checkNetworkToast(this);
					return;
				}
				// paymentMethod is only set from a bundle reply, so this click does nothing until
				// a reply has contained a type 5 gateway. The page id and name go along with the
				// gateway's type, name and email flag.
				if (paymentMethod != null) {
					Intent intent = new Intent(this, WalletPurchaseActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("RING_WALLET_PAYMENT_TYPE", paymentMethod.getGatewayType());
					intent.putExtra("RING_WALLET_PAYMENT_TITLE", paymentMethod.getGatewayName());
					intent.putExtra("RING_WALLET_EMAIL_MANDATORY", paymentMethod.isEmailMandatory());
					intent.putExtra("extDntnPgId", donationPageId);
					intent.putExtra("extDntnPgNm", donationPageName);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Merges an incoming list into donationBundles and sorts it with AmountComparator. For
	 * example, holding {A, B} and receiving {B, C} gives A, B and C, and B is logged as a
	 * duplicate.
	 */
	final void addBundles(ArrayList<PaymentBundle> list) {
		if(donationBundles==null){
			donationBundles= new ArrayList<>();
		}
		for (PaymentBundle bundle: list) {
			if(!donationBundles.contains(bundle)){
				donationBundles.add(bundle);
			}else {
				DebugLog.debugLog("GiveDonationActivity", "addBundles duplicate " + bundle.getBundleId());
			}
		}
		Collections.sort(donationBundles, new PaymentBundle.AmountComparator());

		DebugLog.debugLog("GiveDonationActivity", "addBundles "+list);
		// The layout is shown the first time bundles arrive after a gateway has been chosen.
		if(paymentMethod!=null && paypalLayout.getVisibility()!=View.VISIBLE) {
			paypalLayout.setVisibility(View.VISIBLE);
		}
		// the user tapped the amount before the bundle list arrived: show the list now
		if(donateRequested){
			// The flag is cleared here, and the click only happens once the wallet info has
			// arrived, so it cannot send the requests again.
			donateRequested=false;
			// Without wallet info no click happens, and the flag has already been cleared, so the
			// user must tap the amount again.
			if(responseReceived) {
				donateAmountView.performClick();
			}
		}
	}

	@Override
	public void onReceivedMessage(HeaderAttributes packet) {
		try {
			final JSONObject jsonObject = packet.getJsonObject();
			final int action = packet.getAction();
			// A reply without a success field counts as a failure.
			final boolean isSuccess = jsonObject.optBoolean(RequestKeys.success, false);
			switch (action) {

				case 1026:{
					if (isSuccess) {
						responseReceived=true;
						final JSONObject walletInfo = jsonObject.getJSONObject(RequestKeys.info);
						myCoinCount = walletInfo.optLong(RequestKeys.totalCoin, 0);
						DebugLog.debugLog("GiveDonationActivity", " my_total_coin_count = " + myCoinCount);
						runOnUiThread(new DonationCountUpdateTask(this));
					}
				}
				break;

				case 1081: {
					final long id = jsonObject.getLong("dnPgId");
					// Replies for any other page id are ignored.
					if (id == donationPageId) {
						// This local shadows the field. It is only posted when the request
						// succeeded.
						final ArrayList<PaymentBundle> donationBundles = new ArrayList<>();
						if (isSuccess) {
							final JSONArray array = jsonObject.getJSONArray("donationList");
							for (int i = 0; i < array.length(); i++) {
								final JSONObject donation = array.getJSONObject(i);
								final PaymentBundle bundle = new PaymentBundle();
								bundle.setBundleId(donation.getInt("donationBundleId"));
								bundle.setAmount(donation.getLong("amount"));
								donationBundles.add(bundle);
							}
							// A gateway is chosen only while none is set, so later replies keep
							// the first one. A list with no type 5 gateway leaves paymentMethod
							// null, and the layout stays hidden.
							if (jsonObject.has("paymentMethods")&& paymentMethod==null) {
								final ArrayList<PaymentGateway> paymentGateways = new WalletCoinParser().parsePaymentMethodList(jsonObject);

								// pick the first gateway of type 5
								for (PaymentGateway gateway:paymentGateways) {
									if(gateway.getGatewayType()== 5){
										paymentMethod=gateway;
										break;
									}
								}
							}
							runOnUiThread(new DonationListRunnable(this, donationBundles));
						} else if (jsonObject.optInt("rc", 0) == 7001) {
							final String message = jsonObject.optString("mg", "");
							runOnUiThread(new DonationMessageRunnable(this, message));
						}
					}
				}
				break;

				case 1082:{
					final long id = jsonObject.getLong("dnPgId");
					if (id == donationPageId) {
						if (isSuccess) {
							final JSONObject walletInfo = jsonObject.getJSONObject(RequestKeys.info);
							// The balance is refreshed from the donation reply itself.
							myCoinCount = walletInfo.optLong(RequestKeys.totalCoin, 0);

							// If coinAmount is missing, the amount falls back to the selected
							// bundle's amount, or to 0 with none. For example, after picking a 500
							// bundle, a reply without coinAmount reports 500.
							long coinCount=jsonObject.optLong(RequestKeys.coinAmount, selectedBundle!=null?selectedBundle.getAmount():0);
							runOnUiThread(new DonationSuccessRunnable(this, coinCount));
						} else {
							final String message = jsonObject.optString("mg", "");
							runOnUiThread(new DonationErrorRunnable(this, message));
						}
					}
				}
				break;

			}
		} catch (Exception e) {
			DebugLog.printStackTrace("GiveDonationActivity", e);
		}
	}

	@Override
	public void onLocalDataReceived(int action, Object data) {

	}

	@Override
	public void onDonationBundleSelected(PaymentBundle donationBundleDTO, int position) {
		DebugLog.debugLog("GiveDonationActivity", "donationBundleDTO "+donationBundleDTO.getAmount()+" position "+position);
		// A bundle costing more than the balance is refused, and the previous selection, amount
		// text and done state stay as they were. An equal amount passes, for example 100 of 100
		// coins.
		if(donationBundleDTO.getAmount()>myCoinCount){
			showInsufficientCoinDialog();
		}else {
			selectedBundle=donationBundleDTO;
			donateAmountView.setText(donationBundleDTO.getAmount() + "");
			doneButton.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
		timer.cancel();
		super.onDestroy();
	}

	private void showInsufficientCoinDialog() {
		DialogHelper.showDialogWithSingleBtnNoTitle(this, getResources().getString(R.string.insufficient_coin_balance_to_donate), "", null, true);
	}

	private void showConfirmDialog() {
		// The message fills the amount and the page name into an HTML string. Only the second
		// button, yes, gets a listener, and that listener is built with this activity.
		final OfflineDonationClickListener listener = new OfflineDonationClickListener(this);
		DialogHelper.showDialogWithDoubleBtnNoTitle(this, Html.fromHtml(getResources().getString(R.string.giveCoinConfirmation, selectedBundle.getAmount() + "", donationPageName)), getResources().getString(R.string.cancel),
				getResources().getString(R.string.yes), null, listener, true);
	}

}
