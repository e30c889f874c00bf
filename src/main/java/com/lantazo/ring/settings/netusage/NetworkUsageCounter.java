/*
 * Reads network usage counters from a private SharedPreferences file named network_use_counter and
 * turns some byte totals into display text. A singleton holds the preferences and one shared
 * editor, and every static method goes through getInstance, so the first call needs App.getContext
 * to be ready. Counts are read as ints, and durations and byte totals as longs; a missing key
 * reads as 0 or as an empty string. The only writes shown are the last reset time and clearing the
 * whole file.
 */
package com.lantazo.ring.settings.netusage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantazo.ring.App;
import com.lantazo.utils.CommonUtils;

public class NetworkUsageCounter {

    private SharedPreferences prefs;
    /**
     * One editor is made in the constructor and reused for every write; each write ends with
     * apply, so it is saved in the background.
     */
    private SharedPreferences.Editor editor;
    /**
     * Built on the first getInstance call and reused after that.
     */
    private static NetworkUsageCounter counter;

    private NetworkUsageCounter(Context context) {
        prefs = context.getSharedPreferences("network_use_counter", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private static NetworkUsageCounter getInstance() {
        if (counter == null) {
            counter = new NetworkUsageCounter(App.getContext());
        }
        return counter;
    }

    /**
     * The private helpers go through getInstance instead of this; only the singleton is ever
     * built, so both refer to the same object.
     */
    private void putString(String key, String value) {
        getInstance().editor.putString(key, value).apply();
    }

    private int getInt(String key) {
        return getInstance().prefs.getInt(key, 0);
    }

    private String getString(String key) {
        return getInstance().prefs.getString(key, "");
    }

    private long getLong(String key) {
        return getInstance().prefs.getLong(key, 0);
    }

    private void clear() {
        getInstance().editor.clear().apply();
    }

    public static int getNoOfSentMessage() {
        return getInstance().getInt("n_u_no_s_msg");
    }

    public static int getNoOfLivePublish() {
        return getInstance().getInt("n_u_no_live_publish");
    }

    public static int getNoOfLiveView() {
        return getInstance().getInt("n_u_no_live_view");
    }

    public static long getLivePublishDuration() {
        return getInstance().getLong("n_u_live_publish_duration");
    }

    public static long getLiveViewDuration() {
        return getInstance().getLong("n_u_live_view_duration");
    }

    public static long getLivePublisherDataSent() {
        return getInstance().getLong("n_u_live_publisher_data_sent");
    }

    public static long getLivePublisherDataReceive() {
        return getInstance().getLong("n_u_live_publisher_data_receive");
    }

    public static long getLiveViewerDataSent() {
        return getInstance().getLong("n_u_live_viewer_data_sent");
    }

    public static long getLiveViewerDataReceive() {
        return getInstance().getLong("n_u_live_viewer_data_receive");
    }

    public static long getChannelDataSent() {
        return getInstance().getLong("n_u_channel_data_sent");
    }

    public static long getChannelDataReceive() {
        return getInstance().getLong("n_u_channel_data_receive");
    }

    /**
     * The channel view count is read as a long, while the other counts are read as ints.
     */
    public static long getNoOfChannelView() {
        return getInstance().getLong("n_u_no_of_channel_view");
    }

    public static long getChannelViewDuration() {
        return getInstance().getLong("n_u_channel_view_duration");
    }

    public static int getNoOfReceiveMessage() {
        return getInstance().getInt("n_u_no_r_msg");
    }

    public static int getNoOfOutgoingCall() {
        return getInstance().getInt("n_u_no_out_call");
    }

    public static int getNoOfIncomingCall() {
        return getInstance().getInt("n_u_no_in_call");
    }

    private static long readLongPref(String key) {
        return getInstance().getLong(key);
    }

    /**
     * readLongAlt and readBytesLabelAlt read and format the same way as readLongPref and
     * readBytesLabel; the received byte labels use this pair.
     */
    private static long readLongAlt(String key) {
        return getInstance().getLong(key);
    }

    /**
     * Passes the stored long to CommonUtils.humanReadableByteCount with false as the second
     * argument.
     */
    private static String readBytesLabel(String key) {
        return CommonUtils.humanReadableByteCount(readLongPref(key), false);
    }

    private static String readBytesLabelAlt(String key) {
        return CommonUtils.humanReadableByteCount(readLongAlt(key), false);
    }

    public static String getSentMessageByte() {
        return readBytesLabel("n_u_byte_s_msg");
    }

    public static long getSentMessageByteLong() {
        return readLongPref("n_u_byte_s_msg");
    }

    public static String getReceiveMessageByte() {
        return readBytesLabelAlt("n_u_byte_r_msg");
    }

    public static long getReceiveMessageByteLong() {
        return readLongPref("n_u_byte_r_msg");
    }

    public static String getSentMediaMessageByte() {
        return readBytesLabel("n_u_m_byte_s_msg");
    }

    public static long getSentMediaMessageByteLong() {
        return readLongPref("n_u_m_byte_s_msg");
    }

    public static String getReceiveMediaMessageByte() {
        return readBytesLabelAlt("n_u_m_byte_r_msg");
    }

    public static long getReceiveMediaMessageByteLong() {
        return readLongPref("n_u_m_byte_r_msg");
    }

    /**
     * Voice call bytes have only long getters; they are counted in the totals but have no label
     * method.
     */
    public static long getSentVoiceCallByteLong() {
        return readLongPref("n_u_byte_s_v_call");
    }

    public static long getReceiveVoiceCallByteLong() {
        return readLongPref("n_u_byte_r_v_call");
    }

    public static String getSentVideoCallByte() {
        return readBytesLabel("n_u_byte_s_vi_call");
    }

    public static long getSentVideoCallByteLong() {
        return readLongPref("n_u_byte_s_vi_call");
    }

    public static String getReceiveVideoCallByte() {
        return readBytesLabelAlt("n_u_byte_r_vi_call");
    }

    public static long getReceiveVideoCallByteLong() {
        return readLongPref("n_u_byte_r_vi_call");
    }

    /**
     * Removes every key in the file, including the last reset time, and applies the change.
     */
    public static void removeSharedPref() {
        getInstance().clear();
    }

    public static SharedPreferences getPref() {
        return getInstance().prefs;
    }


    /**
     * Adds seven sent counters before formatting: message and media message bytes, live publisher
     * and viewer data, channel data, and voice and video call bytes. For example, 1000 message
     * bytes plus 500 voice bytes, with the rest 0, gives 1500.
     */
    public static String getTotalDataSent() {
        return "" + CommonUtils.humanReadableByteCount(getSentMessageByteLong() + getSentMediaMessageByteLong() +
                getLivePublisherDataSent() + getLiveViewerDataSent() + getChannelDataSent() +
                getSentVoiceCallByteLong() + getSentVideoCallByteLong(), false);
    }

    /**
     * Adds the seven matching received counters in the same way.
     */
    public static String getTotalDataReceived() {
        return "" + CommonUtils.humanReadableByteCount(getReceiveMessageByteLong() + getReceiveMediaMessageByteLong() +
                getLivePublisherDataReceive() + getLiveViewerDataReceive() + getChannelDataReceive() +
                getReceiveVoiceCallByteLong() + getReceiveVideoCallByteLong(), false);
    }


    /**
     * Stored as text under last_rest_date_time; it reads as empty until setLastResetTime runs, and
     * again after removeSharedPref.
     */
    public static String getLastResetTime() {
        return getInstance().getString("last_rest_date_time");
    }

    public static void setLastResetTime(String value) {
        getInstance().putString("last_rest_date_time", value);
    }
}
