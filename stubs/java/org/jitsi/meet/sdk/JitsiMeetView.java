// Stand-in for the Jitsi Meet SDK's org.jitsi.meet.sdk.JitsiMeetView (the SDK, a React Native
// conference client, is served by no registry). This plain view joins no real conference: join()
// shows the room, the server and the local participant with a "Leave" button, and reports
// will-join and joined to the listener on the main thread; leave() (the button, or back through
// JitsiMeetActivityDelegate) reports terminated.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class JitsiMeetView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView roomText;
    private final TextView infoText;
    private final Button leaveButton;
    private JitsiMeetViewListener listener;
    private JitsiMeetConferenceOptions options;
    boolean joined;

    public JitsiMeetView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        roomText = new TextView(context);
        roomText.setGravity(Gravity.CENTER);
        roomText.setTextSize(20);
        infoText = new TextView(context);
        infoText.setGravity(Gravity.CENTER);
        leaveButton = new Button(context);
        leaveButton.setText("Leave");
        leaveButton.setVisibility(View.GONE);
        leaveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
        box.addView(roomText);
        box.addView(infoText);
        box.addView(leaveButton);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(JitsiMeetViewListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, nothing connects to a server here; the options only fill the text views.
     */
    public void join(JitsiMeetConferenceOptions options) {
        if (options == null || options.getRoom() == null || options.getRoom().length() == 0) {
            return;
        }
        if (joined) {
            leave();
        }
        this.options = options;
        joined = true;
        JitsiMeetActivityDelegate.setActiveView(this);
        roomText.setText(options.getRoom());
        JitsiMeetUserInfo user = options.getUserInfo();
        String name = user != null && user.getDisplayName() != null ? user.getDisplayName() : "";
        String mode = options.getAudioOnly() ? "audio only" : "audio and video";
        infoText.setText(name + "\n" + options.getConferenceUrl() + "\n" + mode
                + (options.getAudioMuted() ? ", microphone muted" : "")
                + (options.getVideoMuted() ? ", camera muted" : ""));
        leaveButton.setVisibility(View.VISIBLE);
        final Map<String, Object> data = eventData();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConferenceWillJoin(data);
                }
                if (joined && listener != null) {
                    listener.onConferenceJoined(data);
                }
            }
        });
    }

    /**
     * Leaves the conference, if any, and reports it terminated.
     */
    public void leave() {
        if (!joined) {
            return;
        }
        joined = false;
        JitsiMeetActivityDelegate.clearActiveView(this);
        leaveButton.setVisibility(View.GONE);
        final Map<String, Object> data = eventData();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConferenceTerminated(data);
                }
            }
        });
    }

    /**
     * Releases the view without further events.
     */
    public void dispose() {
        joined = false;
        JitsiMeetActivityDelegate.clearActiveView(this);
        // Pending will-join, joined or terminated posts are dropped here, so a leave just before
        // dispose reports nothing; the SDK's dispose instead tears down its React Native view.
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private Map<String, Object> eventData() {
        Map<String, Object> data = new HashMap<>();
        data.put("url", options == null ? "" : options.getConferenceUrl());
        return data;
    }
}
