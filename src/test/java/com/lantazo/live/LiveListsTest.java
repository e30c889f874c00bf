/*
 * Walks the signed-out live list screens the way a user reaches them from Home: the Discover tab's
 * more links, the category and country lists, live search, a category's home and a donation page's
 * lives. Each test starts Home through startHome, or through discoverTab, which also switches the
 * pager and waits for the sections. The test then follows the started activity with startNext or
 * builds it with an Intent, and polls the rows through texts until the stub server's names appear.
 * Tests that add accounts or streams to the shared store do it under the store's lock and undo the
 * stream changes in a finally block.
 */
package com.lantazo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.live.activities.DonationPageStreamListActivity;
import com.lantazo.live.activities.WatchLiveTest;
import com.lantazo.live.model.DonationPageDto;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

/** The live list screens, opened from Home's tabs as the user opens them, signed out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveListsTest extends LiveListsSupport {

    /** Home on its Discover tab, once the tab shows the server's sections. */
    static HomeActivity discoverTab() {
        HomeActivity home = startHome();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = home.findViewById(R.id.most_viewed_rv);
        // The test goes on only when both a country name and a publisher name are drawn, so rows
        // of both kinds are on screen.
        waitUntil("the discover sections", () -> texts(list).contains("Germany") && texts(list).contains("Dev Patel"), 15000);
        return home;
    }

    /** Clicks the view that shows the text (or the nearest ancestor that takes clicks). */
    static void clickText(View root, String text) {
        // If nothing shows the text, the failure message names that text.
        View v = find(root, text);
        assertTrue("no view shows " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // The search is depth-first and the first match in child order wins. contentEquals
        // compares the character content, so styled text still matches, and unlike texts this
        // search does not skip hidden views.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void liveSearchFindsAStreamByItsPublishersName() {
        HomeActivity home = startHome();
        LiveDiscoverActivity search = Robolectric.buildActivity(LiveDiscoverActivity.class, new Intent(home, LiveDiscoverActivity.class)).setup().get();
        waitUntil("the search box", () -> findSearchView(search.getWindow().getDecorView()) != null, 5000);
        SearchView box = findSearchView(search.getWindow().getDecorView());
        // With submit set to false, typing alone must start the search.
        box.setQuery("dev", false);
        RecyclerView results = search.findViewById(R.id.live_search_streamers_rv);
        waitUntil("the search results", () -> texts(results).contains("Dev Patel"), 10000);
        // "dev" must bring up Dev Patel but not Asha Rahman, so the screen filters by the
        // publisher's name instead of listing every live.
        assertFalse(texts(results).contains("Asha Rahman"));
    }

    /**
     * This uses the same depth-first walk as find but matches by type; it is package-visible
     * because LiveListRulesTest uses it as well.
     */
    static SearchView findSearchView(View v) {
        if (v instanceof SearchView) return (SearchView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            SearchView f = findSearchView(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void nearbyMoreOpensTheGridOfLiveStreams() {
        HomeActivity home = discoverTab();
        home.findViewById(R.id.featured_nearest_more).performClick();
        LiveStreamersGridActivity grid = startNext(home, LiveStreamersGridActivity.class);
        // The grid's action bar title must be the nearby-live string resource.
        assertEquals(grid.getString(R.string.nearby_live), grid.getSupportActionBar().getTitle().toString());
        RecyclerView list = grid.findViewById(R.id.live_streamers_rv);
        waitUntil("the grid", () -> texts(list).contains("Asha Rahman") && texts(list).contains("Dev Patel"), 10000);
        // Once rows are drawn, the no-data view must be GONE, not merely hidden.
        assertEquals(View.GONE, grid.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void celebritiesMoreListsTheCelebritiesLiveNow() {
        HomeActivity home = discoverTab();
        home.findViewById(R.id.celebrity_section_more).performClick();
        LiveStreamersListActivity list = startNext(home, LiveStreamersListActivity.class);
        // The list screen's title must be the celebrities string resource.
        assertEquals(list.getString(R.string.celeb_live_title), list.getSupportActionBar().getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.live_streamers_rv);
        waitUntil("the celebrities", () -> texts(rows).contains("Asha Rahman") && texts(rows).contains("Dev Patel"), 10000);
    }

    @Test
    public void categoriesMoreListsTheRoomsWithTheirLiveCounts() {
        HomeActivity home = startHome();
        // category_more is found in Home's views without switching to Discover, so startHome is
        // enough here.
        home.findViewById(R.id.category_more).performClick();
        LiveRoomListActivity rooms = startNext(home, LiveRoomListActivity.class);
        RecyclerView list = rooms.findViewById(R.id.live_streamers_rv);
        waitUntil("the rooms", () -> texts(list).contains("Gaming"), 10000);
        String shown = texts(list);
        // shown is passed as the message, so a failure prints the whole row text.
        assertTrue(shown, shown.indexOf("Top") < shown.indexOf("Music") && shown.indexOf("Music") < shown.indexOf("Talk")); // by weight
        long liveInMusic;
        // Like every store access in these tests, the read is done under the store's lock.
        synchronized (server.store()) {
            // Example: if three streams in the store have roomId 2, the row text must contain
            // "Music\n3\n".
            liveInMusic = server.store().liveStreams().stream().filter(s -> s.roomId == 2).count();
        }
        // texts writes one visible TextView per line, so the room name must be followed directly
        // by its count.
        assertTrue(shown, shown.contains("Music\n" + liveInMusic + "\n"));
    }

    @Test
    public void countryListOpensTheStreamsOfTheChosenCountry() {
        HomeActivity home = discoverTab();
        home.findViewById(R.id.country_region_more).performClick();
        CountryRegionActivity countries = startNext(home, CountryRegionActivity.class);
        RecyclerView list = countries.findViewById(R.id.most_viewed_rv);
        // Waiting for Germany only proves the list has loaded; India is then clicked in that same
        // list.
        waitUntil("the countries", () -> texts(list).contains("Germany"), 10000);
        clickText(list, "India");
        LiveStreamersGridActivity grid = startNext(countries, LiveStreamersGridActivity.class);
        // The grid opened for a country takes the country's name as its title.
        assertEquals("India", grid.getSupportActionBar().getTitle().toString());
        RecyclerView streams = grid.findViewById(R.id.live_streamers_rv);
        waitUntil("India's streams", () -> texts(streams).contains("Dev Patel"), 10000);
        // Dev Patel must appear and Asha Rahman must not, so the grid holds only the chosen
        // country's streams.
        assertFalse(texts(streams).contains("Asha Rahman"));
    }

    @Test
    public void categoryHomeListsItsStreams() {
        Store.Stream stream = new Store.Stream();
        synchronized (server.store()) {
            Store.Account publisher = server.store().newAccount(0, "Rafi Ahmed");
            stream.publisher = publisher;
            stream.country = "BD";
            stream.title = "Rafi's live";
            // The stream is put into the store before Home starts, so the category's first answer
            // can already include it.
            server.store().streams.put(stream.id, stream);
        }
        try {
            HomeActivity home = startHome();
            LiveHomeActivity category = Robolectric.buildActivity(LiveHomeActivity.class,
                    new Intent(home, LiveHomeActivity.class).putExtra(LiveHomeActivity.CATEGORY_NAME_KEY, "Music")).setup().get();
            assertEquals("Music", ((TextView) category.findViewById(R.id.live_title_text)).getText().toString());
            RecyclerView grid = category.findViewById(R.id.live_room_home_recycle_view);
            // The grid must show both the added stream and one from the stub data.
            waitUntil("the category's streams", () -> texts(grid).contains("Rafi Ahmed") && texts(grid).contains("Dev Patel"), 10000);
        } finally {
            synchronized (server.store()) {
                // Removing the stream in finally keeps Rafi Ahmed's live out of the tests that run
                // later, even when an assertion here fails.
                server.store().streams.remove(stream.id);
            }
        }
    }

    @Test
    public void aDonationPagesLiveOpensInTheViewerWithThePage() {
        Store.Stream asha = WatchLiveTest.liveStreamOf("Asha Rahman");
        Store.Account page;
        synchronized (server.store()) {
            page = server.store().newAccount(0, "Flood Relief");
            page.type = 5; // a donation page
            // Linking Asha's stream to the page makes it one of the page's lives.
            asha.donationPageId = page.utId;
        }
        try {
            HomeActivity home = startHome();
            DonationPageStreamListActivity lives = Robolectric.buildActivity(DonationPageStreamListActivity.class, new Intent(home, DonationPageStreamListActivity.class)
                    .putExtra(DonationPageStreamListActivity.EXTRA_DONATION_PAGE_DTO, new DonationPageDto(page.utId, page.name))).setup().get();
            RecyclerView list = lives.findViewById(R.id.donation_stream_rv);
            waitUntil("the page's lives", () -> texts(list).contains("Asha Rahman"), 10000);
            clickText(list, "Asha Rahman");
            // The tap only records the viewer's Intent; the viewer itself is never built.
            Intent viewer = shadowOf(lives).getNextStartedActivity();
            // the viewer asks for the page's further lives (2075) with this page id
            assertEquals(page.utId, ((StreamViewingParams) viewer.getSerializableExtra("extra_streaming_params_object")).getDonationPageId());
        } finally {
            // The link is reset so later tests see Asha's stream without a page.
            asha.donationPageId = 0;
        }
    }
}
