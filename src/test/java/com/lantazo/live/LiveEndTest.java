/*
 * Starts Home so the app gets its live server settings, then places an ended stream in the
 * replacement server's store. It then opens the publisher's end-of-live summary with the stream id
 * and the publisher's own counts. The test passes only if the screen replaces those counts with
 * the stored stream's viewers, coins and duration, and closes on its button.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lantazo.live.utils.LiveEndDto;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

/** The publisher's end-of-live summary shows the server's figures for the stream (2068). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveEndTest extends AppTestSupport {

    @Test
    public void summaryShowsTheServersFiguresAndCloses() throws Exception {
        HomeActivity home = openHome();
        // The stream lasted 125_000 ms, which the summary shows as 00:02:05. Three viewer ids give
        // the count "3", and the coins read "40".
        Store.Stream stream = new Store.Stream();
        // Store changes are made under the store's lock, as newAccount does.
        synchronized (server.store()) {
            stream.publisher = server.store().newAccount(0, "Rina Live");
            stream.live = false;
            stream.end = stream.start + 125_000;
            stream.coins = 40;
            stream.viewers.add(1L);
            stream.viewers.add(2L);
            stream.viewers.add(3L);
            server.store().streams.put(stream.id, stream);
        }
        // The finally block removes the stream, so later tests in this process never receive it
        // from the server.
        try {
            // as the publisher screen hands it over: its own counts, which the server's replace
            LiveEndActivity end = openSummary(home, stream.id, "Rina Live", 9_000);
            // The DTO carries 7 viewers, so "3" appears only once the server's figures have
            // replaced the handed-over count.
            waitUntil("the server's figures", () -> text(end, R.id.live_end_total_viewer).equals("3"), 10000);
            assertEquals("40", text(end, R.id.live_end_total_coin));
            assertEquals("00:02:05", text(end, R.id.live_end_total_time));
            assertEquals("Rina Live", text(end, R.id.live_end_publisher_name));
            // Under native graphics mode the window is actually drawn. The picture goes to
            // target/screens/live_end.png.
            savePicture(end, "live_end");

            end.findViewById(R.id.live_send_button).performClick();
            assertTrue(end.isFinishing());
        } finally {
            synchronized (server.store()) {
                server.store().streams.remove(stream.id);
            }
        }
    }

    /**
     * Waits, for up to 15 s, until Home's set-up has stored a live channel port above 0.
     */
    static HomeActivity openHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("the live server set-up", () -> AppPrefs.getLiveChannelComPort() > 0, 15000);
        return home;
    }

    /**
     * startLiveEndActivity only asks Home to start the summary; startNext then builds it from that
     * recorded intent. The start time is set duration ms in the past, and the viewer count of 7
     * differs from the 3 stored in the test, so the replacement can be seen.
     */
    static LiveEndActivity openSummary(HomeActivity home, String streamId, String name, long duration) {
        LiveEndDto dto = new LiveEndDto();
        dto.setStreamId(streamId);
        dto.setPublisherName(name);
        dto.setDuration(duration);
        dto.setViewerCount(7);
        dto.setRoomId(1L);
        dto.setStartTime(System.currentTimeMillis() - duration);
        LiveEndActivity.startLiveEndActivity(home, dto);
        return startNext(home, LiveEndActivity.class);
    }

    /**
     * Reads the current text of a TextView on the summary screen by id.
     */
    static String text(LiveEndActivity end, int id) {
        return ((TextView) end.findViewById(id)).getText().toString();
    }
}
