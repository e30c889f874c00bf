/*
 * Shows an account summary as four tabs (my cash, gold coin, coins and earn), each a fragment
 * built from wallet data read from the intent. When the coin or cash data is missing it sends a
 * wallet info request, and when the gold wallet is missing it sends a gold wallet request. Replies
 * come back as actions 1026 and 3050 through the packet processor, which holds this activity as a
 * listener from onCreate to onDestroy. Each successful reply fills the matching model and posts a
 * refresh task to the UI thread. startActivityWithTabSelect passes only a tab index, so opening
 * through it always sends both requests.
 */
package com.lantazo.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.wallet.adapter.TabPagerAdapter;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.WalletBalance;
import com.lantazo.wallet.model.MyCoinInfo;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.wallet.ui.AccountSummaryFragment;
import com.lantazo.wallet.ui.AvailableAccountSummaryFragment;
import com.lantazo.wallet.ui.GiftAccountSummaryFragment;
import com.lantazo.walletgold.requests.WalletServerRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletAccountSummaryActivity extends BaseLocaleActivity implements PacketListener {
    public static String tag = "WalletAccountSummaryActivity";
    // 1026: coin wallet info, 3050: gold coin wallet info
    protected int[] actionCodes = {1026, 3050};
    /**
     * Shared by both reply branches and overwritten by whichever reply came last.
     */
    protected boolean success;
    /**
     * goldCoinInfo is the com.lantazo.wallet.model WalletBalance filled by action 1026, while
     * goldWallet below is the walletgold package's WalletBalance filled by action 3050.
     */
    WalletBalance goldCoinInfo;
    CashWalletInfo cashWallet;
    com.lantazo.walletgold.models.WalletBalance goldWallet;
    
    
    private ImageView backView;
    public TextView titleView;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private View bottomLine;
    AvailableAccountSummaryFragment myCashFragment;
    AccountSummaryFragment goldCoinFragment;
    GiftAccountSummaryFragment coinsFragment;
    ReferralListFragment earnFragment;
    ImageView searchView;
    int selectedTab = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_account_summary);
        setupToolbar();
        // Registered before setupTabs, because setupPager may send requests, and the listener must
        // already be in place when their replies arrive.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        setupTabs();
        
    }
    
    private void setupTabs() {
        viewPager = findViewById(R.id.account_summary_vp);
        // The adapter must be set on the pager before setupWithViewPager, which builds the tabs
        // from the adapter's pages and titles.
        setupPager();
        tabLayout = findViewById(R.id.account_summary_tl);
        tabLayout.setupWithViewPager(viewPager);
        // Custom tab views are set after setupWithViewPager, because that call rebuilds the tabs
        // from the adapter.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.getTabView(i));
        }
        // Valid indexes run from 0 to 3 in the order the fragments are added in setupPager: my
        // cash, gold coin, coins, earn.
        if (getIntent().hasExtra("TAB_POSITION")) {
           int index = getIntent().getIntExtra("TAB_POSITION", 0);
           tabLayout.getTabAt(index).select();
        }
    }
    
    private void setupToolbar() {
        backView = findViewById(R.id.actionbar_back_selectionIV);
        // The close and info actions live in separate listener classes that receive this activity.
        backView.setOnClickListener(new WalletSummaryCloseListener(this));
        bottomLine = findViewById(R.id.bottom_line);
        bottomLine.setVisibility(View.GONE);
        titleView = findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.account_summary));
    
        searchView = findViewById(R.id.walletSearchIconIV);
        searchView.setImageResource(R.drawable.info_icon);
        // The icon and its listener are set up, but the view stays GONE here.
        searchView.setVisibility(View.GONE);
        searchView.setOnClickListener(new AccountSummaryInfoListener(this));
    }
    
    private void setupPager() {
    
        Intent intent = getIntent();
        if(intent!=null){
            // getSerializableExtra returns null for an absent key, so extras that are missing
            // leave these fields null and trigger the requests below.
            goldCoinInfo = (WalletBalance) intent.getSerializableExtra(HomeWalletActivity.coinInfoKey);
            cashWallet =  (CashWalletInfo) intent.getSerializableExtra(HomeWalletActivity.cashInfoKey);
    
            goldWallet =  (com.lantazo.walletgold.models.WalletBalance)intent.getSerializableExtra(HomeWalletActivity.goldCoinInfoKey);
        }
        // One 1026 reply fills both goldCoinInfo and cashWallet, so either one missing is enough
        // reason to send it.
        if(goldCoinInfo==null || cashWallet==null) {
            WalletRequests.sendWalletInfoRequest();
        }
        if(goldWallet==null) {
            WalletServerRequests.sendWalletInfoRequest();
        }
    
        // The fragments are created now, even with null data; the reply handlers fill the
        // activity's fields later and refresh through posted tasks.
        pagerAdapter = new TabPagerAdapter(this,getSupportFragmentManager());
        earnFragment = ReferralListFragment.newInstance(0);
        myCashFragment = AvailableAccountSummaryFragment.newInstance(cashWallet);
        coinsFragment = GiftAccountSummaryFragment.newInstance(goldCoinInfo);
        goldCoinFragment = AccountSummaryFragment.newInstance(goldWallet);
        // Adding order fixes tab order and the indexes that TAB_POSITION refers to.
        pagerAdapter.addFragment(myCashFragment,getString(R.string.wallet_my_cash));
        pagerAdapter.addFragment(goldCoinFragment,getString(R.string.gold_coin));
        pagerAdapter.addFragment(coinsFragment,getString(R.string.coins_text));
        pagerAdapter.addFragment(earnFragment,getString(R.string.earn));
        
        viewPager.setAdapter(pagerAdapter);
        // With four pages, a limit of 3 keeps every page alive from any selected page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new AccountSummaryPageListener(this));
    }
    
    public static void startActivity(Context context, com.lantazo.walletgold.models.WalletBalance balance, MyCoinInfo coinInfo) {
        Intent intent = new Intent(context,WalletAccountSummaryActivity.class);
        // The gold balance is put even when null, and setupPager then requests it.
        intent.putExtra( HomeWalletActivity.goldCoinInfoKey, balance );
        // With a null coinInfo only the gold extra is set, so the 1026 request is sent on open.
        if(coinInfo!=null) {
            intent.putExtra(HomeWalletActivity.coinInfoKey,coinInfo.getWalletInfo());
            intent.putExtra(HomeWalletActivity.cashInfoKey,coinInfo.getCashWallet());
        }
        context.startActivity(intent);
        
    }
    
    public static void startActivityWithTabSelect(Context context, int tabIndex) {
        Intent intent = new Intent(context,WalletAccountSummaryActivity.class);
        intent.putExtra( "TAB_POSITION", tabIndex );
        
        context.startActivity(intent);
        
    }
    
    @Override
    public void onLocalDataReceived(int action, Object data) {
    }
    
    @Override
    public void onReceivedMessage(HeaderAttributes message) {
        try {
            JSONObject jsonObject = message.getJsonObject();
            int action = message.getAction();
        
            switch (action) {
                case 3050:
                    success = jsonObject.optBoolean(RequestKeys.success);
                    if(success) {
                        goldWallet = new com.lantazo.walletgold.models.WalletBalance();
                        // getJSONArray throws if "rate" is absent; the outer catch then logs it
                        // and no refresh is posted.
                        JSONArray conversionArray = jsonObject.getJSONArray("rate");
                        if(conversionArray.length()>0) {
                            // Errors in the first rate entry are swallowed, so value and currency
                            // stay unset while the balance is still parsed.
                            try{
                                goldWallet.setGoldCoinValue(conversionArray.getJSONObject(0).getDouble("val"));
                                goldWallet.setCurrency(conversionArray.getJSONObject(0).getString("curnIso"));
                            } catch(Exception e){}
                        }
                        JSONObject infoObject = jsonObject.getJSONObject(RequestKeys.info);
                        goldWallet.setGoldCoinBalance(infoObject.optDouble(RequestKeys.totalCoin));
                        // A missing transfer charge defaults to 10 here, while the 1026 branch
                        // defaults it to 0.
                        goldWallet.setTransferCharge(jsonObject.optDouble(RequestKeys.transferCharge,10));
                        CashWalletInfo cashInfo = new CashWalletInfo();
                        // The gold balance is cast to long, dropping the fraction: 12.75 becomes a
                        // cash balance of 12.
                        cashInfo.setmMyCashBalance((long)goldWallet.getGoldCoinBalance());
                        cashInfo.setmMyCashLimit(infoObject.optLong(RequestKeys.cashLimit));
                        cashInfo.setMinCashLimit(infoObject.optLong(RequestKeys.minCashOutLimit));
                        // This cash info belongs to goldWallet and is kept apart from the
                        // cashWallet field filled by action 1026.
                        goldWallet.setCashWallet(cashInfo);
                        goldWallet.setCashOutState(infoObject.optInt(RequestKeys.chRp));
                        runOnUiThread(new CoinBalanceRefreshTask(WalletAccountSummaryActivity.this));
                    }
                    break;
                case 1026:
                    success = jsonObject.optBoolean(RequestKeys.success);
                    if(success) {
                        JSONObject object = jsonObject.getJSONObject(RequestKeys.info);
                        // An existing instance from the intent is updated in place; a new one is
                        // created only when none was passed.
                        if(goldCoinInfo==null) {
                            goldCoinInfo = new WalletBalance();
                        }
                        goldCoinInfo.setmMyCoinAmount(object.optLong(RequestKeys.myCoinAlt));
                        goldCoinInfo.setmGiftCoinAmount(object.optLong(RequestKeys.giftCoin));
                        goldCoinInfo.setmTotalCoinAmount(object.optLong(RequestKeys.totalCoin));
                        goldCoinInfo.setmCashOutLimit(object.optLong(RequestKeys.cashOutLimitAlt));
                        goldCoinInfo.setmCashOutState(object.optInt(RequestKeys.chRp));
                        goldCoinInfo.setTransferCharge(jsonObject.optDouble(RequestKeys.transferCharge, 0));
        
                        // The banner object is required even when there is no cash list; without
                        // it getJSONObject throws, and no refresh is posted.
                        JSONObject bannerObj = jsonObject.getJSONObject("banner");
                        // Only the first cash entry is read, and cashWallet is untouched when the
                        // list is missing or empty.
                        if (jsonObject.has(RequestKeys.cashLst) && jsonObject.getJSONArray(RequestKeys.cashLst).length() > 0) {
                            JSONObject cashBannerObj = bannerObj.getJSONObject("cash");
                            JSONObject cashObj = jsonObject.getJSONArray(RequestKeys.cashLst).getJSONObject(0);
                            if (cashWallet == null) {
                                cashWallet = new CashWalletInfo();
                            }
                            cashWallet.setmMyCashBalance(cashObj.optLong(RequestKeys.balance));
                            cashWallet.setmMyCashLimit(cashObj.optLong(RequestKeys.cashOutLimit));
                            cashWallet.setMinCashLimit(cashObj.optLong(RequestKeys.minCashOutLimit));
                            cashWallet.setmMyCashCurr(cashObj.optString(RequestKeys.currency));
                            cashWallet.setHeaderImageUrl(cashBannerObj.optString("img"));
                            cashWallet.setHeaderText(cashBannerObj.optString("header"));
                            cashWallet.setHeaderBody(cashBannerObj.optString("body"));
                        }
        
                        runOnUiThread(new AccountSummaryRefreshTask(WalletAccountSummaryActivity.this));
                    }
                default:
                    break;
            }
        
        } catch (JSONException e) {
            // Only JSONException is caught, which covers a missing key in any get* call above; in
            // that case handling stops with nothing refreshed.
            DebugLog.errorLog(tag, "onReceivedMessage Exception" + e.toString());
        }
        
    }
    @Override
    protected void onDestroy() {
        // Removes the listener with the same action array it was registered with in onCreate.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }
    
}
