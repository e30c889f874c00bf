/*
 * Builds a pager widget for feed header items: it inflates a card holding a horizontal
 * RecyclerViewPager and a circle indicator, adds itself to the given parent, and fills a
 * HodgePodgeAdapter through addData. Based on the item count and viewType, applyLayoutMode
 * switches the pager between a horizontal list and a vertical grid and sets indicator visibility,
 * margins and backgrounds. As the AutoSlider's ScrollablePager it reports positions and scrolls on
 * the UI thread. PagerTouchListener reads the package-visible slider, adapter and touch fields to
 * pause sliding while a finger is down.
 */
package com.lantazo.newsfeed.slider;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.live.R;
import com.lantazo.newsfeed.FeedHeaderItem;
import com.lantazo.newsfeed.adapter.HodgePodgeAdapter;
import com.lantazo.newsfeed.banner.GeneralBannerDto;
import com.lantazo.recycleviewPager.RecyclerCirclePageIndicator;
import com.lantazo.recycleviewPager.RecyclerViewPager;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.CommonUtils;

import java.util.ArrayList;

public class FeedPagerView extends FrameLayout implements SliderContract.ScrollablePager {
    private static final String TAG = "FeedPagerView";
    RecyclerViewPager pager;
    HodgePodgeAdapter adapter;
    AutoSlider slider;
    /**
     * Written by PagerTouchListener: the raw X at touch down, and the offset of the latest move
     * from it.
     */
    float touchStartX = 0;
    float touchDeltaX = 0;
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private CustomGridLayoutManager gridLayoutManager;
    private RelativeLayout containerLayout;
    private View rootView;
    private LinearLayout indicatorHolder;
    /**
     * Fixed at construction; 1, 2 and 3 are the values the layout code handles.
     */
    private int viewType;
    /**
     * Defaults to false, so sliding stays off until setAutoScrollable(true) is called.
     */
    private boolean autoScrollable;
    private CardView cardView;

    /**
     * initViews also attaches this view to rootView, so construction alone puts it into the view
     * hierarchy.
     */
    public FeedPagerView(Activity activity, ViewGroup rootView, int viewType) {
        super(activity);
        this.activity = activity;
        this.viewType = viewType;
        initViews(rootView);
        slider = new AutoSlider(this);
    }

    public void setAutoScrollable(boolean autoScrollable) {
        this.autoScrollable = autoScrollable;
    }

    /**
     * When shown, sliding starts only if there is more than one item, auto-scroll is allowed and
     * the grid manager is not in use. When hidden, the slider's timer is released. The adapter is
     * told in both cases: true when hidden, false when shown.
     */
    public void setViewVisibility(boolean visibleOnScreen) {
        if (visibleOnScreen) {
            if (adapter.getItemCount() > 1) {
                slider.startAutoSliding(autoScrollable && pager.getLayoutManager() != gridLayoutManager);

            }
            adapter.notifyViewForResetTimer(false);
        } else {
            slider.dispose();
            adapter.notifyViewForResetTimer(true);

        }
    }

