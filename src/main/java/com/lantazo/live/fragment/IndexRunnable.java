package com.lantazo.live.fragment;

final class IndexRunnable implements Runnable {
    final LivePublisherFragment fragment;
    final int index;

    IndexRunnable(LivePublisherFragment livePublisherFragment, int index) {
        this.fragment = livePublisherFragment;
        this.index = index;
    }

    @Override
    public void run() {
        // The setting packet is sent before the chat state is applied, both for the same index.
        this.fragment.sendSettingPacket(this.index);
        this.fragment.setChatEnabled(this.index);
    }
}
