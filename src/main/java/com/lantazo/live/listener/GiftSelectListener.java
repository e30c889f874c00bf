/*
 * Callback that receives a LiveGiftProductDto through its single onGiftSeleted method.
 */
package com.lantazo.live.listener;

import com.lantazo.live.model.LiveGiftProductDto;

public interface GiftSelectListener {
    void onGiftSeleted(LiveGiftProductDto liveGiftProductDto);
}
