/*
 * Contract for a feed header row: render one item by position, expose its own View, and receive
 * the full item list.
 */
package com.lantazo.newsfeed.banner2;

import android.view.View;

import com.lantazo.newsfeed.FeedHeaderItem;
import com.lantazo.newsfeed.widget.VisibilityAware;

import java.util.ArrayList;

public interface FeedItemView extends VisibilityAware {
    void updateUI(int position, FeedHeaderItem headerItem);

    View getView();

    void updateList(ArrayList<FeedHeaderItem> list);
}
