/*
 * Bottom sheet that loads report reasons from the server and lists them so a user can be reported.
 * onCreateView registers for actions 1001 and 1002, sends the spam-list request and sets up the
 * list; replies arrive in onReceivedMessage, which parses them and posts ReportListUpdater,
 * ReportListErrorRunnable or ReportToastRunnable to the UI thread. Those helpers read reportList,
 * loadingBar and activity directly, so those fields are package-private. The adapter receives the
 * target id, role id and list type.
 */
package com.lantazo.live.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.live.adapter.ReportUserAdapter;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.newsfeed.model.ReportInfo;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserReportDialog extends BottomSheetDialogFragment implements View.OnClickListener, PacketListener {
    private String TAG = "UserReportFragment";

    RecyclerView reportList;
    ProgressBar loadingBar;
    Activity activity;
    /**
     * Actions handled: 1001 carries the reason list and 1002 the result of a submitted report; the
     * same array is used to register and unregister.
     */
    private int[] actionCodes = {1001, 1002};
    private ReportUserAdapter reportAdapter;
    private LinearLayoutManager layoutManager;
    private long targetUserId;
    private LinearLayout cancelHolder;
    private long roleId;
    private int profileType;
    private int spamListType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_streaming_user_report_dialog, container, false);

        if (activity == null) {
            activity = getActivity();
        }

        @Nullable Bundle arguments = getArguments();
        targetUserId = arguments.getLong("utId");
        // roleId defaults to the signed-in user's table id and profileType to 1 when the arguments
        // omit them; the arguments themselves must be set.
        roleId=arguments.getLong("roleId", UserHelper.getUserTableId());
        profileType = arguments.getInt("profileType", 1);
        requestReportList();
        initViews(view);

        return view;
    }

    private void initViews(View view) {

        reportList = view.findViewById(R.id.report_rv);
        layoutManager = new LinearLayoutManager(reportList.getContext());
        reportList.setLayoutManager(layoutManager);
        loadingBar = view.findViewById(R.id.report_loading_pbar);
        loadingBar.setVisibility(View.VISIBLE);

        cancelHolder = view.findViewById(R.id.report_cancel_holder);
        cancelHolder.setOnClickListener(this);
    }

    private void requestReportList() {
        // Registering before sending lets a fast reply reach onReceivedMessage.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        // Profile type 3 asks for list type 7 and every other type for list type 1; spamListType
        // is also handed to the adapter.
        if (profileType == 3) {
            spamListType = 7;
            PacketRequests.sendSpamListRequest(spamListType);
        } else {
            spamListType = 1;
            PacketRequests.sendSpamListRequest(spamListType);
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes attributes) {
        int action = attributes.getAction();
        JSONObject response = attributes.getJsonObject();
        switch (action) {
            // list of report reasons
            case 1001:
                // Replies that arrive with no activity are dropped, since the helpers post through
                // it.
                if (activity == null)
                    return;
                try {
                    if (response.optBoolean(RequestKeys.SUCCESS)) {
                        ArrayList<ReportInfo> reasonList = new ArrayList<>();

                        // Each rsnLst entry needs an integer ID and a "rsn" string; a missing key
                        // throws, and the catch below only logs, so the loading bar stays visible.
                        JSONArray array = response.getJSONArray("rsnLst");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            ReportInfo info = new ReportInfo();
                            info.setId(jsonObject.getInt(RequestKeys.ID));
                            info.setReason(jsonObject.getString("rsn"));
                            reasonList.add(info);
                        }

                        activity.runOnUiThread(new ReportListUpdater(this, reasonList));
                    } else {
                      activity.runOnUiThread(new ReportListErrorRunnable(this, response));
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(TAG, e);
                }
                break;
            // result of a submitted report
            case 1002:
                if (activity == null)
                    return;
                // Uses the server's "mg" text, falling back to reportSuccessMessage.
                String message = response.optString("mg", activity.getResources().getString(R.string.reportSuccessMessage));
                activity.runOnUiThread(new ReportToastRunnable(this,message));
                break;
        }
    }

    /**
     * The first call creates the adapter with this list; later calls add each reason through
     * setData and then refresh the whole list.
     */
    final void showReportList(RecyclerView reportList, ArrayList<ReportInfo> adapterList, ProgressBar pbar) {
        if (reportList != null && activity != null) {
            if (reportAdapter == null) {
                reportAdapter = new ReportUserAdapter(adapterList, activity, pbar, String.valueOf(targetUserId), roleId, spamListType );
                reportList.setAdapter(reportAdapter);

            } else {
                for (ReportInfo info : adapterList) {
                    reportAdapter.setData(info);
                }
                reportAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLocalDataReceived(int actionId, Object data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.report_cancel_holder:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal runs both here and in onDestroyView; whichever runs first stops further
        // deliveries to this dialog.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }
}
