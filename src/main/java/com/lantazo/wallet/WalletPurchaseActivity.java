/*
 * Lists coin bundles for one payment method and runs the purchase of the bundle the user picks.
 * The purchase goes through the billing helper, a cash wallet exchange request, or a server
 * purchase whose transaction id opens an SSL payment screen or the browser. onResume registers for
 * a fixed set of packet actions and requests wallet info and the bundle list. onReceivedMessage
 * parses each reply, writes state fields directly and posts view work through runOnUiThread. The
 * goldCoin flag picks the request class and the screen images. confirmationPending,
 * donationPending, myCoin and paymentAmount carry a payment reply's result to the next onResume,
 * which shows the confirmation dialog.
 */
package com.lantazo.wallet;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.live.listener.CoinPurchaseListener;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.adapter.CoinPurchaseAdapter;
import com.lantazo.wallet.coins.IabHelper;
import com.lantazo.wallet.coins.Purchase;
import com.lantazo.wallet.model.CoinBundle;
import com.lantazo.wallet.model.WalletCoinParser;
import com.lantazo.wallet.ssl.SslPaymentLauncher;
import com.lantazo.wallet.ssl.model.SslPaymentRequest;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.walletgold.requests.WalletServerRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WalletPurchaseActivity extends BaseLocaleActivity implements View.OnClickListener, PacketListener, CoinPurchaseListener {

    boolean emailMandatory;
    private ImageView backButton;
    private ImageView coinImage;
    private TextView titleView;
    private TextView balanceLabel;
    CoinPurchaseAdapter purchaseAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    TextView totalBalanceView;
    private TextView noBundleText;
    private boolean actionSuccess;
    ProgressDialog progressDialog;
    private String paymentTitle;
    /**
     * Ten seconds in milliseconds. Each time showProgressDialog opens a new dialog, it schedules
     * DismissProgressRunnable after this delay.
     */
    private final int requestTimeout = 10 * 1000;
    /**
     * Read from the intent in onCreate. In onCoinPurchase, 2 selects in-app billing, 10 pays from
     * the cash wallet balance, and any other value sends a server purchase request. It is also
     * passed to the adapter, the bundle list request and the payment URL.
     */
    int paymentType = -1;
    /**
     * Set from the chosen bundle just before the billing flow starts. verifyDeveloperPayload
     * builds its expected payload from this value, so it must still hold the product being bought.
     */
    String productId = "";
    /**
     * While true, onCoinPurchase returns without launching another billing flow.
     */
    boolean purchaseInProgress = false;
    /**
     * In billing mode, onCoinPurchase ignores bundle taps until this is true.
     */
    boolean iabReady = false;
    /**
     * While true, onPause leaves the packet listener registered, so replies that arrive while the
     * browser is in front still reach this activity. onResume then skips registering it a second
     * time.
     */
    private boolean browserMode = false; // to know user has been went to browser
    /**
     * Set by a successful payment reply. The next onResume shows the confirmation dialog once and
     * clears it.
     */
    private boolean confirmationPending = false;
    private boolean donationPending = false;
    private long myCoin = 0;
    double paymentAmount;
    private String responseMessage = "";
    private String currencyIso = "";
    private int coinQuantity;
    private double bundlePrice;
    /**
     * Marks "no donation page". donationPageId starts at this value and stays there when the
     * intent has no page extra, and buildPaymentUrl compares against -1.
     */
    private final int unsetValue = -1;
    private long donationCoins;
    private double donationAmount;
    long donationPageId = unsetValue;
    private String donationPageName;
    /**
     * While true, hideProgressDialog returns without dismissing anything.
     */
    boolean keepProgress = false;
    /**
     * Only this action type gets the wallet purchase loading text. Every other type gets the
     * generic wait text.
     */
    private final int loadingType = 5;
    IabHelper iabHelper;
    /**
     * Cash balance from the first cashLst entry of a wallet info reply. Payment type 10 compares
     * the bundle price against it.
     */
    private long myCoinBalance = 0;
    boolean goldCoin = false;

    /**
     * Action codes passed to the packet queue when the listener is registered or removed.
     * onReceivedMessage's switch has a case for each of them.
     */
    private int[] listenedActions = {1038, 1043, 1062, 1026, 1046, 1073, 3051, 3053, 3054, 3050, 3057, 540};
    //---------------------------------------IAP setup-------------------------------------
    IabHelper.OnPurchaseFinishedListener purchaseListener = new PurchaseFinishedListener(this);
    IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
    IabHelper.OnInventoryListener inventoryListener = new InventoryQueryListener(this);
    //---------------------------------------IAP setup END----------------------------------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_purchase_activity);
        // The extras are read before initActionBar and initViews because those methods use
        // paymentTitle, goldCoin, paymentType and emailMandatory.
        paymentType = getIntent().getIntExtra("RING_WALLET_PAYMENT_TYPE", 0);
        paymentTitle = getIntent().getStringExtra("RING_WALLET_PAYMENT_TITLE");
        emailMandatory = getIntent().getBooleanExtra("RING_WALLET_EMAIL_MANDATORY", false);
        // Without this extra, donationPageId stays at -1, meaning no donation page.
        donationPageId = getIntent().getLongExtra("extDntnPgId", unsetValue);
        donationPageName = getIntent().getStringExtra("extDntnPgNm");
        if(getIntent().hasExtra("IS_GOLD_COIN"))
            goldCoin = getIntent().getBooleanExtra("IS_GOLD_COIN",false);
        initActionBar();
        initViews();

        // in-app billing payment type
        if (paymentType == 2) {
            // Only billing mode creates the helper. In every other mode iabHelper stays null,
            // which onActivityResult and onDestroy both check.
            initIabHelper();
        }
    }

    private void initIabHelper() {
        // Setup runs asynchronously and SetupFinishedListener gets the result. Purchases wait on
        // iabReady, not on this call returning.
        iabHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        iabHelper.enableDebugLogging(DebugLog.isDebugOn());
        iabHelper.startSetup(new SetupFinishedListener(this));
    }

    //================================================= IAB LAUNCH PURCHASE FLOW ================
    boolean verifyDeveloperPayload(Purchase p) {
        // The payload must equal, ignoring case, the string onCoinPurchase sent: the user table
        // id, a comma, then productId. For example, user 42 buying "coins_100" expects
        // "42,coins_100".
        String payload = p.getDeveloperPayload();
        CommonUtils.writeInAppLog("WalletPurchaseActivity", "verifyDeveloperPayload" + payload);
        return payload.equalsIgnoreCase(UserHelper.getUserTableId() + "," + productId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonUtils.writeInAppLog("WalletPurchaseActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Without a helper the method returns here, so super.onActivityResult is not called.
        if (iabHelper == null)
            return;

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            CommonUtils.writeInAppLog("WalletPurchaseActivity", "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onResume() {
        DebugLog.debugLog("WalletPurchaseActivity", "onResume");

        super.onResume();

        // The dialog is shown on resume so it appears when the user comes back, for example from
        // the browser. Donation replies show the donation dialog and clear donationPending. Other
        // replies show the coin dialog with myCoin and paymentAmount.
        if (confirmationPending) {
            if (donationPending) {
                String info = donationAmount + " " + currencyIso + " = " + donationCoins + " coins";
                WalletUtils.showDonationConfirmationDialog(this, responseMessage, donationAmount, donationCoins, donationPageName, currencyIso, null);
                donationPending = false;
            } else {
                WalletUtils.showPaymentConfirmationDialog(this, responseMessage, myCoin, paymentAmount,goldCoin, null);
            }
            confirmationPending = false;
        }

        // In browser mode onPause left the listener registered, so it is not added again.
        // browserMode is then cleared so the next pause unregisters normally.
        if (!browserMode) {
            DataPacketQueueProcessor.getInstance().addActionReceiveListener(listenedActions, this);
        }
        browserMode = false;
        // Every resume refetches wallet info and the bundle list, so the balance and bundles
        // reflect a payment finished outside this screen.
        requestWalletData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.debugLog("WalletPurchaseActivity", "isBrowserMode == " + browserMode);
        if (!browserMode) {
            DataPacketQueueProcessor.getInstance().removeActionReceiveListener(listenedActions, this);
        }
        hideProgressDialog(0);
    }


    private void requestWalletData() {
        // When offline, only a toast is shown, with no requests and no progress dialog. Both
        // replies are handled in onReceivedMessage.
        if (NetworkUtils.isConnectedToInternet(this)) {
            if(goldCoin){
                WalletServerRequests.sendWalletInfoRequest();
                showProgressDialog(1);
                WalletServerRequests.sendBundleListRequest(1, paymentType);
            }
            else {
                WalletRequests.sendWalletInfoRequest();
                showProgressDialog(1);
                WalletRequests.sendBundleListRequest(1, paymentType);
            }
        } else {
            Toast.makeText(WalletPurchaseActivity.this,R.string.check_network,Toast.LENGTH_SHORT).show();

        }
    }

    private void initActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.actionbar_title);
        if(paymentTitle !=null)
            titleView.setText(paymentTitle);
    }

    private void initViews() {
        coinImage = findViewById(R.id.img_view_coin);
        balanceLabel = findViewById(R.id.gift_purchage_offer);
        if(goldCoin){
            balanceLabel.setText(R.string.gold_coin_balance);
            coinImage.setImageResource(R.drawable.ic_gold_coin_large);
        }
        else {
            balanceLabel.setText(R.string.wallet_coin_balance);
            coinImage.setImageResource(R.drawable.ic_ring_coin_large);
        }
        totalBalanceView = findViewById(R.id.total_balance);
        totalBalanceView.setText("");
        noBundleText = findViewById(R.id.no_bundle_list_text);
        recyclerView = findViewById(R.id.purchase_rate_recycler_view);
        layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        purchaseAdapter = new CoinPurchaseAdapter(this, this, paymentType,emailMandatory);
        purchaseAdapter.setGoldCoin(goldCoin);
        recyclerView.setAdapter(purchaseAdapter);
    }

    final void updateListVisibility() {
        // An empty adapter hides the list and shows the no-bundle text. A null adapter takes the
        // else branch and keeps the list visible.
        if (purchaseAdapter != null && purchaseAdapter.getItemCount() < 1) {
            CommonUtils.writeInAppLog("WalletPurchaseActivity","No contributor found");
            recyclerView.setVisibility(View.GONE);
            noBundleText.setVisibility(View.VISIBLE);
        } else {
            noBundleText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_selectionIV:
                finish();
                break;
        }
    }

    /**
     * Before API 21, this scans the running tasks and moves the first one whose base activity name
     * contains the package prefix to the front. From API 21, it moves the first of this app's own
     * tasks. MOVE_TASK_WITH_HOME puts the home screen behind the moved task.
     */
    final void bringAppToFront() {
        ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < 21) {
            List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(Integer.MAX_VALUE);
            for (int itr = 0; itr < taskList.size(); itr++) {
                if (taskList.get(itr).baseActivity.toShortString().contains("com.lantazo.live")) {
                    mngr.moveTaskToFront(taskList.get(itr).id, ActivityManager.MOVE_TASK_WITH_HOME);
                    break;
                }
            }
        } else {
            List<ActivityManager.AppTask> taskList = mngr.getAppTasks();
            DebugLog.debugLog("WalletPurchaseActivity", "isAlreadyTaskRunning>>>" + taskList.size());
            if (taskList.size() > 0) {
                DebugLog.debugLog("WalletPurchaseActivity", "isAlreadyTaskRunning>>>" + taskList.get(0).getTaskInfo().id);
                mngr.moveTaskToFront(taskList.get(0).getTaskInfo().id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    @Override
    public void onLocalDataReceived(int responseCode, Object dataPacket) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes packet) {

        try {

            // View changes are posted through runOnUiThread, while state fields are written here
            // directly. A JSON error, such as getJSONObject on a missing key, jumps to the catch
            // below and skips the rest of that case.
            JSONObject dataObject = packet.getJsonObject();

            switch (packet.getAction()) {
                case 1038:
                case 3051:{
                    DebugLog.debugLog("WalletPurchaseActivity", "ACTION_GET_COIN_BUNDLE_LIST == ");
                    actionSuccess = dataObject.optBoolean(RequestKeys.success);

                    if (actionSuccess) {
                        // On success, the reply's discountPercentage (default 0) goes to the
                        // parser with the bundles. A failure clears the list. InventoryRunnable is
                        // posted in both cases.
                        int discount = dataObject.optInt("discountPercentage", 0);

                        if (dataObject.has("coinBundle")) {
                            DebugLog.debugLog("WalletPurchaseActivity", "VAR_COIN_BUNDLES len == " + dataObject.getJSONArray("coinBundle").length());
                            ArrayList<CoinBundle> coinBundleList = new WalletCoinParser().parseCoinBundles(dataObject, discount);
                            runOnUiThread(new AddPurchaseListRunnable(this, coinBundleList));
                            CommonUtils.writeInAppLog("WalletPurchaseActivity", "purchase bundle List size === " + coinBundleList.size());
                        }

                    } else {
                        runOnUiThread(new ClearListRunnable(this));
                    }
                    runOnUiThread(new InventoryRunnable(this));
                }
                break;
                case 540: {
                    // A success stores the message, currency and amount, plus either donation page
                    // and coins or the coin balance from the info object. It then sets
                    // confirmationPending for the next onResume. Without an info object, wallet
                    // info is requested again, except for a normal-coin donation. The message is
                    // toasted whether or not the payment succeeded.
                    DebugLog.debugLog("WalletPurchaseActivity", "ACTION_PAYMENT_RECEIVED == 540");
                    actionSuccess = dataObject.optBoolean(RequestKeys.success);
                    responseMessage = dataObject.optString("mg");

                    if (dataObject.has("rc")) {
                        String rCode = "" + dataObject.optInt("rc");
                    }

                    if (actionSuccess) {
                        if (dataObject.has("dnPgId") && dataObject.has(RequestKeys.coinAmount)) {
                            donationPageId = dataObject.getLong("dnPgId");
                            donationCoins = dataObject.getLong(RequestKeys.coinAmount);
                            // Set only when both keys are present. It stays set until onResume
                            // shows the donation dialog.
                            donationPending = true;
                        }
                        currencyIso = dataObject.optString("curnIso");
                        donationAmount = dataObject.optDouble(RequestKeys.cashAmount2);
                        if (dataObject.has(RequestKeys.info)) {
                            JSONObject objInfo = dataObject.getJSONObject(RequestKeys.info);
                            myCoin = objInfo.optLong(RequestKeys.myCoinAlt);
                            paymentAmount = objInfo.optDouble(RequestKeys.totalCoin);
                        } else if (goldCoin) {
                            WalletServerRequests.sendWalletInfoRequest();
                        } else if (!donationPending) {
                            WalletRequests.sendWalletInfoRequest();
                        }
                        confirmationPending = true;
                    }
                    if (!TextUtils.isEmpty(responseMessage)) {
                        com.lantazo.ring.CommonUtils.toastShort(this, responseMessage);
                    }
                }
                break;
                case 1046:
                case 3057: {
                    // Same as the 540 case, except the info object is required. If it is missing,
                    // getJSONObject throws and the catch skips the balance refresh.
                    DebugLog.debugLog("WalletPurchaseActivity", "ACTION_PAYMENT_RECEIVED == 1046 or 3057");
                    actionSuccess = dataObject.optBoolean(RequestKeys.success);
                    responseMessage = dataObject.optString("mg");

                    if (dataObject.has("rc")) {
                        String rCode = "" + dataObject.optInt("rc");
                    }

                    if (actionSuccess) {
                        if (dataObject.has("dnPgId") && dataObject.has(RequestKeys.coinAmount)) {
                            donationPageId = dataObject.getLong("dnPgId");
                            donationCoins = dataObject.getLong(RequestKeys.coinAmount);
                            donationPending = true;
                        }
                        currencyIso = dataObject.optString("curnIso");
                        donationAmount = dataObject.optDouble(RequestKeys.cashAmount2);
                        JSONObject objInfo = dataObject.getJSONObject(RequestKeys.info);
                        myCoin = objInfo.optLong(RequestKeys.myCoinAlt);
                        paymentAmount = objInfo.optDouble(RequestKeys.totalCoin);
                        confirmationPending = true;
                    }
                    runOnUiThread(new BalanceRefreshRunnable(this));
                }
                break;
                case 1062:
                case 3054: {
                    // Unlike the other payment replies, this shows the confirmation immediately
                    // rather than waiting for onResume, then requests wallet info again. Any
                    // exception from that request is dropped. ShowProgressRunnable is posted
                    // whether or not the reply succeeded.
                    actionSuccess = dataObject.optBoolean(RequestKeys.success);
                    if (actionSuccess) {
                        String message = dataObject.optString("mg");
                        int rCode = dataObject.optInt("rc");
                        JSONObject objInfo = dataObject.getJSONObject(RequestKeys.info);
                        long coins = objInfo.optLong(RequestKeys.myCoinAlt);
                        paymentAmount = objInfo.optDouble(RequestKeys.totalCoin);
                        DebugLog.debugLog("WalletPurchaseActivity", "myCoin  == " + coins);
                        runOnUiThread(new AmountTextRunnable(this, coins));
                        WalletUtils.showPaymentConfirmationDialog(WalletPurchaseActivity.this, message, coins, paymentAmount,goldCoin, null);
                        try{
                            if(goldCoin)
                                WalletServerRequests.sendWalletInfoRequest();
                            else
                                WalletRequests.sendWalletInfoRequest();
                        }catch (Exception e){}

                    }
                    runOnUiThread(new ShowProgressRunnable(this));
                }
                break;
                case 1043:
                case 3053:{

                    CommonUtils.writeInAppLog("WalletPurchaseActivity", "ACTION_PURCHASE_COIN == ");
                    // PurchaseRunnable is posted before success is checked. On success the
                    // transaction id goes to UrlOpenRunnable, and that id is empty when the reply
                    // has no tranId.
                    runOnUiThread(new PurchaseRunnable(this));
                    actionSuccess = dataObject.optBoolean(RequestKeys.success);
                    String transId = "";

                    if (actionSuccess) {
                        if (dataObject.has("tranId")) {
                            transId = dataObject.optString("tranId");
                            String coinAmount = dataObject.optString(RequestKeys.cashAmount2);
                        }
                        DebugLog.debugLog("WalletPurchaseActivity", "ACTION_PURCHASE_COIN transId == " + transId);
                        runOnUiThread(new UrlOpenRunnable(this, transId));
                    }
                }
                break;
                case 1026:
                case 3050:{
                    actionSuccess = dataObject.optBoolean(RequestKeys.success);
                    if (actionSuccess) {
                        // This local shadows the myCoin field, so the value onResume shows is not
                        // changed here. The displayed amount comes from info.totalCoin.
                        // myCoinBalance comes from the first cashLst entry and keeps its old value
                        // when cashLst is missing or empty.
                        double myCoin = dataObject.getJSONObject(RequestKeys.info).optDouble(RequestKeys.totalCoin);
                        DebugLog.debugLog("WalletPurchaseActivity", " mMyCoinBalance = " + myCoin);
                        if (dataObject.has(RequestKeys.cashLst) && dataObject.getJSONArray(RequestKeys.cashLst).length() > 0) {
                            myCoinBalance = dataObject.getJSONArray(RequestKeys.cashLst).getJSONObject(0).optLong(RequestKeys.balance);
                        }
                        runOnUiThread(new AmountDisplayRunnable(this, myCoin));
                    }
                }
                break;

                case 1073:
                    // A success triggers a wallet info refresh. ErrorDialogRunnable gets the reply
                    // either way.
                    actionSuccess = dataObject.optBoolean(RequestKeys.success);
                    if (actionSuccess) {
                        if(goldCoin){
                            WalletServerRequests.sendWalletInfoRequest();
                        } else {
                            WalletRequests.sendWalletInfoRequest();
                        }
                    }
                    runOnUiThread(new ErrorDialogRunnable(this, dataObject, null));

                    break;
            }
        } catch (Exception e) {
            DebugLog.errorLog("WalletPurchaseActivity", " " + e.toString());
        }
    }


    /**
     * The amount is bundlePrice from the last onCoinPurchase, so a bundle must have been chosen
     * first. Gold coin payments never carry a donation page. Normal payments carry one only when
     * the id is positive. Failures are reported to WalletPurchaseFailureListener.
     */
    final void openPaymentScreen(String transId, long dntnPgId) {
        SslPaymentRequest sslPaymentRequest = new SslPaymentRequest();
        sslPaymentRequest.setTransactionId(transId);
        sslPaymentRequest.setTotalAmount(bundlePrice);
        if(goldCoin) {
            sslPaymentRequest.setPaymentAPIType(WalletUtils.PaymentType.GOLD_COIN_PAYMENT);
        }
        else {
            sslPaymentRequest.setPaymentAPIType(WalletUtils.PaymentType.COIN_PAYMENT);
            if (dntnPgId != -1 && dntnPgId > 0)
                sslPaymentRequest.setDonationPageID(dntnPgId);
        }
        SslPaymentLauncher.openSslSDKPaymentScreen(this, sslPaymentRequest, new WalletPurchaseFailureListener(this));
    }

    /**
     * Builds one of three URL shapes on the gateway base: goldCoinPayment for gold coins, payment
     * without dnPgId when the page id is -1, and payment with dnPgId otherwise. For example,
     * transaction "T1" with page 7 gives base +
     * "payment?tranId=T1&dnPgId=7&email=…&pf=2&uid=…&type=" + paymentType.
     */
    private String buildPaymentUrl(String transId, long dntnPgId) {
        DebugLog.debugLog("WalletPurchaseActivity", "getPaymentGatewayUrl == " + AppPrefs.getPaymentGatewayUrl());
        String userId = UserHelper.getUserIdentity();
        String email = WalletPrefs.getString("","");
        String url;
        if(goldCoin){
            url = AppPrefs.getPaymentGatewayUrl() + "goldCoinPayment?tranId=" + transId + "&email=" + email + "&pf=2&uid=" + userId + "&type=" + paymentType;
        } else if (dntnPgId == -1) {
            url = AppPrefs.getPaymentGatewayUrl() + "payment?tranId=" + transId + "&email=" + email + "&pf=2&uid=" + userId + "&type=" + paymentType;
        } else {
            url = AppPrefs.getPaymentGatewayUrl() + "payment?tranId=" + transId + "&dnPgId=" + dntnPgId + "&email=" + email + "&pf=2&uid=" + userId + "&type=" + paymentType;
        }
        return url;
    }

    public void openBrowser(String transId) {
        try {
            // Set before starting the browser so the coming onPause keeps the packet listener. If
            // startActivity throws, the flag stays true until the next onResume clears it.
            browserMode = true;
            String url = buildPaymentUrl(transId, donationPageId);
            DebugLog.debugLog("WalletPurchaseActivity", "webUrl == " + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            startActivity(intent);
        } catch (Exception e) {
            DebugLog.printStackTrace("WalletPurchaseActivity", e);
        }
    }

    void showProgressDialog(int actionType) {
        DebugLog.debugLog("WalletPurchaseActivity", "showProgressDialog === " + actionType);
        String msg = actionType == loadingType ? getString(R.string.loading_wallet_purchase) : getString(R.string.please_wait);
        // A dialog that is already showing is reused, so no second dialog or second timeout is
        // created. Each new dialog is indeterminate and not cancelable, including by touching
        // outside it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, getString(R.string.loading_data), msg, true, false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
            DismissProgressRunnable dismissProgressRunnable = new DismissProgressRunnable(this);
            new Handler().postDelayed(dismissProgressRunnable, requestTimeout);
        }
    }

    final void hideProgressDialog(int actionType) {
        DebugLog.debugLog("WalletPurchaseActivity", "hideProgressDialog === " + actionType);
        // The early return leaves any open dialog on screen, even the one onPause asks to close.
        if (keepProgress) {
            return;
        }
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Cleared after dismissing so the next showProgressDialog builds a new dialog. An
                // exception from dismiss is ignored.
                progressDialog = null;
            }
        } catch (Exception x) {
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener regardless of browserMode, which covers the case where onPause left
        // it registered.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(listenedActions, this);
        if (iabHelper != null) {
            iabHelper.disposeWhenFinished();
            // Nulled after disposal so any later onActivityResult returns early.
            iabHelper = null;
        }
        super.onDestroy();
    }


    @Override
    public void onCoinPurchase(CoinBundle bundle) {
        // Currency, quantity and price are kept for later steps, and openPaymentScreen uses
        // bundlePrice.
        currencyIso = bundle.getCurrencyISOCode();
        coinQuantity = bundle.getQuantity();
        bundlePrice = bundle.getCoinBundlePrice();
        DebugLog.debugLog("WalletPurchaseActivity", "mIsoCode = " + currencyIso + " mCoinQuantity = " + coinQuantity + " mBundlePrice = " + bundlePrice + ", mPaymentType = " + paymentType);

        // 2: in-app billing, 10: ring wallet
        if (paymentType == 2) {
            if (!iabReady) {
                return;
            }

            productId = bundle.getExternalProductId();
            DebugLog.debugLog("WalletPurchaseActivity", "onCoinPurchase>>PRODUCT_ID:" + productId);
            if (purchaseInProgress) {
                return;
            }
            String payload = UserHelper.getUserTableId() + "," + productId;
            DebugLog.debugLog("WalletPurchaseActivity", "onCoinPurchase>>payload:" + payload);
            try {
                // Request code 10001 comes back through onActivityResult, which hands it to the
                // helper. purchaseListener then receives the result.
                iabHelper.launchPurchaseFlow(this, productId, 10001, purchaseListener, payload);
            } catch (IabHelper.IabAsyncInProgressException e) {
            }
        } else if (paymentType == 10) {
            // Cash wallet payment needs myCoinBalance, from the last wallet info reply, to cover
            // the bundle price. For example, a balance of 50 against a price of 49.99 proceeds,
            // while 49 shows the insufficient balance dialog.
            if (myCoinBalance >= bundle.getCoinBundlePrice()) {
                showProgressDialog(2);
                if(!goldCoin)
                    WalletRequests.sendExchangeCoinRequestByRingWallet(bundle);
            } else {
                DialogHelper.showDialogWithSingleBtnNoTitle(this,getString(R.string.insuff_cash_balance),null,null,true);
            }
        } else {
            // Every type other than 2 and 10 sends a server purchase request, and its reply is
            // handled in onReceivedMessage.
            showProgressDialog(2);
            if(goldCoin)
                WalletServerRequests.sendPurchaseCoinRequest(bundle);
            else
                WalletRequests.sendPurchaseCoinRequest(bundle);
        }
    }
}
