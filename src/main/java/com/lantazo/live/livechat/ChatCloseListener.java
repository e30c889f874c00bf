/*
 * Removes the chat line at the given position from the controller's message list when a close is
 * requested, then refreshes the adapter.
 */
package com.lantazo.live.livechat;

class ChatCloseListener implements CloseListener {

    final LiveChatController controller;

    ChatCloseListener(LiveChatController controller) {
        this.controller = controller;
    }

    @Override
    public void OnClose(int position) {
        // The position must be a valid index in messages, or Vector.remove throws and the adapter
        // is not notified.
        controller.messages.remove(position);
        controller.adapter.notifyDataSetChanged();
    }
}
