/*
 * Shows the user's coin balance and a sorted list of payment methods, for either the gold-coin
 * wallet or the regular wallet as chosen by a launch extra. onCreate reads the launch extras and
 * registers with DataPacketQueueProcessor for four action codes. It may then check OTP status and
 * request fresh wallet info, builds the views, and asks the server for payment methods. Replies
 * arrive in onReceivedMessage, which updates coinBalance or paymentMethods and posts view changes
 * through runOnUiThread. The isGoldCoin flag picks the request helper, the balance format, the
 * image and the strings throughout. onDestroy removes the listener with the same codes.
 */
package com.lantazo.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.walletgold.helpers.CoinAmountFormatter;
import com.lantazo.walletgold.requests.WalletServerRequests;
import com.lantazo.wallet.adapter.PaymentGatewayAdapter;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.wallet.model.PaymentGateway;
import com.lantazo.wallet.model.WalletCoinParser;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class WalletPaymentGatewayActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener {

    /**
     * Starts from the launch extra and is replaced by totalCoin from each successful balance
     * reply.
     */
    double coinBalance;
    private boolean otpVerificationRequired;
    private String tag = "WalletPaymentGatewayActivity";
    private ImageView backButton;
    private TextView titleText;
    private TextView balanceText;
    private TextView giftOfferText;
    private TextView promoteText;
    private LinearLayout liveExplorerLayout;
    private ImageView coinImage;
    private Button exploreLiveButton;
    RecyclerView paymentMethodRecycler;
    ArrayList<PaymentGateway> paymentMethods;
    PaymentGatewayAdapter adapter;

    private boolean hideLiveExplorer = false;
    boolean isGoldCoin = false;
    /**
     * The same array is passed to add and remove the listener; onReceivedMessage treats 1026/3050
     * as balance replies and 1067/3052 as method-list replies.
     */
    private int[] actionCodes = {1026, 1067, 3050, 3052};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gateway_layout);
        // Registered before any request below is sent, so replies matched by these action codes
        // reach this activity.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        // Falls back to 0 when the extra is absent.
        coinBalance = getIntent().getDoubleExtra("MY_COIN_BALANCE", 0);
        if (getIntent().hasExtra("OTP_VERIFICATION_REQUIRED")) {
            otpVerificationRequired = getIntent().getBooleanExtra("OTP_VERIFICATION_REQUIRED", false);
        }
        // Must be read before requestWalletInfo, initBalanceViews and loadPaymentMethods, since
        // all of them branch on it.
        if (getIntent().hasExtra("IS_GOLD_COIN")) {
            isGoldCoin = getIntent().getBooleanExtra("IS_GOLD_COIN", false);
        }
        // Fresh wallet info is requested only in OTP mode; otherwise the balance shown is just the
        // one passed in at launch.
        if (otpVerificationRequired) {
            checkOtpVerification();
            requestWalletInfo();
        }
        DebugLog.debugLog(tag, "mCoinBalance = " + coinBalance);
        if (getIntent().hasExtra("HIDE_LIVE_EXPLORER")) {
            hideLiveExplorer = getIntent().getBooleanExtra("HIDE_LIVE_EXPLORER", false);
        }
        initActionBar();
        initBalanceViews();
        // Runs after initBalanceViews because AdapterSetupRunnable uses paymentMethodRecycler,
        // which that method assigns.
        loadPaymentMethods();
    }

    /**
     * When offline, a toast is shown and no request is sent, so the list stays empty; nothing here
     * retries later.
     */
    private void loadPaymentMethods() {
        if (!NetworkUtils.isConnectedToInternet(this)) {
            CommonUtils.checkNetworkToast(this);
            return;
        }
        if (isGoldCoin)
        {
            WalletServerRequests.sendGetPaymentMethodListRequest();
        }
        else {
            WalletRequests.sendGetPaymentMethodListRequest();
        }


    }

    /**
     * Shows a dialog for return codes 2 and 1; any other code shows none. The OTP dialog's request
     * code 1002 is handled in onActivityResult.
     */
    private void checkOtpVerification() {
        int rc = WalletUtils.isOTPVerified();
        // 2: no mobile number yet, 1: number not verified
        if (rc == 2) {
            WalletDialogs.showMobileVerificationDialog(this, true);
        } else if (rc == 1) {
            WalletDialogs.showOTPVerificationDialog(this, null, 1002, true);
        }
    }

    private void requestWalletInfo() {
        if (!NetworkUtils.isConnectedToInternet(this)) {
            CommonUtils.checkNetworkToast(this);
            return;
        }
        if (isGoldCoin)
        {
            WalletServerRequests.sendWalletInfoRequest();
        }
        else {
            WalletRequests.sendWalletInfoRequest();
        }

    }

    private void initBalanceViews() {
        coinImage = findViewById(R.id.img_view_coin);
        balanceText = findViewById(R.id.total_balance_tv);
        promoteText = findViewById(R.id.txt_to_promote_live);
        giftOfferText = findViewById(R.id.gift_purchage_offer);


        if (isGoldCoin) {
            // Gold balances go through CoinAmountFormatter; regular balances are cast to int, so
            // 12.9 is shown as "12".
            balanceText.setText(""+CoinAmountFormatter.getFormattedAmount(coinBalance));
            giftOfferText.setText(R.string.gold_coin_balance);
            coinImage.setImageResource(R.drawable.payment_coin_gold);
            promoteText.setText(R.string.purchasing_coins_text_gold_coin);
        }
        else {
            balanceText.setText((int)coinBalance+"");
            giftOfferText.setText(R.string.wallet_coin_balance);
            coinImage.setImageResource(R.drawable.payment_coin_silver);
            promoteText.setText(R.string.purchasing_coins_text);
        }

        liveExplorerLayout = findViewById(R.id.live_explorer_ll);
        if (hideLiveExplorer) {
            liveExplorerLayout.setVisibility(View.GONE);
        }
        paymentMethodRecycler = findViewById(R.id.payment_gateway_rv);
        paymentMethodRecycler.setLayoutManager(new LinearLayoutManager(this));

        exploreLiveButton = findViewById(R.id.explore_live_btn);
        exploreLiveButton.setOnClickListener(this);
    }

    private void initActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.payment);
    }

    @Override
    public void onActivityResult(int intRequestCode, int intResultCode, Intent intent) {

        DebugLog.debugLog(tag, "WalletPaymentGatewayActivity onActivityResult -- " + intRequestCode);
        // For request codes 1001 and 1002, an OK result closes the screen only when
        // returnISVerified is false or missing. A cancelled result with any request code closes
        // it.
        if (intResultCode == Activity.RESULT_OK) {
            switch (intRequestCode) {
                case 1001:
                case 1002:
                    if (intent != null) {
                        boolean isVerified = intent.getBooleanExtra("returnISVerified", false);
                        DebugLog.debugLog(tag, "onActivityResult == RETURN_EXTRA_IS_VERIFIED " + isVerified);
                        if (!isVerified) {
                            finish();
                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (intResultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_selectionIV:
                finish();
                break;
            case R.id.explore_live_btn:
                // Broadcasts local event 6011 with null data to other listeners before this screen
                // closes.
                DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(6011, null);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            // Any exception while reading the reply, such as a missing info object in
            // getJSONObject, ends handling silently and leaves the views unchanged.
            JSONObject jsonObject = headerAttributes.getJsonObject();
            switch (headerAttributes.getAction()) {
                // wallet balance responses
                case 1026:
                case 3050: {
                    if (jsonObject.optBoolean(RequestKeys.success)) {
                        // optDouble yields NaN when totalCoin is missing; in regular mode, the int
                        // cast then shows 0.
                        coinBalance = jsonObject.getJSONObject(RequestKeys.info).optDouble(RequestKeys.totalCoin);

                        DebugLog.debugLog(tag, " mMyCoinBalance = " + coinBalance);

                        // View changes are posted with runOnUiThread, since this callback may not
                        // run on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateBalanceText(coinBalance);
                            }
                        });
                    }
                }
                break;

                // payment method list responses
                case 1067:
                case 3052:

                {
                    if (jsonObject.optBoolean(RequestKeys.success)) {
                        // The parsed list replaces the field and is sorted before the runnable
                        // reads it on the UI thread.
                        paymentMethods =  new WalletCoinParser().parsePaymentMethodList(jsonObject);
                        sortPaymentMethods(paymentMethods);
                        // Each successful reply builds a new adapter instead of updating the
                        // previous one.
                        runOnUiThread(new AdapterSetupRunnable(this));
                    }
                }
                break;

                default:
                    break;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Inner class, so run() reads paymentMethods and isGoldCoin from the enclosing activity when
     * it executes, not when it is created.
     */
    class AdapterSetupRunnable implements Runnable {
        private WalletPaymentGatewayActivity walletPaymentGatewayActivity;

        public AdapterSetupRunnable(WalletPaymentGatewayActivity walletPaymentGatewayActivity) {
            this.walletPaymentGatewayActivity = walletPaymentGatewayActivity;
        }

        @Override
        public void run() {

            PaymentGatewayAdapter adapter =
                    new PaymentGatewayAdapter(walletPaymentGatewayActivity, paymentMethods);
            adapter.setIsGoldCoin(isGoldCoin);
            paymentMethodRecycler.setAdapter(adapter);
        }
    }

    /**
     * Sorts in place; Collections.sort is stable, so methods with equal sort orders keep the
     * parser's order.
     */
    private void sortPaymentMethods(ArrayList<PaymentGateway> paymentMethods) {
        Collections.sort(paymentMethods, new PaymentMethodSorter());
    }

    @Override
    public void onLocalDataReceived(int eventType, Object data) {
    }

    /**
     * Uses the same formatting as initBalanceViews, so refreshed balances match the first display.
     */
    void updateBalanceText(double balance) {
        if (isGoldCoin)
        {
            balanceText.setText(""+CoinAmountFormatter.getFormattedAmount(balance));
        }
        else {
            balanceText.setText((int)balance + "");
        }

    }

    /**
     * Does nothing for a null activity. IS_GOLD_COIN is not set, so the screen opens in
     * regular-coin mode.
     */
    public static void startActivity(Activity activity, double currentMyCoinBalance, boolean otpVerificationRequired, boolean hideLiveExplorer) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WalletPaymentGatewayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MY_COIN_BALANCE", currentMyCoinBalance);
        intent.putExtra("OTP_VERIFICATION_REQUIRED", otpVerificationRequired);
        intent.putExtra("HIDE_LIVE_EXPLORER", hideLiveExplorer);
        activity.startActivity(intent);
    }

    /**
     * Same extras as startActivity plus IS_GOLD_COIN=true, and accepts any Context.
     */
    public static void startActivityGoldCoin(Context activity, double currentMyGoldCoinBalance, boolean otpVerificationRequired, boolean hideLiveExplorer) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, WalletPaymentGatewayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MY_COIN_BALANCE", currentMyGoldCoinBalance);
        intent.putExtra("OTP_VERIFICATION_REQUIRED", otpVerificationRequired);
        intent.putExtra("HIDE_LIVE_EXPLORER", hideLiveExplorer);
        intent.putExtra("IS_GOLD_COIN", true);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes exactly the codes added in onCreate.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    /**
     * Ascending by getSortOrder, so orders 3, 1, 2 come out as 1, 2, 3.
     */
    class PaymentMethodSorter implements Comparator<PaymentGateway>{
        @Override
        public int compare(PaymentGateway lhs, PaymentGateway rhs) {
            return Integer.compare(lhs.getSortOrder(), rhs.getSortOrder());
        }
    }
}
