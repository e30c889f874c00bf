/*
 * Checks Home's Live and Discover tabs for a signed-out user against the stub server's streams,
 * using startHome, texts and savePicture from LiveListsSupport. The Live tab test adds a banner
 * row for itself and clears the store's banner rows in finally. It checks the list order and that
 * an ended stream is absent, then opens the banner's room. The Discover tests move the pager to
 * page 1 and check its lists, its search entry, and that each replay's curtain matches its
 * thumbnail's size.
 */
package com.lantazo.live.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lantazo.live.LiveDiscoverActivity;
import com.lantazo.live.LiveListsSupport;
import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The Live and Discover tabs of Home, signed out, show the replacement server's live streams; Discover leads to the live search and shows its replays under their curtain. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveTabsTest extends LiveListsSupport {

    @Test
    public void liveTabListsTheLiveStreamsSelectedCountryFirstAndItsBannerOpensARoom() throws Exception {
        // A banner with target 2 and title "Music"; the room it opens must carry that title.
        JsonObject banner = new JsonObject();
        banner.addProperty("title", "Music");
        banner.addProperty("trgtId", 2);
        banner.addProperty("img", "banners/music.png");
        addBannerRow(33, banner);
        try {
            HomeActivity home = startHome();
            RecyclerView grid = home.findViewById(R.id.live_room_home_recycle_view);
            // Each check below searches the one string texts builds from the grid.
            waitUntil("the live list", () -> texts(grid).contains("Dev Patel"), 15000);
            String shown = texts(grid);
            assertTrue(shown, shown.indexOf("Asha Rahman") < shown.indexOf("Dev Patel")); // Bangladesh is the selected country
            assertFalse(shown, shown.contains("Mia Clark")); // her stream is over
            savePicture(home, "live_tab");

            // The banner shows as a header item inside the same grid.
            waitUntil("the banner", () -> grid.findViewById(R.id.wallet_header_holder) != null, 10000);
            grid.findViewById(R.id.wallet_header_holder).performClick();
            LiveStreamersListActivity room = startNext(home, LiveStreamersListActivity.class);
            assertEquals("Music", room.getSupportActionBar().getTitle().toString());
            RecyclerView list = room.findViewById(R.id.live_streamers_rv);
            waitUntil("the room's streams", () -> texts(list).contains("Asha Rahman"), 10000);
            // Only the streams of the banner's room are listed there.
            assertFalse(texts(list).contains("Dev Patel")); // he is live in another room
        } finally {
            // Clears every banner row, not only the one added, whether or not the test passed.
            server.store().bannerRows.clear();
        }
    }

    @Test
    public void discoverTabShowsTheServersSections() throws Exception {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // Page 1 of Home's pager is the Discover tab.
        pager.setCurrentItem(1);
        RecyclerView list = home.findViewById(R.id.most_viewed_rv);
        // Waits until both a stream name and the text "United States" are in the list.
        waitUntil("the discover lists", () -> texts(list).contains("Dev Patel") && texts(list).contains("United States"), 15000);
        assertTrue(texts(list).contains("Asha Rahman"));
        savePicture(home, "discover_tab");
        list.findViewById(R.id.show_search_layout).performClick(); // the search entry opens the live search
        startNext(home, LiveDiscoverActivity.class);
    }

    @Test
    public void discoverTabCoversEachReplayWithItsCurtain() {
        HomeActivity home = startHome();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        // The replay item appears once the 85 reply has filled Discover.
        waitUntil("the replays (85)", () -> home.findViewById(R.id.bookSingleVideo_e) != null, 15000);
        View thumb = home.findViewById(R.id.bookSingleVideo_e), curtain = home.findViewById(R.id.curtain_e);
        // Sizes mean nothing until the thumbnail is laid out.
        waitUntil("the replay laid out", () -> thumb.getWidth() > 0, 5000);
        // Width and height are joined as "WxH", so a failure shows both sizes at once.
        assertEquals(thumb.getWidth() + "x" + thumb.getHeight(), curtain.getWidth() + "x" + curtain.getHeight());
    }
}
