/*
 * Checked exception carrying an action code and a server message. The three constructors set
 * neither, only action, or both, and the defaults are 0 for action and an empty string for the
 * message. serverReasonCode starts at 0.
 */
package com.lantazo.ring.profile.update;

public class ProfileUpdateException extends Exception {
    private int serverReasonCode = 0;
    private String serverMessage = "";
    private int action;

    public ProfileUpdateException() {
    }

    public ProfileUpdateException(int action) {
        this.action = action;
    }

    public ProfileUpdateException(int action, String serverMessage) {
        this.action = action;
        this.serverMessage = serverMessage;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public int getAction() {
        return action;
    }

    /**
     * Does not call super, so the exception's own message and cause are left out of this text.
     */
    @Override
    public String toString() {
        return "ProfileUpdateException{" +
                "serverReasonCode=" + serverReasonCode +
                ", serverMessage='" + serverMessage + '\'' +
                ", action=" + action +
                '}';
    }
}
