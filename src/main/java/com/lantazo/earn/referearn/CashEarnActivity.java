/*
 * Cash-earnings screen that shows the cash wallet balance and offers exchange, cash-out and adding
 * a referrer. Each resume checks mobile and OTP verification, then, when online, requests wallet
 * info (action 1026) and the referral summary (action 1041). onReceivedMessage parses those
 * replies on the calling thread into coinInfo, referrerPending and canPayout, then posts refresh
 * tasks to the UI thread. Cash-out either opens a chat with a forwarding user or asks the
 * PaymentPresenter for payment methods behind a progress dialog that closes itself after
 * PROGRESS_TIMEOUT. onDestroy removes the listener, pending timeouts, the dialog and the
 * presenter.
 */
package com.lantazo.earn.referearn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.ringme.LoggedInActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.PaymentMethodDialog;
import com.lantazo.wallet.WalletCashExchangeActivity;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.cashout.CashOutGateway;
import com.lantazo.wallet.cashout.CashOutRemoteGateway;
import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.MyCoinInfo;
import com.lantazo.wallet.model.PaymentMethod;
import com.lantazo.wallet.model.WalletBalance;
import com.lantazo.wallet.payment.PaymentContract;
import com.lantazo.wallet.payment.PaymentPresenter;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

import org.json.JSONObject;

public class CashEarnActivity extends AppCompatActivity implements View.OnClickListener, PacketListener, PaymentContract.PaymentView {
    RelativeLayout referrerLayout;
    private TextView cashCurrencyView, totalCashView;
    private LinearLayout exchangeLayout, cashoutLayout;
    /**
     * Stays null until the first successful 1026 reply and is replaced on each later one. The
     * exchange and cash-out taps do nothing while it is null.
     */
    MyCoinInfo coinInfo;
    PaymentPresenter walletPresenter;
    private CashOutGateway cashOutGateway;
    ProgressDialog progressDialog;
    PaymentMethodDialog cashOutDialog;
    /**
     * Set to true by each successful 1041 reply, and cleared only when that reply names a referrer
     * with a non-zero id.
     */
    boolean referrerPending;
    private Button addReferrerButton;
    private TextView titleView;
    /**
     * In milliseconds, so an unanswered progress dialog is closed after 10 seconds.
     */
    private final int PROGRESS_TIMEOUT = 10000;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Taken from the addPromoted flag of the 1041 reply and false when the flag is absent.
     */
    boolean canPayout = false;

    /**
     * The same array is registered for packets and handed to the cash-out gateway. This class
     * itself acts only on 1026 and 1041.
     */
    private int[] actionTypes = {
            1026,
            1097,
            1098,
            1049,
            1041,
    };

