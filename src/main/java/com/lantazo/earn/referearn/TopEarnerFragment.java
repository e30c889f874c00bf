/*
 * Fragment showing a paged list of top earners from action 542 replies. It registers with the
 * packet queue when its view is created and unregisters when the view is destroyed. loadTopEarners
 * runs at the end of setup and again from the endless scroll listener; it checks the network,
 * shows host progress and posts a request task. Each 542 reply hides progress, records its
 * sequence part, parses the user list and posts an update task that fills the adapter and toggles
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
import com.lantazo.earn.referearn.topearner.TopEarnerAdapter;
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

public class TopEarnerFragment extends VisibilityAwareFragment implements PacketListener {

    private View rootView;
    private ProgressListener progressListener;

    /**
     * Action ids registered with the packet queue; the same array is passed again on unregister.
     */
    private int[] actionIds = {542, 3000};
    /**
     * The request task stores each sent packet id here; replies and failures record against or
     * reset it.
     */
    PacketSequenceTracker sequenceManager;

    RecyclerView recyclerView;
    TextView emptyView;
    TopEarnerAdapter adapter;

    public static TopEarnerFragment newInstance() {
        return new TopEarnerFragment();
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
        adapter = new TopEarnerAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new TopEarnerScrollListener(this, layoutManager));
        // Runs after the adapter is set, because the request task reads the adapter's item count
        // for the first request.
        loadTopEarners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a ProgressListener host the field stays null and every progress call is skipped.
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
    final void loadTopEarners() {
        if (!NetworkUtils.isConnectedToInternet(rootView.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            sequenceManager.resetSequencesWithPacketId();
            return;
        }
        if(progressListener != null) {
            progressListener.onProgressShow(true);
        }
        getActivity().runOnUiThread(new TopEarnerRequestTask(this));
    }

    private void showTopEarners(ArrayList<TopEarner> data) {
        getActivity().runOnUiThread(new TopEarnerUpdateTask(this, data));
    }

    @Override
    public void onLocalDataReceived(int taskID, Object data) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes message) {
        try {
            int action = message.getAction();
            JSONObject dataObj = message.getJsonObject();
            // Only action 542 is handled here; progress is hidden whether the reply reports
            // success or not.
            if (action == 542) {
                if(progressListener != null) {
                    progressListener.onProgressShow(false);
                }
                boolean success = dataObj.optBoolean(RequestKeys.success, false);
                if (success) {
                    // A missing seq counts as 1/1; once the tracker has every part, it is reset
                    // for the next request.
                    sequenceManager.processSequenceWithPacketId(message.getClientPacketID(), dataObj.optString(RequestKeys.seq, "1/1"));
                    if (sequenceManager.checkIfAllSequenceAvailableWithPackedId()) {
                        sequenceManager.resetSequencesWithPacketId();
                    }
                    ArrayList<TopEarner> earners = new ArrayList<>();
                    // Null entries are skipped, and a missing usrLst posts an empty list that
                    // leaves existing rows untouched.
                    JSONArray data = dataObj.optJSONArray("usrLst");
                    if (data != null) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            if (object != null) {
                                earners.add(TopEarner.parseTopEarner(object));
                            }
                        }
                    }
                    showTopEarners(earners);
                } else {
                    // On failure the tracker reset runs on the UI thread and a null list is
                    // posted, so only the empty-view check runs.
                    getActivity().runOnUiThread(new TopEarnerResetTask(this));
                    showTopEarners(null);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged with an empty tag and dropped; one thrown before
            // showTopEarners posts no update.
            DebugLog.printStackTrace("", e);
        }
    }

    @Override
    public void onDestroyView() {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        super.onDestroyView();
    }
}
