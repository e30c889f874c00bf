/*
 * Builds the header of a discover screen from one inflated layout with seven horizontal sections:
 * new, nearest, popular, following and celebrity streamers, countries and categories. The
 * constructor creates an empty list for each section, binds each RecyclerView to its adapter, and
 * routes the "more" views to onClick; the search bar is routed there only for the secondary header
 * type. Callers then feed data through the notify methods. Each one optionally clears its list,
 * appends the new items, shows or hides the section depending on whether the list is empty, and
 * refreshes the adapter. onClick opens the matching full-list screen or forwards a search tap to
 * the listener set through setOnclickListener.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.BaseDiscoverActivity;
import com.lantazo.live.CountryRegionActivity;
import com.lantazo.live.LiveRoomListActivity;
import com.lantazo.live.LiveStreamersGridActivity;
import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.R;
import com.lantazo.live.adapter.CountryPickerAdapter;
import com.lantazo.live.adapter.LiveRoomAdapter;
import com.lantazo.live.adapter.LiveStreamersListAdapter;
import com.lantazo.live.adapter.ReportRecyclerAdapter;
import com.lantazo.live.model.LiveHeaderItem;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ActivityNavUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The header is its own click listener, so every clickable view it wires ends up in one onClick
 * that dispatches on the view id.
 */
public class LiveDiscoverHeader extends LiveHeaderItem implements View.OnClickListener {

    /**
     * Used for inflation, for the adapters, to start the screens opened from onClick, and for
     * runOnUiThread in removeUnavailablePublisher.
     */
    private Activity activity;
    /**
     * Stays null until setOnclickListener is called; while it is null, a tap on the search bar
     * does nothing.
     */
    private BaseDiscoverActivity.OnClickCallback listener;

    private LinearLayout newStreamersLayout, nearestLayout, countryLayout, categoryLayout,
            popularLayout, followingLayout, searchLayout, celebrityLayout;
    private RelativeLayout newStreamersMore, nearestMore, countryMore, categoryMore, mostViewedLayout, followingMore, celebrityMore;
    private RecyclerView newStreamersRecycler, nearestRecycler, countryRecycler, categoryRecycler, popularRecycler, followingRecycler, celebrityRecycler;

    /**
     * Decides in the constructor whether the search bar is shown and wired; it is also passed to
     * the superclass.
     */
    private int headerType;

    private CountryPickerAdapter countryAdapter;
    private LiveRoomAdapter categoryAdapter;
    /**
     * These two are package-private so that NotifyAdaptersRunnable can refresh them directly.
     */
    LiveStreamersListAdapter newStreamersAdapter, nearestAdapter;
    private LiveStreamersListAdapter popularAdapter, followingAdapter;
    private ReportRecyclerAdapter celebrityAdapter;

    /**
     * Each list is created once in the constructor and never reassigned; the notify methods only
     * clear and append, so the objects handed to the adapters stay the same.
     */
    private ArrayList<LiveStreamingUserDTO> newStreamers, nearestStreamers, popularStreamers, followingStreamers, celebrities;
    private ArrayList<String> countries;
    private ArrayList<LiveStreamCategoryDto> categories;

    /**
     * Inflates with a null parent and attachToRoot false, so the returned view is detached and the
     * caller must place it.
     */
    public static LiveDiscoverHeader getLiveDiscoverHeader(Activity activity, int headerType) {
        View view = activity.getLayoutInflater().inflate(R.layout.live_discover_header_layout, null, false);
        return new LiveDiscoverHeader(activity, view, headerType);
    }

