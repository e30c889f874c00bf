/*
 * Declares one callback, OnClose, which receives an int position.
 */
package com.lantazo.live.livechat;

public interface CloseListener {
    void OnClose(int position);

}
