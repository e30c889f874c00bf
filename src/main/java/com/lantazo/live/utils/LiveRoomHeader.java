package com.lantazo.live.utils;

import com.lantazo.live.model.LiveHeaderItem;

/**
 * Header item created with no view and type 0.
 */
public class LiveRoomHeader extends LiveHeaderItem {
    static String logTag = "LiveRoomHomeHeader" ;
    protected LiveRoomHeader() {
        super(null, 0);
    }
}
