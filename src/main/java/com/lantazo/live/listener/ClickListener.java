/*
 * Callback with a single onClick method that takes no arguments.
 */
package com.lantazo.live.listener;

public interface ClickListener {
    void onClick();
}
