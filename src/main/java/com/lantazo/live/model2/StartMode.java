/*
 * Five start modes: notification, URL, new session, old session, or UNDEFINED.
 */
package com.lantazo.live.model2;

public enum StartMode {
    START_FROM_NOTIFICATION,
    START_FROM_URL,
    START_WITH_NEW_SESSION,
    START_WITH_OLD_SESSION,
    UNDEFINED
}
