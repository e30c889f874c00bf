/*
 * List item that wraps a header View together with a live item type, which it reports through
 * LiveItemTypeProvider. The second constructor also sets a primary or secondary item kind, which
 * otherwise defaults to TYPE_PRIMARY.
 */
package com.lantazo.live.model;

import android.view.View;

public class LiveHeaderItem implements LiveItemTypeProvider {

     public static int TYPE_PRIMARY = 1, TYPE_SECONDARY = 2;

     public View getHeaderView() {
          return headerView;
     }

     private View headerView;
     private int liveItemType;

     private int itemType = TYPE_PRIMARY;

     /**
      * Leaves itemType at TYPE_PRIMARY.
      */
     public LiveHeaderItem(View headerView, int liveItemType) {
          this.headerView = headerView;
          this.liveItemType = liveItemType;
     }

     public LiveHeaderItem(View headerView, int liveItemType, int itemType) {
          this.headerView = headerView;
          this.liveItemType = liveItemType;
          this.itemType = itemType;
     }

     @Override
     public int getLiveItemType() {
          return liveItemType;
     }
}
