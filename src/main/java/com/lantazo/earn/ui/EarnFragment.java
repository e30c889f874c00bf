/*
 * Runs the earn tab: it sends three wallet requests and turns their asynchronous responses into
 * screen content. onCreateView registers this fragment for action codes 3000, 1026 and 995, builds
 * the views, and only then sends the requests, so no reply arrives before the listener is in
 * place. onReceivedMessage parses each reply on the delivering thread. It then hands UI work to
 * BalanceUpdater, CashUpdater or ListSorter through runOnUiThread. The ringbit data parsed from
 * action 3000 is kept in ringBitInfo for the ringbit card's click handler. onDestroy removes the
 * listener with the same action set.
 */
package com.lantazo.earn.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.earn.CommunityTopEarnersListActivity;
import com.lantazo.earn.InviteFriendNewActivity;
import com.lantazo.earn.RingbitHomeActivity;
import com.lantazo.earn.referearn.CashEarnActivity;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletAccountSummaryActivity;
import com.lantazo.wallet.model.BitWalletRateDto;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.CryptoCoinInfo;
import com.lantazo.wallet.model.MyCoinInfo;
import com.lantazo.wallet.model.RingBitInfoDto;
import com.lantazo.wallet.model.WalletBalance;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EarnFragment extends VisibilityAwareFragment implements View.OnClickListener, PacketListener {
    RecyclerView recyclerView;
    EarnAdapter adapter;
    /**
     * This list is shared by reference with EarnAdapter; ListSorter appends to it and sorts it on
     * the UI thread.
     */
    ArrayList<EarnItem> items;
    /**
     * Stays null until a successful action 3000 reply is parsed; the ringbit card click does
     * nothing while it is null.
     */
    RingBitInfoDto ringBitInfo;
    TextView myRingbitCurrency, myRingbitAmount, myEarningCurrency, myEarningAmount;
    private View view;
    private Activity activity;
    private CardView topEarnersCard;
    private CardView ringbitCard;
    private CardView cashAmountCard;
    private RelativeLayout summaryLayout;
    private TextView inviteButton;

    /**
     * These are the action codes handled in onReceivedMessage; the same array is passed when
     * registering and when unregistering.
     */
    private int[] actions = new int[]{3000, 1026, 995};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list must exist before initViews, because the adapter built there keeps this
        // reference.
        items = new ArrayList<>();
        view = inflater.inflate(R.layout.earn_tab_fragment, container, false);
        // Registration comes before loadWalletData sends its requests, so replies cannot come back
        // to an unregistered fragment.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actions, this);

        initViews();
        loadWalletData();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This activity is later used for runOnUiThread and for starting screens; it is set in
        // onAttach, which runs before onCreateView.
        this.activity = getActivity();
    }

    private void initViews() {
        recyclerView = view.findViewById(R.id.listRecyclerView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty shared list; rows appear once an action 995 reply has
        // been handled by ListSorter.
        adapter = new EarnAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        topEarnersCard = view.findViewById(R.id.card_community_top_earners);
        topEarnersCard.setOnClickListener(this);
        myEarningAmount = view.findViewById(R.id.txt_my_earning_amount);
        myEarningCurrency = view.findViewById(R.id.my_earning_currency_txt);
        cashAmountCard = view.findViewById(R.id.linear_cash_amount);
        ringbitCard = view.findViewById(R.id.linear_ringbit);
        inviteButton = view.findViewById(R.id.btn_invite);
        summaryLayout = view.findViewById(R.id.btn_summary);
        myRingbitAmount = view.findViewById(R.id.txt_my_ringbit_amount);
        myRingbitCurrency = view.findViewById(R.id.my_ringbit_currency_txt);

        inviteButton.setOnClickListener(this);
        summaryLayout.setOnClickListener(this);
        cashAmountCard.setOnClickListener(this);
        ringbitCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        try {

            // Any exception raised while starting a screen is caught and ignored below, so a click
            // that fails does nothing.
            switch (v.getId()) {
                case R.id.btn_invite:
                    InviteFriendNewActivity.startInviteFriendActivity(activity);
                    break;
                case R.id.btn_summary:
                    WalletAccountSummaryActivity.startActivityWithTabSelect(activity, 3);
                    break;
                case R.id.card_community_top_earners:
                    CommunityTopEarnersListActivity.startActivity(activity);
                    break;
                case R.id.linear_cash_amount:
                    CashEarnActivity.start(activity);
                    break;
                case R.id.linear_ringbit:
                    // The ringbit screen needs the data from action 3000; until that reply has
                    // been parsed, this click does nothing.
                    if (ringBitInfo == null) {
                        return;
                    }
                    // Builds the coin description the ringbit screen expects from the stored
                    // ringbit data: owned amount, transfer limit, transfer charge and matured
                    // balance.
                    CryptoCoinInfo coinInfo = new CryptoCoinInfo();
                    coinInfo.setCcName(getResources().getString(R.string.ringbit));
                    coinInfo.setSymbol("RBT");
                    coinInfo.setOwnedAmount(ringBitInfo.getBalance());
                    coinInfo.setMxTrnsfrAmnt(ringBitInfo.getMxTrnsfrAmnt());
                    coinInfo.setTransferCharge(ringBitInfo.getTransferCharge());
                    coinInfo.setMaturedBalance(ringBitInfo.getMaturedBalance());

                    // Passes the rate list and the discount, timer and message fields parsed from
                    // the same action 3000 reply.
                    RingbitHomeActivity.startActivityWithTimer(activity, ringBitInfo.getRates(), coinInfo,
                            ringBitInfo.getDiscountPercentage(), ringBitInfo.getDiscountString(),
                            ringBitInfo.getDiscountStringFooter(), ringBitInfo.getServerTime(),
                            ringBitInfo.getRingbitTransferTime(), ringBitInfo.getRingbitTransferMessage(), ringBitInfo.getInformationMsg());
                    break;
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            // This runs on the thread that delivers the packet, so each case below parses off the
            // UI thread and posts only the view updates.
            int action = headerAttributes.getAction();
            JSONObject json = headerAttributes.getJsonObject();
            // The counter is shared by the loops in the 995 and 3000 cases.
            int i = 0;

            switch (action) {
                // earn item list
                case 995:
                    // A missing or false success flag skips the reply without any UI change.
                    if (json.optBoolean(RequestKeys.success)) {
                        // A missing "list" array throws JSONException. The outer catch logs it, so
                        // no items are added.
                        JSONArray array = json.getJSONArray("list");
                        ArrayList<EarnItem> parsed = new ArrayList<>();
                        for (i = 0; i < array.length(); i++) {
                            JSONObject item_json = array.getJSONObject(i);

                            // Parsed items are collected in a separate list, so the shared list is
                            // only touched on the UI thread by ListSorter.
                            parsed.add(EarnItem.parseItem(item_json));
                        }

                        // Appending, sorting and notifying run on the UI thread, where the adapter
                        // reads the list.
                        activity.runOnUiThread(new ListSorter(this, parsed));
                    }
                    break;
                // ringbit wallet information
                case 3000:

                    // When success is true, bitWallet and rate are required; if either is missing,
                    // a JSONException is thrown and logged, and BalanceUpdater is not posted.
                    if (json.optBoolean(RequestKeys.success, false)) {
                        ringBitInfo = new RingBitInfoDto();
                        // Balance fields come from the nested bitWallet object. Discount, timer,
                        // message and transfer settings come from the top level of the reply.
                        JSONObject bitWallet = json.getJSONObject("bitWallet");
                        ringBitInfo.setAvailableBalance(bitWallet.optDouble("avBlnc", 0));
                        ringBitInfo.setBalance(bitWallet.optDouble(RequestKeys.balanceShort, 0));
                        ringBitInfo.setAgentClaimedBalance(bitWallet.optDouble("agntBlnc", 0));
                        ringBitInfo.setUnConfirmedBalance(bitWallet.optDouble("unBlnc", 0));
                        ringBitInfo.setDiscountPercentage(json.optInt("dscntCash", 0));
                        ringBitInfo.setDiscountString(json.optString("dscntStr", ""));
                        ringBitInfo.setDiscountStringFooter(json.optString("dscntStrFtr", ""));
                        // If the reply has no "ut", the device's current time is used instead.
                        ringBitInfo.setServerTime(json.optLong("ut", System.currentTimeMillis()));
                        ringBitInfo.setStartTime(json.optLong("stTime", 0));
                        ringBitInfo.setRingbitTransferTime(json.optLong("trnsfrTmout", 0));
                        ringBitInfo.setMinedCoin(bitWallet.optDouble("mnBlnc", 0));
                        ringBitInfo.setRingbitExploreBanner(json.optString("explrRingbitBnr", ""));
                        ringBitInfo.setTimerMsg(json.optString("str"));
                        ringBitInfo.setRingbitTransferMessage(json.optString("trnsfrMsg"));
                        ringBitInfo.setInformationMsg(json.optString("noteMsg"));
                        ringBitInfo.setMaturedBalance(bitWallet.optDouble("mtrdBlnc", 0));
                        ringBitInfo.setMxTrnsfrAmnt(json.optDouble("mxTrnsfrAmnt", 0));
                        ringBitInfo.setTransferCharge(json.optDouble("trnsfrChrg", 0));

                        // parse rate list
                        JSONArray rates = json.getJSONArray("rate");
                        // Every entry must have "curnIso" and "val"; a missing one throws
                        // JSONException, which ends parsing of this reply.
                        ArrayList<BitWalletRateDto> list = new ArrayList<BitWalletRateDto>();
                        for (i = 0; i < rates.length(); i++) {
                            JSONObject object = rates.getJSONObject(i);

                            BitWalletRateDto rate = new BitWalletRateDto();
                            rate.setCurrency(object.getString("curnIso"));
                            rate.setRate(object.getDouble("val"));
                            rate.setButtonText(object.optString("str", ""));
                            rate.setDayString(object.optString("strFtr", ""));
                            list.add(rate);

                            // A rate whose currency is USD, in any letter case, becomes the
                            // default rate. If there are several, the last one wins; if there are
                            // none, the default is not set here.
                            if (rate.getCurrency().equalsIgnoreCase("USD")) {
                                ringBitInfo.setDefaultCurrencyRateDto(rate);
                            }
                        }
                        ringBitInfo.setRates(list);

                        // The view update is posted only after ringBitInfo is fully filled,
                        // including its rates.
                        activity.runOnUiThread(new BalanceUpdater(this));
                    }

                    break;
                // coin and cash wallet information
                case 1026:
                    // Coin totals come from the required "info" object. A cash wallet is added
                    // only when a cash list is present and not empty.
                    if (json.optBoolean(RequestKeys.success)) {
                        MyCoinInfo myCoinInfo = new MyCoinInfo();
                        // A missing key gives 0 through optLong.
                        myCoinInfo.setmCoinConversionMinVal(json.optLong(RequestKeys.cnCnvMinV));

                        JSONObject jsonInfo = json.getJSONObject(RequestKeys.info);

                        WalletBalance walletBalance = new WalletBalance();
                        walletBalance.setmMyCoinAmount(jsonInfo.optLong(RequestKeys.myCoinAlt));
                        walletBalance.setmGiftCoinAmount(jsonInfo.optLong(RequestKeys.giftCoin));
                        walletBalance.setmTotalCoinAmount(jsonInfo.optLong(RequestKeys.totalCoin));
                        walletBalance.setmCashOutLimit(jsonInfo.optLong(RequestKeys.cashOutLimitAlt));
                        walletBalance.setmCashOutState(jsonInfo.optInt(RequestKeys.chRp));
                        walletBalance.setTransferCharge(json.optDouble(RequestKeys.transferCharge, 0));

                        myCoinInfo.setWalletInfo(walletBalance);

                        // The "banner" object is required in every successful reply, even when
                        // there is no cash list; if it is missing, a JSONException is thrown and
                        // CashUpdater is not posted.
                        JSONObject jsonBannerList = json.getJSONObject("banner");

                        if (json.has(RequestKeys.cashLst)) {
                            JSONArray cashLst = json.getJSONArray(RequestKeys.cashLst);

                            // An empty cash list leaves the cash wallet unset; CashUpdater then
                            // returns without changing the cash views.
                            if (cashLst.length() > 0) {

                                // Once the cash list has entries, the banner must have a "cash"
                                // object, or parsing stops here.
                                JSONObject cashBanner = jsonBannerList.getJSONObject("cash");

                                // Only the first cash wallet entry is used; any further entries
                                // are ignored.
                                JSONObject cashWallet = cashLst.getJSONObject(0);

                                CashWalletInfo cashWalletInfo = new CashWalletInfo();

                                cashWalletInfo.setmMyCashBalance(cashWallet.optLong(RequestKeys.balance));
                                cashWalletInfo.setmMyCashLimit(cashWallet.optLong(RequestKeys.cashOutLimit));
                                cashWalletInfo.setMinCashLimit(cashWallet.optLong(RequestKeys.minCashOutLimit));
                                cashWalletInfo.setmMyCashCurr(cashWallet.optString(RequestKeys.currency));

                                cashWalletInfo.setHeaderImageUrl(cashBanner.optString("img"));
                                cashWalletInfo.setHeaderText(cashBanner.optString("header"));
                                cashWalletInfo.setHeaderBody(cashBanner.optString("body"));

                                // The chat forward user is optional; without it the chat forward
                                // fields are not set.
                                if (json.has(RequestKeys.chtUsr)) {
                                    JSONObject chtUsr = json.getJSONObject(RequestKeys.chtUsr);
                                    cashWalletInfo.setChatForwardUtid(chtUsr.optLong("utId"));
                                    cashWalletInfo.setChatForwardName(chtUsr.optString("nm"));
                                    cashWalletInfo.setChatForwardProfileType(chtUsr.optInt("pType"));
                                }

                                myCoinInfo.setCashWallet(cashWalletInfo);
                            }
                        }

                        // This is posted even when no cash wallet was set; CashUpdater checks for
                        // that.
                        activity.runOnUiThread(new CashUpdater(this, myCoinInfo));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Every parse failure in the cases above ends here, so a bad reply is logged and
            // leaves the screen as it was.
            DebugLog.printStackTrace("", e);
        }
    }

    @Override
    public void onLocalDataReceived(int eventType, Object data) {

    }

    private void loadWalletData() {
        // When offline, no requests are sent and only a toast is shown; the listeners stay
        // registered, but no replies arrive from this call.
        if (NetworkUtils.isConnectedToInternet(App.getContext())) {
            // These three requests are answered by the action 3000, 995 and 1026 cases of
            // onReceivedMessage; each reply is handled on its own.
            WalletRequests.getBitWalletInformation();
            WalletRequests.getEarningRoles(0, 10);
            WalletRequests.sendWalletInfoRequest();
        } else {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Uses the same actions array as the registration in onCreateView; any exception
            // thrown while removing is ignored.
            DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actions, this);
        } catch (Exception e) {

        }
    }


}
