/*
 * Two badge kinds, STAR then LEVEL, in declaration order.
 */
package com.lantazo.live.model2;

public enum BadgeType {
    STAR,
    LEVEL
}
