package com.lantazo.wallet.coins;

/**
 * Outcome of an in-app billing operation: the response code (a billing service code, or one of
 * IabHelper's own negative codes) and a message that also names the code.
 */
public class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }

    public int getResponse() { return response; }

    public String getMessage() { return message; }

    public boolean isSuccess() { return response == IabHelper.BILLING_RESPONSE_RESULT_OK; }

    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() { return "IabResult: " + getMessage(); }
}
