/*
 * Declares one callback, which receives the chat message whose sender profile is requested.
 */
package com.lantazo.live.livechat;

public interface ShowProfileListener
{

    void onShowProfile(LiveChatMessage message);

}
