/*
 * Maps feed item types to views. Types 33, 41 and 1000 each get a GeneralBannerView built with the
 * same arguments; any other type returns null, which callers must handle.
 */
package com.lantazo.newsfeed.slider;

import android.app.Activity;

import com.lantazo.newsfeed.banner2.FeedItemView;
import com.lantazo.newsfeed.banner2.GeneralBannerView;

public class PagerViewFactory {
    public static FeedItemView getProperView(Activity activity, int viewType, boolean bannerSmallHeight) {
        FeedItemView feedItemView = null;
        switch (viewType) {
            case 33:
                feedItemView = new GeneralBannerView(activity, viewType, bannerSmallHeight);
                break;
            case 41:
                feedItemView = new GeneralBannerView(activity, viewType, bannerSmallHeight);
                break;
            // 1000 is the type FeedPagerView gives the trailing item it adds.
            case 1000:
                feedItemView = new GeneralBannerView(activity, viewType, bannerSmallHeight);
                break;
        }
        return feedItemView;
    }
}
