/*
 * Collects an amount and a recipient ring ID and checks them against the wallet info passed in the
 * intent. After a confirmation dialog it sends the transfer and starts a countdown timer.
 * Listening for actions 3000 and 3012 starts in onCreate and must end in onDestroy. Wallet fields
 * are written directly inside the reply callback, and only view changes are posted. A successful
 * transfer asks for fresh wallet info, whose 3000 reply updates the shown balance. A user picked
 * in the search screen fills the ring ID field through onActivityResult.
 */
package com.lantazo.earn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.walletgold.helpers.CoinAmountFormatter;
import com.lantazo.wallet.model.CryptoCoinInfo;
import com.lantazo.wallet.request.WalletRequests;

import org.json.JSONObject;

/**
 * Screen for sending ringbit to another user (action 3012). Only the matured balance can be sent;
 * the amount must also stay within the server's maximum transfer amount when one is set. The
 * recipient field opens the user search. Replies arrive through the PacketListener callbacks and
 * reach the views through runOnUiThread.
 */
public class RingbitTransferActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener {

    private static final String TAG = "RingbitTransferActivity";
    /**
     * Intent key for the CryptoCoinInfo passed by startActivity; a missing extra leaves walletInfo
     * null.
     */
    private static final String EXT_CC_DTO = "ext_cc_dto";
    /**
     * Links the search screen's result back to onActivityResult. ReferrerSearchTouchListener
     * starts the search with this code.
     */
    public static int userSearchRequestCode = 1015;

    Button sendButton;
    EditText amountEditText;
    EditText ringIdEditText;
    TextView totalBalanceTextView;
    TextView chargeTextView;
    ProgressBar progressBar;
    /**
     * Starts as the intent's snapshot; 3000 replies overwrite its balances in place, so onClick
     * validates against the latest values.
     */
    CryptoCoinInfo walletInfo;
    /**
     * Set only from a search result and cleared after a successful transfer.
     */
    UserProfile selectedUser;
    CountDownTimer timer;
    String requestId;

