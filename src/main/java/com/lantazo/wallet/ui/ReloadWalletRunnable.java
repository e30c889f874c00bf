package com.lantazo.wallet.ui;

class ReloadWalletRunnable implements Runnable {

    final CashWalletFragment owner;

    ReloadWalletRunnable(CashWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Asks the server for fresh wallet info.
        owner.requestWalletInfo();
    }
}
