/*
 * Screen for spending wallet cash on coin bundles. onCreate registers for the bundle-list and
 * exchange actions, reads the wallet info passed in the intent and builds the list, and each
 * onResume asks the server for bundles again. Server replies arrive in onReceivedMessage, which
 * hands every view change to tasks run with runOnUiThread. Tapping a bundle calls onCoinPurchase,
 * which checks the cash balance, shows a processing dialog and sends the exchange request. The
 * flag purchaseInProgress blocks a second purchase until that dialog is dismissed.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.live.listener.CoinPurchaseListener;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.adapter.CoinPurchaseAdapter;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.CoinBundle;
import com.lantazo.wallet.model.WalletCoinParser;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletCashExchangeActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener,
        CoinPurchaseListener {
	ProgressDialog progressDialog;
	CoinPurchaseAdapter adapter;
	/**
	 * Set from the success flag of the last exchange reply; false until one arrives.
	 */
	boolean requestSuccess;
	/**
	 * Blocks overlapping exchange requests: set when a request is sent, and cleared only in
	 * dismissProcessingDialog when it actually closes a showing dialog.
	 */
	boolean purchaseInProgress;
	Activity activity;
	/**
	 * Wallet cash info from the intent. It may be null, in which case the balance shows as 0 and
	 * every purchase is refused until an exchange reply creates one.
	 */
	CashWalletInfo cashDto;
	/**
	 * Percentage from the latest successful bundle-list reply, 0 when the reply has none; it is
	 * handed to the parser along with the bundles.
	 */
	int discountPercent = 0;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	/**
	 * Milliseconds (10 seconds) after which the dismiss task for the processing dialog runs,
	 * whether or not an exchange reply has come.
	 */
	private final int processingTimeout = 10000;
	private TextView balanceText, discountText, noBundleText;
	private LinearLayout offerHolder;
	private ImageView backButton;
	private TextView titleText;
	// coin bundle list, coin exchange
	private int[] actionIds = {
			1038,
			1073
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_cash_exchange_activity);
		activity = this;
		// Registered here and removed in onDestroy with the same id array, so replies are handled
		// only while this activity exists.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
		// Must run before initViews, which reads cashDto to show the starting balance.
		readIntentExtras();
		initActionBar();
		initViews();
	}

	@Override
	protected void onResume() {
		DebugLog.debugLog("WalletCashExchangeActivity", "onResume");
		super.onResume();
		// Requesting in onResume refreshes the list each time the screen returns to the
		// foreground, not only on first creation.
		requestBundleList();
	}

	private void requestBundleList() {
		// Without a connection nothing is sent, and the list keeps whatever it last showed.
		if (NetworkUtils.isConnectedToInternet(this)) {
			WalletRequests.sendBundleListRequest(1, 10);
		}
	}

	private void initActionBar() {
		backButton = findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(this);
		titleText = findViewById(R.id.actionbar_title);
		titleText.setText(getString(R.string.buy_coin_wallet));
	}

	private void initViews() {
		offerHolder = findViewById(R.id.offer_holder);
		discountText = findViewById(R.id.tv_discount_amount);
		noBundleText = findViewById(R.id.no_bundle_list_text);
		balanceText = findViewById(R.id.wallet_cash_balance_tv);
		recyclerView = findViewById(R.id.purchase_rate_recycler_view);
		layoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(layoutManager);
		// A missing cashDto shows as "0 ", that is zero followed by an empty currency.
		long myCashBalance = (cashDto == null) ? 0 : cashDto.getmMyCashBalance();
		String cashCurrency = (cashDto == null) ? "" : cashDto.getmMyCashCurr();
		showBalance(myCashBalance, cashCurrency);
		adapter = new CoinPurchaseAdapter(this, this, 10, false);
		adapter.setFlag(true);
		recyclerView.setAdapter(adapter);
	}

	private void readIntentExtras() {
		cashDto = (CashWalletInfo) getIntent().getSerializableExtra("my_cash_dto");
	}

	/**
	 * Shows the empty-state text instead of the list when the adapter has no items; a null adapter
	 * falls to the else branch and shows the list.
	 */
	final void updateEmptyState() {
		if (adapter != null && adapter.getItemCount() < 1) {
			CommonUtils.writeInAppLog("WalletCashExchangeActivity", "No contributor found");
			recyclerView.setVisibility(View.GONE);
			noBundleText.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			noBundleText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.actionbar_back_selectionIV) {
			finish();
		}
	}

	@Override
	public void onReceivedMessage(final HeaderAttributes packet) {
		try {
			JSONObject rootObject = packet.getJsonObject();
			int action = packet.getAction();
			// View work for each action is posted with runOnUiThread, so it lands on the UI thread
			// whichever thread delivers the packet.
			switch (action) {
				case 1038:
					DebugLog.debugLog("WalletCashExchangeActivity", "ACTION_GET_COIN_BUNDLE_LIST == ");
					// A successful reply with a coinBundle field posts the parsed bundles to the
					// adapter, and a failed reply posts a clearing task. A successful reply
					// without coinBundle leaves the list as it was.
					if (rootObject.optBoolean(RequestKeys.success, false)) {
						discountPercent = rootObject.optInt("discountPercentage", 0);
						if (rootObject.has("coinBundle")) {
							WalletCoinParser parser = new WalletCoinParser();
							ArrayList<CoinBundle> bundleList = parser.parseCoinBundles(rootObject, discountPercent);
							CoinPurchaseAddTask clearTask = new CoinPurchaseAddTask(this, bundleList);
							runOnUiThread(clearTask);
						}
					} else {
						CoinPurchaseClearTask clearTask = new CoinPurchaseClearTask(this);
						runOnUiThread(clearTask);
					}
					// Posted in every 1038 case after the add or clear task, so it runs after them
					// in the UI thread's queue.
					ExchangeRefreshTask refreshTask = new ExchangeRefreshTask(this);
					runOnUiThread(refreshTask);
					break;

				case 1073:
					// On success, the first cashInfo entry updates the local balance and currency
					// (defaults 0 and empty), creating cashDto if none was passed in. The close
					// listener is created only on success, so the result dialog for a failed
					// exchange gets null.
					requestSuccess = rootObject.optBoolean(RequestKeys.success);
					ExchangeCloseListener listener = null;
					if (requestSuccess) {
						JSONArray cashInfo = rootObject.optJSONArray(RequestKeys.cashInfo);
						if (cashInfo != null && cashInfo.length() > 0) {
							if (cashDto == null) {
								cashDto = new CashWalletInfo();
							}
							JSONObject innerObject = cashInfo.getJSONObject(0);
							cashDto.setmMyCashBalance(innerObject.optLong(RequestKeys.balance, 0));
							cashDto.setmMyCashCurr(innerObject.optString(RequestKeys.currency, ""));
						}
						listener = new ExchangeCloseListener(this);
					}
					ExchangeResultDialogTask task = new ExchangeResultDialogTask(this, rootObject, listener);
					runOnUiThread(task);
					break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * For example, 250 with a currency code shows "250 " followed by that code.
	 */
	final void showBalance(long value, String currency) {
		balanceText.setText(value + " " + currency);
	}

	/**
	 * Zero or a negative value hides the offer row; 15 shows it with the text "15%".
	 */
	final void showDiscount(int discountPercent) {
		if (discountPercent <= 0) {
			offerHolder.setVisibility(View.GONE);
		} else {
			offerHolder.setVisibility(View.VISIBLE);
			discountText.setText(discountPercent + "%");
		}
	}

	@Override
	protected void onDestroy() {
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
		super.onDestroy();
	}

	@Override
	public void onCoinPurchase(CoinBundle bundle) {
		if (!purchaseInProgress) {
			// Needs cashDto and a balance at least equal to the bundle price. With a balance of
			// 100, a bundle priced 100 goes through and one priced 101 gets the
			// insufficient-balance dialog. Taps made while a purchase is in progress are ignored
			// entirely.
			if (cashDto != null && cashDto.getmMyCashBalance() >= bundle.getCoinBundlePrice()) {
				purchaseInProgress = true;
				showProcessingDialog();
				WalletRequests.sendExchangeCoinRequestByRingWallet(bundle);
			} else {
				DialogHelper.showDialogWithSingleBtnNoTitle(this, getString(R.string.insuff_cash_balance), null, null, true);
			}
		}
	}

	private void showProcessingDialog() {
		// A new dialog and a new timeout are created only when none is showing, so repeated calls
		// do not stack dialogs.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(activity, "",
					"Processing.....", true, false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
			Handler handler = new Handler();
			ExchangeDialogDismissTask dismissTask = new ExchangeDialogDismissTask(this);
			// Schedules ExchangeDialogDismissTask on this thread's looper after processingTimeout.
			handler.postDelayed(dismissTask, processingTimeout);
		}
	}

	/**
	 * purchaseInProgress is cleared only when a showing dialog is closed here; if the dialog was
	 * already gone, the flag keeps its value.
	 */
	final void dismissProcessingDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
				purchaseInProgress = false;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onLocalDataReceived(int actionId, Object object) {
	}

	/**
	 * Entry point for other screens. When offline it only shows a toast and does not open the
	 * screen. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead
	 * of creating another.
	 */
	public static void startActivity(Activity activity, CashWalletInfo dto) {
		if (NetworkUtils.isConnectedToInternet(activity)) {
			Intent intent = new Intent(activity, WalletCashExchangeActivity.class);
			intent.putExtra("my_cash_dto", dto);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

}
