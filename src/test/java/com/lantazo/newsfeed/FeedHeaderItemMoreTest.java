/*
 * Seeds a banner row of eight under 33 and opens Home's Live tab. The row's pager must hold six
 * cells: five banners plus a tile leading to more. Tapping the sixth cell opens
 * FeedHeaderItemMoreActivty, whose grid must list all eight. The banner rows are cleared in
 * finally so no other test sees them.
 */
package com.lantazo.newsfeed;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantazo.live.LiveListsSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A banner row longer than six in Home's Live tab shows five plus a "more" tile, which opens the grid of all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedHeaderItemMoreTest extends LiveListsSupport {

    @Test
    public void moreTileOpensGridOfAllBanners() {
        JsonObject[] banners = new JsonObject[8];
        for (int i = 0; i < 8; i++) {
            banners[i] = new JsonObject();
            banners[i].addProperty("title", "Banner " + i);
            banners[i].addProperty("img", "banner" + i + ".jpg");
        }
        addBannerRow(33, banners);
        try {
            HomeActivity home = startHome();
            RecyclerView live = home.findViewById(R.id.live_room_home_recycle_view);
            // Waits up to 15 s until the pager exists and position 5, its last cell, is bound.
            waitUntil("the banners", () -> live.findViewById(R.id.hodgePodgePagerRecycle) != null
                    && ((RecyclerView) live.findViewById(R.id.hodgePodgePagerRecycle)).findViewHolderForAdapterPosition(5) != null, 15000);
            RecyclerView grid = live.findViewById(R.id.hodgePodgePagerRecycle);
            // Eight banners go in, but the row holds 6 cells: five banners and the extra tile.
            assertEquals(6, grid.getAdapter().getItemCount());
            // Position 5 is the last cell, the tile that opens the full grid.
            grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.wallet_header_holder).performClick();

            FeedHeaderItemMoreActivty more = startNext(home, FeedHeaderItemMoreActivty.class);
            RecyclerView all = more.findViewById(R.id.hodgePodgePagerRecycle);
            // The grid fills asynchronously, so this waits until exactly eight items are present.
            waitUntil("all the banners", () -> all.getAdapter() != null && all.getAdapter().getItemCount() == 8, 5000);
        } finally {
            server.store().bannerRows.clear();
        }
    }
}