    /**
     * The lists must exist before the adapters are built, because each adapter constructor
     * receives its list.
     */
    public LiveDiscoverHeader(Activity activity, View view, int headerType) {
        super(view, 1, headerType);
        this.activity = activity;
        this.headerType = headerType;

        newStreamers = new ArrayList<>();
        nearestStreamers = new ArrayList<>();
        countries = new ArrayList<>();
        categories = new ArrayList<>();
        popularStreamers = new ArrayList<>();
        followingStreamers = new ArrayList<>();
        celebrities = new ArrayList<>();

        newStreamersLayout = view.findViewById(R.id.live_new_streamers_layout);
        nearestLayout = view.findViewById(R.id.featured_nearest_layout);
        countryLayout = view.findViewById(R.id.country_region_layout);
        categoryLayout = view.findViewById(R.id.category_layout);
        popularLayout = view.findViewById(R.id.popular_live_linear);
        followingLayout = view.findViewById(R.id.following_live_linear);
        celebrityLayout = view.findViewById(R.id.celebrity_section_layout);

        newStreamersMore = view.findViewById(R.id.live_new_streamers_more);
        newStreamersMore.setOnClickListener(this);
        nearestMore = view.findViewById(R.id.featured_nearest_more);
        nearestMore.setOnClickListener(this);
        countryMore = view.findViewById(R.id.country_region_more);
        countryMore.setOnClickListener(this);
        categoryMore = view.findViewById(R.id.category_more);
        categoryMore.setOnClickListener(this);
        mostViewedLayout = view.findViewById(R.id.most_viewed_text_layout);
        mostViewedLayout.setOnClickListener(this);
        followingMore = view.findViewById(R.id.following_live_more);
        followingMore.setOnClickListener(this);
        celebrityMore = view.findViewById(R.id.celebrity_section_more);
        celebrityMore.setOnClickListener(this);

        celebrityRecycler = view.findViewById(R.id.celebrity_list_rv);
        celebrityAdapter = new ReportRecyclerAdapter(activity, celebrities);
        // Nested scrolling is off so these horizontal rows scroll sideways only; fixed size tells
        // RecyclerView that adapter changes do not resize the view itself.
        celebrityRecycler.setNestedScrollingEnabled(false);
        celebrityRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager celebrityLayoutManager = new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL,
                false);
        celebrityRecycler.setLayoutManager(celebrityLayoutManager);
        celebrityRecycler.setAdapter(celebrityAdapter);

