/*
 * Handles the room list response on an OkHttp worker thread. A successful response is read fully
 * as a string, logged, and passed to RoomListUpdater on the UI thread, unless the fragment no
 * longer has an activity. An unsuccessful response is only closed, and a network failure is only
 * logged.
 */
package com.lantazo.meeting.home;

import com.lantazo.log.DebugLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RoomListCallback implements Callback {
    final MeetingFragmentHome fragment;

    RoomListCallback(MeetingFragmentHome meetingFragmentHome) {
        fragment = meetingFragmentHome;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        DebugLog.printStackTrace(fragment.TAG, e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null) {
            if (response.isSuccessful()) {
                String responseBody = response.body().string();
                DebugLog.debugLog(fragment.TAG, responseBody);
                if (fragment.getActivity() == null) {
                    return;
                }
                fragment.getActivity().runOnUiThread(new RoomListUpdater(this, responseBody));

            } else {
                response.close();
            }
        }
    }
}
