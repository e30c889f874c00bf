/*
 * The two horizontal directions a slide can take.
 */
package com.lantazo.newsfeed.utility;

public enum SlideDirection {
    RIGHT, LEFT
}
