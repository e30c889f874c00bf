/*
 * Keeps a list of SSL payment responses, each with details taken from the request that produced
 * it, and stores the whole list through ObjectStorage under the key "savedSSLPurchaseResponses".
 * The shared instance loads the list once, on first use. After that, addResponse appends one entry
 * and rewrites the full list. Restored entries are blanked in memory, so the next save writes them
 * back with an empty response and a zero time.
 */
package com.lantazo.wallet.coins;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.ObjectStorage;
import com.lantazo.wallet.WalletOtpState;
import com.lantazo.wallet.ssl.model.SslPaymentRequest;
import com.lantazo.wallet.types.TransactionType;

import java.io.Serializable;
import java.util.ArrayList;

public class SslPurchaseHelper {

    /**
     * Never null once the constructor finishes, because a failed or empty read falls back to a new
     * list.
     */
    private ArrayList<SavedResponse> savedResponses;
    /**
     * Created on the first call to getSslPurchaseHelper and reused afterwards.
     */
    private static SslPurchaseHelper instance;
    private String logTag = "SSLPurchaseHelper";

    public SslPurchaseHelper() {
        try {
            // Any exception from the read, or from the cast to ArrayList, is caught and logged,
            // which leaves savedResponses null for the fallback below.
            savedResponses = (ArrayList<SavedResponse>) ObjectStorage.readObject(App.getContext(), "savedSSLPurchaseResponses");
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        if (savedResponses == null) {
            savedResponses = new ArrayList<>();
        }
        // restored entries keep their metadata but drop the stored response and time
        for (SavedResponse res : savedResponses) {
            res.sslResponse = "";
            res.timestamp = 0;
        }
    }

    public static SslPurchaseHelper getSslPurchaseHelper() {
        if (instance == null) {
            instance = new SslPurchaseHelper();
        }
        return instance;
    }

    /**
     * sslRequest must not be null, since its getters are called. The entry is added before saving
     * so the written list includes it. If the save fails, the entry exists only in memory until a
     * later save succeeds. The note field keeps its default "".
     */
    public synchronized void addResponse(String sslResponse, SslPaymentRequest sslRequest) {
        SavedResponse res = new SavedResponse();
        res.sslResponse = sslResponse;
        res.timestamp = System.currentTimeMillis();
        res.validationId = sslRequest.getValidationID();
        res.paymentApiType = sslRequest.getPaymentAPIType();
        res.paymentInterface = sslRequest.getPaymentInterface();
        res.donationPageId = sslRequest.getDonationPageID();
        savedResponses.add(res);
        saveResponses();
    }

    /**
     * Writes the whole list, not just the newest entry, so each call rewrites every stored
     * response. Failures are logged and not passed on.
     */
    private void saveResponses() {
        try {
            ObjectStorage.saveObject(App.getContext(), savedResponses, "savedSSLPurchaseResponses");
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * The enclosing class reads and writes these private fields directly. Everything reachable
     * from them is serialized along with the list.
     */
    private static class SavedResponse implements Serializable {
        private long timestamp = 0;
        private String sslResponse = "";
        private String validationId = "";
        private String note = "";
        private WalletOtpState.PaymentType paymentApiType;
        private TransactionType paymentInterface;
        private long donationPageId;
    }
}
