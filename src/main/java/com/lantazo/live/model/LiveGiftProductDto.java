/*
 * Serializable gift product offered during a live stream, holding its coin price, product id,
 * weight, name, type and package, plus the quantity and total price of an order. Its natural order
 * sorts by weight from highest to lowest, while the nested GiftProductComparator sorts by coin
 * price from lowest to highest. Callers choose the ordering by using compareTo or the comparator.
 */
package com.lantazo.live.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;

public class LiveGiftProductDto implements Serializable, Comparable<LiveGiftProductDto> {
    private int priceCoinQuantity;
    private int productId;
    private long productPrice;
    private int weight;
    private String productName;
    private int productTypeId;
    private ArrayList<Integer> itemIndices = new ArrayList<>();
    private int packageId;

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Selection state for a gift list; it stays false until setIsGiftSelected is called.
     */
    private boolean giftSelected;

    public boolean isGiftSelected() {
        return giftSelected;
    }

    public void setIsGiftSelected(boolean giftSelected) {
        this.giftSelected = giftSelected;
    }

    public int getPriceCoinQuantity() {
        return priceCoinQuantity;
    }

    public void setPriceCoinQuantity(int priceCoinQuantity) {
        this.priceCoinQuantity = priceCoinQuantity;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    private int quantity;
    private int totalPrice;

    public int getmQuantity() {
        return quantity;
    }

    public void setmQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Stores the given price in totalPrice, which getmTotalPrice returns.
     */
    public void setmInvidualPrice(int price) {
        this.totalPrice = price;
    }

    public int getmTotalPrice() {
        return totalPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    @Override
    public String toString() {
        return "LiveGiftProductDTO{" +
                "priceCoinQuantity=" + priceCoinQuantity +
                ", productId=" + productId +
                ", productName='" + productName + '\'' +
                ", productPrice=" + productPrice +
                ", weight=" + weight +
                '}';
    }

    /**
     * Reverses the usual order so heavier gifts come first: weights 10 and 5 give -1, which places
     * the weight-10 gift before the weight-5 one; equal weights give 0.
     */
    @Override
    public int compareTo(@NonNull LiveGiftProductDto liveGiftProductDto) {
        if (getWeight() > liveGiftProductDto.getWeight())
            return -1;
        else if (getWeight() < liveGiftProductDto.getWeight())
            return 1;
        else return 0;
    }

    public static class GiftProductComparator implements Comparator<LiveGiftProductDto> {

        @Override
        public int compare(LiveGiftProductDto o1, LiveGiftProductDto o2) {
            // Sorts ascending by coin quantity: prices 20 and 50 give -1, so the 20-coin gift
            // sorts first. Explicit comparisons avoid the int overflow that subtracting the prices
            // could hit.
            int price1 = o1.getPriceCoinQuantity();
            int price2 = o2.getPriceCoinQuantity();

            if (price1 < price2) {
                return -1;
            } else if (price1 > price2) {
                return 1;
            }

            return 0;
        }
    }
}
