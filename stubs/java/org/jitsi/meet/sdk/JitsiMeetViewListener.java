// Stand-in for the Jitsi Meet SDK's org.jitsi.meet.sdk.JitsiMeetViewListener (the SDK is served
// by no registry): conference events of a JitsiMeetView, delivered on the main thread. Each map
// carries the conference "url".
package org.jitsi.meet.sdk;

import java.util.Map;

public interface JitsiMeetViewListener {
    void onConferenceJoined(Map<String, Object> data);

    void onConferenceTerminated(Map<String, Object> data);

    void onConferenceWillJoin(Map<String, Object> data);
}
