/*
 * Shows the current user's scheduled live sessions as a paged list fed by server packets. onCreate
 * registers for the schedule action codes, sends the first page request with pvtId 0 and a page
 * size of 10, shows a progress dialog and arms a 10-second timeout runnable. Replies arrive in
 * onReceivedMessage, which reads the success flag and the paging cursor and hands the payload to
 * small runnables posted with runOnUiThread. refreshAdapter, updateNoDataView and
 * dismissProgressDialog are package-visible final methods that those runnables can call. loading
 * and hasMore record whether a page is in flight and whether the server reported more pages.
 */
package com.lantazo.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.adapter.LiveScheduleAdapter;
import com.lantazo.live.model.LiveScheduleDateDto;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.newsfeed.model.LiveCache;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PacketListener so DataPacketQueueProcessor can deliver server replies for the codes
 * in actionIds, and OnClickListener for the back control wired in initViews.
 */
public class LiveScheduleListActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {

    private String TAG = "LiveScheduleListActivity";

    private Toolbar toolbar;

    Context context;
    private LinearLayout goBackLayout;

    private RecyclerView recyclerView;
    private RelativeLayout noDataView;
    private final int timeoutMs = 10000;
    private LinearLayoutManager layoutManager;

    LiveScheduleAdapter adapter;


    /**
     * Action codes registered in onCreate and removed in onDestroy with this same array, so
     * registration and removal match. onReceivedMessage acts on 2058, 2057, 2059 and 2065; any
     * other code, including 2055, reaches the empty default branch.
     */
    private int actionIds[] = {2058, 2055, 2057, 2059, 2065};

    long userTableId = UserHelper.getUserTableId();
    boolean loading; //check if still data is loading
    boolean hasMore = false; //server sent a pvtid, more pages left
    int requestCount;
    final int pageLimit = 10;
    LiveCache liveCache;

    /**
     * Paging cursor sent with the schedule list request: 0 asks for the first page, and each
     * successful 2058 reply that carries pvtid replaces it, e.g. pvtid 500 makes the next cursor
     * 500.
     */
    long pvtId = 0;
    int requestType = 2;
    private ProgressDialog progressDialog;

