/*
 * Represents one wallet transaction: the counterpart's name, user table ID and profile type, the
 * transaction's time, ID, amount, direction and currency, and a gift flag. Equality and hashing
 * depend only on transactionID. Natural ordering depends only on transactionTime and puts the
 * newest first.
 */
package com.lantazo.wallet.model;

import androidx.annotation.NonNull;

import java.util.UUID;

public class WalletTransaction implements Comparable<WalletTransaction> {
    private String name;
    private long userTableId;
    private int profileType;
    private long transactionTime;
    private UUID transactionID;
    private double amount;
    private int toOrFrom;
    private String currency;
    private boolean gift;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserTableID(long userTableId) {
        this.userTableId = userTableId;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public long getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public UUID getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(UUID transactionID) {
        this.transactionID = transactionID;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getToOrFrom() {
        return toOrFrom;
    }

    public void setToOrFrom(int toOrFrom) {
        this.toOrFrom = toOrFrom;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isGift() {
        return gift;
    }

    public void setGift(boolean gift) {
        this.gift = gift;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference matches at once. Otherwise another WalletTransaction matches when the
        // IDs are equal, whatever its time or amount.
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof WalletTransaction) {
            return transactionID.equals(((WalletTransaction) obj).transactionID);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null ID hashes to 0, and equal IDs give equal hashes, which matches equals.
        return transactionID == null ? 0 : transactionID.hashCode();
    }

    /**
     * Returns -1 when this transaction is later, so sorting puts newer items first. With times 200
     * and 100, the 200 item gets -1. Equal times give 0, whatever the IDs.
     */
    @Override
    public int compareTo(@NonNull WalletTransaction walletTransaction) {
        return this.getTransactionTime() < walletTransaction.getTransactionTime() ? 1 : this.getTransactionTime() > walletTransaction.getTransactionTime() ? -1 : 0;
    }
}
