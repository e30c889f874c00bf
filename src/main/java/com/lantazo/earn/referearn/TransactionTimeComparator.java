/*
 * Comparator that RecentPaymentAdapter uses to re-sort its entries after each merge; it reads only
 * the two items' transaction times.
 */
package com.lantazo.earn.referearn;

import com.lantazo.earn.referearn.topearner2.TopEarner;

import java.util.Comparator;

/** Orders items by transaction time, newest first. */
class TransactionTimeComparator implements Comparator<TopEarner> {
    final RecentPaymentAdapter adapter;

    TransactionTimeComparator(RecentPaymentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(TopEarner itemA, TopEarner itemB) {
        // Times 200 and 100 give -1, putting 200 first; equal times give 0, and because
        // Collections.sort is stable such items keep their current order.
        return itemA.getTransactionTime() > itemB.getTransactionTime() ? -1 : itemA.getTransactionTime() < itemB.getTransactionTime() ? 1 : 0;
    }
}
