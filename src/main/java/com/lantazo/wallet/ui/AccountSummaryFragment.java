/*
 * Shows a paged list of wallet transactions, plus the coin balance passed in through the fragment
 * arguments. loadPage sends a transaction-history request and keeps the returned packet ID in
 * olderTracker for scrollType 2 (older entries) or in refreshTracker for any other type
 * (pull-to-refresh), then starts that kind's timeout. onReceivedMessage matches action 3064
 * replies to either packet ID, parses the rows and posts a result, error or reset runnable to the
 * UI thread. Those runnables and the timeout timers reset the tracker and stop the timer.
 */
package com.lantazo.wallet.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.HomeWalletActivity;
import com.lantazo.walletgold.adapter.SummaryAdapter;
import com.lantazo.walletgold.models.WalletBalance;
import com.lantazo.walletgold.models.WalletTransaction;
import com.lantazo.walletgold.requests.WalletServerRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSummaryFragment extends VisibilityAwareFragment implements PacketListener {
    public static String TAG = "AccountSummaryFragment";

    /**
     * The fragment keeps this list and hands it to the adapter. loadPage reads its first and last
     * entries and its size to anchor requests, and onVisible loads the first page while it is
     * empty.
     */
    private List<WalletTransaction> transactions;
    private SummaryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private View rootView;

    /**
     * Puts the balance in the arguments under HomeWalletActivity.coinInfoKey, where initViews
     * reads it back to set the adapter's coin value.
     */
    public static AccountSummaryFragment newInstance(WalletBalance walletBalance) {
        AccountSummaryFragment fragment = new AccountSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable(HomeWalletActivity.coinInfoKey, walletBalance);
        fragment.setArguments(args);
        return fragment;
    }

    SwipeRefreshLayout refreshLayout;
    /**
     * Each tracker holds the packet ID of its latest request, load-more or refresh.
     * onReceivedMessage compares every reply's client packet ID against both.
     */
    PacketSequenceTracker olderTracker, refreshTracker;
    EndlessScrollListener scrollListener;
    /**
     * Each timer pairs with one tracker. initViews builds it with 15000 ms total and 5000 ms
     * ticks, and loadPage starts it. It is cancelled on a complete reply, on an error or in
     * onDestroyView.
     */
    CountDownTimer olderTimeout, refreshTimeout;
    /**
     * SummaryErrorRunnable sets this when a load-more reply fails with rc 304. Once it is true,
     * onVisible and SummaryLoadMoreListener stop requesting older pages; only initViews sets it
     * back to false.
     */
    boolean endReached;
    /**
     * Must match the action checked in onReceivedMessage. The listener is added in onCreateView and
     * removed in onDestroyView.
     */
    protected int[] actionIds = {
            3064
    };

    @Override
    protected void onVisible() {
        // Loads the first page only when nothing is shown yet and the end was not reached, so
        // becoming visible again does not send a duplicate request.
        if (transactions.size() == 0 && !endReached) {
            loadPage(2);
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onLocalDataReceived(int action, Object value) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        rootView = inflater.inflate(R.layout.fragment_wallet_gold_coin_account_summary, container, false);
        // initViews looks up views in rootView, so it must run after the inflate above.
        initViews();
        return rootView;
    }

    private void initViews() {
        // Every new view starts with an empty list and with paging open again.
        endReached = false;
        refreshLayout = rootView.findViewById(R.id.goldcoin_account_summary_SRL);
        refreshLayout.setColorSchemeResources(R.color.ringIDColor,
                R.color.ringIDColor, R.color.ringIDColor);
        recyclerView = rootView.findViewById(R.id.goldcoin_account_summary_recycler);
        layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        transactions = new ArrayList<>();
        adapter = new SummaryAdapter(transactions);
        recyclerView.setAdapter(adapter);

        // Trackers and timers are rebuilt for each view. The arguments 15000, 5000 give a 15 s
        // timeout that is checked every 5 s.
        olderTracker = new PacketSequenceTracker();
        refreshTracker = new PacketSequenceTracker();
        olderTimeout = new OlderTimeoutTimer(this, 15000, 5000);
        refreshTimeout = new RefreshTimeoutTimer(this, 15000, 5000);

        scrollListener = new SummaryLoadMoreListener(this, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(new SummaryRefreshListener(this));

        Bundle bundle = getArguments();
        if (bundle != null) {
            WalletBalance walletBalance = (WalletBalance) bundle.getSerializable(HomeWalletActivity.coinInfoKey);
            // setCoin is called here only when the arguments actually hold a balance.
            if (walletBalance != null && adapter != null) {
                adapter.setCoin(walletBalance.getGoldCoinBalance());
            }
        }
    }

    /**
     * May be called before the view exists. The null check skips the update until initViews has
     * built the adapter.
     */
    public void setCoin(double balance) {
        if (adapter != null) {
            adapter.setCoin(balance);
        }
    }

    /**
     * scrollType 2 asks for entries after the last one shown, using the current size as offset.
     * Any other value anchors on the first entry with offset 0. Both ask for 20 entries. With 40
     * rows, a type 2 request anchors on row 39 and sends offset 40. With no rows, the anchor is
     * null.
     */
    final void loadPage(int scrollType) {
        UUID tId = null;
        if (transactions.size() != 0) {
            if (scrollType == 2) {
                tId = transactions.get(transactions.size() - 1).getTransactionID();
            } else {
                tId = transactions.get(0).getTransactionID();
            }
        }

        // The request's packet ID is stored in the matching tracker so onReceivedMessage can route
        // the reply; then that kind's timeout starts.
        if (scrollType == 2) {
            olderTracker.setPacketId(WalletServerRequests.getTransactionHistory(tId, 2, scrollType, 20, transactions.size()));
            olderTimeout.start();
        } else {
            refreshTracker.setPacketId(WalletServerRequests.getTransactionHistory(tId, 2, scrollType, 20, 0));
            refreshTimeout.start();
        }
    }

    /**
     * Called on the UI thread from SummaryResultRunnable. Does nothing if the adapter has not been
     * built.
     */
    public void addSummaryList(ArrayList<WalletTransaction> newList) {
        if (adapter != null) {
            adapter.addSummaryList(newList);
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject jsonObject = headerAttributes.getJsonObject();

            // A reply is dropped unless it is action 3064 and its client packet ID matches one of
            // the trackers. Packet IDs are compared case-insensitively.
            if (headerAttributes.getAction() == 3064
                    && (headerAttributes.getClientPacketID().equalsIgnoreCase(olderTracker.getPacketId())
                    || headerAttributes.getClientPacketID().equalsIgnoreCase(refreshTracker.getPacketId()))) {

                if (jsonObject.optBoolean(RequestKeys.success)) {

                    // The older tracker is checked first, so a reply is counted toward only one
                    // tracker. A missing seq is taken as "1/1".
                    if (headerAttributes.getClientPacketID().equalsIgnoreCase(olderTracker.getPacketId())) {
                        olderTracker.processSequenceWithPacketId(headerAttributes.getClientPacketID(), jsonObject.optString(RequestKeys.seq, "1/1"));
                    } else {
                        refreshTracker.processSequenceWithPacketId(headerAttributes.getClientPacketID(), jsonObject.optString(RequestKeys.seq, "1/1"));
                    }

                    // The local list shadows the transactions field and holds only this reply's
                    // rows; the adapter receives them on the UI thread.
                    JSONArray Obs = jsonObject.getJSONArray(RequestKeys.transactions);
                    ArrayList<WalletTransaction> transactions = new ArrayList<>();
                    if (Obs != null) {
                        for (int i = 0; i < Obs.length(); i++) {
                            JSONObject innerObject = Obs.getJSONObject(i);
                            WalletTransaction item = new WalletTransaction();
                            item.setName(innerObject.optString(RequestKeys.firstName));
                            item.setAmount(innerObject.optDouble("coinAmount", 0));
                            // Rows whose coinAmount is 0 or missing are skipped. For kept rows,
                            // logId, tm and toOrFrom are required: a missing one throws
                            // JSONException, the catch below logs it, and nothing from this reply
                            // is posted.
                            if (item.getAmount() != 0) {
                                item.setProfileType(innerObject.optInt("pType"));
                                item.setTransactionID(UUID.fromString(innerObject.getString(RequestKeys.logId)));
                                item.setTransactionTime(innerObject.getLong(RequestKeys.tm));
                                item.setUserTableID(innerObject.optLong("utId"));
                                item.setToOrFrom(innerObject.getInt(RequestKeys.toOrFrom));
                                item.setGift(innerObject.optBoolean(RequestKeys.isGift, false));

                                transactions.add(item);
                            }
                        }
                    }
                    getActivity().runOnUiThread(new SummaryResultRunnable(this, transactions));
                } else {
                    // rc defaults to 0. A failed load-more reply goes to SummaryErrorRunnable,
                    // where rc 304 ends paging. A failed refresh only stops the spinner and resets
                    // its tracker.
                    int rc = jsonObject.optInt("rc", 0);
                    if (headerAttributes.getClientPacketID().equalsIgnoreCase(olderTracker.getPacketId())) {
                        getActivity().runOnUiThread(new SummaryErrorRunnable(this, rc));
                    } else {
                        getActivity().runOnUiThread(new SummaryResetRunnable(this));
                    }
                }
            }
        } catch (JSONException e) {
            DebugLog.errorLog(TAG, "onReceivedMessage Exception" + e.toString());
        }
    }

    @Override
    public void onDestroyView() {
        // The timers would otherwise keep firing and touch refreshLayout and the trackers after
        // the view is gone. Any exception while cancelling them is logged, not thrown.
        try {
            olderTimeout.cancel();
            refreshTimeout.cancel();
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        super.onDestroyView();
    }

}