        newStreamersRecycler = view.findViewById(R.id.live_new_streamers_rv);
        newStreamersRecycler.setNestedScrollingEnabled(false);
        newStreamersRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager newLayoutManager = new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL,
                false);
        newStreamersRecycler.setLayoutManager(newLayoutManager);
        newStreamersAdapter = new LiveStreamersListAdapter(activity, newStreamers, 2, 2005, newStreamersRecycler);
        newStreamersRecycler.setAdapter(newStreamersAdapter);
        // The value starts at 0; notifyNewLiveStreamerAdapter replaces it with a start time once
        // the last page arrives. The nearest adapter is never given a value here.
        newStreamersAdapter.setPVT(0);

        countryRecycler = view.findViewById(R.id.country_region_rv);
        countryRecycler.setNestedScrollingEnabled(false);
        countryRecycler.setHasFixedSize(true);
        // With three spans and horizontal orientation, items fill three rows column by column. For
        // example, 7 countries become columns of 3, 3 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.HORIZONTAL, false);
        countryRecycler.setLayoutManager(mLayoutManager);
        countryAdapter = new CountryPickerAdapter(activity, countries, 0, true);
        countryRecycler.setAdapter(countryAdapter);

        nearestRecycler = view.findViewById(R.id.featured_nearest_rv);
        nearestRecycler.setNestedScrollingEnabled(false);
        nearestRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager latestLayoutManager = new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL,
                false);
        nearestRecycler.setLayoutManager(latestLayoutManager);
        nearestAdapter = new LiveStreamersListAdapter(activity, nearestStreamers, 2, 2009, nearestRecycler);
        nearestRecycler.setAdapter(nearestAdapter);

        categoryRecycler = view.findViewById(R.id.category_rv);
        categoryRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager categoryLayoutManager = new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL,
                false);
        categoryRecycler.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new LiveRoomAdapter(activity, categories, 2);
        categoryRecycler.setAdapter(categoryAdapter);

        popularRecycler = view.findViewById(R.id.popular_live_rv);
        popularRecycler.setNestedScrollingEnabled(false);
        popularRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager popularLayoutManager = new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL,
                false);
        popularRecycler.setLayoutManager(popularLayoutManager);
        popularAdapter = new LiveStreamersListAdapter(activity, popularStreamers, 2, 2008, popularRecycler);
        popularRecycler.setAdapter(popularAdapter);
        popularAdapter.setPVT(0);

        followingRecycler = view.findViewById(R.id.following_live_rv);
        followingRecycler.setNestedScrollingEnabled(false);
        followingRecycler.setHasFixedSize(true);
        CustomLinearLayoutManager followingLayoutManager = new CustomLinearLayoutManager(activity, RecyclerView.HORIZONTAL,
                false);
        followingRecycler.setLayoutManager(followingLayoutManager);
        followingAdapter = new LiveStreamersListAdapter(activity, followingStreamers, 2, 2013, followingRecycler);
        followingRecycler.setAdapter(followingAdapter);
        followingAdapter.setPVT(0);

        searchLayout = view.findViewById(R.id.show_search_layout);

        // Only a secondary header gets the search listener, so the show_search_layout case in
        // onClick can be reached only for that type.
        if (headerType == LiveHeaderItem.TYPE_SECONDARY) {
            searchLayout.setVisibility(View.VISIBLE);
            searchLayout.setOnClickListener(this);
        } else
            searchLayout.setVisibility(View.GONE);
    }

    /**
     * Appends one page of new streamers, where sequence is "current/total". Only the final page is
     * sorted, and its last item's start time is passed to setPVT. The streamers argument must not
     * be null, because the addAll below is outside the try.
     */
    public void notifyNewLiveStreamerAdapter(ArrayList<LiveStreamingUserDTO> streamers, boolean clearPrevContents, String sequence) {
        if (clearPrevContents) {
            newStreamers.clear();
        }

        // sequence has the form "current/total"
        try {
            // For "3/3" the parts are 3 and 3, which are equal, so the page is sorted and setPVT
            // runs. For "2/3" neither happens.
            String[] strings = sequence.split("/");
            int currentSequence = Integer.parseInt(strings[0]);
            int totalSequence = Integer.parseInt(strings[1]);
            if (currentSequence == totalSequence) {
                // Sorts the caller's own list in place by the natural order of
                // LiveStreamingUserDTO, so the order the caller holds changes as well. Earlier
                // pages keep their arrival order.
                Collections.sort(streamers);
                // After sorting, the last element supplies the start time. An empty final page
                // makes get(-1) throw, and the catch below handles it.
                newStreamersAdapter.setPVT(streamers.get(streamers.size() - 1).getStartTime());
            }
        } catch (Exception e) {
            DebugLog.errorLog("LiveDiscoverHeader", "Error on parsing sequence");
        }


        // Runs even when the sequence could not be parsed, so a bad sequence never drops a page.
        newStreamers.addAll(streamers);

        // Visibility follows the accumulated list, not this page. An empty page with
        // clearPrevContents false leaves the section visible if earlier items remain.
        if (newStreamers.size() > 0) {
            newStreamersLayout.setVisibility(View.VISIBLE);
        } else {
            newStreamersLayout.setVisibility(View.GONE);
        }

        if (newStreamersAdapter != null) {
            newStreamersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null or empty input is tolerated. With clearPrevContents true and null streamers, the list
     * ends up empty and the section is hidden.
     */
    public void notifyNearestStreamerAdapter(ArrayList<LiveStreamingUserDTO> streamers, boolean clearPrevContents) {
        if (clearPrevContents) {
            nearestStreamers.clear();
        }

        if (streamers != null && streamers.size() > 0)
            nearestStreamers.addAll(streamers);

        if (nearestStreamers.size() > 0) {
            nearestLayout.setVisibility(View.VISIBLE);
        } else {
            nearestLayout.setVisibility(View.GONE);
        }

        if (nearestAdapter != null) {
            nearestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern as the nearest section, with no sorting and no setPVT update.
     */
    public void notifyPopularLiveStreamerAdapter(ArrayList<LiveStreamingUserDTO> streamers, boolean clearPrevContents) {
        if (clearPrevContents) {
            popularStreamers.clear();
        }
        if (streamers != null && streamers.size() > 0)
            popularStreamers.addAll(streamers);

        if (popularStreamers.size() > 0) {
            popularLayout.setVisibility(View.VISIBLE);
        } else {
            popularLayout.setVisibility(View.GONE);
        }

        if (popularAdapter != null) {
            popularAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same pattern again for followed streamers.
     */
    public void notifyFollowingLiveStreamerAdapter(ArrayList<LiveStreamingUserDTO> streamers, boolean clearPrevContents) {
        if (clearPrevContents) {
            followingStreamers.clear();
        }
        if (streamers != null && streamers.size() > 0)
            followingStreamers.addAll(streamers);

        if (followingStreamers.size() > 0) {
            followingLayout.setVisibility(View.VISIBLE);
        } else {
            followingLayout.setVisibility(View.GONE);
        }

        if (followingAdapter != null) {
            followingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Feeds the celebrity row, whose adapter is a ReportRecyclerAdapter rather than a streamer
     * list adapter.
     */
    public void notifyCelebrityListAdapter(ArrayList<LiveStreamingUserDTO> streamers, boolean clearPreviousContent){
        if (clearPreviousContent) {
            celebrities.clear();
        }
        if (streamers != null && streamers.size() > 0)
            celebrities.addAll(streamers);
        if (celebrities.size()>0){
            celebrityLayout.setVisibility(View.VISIBLE);
        }else {
            celebrityLayout.setVisibility(View.GONE);
        }
        if (celebrityAdapter != null) {
            celebrityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The temp argument must not be null, because addAll is not guarded. This list is also what
     * openCountryRegion sends to CountryRegionActivity.
     */
    public void notifyCountryAdapter(ArrayList<String> temp, boolean clearPrevContents) {
        if (clearPrevContents) {
            countries.clear();
        }

        countries.addAll(temp);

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
     * The streams argument must not be null, because addAll runs before any check.
     */
    public void notifyCategoryAdapter(ArrayList<LiveStreamCategoryDto> streams, boolean clearPrevContents) {
        if (clearPrevContents) {
            categories.clear();
        }

        categories.addAll(streams);

        if (categories != null && categories.size() > 0) {
            categoryLayout.setVisibility(View.VISIBLE);
        } else {
            categoryLayout.setVisibility(View.GONE);
        }

        if (categoryAdapter != null) {
            // The whole list is refreshed, since rows may have been inserted or removed.
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing in this class hides the view again. A tap on it opens the popular grid through
     * onClick.
     */
    public void showMostViewedLayout() {
        mostViewedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any earlier listener; passing null turns off forwarding of search taps.
     */
    public void setOnclickListener(BaseDiscoverActivity.OnClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_new_streamers_more: {
                openNewStreamers();
                break;
            }
            case R.id.category_more: {
                openCategoryList();
                break;
            }
            case R.id.country_region_more: {
                openCountryRegion();
                break;
            }
            case R.id.featured_nearest_more: {
                openNearestStreamers();
                break;
            }

            case R.id.most_viewed_text_layout:{
                openPopularStreamers();
                break;
            }
            case  R.id.following_live_more:{
                openFollowingStreamers();
                break;
            }
            case R.id.celebrity_section_more:{
                // The celebrity screen is started directly, with a title read from the app
                // context, instead of through a helper that builds an intent.
                LiveStreamersListActivity.startLiveStreamersListActivity(activity, App.getContext().getString(R.string.celeb_live_title),0L, 85);
                break;
            }

            case R.id.show_search_layout: {
                if (listener != null) {
                    listener.onclick();
                }
                break;
            }
        }
    }

    private void openCategoryList() {
        Intent intent = new Intent(activity, LiveRoomListActivity.class);
        // SINGLE_TOP reuses the target activity if it is already on top rather than stacking a
        // second copy; each helper then starts it with a right-to-left transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    private void openNearestStreamers() {
        Intent intent = new Intent(activity, LiveStreamersGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The four grid launches differ only in which extra key is set, and each value repeats its
        // key.
        intent.putExtra("LIVE_NEAREST_STREAMERS_MORE", "LIVE_NEAREST_STREAMERS_MORE");
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    private void openCountryRegion() {
        Intent intent = new Intent(activity, CountryRegionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isLive", "VAR_IS_LIVE");
        // Sends the header's current country list under "cnty".
        intent.putExtra("cnty", countries);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    private void openNewStreamers() {
        Intent intent = new Intent(activity, LiveStreamersGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("LIVE_NEW_STREAMERS_MORE", "LIVE_NEW_STREAMERS_MORE");
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }
    private void openPopularStreamers() {
        Intent intent = new Intent(activity, LiveStreamersGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("LIVE_STREAMERS_POPULAR", "LIVE_STREAMERS_POPULAR");
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }
    private void openFollowingStreamers() {
        Intent intent = new Intent(activity, LiveStreamersGridActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("LIVE_STREAMERS_FOLLOWING", "LIVE_STREAMERS_FOLLOWING");
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    /**
     * Removes one streamer by utId from the nearest and new lists only; the popular, following and
     * celebrity lists are not touched.
     */
    public void removeUnavailablePublisher(long uid) {
        for (int i = 0; i < nearestStreamers.size(); i++) {
            LiveStreamingUserDTO dto = nearestStreamers.get(i);
            // Breaking right after the removal stops the loop from going on past the shifted
            // index, and it means only the first match in each list is removed.
            if (uid == dto.getUtId()) {
                nearestStreamers.remove(i);
                break;
            }
        }
        for (int i = 0; i < newStreamers.size(); i++) {
            LiveStreamingUserDTO dto = newStreamers.get(i);
            if (uid == dto.getUtId()) {
                newStreamers.remove(i);
                break;
            }
        }
        // The lists change on the calling thread, and the adapter refresh runs on the UI thread;
        // runOnUiThread runs it at once if the caller is already on that thread.
        activity.runOnUiThread(new NotifyAdaptersRunnable(this));
    }
}
