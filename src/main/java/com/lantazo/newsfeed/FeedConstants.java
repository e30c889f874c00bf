/*
 * Integer codes for the default, single and multi feed item types.
 */
package com.lantazo.newsfeed;

public class FeedConstants {
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_SINGLE = 1;
    public static int TYPE_MULTI = 2;
}
