/*
 * Shows the cash wallet's transaction history in a paged list, together with the cash balance,
 * built from server replies to action 1088. A request goes out on first visibility, on
 * swipe-to-refresh and when the scroll listener reaches the end. Each request stores its returned
 * packet id in a tracker and starts a 15-second timeout timer. onReceivedMessage matches replies
 * to those ids, parses them and posts AddSummaryTask, ShowErrorTask or StopRefreshTask through
 * runOnUiThread. Those helpers read and write this fragment's package-private fields, so renaming
 * them affects the helpers.
 */
package com.lantazo.wallet.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.HomeWalletActivity;
import com.lantazo.wallet.adapter.WalletSummaryAdapter;
import com.lantazo.wallet.model.CashWalletInfo;
import com.lantazo.wallet.model.WalletTransaction;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvailableAccountSummaryFragment extends VisibilityAwareFragment implements PacketListener {

	public static String TAG = "WalletAvailableAccountSummaryFragment";
	private View rootView;
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private WalletSummaryAdapter adapter;
	/**
	 * Package-private so RefreshTimer, StopRefreshTask and AddSummaryTask can stop the spinner.
	 */
	SwipeRefreshLayout refreshLayout;

	private CashWalletInfo cashWallet;
	private String currency;
	/**
	 * Handed to the adapter in initViews; requestTransactions reads its size and its first and
	 * last entries to build paging requests.
	 */
	List<WalletTransaction> summaryList;
	/**
	 * Timeouts for the two request kinds; LoadMoreTimer and RefreshTimer clean up their tracker
	 * when offline or after 15 seconds.
	 */
	CountDownTimer loadMoreTimer; CountDownTimer refreshTimer;
	/**
	 * Set only by ShowErrorTask on reason code 304 and reset in initViews; while it is true,
	 * neither onVisible nor LoadMoreListener sends a load-more.
	 */
	boolean loading = false;
	/**
	 * Each holds the packet id of its outstanding request; LoadMoreListener sends a new load-more
	 * only once loadMoreSequence has been reset.
	 */
	PacketSequenceTracker loadMoreSequence; PacketSequenceTracker refreshSequence;
	EndlessScrollListener scrollListener;

	/**
	 * Action code registered with the packet processor and checked again in onReceivedMessage.
	 */
	protected int[] actions = { 1088 };

	public AvailableAccountSummaryFragment() {}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Paired with removal in onDestroyView, so a rebuilt view registers again after the old
		// one unregistered.
		DataPacketQueueProcessor.getInstance().addActionReceiveListener(actions, this);
		rootView = inflater.inflate(R.layout.fragment_wallet_available_account_summary, container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		// Clears a stop left by an earlier 304 reply when the view is rebuilt.
		loading = false;
		refreshLayout = rootView.findViewById(R.id.available_account_summary_SRL);
		refreshLayout.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);

		recyclerView = rootView.findViewById(R.id.available_account_summary_recycler);
		layoutManager = new LinearLayoutManager(rootView.getContext());
		recyclerView.setLayoutManager(layoutManager);

		summaryList = new ArrayList<WalletTransaction>();
		adapter = new WalletSummaryAdapter(summaryList, true);
		recyclerView.setAdapter(adapter);
		loadMoreSequence = new PacketSequenceTracker();
		refreshSequence = new PacketSequenceTracker();

		// 15000 ms in total with a tick every 5000 ms: connectivity is checked at 5-second
		// intervals until onFinish fires at 15 seconds.
		loadMoreTimer = new LoadMoreTimer(this, 15000L, 5000L);
		refreshTimer = new RefreshTimer(this, 15000L, 5000L);
		scrollListener = new LoadMoreListener(this, layoutManager);

		recyclerView.addOnScrollListener(scrollListener);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		// Arguments come from newInstance; without them the balance stays unset until
		// setCashWallet is called.
		Bundle bundle = getArguments();
		if (bundle != null) {
			setCashWallet((CashWalletInfo) bundle.getSerializable(HomeWalletActivity.cashInfoKey));
		}
	}

	/**
	 * Stores the wallet and pushes its balance and currency to the adapter. Before initViews runs,
	 * the adapter is null, so only the field is set, and initViews applies the wallet from the
	 * arguments instead.
	 */
	public void setCashWallet(CashWalletInfo cashWallet) {
		try {
			this.cashWallet = cashWallet;
			if (adapter != null) {
				if (this.cashWallet != null) {
					// String concatenation turns whatever getmMyCashCurr returns into text; this
					// currency also fills in transactions whose reply lacks one.
					this.currency = "" + cashWallet.getmMyCashCurr();
					adapter.setCashAmount(cashWallet.getmMyCashBalance(), currency);
				} else {
					// A null wallet shows a zero balance with no currency.
					adapter.setCashAmount(0, "");
				}
			}
		} catch (Exception e) { }
	}

	/**
	 * The wallet travels as a serializable argument, so it survives the fragment being recreated.
	 */
	public static AvailableAccountSummaryFragment newInstance(CashWalletInfo info) {
		AvailableAccountSummaryFragment instance = new AvailableAccountSummaryFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(HomeWalletActivity.cashInfoKey, info);
		instance.setArguments(bundle);
		return instance;
	}

	// type 2 pages on from the last loaded entry, otherwise the request starts from the first entry
	final void requestTransactions(int type) {
		// The cursor is null for an empty list; otherwise it is the last entry for type 2 and the
		// first entry for any other type. For example, with 45 entries a load-more uses entry 44's
		// ID.
		UUID lastTransactionID = summaryList.size() == 0 ? null : type == 2 ? summaryList.get(summaryList.size() - 1).getTransactionID() : summaryList.get(0).getTransactionID();
		if (type == 2) {
			// The offset equals the number of rows held, so with 45 entries this asks for 20 more
			// from offset 45; replies are matched against the returned packet id.
			loadMoreSequence.setPacketId(WalletRequests.getTransactionHistory(lastTransactionID, 1, type, 20, summaryList.size()));
			loadMoreTimer.start();
		} else {
			// Refresh always uses offset 0 and arms only the refresh timer.
			refreshSequence.setPacketId(WalletRequests.getTransactionHistory(lastTransactionID, 1, type, 20, 0));
			refreshTimer.start();
		}
	}

	/**
	 * Skipped when the view has not yet built the adapter.
	 */
	public void addSummaryList(ArrayList<WalletTransaction> transactions) {
		if (adapter != null) {
			adapter.addSummaryList(transactions);
		}
	}

	/**
	 * Loads the first page only when nothing is shown and a 304 reply has not stopped paging.
	 */
	@Override protected void onVisible() { if (summaryList.size() == 0 && !loading) requestTransactions(2); }
	@Override protected void onInvisible() { }
	@Override public void onLocalDataReceived(int messageId, Object object) { }
	@Override
	public void onDestroyView() {
		try {
			// Cancelling stops timer callbacks that would otherwise touch the destroyed view's
			// layout and trackers.
			loadMoreTimer.cancel();
			refreshTimer.cancel();
		} catch (Exception e) { DebugLog.printStackTrace(TAG, e); };
		DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actions, this);
		super.onDestroyView();
	}

	@Override
	public void onReceivedMessage(HeaderAttributes headerAttributes) {
		try {
			JSONObject jsonObject = headerAttributes.getJsonObject();
			// Ignores any reply whose client packet id matches neither outstanding request,
			// compared case-insensitively.
			if (headerAttributes.getAction() == 1088 && (headerAttributes.getClientPacketID().equalsIgnoreCase(loadMoreSequence.getPacketId()) || headerAttributes.getClientPacketID().equalsIgnoreCase(refreshSequence.getPacketId()))) {
				if (jsonObject.optBoolean(RequestKeys.success)) {

					if (headerAttributes.getClientPacketID().equalsIgnoreCase(loadMoreSequence.getPacketId())) {
						// A missing seq is treated as 1/1, a reply that arrives in one packet.
						loadMoreSequence.processSequenceWithPacketId(headerAttributes.getClientPacketID(), jsonObject.optString(RequestKeys.seq, "1/1"));
					} else {
						refreshSequence.processSequenceWithPacketId(headerAttributes.getClientPacketID(), jsonObject.optString(RequestKeys.seq, "1/1"));
					}

					// getJSONArray throws if transactions is absent. The catch below then logs it,
					// nothing is posted, and the tracker stays set until the timer finishes.
					JSONArray transactionsArray = jsonObject.getJSONArray(RequestKeys.transactions);
					ArrayList<WalletTransaction> summaryArrayList = new ArrayList<>();
					if (transactionsArray != null) {
						for (int i = 0; i < transactionsArray.length(); i++) {
							JSONObject object = transactionsArray.getJSONObject(i);
							WalletTransaction transaction = new WalletTransaction();
							transaction.setName(object.optString(RequestKeys.firstName));
							// A missing cashAmount reads as 0, and any zero-amount entry is
							// dropped from the page.
							transaction.setAmount(object.optDouble("cashAmount", 0));
							if(transaction.getAmount() == 0){
								continue;
							}
							// Falls back to the wallet currency set in setCashWallet.
							transaction.setCurrency(object.optString(RequestKeys.currency, currency));
							transaction.setProfileType(object.optInt("pType"));
							// logId, tm and toOrFrom use strict getters, so one entry lacking any
							// of them makes the whole page fail as above.
							transaction.setTransactionID(UUID.fromString(object.getString(RequestKeys.logId)));
							transaction.setTransactionTime(object.getLong(RequestKeys.tm));
							transaction.setUserTableID(object.optLong("utId"));
							transaction.setToOrFrom(object.getInt(RequestKeys.toOrFrom));
							transaction.setGift(object.optBoolean(RequestKeys.isGift, false));
							summaryArrayList.add(transaction);
						}
					}
					// List and timer changes run through runOnUiThread; a page is posted even when
					// every entry was skipped.
					this.getActivity().runOnUiThread(new AddSummaryTask(this, summaryArrayList));
				} else {
					// Reason code from the reply, 0 when absent.
					int reason = jsonObject.optInt("rc", 0);
					// A failed load-more passes its reason to ShowErrorTask; a failed refresh only
					// ends the refresh.
					if (headerAttributes.getClientPacketID().equalsIgnoreCase(loadMoreSequence.getPacketId())) {
						this.getActivity().runOnUiThread(new ShowErrorTask(this, reason));
					} else {
						this.getActivity().runOnUiThread(new StopRefreshTask(this));
					}
				}
			}
		} catch (JSONException e) {
			DebugLog.errorLog(TAG, "onReceivedMessage Exception" + e.toString());
		}
	}
}
