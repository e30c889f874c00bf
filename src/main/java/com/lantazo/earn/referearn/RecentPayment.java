/*
 * Holds one payment as plain fields that RecentPurchasedFragment sets from a reply item. The
 * adapter reads these fields to draw a row. Equality compares only id, and the adapter's contains
 * check depends on that to skip items already listed when pages overlap.
 */
package com.lantazo.earn.referearn;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * One recent payment row, filled field by field from a server item and shown by
 * RecentPurchasedAdapter.
 */
public class RecentPayment implements Serializable {
    /**
     * Server id and the only field that equals compares.
     */
    private int id;
    private String userId;
    /**
     * Passed with userId to pick the profile colour when the row is drawn.
     */
    private long utId;
    private String name;
    private String profileImage;
    private String currency;
    private double amount;
    /**
     * Turned into a java.util.Date by the adapter, so it is read as milliseconds since the epoch.
     * 0 means no time was given and leaves the date blank.
     */
    private long transactionTime;
    private String orderId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Object.equals is identity here, so the same instance matches at once. Otherwise two
        // payments match when their ids are equal.
        if (super.equals(obj)) {
            return true;
        }
        RecentPayment that = (RecentPayment) obj;
        return that.getId() == id;
    }
}
