/*
 * Runnable that clears the controller's userScrolling flag, then asks the chat list's layout
 * manager to smooth-scroll to the position equal to the adapter's item count.
 */
package com.lantazo.live.livechat;

class ScrollToEndTask implements Runnable {
    final LiveChatController controller;

    ScrollToEndTask(LiveChatController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
            controller.userScrolling = false;
            controller.recyclerView.getLayoutManager().smoothScrollToPosition(
                    controller.recyclerView,
                    null,
                    controller.adapter.getItemCount()
            );
        }
}
