package com.lantazo.live.livechat;

public interface ProfileClickListener8
{

    /**
     * Receives the tapped message; LiveChatProfileListener builds a profile dialog from it.
     */
    void onShowProfile(LiveChatMessage messageDto8);

}
