/*
 * Lets the user send coins to another user: a WalletBalance from the "GOLD_COIN_DTO" extra
 * supplies the gift, own and total amounts shown on screen and any transfer charge. The send
 * button checks the data, amount, recipient and network in that order before showing a
 * confirmation dialog whose confirm button goes to a TransferSubmitListener. The activity listens
 * for server action 1040 from onCreate to onDestroy, and each reply posts a form reset task and
 * then a message dialog task to the UI thread. The recipient field has a
 * ReferrerSearchTouchListener; a search result with request code 1014 writes the chosen user's id
 * into that field.
 */
package com.lantazo.wallet;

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
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.model.WalletBalance;
import com.lantazo.walletgold.helpers.CoinAmountFormatter;

import org.json.JSONObject;

public class TransferCoinActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener {
    /**
     * onActivityResult matches incoming results against this value.
     */
    public static int userSearchRequestCode = 1014;
    /**
     * Overwritten by each OK search result; it keeps the last profile picked.
     */
    UserProfile selectedUser;
    Button sendButton;
    EditText amountEdit;
    EditText ringIdEdit;
    ProgressBar progressBar;
    /**
     * Built in bindViews with a 20000 ms total and 5000 ms ticks but not started there; onDestroy
     * cancels it without a null check, so bindViews must have run first.
     */
    CountDownTimer countDownTimer;
    String transferMessage;
    public TextView titleView;
    private WalletBalance goldCoinInfo;
    private ImageView moreOptionView;
    private LinearLayout mainLayout;
    private TextView giftCoinText;
    private TextView totalCoinText;
    private TextView myCoinText;
    private TextView chargeText;
    private ImageView backView;
    // server action carrying the transfer result
    private int[] actionCodes = {1040};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_coin);
        // Must be removed in onDestroy with this same array, or the processor would keep a
        // reference to this finished activity.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        readIntentData();
        setupViews();
        bindViews();
    }

    private void setupViews() {
        backView = findViewById(R.id.actionbar_back_selectionIV);
        backView.setOnClickListener(this);

        titleView = findViewById(R.id.actionbar_title);
        titleView.setText(R.string.gold_coin_transfer_title);

        moreOptionView = findViewById(R.id.walletMoreOptionIV);
        moreOptionView.setImageResource(R.drawable.coins_history_icon);
        moreOptionView.setVisibility(View.INVISIBLE);
    }

    private void readIntentData() {
        // Without the extra goldCoinInfo stays null, and every send tap only shows the
        // can-not-process toast.
        if (getIntent().hasExtra("GOLD_COIN_DTO")) {
            goldCoinInfo = (WalletBalance) getIntent().getSerializableExtra("GOLD_COIN_DTO");
        }
    }

    private void bindViews() {
        totalCoinText = findViewById(R.id.total_coin_tv);
        giftCoinText = findViewById(R.id.gift_coin_tv);
        myCoinText = findViewById(R.id.my_coin_tv);
        mainLayout = findViewById(R.id.linear_main);

        sendButton = findViewById(R.id.btn_send_gold_coin);
        amountEdit = findViewById(R.id.edt_txt_transfer_amount);
        ringIdEdit = findViewById(R.id.edt_txt_ringid);
        chargeText = findViewById(R.id.charge_text_tv);
        progressBar = findViewById(R.id.progressbar_send_goldcoin);
        progressBar.setVisibility(View.GONE);

        ringIdEdit.setOnTouchListener(new ReferrerSearchTouchListener(this));

        if (goldCoinInfo != null) {
            // The charge line is filled only for a positive charge; for example a charge of 10 is
            // formatted, suffixed with "%" and passed into charge_applicable_txt, while a charge
            // of 0 leaves the text from the layout.
            if (goldCoinInfo.getTransferCharge() > 0) {
                String charge = getString(R.string.charge_applicable_txt, CoinAmountFormatter.getFormattedAmount(goldCoinInfo.getTransferCharge()) + "%");
                chargeText.setText(charge);
            }
            giftCoinText.setText(goldCoinInfo.getmGiftCoinAmount() + "");
            myCoinText.setText(goldCoinInfo.getmMyCoinAmount() + "");
            totalCoinText.setText(goldCoinInfo.getmTotalCoinAmount() + "");

        }

        sendButton.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        // Receives this activity, so the timer's own code can reach the form.
        countDownTimer = new TransferConnectionCheckTimer(TransferCoinActivity.this, 20000, 5000);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send_gold_coin) {
            if (goldCoinInfo == null) {
                Toast.makeText(TransferCoinActivity.this, getString(R.string.can_not_process), Toast.LENGTH_SHORT).show();
                return;
            }
            // An empty field is rejected here before parseDouble sees it.
            if (amountEdit.getText().length() < 1) {
                Toast.makeText(TransferCoinActivity.this, R.string.validation_msg_transfer_gold_coin_amount, Toast.LENGTH_SHORT).show();
                return;
            }
            double transferAmount = Double.parseDouble(amountEdit.getText().toString());
            // Input such as "0" or "0.00" parses to 0 and is refused with its own message.
            if (transferAmount == 0) {
                Toast.makeText(TransferCoinActivity.this, getString(R.string.transfer_zero_amount), Toast.LENGTH_SHORT).show();
                return;
            }
            // Checked against the total amount: with a total of 500, entering 500 passes and 600
            // opens the insufficient-balance dialog.
            if (transferAmount > goldCoinInfo.getmTotalCoinAmount()) {
                showInsufficientBalanceDialog();
                return;
            }
            if (ringIdEdit.getText().length() < 1) {
                Toast.makeText(TransferCoinActivity.this, R.string.validation_msg_transfer_recipant_ringid, Toast.LENGTH_SHORT).show();
                return;
            }
            // The network check comes last, so input errors are reported even when offline.
            if (!NetworkUtils.isConnectedToInternet(this)) {
                com.lantazo.utils.CommonUtils.checkNetworkToast(this);
                return;
            }
            showConfirmDialog();
        } else if (id == R.id.linear_main) {
            com.lantazo.utils.CommonUtils.hideKeyboardFromWindow(this, v);
        } else if (id == R.id.actionbar_back_selectionIV) {
            finish();
        }

    }

    @Override
    public void onLocalDataReceived(int actionID, Object data) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes header) {
        // Any exception in parsing or handling is logged here, so a bad packet does not escape
        // into the packet processor.
        try {
            JSONObject jsonObj = header.getJsonObject();
            int stateID = header.getAction();

            // A missing success key counts as a failure.
            boolean isSuccess = jsonObj.optBoolean(com.lantazo.utils.RequestKeys.success, false);
            if (stateID == 1040) {
                // optString gives "" for a missing "mg" key, so the message dialog then gets an
                // empty string.
                String message = "" + jsonObj.optString("mg");
                // Both tasks go through runOnUiThread, which runs them at once on the UI thread or
                // otherwise queues them there in this order: form reset, then message.
                showTransferResult(isSuccess);
                showServerMessage(message);
            }

        } catch (Exception e) {
            DebugLog.printStackTrace("TransferGoldCoinActivity", e);
        }
    }

    private void showServerMessage(String message) {
        runOnUiThread(new ShowMessageDialogTask(TransferCoinActivity.this,
                message));
    }

    private void showTransferResult(final boolean success) {
        runOnUiThread(new TransferFormResetTask(TransferCoinActivity.this, success));
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate before the timer is cancelled and the activity is
        // torn down.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        countDownTimer.cancel();
        super.onDestroy();
    }

    public static void startActivity(Activity activity, WalletBalance walletDTO) {
        Intent intent = new Intent(activity, TransferCoinActivity.class);
        intent.putExtra("GOLD_COIN_DTO", walletDTO);
        activity.startActivity(intent);

    }
    private void showConfirmDialog() {
        TransferSubmitListener sendListener = new TransferSubmitListener(this);
        // The dialog shows the raw field text for amount and recipient, and Html.fromHtml lets the
        // string resource carry markup.
        String message = getResources().getString(R.string.send_coin_confirmation, amountEdit.getText().toString() + "",
                ringIdEdit.getText().toString());


        String no = getResources().getString(R.string.cancel);
        String yes = getResources().getString(R.string.yes);

        DialogHelper.showDialogWithDoubleBtnNoTitle(this, Html.fromHtml(message), no, yes, null, sendListener, true);

    }

    private void showInsufficientBalanceDialog() {
        String message = getResources().getString(R.string.insufficient_coin_balance_to_transfer);

        // An empty string is passed for the single button's label.
        DialogHelper.showDialogWithSingleBtnNoTitle(this, message, "", null, true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result carrying request code 1014 is used; cancels and other codes change
        // nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == userSearchRequestCode) {
                    if (data != null) {
                        selectedUser = (UserProfile) data.getSerializableExtra("USER_SEARCH_PROFILE");
                        if (selectedUser != null) {
                            // Keeps only the last N digits of the id, where N comes from AppPrefs:
                            // an id of 2110012345 (10 digits) with N = 8 gives substring(2), that
                            // is "10012345".
                            int ringIdSize = com.lantazo.utils.AppPrefs.getDisplayableDigits();
                            String ringID = String.valueOf(selectedUser.getRingID());
                            int length = String.valueOf(selectedUser.getRingID()).length();
                            ringID=ringID.substring(length-ringIdSize);
                            ringIdEdit.setText(ringID);

                        }
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }
    }
}
