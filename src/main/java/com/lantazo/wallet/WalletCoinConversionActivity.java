/*
 * Screen for converting gift coins into coins at a per-bundle rate. onCreate reads the user's gift
 * coin balance from the intent, keeps the convert button disabled and requests the conversion
 * bundles. A successful 1074 reply replaces conversionBundles and posts a refresh task.
 * populateGiftCoinSpinner fills the spinner with each bundle's gift coin amount, and
 * onItemSelected works out the converted amount, the rate text and whether the button may be
 * enabled. The convert button only opens a confirmation dialog, and the 1075 reply is shown
 * through success or failure dialog tasks.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.adapter.CoinConversionAdapter;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.wallet.model.CoinConversionInfo;
import com.lantazo.wallet.model.WalletCoinParser;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

import org.json.JSONObject;

public class WalletCoinConversionActivity extends BaseLocaleActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, PacketListener {

	private ImageView backButton;
	private TextView titleText;

	private TextView convertedCoinText, conversionRateText;
	private Button convertButton;
	private CoinConversionAdapter giftCoinAdapter;
	private ArrayList<Long> giftCoinValues;
	private Spinner giftCoinSpinner;

	private ArrayList<CoinConversionInfo> conversionBundles;

	/**
	 * Bundle id of the last selection that matched a bundle; it keeps its previous value when a
	 * selection matches none.
	 */
	int selectedBundleId;

	private String logTag = "WalletCoinConversionActivity";

	// conversion bundle list, coin to cash conversion
	private int[] actionIds = {
			1074,
			1075
	};

	/**
	 * Gift coins available to the user. It is 0 when the intent has no GIFT_COIN_BALANCE extra,
	 * which disables every positive selection.
	 */
	private long giftCoinBalance;

	public WalletCoinConversionActivity() {
		giftCoinBalance = 0;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_coin_conversion_activity);
		initActionBar();
		// Created before registering for replies, so code that walks the list never sees null
		// before the first 1074 reply.
		conversionBundles = new ArrayList<>();
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

		/*get the gift coin balance for user*/
		giftCoinBalance = getIntent().getLongExtra("GIFT_COIN_BALANCE", 0);
		DebugLog.debugLog(logTag, "User Gift Coin Balance == " + giftCoinBalance);

		initViews();
		requestConversionBundles();
	}

	private void requestConversionBundles() {
		if (!NetworkUtils.isConnectedToInternet(this)) {
			Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}

		WalletRequests.sendCoinConversionBundleListRequest();
	}

	private void initViews() {
		convertedCoinText = findViewById(R.id.converted_coin_TV);
		conversionRateText = findViewById(R.id.coin_conversion_rate_TV);
		// The rate text and the spinner stay hidden, and the button disabled, until bundles arrive
		// and an item is selected.
		conversionRateText.setVisibility(View.GONE);
		giftCoinSpinner = findViewById(R.id.giftCoinSpinner);
		giftCoinSpinner.setVisibility(View.GONE);

		convertButton = findViewById(R.id.coin_convert_BTN);
		convertButton.setOnClickListener(this);

		setConvertEnabled(false);
	}

	/**
	 * The disabled state is also shown by dimming the button to 40% opacity.
	 */
	void setConvertEnabled(boolean enable) {
		if (enable) {
			convertButton.setEnabled(true);
			convertButton.setAlpha(1.0f);
		} else {
			convertButton.setEnabled(false);
			convertButton.setAlpha(0.4f);
		}
	}

	private void initActionBar() {
		backButton = findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(this);
		titleText = findViewById(R.id.actionbar_title);
		titleText.setText(R.string.coin_conversion);
	}

	final void populateGiftCoinSpinner() {
		giftCoinSpinner.setVisibility(View.VISIBLE);
		// giftCoinValues is rebuilt in bundle order on each call, and a new adapter replaces the
		// old one.
		giftCoinValues = new ArrayList<>();
		for (CoinConversionInfo item : conversionBundles) {
			giftCoinValues.add(item.getGiftCoin());
		}
		giftCoinAdapter = new CoinConversionAdapter(this,
				R.layout.coin_conversion_dropdown_item, giftCoinValues);
		giftCoinSpinner.setAdapter(giftCoinAdapter);
		giftCoinSpinner.setOnItemSelectedListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.debugLog(logTag, "onItemSelected == " + String.valueOf(giftCoinValues.get(position)));
		double conversionRate = 0.0;
		/*get the conversion id so that we can pass that*/
		for (CoinConversionInfo dto : conversionBundles) {
			DebugLog.debugLog(logTag, "dto.getGiftCoin() == " + dto.getGiftCoin()
					+ " mmm = " + String.valueOf(giftCoinValues.get(position)));
			// The first bundle whose gift coin equals the selected value supplies the id and the
			// rate. With no match the rate stays 0, so the full amount is shown.
			if (dto.getGiftCoin() == giftCoinValues.get(position)) {
				selectedBundleId = dto.getConversionBundleId();
				conversionRate = dto.getConversionRate();
				DebugLog.debugLog(logTag, "Found  == " + selectedBundleId);
				break;
			}
		}

		/*get the conversion rate*/
		double giftCoin = giftCoinValues.get(position);
		// The rate is a percentage taken off. A rate of 20 gives a factor of 0.80, so 500 gift
		// coins show 400. The factor is formatted to two decimals, here "0.80", in the default
		// locale.
		double convertedRate = (100.0 - conversionRate) / 100.0;
		int convertedCoin = (int) Math.round(giftCoin * convertedRate);
		convertedCoinText.setText("" + convertedCoin);

		String strRate = String.format("%.2f", convertedRate);
		conversionRateText.setVisibility(View.VISIBLE);
		conversionRateText.setText(getString(R.string.coin_conversion_rate_txt, strRate));

		// With a balance of 300, selecting 300 enables the button and selecting 500 disables it.
		DebugLog.debugLog(logTag, "hh " + giftCoinBalance + " " +  String.valueOf(giftCoinValues.get(position)));
		/*check if user is selecting a value which is larger than available balance*/
		if (giftCoinBalance >= giftCoinValues.get(position)) {
			DebugLog.debugLog(logTag, " insi");
			setConvertEnabled(true);
		} else {
			DebugLog.debugLog(logTag, " outsi");
			setConvertEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onReceivedMessage(final HeaderAttributes header) {
		try {
			final int action = header.getAction();
			// Only check bytes of 1 or less are handled. A failed 1074 reply is ignored, leaving
			// the previous bundles in place.
			if (header.getCheckByte() <= 1) {
				DebugLog.debugLog(logTag, header.getJsonObject().toString());
				JSONObject rootObject = header.getJsonObject();
				switch (action) {
					case 1074:
						if (rootObject.optBoolean(RequestKeys.success)) {
							WalletCoinParser parser = new WalletCoinParser();
							conversionBundles = parser.parseCoinConversionBundleList(rootObject);

							CoinConversionRefreshTask task = new CoinConversionRefreshTask(this);
							runOnUiThread(task);
						}
						break;
					case 1075:
						if (rootObject.optBoolean(RequestKeys.success)) {
							ConversionSuccessDialogTask task = new ConversionSuccessDialogTask(this);
							runOnUiThread(task);
						} else {
							rootObject.optInt("rc");

							ConversionFailureDialogTask task = new ConversionFailureDialogTask(this, rootObject);
							runOnUiThread(task);
						}
						break;
				}
			}
		} catch (Exception e) {
			DebugLog.errorLog(logTag, "" + e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.actionbar_back_selectionIV) {
			finish();
		} else if (id == R.id.coin_convert_BTN) {
			// No conversion is sent from here; a confirmation dialog is shown, with
			// CoinConversionSubmitListener passed alongside the yes label.
			WalletDialogs.showDialogWithDoubleBtn(this, "",
					getString(R.string.coin_convert_confirmation), getString(R.string.cancel), getString(R.string.yes), null, new CoinConversionSubmitListener(this), false);
		}
	}

	@Override
	public void onLocalDataReceived(int actionId, Object object) {

	}

	@Override
	protected void onDestroy() {
		// Removed with the same id array that onCreate registered.
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
		super.onDestroy();
	}
}
