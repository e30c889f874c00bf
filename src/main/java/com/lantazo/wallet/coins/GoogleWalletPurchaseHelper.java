/*
 * Keeps a list of purchase responses, each holding purchase data, a product id and a time, in a
 * singleton created on first request. Every addition writes the whole list to device storage. The
 * constructor reads the list back and falls back to an empty list when nothing is stored or
 * reading fails. It blanks the product id and timestamp of every loaded entry.
 */
package com.lantazo.wallet.coins;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.ObjectStorage;

import java.io.Serializable;
import java.util.ArrayList;

public class GoogleWalletPurchaseHelper {
    // keeps purchase responses stored on the device
    private String logTag = "GoogleWalletPurchaseHelper";
    /**
     * Created on the first getGoogleWalletPurchaseHelper call, which loads the stored list once.
     */
    private static GoogleWalletPurchaseHelper instance;

    private ArrayList<SavedResponse> responses;

    private GoogleWalletPurchaseHelper() {
        try {
            // Only the outer ArrayList type is checked by the cast; a stored object of another
            // type throws, which is caught and leaves the list null.
            responses = (ArrayList<SavedResponse>) ObjectStorage.readObject(App.getContext(), "savedGoogleWalletResponses");
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        if (responses == null) responses = new ArrayList<>();

        // Loaded entries keep only purchaseData; the reset affects memory and reaches storage on
        // the next save.
        for (SavedResponse savedResponse : responses) {
            savedResponse.productId = "";
            savedResponse.timestamp = 0;
        }
    }

    public static GoogleWalletPurchaseHelper getGoogleWalletPurchaseHelper() {
        if (instance == null) {
            instance = new GoogleWalletPurchaseHelper();
        }
        return instance;
    }

    private static class SavedResponse implements Serializable {
        private String purchaseData = "";
        private long timestamp = 0;
        private String productId = "";

    }

    /**
     * Synchronized so concurrent adds cannot interleave adding to the list with writing it out.
     */
    public synchronized void addResponse(String productId, String purchaseData) {
        SavedResponse response = new SavedResponse();
        response.purchaseData = purchaseData;
        response.productId = productId;
        response.timestamp = System.currentTimeMillis();
        responses.add(response);
        saveResponses();
    }

    private void saveResponses() {
        try {
            // Rewrites the full list under the same key the constructor reads; on failure the
            // entry stays in memory only.
            ObjectStorage.saveObject(App.getContext(), responses, "savedGoogleWalletResponses");
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

}
