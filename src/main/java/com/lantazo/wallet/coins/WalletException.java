/*
 * Wraps an IabResult in a checked exception whose message is the result's message. Every
 * constructor ends in the one taking a result and an optional cause, so the result is always
 * stored.
 */
package com.lantazo.wallet.coins;

public class WalletException extends Exception {
    IabResult result;

    public WalletException(IabResult r) {
        this(r, null);
    }

    public WalletException(int response, String message) {
        this(new IabResult(response, message));
    }

    public WalletException(IabResult r, Exception cause) {
        // The result must not be null, since its message is read before the field is set.
        super(r.getMessage(), cause);
        result = r;
    }

    public WalletException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return result; }
}
