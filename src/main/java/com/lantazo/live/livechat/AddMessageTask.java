/*
 * Runnable that appends one message to the controller's message list, then calls its onChatChanged
 * and refreshChatView, in that order.
 */
package com.lantazo.live.livechat;

class AddMessageTask implements Runnable {

    final LiveChatController controller;
    final LiveChatMessage message;

    AddMessageTask(LiveChatController controller, LiveChatMessage message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        controller.messages.add(message);
        controller.onChatChanged();
        controller.refreshChatView();
    }
}
