package com.lantazo.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.ring.ProfileTestSupport;
import com.lantazo.live.R;
import com.lantazo.newsfeed.banner.GeneralBannerDto;
import com.lantazo.newsfeed.slider.FeedPagerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/** J61: a banner list longer than six shows five plus a "more" tile, which opens the grid of all of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FeedHeaderItemMoreTest extends ProfileTestSupport {

    @Test
    public void moreTileOpensGridOfAllBanners() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(host);
        host.setContentView(parent);
        ArrayList<FeedHeaderItem> banners = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            FeedHeaderItem item = new FeedHeaderItem();
            item.setType(33);
            GeneralBannerDto dto = new GeneralBannerDto();
            dto.setImgUrl("banner" + i + ".jpg");
            item.setGeneralBannerDTO(dto);
            banners.add(item);
        }
        FeedPagerView pagerView = new FeedPagerView(host, parent, 3);
        pagerView.addData(banners);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        RecyclerView grid = pagerView.findViewById(R.id.hodgePodgePagerRecycle);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.wallet_header_holder).performClick();

        FeedHeaderItemMoreActivty more = startNext(host, FeedHeaderItemMoreActivty.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView all = more.findViewById(R.id.hodgePodgePagerRecycle);
        assertEquals(8, all.getAdapter().getItemCount());
    }
}