    // 3000: ringbit wallet info, 3012: transfer result
    private int[] listenedActions = {3000, 3012};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringbit_transfer);
        // Uses the same array that onDestroy removes, so the two calls must stay paired.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(listenedActions, this);
        // A missing extra gives null here, and onClick then refuses to send.
        walletInfo = (CryptoCoinInfo) getIntent().getSerializableExtra(EXT_CC_DTO);
        setupActionBar();
        bindViews();
    }

    private void setupActionBar() {
        ImageView backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        TextView titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.ringbit_transfer_title);
    }

    private void bindViews() {
        sendButton = findViewById(R.id.btn_send_ringbit);
        amountEditText = findViewById(R.id.edt_txt_transfer_amount);
        ringIdEditText = findViewById(R.id.edt_txt_ringid);
        totalBalanceTextView = findViewById(R.id.total_ringbit_tv);
        chargeTextView = findViewById(R.id.charge_text_tv);
        progressBar = findViewById(R.id.progressbar_send_ringbit);
        // Hidden until sendTransfer shows it while a request is pending.
        progressBar.setVisibility(View.GONE);

        ringIdEditText.setOnTouchListener(new ReferrerSearchTouchListener(this));
        sendButton.setOnClickListener(this);
        findViewById(R.id.linear_main).setOnClickListener(this);

        if (walletInfo != null) {
            // Runs directly on this thread to fill the balance views at once; without wallet info
            // they keep their layout defaults.
            new RingbitTransferBalanceUpdater(this).run();
        }
        // A 20-second window with a network check every 5 seconds, started when a transfer is
        // confirmed.
        timer = new RingbitTransferCountdownTimer(this, 20 * 1000, 5 * 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_ringbit:
                // Empty or unparsable text becomes -1, which the next-but-one check rejects with
                // the amount toast.
                double amount;
                try {
                    amount = Double.parseDouble(amountEditText.getText().toString());
                } catch (NumberFormatException e) {
                    amount = -1;
                }
                // Checks stop at the first failure in this order: wallet, amount, zero, matured
                // balance, server cap, recipient, network. Example: with a matured balance of 50
                // and a cap of 30, 40 gets the cap dialog, while 60 fails the balance check first.
                if (walletInfo == null) {
                    Toast.makeText(this, getString(R.string.can_not_process), Toast.LENGTH_SHORT).show();
                    return;
                } else if (amountEditText.getText().length() < 1 || amount < 0) {
                    Toast.makeText(this, R.string.validation_msg_transfer_ringbit_amount, Toast.LENGTH_SHORT).show();
                    return;
                } else if (amount == 0) {
                    Toast.makeText(this, getString(R.string.transfer_zero_amount), Toast.LENGTH_SHORT).show();
                    return;
                } else if (amount > walletInfo.getMaturedBalance()) {
                    DialogHelper.showDialogWithSingleBtnNoTitle(this, getString(R.string.insufficient_ringbit_balance_to_transfer), "", null, true);
                    return;
                } else if (walletInfo.getMxTrnsfrAmnt() > 0 && amount > walletInfo.getMxTrnsfrAmnt()) {
                    DialogHelper.showDialogWithSingleBtnNoTitle(this, getString(R.string.ringbit_max_transfer_amount,
                            CoinAmountFormatter.getFormattedAmount(walletInfo.getMxTrnsfrAmnt()) + ""), "", null, true);
                    return;
                } else if (ringIdEditText.getText().length() < 1) {
                    Toast.makeText(this, R.string.validation_msg_transfer_recipant_ringid, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!NetworkUtils.isConnectedToInternet(this)) {
                    CommonUtils.checkNetworkToast(this);
                    return;
                }
                // Nothing is sent yet; the request goes out only from the dialog's confirm
                // listener.
                showTransferConfirmation();
                break;
            case R.id.linear_main:
                CommonUtils.hideKeyboardFromWindow(this, view);
                break;
            case R.id.actionbar_back_selectionIV:
                finish();
                break;
        }
    }

    private void showTransferConfirmation() {
        // Html.fromHtml renders markup in the string resource; the typed amount and ring ID are
        // inserted as they are.
        CharSequence message = Html.fromHtml(getString(R.string.send_ringbit_confirmation,
                amountEditText.getText().toString(), ringIdEditText.getText().toString()));
        // The confirm listener goes in the slot paired with the yes label; the cancel slot gets
        // null.
        DialogHelper.showDialogWithDoubleBtnNoTitle(this, message, getString(R.string.cancel), getString(R.string.yes),
                null, new TransferConfirmClickListener(this), true);
    }

    /** Locks the form and sends the transfer; a reply or the timer unlocks it again. */
    void sendTransfer() {
        sendButton.setEnabled(false);
        amountEditText.setEnabled(false);
        ringIdEditText.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        // Started before the request; a 3012 reply cancels it.
        timer.start();
        String ringId = ringIdEditText.getText().toString().trim();
        // 0 when no user was picked from the search; the ring ID typed in the field is still sent.
        long userId = selectedUser == null ? 0 : selectedUser.getUserID();
        // The amount was already checked to parse and be positive; the cast truncates it, so 12.9
        // is sent as 12.
        requestId = PacketRequests.sendRingbitTransferRequest((int) Double.parseDouble(amountEditText.getText().toString()), ringId, userId);
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject jsonObject = headerAttributes.getJsonObject();
            // A missing success key counts as failure.
            boolean success = jsonObject.optBoolean(RequestKeys.success, false);
            switch (headerAttributes.getAction()) {
                case 3000:
                    // A missing bitWallet object throws JSONException, which the catch below logs,
                    // leaving the earlier balances.
                    if (success && walletInfo != null) {
                        JSONObject bitWallet = jsonObject.getJSONObject("bitWallet");
                        walletInfo.setOwnedAmount(bitWallet.optDouble(RequestKeys.balanceShort, 0));
                        walletInfo.setMaturedBalance(bitWallet.optDouble("mtrdBlnc", 0));
                        walletInfo.setTransferCharge(jsonObject.optDouble("trnsfrChrg", 0));
                        walletInfo.setMxTrnsfrAmnt(jsonObject.optDouble("mxTrnsfrAmnt", 0));
                        // Rebuilds the balance views on the UI thread from the just-updated
                        // walletInfo.
                        runOnUiThread(new RingbitTransferBalanceUpdater(this));
                    }
                    break;
                case 3012:
                    // Cancelled before the form is unlocked, so a late tick no longer acts on this
                    // transfer.
                    timer.cancel();
                    // On failure the fields keep their values, so the user can retry without
                    // retyping.
                    runOnUiThread(new TransferResultTask(this, success));
                    if (success) {
                        // The balance shown here is refreshed from the server after a transfer.
                        WalletRequests.getBitWalletInformation();
                    }
                    // Posted after the result task on both outcomes, with the server's mg text, or
                    // an empty string if the key is absent.
                    runOnUiThread(new RingbitTransferErrorRunnable(this, jsonObject.optString("mg")));
                    break;
            }
        } catch (Exception e) {
            // Any parse error or failed cast is logged and the reply is dropped.
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * This screen ignores local events.
     */
    @Override
    public void onLocalDataReceived(int action, Object object) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The search result only counts when it matches userSearchRequestCode and comes back with
        // RESULT_OK and data.
        if (resultCode == RESULT_OK && requestCode == userSearchRequestCode && intent != null) {
            selectedUser = (UserProfile) intent.getSerializableExtra("USER_SEARCH_PROFILE");
            if (selectedUser != null) {
                // Keeps only the last getDisplayableDigits() characters of the ring ID.
                String ringId = selectedUser.getRingID_valueOf();
                int digits = AppPrefs.getDisplayableDigits();
                // Example: with 8 displayable digits, a 10-character ring ID shows only its last 8
                // characters, and an ID of 8 or fewer is shown whole.
                ringIdEditText.setText(ringId.length() > digits ? ringId.substring(ringId.length() - digits) : ringId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled first so no timer tick reaches the form after destruction.
        timer.cancel();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(listenedActions, this);
        super.onDestroy();
    }

    public static void startActivity(Activity activity, CryptoCoinInfo ccDto) {
        // There is no null guard here, unlike the other launchers, so the caller must pass a live
        // activity.
        Intent intent = new Intent(activity, RingbitTransferActivity.class);
        intent.putExtra(EXT_CC_DTO, ccDto);
        activity.startActivity(intent);
    }

    /**
     * Connects the dialog's confirm button to sendTransfer and holds the activity for as long as
     * the dialog keeps the listener.
     */
    static class TransferConfirmClickListener implements View.OnClickListener {
        final RingbitTransferActivity activity;

        TransferConfirmClickListener(RingbitTransferActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.sendTransfer();
        }
    }

    /** Unlocks the form after a reply; the fields are emptied only on success. */
    static class TransferResultTask implements Runnable {
        final RingbitTransferActivity activity;
        /**
         * Carries the reply's success flag.
         */
        final boolean clearFields;

        TransferResultTask(RingbitTransferActivity activity, boolean clearFields) {
            this.activity = activity;
            this.clearFields = clearFields;
        }

        @Override
        public void run() {
            if (clearFields) {
                activity.amountEditText.setText("");
                activity.ringIdEditText.setText("");
                // Cleared so that a later transfer does not send this user's ID along with a newly
                // typed ring ID.
                activity.selectedUser = null;
            }
            activity.sendButton.setEnabled(true);
            activity.amountEditText.setEnabled(true);
            activity.ringIdEditText.setEnabled(true);
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
