/*
 * Restarts a referrer search: it clears the set of seen user ids, sends the query, then records it
 * as the current query.
 */
package com.lantazo.wallet.ui;

class ReloadTask implements Runnable {
    private final ReferrerSearchFragment owner;
    private final String query;

    ReloadTask(ReferrerSearchFragment owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        owner.seenUserIds.clear();
        owner.sendReferrerSearch(this.query);
        owner.searchQuery = this.query;
    }
}
