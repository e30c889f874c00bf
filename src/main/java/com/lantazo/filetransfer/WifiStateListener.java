/*
 * Callbacks that WifiStateReceiver makes for new Wi-Fi scan results and Wi-Fi connection changes.
 */
package com.lantazo.filetransfer;

interface WifiStateListener
{
	void scanreasult();
	void networkConnected(Boolean connected);
}
