/*
 * Copies the list's first and last visible positions and its item count into the controller's
 * public fields after every scroll.
 */
package com.lantazo.live.livechat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.log.DebugLog;

class ScrollPositionListener extends RecyclerView.OnScrollListener {

    final LiveChatController controller;

    ScrollPositionListener(LiveChatController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast works because the controller installs a LinearLayoutManager subclass. If the
        // cast or a lookup fails, the error is logged and the fields keep their last values, which
        // removePreviousChatHistory resets to 0.
        super.onScrolled(recyclerView, dx, dy);
        try {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            controller.firstVisiblePosition = llm.findFirstVisibleItemPosition();
            controller.lastVisiblePosition = llm.findLastVisibleItemPosition();
            controller.totalItemCount = llm.getItemCount();
        } catch (Exception ex) {
            DebugLog.printStackTrace("LiveChatController", ex);
        }
    }
}