    /**
     * Picks one of three layouts. Grid: a grid is requested and the adapter is not isViewTypeFull.
     * Padded horizontal list: viewType is neither 1 nor 3, or a grid was requested but refused, or
     * not every item is a general banner. Bare horizontal list with the indicator laid over it:
     * every other case. sliderCount only matters for indicator visibility in the padded list.
     */
    private void applyLayoutMode(boolean isGridList, int sliderCount) {

        if (isGridList && !adapter.isViewTypeFull()) {
            adapter.setIsGridList(true);

            // GONE frees the indicator's space for viewType 1 and 3; INVISIBLE keeps that space
            // for the others.
            if (viewType == 1 || viewType == 3) {
                cardView.setCardBackgroundColor(App.getContext().getResources().getColor(R.color.white));
                indicatorHolder.setVisibility(View.GONE);
            } else {
                cardView.setCardBackgroundColor(App.getContext().getResources().getColor(R.color.white));
                indicatorHolder.setVisibility(View.INVISIBLE);
            }
            containerLayout.setBackgroundResource(0);

            // The grid manager is built once and reused, so the column count and minimum height
            // come from the first grid use: 3 columns and 80dp for viewType 3, otherwise 2 columns
            // and 120dp.
            if (gridLayoutManager == null) {
                if (viewType == 3) {
                    gridLayoutManager = new CustomGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
                    pager.setMinimumHeight(CommonUtils.dpToPx(80));
                } else {
                    gridLayoutManager = new CustomGridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
                    pager.setMinimumHeight(CommonUtils.dpToPx(120));
                }

            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            int margin2 = CommonUtils.dpToPx(2);
            layoutParams.setMargins(0, margin2, 0, margin2);
            pager.setLayoutParams(layoutParams);

            gridLayoutManager.setSmoothScrollbarEnabled(false);

            pager.setLayoutManager(gridLayoutManager);

            pager.setVisibility(VISIBLE);


        } else {
            if (!(viewType == 1 || viewType == 3) || isGridList || !adapter.isAllViewTypeGeneralBanner()) {
                adapter.setIsGridList(false);
                cardView.setCardBackgroundColor(App.getContext().getResources().getColor(R.color.white));

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                if (viewType == 1 || viewType == 3) {
                    indicatorHolder.setVisibility(VISIBLE);
                    containerLayout.setBackgroundResource(R.drawable.book_list_item_bg_feed_update);
                    // 5dp left/right and 2dp top/bottom.
                    int horizontalMargin = CommonUtils.dpToPx(5);
                    int verticalMargin = CommonUtils.dpToPx(2);
                    layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                } else {
                    // A single slide hides the indicator but keeps its space, so the card height
                    // does not change.
                    if (sliderCount == 1)
                        indicatorHolder.setVisibility(View.INVISIBLE);
                    else indicatorHolder.setVisibility(VISIBLE);

                    containerLayout.setBackgroundResource(0);
                }

                // Both list cases share this field, so the horizontal manager is created only
                // once.
                if (linearLayoutManager == null) {
                    linearLayoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                }

                pager.setLayoutParams(layoutParams);

                pager.setLayoutManager(linearLayoutManager);

                pager.setVisibility(VISIBLE);


            } else {
                adapter.setIsGridList(false);

                // With more than one item, the indicator is moved over the bottom edge of the
                // pager and centred; a single item hides it completely.
                if (adapter.getItemCount() > 1) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.hodgePodgePagerRecycle);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    params.setMargins(0, 0, 0, 0);
                    indicatorHolder.setLayoutParams(params);


                    indicatorHolder.setVisibility(VISIBLE);

                } else {
                    indicatorHolder.setVisibility(GONE);
                }

                if (linearLayoutManager == null) {
                    linearLayoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                }

                // Undoes any 80dp or 120dp minimum that an earlier grid pass set; this value is in
                // pixels.
                pager.setMinimumHeight(10);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int margin2 = CommonUtils.dpToPx(2);

                layoutParams.setMargins(margin2, margin2, margin2, margin2);
                pager.setLayoutParams(layoutParams);

                pager.setLayoutManager(linearLayoutManager);

                pager.setVisibility(VISIBLE);
            }
        }
    }

    private void initViews(ViewGroup rootView) {
        // Inflates and wires everything only once. viewType 1, 2 and 3 share the layout; 2 hides
        // its indicator below.
        if (this.rootView == null) {
            if (viewType == 1 || viewType == 2 || viewType == 3) {
                this.rootView = activity.getLayoutInflater().inflate(R.layout.hodge_podge_pager_recycler, null, false);
            }
            cardView = this.rootView.findViewById(R.id.donate_header_holder);

            containerLayout = this.rootView.findViewById(R.id.relative_recycle_view_container);
            indicatorHolder = this.rootView.findViewById(R.id.indicator_holder);
            if (viewType == 2) {
                indicatorHolder.setVisibility(View.INVISIBLE);
            }
            pager = this.rootView.findViewById(R.id.hodgePodgePagerRecycle);
            // The adapter has to exist before applyLayoutMode below, which queries it.
            adapter = new HodgePodgeAdapter(activity, viewType);

            pager.setVisibility(GONE);
            indicatorHolder.setVisibility(GONE);

            RecyclerCirclePageIndicator indicator = this.rootView.findViewById(R.id.indicator);

            // Starts as an empty horizontal list; addData switches the layout once items arrive.
            applyLayoutMode(false, 0);
            adapter.setIsGridList(false);
            pager.setAdapter(adapter);
            attachTouchListener();
            indicator.setViewPager(pager);
            indicator.setFillColor(Color.parseColor("#969696"));
            indicator.setStrokeWidth(3);
            indicator.setRadius(CommonUtils.dpToPx(4));

            this.addView(this.rootView);

            // This rootView is the parameter, not the field: the widget attaches itself to the
            // caller's parent.
            rootView.addView(this);
        }
    }

    private void attachTouchListener() {
        pager.addOnItemTouchListener(new PagerTouchListener(this));
    }

    /**
     * An empty list changes nothing, not even the slider. Items are added when there is only one,
     * for viewType 1, or for viewType 3 when the adapter reports all general banners; in other
     * cases only the layout is reapplied. Grid mode always stops sliding; list mode slides only if
     * autoScrollable.
     */
    public void addData(ArrayList<FeedHeaderItem> newsFeedItemArrayList) {

        boolean isGridList = false;

        if (newsFeedItemArrayList.size() > 0) {

            if (newsFeedItemArrayList.size() == 1) {
                adapter.addItems(newsFeedItemArrayList);
                slider.startAutoSliding(false);
                applyLayoutMode(isGridList, adapter.getItemCount());

            } else if (newsFeedItemArrayList.size() > 1) {

                if (viewType == 1) {
                    adapter.addItems(newsFeedItemArrayList);

                    // The count is taken after adding, so earlier items are included: 2 existing
                    // plus 2 new gives 4, which is even and makes a 2-column grid; 3 in total
                    // stays a list.
                    if (adapter.getItemCount() % 2 == 0) {
                        isGridList = true;
                    }
                } else if (viewType == 3) {
                    if (adapter.isAllViewTypeGeneralBanner()) {
                        ArrayList<FeedHeaderItem>  newSizeItemList =new ArrayList<>();

                        // More than 6 items are shown as the first five plus one trailing type
                        // 1000 item that carries only an image, which PagerViewFactory renders as
                        // a GeneralBannerView. So 9 items display as 6, while exactly 6 are shown
                        // as they are.
                        if(newsFeedItemArrayList.size()>6){
                            newSizeItemList=new ArrayList<>(newsFeedItemArrayList.subList(0,5));

                            // trailing item shown after the first five
                            FeedHeaderItem headerItem=new FeedHeaderItem();
                            headerItem.setType(1000);
                            GeneralBannerDto generalBannerDTO =new GeneralBannerDto();
                            generalBannerDTO.setImgUrl("cloud_v1/pageImage-1/2110000001/7227981584598537729.jpg");

                            headerItem.setGeneralBannerDTO(generalBannerDTO);

                            newSizeItemList.add(headerItem);


                        }else newSizeItemList=newsFeedItemArrayList;


                        adapter.addItems(newSizeItemList);

                        // The adapter also keeps the full, untrimmed list.
                        adapter.addAllFeedItems(newsFeedItemArrayList);
                        isGridList = true;
                    }
                }

                applyLayoutMode(isGridList, adapter.getItemCount());

                if (isGridList)
                    slider.startAutoSliding(false);
                else slider.startAutoSliding(autoScrollable);
            }
        }
    }

    public void clearData() {
        adapter.clearItems();
    }

    /**
     * Because the parameter is a ViewGroup, a removeView call with a ViewGroup argument reaches
     * this method and not the inherited one. It stops the timer before clearing and detaching, and
     * swallows any exception.
     */
    public void removeView(ViewGroup removerView) {
        try {
            slider.dispose();
            this.clearData();
            removerView.removeView(this);
        } catch (Exception e) {
        }
    }

    /**
     * runOnUiThread runs ScrollRunnable at once when already on the UI thread and posts it
     * otherwise, so callers on other threads can use this. Returns true even when pager is null
     * and nothing is scheduled.
     */
    @Override
    public boolean scrollToPosition(int index) {

        if (pager != null)
            activity.runOnUiThread(new ScrollRunnable(this,index ));

        return true;
    }

    /**
     * Returns -1 when no layout manager is set.
     */
    public int getAdapterFirstItemPosition() {

        if (pager != null && pager.getLayoutManager() != null) {
            LinearLayoutManager manager = (LinearLayoutManager) pager.getLayoutManager();

            return manager.findFirstVisibleItemPosition();

        }
        return -1;
    }

    @Override
    public int getFirstCompletelyVisibleItemPosition() {

        // Falls back to the first partly visible item when none is fully visible, for example in
        // the middle of a scroll. Returns -1 without a layout manager, and AutoSlider then moves
        // to 0 or -2.
        int position = -1;

        if (pager != null && pager.getLayoutManager() != null) {
            LinearLayoutManager manager = (LinearLayoutManager) pager.getLayoutManager();
            position = manager.findFirstCompletelyVisibleItemPosition();

            if (position < 0) {
                position = manager.findFirstVisibleItemPosition();
            }

        }
        return position;
    }

    public int getAdapterLastPosition() {


        if (pager != null && pager.getLayoutManager() != null) {
            LinearLayoutManager manager = (LinearLayoutManager) pager.getLayoutManager();
            return manager.findLastVisibleItemPosition();
        }
        return -1;
    }

    @Override
    public int getTotalItemCount() {

        if (pager != null && pager.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) pager.getLayoutManager();
            return layoutManager.getItemCount();
        }
        return 0;
    }
}
