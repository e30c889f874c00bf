package com.lantazo.wallet;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.adapter.PendingReferAdapter;
import com.lantazo.wallet.model.ReferralMember;
import com.lantazo.wallet.request.WalletRequests;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferralListFragment extends VisibilityAwareFragment implements PacketListener
{
    private static String TAG = "WalletReferralListFragment";
    private View rootView;
    private RecyclerView recyclerView;
    private PendingReferAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Shown by ReferralErrorRunnable when a failed reply leaves the list empty, and hidden by
     * ReferralResultRunnable.
     */
    TextView emptyText;
    public static String referralTypeKey = "referral_type";
    /**
     * Holds the packet id of the request in flight; the scroll listener loads more only while this
     * tracker is in its reset state.
     */
    PacketSequenceTracker packetSequencer;
    /**
     * Timeout for the request in flight, created in initViews. requestReferrals starts it; it is
     * canceled when all reply packets arrive, on an error reply and in onDestroyView.
     */
    CountDownTimer countDownTimer;
    EndlessScrollListener scrollListener;
    /**
     * Loaded members keyed by utId, so a member sent twice replaces its earlier entry; the map
     * size is also the offset of the next page request.
     */
    HashMap<Long, ReferralMember> referralItems = new HashMap<>();
    /**
     * Set by ReferralErrorRunnable on result code 304; once true, onVisible and the scroll
     * listener stop requesting.
     */
    boolean noMoreData = false;
    /**
     * Member type sent with every request; it comes from the arguments in onCreateView and stays 0
     * when none are set.
     */
    private int referralType = 0;
    /**
     * Only action 1042 is registered with the packet queue, and onReceivedMessage handles only
     * that action.
     */
    private int[] actionIds = new int[]{1042};

    /**
     * Stores the member type in the arguments under referralTypeKey, where onCreateView reads it.
     */
    public static ReferralListFragment newInstance(int memberType)
    {
        ReferralListFragment fragment = new ReferralListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(referralTypeKey, memberType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On the first call it builds the adapter from referralItems; after that it passes the same
     * map again and redraws the whole list. Before the views exist it does nothing.
     */
    final void refreshAdapter()
    {
        if(recyclerView != null)
        {
            if(adapter == null)
            {
                adapter = new PendingReferAdapter(referralItems, getActivity());
                recyclerView.setAdapter(adapter);
            }
            else
            {
                adapter.setAdapterData(referralItems);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Registers the packet listener on every view creation, and inflates only when no view is
        // kept yet. A kept view is returned as is.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.my_referral_activity_layout, container, false);
            initViews();
        }
        // Read on every call, so the type from the arguments is applied even when a kept view is
        // returned.
        Bundle args = getArguments();
        if(args != null)
            referralType = args.getInt(referralTypeKey);
        return rootView;
    }

    /**
     * Runs once per inflated view. It sets up a vertical list, resets noMoreData, creates a fresh
     * sequencer and the timeout timer, and attaches the paging scroll listener.
     */
    private void initViews()
    {
        recyclerView = rootView.findViewById(R.id.referralRecyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        emptyText = rootView.findViewById(R.id.no_referral_member_txt);
        noMoreData = false;
        packetSequencer = new PacketSequenceTracker();

        // Ticks every 5000 ms to check connectivity; if nothing cancels it within 15000 ms,
        // onFinish resets the request state.
        countDownTimer = new ReferralCountDownTimer(this, 15000L, 5000L);

        scrollListener = new ReferralScrollListener(this, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Sends one page request. When offline it shows a network toast and resets the sequencer, so a
     * later scroll can try again.
     */
    final void requestReferrals()
    {
        if(!NetworkUtils.isConnectedToInternet(getActivity()))
        {
            CommonUtils.checkNetworkToast(getActivity());
            packetSequencer.resetSequencesWithPacketId();
            return;
        }
        // The page size is 10 and the offset is the loaded count: with 20 members held, the
        // request asks for 10 starting at 20. The returned packet id is what replies must match.
        packetSequencer.setPacketId(WalletRequests.sendMyReferralListRequest(10, referralItems.size(), referralType));
        countDownTimer.start();
    }

    /**
     * Parses referral replies and hands the outcome to runOnUiThread, so the fragment's map and
     * views change only inside the posted runnables.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes headerAttribute)
    {
        try
        {
            JSONObject dataJson = headerAttribute.getJsonObject();
            int action = headerAttribute.getAction();
            DebugLog.debugLog(TAG, "<onReceived> action == " + action + " " + headerAttribute.getJsonObject().toString());
            if(action == 1042)
            {
                // Replies to any other request are dropped; the packet id comparison ignores case.
                if(!headerAttribute.getClientPacketID().equalsIgnoreCase(packetSequencer.getPacketId()))
                    return;
                if(dataJson.optBoolean(RequestKeys.success))
                {
                    // A reply without seq is treated as sequence "1/1". Once every packet of the
                    // sequence has arrived, the sequencer is reset and the timeout canceled, which
                    // allows the next page request.
                    packetSequencer.processSequenceWithPacketId(headerAttribute.getClientPacketID(), dataJson.optString(RequestKeys.seq, "1/1"));
                    if(packetSequencer.checkIfAllSequenceAvailableWithPackedId())
                    {
                        packetSequencer.resetSequencesWithPacketId();
                        countDownTimer.cancel();
                    }
                    // Each packet gets its own map; ReferralResultRunnable merges it into
                    // referralItems when it runs.
                    HashMap<Long, ReferralMember> referralMap = new HashMap<>();
                    // getJSONArray throws if refList is missing. The outer catch then logs and
                    // drops the whole reply.
                    JSONArray jsonArray = dataJson.getJSONArray(RequestKeys.refList);
                    if(jsonArray != null)
                    {
                        for(int index = 0; index < jsonArray.length(); index ++)
                        {
                            ReferralMember referralMember = new ReferralMember();
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            referralMember.setAccepted(jsonObject.optBoolean(RequestKeys.accepted));
                            referralMember.setUtId(jsonObject.optLong("utId"));
                            referralMember.setUserId(jsonObject.optString(RequestKeys.uId));
                            referralMember.setName(jsonObject.optString(RequestKeys.lastName));
                            referralMember.setAddTime(jsonObject.optLong(RequestKeys.addTime));
                            // An absent or empty amount is stored as "-1", and an absent or empty
                            // currency below is stored as an empty string.
                            if(jsonObject.has("amount"))
                            {
                                String amount = jsonObject.getString("amount");
                                if(TextUtils.isEmpty(amount))
                                    referralMember.setAmount("-1");
                                else
                                    referralMember.setAmount(amount);
                            }
                            else
                                referralMember.setAmount("-1");
                            // Bit amount and bit currency are set only when present in the reply.
                            if(jsonObject.has("rbtAmnt"))
                                referralMember.setRingBitAmount(jsonObject.optDouble("rbtAmnt"));
                            if(jsonObject.has("rbCurnc"))
                                referralMember.setRingBitCurrency(jsonObject.optString("rbCurnc"));
                            if(jsonObject.has("curnc"))
                            {
                                String currency = jsonObject.getString("curnc");
                                if(!TextUtils.isEmpty(currency))
                                    referralMember.setCurrency(currency);
                                else
                                    referralMember.setCurrency("");
                            }
                            else
                                referralMember.setCurrency("");
                            referralMember.setMsg(jsonObject.optString(RequestKeys.message));
                            // The image path gets the image server base URL prefix only when the
                            // field exists.
                            if(jsonObject.has(RequestKeys.primaryImageAlt))
                                referralMember.setProfileImage(AppPrefs.getImageServerBaseUrl() + jsonObject.optString(RequestKeys.primaryImageAlt));
                            // optLong reads a missing utId as 0, so members without one share key
                            // 0 and overwrite each other.
                            referralMap.put(referralMember.getUtId(), referralMember);
                        }
                    }
                    getActivity().runOnUiThread(new ReferralResultRunnable(this, referralMap));
                }
                else
                    getActivity().runOnUiThread(new ReferralErrorRunnable(this, dataJson));
            }
        }
        catch(Exception e)
        {
            // Any exception only gets logged; the sequencer and timer are left for the timeout to
            // reset.
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onLocalDataReceived(int packetId, Object data)
    {
    }

    /**
     * Cancels the timeout and unregisters the packet listener, undoing the registration that each
     * onCreateView makes.
     */
    @Override
    public void onDestroyView()
    {
        try
        {
            countDownTimer.cancel();
        }
        catch(Exception exception)
        {
            DebugLog.printStackTrace(TAG, exception);
        }
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        super.onDestroyView();
    }

    /**
     * Loads the first page only while nothing is loaded and the list end has not been reached;
     * later pages come from scrolling.
     */
    @Override
    protected void onVisible()
    {
        if(referralItems.isEmpty() && !noMoreData)
            requestReferrals();
    }

    @Override
    protected void onInvisible()
    {
    }
}
