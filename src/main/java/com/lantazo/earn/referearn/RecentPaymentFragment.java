/*
 * Fragment showing a paged list of recent payments fetched over the packet channel. It registers
 * for action 543 when its view is created and unregisters when the view is destroyed.
 * loadRecentPayments runs once at setup and again from the endless scroll listener; it checks the
 * network, shows host progress and posts a request task. Each 543 reply hides progress, records
 * its sequence part, parses the user list and posts an update task that merges rows and toggles
 * the empty view.
 */
package com.lantazo.earn.referearn;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.earn.referearn.topearner2.TopEarner;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentPaymentFragment extends VisibilityAwareFragment implements PacketListener {

    private View rootView;
    private ProgressListener progressListener;

    /**
     * The same array is passed again on unregister in onDestroyView.
     */
    private int[] actionIds = {543};
    /**
     * Shared with the request task, which stores the id of each sent packet here; replies are
     * recorded against it.
     */
    PacketSequenceTracker sequenceManager;

    RecyclerView recyclerView;
    RecentPaymentAdapter adapter;
    TextView emptyView;

    public static RecentPaymentFragment newInstance() {
        return new RecentPaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds,this);
        rootView = inflater.inflate(R.layout.refer_earn_fragments_layout, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.no_data_tv);
        recyclerView = rootView.findViewById(R.id.refer_earn_recycler);
        sequenceManager = new PacketSequenceTracker();
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must exist before loadRecentPayments, because the request task reads its
        // item count; it is attached to the view afterwards.
        adapter = new RecentPaymentAdapter(getActivity());
        loadRecentPayments();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecentPaymentScrollListener(this, layoutManager));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Progress is reported only when the host implements ProgressListener; otherwise the field
        // stays null and every progress call is skipped.
        if(context instanceof ProgressListener) {
            this.progressListener = (ProgressListener) context;
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    /**
     * When offline it shows a toast, resets the tracker and sends nothing, leaving progress
     * hidden.
     */
    final void loadRecentPayments() {
        if (!NetworkUtils.isConnectedToInternet(rootView.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            sequenceManager.resetSequencesWithPacketId();
            return;
        }
        if(progressListener != null) {
            progressListener.onProgressShow(true);
        }
        getActivity().runOnUiThread(new RecentPaymentRequestTask(this));
    }

    private void showRecentPayments(ArrayList<TopEarner> data) {
        getActivity().runOnUiThread(new RecentPaymentUpdateTask(this, data));
    }

    @Override
    public void onLocalDataReceived(int taskID, Object data) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes message) {
        try {
            int action = message.getAction();
            JSONObject dataObj = message.getJsonObject();
            // Progress is hidden for both success and failure replies, so the host indicator
            // clears after any answer.
            if (action == 543) {
                if(progressListener != null) {
                    progressListener.onProgressShow(false);
                }
                boolean success = dataObj.optBoolean(RequestKeys.success, false);
                if (success) {
                    // A missing seq counts as 1/1, a single-part reply; once the tracker reports
                    // all parts seen, it is reset for the next request.
                    sequenceManager.processSequenceWithPacketId(message.getClientPacketID(), dataObj.optString(RequestKeys.seq, "1/1"));
                    if (sequenceManager.checkIfAllSequenceAvailableWithPackedId()) {
                        sequenceManager.resetSequencesWithPacketId();
                    }
                    ArrayList<TopEarner> earners = new ArrayList<>();
                    // Null entries are skipped. A missing usrLst still posts an empty list, which
                    // keeps existing rows.
                    JSONArray data = dataObj.optJSONArray("usrLst");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            if (object != null) {
                                earners.add(TopEarner.parseTopEarner(object));
                            }
                        }
                    }
                    showRecentPayments(earners);
                } else {
                    // On failure a ResetSequenceRunnable goes to the UI thread and a null list is
                    // posted, so no rows are added but the empty-view check still runs.
                    getActivity().runOnUiThread(new ResetSequenceRunnable(this));
                    showRecentPayments(null);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and kept inside this callback; one thrown before
            // showRecentPayments posts no update.
            DebugLog.printStackTrace(RecentPaymentFragment.class.getName(), e);
        }
    }

    @Override
    public void onDestroyView() {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        super.onDestroyView();
    }
}
