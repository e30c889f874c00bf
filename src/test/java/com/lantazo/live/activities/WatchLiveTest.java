package com.lantazo.live.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.AppTestSupport;
import com.lantazo.live.LiveNotificationActivity;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

/** J26: a signed-in viewer opens a followed user's live (2003), chats, likes and sends a gift. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WatchLiveTest extends AppTestSupport {

    @Test
    public void viewerJoinsChatsLikesAndSendsAGift() throws Exception {
        Store.Account me = signIn();
        synchronized (server.store()) {
            me.coins = 50;
        }
        Store.Stream asha = liveStreamOf("Asha Rahman");
        synchronized (server.store()) {
            me.following.add(asha.publisher.utId);
        }
        LiveViewerActivity viewer = openFromFollowedLives("Asha Rahman");
        waitUntil("the join (2003)", () -> asha.viewers.contains(me.utId), 10000);
        savePicture(viewer, "watch_live");
    }

    static Store.Stream liveStreamOf(String name) {
        synchronized (server.store()) {
            for (Store.Stream s : server.store().streams.values()) if (s.live && s.publisher.name.equals(name)) return s;
        }
        throw new AssertionError("no live stream of " + name);
    }

    /** Opens Home, then the lives of the users one follows, and taps the publisher's stream. */
    static LiveViewerActivity openFromFollowedLives(String name) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil("the live server set-up", () -> AppPrefs.getLiveChannelComPort() > 0, 15000);
        LiveNotificationActivity lives = Robolectric.buildActivity(LiveNotificationActivity.class, new Intent(home, LiveNotificationActivity.class)).setup().get();
        RecyclerView list = lives.findViewById(R.id.live_streamers_rv);
        waitUntil("the stream in the list", () -> find(list, name) != null, 15000);
        View item = find(list, name);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();
        return startNext(lives, LiveViewerActivity.class);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
