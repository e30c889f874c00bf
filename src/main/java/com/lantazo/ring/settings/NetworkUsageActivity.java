/*
 * Builds a settings screen that lists network usage counters as a flat list of section headers and
 * label/value rows. Labels come from string resources and values from static NetworkUsageCounter
 * getters. prepareStatistics pairs them by index and appends them to the rows list that the
 * adapter was given. While the activity is resumed it listens to NetworkUsageCounter's shared
 * preferences; each change and each resume clears and rebuilds the rows and updates the last reset
 * text. The reset button opens a confirmation dialog whose action is a NetworkUsageResetListener.
 */
package com.lantazo.ring.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.settings.netusage.NetworkUsageAdapter;
import com.lantazo.ring.settings.netusage.NetworkUsageCounter;
import com.lantazo.ring.settings.netusage.NetworkUsageRow;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.localization.BaseLocaleActivity;

import java.util.ArrayList;
import java.util.List;

public class NetworkUsageActivity extends BaseLocaleActivity implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private NetworkUsageAdapter adapter;

    /**
     * Rows backing the adapter. refresh clears and refills this same object rather than assigning
     * a new list.
     */
    private List<NetworkUsageRow> rows = new ArrayList<>();

    public static String TAG = NetworkUsageActivity.class.getSimpleName();

    private TextView actionbar_title;
    private LinearLayout actionbar_back_selection_LL;

    private TextView last_reset_txt;
    private Button btn_reset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.network_usage_recycler_view);
        initActionBar();

        // The live stream stat request is sent once per creation, before the views are looked up,
        // and is not sent again on resume.
        requestLiveStats();

        btn_reset = findViewById(R.id.btn_reset);
        last_reset_txt = findViewById(R.id.last_reset_txt);

        btn_reset.setOnClickListener(this);

        recyclerView = findViewById(R.id.network_usage_recycler_view);

        adapter = new NetworkUsageAdapter(rows);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        // This first fill is cleared and rebuilt by refresh in onResume, which follows onCreate.
        prepareStatistics();
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends one row per index without clearing rows first, so any caller that rebuilds must
     * clear rows beforehand, as refresh does.
     */
    private void prepareStatistics() {
        DebugLog.errorLog(TAG, "prepareNetworkUsageStatisticData");

        // Labels in display order. headers[i] pairs with rwoValues[i], so both arrays must keep
        // the same length (30) and the same order whenever a row is added or moved.
        String[] headers = {
                getResources().getString(R.string.g_setting_message_header),
                getResources().getString(R.string.g_settings_message_send),
                getResources().getString(R.string.g_settings_message_receive),
                getResources().getString(R.string.g_settings_message_byte_send),
                getResources().getString(R.string.g_settings_message_byte_receive),

                getResources().getString(R.string.g_setting_media_header),

                getResources().getString(R.string.g_settings_media_byte_send),
                getResources().getString(R.string.g_settings_media_byte_receive),

                getResources().getString(R.string.g_setting_call_header),

                getResources().getString(R.string.g_settings_outgoing_call),
                getResources().getString(R.string.g_settings_incoming_call),
                getResources().getString(R.string.g_settings_video_byte_send),
                getResources().getString(R.string.g_settings_video_byte_received),

                getResources().getString(R.string.g_Setting_live_header),
                getResources().getString(R.string.g_settings_live_publish),
                getResources().getString(R.string.g_settings_publish_duration),
                getResources().getString(R.string.g_settings_publish_data_sent),
                getResources().getString(R.string.g_settings_publish_data_received),
                getResources().getString(R.string.g_settings_live_views),
                getResources().getString(R.string.g_settings_live_view_duration),
                getResources().getString(R.string.g_settings_live_data_sent),
                getResources().getString(R.string.g_settings_live_data_received),

                getResources().getString(R.string.g_setting_channel_header),
                getResources().getString(R.string.g_settings_channel_views),
                getResources().getString(R.string.g_settings_channel_view_duration),
                getResources().getString(R.string.g_settings_channel_data_sent),
                getResources().getString(R.string.g_settings_channel_data_received),

                getResources().getString(R.string.g_setting_total_stat_header),

                getResources().getString(R.string.g_settings_total_byte_send),
                getResources().getString(R.string.g_settings_total_byte_received)
        };
        // A "--" entry marks its index as a section header, and any other entry becomes that row's
        // value. Message, media, call and total figures are shown as raw numbers, while live and
        // channel byte figures go through formatBytes and durations go through formatDuration.
        String[] rwoValues = {
                "--",
                NetworkUsageCounter.getNoOfSentMessage() + "",
                NetworkUsageCounter.getNoOfReceiveMessage() + "",
                NetworkUsageCounter.getSentMessageByte() + "",
                NetworkUsageCounter.getReceiveMessageByte() + "",

                "--",

                NetworkUsageCounter.getSentMediaMessageByte() + "",
                NetworkUsageCounter.getReceiveMediaMessageByte() + "",

                "--",


                NetworkUsageCounter.getNoOfOutgoingCall() + "",
                NetworkUsageCounter.getNoOfIncomingCall() + "",
                NetworkUsageCounter.getSentVideoCallByte() + "",
                NetworkUsageCounter.getReceiveVideoCallByte() + "",

                "--",
                NetworkUsageCounter.getNoOfLivePublish() + "",
                formatDuration(NetworkUsageCounter.getLivePublishDuration()),
                formatBytes(NetworkUsageCounter.getLivePublisherDataSent()),
                formatBytes(NetworkUsageCounter.getLivePublisherDataReceive()),
                NetworkUsageCounter.getNoOfLiveView() + "",
                formatDuration(NetworkUsageCounter.getLiveViewDuration()),
                formatBytes(NetworkUsageCounter.getLiveViewerDataSent()),
                formatBytes(NetworkUsageCounter.getLiveViewerDataReceive()),

                "--",
                NetworkUsageCounter.getNoOfChannelView() + "",
                formatDuration(NetworkUsageCounter.getChannelViewDuration()),
                formatBytes(NetworkUsageCounter.getChannelDataSent()),
                formatBytes(NetworkUsageCounter.getChannelDataReceive()),

                "--",

                NetworkUsageCounter.getTotalDataSent() + "",
                NetworkUsageCounter.getTotalDataReceived() + ""
        };

        // The loop is bounded by headers.length, so a shorter value array would throw here. For
        // example, index 0 holds "--" and becomes a header titled with the message header string,
        // while index 1 becomes a row with the sent-message label and its count.
        for (int i = 0; i < headers.length; i++) {
            NetworkUsageRow row = new NetworkUsageRow();
            if (rwoValues[i] != "--") {
                row.setRow(true);
                row.setRowTitle(headers[i]);
                row.setRowValue(rwoValues[i]);
            } else {
                row.setRow(false);
                row.setHeaderTitle(headers[i]);
            }
            rows.add(row);
        }
    }

    private void initActionBar() {
        actionbar_title = findViewById(R.id.actionbar_title);
        actionbar_title.setText(getString(R.string.network_usage));

        actionbar_back_selection_LL = findViewById(R.id.actionbar_back_selection_LL);
        actionbar_back_selection_LL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Back uses the normal back handling, while reset only asks for confirmation here and
            // changes nothing itself.
            case R.id.actionbar_back_selection_LL:
                onBackPressed();
                break;
            case R.id.btn_reset:
                showDeleteStatiticConfirmDialog(TAG, this);
                break;
            default:
                break;
        }
    }

    //region -- refresh on change
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        DebugLog.errorLog("NetworkUsageCounter", "onSharedPreferenceChanged>>>>" + key);
        // Any key change rebuilds the whole list, not just the row for that key.
        refresh();
    }

    /**
     * Rebuilds from scratch; clearing first keeps prepareStatistics from appending a second copy
     * of every row. It uses last_reset_txt without a check, so it relies on onCreate having run,
     * which holds for both callers because the listener is only registered from onResume.
     */
    final void refresh() {
        rows.clear();
        prepareStatistics();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        last_reset_txt.setText(NetworkUsageCounter.getLastResetTime());
    }

    /**
     * Splits milliseconds into zero-padded fields. For example, 3,725,000 ms gives 01:02:05. Hours
     * are not wrapped, so 25 hours shows as 25:00:00.
     */
    private String formatDuration(long duration) {
        DebugLog.errorLog(TAG, "processLivePublishDuration duration: " + duration);
        String sDuration;
        // Integer division truncates rather than rounds, so 59,999 ms shows as 00:00:59.
        int seconds = (int) (duration / 1000) % 60;
        int minutes = (int) ((duration / (1000 * 60)) % 60);
        int hours = (int) (duration / (1000 * 60 * 60));

        // Padding adds one leading zero only below 10, so 100 hours shows as 100:00:00.
        String sHour = hours < 10 ? "0" + hours : hours + "";
        String sMin = minutes < 10 ? "0" + minutes : minutes + "";
        String sSec = seconds < 10 ? "0" + seconds : seconds + "";

        sDuration = sHour + ":" + sMin + ":" + sSec;
        return sDuration;
    }

    private String formatBytes(long bytes) {
        // The byte fields in the live and channel sections all go through this one helper, so
        // their format is set in one place.
        return CommonUtils.humanReadableByteCount(bytes, false);
    }

    //endregion

    //region -- observable
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.errorLog("NetworkUsageCounter", "onResume");
        // Registering here and unregistering in onPause limits change callbacks to the time the
        // screen is in the foreground. The refresh that follows picks up any change made while the
        // screen was paused.
        NetworkUsageCounter.getPref().registerOnSharedPreferenceChangeListener(this);
        refresh();
    }

    private void requestLiveStats() {
        LiveServerRequests.sendLiveStreamStatRequest(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.errorLog("NetworkUsageCounter", "onPause");
        // This must pair with the registration in onResume so the preferences stop calling into a
        // paused activity.
        NetworkUsageCounter.getPref().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.errorLog("NetworkUsageCounter", "onDestroy");
        // onDestroy unregisters as well; in SharedPreferences, unregistering a listener that is
        // not registered does nothing.
        NetworkUsageCounter.getPref().unregisterOnSharedPreferenceChangeListener(this);
    }

    //endregion


    public void showDeleteStatiticConfirmDialog(String TAG, Activity context) {
        // Resources come from the passed context, which onClick sets to this activity. The dialog
        // receives a NetworkUsageResetListener built around this activity, and the reset work runs
        // in that listener.
        Resources resources = context.getResources();

        NetworkUsageResetListener yesButtonClickClistener = new NetworkUsageResetListener(this);

        DialogHelper.showDialogWithDoubleBtn(context,
                resources.getString(R.string.reset_statistics_dialog_header),
                resources.getString(R.string.reset_statistics_dialog_body),
                resources.getString(R.string.ok),
                resources.getString(R.string.cancel),
                null,
                yesButtonClickClistener,
                true);
    }
}
