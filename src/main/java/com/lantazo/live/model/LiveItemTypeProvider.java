/*
 * Implemented by list items to report their live item type as an int.
 */
package com.lantazo.live.model;

public interface LiveItemTypeProvider {
     int getLiveItemType();
}
