/*
 * Mutable holder for one payment's fields, filled by the caller and read by CompletePaymentTask to
 * build the payment call. The constructor sets empty strings and then loads store credentials from
 * LiveSharedPrefs; when none are saved the store id stays empty, which makes CompletePaymentTask
 * fetch the user's settings first. After a successful payment the validation id is written back
 * before validation is requested.
 */
package com.lantazo.wallet.ssl.model;

import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.types.TransactionType;

public class SslPaymentRequest {
    private static final String TAG = "SslPaymentRequest";

    /**
     * Defaults to null; CompletePaymentTask calls name() on it, so it must be set before the
     * payment starts.
     */
    private WalletUtils.PaymentType paymentApiType;
    private TransactionType paymentInterface;
    private String transactionId;
    private double totalAmount;
    private String storeId, storePassword;
    /**
     * Set from the transaction result's val id after a successful payment.
     */
    private String validationId = "";
    private long donationPageId;
    private boolean test; // True for sandbox, false for live

    /**
     * Fields start as empty strings before applyStoreCredentials overwrites the two store values.
     */
    public SslPaymentRequest() {
        transactionId = "";
        storeId = "";
        storePassword = "";
        test = false;
        paymentInterface = TransactionType.DEFAULT;
        applyStoreCredentials(false);
    }

    /**
     * Reads the saved store id and password, defaulting to empty strings when no value is saved.
     */
    private void applyStoreCredentials(boolean canUseTestCredentials) {
        if (canUseTestCredentials) {
            storeId = "YOUR_TEST_STORE_ID";
            storePassword = "YOUR_TEST_STORE_PASSWORD";
        } else {
            storeId = LiveSharedPrefs.getString("ssl_store_id", "");
            storePassword = LiveSharedPrefs.getString("ssl_store_password", "");
        }
    }

    public String getValidationID() {
        return validationId;
    }

    public void setValidationID(String validationID) {
        this.validationId = validationID;
    }

    public WalletUtils.PaymentType getPaymentAPIType() {
        return paymentApiType;
    }

    public void setPaymentAPIType(WalletUtils.PaymentType paymentAPIType) {
        this.paymentApiType = paymentAPIType;
    }

    public TransactionType getPaymentInterface() {
        return paymentInterface;
    }

    public long getDonationPageID() {
        return donationPageId;
    }

    public void setDonationPageID(long donationPageID) {
        this.donationPageId = donationPageID;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStorePassword() {
        return storePassword;
    }

    public void setStorePassword(String storePassword) {
        this.storePassword = storePassword;
    }

    public boolean isTest() {
        return test;
    }
}
