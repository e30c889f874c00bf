/*
 * Lets the user send gold coins to another user and keeps the shown balance current. A send tap is
 * validated, then a confirmation dialog is shown; its accept listener, TransferConfirmListener,
 * locks the form, starts ConnectionWatchTimer and sends the request. Replies arrive through
 * onReceivedMessage as packet actions 3050 (balance) and 3065 (transfer result), and each UI
 * change is posted with runOnUiThread as a small task object. The form is unlocked either by
 * FormResetTask on a transfer reply or by the timer's onFinish after 20 seconds. The recipient
 * field is filled only by the search screen.
 */
package com.lantazo.walletgold;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.walletgold.helpers.CoinAmountFormatter;
import com.lantazo.walletgold.models.WalletBalance;

import org.json.JSONObject;

public class TransferGoldCoinActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener
{

	/**
	 * These package-private fields are read and changed directly by the helper classes in this
	 * package, such as FormResetTask, ConnectionWatchTimer and TransferConfirmListener.
	 */
	Button sendButton;

	EditText amountEdit;
	EditText recipientEdit;
	TextView totalBalanceText;
	private TextView chargeText;
	String requestId;
	ProgressBar progressBar;
	/**
	 * Set from the search result; TransferConfirmListener sends its user id with the transfer, or
	 * 0 when no user was picked.
	 */
	UserProfile selectedUser;
	CountDownTimer timer;
	/**
	 * Passed by ReferrerSearchTouchListener when starting the search and checked in
	 * onActivityResult to recognise its reply.
	 */
	public static int searchRequestCode = 1014;
	private LinearLayout mainLayout;
	/**
	 * Stays null when the intent has no GOLD_COIN_DTO extra; a send tap then only shows the
	 * can_not_process toast.
	 */
	WalletBalance goldCoinInfo;
    public TextView titleText;
    private ImageView backButton, moreOptionsButton;

