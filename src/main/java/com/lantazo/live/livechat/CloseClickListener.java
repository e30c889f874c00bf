/*
 * Passes a tap on a close control to the adapter's close listener, using the position stored when
 * this listener was created.
 */
package com.lantazo.live.livechat;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final LiveChatAdapter adapter;
    final int position;

    CloseClickListener(LiveChatAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.clickListener.OnClose(position);
    }
}
