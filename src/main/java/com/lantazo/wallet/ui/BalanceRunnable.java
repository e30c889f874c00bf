package com.lantazo.wallet.ui;

class BalanceRunnable implements Runnable {
    final CashWalletFragment owner;

    BalanceRunnable(CashWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // goldCoinWallet is read when this runs, not when it was created, so the latest value is
        // shown.
        owner.updateGoldCoinViews(owner.goldCoinWallet);
    }
}
