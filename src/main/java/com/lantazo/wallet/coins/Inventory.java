package com.lantazo.wallet.coins;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU, as returned by an inventory query.
 */
public class Inventory {
    Map<String, Purchase> purchaseMap = new HashMap<>();

    Inventory() {
    }

    /** Returns the owned purchase of this SKU, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    void addPurchase(Purchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
