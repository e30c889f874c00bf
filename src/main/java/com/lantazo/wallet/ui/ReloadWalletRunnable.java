package com.lantazo.wallet.ui;

class ReloadWalletRunnable implements Runnable {

    final CashWalletFragment owner;

    ReloadWalletRunnable(CashWalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Attaches giftFragment, then makes that same fragment the active child.
        owner.attachGiftFragment(owner.giftFragment);
        owner.updateActiveChildFragment(owner.giftFragment);
    }
}
