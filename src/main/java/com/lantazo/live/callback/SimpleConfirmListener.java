/*
 * Callback with a single ok method for confirming a simple prompt.
 */
package com.lantazo.live.callback;

public interface SimpleConfirmListener {
    void ok();
}
