/*
 * Builds and drives the header at the top of the live home list from an inflated layout. The
 * constructor finds the views and binds adapters to lists this object owns. addFloatingMenu and
 * notifyCountryAdapter refill those lists in place and then notify. The celebrity pager slides on
 * its own through a Handler and a CelebrityAutoSlider that reads this header's package-visible
 * fields. The two AutoSider methods start and stop that loop and should be called in pairs. The
 * dynamic section holds one FeedPagerView per group of feed items, added by addHodgePodgePagerItem
 * and cleared by the two remove methods.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.live.CountryRegionActivity;
import com.lantazo.live.LiveRoomListActivity;
import com.lantazo.live.R;
import com.lantazo.live.adapter.CountryPickerAdapter;
import com.lantazo.live.adapter.FloatingMenuAdapter;
import com.lantazo.live.adapter.LiveRoomAdapter;
import com.lantazo.live.model.LiveHeaderItem;
import com.lantazo.live.model.LiveItemTypeProvider;
import com.lantazo.live.model.LiveOrderedItem;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.log.DebugLog;
import com.lantazo.newsfeed.FeedHeaderItem;
import com.lantazo.newsfeed.slider.FeedPagerView;
import com.lantazo.newsfeed.utility.CircleIndicator;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ActivityNavUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class LiveHomeHeader extends LiveHeaderItem implements View.OnClickListener {

    static String logTag = "LiveHomeFragmentHeader";
    private LinearLayout countryLayout;
    private CountryPickerAdapter countryAdapter;
    private LinearLayout channelListHolder;
    private RecyclerView channelList;
    private LinearLayout floatingMenuHolder;
    private RecyclerView floatingMenuList;
    private FloatingMenuAdapter floatingMenuAdapter;
    private LinearLayout dynamicHeaderLayout;
    private RecyclerView dynamicList;
    private LinearLayout categoryLayout;
    private RelativeLayout categoryMore;
    private RecyclerView categoryList;
    private LiveRoomAdapter categoryAdapter;
    private RelativeLayout celebrityContainer;
    private RelativeLayout channelHeader;
    private RelativeLayout mostViewedLayout;
    private CardView specialRoomCard;
    private TextView specialTitle;
    private ImageView specialBanner;

    /**
     * The no-argument constructor binds to the Looper of the thread that builds the header, so
     * slider ticks run on that thread.
     */
    Handler handler = new Handler();
    private Activity activity;

    ViewPager celebrityPager;
    private CircleIndicator pagerIndicator;
    private ArrayList<String> countries = new ArrayList<String>();
    private ArrayList<LiveStreamCategoryDto> rooms = new ArrayList<>();
    private ArrayList<LiveOrderedItem> floatingMenuItems = new ArrayList<>();
    private HashSet<String> uniqueKeys = new HashSet<>();
    private ArrayList<LiveItemTypeProvider> categories = new ArrayList<>();
    private ArrayList<FeedPagerView> dynamicHeaders = new ArrayList<>();
    /**
     * pagerIndex, slideDelayMs, slideDirection and celebrities are package-visible because
     * CelebrityAutoSlider reads and writes them on every tick.
     */
    int pagerIndex = 0;
    int slideDelayMs = 5000;
    ScrollDirection slideDirection = ScrollDirection.RIGHT;
    ArrayList<LiveStreamingUserDTO> celebrities;

    public enum ScrollDirection {
        RIGHT, LEFT
    }



    /**
     * A single instance is used, so posting and removeCallbacks refer to the same runnable.
     */
    Runnable slideRunnable = new CelebrityAutoSlider(this);

    /**
     * Every looked-up id must exist in headerView; otherwise findViewById returns null and the
     * setter calls that follow throw.
     */
    public LiveHomeHeader(Activity activity, View headerView, ArrayList<LiveStreamingUserDTO> celebrities) {
        super(headerView, 1);
        this.activity = activity;
        this.celebrities = celebrities;
        celebrityContainer = headerView.findViewById(R.id.live_room_celebrity_container);
        celebrityPager = headerView.findViewById(R.id.live_celebrity_pager);
        pagerIndicator = headerView.findViewById(R.id.indicator);
        specialRoomCard = headerView.findViewById(R.id.special_room_holder);
        specialTitle = headerView.findViewById(R.id.special_title);
        specialBanner = headerView.findViewById(R.id.special_banner_img);
        channelHeader = headerView.findViewById(R.id.relative_channel_header);
        channelHeader.setOnClickListener(this);
        mostViewedLayout = headerView.findViewById(R.id.most_viewed_text_layout);
        // Placed after mostViewedLayout is looked up, since it calls setVisibility on that view.
        updateBroadcasterText(0);
        floatingMenuHolder = headerView.findViewById(R.id.live_floating_menu_holder);
        channelListHolder = headerView.findViewById(R.id.live_channel_list_holder);
        channelList = headerView.findViewById(R.id.live_channel_list);
        floatingMenuList = headerView.findViewById(R.id.live_floating_menu_rv);
        floatingMenuList.setNestedScrollingEnabled(false);
        floatingMenuList.setHasFixedSize(true);
        floatingMenuList.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The adapter holds floatingMenuItems itself, which is why addFloatingMenu refills that
        // list rather than replacing it.
        floatingMenuAdapter = new FloatingMenuAdapter(activity, floatingMenuItems);
        floatingMenuList.setAdapter(floatingMenuAdapter);
        dynamicHeaderLayout = headerView.findViewById(R.id.dynamic_hodghpodgh_layout);
        dynamicList = headerView.findViewById(R.id.rv_dyanamic_list);
        dynamicList.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        categoryLayout = headerView.findViewById(R.id.category_layout);
        categoryMore = headerView.findViewById(R.id.category_more);
        categoryMore.setOnClickListener(this);
        categoryList = headerView.findViewById(R.id.category_rv);
        categoryList.setNestedScrollingEnabled(false);
        categoryList.setHasFixedSize(true);
        categoryList.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        categoryAdapter = new LiveRoomAdapter(activity, rooms, 2);
        categoryList.setAdapter(categoryAdapter);
        // The country section: notifyCountryAdapter fills it and "more" opens the country list.
        countryLayout = headerView.findViewById(R.id.country_region_layout);
        headerView.findViewById(R.id.country_region_more).setOnClickListener(this);
        RecyclerView countryList = headerView.findViewById(R.id.country_region_rv);
        // With horizontal orientation, the span of 3 sets the number of rows, so countries fill
        // three rows and scroll sideways.
        countryList.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.HORIZONTAL, false));
        // countries is shared with this adapter and with the intent built in openCountryRegion.
        countryAdapter = new CountryPickerAdapter(activity, countries, 0, true);
        countryList.setAdapter(countryAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only category_more and country_region_more lead anywhere; any other id, including the
        // channel header's, does nothing.
        int id = view.getId();
        if (id == R.id.category_more) {
            openLiveRoomList();
        } else if (id == R.id.country_region_more) {
            openCountryRegion();
        }
    }

    private void openCountryRegion() {
        Intent cr = new Intent(activity, CountryRegionActivity.class);
        cr.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        cr.putExtra("isLive", "VAR_IS_LIVE");
        // The list is passed as it stands, including any trailing "+ MORE" entry.
        cr.putExtra("cnty", countries);
        ActivityNavUtils.startAnim(activity, cr, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    private void openLiveRoomList() {
        Intent lrl = new Intent(activity, LiveRoomListActivity.class);
        lrl.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        ActivityNavUtils.startAnim(activity, lrl, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    public static LiveHomeHeader getLiveRoomHomeHeader(Activity activity, ArrayList<LiveStreamingUserDTO> celebrities) {
        // Inflated with no parent, so the host list supplies the layout params.
        View headerView = activity.getLayoutInflater().inflate(R.layout.live_home_fragment_header_layout, null, false);
        return new LiveHomeHeader(activity, headerView, celebrities);
    }

    /**
     * Copies the given items into the list the adapter already holds and sorts them by their
     * natural order; an empty input hides the holder. A null input throws from addAll.
     */
    public void addFloatingMenu(ArrayList<LiveOrderedItem> floatingMenuItem) {
        floatingMenuItems.clear();
        floatingMenuItems.addAll(floatingMenuItem);
        if (floatingMenuItems.size() > 0) {
            floatingMenuHolder.setVisibility(View.VISIBLE);
            Collections.sort(floatingMenuItems);
        } else {
            floatingMenuHolder.setVisibility(View.GONE);
        }
        if (floatingMenuAdapter != null) {
            floatingMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps at most one "+ MORE" entry, always last. Example: [A,B,C,D,E,"+ MORE"] plus [F] with
     * mClear false drops the entry, appends F to get six items, then adds the entry back. With
     * mClear true and three countries, no entry is added.
     */
    public void notifyCountryAdapter(ArrayList<String> mCountries, boolean mClear) {
        if (mClear) {
            countries.clear();
        } else if (!countries.isEmpty() && countries.get(countries.size() - 1).equals("+ MORE")) {
            countries.remove(countries.size() - 1);
        }
        countries.addAll(mCountries);
        // The entry is added only when there are more than four items and it is not already last.
        if (countries.size() > 4 && !countries.get(countries.size() - 1).equals("+ MORE")) {
            countries.add("+ MORE");
        }
        if (countries.size() > 0) {
            countryLayout.setVisibility(View.VISIBLE);
        } else {
            countryLayout.setVisibility(View.GONE);
        }

        if (countryAdapter != null) {
            countryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the most-viewed row whatever number is passed.
     */
    public void updateBroadcasterText(int broadcasterNumber) {
        mostViewedLayout.setVisibility(View.GONE);
    }

    /**
     * The first tick is scheduled only when there is more than one celebrity; each tick
     * reschedules itself. Calling this twice before removal runs two chains at once. A null
     * celebrities list throws.
     */
    public void celebrityPagerAutoSiderPostDelayed() {
        if (celebrities.size() > 1 && handler != null) {
            handler.postDelayed(slideRunnable, slideDelayMs);
        }
    }

    public void celebrityPagerAutoSiderRemoveCallbacks() {
        if (handler != null) {
            // Drops every pending post of slideRunnable, which ends the chain.
            handler.removeCallbacks(slideRunnable);
        }
    }



    public void addHodgePodgePagerItem(ArrayList<ArrayList<FeedHeaderItem>> item) {

        try {
            // The old list is replaced without clearData; only removeHodgePodgeLayoutWithData
            // clears pager views, so call it first when replacing content.
            dynamicHeaders = new ArrayList<>();
            if (activity != null && dynamicHeaderLayout != null) {
                if (item != null && item.size() > 0) {
                    for (int i = 0; i < item.size(); i++) {
                        // Each inner list becomes one auto-scrolling FeedPagerView built on
                        // dynamicHeaderLayout.
                        FeedPagerView pagerView = new FeedPagerView(activity, dynamicHeaderLayout, 3);
                        pagerView.setAutoScrollable(true);
                        pagerView.addData(item.get(i));
                        dynamicHeaders.add(pagerView);
                    }
                }
            }
            // Runs even when item is null or empty, leaving an empty section visible. If
            // dynamicHeaderLayout is null, the exception is caught and logged.
            dynamicHeaderLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    public void removeDynamicListHeaders() {
        try {
            if (dynamicHeaderLayout != null) {
                dynamicHeaderLayout.setVisibility(View.GONE);
                // Hides the section first, then clears the pager views it held.
                removeHodgePodgeLayoutWithData();
            }
        } catch (Exception e) {
            DebugLog.errorLog(logTag, e.toString());
        }
    }

    public void removeHodgePodgeLayoutWithData() {
        try {
            // The list itself is not emptied, so a later call clears the same views again.
            if (dynamicHeaders != null && dynamicHeaders.size() > 0) {
                for (int i = 0; i < dynamicHeaders.size(); i++) {
                    FeedPagerView pagerView = dynamicHeaders.get(i);
                    if (dynamicHeaderLayout != null && pagerView != null) {
                        pagerView.clearData();
                        pagerView.removeView(dynamicHeaderLayout);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.printStackTrace(logTag, ex);
        }
    }

}
