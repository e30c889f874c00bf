/*
 * RecyclerView adapter whose rows are FeedHeaderItem objects, where each item's type picks the
 * FeedItemView that PagerViewFactory builds. addItems replaces the rows in feedItems.
 * addAllFeedItems replaces pendingItems, a second list handed to every bound view along with its
 * own item. Every created view is also kept in properViews, so notifyViewForResetTimer can flag
 * them all visible or hidden. clearItems hides and forgets them before emptying the rows. Changes
 * are announced through notifyDataSetChanged, either at once or 200 ms later through a Handler.
 */
package com.lantazo.newsfeed.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.log.DebugLog;
import com.lantazo.newsfeed.FeedHeaderItem;
import com.lantazo.newsfeed.banner2.FeedItemView;
import com.lantazo.newsfeed.slider.PagerViewFactory;

import java.util.ArrayList;

public class HodgePodgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private int mode;
    private String logTag = "HodgePodgePagerAdapter";
    private ArrayList<FeedHeaderItem> feedItems;
    private ArrayList<FeedItemView> properViews;
    /**
     * Passed to every bound view through updateList. It never changes the row count.
     */
    private ArrayList<FeedHeaderItem> pendingItems;
    /**
     * Read only in onCreateViewHolder, so it affects views built after it changes.
     */
    private boolean gridList = false;

    public HodgePodgeAdapter(Activity context, int mode) {
        super();

        this.feedItems = new ArrayList<>();
        this.properViews = new ArrayList<>();
        this.pendingItems = new ArrayList<>();
        this.activity = context;
        this.mode = mode;
    }

    public void setIsGridList(boolean isGrid) {
        gridList = isGrid;
        notifyDataSetChanged();
    }

    /**
     * Replaces pendingItems with the elements of items, and bound views see them at the full
     * rebind 200 ms later. items must not be null. The calling thread needs a Looper because new
     * Handler() binds to it.
     */
    public void addAllFeedItems(ArrayList<FeedHeaderItem> items) {
        if (pendingItems != null) {

            // Clearing first means an empty items list leaves pendingItems empty rather than
            // unchanged.
            if (pendingItems.size() > 0) {
                pendingItems.clear();
            }
            if (items.size() > 0) {
                pendingItems.addAll(items);
            }

            (new Handler()).postDelayed(new AllItemsRefresher(this), 200);
        }
    }

    /**
     * feedItems changes immediately and the change is announced at once; a further refresh follows
     * 200 ms later on the calling thread's Looper.
     */
    public void addItems(ArrayList<FeedHeaderItem> items) {
        if (feedItems != null) {
            if (feedItems.size() > 0) {
                feedItems.clear();
            }
            if (items.size() > 0) {
                feedItems.addAll(items);
            }
            notifyDataSetChanged();

            (new Handler()).postDelayed(new ItemsRefresher(this), 200);

        }
    }

    public void clearItems() {
        // The views are hidden before they are forgotten, so each one still gets
        // visibilityState(false).
        notifyViewForResetTimer(true);
        properViews.clear();
        // Notifies only when there were rows to remove.
        if (feedItems != null && feedItems.size() > 0) {
            feedItems.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * reset true sends visibilityState(false) to each created view, and reset false sends true.
     */
    public void notifyViewForResetTimer(boolean reset) {
        for (int i = 0; i < properViews.size(); i++) {
            properViews.get(i).visibilityState(!reset);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the item's getType value from getItemViewType. Each view built here is
        // remembered for timer resets.
        final FeedItemView itemView = PagerViewFactory.getProperView(activity, viewType, gridList);
        DebugLog.debugLog(logTag, "onCreateViewHolder  " + itemView);
        if (itemView != null) {
            properViews.add(itemView);
            return new ItemViewHolder(itemView);
        } else {
            return null;

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            final FeedHeaderItem item = feedItems.get(position);
            ItemViewHolder ivh = (ItemViewHolder) holder;
            // Each row gets its own item plus the shared pendingItems list.
            ivh.updateUI(position, item, pendingItems);
        }

    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item type, so rows of the same type share recycled holders.
        return feedItems.get(position).getType();
    }

    /**
     * Returns true when every item's type is 33, 41 or 1000. It also returns true for an empty or
     * null list, or when the scan throws.
     */
    public boolean isAllViewTypeGeneralBanner() {
        boolean isAllBanner = true;
        try {
            if (feedItems != null) {
                for (int i = 0; i < feedItems.size(); i++) {
                    int type = feedItems.get(i).getType();
                    boolean isBannerViewType = isBannerViewType(type);
                    if (!isBannerViewType) {
                        isAllBanner = false;
                        break;
                    }
                }
            }
        } catch (Exception unused) {
        }
        return isAllBanner;
    }

    private boolean isBannerViewType(int viewType) {
        return viewType == 33 ||
                viewType == 41 ||
                viewType == 1000;
    }

    /**
     * Always returns false.
     */
    public boolean isViewTypeFull() {
        return false;
    }

    /**
     * Wraps a FeedItemView and uses its getView result as the row's itemView.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private FeedItemView item;

        public ItemViewHolder(FeedItemView item) {
            super(item.getView());
            this.item = item;
        }

        public void updateUI(int position, FeedHeaderItem feedItem, ArrayList<FeedHeaderItem> pendingProperList) {
            item.updateUI(position, feedItem);
            item.updateList(pendingProperList);
        }
    }

}
