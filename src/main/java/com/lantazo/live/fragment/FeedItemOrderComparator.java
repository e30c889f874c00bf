/*
 * Orders slider items by ascending getOrder(): order 1 sorts before order 4, and equal orders
 * compare as 0. It is used to sort each slider row built from the 146 reply.
 */
package com.lantazo.live.fragment;

import com.lantazo.newsfeed.FeedHeaderItem;

import java.util.Comparator;

class FeedItemOrderComparator implements Comparator<FeedHeaderItem> {

    final CelebrityDiscoveryFragment fragment;

    FeedItemOrderComparator(CelebrityDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(FeedHeaderItem o1, FeedHeaderItem o2) {
        if (o1.getOrder() > o2.getOrder()) {
            return 1;
        }
        if (o1.getOrder() < o2.getOrder()) {
            return -1;
        }

        return 0;
    }
}
