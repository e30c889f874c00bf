/*
 * Serializable item with an order, interval, type, name, target id and a list of image URLs. Items
 * sort by ascending order through compareTo, and getImageUrl cycles through the images, one per
 * call.
 */
package com.lantazo.live.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveOrderedItem implements Serializable, Comparable<LiveOrderedItem> {

     private int order;

     public int getOrder() {
          return order;
     }

     public void setOrder(int order) {
          this.order = order;
     }

     private int interval;

     public void setInterval(int interval) {
          this.interval = interval;
     }


     private int type;
     private String name;
     private long targetId;
     private ArrayList<String> imageList;
     /**
      * Index of the next image getImageUrl returns; it advances on each call and is not reset when
      * setImageList swaps in a new list.
      */
     private int imageIndex = 0;

     public int getType() {
          return type;
     }

     public void setType(int type) {
          this.type = type;
     }

     public String getName() {
          return name;
     }

     public void setName(String name) {
          this.name = name;
     }

     public long getTargetId() {
          return targetId;
     }

     public void setTargetId(long targetId) {
          this.targetId = targetId;
     }

     public ArrayList<String> getImageList() {
          return imageList;
     }

     public void setImageList(ArrayList<String> imageList) {
          this.imageList = imageList;
     }

     public String getImageUrl() {
          // Returns an empty string when the list is null or empty, without touching the index.
          String bannerUrl = "";
          if (getImageList() != null && getImageList().size() > 0) {
               // Wraps to the start before reading, which also covers an index left past the end
               // of a shorter list: with three images, calls return indices 0, 1, 2 and then 0
               // again.
               if (imageIndex >= getImageList().size()) {
                    imageIndex = 0;
               }
               bannerUrl = getImageList().get(imageIndex);
               imageIndex++;
          }
          return bannerUrl;
     }

     @Override
     public int compareTo(@NonNull LiveOrderedItem liveOrderedItem) {
          return Integer.compare(this.getOrder(), liveOrderedItem.getOrder());
     }
}
