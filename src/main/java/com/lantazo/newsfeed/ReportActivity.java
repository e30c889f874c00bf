/*
 * Lists the report reasons for one target and shows the server's reply. onCreate reads the target
 * type, the target id and an optional comment content id from the Intent, picks the title, wires a
 * ReportReasonAdapter, registers for packet actions 1001 and 1002, and requests the reasons.
 * onReceivedMessage hands replies to the UI thread: 1001 fills the adapter through
 * AddReasonsRunnable, and 1002 opens a dialog through ShowMessageRunnable. onDestroy unregisters
 * the listener, so registration and removal must stay paired.
 */
package com.lantazo.newsfeed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.newsfeed.adapter.ReportReasonAdapter;
import com.lantazo.newsfeed.model.ReportInfo;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportActivity extends BaseToolbarActivity implements PacketListener
{
    ReportReasonAdapter adapter;
    private RecyclerView recyclerView;
    private String spmId;
    private int spmType = 0;
    private String commentContentId;
    /**
     * These are the packet actions this screen listens for. The same array is passed when adding
     * and when removing the listener.
     */
    private int[] actionCodes = {
            1001,
            1002,
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // The listener is registered before the request below is sent, so a fast reply is not
        // missed.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        Intent intent = getIntent();
        // A missing extSpmTp gives 0, which keeps the normal title. Types 1 to 4, 7 and 8 pick
        // specific titles, and any other value keeps the normal one.
        spmType = intent.getIntExtra("extSpmTp", 0);
        spmId = intent.getStringExtra("extSpmId");
        if(intent.hasExtra("extCmnCntnId")){
            commentContentId = intent.getStringExtra("extCmnCntnId");
        }
        String titleText = getString(R.string.report_act_ttl_normal);
        if (spmType == 1) { titleText = getString(R.string.report_act_ttl_user); }
        else if (spmType == 2) { titleText = getString(R.string.report_act_ttl_feed); }
        else if (spmType == 3) { titleText = getString(R.string.report_act_ttl_photo); }
        else if (spmType == 4) { titleText = getString(R.string.report_act_ttl_media); }
        else if(spmType == 7) { titleText = getString(R.string.report_act_ttl_page); }
        else if(spmType == 8) { titleText = getString(R.string.report_act_ttl_comment); }
        setupCustomActionBar(this, titleText, true);
        recyclerView = findViewById(R.id.report_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ReportReasonAdapter(this, spmType, spmId);
        recyclerView.setAdapter(adapter);
        // The comment content id is given to the adapter only when it is present and non-empty.
        if(!TextUtils.isEmpty(commentContentId)) {
            adapter.setCommentCntnId(commentContentId);
        }
        PacketRequests.sendSpamListRequest(spmType);
    }

    @Override
    protected void onDestroy()
    {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes)
    {
        try
        {
            // Only messages whose check byte is at most 1 are handled. All others are dropped
            // without notice.
            if (headerAttributes.getCheckByte() <= 1)
            {
                int action = headerAttributes.getAction();
                JSONObject json = headerAttributes.getJsonObject();
                // getBoolean throws if the success key is missing, and the catch below then drops
                // the whole message.
                boolean success = json.getBoolean(RequestKeys.success);
                switch (action)
                {
                    case 1001:
                    {
                        if(success) {
                            // The list is built here and handed over whole. If any entry is
                            // malformed, the call throws and no reasons are added.
                            ArrayList<ReportInfo> list = new ArrayList<>();
                            JSONArray reasonList = json.getJSONArray("rsnLst");
                            for (int i = 0; i < reasonList.length(); i++) {
                                JSONObject reasonJson = reasonList.getJSONObject(i);
                                ReportInfo reportInfo = new ReportInfo();
                                reportInfo.setId(reasonJson.getInt(RequestKeys.reasonId));
                                reportInfo.setReason(reasonJson.getString("rsn"));
                                list.add(reportInfo);
                            }
                            runOnUiThread(new AddReasonsRunnable(this, list));
                        }
                    }
                    break;
                    case 1002:
                         {
                             String spmId = json.getString("spmid");
                             // Replies for other spam ids are ignored. A failed reply with no
                             // "mg" shows nothing.
                             if(spmId.equals(this.spmId) && (success || json.has("mg"))) {
                                 // The server's "mg" text is used when present, otherwise the
                                 // success string. For example, a failed reply that includes "mg"
                                 // shows that text.
                                 String message = json.optString("mg", getResources().getString(R.string.reportSuccessMessage));
                                 showReportMessage(message);
                             }
                         }
                        break;
                }
            }
        }
        catch (Exception ex)
        {
            DebugLog.printStackTrace("ReportActivity", ex);
        }
    }

    @Override
    public void onLocalDataReceived(int messageType, Object anything) {
    }


    /**
     * Posts the dialog to the UI thread. Its OK button finishes this activity.
     */
    private void showReportMessage(String message)
    {
        try
        {
            runOnUiThread(new ShowMessageRunnable(this, message));
        } catch (Exception ex)
        {
            DebugLog.printStackTrace("ReportActivity", ex);
        }
    }
}
