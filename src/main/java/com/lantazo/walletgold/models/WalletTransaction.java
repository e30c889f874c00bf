/*
 * Holds one wallet transaction: counterpart name, user table id and profile type, time, amount,
 * direction value and gift flag, identified by a UUID. equals and hashCode both look only at
 * transactionID, so hash-based collections treat two entries with the same UUID as one. compareTo
 * ignores the UUID and orders by transactionTime alone, latest first, which is the order a plain
 * sort of a list of these gives.
 */
package com.lantazo.walletgold.models;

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
    private boolean gift;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserTableID(long userTableID) {
        this.userTableId = userTableID;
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


    public void setGift(boolean isGift) {
        this.gift = isGift;
    }


    @Override
    public boolean equals(Object o) {
        // Object.equals is the identity check, so the same instance matches before transactionID
        // is read.
        if (super.equals(o)) {
            return true;
        } else if (o instanceof WalletTransaction) {
            WalletTransaction n = (WalletTransaction) o;
            // Distinct objects match only by UUID; name, amount, time and the other fields play no
            // part.
            if (transactionID.equals(n.transactionID)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null UUID hashes to 0, and any non-null one uses UUID.hashCode, keeping the hash tied
        // to the same field equals uses.
        return transactionID == null ? 0 : transactionID.hashCode();
    }

    @Override
    public int compareTo(@NonNull WalletTransaction oo) {
        // The comparison is reversed: with times 200 and 100, the 200 entry gets -1 and sorts
        // first, so newer transactions come before older ones. Equal times give 0 whatever the
        // UUIDs are.
        if (getTransactionTime() < oo.getTransactionTime()) {
            return 1;
        } else if (getTransactionTime() > oo.getTransactionTime()) {
            return -1;
        } else return 0;
    }
}
