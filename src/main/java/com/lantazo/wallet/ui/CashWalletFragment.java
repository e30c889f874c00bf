/*
 * Shows the coin, cash and gold coin wallets on one screen and keeps them in step with server
 * replies. onActivityCreated registers the fragment for the packet actions in actionIds, builds
 * the cash-out presenter, binds the views and sends the wallet and earning-rule requests.
 * onReceivedMessage parses each reply into coinInfo, goldCoinWallet or ruleList, then passes view
 * work to the UI thread through small Runnables that reach the fragment only through a
 * WeakReference. Cash-wallet cash-out goes through PaymentPresenter and the PaymentView callbacks.
 * Gold coin cash-out is driven here: method request, method reply, checked payment request, result
 * reply. onDestroy unregisters and disposes what onActivityCreated set up.
 */
package com.lantazo.wallet.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.wallet.GiveGiftActivity;
import com.lantazo.wallet.PaymentMethodDialog;
import com.lantazo.wallet.TransferCoinActivity;
import com.lantazo.wallet.WalletAccountSummaryActivity;
import com.lantazo.wallet.WalletCashExchangeActivity;
import com.lantazo.wallet.WalletPaymentGatewayActivity;
import com.lantazo.wallet.cashout.CashOutGateway;
import com.lantazo.wallet.cashout.CashOutRemoteGateway;
import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.MyCoinInfo;
import com.lantazo.wallet.model.PaymentMethod;
import com.lantazo.wallet.model.RuleDto;
import com.lantazo.wallet.payment.PaymentContract;
import com.lantazo.wallet.payment.PaymentPresenter;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.walletgold.TransferGoldCoinActivity;
import com.lantazo.walletgold.helpers.CoinAmountFormatter;
import com.lantazo.walletgold.models.WalletBalance;
import com.lantazo.walletgold.requests.WalletServerRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashWalletFragment extends VisibilityAwareFragment implements View.OnClickListener, PacketListener, PaymentContract.PaymentView {

    static final String TAG = "CashWalletFragment";

    private View rootView;
    /**
     * Host activity, set in onAttach and cleared in onDetach; replies can arrive after detach, so
     * every runOnUiThread call below first checks it for null.
     */
    Activity activity;

    private LinearLayout myCoinContainer;
    private LinearLayout myCashContainer;
    private LinearLayout myGoldCoinContainer;

    private LinearLayout buyButton;
    private LinearLayout cashoutButton;
    private LinearLayout transferButton;

    private RecyclerView ruleListRecycler;

    private LinearLayout coinSendButton;
    private LinearLayout coinTransferButton;
    private LinearLayout coinBuyButton;
    private LinearLayout exchangeButton;
    private LinearLayout cashButton;

    private LinearLayout buyProductButton;
    LinearLayout adMinerLayout;

    EditText referIdEdit;
    /**
     * Set by the 1041 reply: true on success unless the reply names a referrer with a non-zero id.
     */
    boolean referrerEligible;
    private TextView ownedAmountText;
    private TextView priceText;
    private TextView priceCurrencyText;
    private ConstraintLayout priceRateLayout;

    Dialog dialog;
    private CashOutGateway gateway;
    PaymentPresenter presenter;
    ProgressDialog progressDialog;
    /**
     * How long a progress dialog may stay open, here 10 * 1000 = 10000 ms, before the
     * CancelDialogRunnable posted by showProgressDialog closes it.
     */
    private final int processingTimeoutMs = 10*1000;
    int requestCount = 0;

    /*wallet views*/
    TextView totalCoinText;
    private TextView totalCashText;
    private TextView currencyCashText;
    private TextView giftCoinText;
    private TextView myCoinText;

    private LinearLayout earnFreeCoinsLayout;

    /**
     * Gold coin wallet, replaced as a whole on each successful 3050 reply; null until the first
     * one, which the gold buy branch in onClick checks for.
     */
    WalletBalance goldCoinWallet;
    /**
     * Coin and cash wallet data, replaced on each successful 1026 reply; null until then, so click
     * handlers check it and its parts before use.
     */
    MyCoinInfo coinInfo;

    private ArrayList<RuleDto> ruleList;
    PaymentMethodDialog paymentMethodDialog;
    /**
     * Cleared when a 1036 reply arrives, whether or not it succeeded.
     */
    boolean transferPending = false;
    /**
     * Taken from the promoted flag of a successful 1041 reply, false when absent.
     */
    boolean addPromoted = false;
    int checkInCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugLog.debugLog(TAG, " onCreateView ");
        rootView = inflater.inflate(
                R.layout.fragment_wallet_home_layout_new, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        initPresenter();
        initViews();

        //requests wallet and earning rule data from server
        loadWalletData();
    }

    private View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * With no connection it shows a toast and sends nothing; nothing here retries, but onResume
     * sends the wallet-info requests again without this check.
     */
    private void loadWalletData() {
        if (!NetworkUtils.isConnectedToInternet(activity)) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }

        WalletRequests.sendCoinEarningRuleListRequest();
        WalletRequests.sendMyReferralNetworkSummaryRequest();
        requestWalletInfo();
    }

    /**
     * Sends both wallet-info requests, one through each request helper; the replies come back
     * through onReceivedMessage and update coinInfo and goldCoinWallet. Also used to refresh after
     * a 1041 reply.
     */
    void requestWalletInfo(){
        WalletServerRequests.sendWalletInfoRequest();
        WalletRequests.sendWalletInfoRequest();
    }

    /**
     * The gateway gets the same action id array the fragment listens on, and the presenter gets
     * this fragment as its PaymentView.
     */
    private void initPresenter() {
        gateway = new CashOutRemoteGateway(actionIds);
        presenter = new PaymentPresenter(this, gateway);
    }

    /*Method to initialize view components*/
    private void initViews() {

        // The three containers are looked up first because the init methods below search inside
        // them; the coin buttons, though, are found from the root view.
        myCoinContainer = (LinearLayout) findView(R.id.mycoin_container);
        myCashContainer = (LinearLayout) findView(R.id.my_cash_container);
        myGoldCoinContainer = (LinearLayout) findView(R.id.my_gold_coin_container);

        initCoinViews();
        initCashViews();
        initGoldViews();

        earnFreeCoinsLayout = (LinearLayout) findView(R.id.earn_free_coins_LL);
        ruleListRecycler = (RecyclerView) findView(R.id.rule_list_recycler);
        ruleListRecycler.setLayoutManager(new LinearLayoutManager(ruleListRecycler.getContext()));
        // Turning off nested scrolling lets the list scroll together with the surrounding
        // ScrollView instead of on its own.
        ruleListRecycler.setNestedScrollingEnabled(false);
        adMinerLayout = (LinearLayout) findView(R.id.ad_miner_ll);
        referIdEdit = (EditText) findView(R.id.edttxt_enter_refer_id);

        findView(R.id.account_summary_rl).setOnClickListener(this);

        ScrollView scrollView = (ScrollView) findView(R.id.scrollview_wallet);
        // Focusable in touch mode plus FOCUS_BEFORE_DESCENDANTS lets the ScrollView take focus
        // ahead of its children, such as the refer-id EditText.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

    }

    private void initCashViews() {

        // The cash and gold containers both hold a view with the btn_cashout id, so these lookups
        // are scoped to myCashContainer to get the cash wallet's button.
        totalCashText = myCashContainer.findViewById(R.id.total_cash_tv);
        currencyCashText = myCashContainer.findViewById(R.id.currency_cash_tv);
        exchangeButton = myCashContainer.findViewById(R.id.btn_exchange);
        cashButton = myCashContainer.findViewById(R.id.btn_cashout);
        buyProductButton = myCashContainer.findViewById(R.id.btn_buy_product);

        buyProductButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        cashButton.setOnClickListener(this);
    }

    private void initCoinViews() {

        totalCoinText = myCoinContainer.findViewById(R.id.total_coin_tv);
        giftCoinText = myCoinContainer.findViewById(R.id.gift_coin_tv);
        myCoinText = myCoinContainer.findViewById(R.id.my_coin_tv);

        // These buttons are found from the root view rather than from myCoinContainer.
        coinSendButton = (LinearLayout) findView(R.id.coin_send_button);
        coinTransferButton = (LinearLayout) findView(R.id.coin_transfer_button);
        coinBuyButton = (LinearLayout) findView(R.id.coin_buy_button);

        coinSendButton.setOnClickListener(this);
        coinTransferButton.setOnClickListener(this);
        coinBuyButton.setOnClickListener(this);
    }

    private void initGoldViews() {

        ownedAmountText = myGoldCoinContainer.findViewById(R.id.ccdv_owned_ammount_TV);
        priceText = myGoldCoinContainer.findViewById(R.id.ccdv_price_TV);
        priceCurrencyText = myGoldCoinContainer.findViewById(R.id.ccdv_price_currency_TV);
        priceRateLayout = myGoldCoinContainer.findViewById(R.id.price_rate_layout);

        buyButton = myGoldCoinContainer.findViewById(R.id.btn_buy);
        cashoutButton = myGoldCoinContainer.findViewById(R.id.btn_cashout);
        transferButton = myGoldCoinContainer.findViewById(R.id.btn_transfer);

        // A view keeps only one click listener, so the cash-out listener set here is replaced by
        // the EmptyClickListener set below. Without that, the gold button would reach onClick's
        // btn_cashout branch, which starts the cash-wallet flow.
        buyButton.setOnClickListener(this);
        cashoutButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);

        // the gold coin cash-out button gets its own listener instead of this fragment
        cashoutButton.setOnClickListener(new EmptyClickListener(this));
    }

    private void updateCoinViews(MyCoinInfo coinInfo){
        // Returns without touching the views until wallet info has arrived; the "" + prefix turns
        // each long amount into text.
        if(coinInfo == null || coinInfo.getWalletInfo() == null) return;
        giftCoinText.setText(""+coinInfo.getWalletInfo().getmGiftCoinAmount());
        myCoinText.setText(""+coinInfo.getWalletInfo().getmMyCoinAmount());
        totalCoinText.setText(""+coinInfo.getWalletInfo().getmTotalCoinAmount());
    }

    final void updateCashViews(MyCoinInfo coinInfo){
        // Does nothing while there is no cash wallet, as when the 1026 reply had an empty cash
        // wallet array.
        if(coinInfo == null || coinInfo.getCashWallet() == null) return;
        currencyCashText.setText(coinInfo.getCashWallet().getmMyCashCurr());
        totalCashText.setText(coinInfo.getCashWallet().getmMyCashBalance()+ "");
    }

    @Override
    public void onResume() {
        super.onResume();
        requestWalletInfo();
    }

    @Override
    protected void onVisible(){
        LiveUtils.checkOTPVerification(getActivity());
    }
    @Override
    protected void onInvisible(){}
    /**
     * Starts gold coin cash-out from the EmptyClickListener. The progress dialog covers the wait;
     * goldCoinPaymentMethods or onErrorShowMessage dismisses it, or the timeout does if no reply
     * is handled.
     */
    final void resetState(){
        // gold coin cash-out: the methods come back as 3059
        showProgressDialog();
        WalletServerRequests.sendGoldCoinCashOutMethodsRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        dismissProgressDialog();
        presenter.dispose();
    }

    /*wallet button click listener*/
    @Override
    public void onClick(View v) {
        // Only views given this fragment as listener reach here; the gold cash-out button has its
        // own listener, so btn_cashout here always means the cash wallet's button.
        switch (v.getId()) {
            case R.id.actionbar_back_selectionIV:
                if(activity != null) activity.finish();
                break;

            case R.id.walletSearchIconIV:
                WalletAccountSummaryActivity.startActivity(activity, goldCoinWallet, coinInfo);
                break;

            case R.id.coin_send_button:
                GiveGiftActivity.startActivityWithoutUserId(activity);
                break;

            case R.id.coin_transfer_button:
                // Nothing happens until wallet info has loaded.
                if (coinInfo != null) TransferCoinActivity.startActivity(activity, coinInfo.getWalletInfo());
                break;

            case R.id.account_summary_rl:
                WalletAccountSummaryActivity.startActivity(activity, goldCoinWallet, coinInfo);
                break;

            case R.id.coin_buy_button:
                // Needs a connection and loaded wallet info. The total coin balance, for example
                // 1500, is passed to the payment gateway screen; any exception is logged and the
                // click ignored.
                try {
                    if (!NetworkUtils.isConnectedToInternet(activity)) {
                        Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(coinInfo == null || coinInfo.getWalletInfo() == null) return;
                    long TOTAL_COIN_BALANCE =  coinInfo.getWalletInfo().getmTotalCoinAmount();
                    DebugLog.debugLog(TAG, "TOTAL_COIN_BALANCE = " + TOTAL_COIN_BALANCE);
                    WalletPaymentGatewayActivity.startActivity(activity, TOTAL_COIN_BALANCE, false, false);
                } catch (Exception ex) {
                    DebugLog.printStackTrace(TAG, ex);
                }
                break;

            case R.id.btn_cashout:
                // Cash-out needs a loaded cash wallet; the progress dialog is shown before the
                // presenter is asked for payment methods.
                if(coinInfo == null || coinInfo.getCashWallet() == null) return;
                showProgressDialog();
                presenter.requestMethods(0);
                break;

            case R.id.btn_exchange:
                if(coinInfo != null && coinInfo.getCashWallet() != null)
                    WalletCashExchangeActivity.startActivity(activity, coinInfo.getCashWallet());
                break;

            case R.id.btn_transfer:
                TransferGoldCoinActivity.startActivity(this.activity, goldCoinWallet);
                break;

            case R.id.btn_buy:
                if (!NetworkUtils.isConnectedToInternet(activity)) {
                    Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Buying gold coins needs the gold wallet to have loaded, because its balance is
                // passed on.
                if (goldCoinWallet != null)
                    WalletPaymentGatewayActivity.startActivityGoldCoin(activity, goldCoinWallet.getGoldCoinBalance(), false, false);
                break;

            default:
                break;

        }

    }

    /**
     * Actions this fragment receives; the same array goes to the gateway and to both listener
     * registration calls. 6011 arrives through onLocalDataReceived, the rest through
     * onReceivedMessage.
     */
    private int[] actionIds = {1026, 1045, 6011, 1097, 1098, 1049, 1041, 1036, 3050, 3060, 3059, 6011};

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject jsonObject = headerAttributes.getJsonObject();
            int action = headerAttributes.getAction();
            boolean success = jsonObject.optBoolean(RequestKeys.KEY_SUCCESS, false);

            switch (action) {

                // result shown as a success or an error dialog
                case 1036:
                    // The pending flag clears before the outcome is checked, so a failed reply
                    // clears it too.
                    transferPending = false;
                    if (success) {
                        if(activity != null) activity.runOnUiThread(new MinerAddedRunnable(this, jsonObject));
                    }
                    else {
                        if(activity != null) activity.runOnUiThread(new ErrorMessageRunnable(this, jsonObject));
                    }
                    break;

                // referrer state
                case 1041:
                    // Example: referrer {id: 0} keeps the user eligible; referrer {id: 42} makes
                    // them ineligible. A success reply with no referrer object leaves them
                    // eligible.
                    if (success) {
                        referrerEligible = true;
                        addPromoted = jsonObject.optBoolean(RequestKeys.KEY_PROMOTED, false);
                        if(jsonObject.has(RequestKeys.KEY_REFERRER)){
                            if(jsonObject.getJSONObject(RequestKeys.KEY_REFERRER).optLong(RequestKeys.KEY_REFERRER_ID) != 0)
                                referrerEligible = false;
                        }
                        // After the referral state changes, both wallet-info requests are sent
                        // again from the UI thread.
                        if (activity != null) activity.runOnUiThread(new ReloadWalletRunnable(this));
                    }
                    break;

                // coin earning rules
                case 1045:
                    if (success) {
                        // A fresh list is made before parsing because parseRuleList adds to
                        // whatever list is current.
                        ruleList = new ArrayList<>();
                        parseRuleList(jsonObject);
                        // With no usable rules this returns from the whole handler, so the
                        // recycler is not refreshed and keeps whatever it showed before.
                        if (ruleList.size() <= 0) return;
                        if (activity != null) activity.runOnUiThread(new RefreshRunnable(this));
                    }
                    break;

                // result shown in a dialog
                case 1049:
                    // Same value as success; the dialog is shown either way with the reply's
                    // message.
                    final boolean found = jsonObject.optBoolean(RequestKeys.KEY_SUCCESS, false);
                    if (activity != null) activity.runOnUiThread(new CheckInResultRunnable(this, found, jsonObject));
                    break;

                // coin and cash wallet info
                case 1026:
                    if (success) {
                        // coinInfo is replaced before parsing. If the wallet or banner object is
                        // missing, getJSONObject throws, and coinInfo is left without wallet info
                        // and no view refresh happens.
                        coinInfo = new MyCoinInfo();
                        coinInfo.setmCoinConversionMinVal(jsonObject.optLong(RequestKeys.KEY_COIN_CONVERSION_MIN));
                        JSONObject coinObj = jsonObject.getJSONObject(RequestKeys.KEY_WALLET);
                        com.lantazo.wallet.model.WalletBalance balance = new com.lantazo.wallet.model.WalletBalance();
                        balance.setmMyCoinAmount(coinObj.optLong(RequestKeys.KEY_MY_COIN));
                        balance.setmGiftCoinAmount(coinObj.optLong(RequestKeys.KEY_GIFT_COIN));
                        balance.setmTotalCoinAmount(coinObj.optLong(RequestKeys.KEY_TOTAL_COIN));
                        balance.setmCashOutLimit(coinObj.optLong(RequestKeys.KEY_CASH_OUT_LIMIT));
                        balance.setmCashOutState(coinObj.optInt(RequestKeys.KEY_CASH_OUT_STATE));
                        // The transfer charge is read from the top-level reply, not the wallet
                        // object, and defaults to 0.
                        balance.setTransferCharge(jsonObject.optDouble(RequestKeys.KEY_TRANSFER_CHARGE, 0D));
                        coinInfo.setWalletInfo(balance);

                        // The banner object is required even when there are no cash wallets; its
                        // cash entry is read only when a cash wallet exists.
                        JSONObject bannerInfoObject = jsonObject.getJSONObject("banner");
                        // Only the first cash wallet in the array is used; with an empty or
                        // missing array coinInfo has no cash wallet, and the cash views and
                        // buttons stay inactive.
                        if(jsonObject.has(RequestKeys.KEY_CASH_WALLETS) && jsonObject.getJSONArray(RequestKeys.KEY_CASH_WALLETS).length() > 0){
                            JSONObject bObj = bannerInfoObject.getJSONObject("cash");
                            JSONObject obj = jsonObject.getJSONArray(RequestKeys.KEY_CASH_WALLETS).getJSONObject(0);
                            CashWalletInfo info = new CashWalletInfo();
                            info.setmMyCashBalance(obj.optLong(RequestKeys.KEY_CASH_BALANCE));
                            info.setmMyCashLimit(obj.optLong(RequestKeys.KEY_CASH_LIMIT));
                            info.setMinCashLimit(obj.optLong(RequestKeys.KEY_MIN_CASH_LIMIT));
                            info.setmMyCashCurr(obj.optString(RequestKeys.KEY_CURRENCY));
                            info.setHeaderImageUrl(bObj.optString("img"));
                            info.setHeaderText(bObj.optString("header"));
                            info.setHeaderBody(bObj.optString("body"));
                            coinInfo.setCashWallet(info);
                        }

                        if (activity != null) activity.runOnUiThread(new BalanceRunnable(this));
                    }
                    break;

                // gold coin wallet info
                case 3050:
                    if (jsonObject.optBoolean(RequestKeys.KEY_SUCCESS)) {

                        goldCoinWallet = new WalletBalance();
                        // The rate array is required, but a malformed first entry is ignored,
                        // leaving the value and currency at the model's defaults.
                        JSONArray rates = jsonObject.getJSONArray("rate");
                        if (rates.length() > 0) {
                            try {
                                goldCoinWallet.setGoldCoinValue(rates.getJSONObject(0).getDouble("val"));
                                goldCoinWallet.setCurrency(rates.getJSONObject(0).getString("curnIso"));
                            } catch (Exception ignored) {
                            }
                        }

                        JSONObject obj = jsonObject.getJSONObject(RequestKeys.KEY_WALLET);
                        goldCoinWallet.setGoldCoinBalance(obj.optDouble(RequestKeys.KEY_TOTAL_COIN));
                        // When the reply has no transfer charge, 10 is used, unlike the coin
                        // wallet's default of 0.
                        goldCoinWallet.setTransferCharge(jsonObject.optDouble(RequestKeys.KEY_TRANSFER_CHARGE, 10D));

                        /*gold coin cash-out balance and limits are kept in a cash wallet model*/
                        CashWalletInfo info = new CashWalletInfo();
                        // The double balance is truncated for the cash-out model, for example
                        // 12.75 becomes 12, so limit checks compare whole units.
                        info.setmMyCashBalance((long) goldCoinWallet.getGoldCoinBalance());
                        // The gold maximum comes from the max-cash-limit key, while the coin
                        // reply's cash wallet uses the cash-limit key.
                        info.setmMyCashLimit(obj.optLong(RequestKeys.KEY_MAX_CASH_LIMIT));
                        info.setMinCashLimit(obj.optLong(RequestKeys.KEY_MIN_CASH_LIMIT));
                        goldCoinWallet.setCashWallet(info);

                        goldCoinWallet.setCashOutState(obj.optInt(RequestKeys.KEY_CASH_OUT_STATE));
                        if (activity != null) activity.runOnUiThread(new GoldBalanceRunnable(this));
                    }
                    break;

                // gold coin cash-out payment methods
                case 3059:
                    // getBoolean throws if the success key is missing; the outer catch only logs
                    // it, so the progress dialog stays until its timeout.
                    if (jsonObject.getBoolean(RequestKeys.KEY_SUCCESS)) {

                        ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
                        if (jsonObject.has("cashoutPaymentMethods")) {
                            JSONArray array = jsonObject.getJSONArray("cashoutPaymentMethods");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    PaymentMethod paymentMethod = PaymentMethod.parse(array.getJSONObject(i));
                                    if (paymentMethod != null) paymentMethods.add(paymentMethod);
                                }
                            }
                        }
                        goldCoinPaymentMethods(paymentMethods);

                    } else {
                        // optString yields an empty string when the message is missing, so the
                        // dialog may show no text.
                        String msg = "" + jsonObject.optString("mg");
                        onErrorShowMessage(msg);
                    }
                    break;

                // gold coin cash-out result
                case 3060: {
                    if (jsonObject.getBoolean(RequestKeys.KEY_SUCCESS)) {
                        // A successful cash-out sends the gold wallet-info request again, so the
                        // balance refreshes after the success message.
                        WalletServerRequests.sendWalletInfoRequest();
                        successPayment(jsonObject.optString("mg"));
                    } else {
                        String msg = "" + jsonObject.optString("mg");
                        onErrorShowMessage(msg);
                    }
                }
                break;

                default:
                    break;
            }

        } catch (Exception ex) {
            DebugLog.printStackTrace(TAG, ex);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object object) {
        switch (action) {
            // request to close the wallet screen
            case 6011:
                if(activity != null) activity.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the rule list from the fragment's current ruleList, so it must run after
     * parseRuleList has filled it.
     */
    static class RefreshRunnable implements Runnable{

        WeakReference<CashWalletFragment> fragmentWeakReference;

        RefreshRunnable(CashWalletFragment fragment){
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            // Detaching the old adapter first means the new adapter built from the new list
            // replaces it outright.
            fragment.ruleListRecycler.setAdapter(null);
            fragment.ruleListRecycler.setVisibility(View.VISIBLE);
            fragment.ruleListRecycler.setAdapter(new RuleRecyclerViewAdapter(fragment.activity, fragment.ruleList, fragment.referIdEdit));
            fragment.ruleListRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Re-sends both wallet-info requests once referral state has changed.
     */
    static class ReloadWalletRunnable implements Runnable{

        WeakReference<CashWalletFragment> fragmentWeakReference;

        ReloadWalletRunnable(CashWalletFragment fragment){
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            fragment.requestWalletInfo();
        }
    }

    /**
     * Success result for action 1036.
     */
    static class MinerAddedRunnable implements Runnable{
        WeakReference<CashWalletFragment> fragmentWeakReference;
        JSONObject jsonObject;

        MinerAddedRunnable(CashWalletFragment fragment, JSONObject jsonObject){
            fragmentWeakReference = new WeakReference<>(fragment);
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            // On success the ad miner section is hidden and the entered referral id cleared before
            // the server message is shown.
            fragment.adMinerLayout.setVisibility(View.GONE);
            fragment.referIdEdit.setText("");
            DialogHelper.showDialogWithSingleBtnNoTitle(fragment.activity, jsonObject.optString("mg"), fragment.getString(R.string.ok), new IdleClickListener(fragment), true);
        }
    }

    /**
     * Failure result for action 1036; the server's message, or an empty string, is shown with a
     * single OK button.
     */
    static class ErrorMessageRunnable implements Runnable{

        WeakReference<CashWalletFragment> fragmentWeakReference;
        JSONObject jsonObject;

        ErrorMessageRunnable(CashWalletFragment fragment, JSONObject jsonObject){
            fragmentWeakReference = new WeakReference<>(fragment);
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            DialogHelper.showDialogWithSingleBtnNoTitle(fragment.activity, jsonObject.optString("mg", ""), fragment.getString(R.string.ok), new IdleClickListener(fragment), true);
        }
    }

    /**
     * The qualified name is needed because, inside this class, the simple name
     * PaymentSuccessRunnable resolves to this nested class. The nested class only guards the weak
     * reference and hands over to the package-level class of the same name, as do the delegating
     * classes below.
     */
    static class PaymentSuccessRunnable implements Runnable{
        WeakReference<CashWalletFragment> fragmentWeakReference;
        String message;

        PaymentSuccessRunnable(CashWalletFragment fragment, String message){
            fragmentWeakReference = new WeakReference<>(fragment);
            this.message = message;
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            new com.lantazo.wallet.ui.PaymentSuccessRunnable(fragment, message).run();
        }
    }

    /**
     * Posted by showProgressDialog and run after processingTimeoutMs.
     */
    static class CancelDialogRunnable implements Runnable{
        WeakReference<CashWalletFragment> fragmentWeakReference;

        CancelDialogRunnable(CashWalletFragment fragment){
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            fragment.dismissProgressDialog();
            // Also closes the dialog field when one is set and showing, and clears it.
            if (fragment.dialog != null && fragment.dialog.isShowing()) {
                fragment.dialog.dismiss();
                fragment.dialog = null;
            }
        }
    }

    /**
     * Carries a presenter error to the package-level PaymentResultRunnable on the UI thread.
     */
    static class PaymentResultRunnable implements Runnable{
        WeakReference<CashWalletFragment> fragmentWeakReference;
        WalletServerException exception;
        PaymentResultRunnable(CashWalletFragment fragment, WalletServerException exception){
            fragmentWeakReference = new WeakReference<>(fragment);
            this.exception = exception;
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            new com.lantazo.wallet.ui.PaymentResultRunnable(fragment, exception).run();
        }
    }

    /**
     * The dialog is built from the gold wallet limits, so it is shown only once goldCoinWallet and
     * its cash wallet are loaded.
     */
    static class CashoutDialogRunnable implements Runnable{

        ArrayList<PaymentMethod> paymentMethods;
        WeakReference<CashWalletFragment> fragmentWeakReference;

        CashoutDialogRunnable(CashWalletFragment fragment, ArrayList<PaymentMethod> paymentMethods){
            this.paymentMethods = paymentMethods;
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            // Gets the gold coin methods from the 3059 reply via goldCoinPaymentMethods.
            new com.lantazo.wallet.ui.CashoutDialogRunnable(fragment, paymentMethods).run();
        }
    }

    /**
     * Gets cash-wallet methods from the presenter through paymentMethods and passes them to the
     * package-level CashOutDisplayTask.
     */
    static class CashOutDisplayTask implements Runnable{

        WeakReference<CashWalletFragment> fragmentWeakReference;
        ArrayList<PaymentMethod> paymentMethods;

        CashOutDisplayTask(CashWalletFragment fragment, ArrayList<PaymentMethod> paymentMethods){
            fragmentWeakReference = new WeakReference<>(fragment);
            this.paymentMethods = paymentMethods;
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            new com.lantazo.wallet.ui.CashOutDisplayTask(fragment, paymentMethods).run();
        }
    }

    /**
     * Refreshes both the cash and coin views from the current coinInfo; each update method skips
     * its views while its part is missing.
     */
    static class BalanceRunnable implements Runnable{
        WeakReference<CashWalletFragment> fragmentWeakReference;

        BalanceRunnable(CashWalletFragment fragment){
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            fragmentWeakReference.get().updateCashViews(fragmentWeakReference.get().coinInfo);
            fragmentWeakReference.get().updateCoinViews(fragmentWeakReference.get().coinInfo);
        }
    }

    /**
     * Refreshes the gold views after a successful 3050 reply.
     */
    static class GoldBalanceRunnable implements Runnable{
        WeakReference<CashWalletFragment> fragmentWeakReference;

        GoldBalanceRunnable(CashWalletFragment fragment){
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            fragmentWeakReference.get().updateGoldCoinViews(fragmentWeakReference.get().goldCoinWallet);
        }
    }

    /**
     * Click listener for the gold cash-out button; it starts that flow through resetState if the
     * fragment still exists.
     */
    static class EmptyClickListener implements View.OnClickListener{
        WeakReference<CashWalletFragment> fragmentWeakReference;

        EmptyClickListener(CashWalletFragment fragment){
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onClick(View v) {
            if(fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            fragmentWeakReference.get().resetState();
        }
    }

    /**
     * Does nothing on click; passed where DialogHelper needs a listener for the single OK button.
     */
    static class IdleClickListener implements View.OnClickListener{

        IdleClickListener(CashWalletFragment fragment){
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * PaymentView callback carrying the cash-wallet payment methods; display work is posted to the
     * UI thread.
     */
    @Override
    public void paymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        if(activity != null) activity.runOnUiThread(new CashOutDisplayTask(this, paymentMethods));
    }

    /**
     * Called from the 3059 handler: dismisses the progress dialog resetState opened, then shows
     * the gold coin cash-out dialog.
     */
    public void goldCoinPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        dismissProgressDialog();
        if(activity != null) activity.runOnUiThread(new CashoutDialogRunnable(this, paymentMethods));
    }

    /**
     * Used by the PaymentView contract and by the 3060 success branch; the message is shown on the
     * UI thread.
     */
    @Override
    public void successPayment(String message) {
        if(activity != null) activity.runOnUiThread(new PaymentSuccessRunnable(this, message));
    }

    /**
     * Type 0 means the balance is too low, type 1 means outside the cash wallet limits. For
     * example, limits 100 and 5000 are formatted into the limit message. Any other type, or type 1
     * with no cash wallet loaded, still shows a dialog, with empty text.
     */
    @Override
    public void insufficientAmount(int type) {

        String message = "";
        MyCoinInfo info = coinInfo;
        CashWalletInfo cashWallet = info != null ? info.getCashWallet() : null;
        if (type == 0) {
            message = getResources().getString(R.string.insuff_balance_msg);
        } else if (type == 1 && cashWallet != null) {
            message = String.format(getResources().getString(R.string.min_max_limit_msg), cashWallet.getMinCashLimit(), cashWallet.getmMyCashLimit());
        }

        insufficientDialog(message);
    }

    /**
     * Gold counterpart of insufficientAmount. Type 1 reads goldCoinWallet without a null check;
     * its caller here has already read the same limits.
     */
    public void insufficientGoldCoinAmount(int type) {

        String message = "";
        if (type == 0) {
            message = getResources().getString(R.string.insuff_balance_msg);
        } else if (type == 1) {
            message = String.format(getResources().getString(R.string.min_max_limit_msg), goldCoinWallet.getCashWallet().getMinCashLimit(), goldCoinWallet.getCashWallet().getmMyCashLimit());
        }
        insufficientDialog(message);
    }

    /**
     * Presenter errors are shown through PaymentResultRunnable on the UI thread.
     */
    @Override
    public void onError(WalletServerException ex) {
        if(activity != null) activity.runOnUiThread(new PaymentResultRunnable(this, ex));
    }

    /**
     * PaymentView hook that reuses the shared progress dialog.
     */
    @Override
    public void showProgress() {
      showProgressDialog();
    }

    /**
     * Opens a new dialog only when none is showing, so repeated calls share one dialog and one
     * timeout. The Handler is tied to the calling thread's looper, and each new dialog posts its
     * own CancelDialogRunnable.
     */
    private void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(activity, "",
                    "Processing.....", true, false);

            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
            Runnable runnable = new CancelDialogRunnable(this);
            Handler handler = new Handler();
            handler.postDelayed(runnable, processingTimeoutMs);
        }
    }

    /**
     * Clears the field after dismissing so the next showProgressDialog builds a new dialog; any
     * exception from dismissing is swallowed.
     */
    final void dismissProgressDialog(){
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }catch (Exception ignored){}
    }

    /**
     * Shows the message with a single OK button whose listener does nothing.
     */
    public void insufficientDialog(String msg){
        DialogHelper.showDialogWithSingleBtnNoTitle(activity, msg, getString(R.string.ok), new IdleClickListener(this), true);
    }

    /**
     * Order of checks for gold coin cash-out. A zero amount, or a positive amount with no email,
     * mobile number or extra field, returns silently. Next the balance is checked, then the
     * limits. For example, min 100 and max 5000: amount 200 with actual 150 gives type 0; amount
     * 6000 with actual 7000 gives type 1; amount 300 with actual 400 is sent, and the reply comes
     * back as 3060.
     */
    public void sendGoldCoinPaymentRequest(PaymentMethod method) {
        if (method.getAmount() == 0 || (method.getAmount() > 0 && TextUtils.isEmpty(method.getEmail())
                && TextUtils.isEmpty(method.getMobileNumber()) && TextUtils.isEmpty(method.getExtraField())))
            return;

        if (method.getActualAmount() < method.getAmount()) {
            insufficientGoldCoinAmount(0);
            return;
        }

        long minAmount = goldCoinWallet.getCashWallet().getMinCashLimit();
        long maxAmount = goldCoinWallet.getCashWallet().getmMyCashLimit();
        if (method.getAmount() < minAmount || method.getAmount() > maxAmount) {
            insufficientGoldCoinAmount(1);
            return;
        }

        WalletServerRequests.forCashOutRequest(method);
        showProgress();
    }

    /**
     * Shows the formatted balance, the raw rate and the currency after a space, and reveals the
     * rate layout only once gold data exists.
     */
    void updateGoldCoinViews(WalletBalance goldCoinWallet) {
        if (goldCoinWallet != null) {
            ownedAmountText.setText("" + CoinAmountFormatter.getFormattedAmount(goldCoinWallet.getGoldCoinBalance()));
            priceText.setText("" + goldCoinWallet.getGoldCoinValue());
            priceCurrencyText.setText(" " + goldCoinWallet.getCurrency());
            priceRateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs ruleList to be non-null, as set by the 1045 handler. Any exception, such as a missing
     * rule array or a non-object entry, stops parsing and keeps the rules added so far.
     */
    private void parseRuleList(JSONObject jsonObject) {

        try {
            JSONArray ruleArray = jsonObject.getJSONArray(RequestKeys.KEY_RULE_LIST);
            for (int i = 0; i < ruleArray.length(); i++) {
                JSONObject object = (JSONObject) ruleArray.get(i);
                RuleDto ruleDto = new RuleDto();
                ruleDto.setRewardType(object.optInt(RequestKeys.KEY_REWARD_TYPE));
                ruleDto.setRuleItemId(object.optInt(RequestKeys.KEY_RULE_ITEM_ID));

                // Reward type 1 reads the quantity key, type 2 the amount key; any other type
                // leaves the quantity unset.
                if (ruleDto.getRewardType() == 1)
                    ruleDto.setQuantity(object.optInt(RequestKeys.KEY_REWARD_QUANTITY));
                else if (ruleDto.getRewardType() == 2)
                    ruleDto.setQuantity(object.optInt(RequestKeys.KEY_REWARD_AMOUNT));
                ruleDto.setRuleName(object.optString(RequestKeys.KEY_RULE_NAME));
                ruleDto.setRuleDescription(object.optString(RequestKeys.KEY_RULE_DESCRIPTION));
                ruleDto.setRuleCurr(object.optString(RequestKeys.KEY_CURRENCY));
                ruleDto.setRuleType(object.optInt(RequestKeys.KEY_RULE_TYPE));

                // Rule item ids 1, 2, 3, 4 and 6 get an icon and, mostly for rule type 1, a button
                // selector. Item 2 with rule type 2 gets the checked icon and no selector; item 2
                // with another rule type gets neither but is still kept.
                if (ruleDto.getRuleItemId() == 1) {
                    ruleDto.setDrawable(R.drawable.ic_referral_rule);

                    if (ruleDto.getRuleType() == 1)
                        ruleDto.setColor(R.drawable.coin_invite_friend_btn_selector);
                } else if (ruleDto.getRuleItemId() == 2) {

                    if (ruleDto.getRuleType() == 1) {
                        ruleDto.setColor(R.drawable.coin_check_in_btn_selector);
                        ruleDto.setDrawable(R.drawable.ic_green_check_mark);
                    } else if (ruleDto.getRuleType() == 2) {
                        ruleDto.setDrawable(R.drawable.ic_checked);
                    }

                } else if (ruleDto.getRuleItemId() == 3) {
                    ruleDto.setDrawable(R.drawable.ic_share_friend_rule);

                    if (ruleDto.getRuleType() == 1)
                        ruleDto.setColor(R.drawable.coin_share_friend_btn_selector);
                } else if (ruleDto.getRuleItemId() == 6) {
                    ruleDto.setDrawable(R.drawable.ic_video_popup);
                    ruleDto.setColor(R.drawable.view_ads_btn_selector);
                } else if (ruleDto.getRuleItemId() == 4) {
                    ruleDto.setDrawable(R.drawable.ic_miner);
                    ruleDto.setColor(R.drawable.coin_check_in_btn_selector);
                } else {
                    // Rules with any other item id are logged and skipped, so they never reach
                    // ruleList.
                    DebugLog.debugLog(TAG, "parseRuleList invalid ruleItemId = " + ruleDto.getRuleItemId());
                    continue;
                }

                // Only reached for the known item ids above, because the final else continues the
                // loop.
                ruleList.add(ruleDto);
            }
        } catch (Exception ex) {
            DebugLog.printStackTrace(TAG, ex);
        }

    }

    /**
     * Shows the 1049 reply's message whatever the found flag is.
     */
    static class CheckInResultRunnable implements Runnable{
        WeakReference<CashWalletFragment> fragmentWeakReference;
        JSONObject jsonObject;
        boolean found;

        CheckInResultRunnable(CashWalletFragment fragment, boolean found, JSONObject jsonObject){
            fragmentWeakReference = new WeakReference<>(fragment);
            this.jsonObject = jsonObject;
            this.found = found;
        }

        @Override
        public void run() {
            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            String message = jsonObject.optString("mg");
            DialogHelper.showDialogWithSingleBtnNoTitle(fragment.activity, message, fragment.getResources().getString(R.string.ok), new IdleClickListener(fragment), true);
        }
    }

    /**
     * Closes the progress dialog before showing the message, so a failed 3059 or 3060 reply does
     * not leave it open until the timeout.
     */
    public void onErrorShowMessage(String msg) {
        dismissProgressDialog();
        if(activity != null) activity.runOnUiThread(new PaymentMessageRunnable(this, msg));
    }

    /**
     * Passes a failure message to the package-level PaymentMessageRunnable on the UI thread.
     */
    static class PaymentMessageRunnable implements Runnable{

        WeakReference<CashWalletFragment> fragmentWeakReference;
        String msg;

        PaymentMessageRunnable(CashWalletFragment fragment, String msg){
            fragmentWeakReference = new WeakReference<>(fragment);
            this.msg = msg;
        }

        @Override
        public void run() {
            if (fragmentWeakReference == null || fragmentWeakReference.get() == null) return;
            CashWalletFragment fragment = fragmentWeakReference.get();
            new com.lantazo.wallet.ui.PaymentMessageRunnable(fragment, msg).run();
        }
    }
}