    /**
     * Must run before any click or callback reaches walletPresenter. onDestroy disposes the
     * presenter it creates here.
     */
    private void initPresenters() {
        cashOutGateway = new CashOutRemoteGateway(actionTypes);
        walletPresenter = new PaymentPresenter(this, cashOutGateway);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_earn);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionTypes,this);
        initPresenters();
        setupToolbar();
        initReferrerViews();
        initCashViews();
    }

    private void setupToolbar() {
        getSupportActionBar().setTitle(getString(R.string.cash_earn_txt));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initReferrerViews() {
        titleView = findViewById(R.id.tv_coin_title);
        titleView.setText(R.string.cash_earning_txt);
        referrerLayout = findViewById(R.id.referrer_layout);
        addReferrerButton = findViewById(R.id.add_referrer_btn);
        addReferrerButton.setOnClickListener(this);
    }
    private void initCashViews() {
        totalCashView = findViewById(R.id.total_cash_tv);
        cashCurrencyView = findViewById(R.id.currency_cash_tv);
        exchangeLayout = findViewById(R.id.btn_exchange);
        cashoutLayout = findViewById(R.id.btn_cashout);
        exchangeLayout.setOnClickListener(this);
        cashoutLayout.setOnClickListener(this);
    }

    /**
     * With no connection it shows a toast and sends nothing. Otherwise both requests go out
     * together and their replies are handled independently.
     */
    void fetchWalletInfo() {

        if(!NetworkUtils.isConnectedToInternet(this)) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        WalletRequests.sendWalletInfoRequest();
        WalletRequests.sendMyReferralNetworkSummaryRequest();
    }

    /**
     * Leaves the current text in place when there is no wallet or no cash wallet yet.
     */
    final void showCashWallet(MyCoinInfo coinInfo) {
       if(coinInfo == null || coinInfo.getCashWallet() == null) return;
            cashCurrencyView.setText(coinInfo.getCashWallet().getmMyCashCurr());
            totalCashView.setText("" + coinInfo.getCashWallet().getmMyCashBalance());
    }

    /**
     * State 2 opens the mobile verification dialog and state 1 the OTP dialog (code 1002); any
     * other state returns true. onResume ignores the result, so the wallet fetch still goes out
     * while a dialog is up.
     */
    private boolean checkOtpVerified() {
        int state = WalletUtils.isOTPVerified();
        if (state == 2) {
            //mobile
            WalletDialogs.showMobileVerificationDialog(this, true);
            return false;
        } else if (state == 1) {
            //otp
            WalletDialogs.showOTPVerificationDialog(this, null, 1002, true);
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkOtpVerified();
        fetchWalletInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionTypes,this);
        progressHandler.removeCallbacksAndMessages(null);
        dismissProgress();
        walletPresenter.dispose();
    }

    /**
     * This and the next two presenter callbacks do their UI work only through runOnUiThread tasks.
     */
    @Override
    public void paymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        runOnUiThread(new CashOutDialogTask(this, paymentMethods));
    }

    @Override
    public void onError(WalletServerException error) {
        try {

            runOnUiThread(new PaymentResultTask(this, error));
        } catch (Exception ignored) {

        }
    }

    @Override
    public void successPayment(String message) {
        try {
            runOnUiThread(new PaymentMessageTask(this, message));
        } catch (Exception e) {
        }
    }

    @Override
    public void insufficientAmount(int type) {
        String message = "";
        switch (type) {
            case 0:
                message = getResources().getString(R.string.insuff_balance_msg);
                break;
            case 1:
                message = String.format(getResources().getString(R.string.min_max_limit_msg), coinInfo.getCashWallet().getMinCashLimit(),
                        coinInfo.getCashWallet().getmMyCashLimit());
                break;

        }
        insufficientDialog(message);
    }

    public void insufficientDialog(String msg) {
        DialogHelper.showDialogWithSingleBtnNoTitle(this, msg, getString(R.string.ok), new NoOpClickListener(this), true);
    }

    @Override
    public void showProgress() {

        showLoadingDialog();
    }

    /**
     * Only one dialog at a time: a call while one is showing does nothing. Each new dialog
     * schedules its own timeout, replacing any earlier one. This must run on the UI thread.
     */
    private void showLoadingDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            // The last argument makes the dialog non-cancelable, so the user cannot close it with
            // back. Only dismissProgress or the timeout task closes it.
            progressDialog = ProgressDialog.show(this, "", "Processing.....", true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));

            Runnable runnable = new DialogDismissTask(this);

            progressHandler.removeCallbacksAndMessages(null);

            progressHandler.postDelayed(runnable, PROGRESS_TIMEOUT);
        }
    }

    /**
     * Clearing the field lets the next showLoadingDialog build a new dialog. Exceptions from
     * dismissing, such as a window already gone, are swallowed.
     */
    final void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ignored) {

        }
    }

    public static void start(Context context) {
        Intent i = new Intent(context, CashEarnActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back_selectionIV: {
                finish();
                break;
            }
            case R.id.btn_exchange : {

                // Opens the exchange screen only once a cash wallet has been parsed from a 1026
                // reply.
                if (coinInfo != null) {
                    CashWalletInfo cashWalletInfo = coinInfo.getCashWallet();
                    if (cashWalletInfo != null) {
                        WalletCashExchangeActivity.startActivity(this, cashWalletInfo);
                    }
                }

                break;
            }

            case R.id.add_referrer_btn : {
                AddReferrerActivity.start(this);
                break;
            }
            case R.id.btn_cashout : {
                if (coinInfo == null || coinInfo.getCashWallet() == null) {
                    return;
                }
                // A positive forwarding user id sends cash-out to a chat with that user, or to the
                // login screen when logged out. Otherwise the progress dialog is shown and payment
                // methods for type 0 are requested, and they come back through paymentMethods.
                if (coinInfo.getCashWallet().getChatForwardUtid() > 0) {
                    if (AppPrefs.isLoggedIn()) {
                        CommonUtils.openRingIdChat(this, coinInfo.getCashWallet().getChatForwardUtid(), coinInfo.getCashWallet().getChatForwardName(), false,
                                false, UserHelper.getUserProfile().getUserID(), coinInfo.getCashWallet().getChatForwardProfileType());
                    } else {
                        startActivity(new Intent(this, LoggedInActivity.class));
                    }
                } else {
                    showLoadingDialog();
                    walletPresenter.requestMethods(0);
                }
                break;
            }
        }
    }


    @Override
    public void onReceivedMessage(HeaderAttributes headers) {
        try {
            JSONObject jObject = headers.getJsonObject();

            int action = headers.getAction();
            boolean success = jObject.optBoolean(RequestKeys.success, false);

            if (action == 1026) {
                if(jObject.optBoolean(RequestKeys.success)){
                    // coinInfo is replaced before parsing finishes. If a later required key such
                    // as info or banner is missing, the exception leaves a partly filled coinInfo
                    // and no refresh is posted.
                    coinInfo = new MyCoinInfo();

                    coinInfo.setmCoinConversionMinVal(jObject.optLong(RequestKeys.cnCnvMinV));

                    JSONObject infoObject = jObject.getJSONObject(RequestKeys.info);
                    WalletBalance balance = new WalletBalance();

                    long mMyCoinAmount = infoObject.optLong(RequestKeys.myCoinAlt);
                    long mGftCoinAmount = infoObject.optLong(RequestKeys.giftCoin);
                    long mTotalCoin = infoObject.optLong(RequestKeys.totalCoin);
                    long mCashOutLimit = infoObject.optLong(RequestKeys.cashOutLimitAlt);
                    int mCashOutState = infoObject.optInt(RequestKeys.chRp);

                    balance.setmMyCoinAmount(mMyCoinAmount);
                    balance.setmGiftCoinAmount(mGftCoinAmount);
                    balance.setmTotalCoinAmount(mTotalCoin);
                    balance.setmCashOutLimit(mCashOutLimit);
                    balance.setmCashOutState(mCashOutState);


                    balance.setTransferCharge(jObject.optDouble(RequestKeys.transferCharge, 0.0));


                    coinInfo.setWalletInfo(balance);

                    // banner is read with getJSONObject, so it is required even when there is no
                    // cash list.
                    JSONObject banner = jObject.getJSONObject("banner");
                    // Only the first cash list entry is used. With two entries, index 0 wins and
                    // the second is ignored.
                    if (jObject.has(RequestKeys.cashLst) && jObject.getJSONArray(RequestKeys.cashLst).length() > 0) {
                        JSONObject cashBanner = banner.getJSONObject("cash");
                        JSONObject cashWalletObject = jObject.getJSONArray(RequestKeys.cashLst).getJSONObject(0);
                        CashWalletInfo walletInfo = new CashWalletInfo();
                        walletInfo.setmMyCashBalance(cashWalletObject.optLong(RequestKeys.balance));
                        walletInfo.setmMyCashLimit(cashWalletObject.optLong(RequestKeys.cashOutLimit));
                        walletInfo.setMinCashLimit(cashWalletObject.optLong(RequestKeys.minCashOutLimit));
                        walletInfo.setmMyCashCurr(cashWalletObject.optString(RequestKeys.currency));
                        walletInfo.setHeaderImageUrl(cashBanner.optString("img"));
                        walletInfo.setHeaderText(cashBanner.optString("header"));
                        walletInfo.setHeaderBody(cashBanner.optString("body"));
                        // Without chtUsr the forwarding fields are left unset on the new wallet
                        // info.
                        if (jObject.has(RequestKeys.chtUsr)) {
                            JSONObject chtUsr = jObject.getJSONObject(RequestKeys.chtUsr);
                            walletInfo.setChatForwardUtid(chtUsr.optLong("utId"));
                            walletInfo.setChatForwardName(chtUsr.optString("nm"));
                            walletInfo.setChatForwardProfileType(chtUsr.optInt("pType"));

                        }
                        coinInfo.setCashWallet(walletInfo);
                    }


                    runOnUiThread(new CashEarnRefreshTask(this));
                }


            } else if (action == 1041) {
                if (jObject.optBoolean(RequestKeys.success)) {
                    referrerPending = true;
                    canPayout = jObject.optBoolean(RequestKeys.addPromoted, false);
                    if (jObject.has(RequestKeys.myRefStatus)) {
                        JSONObject refstatusJson = jObject.getJSONObject(RequestKeys.myRefStatus);
                        long refId = refstatusJson.optLong(RequestKeys.refId);
                        // A missing myRefStatus or a refId of 0 leaves referrerPending true.
                        if (refId != 0)
                            referrerPending = false;

                    }


                    // Posted only after a successful reply, so a failed 1041 leaves the earlier
                    // referrer state on screen.
                    runOnUiThread(new ProgressVisibilityTask(this));
                }


            }
        } catch (Exception e) {
            DebugLog.printStackTrace(CashEarnActivity.class.getName(), e);
        }

    }

    @Override
    public void onLocalDataReceived(int messageType, Object object) {

    }
}