    ArrayList<LiveScheduleDateDto> scheduleItems = new ArrayList<>();
    Map<Long, LiveScheduleDateDto> scheduleItemsByTime = new HashMap<>();
    /**
     * Result code that a failed 2058 reply uses to mean there is nothing more to load; only this
     * code clears hasMore on failure, and other failures leave hasMore as it was.
     */
    private final int noDataRc = 18;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main looper; onCreate uses it for the load timeout.
     */
    private Handler handler = new Handler();
    int retryCount;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_schedule);

        toolbar = findViewById(R.id.schedule_toolbar);
        context = LiveScheduleListActivity.this;
        liveCache = new LiveCache(context);

        setSupportActionBar(toolbar);


        // Registered before the first request is sent, so the reply to that request can be
        // delivered here.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

        // Marked as loading while the first page is in flight; dismissProgressDialog is what
        // clears it again.
        loading = true;
        // First page: request type 2, cursor pvtId (still 0 here), at most pageLimit (10) items,
        // for the user table id read when the activity was constructed.
        LiveServerRequests.sendUserLiveScheduleListRequest(2, pvtId, pageLimit, userTableId);
        showProgressDialog();

        // Nothing in this class removes this runnable, so it runs 10000 ms later even if a reply
        // has already arrived.
        handler.postDelayed(new LiveScheduleListRunnable(this), timeoutMs);
        initViews();
    }

    private void initViews() {

        goBackLayout = findViewById(R.id.go_back);
        goBackLayout.setOnClickListener(this);

        noDataView = findViewById(R.id.no_data_view_holder);
        noDataView.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.scheduleRecyclerView);
        // Vertical list with auto-measure switched off; setHasFixedSize(true) below tells the
        // RecyclerView that adapter changes do not alter its own size.
        layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new LiveScheduleScrollListener(this));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.add_schedule:
                CreateLiveScheduleActivity.startLiveCreateScheduleActivity(this, false, 0, 0);
                break;
            case R.id.go_back:
                finish();
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same actionIds array used in onCreate, so replies stop reaching
        // this finished activity.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        int Action = headerAttributes.getAction();
        JSONObject jsonObject = headerAttributes.getJsonObject();
        switch (Action) {
            case 2065:
                // A delete confirmation carries the deleted schedule's time in tm, and that time
                // is handed to the UI thread for removal; a failed delete is ignored.
                if (jsonObject.optBoolean(RequestKeys.success, false)) {
                    long utcTm = jsonObject.optLong(RequestKeys.tm);
                    runOnUiThread(new LiveScheduleDeleteRunnable(this, utcTm));
                }
                break;
            case 2058:
                JSONArray scheduleList = null;
                if (jsonObject.optBoolean(RequestKeys.success)) {
                    try {
                        // getJSONArray throws if tms is missing or is not an array; the catch then
                        // leaves scheduleList null and also skips the pvtid check, so hasMore and
                        // pvtId keep their previous values.
                        scheduleList = jsonObject.getJSONArray("tms");

                        // A pvtid means the server has more pages and becomes the cursor for the
                        // next request. Without it hasMore goes false while pvtId keeps the last
                        // cursor.
                        if (jsonObject.has("pvtid")) {
                            hasMore = true;
                            pvtId = jsonObject.optLong("pvtid");

                        } else {
                            hasMore = false;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    if (jsonObject.optInt("rc") == noDataRc) {
                        hasMore = false;
                    }
                }

                // Posted for every 2058 reply, successful or not, so the list and the no-data view
                // are refreshed either way. The page's times are added there, on the UI thread that
                // shows the list.
                runOnUiThread(new LiveScheduleUpdateRunnable(this, scheduleList));

                break;
            case 2059:
                if (jsonObject.optBoolean(RequestKeys.success)) {
                    long utcTm = jsonObject.optLong(RequestKeys.tm);
                    // ut carries the new time for the schedule identified by tm; both values go to
                    // the UI-thread update.
                    long updatedTm = jsonObject.optLong("ut");
                    runOnUiThread(new LiveScheduleTimeUpdateRunnable(this, utcTm, updatedTm));


                } else {
                    int rc = jsonObject.optInt("rc");
                    // On failure the whole reply is handed on, so the toast can be built from its
                    // contents.
                    runOnUiThread(new LiveScheduleEditErrorToast(this, jsonObject));
                }
                break;

            case 2057:
                if (jsonObject.optBoolean(RequestKeys.success)) {
                    // 2057 replies are acted on only when successful, and the whole JSON object is
                    // passed to the UI thread.
                    runOnUiThread(new LiveScheduleResultRunnable(this, jsonObject));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Updates the empty view first, so it reflects the list size at call time. The first call
     * binds a new adapter built from scheduleItems; later calls only notify that same adapter.
     */
    final void refreshAdapter() {
        updateNoDataView();
        if (adapter == null) {
            adapter = new LiveScheduleAdapter(scheduleItems, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void updateNoDataView() {
        // An empty list, including one left empty after a failed reply, shows the no-data view;
        // one item or more hides it.
        if (scheduleItems.size() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLocalDataReceived(int LocalActionAndCommentEdit, Object object) {

    }


    private void showProgressDialog() {
        // Keeps one dialog at a time: a new one is created only when none exists or the previous
        // one is no longer showing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(context, getString(R.string.loading_data), getString(R.string.please_wait), true,
                    false);
            progressDialog.setIndeterminate(true);
            // Cancelable, so the back key can close the dialog without waiting for a reply.
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
        }
    }


    final void dismissProgressDialog() {
        try {
            // loading is cleared before the dialog is touched, so it ends false even when no
            // dialog exists or dismiss throws. The reference is nulled so the next
            // showProgressDialog builds a fresh dialog, and any exception from dismiss is caught
            // and ignored.
            loading = false;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {

        }
    }


}
