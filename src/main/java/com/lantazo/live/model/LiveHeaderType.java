package com.lantazo.live.model;

/**
 * Header types as the Discover tab asks for them. Its primary header is the one with the search
 * entry, which LiveDiscoverHeader shows and wires for LiveHeaderItem.TYPE_SECONDARY.
 */
public class LiveHeaderType {

    public static int TYPE_PRIMARY = LiveHeaderItem.TYPE_SECONDARY;
}
