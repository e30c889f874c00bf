/*
 * Orders RecentPayment items by transaction time, newest first. RecentPurchasedAdapter sorts its
 * merged list with it after each page arrives.
 */
package com.lantazo.earn.referearn;

import java.util.Comparator;

class PurchaseTimeComparator implements Comparator<RecentPayment> {

    final RecentPurchasedAdapter adapter;

    PurchaseTimeComparator(RecentPurchasedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(RecentPayment model1, RecentPayment model2) {
        // Times 200 and 100 give -1, so the 200 item comes first; equal times give 0, and the
        // stable sort keeps their earlier order.
        if (model1.getTransactionTime() > model2.getTransactionTime()) {
            return -1;
        } else if (model1.getTransactionTime() < model2.getTransactionTime()) {
            return 1;
        }

        return 0;
    }
}
