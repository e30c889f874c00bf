/*
 * Checked exception that carries details of a failed server request: an action number, a server
 * reason code, a message and a timer value.
 */
package com.lantazo.wallet.error;

public class WalletServerException extends Exception {

    private int action;
    private int serverReasonCode = 0;
    /**
     * Starts as an empty string rather than null, so getServerMessage returns null only after
     * setServerMessage(null).
     */
    private String serverMessage = "";
    private long timer;

    public void setServerReasonCode(int code) {
        serverReasonCode = code;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(String message) {
        serverMessage = message;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public long getTimer() {
	    return timer;
    }
}
