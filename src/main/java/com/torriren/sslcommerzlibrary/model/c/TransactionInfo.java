package com.torriren.sslcommerzlibrary.model.c;

import java.io.Serializable;

/**
 * Validation data of a paid transaction, as the gateway's validation reply gives it.
 */
public class TransactionInfo implements Serializable {
    private String status;
    private String tranId;
    private String valId;
    private String amount;

    public String getStatus() {
        return status;
    }

    public String getTranId() {
        return tranId;
    }

    public String getValId() {
        return valId;
    }

    public String getAmount() {
        return amount;
    }
}
