package com.lantazo.live.fragment;

final class ChatStatusRunnable implements Runnable {
    final LivePublisherFragment fragment;
    final int chatStatus;

    ChatStatusRunnable(LivePublisherFragment livePublisherFragment, int chatStatus) {
        this.fragment = livePublisherFragment;
        this.chatStatus = chatStatus;
    }

    @Override
    public void run() {
        // The setting packet is sent before the chat state is applied, both with the same status.
        this.fragment.sendSettingPacket(this.chatStatus);
        this.fragment.setChatEnabled(this.chatStatus);
    }
}
