package com.lantazo.wallet.ui;

class RefreshRunnable implements Runnable {
    final CashWalletFragment owner;

    RefreshRunnable(CashWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Wraps requestWalletInfo() so it can run as a Runnable.
        owner.requestWalletInfo();
    }
}
