/*
 * Shows a coin wallet screen: the user's coin balance, a per-currency rate picker, the purchase
 * bundles for the chosen currency, discount text, an information note, and a countdown that blocks
 * the transfer action until it runs out. onCreate registers this activity for six server action
 * codes, fills the fields from the launching intent, binds views, draws them, and asks the server
 * for fresh wallet data. Server replies arrive in onReceivedMessage, which parses JSON into DTOs
 * and hands UI work to runOnUiThread. Shared state in rates, ringBitInfo, selectedRate, updateTime
 * and lastRequestTimes links parsing, display and click handling, and applyWalletInfo rebuilds
 * every field from ringBitInfo and then redraws through updateViews.
 */
package com.lantazo.earn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.customview.utils.TextViewUtils;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.DateUtils;
import com.lantazo.ring.LoadUrlNormalActivity;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.ringme.LoggedInActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.ListUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.adapter.AbstractSpinnerAdapter;
import com.lantazo.wallet.coins.AmountFormatter;
import com.lantazo.wallet.model.BitWalletBundleDTO;
import com.lantazo.wallet.model.BitWalletRateDto;
import com.lantazo.wallet.model.CryptoCoinInfo;
import com.lantazo.wallet.model.RingBitInfoDto;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RingbitHomeActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {
    /**
     * Intent extra keys. startActivityWithTimer and readIntentExtras must use the same keys. The
     * timer message key is a literal written the same way in both places.
     */
    private static final String EXT_RATE_DTOS = "ext_rate_dtos";
    private static final String EXT_CC_DTO = "ext_cc_dto";
    private static final String EXT_DISCOUNT_PERCENTAGE = "ext_discount_percentage";
    private static final String EXT_DISCOUNT_STRNG = "ext_discount_strng";
    private static final String EXT_DISCOUNT_STRNG_FTR = "ext_discount_strng_ftr";
    private static final String TAG = "RingbitHomeActivity";
    private static final String EXT_SERVER_TIME = "ext_server_time";
    private static final String EXT_START_TIME = "ext_start_time";
    private static final String EXT_INFORMATION_MSG = "ext_information_msg";
    /**
     * Update time from the most recent bundle-list reply for any currency. displayRate shows a
     * date only when this is above zero.
     */
    private long updateTime = 0;
    /**
     * Above zero, updateViews shows the discount layouts. At zero or below it hides them.
     */
    private int discountPercentage = 0;
    /**
     * The discount header text and the footer below it. Both are kept non-null so updateViews can
     * set and append to them without a null check.
     */
    private String discountString = "";
    private String discountStringFooter = "";
    SwipeRefreshLayout swipeRefresh;
    private TextView rateAmountText;
    private TextView rateDateText;
    private ConstraintLayout discountInfoLayout;
    private TextView discountPercentText;
    private TextView discountOnText;
    private TextView discountDetailsText;
    private TextView transferMsgText;
    private TextView bundlePriceText;
    private TextView bundleCurrencyText;
    private TextView infoMsgText;
    private LinearLayout bundleDiscountLayout;
    private TextView discountedPriceText;
    private TextView discountedCurrencyText;
    private Spinner rateCurrencySpinner;
    private Spinner bundleSpinner;
    Button transferButton;
    ProgressBar progressBar;
    private AmountFormatter.CoinViewHolder ccHolder;
    private AbstractSpinnerAdapter<BitWalletRateDto> rateAdapter;
    private AbstractSpinnerAdapter<BitWalletBundleDTO> bundleAdapter;
    /**
     * Rate entries shown in the currency spinner. They come from the intent first and are replaced
     * whole by applyWalletInfo. Bundle lists loaded into these objects are lost when the list is
     * replaced.
     */
    ArrayList<BitWalletRateDto> rates;
    private CryptoCoinInfo ccDto;
    private LinearLayout transferLayout;
    /**
     * Last parsed wallet reply. It stays null until a 3000 reply parses fully, and onClick treats
     * null as "ask the server again".
     */
    private RingBitInfoDto ringBitInfo;
    /**
     * Rate currently on screen. A bundle reply refreshes the UI only when its rate is this same
     * object.
     */
    private BitWalletRateDto selectedRate;
    private BitWalletBundleDTO selectedBundle;

    /**
     * Milliseconds between the server time and the transfer time, computed in startTransferTimer.
     */
    long remainingTime = 0;
    private String timerMsg = "";
    private String informationMsg;
    /**
     * Time of the last bundle request for each currency, in epoch millis. updateViews resets every
     * entry to 0, so the first selection after each redraw always sends a request.
     */
    private HashMap<String, Long> lastRequestTimes;
    private TextView validityText;
    private CountDownTimer refreshTimer;
    private CountDownTimer transferTimer;
    private LinearLayout timerLayout;
    private TextView secondsText;
    private TextView minutesText;
    private TextView hoursText;
    private TextView daysText;
    /**
     * Countdown parts kept by updateTimerView. onClick blocks transfer while any of them is above
     * zero.
     */
    private int remainingSeconds;
    private int remainingHours;
    private int remainingMinutes;
    private int remainingDays;
    private Button ringbitLinkButton;
    /**
     * Server clock and transfer-open time, both in millis. The countdown runs only when both are
     * positive and the transfer time is later.
     */
    private long serverTime = 0;
    private long transferTime = 0;

    /**
     * Action codes this activity listens for. onReceivedMessage handles each of them: 3000 wallet
     * info, 3001 bundle list, 3004 and 3005 reload, 3008 error, 3012 finish. The same array must
     * be passed when the listener is removed.
     */
    private int[] actionCodes = {3000, 3012, 3001, 3008, 3005, 3004};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringbit_home_layout);
        // The listener is registered before requestWalletInfo so the 3000 reply cannot arrive
        // unobserved. readIntentExtras and bindViews must both run before updateViews, which reads
        // the fields and writes to the views.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        readIntentExtras();
        setupActionBar();
        bindViews();
        updateViews();
        requestWalletInfo();
    }

    /**
     * Sends the wallet info request only when a network connection exists, and shows a toast
     * otherwise. The reply comes back later as action 3000.
     */
    final void requestWalletInfo() {
        if (NetworkUtils.isConnectedToInternet(this)) {
            WalletRequests.getBitWalletInformation();
        } else {
            Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // These extras may be absent, and rates can then be null.
        rates = intent.getParcelableArrayListExtra(EXT_RATE_DTOS);
        ccDto = (CryptoCoinInfo) intent.getSerializableExtra(EXT_CC_DTO);
        discountPercentage = intent.getIntExtra(EXT_DISCOUNT_PERCENTAGE, 0);
        discountString = intent.getStringExtra(EXT_DISCOUNT_STRNG);
        discountStringFooter = intent.getStringExtra(EXT_DISCOUNT_STRNG_FTR);

        if (intent.hasExtra(EXT_INFORMATION_MSG)) {
            informationMsg = intent.getStringExtra(EXT_INFORMATION_MSG);
        }
        // The server time, transfer time and timer message are read only when both times are
        // present. Otherwise the timer fields keep their defaults of 0 and "", and
        // startTransferTimer hides the countdown.
        if (intent.hasExtra(EXT_SERVER_TIME) && intent.hasExtra(EXT_START_TIME)) {
            serverTime = intent.getLongExtra(EXT_SERVER_TIME, 0);
            transferTime = intent.getLongExtra(EXT_START_TIME, 0);
            if (intent.hasExtra("ext_timer_msg")) {
                timerMsg = intent.getStringExtra("ext_timer_msg");
            }
        }
        if (discountString == null) {
            discountString = "";
        }
        if (discountStringFooter == null) {
            discountStringFooter = "";
        }
    }

    private void bindViews() {
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        timerLayout = findViewById(R.id.abwm_preorder_timer_LL);
        ringbitLinkButton = findViewById(R.id.btn_ringbit_link);
        // Link text is fixed here. Tapping it opens ccDto's info URL, not this text.
        ringbitLinkButton.setText("www.coin-portal.example");
        ringbitLinkButton.setOnClickListener(this);
        // The transfer layout and transferButton go to the same onClick case.
        transferLayout = findViewById(R.id.btn_transfer);
        transferLayout.setOnClickListener(this);
        timerLayout.setVisibility(View.GONE);
        secondsText = findViewById(R.id.abwm_timer_sec_TV);
        minutesText = findViewById(R.id.abwm_timer_min_TV);
        hoursText = findViewById(R.id.abwm_timer_hour_TV);
        daysText = findViewById(R.id.abwm_timer_day_TV);
        transferMsgText = findViewById(R.id.abwpr_tranfer_msg);
        validityText = findViewById(R.id.abwm_timer_validity_TV);
        rateAmountText = findViewById(R.id.abwpr_rate_amount_TV);
        rateDateText = findViewById(R.id.abwpr_rate_date_TV);
        discountInfoLayout = findViewById(R.id.abwpr_dicount_info_CL);
        discountPercentText = findViewById(R.id.abwpr_dicount_percent_TV);
        discountOnText = findViewById(R.id.abwpr_dicount_on_TV);
        discountDetailsText = findViewById(R.id.abwpr_discount_details_TV);
        bundlePriceText = findViewById(R.id.abwpr_preorder_bundle_price_TV);
        infoMsgText = findViewById(R.id.txt_view_info_msg);
        bundleCurrencyText = findViewById(R.id.abwpr_preorder_bundle_currency_TV);
        bundleDiscountLayout = findViewById(R.id.abwpr_preorder_bundle_discount_info_LL);
        discountedPriceText = findViewById(R.id.abwpr_preorder_bundle_discounted_price_TV);
        discountedCurrencyText = findViewById(R.id.abwpr_preorder_bundle_discounted_currency_TV);
        rateCurrencySpinner = findViewById(R.id.abwpr_rate_currency_spinner);
        bundleSpinner = findViewById(R.id.abwpr_preorder_bundle_spinner);
        transferButton = findViewById(R.id.abwpr_preorder_transfer_BTN);
        progressBar = findViewById(R.id.abwpr_preorder_PB);


        ccHolder = new AmountFormatter.CoinViewHolder(findViewById(R.id.abwpr_cc_holder));
        ccHolder.ppHolder.setVisibility(View.GONE);
        transferButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        refreshTimer = new CountDownTimer(15000, 1000) {
            private boolean first = true;

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (first) {
                    first = false;
                    swipeRefresh.setRefreshing(true);
                    requestWalletInfo();
                    refreshTimer.start();
                }
            }
        };
        // Pull-to-refresh sends a wallet info request when online. When offline it stops the
        // spinner at once, so it does not spin with no request pending.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isConnectedToInternet(RingbitHomeActivity.this)) {
                    swipeRefresh.setRefreshing(true);
                    WalletRequests.getBitWalletInformation();
                } else {
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(RingbitHomeActivity.this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setupActionBar() {
        getSupportActionBar().setTitle(getString(R.string.ringbit));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Returns whether the bundle request was sent. The reply arrives as action 3001 for the given
     * currency.
     */
    private boolean requestBundleList(String currency) {
        if (NetworkUtils.isConnectedToInternet(this)) {
            WalletRequests.getBitWalletPreOrderBundleList(currency);
            return true;
        } else {
            Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Asks for bundles only when the chosen rate has none yet, then shows the rate right away. If
     * bundles are still missing, the transfer button stays disabled, and a later 3001 reply fills
     * them in.
     */
    void onRateSelected(BitWalletRateDto bitWalletRateDtos) {
        // request the bundles of a currency at most once per second
        if (ListUtils.isEmpty(bitWalletRateDtos.getBitWalletBundleDTOS())) {
            // The map starts at 0, so the first check always passes. If the previous request went
            // out at t=5000 and the user selects the currency again at t=5800, the difference of
            // 800 is not above 1000 and no request is sent. The time is recorded even when
            // requestBundleList fails for lack of network.
            if (System.currentTimeMillis() - lastRequestTimes.get(bitWalletRateDtos.getCurrency()) > 1000) {
                requestBundleList(bitWalletRateDtos.getCurrency());
                lastRequestTimes.put(bitWalletRateDtos.getCurrency(), System.currentTimeMillis());
            }
        }
        clearRateDetails();
        displayRate(bitWalletRateDtos);
    }

    /**
     * Records the rate as selected and shows its amount and currency. When the rate has bundles,
     * it builds a new bundle spinner, shows the first bundle and enables transfer. Otherwise the
     * fields cleared by clearRateDetails stay empty.
     */
    final void displayRate(BitWalletRateDto bitWalletRateDto) {
        selectedRate = bitWalletRateDto;
        rateAmountText.setText(AmountFormatter.getFormattedMoneyAmount(bitWalletRateDto.getRate(), 2, 5) + "");
        if (updateTime > 0) {
            // The date comes from the shared updateTime, so it is the time of the last bundle
            // reply received for any currency.
            rateDateText.setText(DateUtils.getFormatedTime(updateTime, "MMMM dd, yyyy"));
        }
        bundleCurrencyText.setText(bitWalletRateDto.getCurrency() + "");
        discountedCurrencyText.setText(bitWalletRateDto.getCurrency() + "");
        if (ListUtils.isNotEmpty(bitWalletRateDto.getBitWalletBundleDTOS())) {
            bundleAdapter = new RingbitBundleSpinnerAdapter(this, this, R.layout.simple_spinner_item, bitWalletRateDto.getBitWalletBundleDTOS());
            bundleSpinner.setAdapter(bundleAdapter);
            bundleSpinner.setOnItemSelectedListener(new RingbitBundleSelectListener(this, bitWalletRateDto));
            displayBundle(bitWalletRateDto.getBitWalletBundleDTOS().get(0));
            transferButton.setEnabled(true);
        }
    }

    /**
     * Shows the original and discounted price of a bundle and records it as selected. Callers must
     * pass a non-null bundle.
     */
    void displayBundle(BitWalletBundleDTO bitWalletBundleDTO) {
        selectedBundle = bitWalletBundleDTO;
        bundlePriceText.setText(bitWalletBundleDTO.getOriginalPrice() + "");
        discountedPriceText.setText(bitWalletBundleDTO.getDiscountedPrice() + "");

    }

    /**
     * Resets the rate and bundle area and disables transfer. The bundle listener is detached
     * before the adapter is cleared so the listener tied to the previous rate does not stay
     * attached.
     */
    private void clearRateDetails() {
        selectedBundle = null;
        rateAmountText.setText("");
        rateDateText.setText("");
        bundlePriceText.setText("");
        bundleCurrencyText.setText("");
        discountedPriceText.setText("");
        discountedCurrencyText.setText("");
        bundleSpinner.setOnItemSelectedListener(null);
        bundleSpinner.setAdapter(null);
        transferButton.setEnabled(false);
    }

    /**
     * Linear search for the first rate whose currency exactly equals the argument. Case matters
     * here. Returns null when none matches. rates must be non-null; the 3001 handler checks that
     * the list is not empty before calling.
     */
    public BitWalletRateDto getRateDtoWithCurrency(String currency) {
        BitWalletRateDto rateDto = null;
        for (BitWalletRateDto rate : rates) {
            if (rate.getCurrency().equals(currency)) {
                rateDto = rate;
                break;
            }
        }
        return rateDto;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back_selectionIV:
                finish();
                break;

            case R.id.walletMoreOptionIV:
                // ccDto must be non-null here. It comes from the intent or from applyWalletInfo.
                LoadUrlNormalActivity.startActivity(this, ccDto.getCcName() + " .org", ccDto.getCCInfoUrl());
                break;

            case R.id.btn_transfer:
            case R.id.abwpr_preorder_transfer_BTN:

                // While the countdown runs, the dialog names only the largest non-zero unit. For
                // example, 0 days, 3 hours and 20 minutes left gives "available in 3 Hours".
                if (remainingDays > 0 || remainingHours > 0 || remainingMinutes > 0 || remainingSeconds > 0) {
                    String message = "";
                    if (remainingDays > 0) {
                        message = "This feature will be available in " + remainingDays + " Days. Thanks for your patience!";
                    } else if (remainingHours > 0) {
                        message = "This feature will be available in " + remainingHours + " Hours. Thanks for your patience!";
                    } else if (remainingMinutes > 0) {
                        message = "This feature will be available in " + remainingMinutes + " Minutes. Thanks for your patience!";
                    } else if (remainingSeconds > 0) {
                        message = "This feature will be available in " + remainingSeconds + " Seconds. Thanks for your patience!";
                    }
                    DialogHelper.showDialogWithSingleBtnNoTitle(this, message, getResources().getString(R.string.Ok), null, true);
                } else {
                    if (NetworkUtils.isConnectedToInternet(this)) {
                        // Without parsed wallet data, the click sends a new info request instead
                        // of acting. Status 1 opens the transfer screen. Status 0 with a positive
                        // chat user id opens that chat, or the login screen when not logged in.
                        // Any other status does nothing.
                        if (ringBitInfo == null) {
                            requestWalletInfo();
                        } else if (ringBitInfo.getTransferStatus() == 1) {
                            RingbitTransferActivity.startActivity(this, ccDto);
                        } else if (ringBitInfo.getTransferStatus() == 0) {
                            if (ringBitInfo.getChatForwardUtid() > 0)
                                if (AppPrefs.isLoggedIn()) {
                                    CommonUtils.openRingIdChat(this, ringBitInfo.getChatForwardUtid(), ringBitInfo.getChatForwardName(), false, false, UserHelper.getUserProfile().getUserID(), ringBitInfo.getChatForwardProfileType());
                                } else {

                                    startActivity(new Intent(this, LoggedInActivity.class));
                                }
                        }
                    } else {
                        Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.btn_ringbit_link:
                LoadUrlNormalActivity.startActivity(this, ccDto.getCcName() + " .org", ccDto.getCCInfoUrl());

                break;
        }
    }

    @Override
    public void onLocalDataReceived(int i, Object object) {

    }

    @Override
    public void onReceivedMessage(final HeaderAttributes attrib) {
        // Exceptions thrown here, including JSONException from a missing required key, are logged
        // and the packet is dropped. UI work is posted with runOnUiThread.
        try {
            JSONObject jObj = attrib.getJsonObject();
            int action = attrib.getAction();
            boolean success = jObj.optBoolean(RequestKeys.success, false);
            switch (action) {
                case 3000:
                    if (jObj.optBoolean(RequestKeys.success, false)) {
                        RingBitInfoDto ringBitInfo = new RingBitInfoDto();
                        // "bitWallet" and "rate" are read with get methods and are required. If
                        // either is missing, the JSONException drops the whole packet, ringBitInfo
                        // keeps its previous value, and the screen keeps its old data. All other fields fall
                        // back to defaults.
                        JSONObject bitWallet = jObj.getJSONObject("bitWallet");
                        ringBitInfo.setAvailableBalance(bitWallet.optDouble("avBlnc", 0));
                        ringBitInfo.setBalance(bitWallet.optDouble(RequestKeys.balanceShort, 0));
                        ringBitInfo.setAgentClaimedBalance(bitWallet.optDouble("agntBlnc", 0));
                        ringBitInfo.setUnConfirmedBalance(bitWallet.optDouble("unBlnc", 0));
                        ringBitInfo.setDiscountPercentage(jObj.optInt("dscntCash", 0));
                        ringBitInfo.setDiscountString(jObj.optString("dscntStr", ""));
                        ringBitInfo.setDiscountStringFooter(jObj.optString("dscntStrFtr", ""));
                        // A missing "ut" falls back to the device clock. The countdown then
                        // measures from device time to the server's transfer timeout.
                        ringBitInfo.setServerTime(jObj.optLong("ut", System.currentTimeMillis()));
                        ringBitInfo.setStartTime(jObj.optLong("stTime", 0));
                        ringBitInfo.setRingbitTransferTime(jObj.optLong("trnsfrTmout", 0));
                        ringBitInfo.setMinedCoin(bitWallet.optDouble("mnBlnc", 0));
                        ringBitInfo.setRingbitExploreBanner(jObj.optString("explrRingbitBnr", ""));
                        ringBitInfo.setTimerMsg(jObj.optString("str"));
                        ringBitInfo.setRingbitTransferMessage(jObj.optString("trnsfrMsg"));
                        ringBitInfo.setInformationMsg(jObj.optString("noteMsg"));
                        ringBitInfo.setMaturedBalance(bitWallet.optDouble("mtrdBlnc", 0));
                        ringBitInfo.setMxTrnsfrAmnt(jObj.optDouble("mxTrnsfrAmnt", 0));
                        ringBitInfo.setTransferCharge(jObj.optDouble("trnsfrChrg", 0));
                        JSONArray rateJsonArray = jObj.getJSONArray("rate");
                        ArrayList<BitWalletRateDto> rates = new ArrayList<>();
                        for (int i = 0; i < rateJsonArray.length(); i++) {
                            JSONObject jsonObject = rateJsonArray.getJSONObject(i);
                            BitWalletRateDto rate = new BitWalletRateDto();
                            rate.setCurrency(jsonObject.getString("curnIso"));
                            rate.setRate(jsonObject.getDouble("val"));
                            rate.setButtonText(jsonObject.optString("str", ""));
                            rate.setDayString(jsonObject.optString("strFtr", ""));
                            rates.add(rate);
                            // The rate whose currency is "USD", in any letter case, becomes the
                            // default rate. If several match, the last one wins.
                            if (rate.getCurrency().equalsIgnoreCase("USD")) {
                                ringBitInfo.setDefaultCurrencyRateDto(rate);
                            }
                        }
                        // A missing "trnsfrSts" gives 0, which routes transfer clicks to the chat
                        // path.
                        ringBitInfo.setTransferStatus(jObj.optInt("trnsfrSts"));
                        // The chat user object is optional. When it is absent, the chat-forward
                        // fields are never set, and onClick's utid check decides whether chat
                        // opens.
                        if (jObj.has(RequestKeys.chtUsr)) {
                            JSONObject orbitUsr = jObj.getJSONObject(RequestKeys.chtUsr);
                            ringBitInfo.setChatForwardUtid(orbitUsr.optLong("utId"));
                            ringBitInfo.setChatForwardName(orbitUsr.optString("nm"));
                            ringBitInfo.setChatForwardProfileType(orbitUsr.optInt("pType"));
                        }
                        ringBitInfo.setRates(rates);
                        // The field is assigned only after every required key parsed, so a failed
                        // packet never leaves half-filled data in it.
                        this.ringBitInfo = ringBitInfo;
                        runOnUiThread(new RingbitHomeInitializer(this));

                    }
                    break;
                case 3001: {
                    // A bundle reply is ignored when there are no rates, when its currency matches
                    // no rate, when that rate already has bundles, or when the reply is not a
                    // success. So each rate is filled at most once until rates is replaced.
                    if (ListUtils.isNotEmpty(this.rates)) {
                        BitWalletRateDto rate = getRateDtoWithCurrency(jObj.getString("curnIso"));
                        if (rate != null) {
                            if (ListUtils.isEmpty(rate.getBitWalletBundleDTOS())) {
                                if (success) {
                                    ArrayList<BitWalletBundleDTO> bundleDTOS = new ArrayList<>();
                                    JSONArray rateJsonArray = jObj.getJSONArray("bundle");
                                    for (int i = 0; i < rateJsonArray.length(); i++) {
                                        JSONObject jsonObject = rateJsonArray.getJSONObject(i);
                                        BitWalletBundleDTO rateDto = new BitWalletBundleDTO();
                                        rateDto.setOriginalPrice(jsonObject.getDouble("ocash"));
                                        rateDto.setOriginalBitAmount(jsonObject.getDouble("ocoin"));
                                        rateDto.setBitAmount(jsonObject.getDouble("coin"));
                                        rateDto.setDiscountedPrice(jsonObject.getDouble("cash"));
                                        bundleDTOS.add(rateDto);
                                    }
                                    // Bundles are sorted smallest bit amount first, so
                                    // displayRate's default choice, element 0, is the smallest
                                    // bundle.
                                    Collections.sort(bundleDTOS, new RingbitHomeActivity.BundleAmountComparator(this));
                                    rate.setBitWalletBundleDTOS(bundleDTOS);
                                    rate.setDicountPercentage(jObj.optInt("dscntCash", 0));
                                    rate.setCoinOfferPercentage(jObj.optInt("coinOffer", 0));
                                    rate.setUpdateTime(jObj.optLong("ut", System.currentTimeMillis()));
                                    updateTime = rate.getUpdateTime();
                                    // Compared by reference. If the user has moved to another
                                    // currency since the request, the data is stored on its rate
                                    // and shown the next time that rate is selected.
                                    if (selectedRate == rate) {
                                        runOnUiThread(new RingbitRateApplier(this, rate));
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case 3004:
                case 3005:
                    if (success) {
                        runOnUiThread(new RingbitHomeReloader(this));
                    }
                    break;
                case 3008:
                    // getString throws when "mg" is missing, so such an error packet shows no
                    // dialog.
                    String error = jObj.getString("mg");
                    runOnUiThread(new RingbitErrorDialogRunnable(this, error));
                    break;
                case 3012:
                    if (jObj.optBoolean(RequestKeys.success)) {
                        runOnUiThread(new RingbitHomeFinisher(this));
                    }
                    break;
            }

        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }

    }


    private void updateViews() {

        // The transfer timer restarts on every redraw and uses the current serverTime and
        // transferTime.
        startTransferTimer();
        if (ccDto != null) {
            ccHolder.updateUI(ccDto);
        }
        ccHolder.ppHolder.setVisibility(View.GONE);
        // The header text is set fresh before the optional " *" is appended, so repeated redraws
        // do not stack asterisks.
        discountOnText.setText(discountString);
        if (discountPercentage > 0) {
            discountInfoLayout.setVisibility(View.VISIBLE);
            discountDetailsText.setVisibility(View.VISIBLE);
            bundleDiscountLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(discountStringFooter)) {
                discountDetailsText.setVisibility(View.GONE);
                discountDetailsText.setText("");
            } else {
                discountOnText.append(" *");
                discountDetailsText.setVisibility(View.VISIBLE);
                discountDetailsText.setText("* " + discountStringFooter);
            }
        } else {
            discountDetailsText.setVisibility(View.GONE);
            // INVISIBLE keeps the discount info's layout space while it is hidden. The bundle
            // discount row uses GONE and takes no space.
            discountInfoLayout.setVisibility(View.INVISIBLE);
            bundleDiscountLayout.setVisibility(View.GONE);
        }
        discountPercentText.setText(discountPercentage + "%");
        if (!TextUtils.isEmpty(informationMsg)) {
            // The information message is read as HTML.
            infoMsgText.setText(Html.fromHtml(informationMsg));
            infoMsgText.setVisibility(View.VISIBLE);
        } else {
            infoMsgText.setVisibility(View.GONE);
        }

        clearRateDetails();
        // The throttle map is rebuilt for the current rates with all times at 0, and the first
        // rate is shown. Selecting it sends a bundle request when that rate has no bundles.
        lastRequestTimes = new HashMap<>();
        for (BitWalletRateDto rate : rates) {
            lastRequestTimes.put(rate.getCurrency(), 0L);
        }
        rateAdapter = new RingbitRateSpinnerAdapter(this, this, R.layout.simple_spinner_item, rates);
        rateCurrencySpinner.setAdapter(rateAdapter);
        rateCurrencySpinner.setOnItemSelectedListener(new RingbitRateSelectListener(this));
        if (rates != null && rates.size() > 0) {
            onRateSelected(rates.get(0));
        }
    }

    /**
     * Rebuilds every screen field from ringBitInfo, which must be non-null, and then redraws. The
     * coin info is recreated with symbol "RBT" and the wallet's balances and transfer limits. The
     * countdown uses the reply's "ut" as the server time and "trnsfrTmout" as the transfer time.
     * Its message comes from "trnsfrMsg".
     */
    final void applyWalletInfo() {
        rates = ringBitInfo.getRates();
        ccDto = new CryptoCoinInfo();
        ccDto.setCcName(getResources().getString(R.string.ringbit));
        ccDto.setSymbol("RBT");
        ccDto.setOwnedAmount(ringBitInfo.getBalance());
        ccDto.setMxTrnsfrAmnt(ringBitInfo.getMxTrnsfrAmnt());
        ccDto.setTransferCharge(ringBitInfo.getTransferCharge());
        ccDto.setMaturedBalance(ringBitInfo.getMaturedBalance());
        discountPercentage = ringBitInfo.getDiscountPercentage();
        discountString = ringBitInfo.getDiscountString();
        discountStringFooter = ringBitInfo.getDiscountStringFooter();
        informationMsg = ringBitInfo.getInformationMsg();
        serverTime = ringBitInfo.getServerTime();
        transferTime = ringBitInfo.getRingbitTransferTime();
        timerMsg = ringBitInfo.getRingbitTransferMessage();
        informationMsg = ringBitInfo.getInformationMsg();
        if (discountString == null) {
            discountString = "";
        }
        if (discountStringFooter == null) {
            discountStringFooter = "";
        }
        updateViews();
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled and the packet listener is removed so no timer tick or server
        // reply reaches the views after destroy.
        refreshTimer.cancel();
        if (transferTimer != null)
            transferTimer.cancel();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    /**
     * Sorts bundle lists in the bundle-list handler. The activity passed to the constructor is not
     * kept.
     */
    private static class BundleAmountComparator implements Comparator<BitWalletBundleDTO> {
        private BundleAmountComparator(RingbitHomeActivity ringbitHomeActivity) {
        }

        @Override
        public int compare(BitWalletBundleDTO o1, BitWalletBundleDTO o2) {
            // Orders bundles by bit amount, smallest first, using Double.compare. A null bundle
            // compares as equal to anything.
            return o1 == null || o2 == null ? 0 : Double.compare(o1.getBitAmount(), o2.getBitAmount());
        }
    }

    /**
     * Starts this screen with the rates, coin info, discount texts, timer values and note. Both
     * time extras are always written, so readIntentExtras reads them. Passing 0 for either time
     * keeps the countdown hidden.
     */
    public static void startActivityWithTimer(Activity activity,
                                              ArrayList<BitWalletRateDto> rates,
                                              CryptoCoinInfo ccDto,
                                              int discountPercentage,
                                              String discountString,
                                              String discountStringFooter,
                                              long serverTime,
                                              long transferTime,
                                              String timerMsg,
                                              String informationMsg) {
        Intent runDroidanar = new Intent(activity, RingbitHomeActivity.class);
        runDroidanar.putParcelableArrayListExtra(EXT_RATE_DTOS, rates);
        runDroidanar.putExtra(EXT_CC_DTO, ccDto);
        runDroidanar.putExtra(EXT_DISCOUNT_PERCENTAGE, discountPercentage);
        runDroidanar.putExtra(EXT_DISCOUNT_STRNG, discountString);
        runDroidanar.putExtra(EXT_DISCOUNT_STRNG_FTR, discountStringFooter);
        runDroidanar.putExtra(EXT_SERVER_TIME, serverTime);
        runDroidanar.putExtra(EXT_START_TIME, transferTime);
        runDroidanar.putExtra("ext_timer_msg", timerMsg);
        runDroidanar.putExtra(EXT_INFORMATION_MSG, informationMsg);
        activity.startActivity(runDroidanar);
    }

    /**
     * Cancels any running countdown before deciding whether to start a new one, so repeated calls
     * from updateViews never leave two timers updating the same views.
     */
    private synchronized void startTransferTimer() {
        try {
            DebugLog.debugLog(TAG, "showTimerWorks s serverTime " + serverTime);
            if (transferTimer != null) {
                transferTimer.cancel();
                transferTimer = null;
            }

            if (!TextUtils.isEmpty(timerMsg)) {
                transferMsgText.setVisibility(View.VISIBLE);
                try {
                    // When the message contains the coin's name, the parts before and after it are
                    // shown in smaller text around a fixed resource string. If splitting fails for
                    // any reason, the whole raw message is shown instead.
                    if (timerMsg.contains(getString(R.string.ringbit))) {
                        int start = timerMsg.indexOf("ringbit");
                        int end = start + getString(R.string.ringbit).length() - 1;

                        validityText.setText(TextUtils.concat(
                                TextViewUtils.getRelativeSpanText(timerMsg.substring(0, start - 1), .60f),
                                getResources().getString(R.string.abwm_discount_avail_till2),
                                TextViewUtils.getRelativeSpanText(timerMsg.substring(end + 1, timerMsg.length()), .60f)));
                    } else {

                        transferMsgText.setText("" + timerMsg);
                    }
                } catch (Exception e) {
                    transferMsgText.setText("" + timerMsg);

                    DebugLog.printStackTrace(TAG, e);
                }
            } else {
                transferMsgText.setVisibility(View.INVISIBLE);
            }
            // For example, serverTime 1,000,000 and transferTime 4,600,000 give 3,600,000 ms. That
            // is a one-hour countdown, ticking each second from when this method runs.
            remainingTime = transferTime - serverTime;
            if (serverTime <= 0 || transferTime <= 0 || remainingTime <= 0) {
                // updateTimerView forces the layout visible, so hiding it must come after that
                // call. Passing 0 also zeroes the remaining fields, which lets onClick proceed.
                updateTimerView(0);
                timerLayout.setVisibility(View.GONE);
            } else {
                transferTimer = new CountDownTimer(remainingTime, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        updateTimerView(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        updateTimerView(0);
                        timerLayout.setVisibility(View.GONE);
                    }
                };
                transferTimer.start();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by repeated division and
     * subtraction. The minute step uses RingCommonUtils.shortTimeoutMillis. For example,
     * 90,061,000 ms gives 1 day with 3,661,000 left, then 1 hour with 61,000 left. A text view is
     * written only when its part changes, and the timer layout is shown.
     */
    void updateTimerView(long ltmLeft) {
        DebugLog.debugLog(TAG, "updateTimerView s remainingTime " + ltmLeft);
        int days = (int) (ltmLeft / 86400000L);
        ltmLeft -= days * 86400000L;
        DebugLog.debugLog(TAG, "updateTimerView ad remainingTime " + ltmLeft);
        int hours = (int) (ltmLeft / 3600000L);
        ltmLeft = ltmLeft - hours * 3600000L;
        DebugLog.debugLog(TAG, "updateTimerView ah remainingTime " + ltmLeft);

        int minutes = (int) (ltmLeft / RingCommonUtils.shortTimeoutMillis);
        ltmLeft = ltmLeft - minutes * RingCommonUtils.shortTimeoutMillis;
        DebugLog.debugLog(TAG, "updateTimerView am remainingTime " + ltmLeft);
        int seconds = (int) (ltmLeft / 1000L);
        DebugLog.debugLog(TAG, "updateTimerView days " + days + " hours " + hours + " minutes " + minutes + " seconds " + seconds);
        if (this.remainingDays != days) {
            this.remainingDays = days;
            this.daysText.setText(this.remainingDays + "");
        }

        if (this.remainingHours != hours) {
            this.remainingHours = hours;
            this.hoursText.setText(this.remainingHours + "");
        }

        if (this.remainingMinutes != minutes) {
            this.remainingMinutes = minutes;
            this.minutesText.setText(this.remainingMinutes + "");
        }

        if (this.remainingSeconds != seconds) {
            this.remainingSeconds = seconds;
            this.secondsText.setText(this.remainingSeconds + "");
        }

        if (this.timerLayout.getVisibility() != View.VISIBLE) {
            this.timerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the screen and still passes the item to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }
}
