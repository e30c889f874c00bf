package com.lantazo.events;

import com.lantazo.message.HeaderAttributes;

public interface PacketListener {
	/*
	 * Call back when data sends from server
	 */
	void onReceivedMessage(HeaderAttributes attr);

	/*
	 * Call back when data sends from system
	 */
	void onLocalDataReceived(int key,Object value);
}
