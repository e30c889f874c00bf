/*
 * Screen that lists recent purchases page by page. On view creation it registers for action 4170
 * packets, builds the list and asks for the first page; LoadMoreScrollListener asks for more as
 * the user nears the end. requestData posts a runnable that sends the request and records its
 * packet id in a PacketSequenceTracker. onReceivedMessage tracks the reply's parts, builds
 * RecentPayment items and hands them to the adapter on the UI thread. The loading and reachedEnd
 * flags, shared with the scroll listener, block new requests while one is pending and after a
 * reply reports failure.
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
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.ring.App;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentPurchasedFragment extends VisibilityAwareFragment implements PacketListener {

    private View rootView;

    RecyclerView recyclerView;
    PacketSequenceTracker packetSequencer;
    RecentPurchasedAdapter adapter;
    TextView noDataText;

    /**
     * Set in onAttach only if the host activity implements ProgressListener, and cleared in
     * onDetach, so every use checks it for null.
     */
    private ProgressListener listener;

    public static RecentPurchasedFragment newInstance() {
        return new RecentPurchasedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before initViews sends the first request so its reply is delivered here.
        // onDestroyView removes it with the same action array.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(requestActions, this);

        rootView = inflater.inflate(R.layout.fragment_recent_purchased, container, false);
        initViews();

        return rootView;
    }

    private void initViews() {
        noDataText = rootView.findViewById(R.id.no_data_tv);
        recyclerView = rootView.findViewById(R.id.recycler_recent_purchased);
        // A new tracker per view, so a recreated view starts with no pending sequence.
        packetSequencer = new PacketSequenceTracker();

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecentPurchasedAdapter(getActivity());

        // adapter and packetSequencer must already be assigned, because the request runnable reads
        // the adapter's item count, which is 0 here.
        requestData();

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
    }

    /**
     * loading is true from sending a request until a reply arrives. reachedEnd is set when a reply
     * reports failure and stops scroll loads. loadThreshold is how many rows before the end the
     * next page is asked for.
     */
    boolean loading = false;
    boolean reachedEnd = false;
    int loadThreshold = 5;

    final void requestData() {
        // When offline, a toast is shown and the tracker is reset so that a later call can send
        // again.
        if (!NetworkUtils.isConnectedToInternet(rootView.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            packetSequencer.resetSequencesWithPacketId();
            return;
        }

        if (listener != null)
            listener.onProgressShow(true);

        // only request a new page once the previous response sequence is complete
        if (packetSequencer.isPackedIdReseted()) {
            // The runnable sets loading and stores the new packet id in the tracker.
            getActivity().runOnUiThread(new RequestRecentPurchasedRunnable(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProgressListener)
            listener = (ProgressListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void showItems(ArrayList<RecentPayment> list) {
        // RecyclerView adapter changes must happen on the UI thread, so the update is posted
        // there.
        getActivity().runOnUiThread(new AdapterUpdateRunnable(this, list));
    }

    @Override
    public void onLocalDataReceived(int i, Object obj) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes packet) {
        try {
            int action = packet.getAction();
            JSONObject jObject = packet.getJsonObject();

            // 4170 is the only action in requestActions. Any other packet is ignored.
            if (action == 4170) {
                // Cleared on every 4170 reply, whether it succeeded or not, so the scroll listener
                // may ask again.
                loading = false;

                if (listener != null)
                    listener.onProgressShow(false);

                if (jObject.optBoolean(RequestKeys.success)) {
                    // seq is read as part/total and defaults to "1/1" for a single-part reply. The
                    // tracker records the part against this packet id.
                    packetSequencer.processSequenceWithPacketId(packet.getClientPacketID(),
                            jObject.optString(RequestKeys.seq, "1/1"));

                    // Once every part has arrived, the tracker is reset, which lets requestData
                    // send the next page.
                    if (packetSequencer.checkIfAllSequenceAvailableWithPackedId()) {
                        packetSequencer.resetSequencesWithPacketId();
                    }

                    // Each part's items are shown as soon as it arrives rather than held until the
                    // set is complete.
                    ArrayList<RecentPayment> items = new ArrayList<>();
                    RecentPayment payment;
                    JSONArray array = jObject.optJSONArray("items");

                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);

                            if (item != null) {
                                payment = new RecentPayment();
                                payment.setUtId(item.optLong("utId"));
                                payment.setUserId(item.optString(RequestKeys.uId));
                                payment.setName(item.optString(RequestKeys.firstName));
                                payment.setAmount(item.optDouble("Prc"));
                                // The currency is read from the reply's top level, so every item
                                // in one reply shares it.
                                payment.setCurrency(jObject.optString("curnIso"));

                                // Without the image key the field stays null. When the key is
                                // present, its value is appended to the image server base URL.
                                if (item.has(RequestKeys.primaryImageAlt))
                                    payment.setProfileImage(AppPrefs.getImageServerBaseUrl() + item.optString(RequestKeys.primaryImageAlt));

                                payment.setTransactionTime(item.optLong(RequestKeys.crt));
                                payment.setOrderId(item.optString("ordrId"));
                                // id drives RecentPayment equality, so it decides which items the
                                // adapter skips as already listed.
                                payment.setId(item.optInt("id"));

                                items.add(payment);
                            }
                        }
                    }

                    showItems(items);
                } else {
                    // A failed reply is taken as the end of the list, which stops further scroll
                    // loads.
                    reachedEnd = true;

                    getActivity().runOnUiThread(new SequenceResetRunnable(this));

                    showItems(null);
                }
            }
        } catch (Exception e) {
            // Any parse or runtime error is logged and the rest of the reply is dropped. loading
            // has already been cleared by then.
            DebugLog.printStackTrace(RecentPurchasedFragment.class.getName(), e);
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * The same array is used both to add and to remove the packet listener.
     */
    private int[] requestActions = new int[]{
            4170
    };

    @Override
    public void onDestroyView() {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(requestActions, this);
        super.onDestroyView();
    }
}