	// 3050: balance update, 3065: transfer result
	private int[] listenedActions = new int[] {
			3050,
			3065
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer_gold_coin);
		// The same array is passed to removeActionReceiveListener in onDestroy, so registration
		// and removal cover the same actions.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(listenedActions, this);
		// Must run before bindViews, which fills the balance and charge texts from goldCoinInfo.
		readIntentExtras();
		setupActionBar();
		bindViews();
	}

    private void setupActionBar() {

        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.gold_coin_transfer_title);

        moreOptionsButton = findViewById(R.id.walletMoreOptionIV);
        moreOptionsButton.setImageResource(R.drawable.more_options);
        // INVISIBLE rather than GONE keeps the button's space, so the action bar layout does not
        // shift.
        moreOptionsButton.setVisibility(View.INVISIBLE);
    }


    private void readIntentExtras()
	{
		if (getIntent().hasExtra("GOLD_COIN_DTO"))
		{
			goldCoinInfo = (WalletBalance) getIntent().getSerializableExtra("GOLD_COIN_DTO");
		}
	}

	private void bindViews()
	{
		mainLayout = findViewById(R.id.linear_main);
		sendButton = findViewById(R.id.btn_send_gold_coin);
		amountEdit = findViewById(R.id.edt_txt_transfer_amount);
		recipientEdit = findViewById(R.id.edt_txt_ringid);
		totalBalanceText = findViewById(R.id.total_goldcoin_tv);
		chargeText = findViewById(R.id.charge_text_tv);
		progressBar = findViewById(R.id.progressbar_send_goldcoin);
		progressBar.setVisibility(View.GONE);

		// The recipient is chosen through the search screen instead of typed directly.
		recipientEdit.setOnTouchListener(new ReferrerSearchTouchListener(this));

		if (goldCoinInfo != null)
		{
			totalBalanceText.setText(CoinAmountFormatter.getFormattedAmount(goldCoinInfo.getGoldCoinBalance()) + "");
			// The charge is shown as a percentage, the formatted transfer charge followed by "%",
			// inside the charge_applicable_txt string.
			chargeText.setText(getString(R.string.charge_applicable_txt, CoinAmountFormatter.getFormattedAmount(goldCoinInfo.getTransferCharge()) + "%"));
		}

		sendButton.setOnClickListener(this);
		mainLayout.setOnClickListener(this);

		// Runs for 20 seconds with a tick every 5 seconds, which checks connectivity; it is only
		// created here and is started by TransferConfirmListener when a transfer is sent.
		timer = new ConnectionWatchTimer(this, 20 * 1000, 5 * 1000);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_send_gold_coin:
				// Checks run in order and stop at the first failure: missing balance data, empty
				// amount, zero amount, amount above balance, empty recipient, then network; for
				// example with a balance of 50, an amount of "60" shows the insufficient balance
				// dialog, and "0.0" shows the zero amount toast.
				if (goldCoinInfo == null)
				{
					Toast.makeText(this, getString(R.string.can_not_process), Toast.LENGTH_SHORT).show();
					return;
				}
				else if (amountEdit.getText().length() < 1)
				{
					Toast.makeText(this, R.string.validation_msg_transfer_gold_coin_amount, Toast.LENGTH_SHORT).show();
					return;
				}
				else if (Double.parseDouble(amountEdit.getText().toString()) == 0)
				{
					Toast.makeText(this, getString(R.string.transfer_zero_amount), Toast.LENGTH_SHORT).show();
					return;
				}
				else if (Double.parseDouble(amountEdit.getText().toString()) > goldCoinInfo.getGoldCoinBalance())
				{
					showInsufficientBalanceDialog();
					return;
				}
				else if (recipientEdit.getText().length() < 1)
				{
					Toast.makeText(this, R.string.validation_msg_transfer_recipant_ringid, Toast.LENGTH_SHORT).show();
					return;
				}

				if (!NetworkUtils.isConnectedToInternet(this))
				{
					CommonUtils.checkNetworkToast(this);
					return;
				}
				showTransferConfirmation();
				break;
			// Tapping the background hides the soft keyboard.
			case R.id.linear_main:
				CommonUtils.hideKeyboardFromWindow(this, view);
				break;
			case R.id.actionbar_back_selectionIV:
			    finish();
			    break;
		}
	}

	@Override
	public void onReceivedMessage(HeaderAttributes headerAttributes)
	{
		try
		{
			JSONObject jsonObject = headerAttributes.getJsonObject();
			int action = headerAttributes.getAction();
			// A packet without a success key counts as a failure.
			boolean success = jsonObject.optBoolean(RequestKeys.success, false);
			switch (action)
			{
				case 3050:
					if (success)
					{
						JSONObject object = jsonObject.getJSONObject(RequestKeys.info);
						// Only the stored balance changes here; the text view is updated on the UI
						// thread by BalanceRefreshTask.
						goldCoinInfo.setGoldCoinBalance(object.optDouble(RequestKeys.totalCoin));
						runOnUiThread(new BalanceRefreshTask(this));
					}
					break;
				case 3065:
					// optString gives "" when mg is missing, and ErrorDialogTask shows no dialog
					// for an empty message.
					String message = jsonObject.optString("mg") + "";
					// On success the fields are cleared; on failure the entered amount and
					// recipient stay, and in both cases the form is unlocked.
					onTransferFinished(success);
					// The dialog's OK button finishes the activity whether the transfer succeeded
					// or not.
					showMessage(message);
					break;
			}
		}
		catch (Exception e)
		{
			// Any failure while reading a packet is logged and dropped, so the form stays locked
			// until the timer's onFinish.
			DebugLog.printStackTrace("TransferGoldCoinActivity", e);
		}
	}

	private void showMessage(String message)
	{
		runOnUiThread(new ErrorDialogTask(this, message));
	}

	private void onTransferFinished(boolean clearFields)
	{
		runOnUiThread(new FormResetTask(this, clearFields));
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling the timer here keeps its onTick and onFinish from running against a destroyed
		// activity.
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(listenedActions, this);
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Opens the transfer screen with the given balance data, which readIntentExtras reads back
	 * under the same GOLD_COIN_DTO key.
	 */
	public static void startActivity(Activity activity, WalletBalance balanceHolder)
	{
		Intent intent = new Intent(activity, TransferGoldCoinActivity.class);
		intent.putExtra("GOLD_COIN_DTO", balanceHolder);
		activity.startActivity(intent);
	}

	private void showTransferConfirmation()
	{
		TransferConfirmListener acceptListener = new TransferConfirmListener(this);
		// The confirmation string takes the amount and the recipient text as its two arguments and
		// is rendered as HTML.
		CharSequence message = Html.fromHtml(getResources()
				.getString(R.string.send_gold_coin_confirmation, (amountEdit.getText().toString()),
						recipientEdit.getText().toString()));
		// The cancel button has no listener, so it only closes the dialog; the yes button runs
		// TransferConfirmListener.
		DialogHelper.showDialogWithDoubleBtnNoTitle(this, message, getResources().getString(R.string.cancel),
				getResources().getString(R.string.yes), null, acceptListener, true);
	}

	private void showInsufficientBalanceDialog()
	{
		String message = getResources().getString(R.string.insufficient_goldcoin_balance_to_transfer);
		DialogHelper.showDialogWithSingleBtnNoTitle(this, message, "", null, true);
	}

	@Override
	public void onLocalDataReceived(int action, Object object)
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Results from other requests, cancelled searches and missing data are all ignored.
		if (resultCode == RESULT_OK && requestCode == searchRequestCode && intent != null)
		{
			selectedUser = (UserProfile) intent.getSerializableExtra("USER_SEARCH_PROFILE");
			if (selectedUser != null)
			{
                int digits = AppPrefs.getDisplayableDigits();
                // Keeps only the last digits characters of the ring id, for example "2110012345"
                // with 8 displayable digits becomes "10012345".
                String ringId = selectedUser.getRingID_valueOf().substring(selectedUser.getRingID_valueOf().length() - digits);
				recipientEdit.setText(ringId);
			}
		}
	}
}
