/*
 * In-app billing helper built around one bound billing service. startSetup binds the service and
 * sets setupDone only when in-app items are supported, and every operation checks that the helper
 * is not disposed and is set up. flagStartAsync and flagEndAsync, under asyncLock, allow one
 * operation at a time: a purchase stays in progress from launchPurchaseFlow until
 * handleActivityResult, while inventory queries and consumes run on their own threads and post
 * results through mainHandler. disposeWhenFinished defers disposal until the running operation
 * ends.
 */
package com.lantazo.wallet.coins;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.lantazo.log.DebugLog;

import org.json.JSONException;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * In-app billing helper for coin bundles (WalletPurchaseActivity). It binds the store's billing
 * service (API 3), launches the purchase screen, checks the purchase that comes back in
 * onActivityResult against the app's public key, lists owned purchases and consumes them.
 * Only one asynchronous operation runs at a time; listeners are called on the main thread.
 */
public class IabHelper {
    static final String TAG = "IabHelper";
    /**
     * Passed to every billing service call; setup fails unless the service supports this version
     * for in-app items.
     */
    static final int API_VERSION = 3;
    /**
     * The only item type this helper buys, lists or consumes; consume rejects a purchase of any
     * other type.
     */
    static final String ITEM_TYPE_INAPP = "inapp";

    // Billing service response codes
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    /**
     * Codes 0 to 8 match the entries of SERVICE_CODES, which getResponseDesc searches by their
     * "code:" prefix.
     */
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
    public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    // The helper's own result codes
    public static final int IABHELPER_ERROR_BASE = -1000;
    /**
     * All helper codes lie below IABHELPER_ERROR_BASE, which getResponseDesc uses to label unknown
     * codes: -1011, for example, becomes "-1011:Unknown IAB Helper Error".
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int IABHELPER_MISSING_TOKEN = -1007;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;
    public static final int IABHELPER_INVALID_CONSUMPTION = -1010;

    // Keys of the billing service's bundles and intents
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    static final String RESPONSE_INAPP_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    /**
     * getPurchases returns owned items in pages; queryPurchases keeps asking while this key holds
     * a non-empty token.
     */
    static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /**
     * Each entry is "code:text" after splitting on "/"; for example getResponseDesc(7) finds
     * "7:Item Already Owned" and returns "Item Already Owned".
     */
    private static final String[] SERVICE_CODES = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
            + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
    /**
     * HELPER_CODES also starts with "0:OK", but SERVICE_CODES is searched first, so code 0 always
     * resolves there.
     */
    private static final String[] HELPER_CODES = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
            + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
            + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/-1009:Subscriptions not available/"
            + "-1010:Invalid consumption attempt").split("/");

    /**
     * The application context when the given context has one, otherwise the context itself;
     * dispose sets it to null.
     */
    private Context context;
    private final String signatureBase64;
    /**
     * Gates logDebug only; logError always writes.
     */
    private boolean debugLogging = false;
    /**
     * Set only after isBillingSupported returned OK; dispose clears it, and checkSetupDone throws
     * while it is false.
     */
    private boolean setupDone = false;
    /**
     * Once true, checkNotDisposed throws, a late service connection is ignored and async workers
     * skip their listener.
     */
    private boolean disposed = false;
    /**
     * Set by disposeWhenFinished while an operation runs; flagEndAsync then disposes, and
     * flagStartAsync refuses new operations until that happens.
     */
    private boolean disposeAfterAsync = false;
    /**
     * Read and written only under asyncLock, together with asyncOperation, whose name appears in
     * the error messages.
     */
    private boolean asyncInProgress = false;
    private String asyncOperation = "";
    private final Object asyncLock = new Object();
    /**
     * Null until the service connects, and again after a disconnect or dispose.
     */
    private IInAppBillingService service;
    private ServiceConnection serviceConnection;
    /**
     * -1 until launchPurchaseFlow stores the caller's code; handleActivityResult ignores results
     * with any other code.
     */
    private int requestCode = -1;
    /**
     * Kept from launchPurchaseFlow until handleActivityResult delivers the purchase result to it.
     */
    private OnPurchaseFinishedListener purchaseListener;
    /**
     * Bound to the main looper so worker-thread results reach listeners on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnInventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** Thrown when an asynchronous operation is started while another one is still running. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * @param base64PublicKey the app's public key from the store, used to check the signature of
     *                        every purchase the billing service reports
     */
    public IabHelper(Context ctx, String base64PublicKey) {
        // Keeping the application context lets the helper outlive the activity that created it.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        checkNotDisposed();
        debugLogging = enable;
    }

    /**
     * Binds the billing service and checks that it supports in-app items. The listener gets the
     * result: success, or the reason billing cannot be used (no service on the device, ...).
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        // Only a successful setup sets setupDone, so a failed setup does not trigger this throw.
        if (setupDone) throw new IllegalStateException("IAB helper is already set up.");

        logDebug("Starting in-app billing setup.");
        // The platform calls these methods on the main thread after bindService succeeds.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                // Only the binder is dropped here; setupDone keeps its value.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // A connection that arrives after dispose gets no setup check and no listener
                // call.
                if (disposed) return;
                logDebug("Billing service connected.");
                service = IInAppBillingService.Stub.asInterface(binder);
                try {
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        // The service's own code is passed on unchanged, for example 3 when
                        // billing is unavailable.
                        if (listener != null) listener.onIabSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                        return;
                    }
                    // Set before the success callback, so the listener may start an operation
                    // straight away.
                    setupDone = true;
                } catch (RemoteException e) {
                    if (listener != null) listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing."));
                    DebugLog.printStackTrace(TAG, e);
                    return;
                }
                if (listener != null) listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        };

        // setPackage makes the intent explicit, which bindService requires on newer Android
        // versions.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        boolean bound = false;
        try {
            // false means no service matched the intent; a SecurityException is treated the same
            // way.
            bound = context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            DebugLog.printStackTrace(TAG, e);
        }
        if (!bound) {
            serviceConnection = null;
            // Here the listener is called before startSetup returns; on the bound path the result
            // arrives later through onServiceConnected.
            if (listener != null) listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        }
    }

    /** Unbinds the service now, or when the running asynchronous operation ends. */
    public void disposeWhenFinished() {
        // The lock makes this check atomic with flagEndAsync, so the deferred flag cannot be
        // missed by an operation that is just ending.
        synchronized (asyncLock) {
            if (asyncInProgress) {
                logDebug("Will dispose after async operation finishes.");
                disposeAfterAsync = true;
            } else {
                dispose();
            }
        }
    }

    private void dispose() {
        synchronized (asyncLock) {
            // Dispose never runs during an operation; disposeWhenFinished defers it, and
            // flagEndAsync calls it only after clearing asyncInProgress.
            if (asyncInProgress) throw new IllegalStateException("Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
        }
        logDebug("Disposing.");
        setupDone = false;
        if (serviceConnection != null && context != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection it does not know;
                // this is logged and disposal goes on.
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                DebugLog.printStackTrace(TAG, e);
            }
        }
        disposed = true;
        context = null;
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * Opens the store's purchase screen for one item. The result arrives in the activity's
     * onActivityResult, which must hand it to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        // The operation stays in progress until handleActivityResult. Every failure path below
        // calls flagEndAsync before its listener, so the listener can start another operation.
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            logDebug("Constructing buy intent for " + sku);
            // extraData is passed to the service with the buy request.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // A bundle without a response code counts as OK; see getResponseCodeFromBundle.
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logError("Unable to buy item, Error response: " + getResponseDesc(response));
                flagEndAsync();
                result = new IabResult(response, "Unable to buy item");
                if (listener != null) listener.onIabPurchaseFinished(result, null);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
            // Both are stored before the purchase screen starts, because handleActivityResult
            // reads them when the result comes back.
            this.requestCode = requestCode;
            purchaseListener = listener;
            // The result goes to act's onActivityResult with this requestCode; the empty fill-in
            // intent and zero flags leave the pending intent unchanged.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            DebugLog.printStackTrace(TAG, e);
            flagEndAsync();
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        } catch (RemoteException e) {
            DebugLog.printStackTrace(TAG, e);
            flagEndAsync();
            result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        }
    }

    /**
     * Handles the purchase screen's result. Returns false when the request code is not the one of
     * the purchase flow, so the activity handles the result itself. A purchase is reported as
     * successful only when its signature verifies against the app's public key.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A foreign request code returns false before any state check, so an activity can pass all
        // of its results here.
        if (requestCode != this.requestCode) return false;

        checkNotDisposed();
        checkSetupDone("handleActivityResult");
        // Ends the purchase operation whatever the outcome, including the early returns below.
        flagEndAsync();

        OnPurchaseFinishedListener listener = purchaseListener;
        IabResult result;
        if (data == null) {
            logError("Null data in IAB activity result.");
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
            return true;
        }

        int responseCode = getResponseCodeFromIntent(data);
        String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        String dataSignature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);

        // Four cases: both codes OK means verify the purchase; RESULT_OK with a service error
        // passes that error on; RESULT_CANCELED gives -1005 (for example when the user backs out);
        // any other result code gives -1006.
        if (resultCode == Activity.RESULT_OK && responseCode == BILLING_RESPONSE_RESULT_OK) {
            logDebug("Successful resultcode from purchase activity.");
            if (purchaseData == null || dataSignature == null) {
                logError("BUG: either purchaseData or dataSignature is null.");
                result = new IabResult(IABHELPER_UNKNOWN_ERROR, "IAB returned null purchaseData or dataSignature");
                if (listener != null) listener.onIabPurchaseFinished(result, null);
                return true;
            }

            Purchase purchase;
            try {
                // A Purchase is built from the JSON first; malformed data throws JSONException and
                // is reported as a bad response.
                purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, dataSignature);
                if (!verifyPurchase(signatureBase64, purchaseData, dataSignature)) {
                    logError("Purchase signature verification FAILED for sku " + purchase.getSku());
                    result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku());
                    // The failed purchase is still handed over, with -1003, so the caller can see
                    // which sku it was.
                    if (listener != null) listener.onIabPurchaseFinished(result, purchase);
                    return true;
                }
                logDebug("Purchase signature successfully verified.");
            } catch (JSONException e) {
                DebugLog.printStackTrace(TAG, e);
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
                if (listener != null) listener.onIabPurchaseFinished(result, null);
                return true;
            }

            // The only path that reports OK together with a purchase.
            if (listener != null) listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            logDebug("Result code was OK but in-app billing response was not OK: " + getResponseDesc(responseCode));
            result = new IabResult(responseCode, "Problem purchashing item.");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            logDebug("Purchase canceled - Response: " + getResponseDesc(responseCode));
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        } else {
            logError("Purchase failed. Result code: " + resultCode + ". Response: " + getResponseDesc(responseCode));
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
            if (listener != null) listener.onIabPurchaseFinished(result, null);
        }
        return true;
    }

    /** Lists the owned in-app items on a worker thread; the listener gets them on the main thread. */
    public void queryInventoryAsync(final OnInventoryListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        // Each call starts a new thread; flagStartAsync has already made sure no other operation
        // runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
                Inventory inventory = null;
                try {
                    inventory = queryInventory();
                } catch (WalletException ex) {
                    // queryInventory reports every failure as a WalletException that carries its
                    // IabResult.
                    result = ex.getResult();
                }
                // Ending the operation before posting lets the listener start the next one, such
                // as a consume. If a dispose was deferred it runs here, and disposed then stops
                // the listener call.
                flagEndAsync();
                final IabResult finalResult = result;
                final Inventory finalInventory = inventory;
                // A helper disposed while the query ran drops the result without calling the
                // listener.
                if (!disposed && listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQueryInventoryFinished(finalResult, finalInventory);
                        }
                    });
                }
            }
        }).start();
    }

    /** Consumes an owned item on a worker thread, so it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                IabResult result;
                try {
                    // Blocks this worker thread on the service call; failures arrive as
                    // WalletException.
                    consume(purchase);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
                } catch (WalletException ex) {
                    result = ex.getResult();
                }
                flagEndAsync();
                final IabResult finalResult = result;
                if (!disposed && listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConsumeFinished(purchase, finalResult);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Blocking; queryInventoryAsync runs it on its worker thread. Service error codes and
     * exceptions are turned into WalletException.
     */
    Inventory queryInventory() throws WalletException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        try {
            Inventory inventory = new Inventory();
            int r = queryPurchases(inventory);
            // A non-OK code, including -1003 from a failed signature, throws, so the partly filled
            // inventory is discarded and the async listener gets a null inventory.
            if (r != BILLING_RESPONSE_RESULT_OK) {
                throw new WalletException(r, "Error refreshing inventory (querying owned items).");
            }
            return inventory;
        } catch (RemoteException e) {
            throw new WalletException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new WalletException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
    }

    /**
     * Adds every owned purchase whose signature verifies. A purchase that fails the check is left
     * out and the result is IABHELPER_VERIFICATION_FAILED.
     */
    private int queryPurchases(Inventory inventory) throws JSONException, RemoteException {
        boolean verificationFailed = false;
        String continueToken = null;
        // The first call passes a null token; each later page uses the token from the previous
        // reply.
        do {
            Bundle ownedItems = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
            int response = getResponseCodeFromBundle(ownedItems);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("getPurchases() failed: " + getResponseDesc(response));
                return response;
            }
            // All three lists must be present. Otherwise the result is -1002, and purchases added
            // from earlier pages stay in the inventory.
            if (!ownedItems.containsKey(RESPONSE_INAPP_ITEM_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_PURCHASE_DATA_LIST)
                    || !ownedItems.containsKey(RESPONSE_INAPP_SIGNATURE_LIST)) {
                logError("Bundle returned from getPurchases() doesn't contain required fields.");
                return IABHELPER_BAD_RESPONSE;
            }
            ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
            ArrayList<String> signatureList = ownedItems.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
            // The data and signature lists are read in parallel by index; the item list is only
            // checked for presence.
            for (int i = 0; i < purchaseDataList.size(); ++i) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                // Each purchase is checked on its own. With three owned items of which one fails,
                // two are added and the method returns -1003.
                if (verifyPurchase(signatureBase64, purchaseData, signature)) {
                    Purchase purchase = new Purchase(ITEM_TYPE_INAPP, purchaseData, signature);
                    // A purchase with an empty token is still added; consume later rejects it with
                    // IABHELPER_MISSING_TOKEN.
                    if (TextUtils.isEmpty(purchase.getToken())) {
                        logError("BUG: empty/null token!");
                    }
                    inventory.addPurchase(purchase);
                } else {
                    logError("Purchase signature verification FAILED. Not adding item.");
                    verificationFailed = true;
                }
            }
            // A missing or empty token ends the loop after this page.
            continueToken = ownedItems.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(continueToken));

        return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
    }

    void consume(Purchase purchase) throws WalletException {
        checkNotDisposed();
        checkSetupDone("consume");
        // Only in-app purchases are consumed; any other type fails with -1010 before the service
        // is called.
        if (!ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
            throw new WalletException(IABHELPER_INVALID_CONSUMPTION, "Items of type '" + purchase.getItemType() + "' can't be consumed.");
        }
        try {
            String token = purchase.getToken();
            String sku = purchase.getSku();
            if (token == null || token.equals("")) {
                logError("Can't consume " + sku + ". No token.");
                throw new WalletException(IABHELPER_MISSING_TOKEN, "PurchaseInfo is missing token for sku: " + sku + " " + purchase);
            }
            logDebug("Consuming sku: " + sku + ", token: " + token);
            // consumePurchase returns its response code directly rather than in a bundle.
            int response = service.consumePurchase(API_VERSION, context.getPackageName(), token);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("Error consuming consuming sku " + sku + ". " + getResponseDesc(response));
                throw new WalletException(response, "Error consuming sku " + sku);
            }
            logDebug("Successfully consumed sku: " + sku);
        } catch (RemoteException e) {
            throw new WalletException(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
        }
    }

    /** Checks the store's signature of the purchase JSON with the app's public key (SHA1withRSA). */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        // Any empty input fails at once, without any key or signature work.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            DebugLog.errorLog(TAG, "Purchase verification failed: missing data.");
            return false;
        }
        try {
            // The key is expected as a base64 X.509 SubjectPublicKeyInfo for RSA.
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(publicKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            sig.update(signedData.getBytes());
            return sig.verify(signatureBytes);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            DebugLog.errorLog(TAG, "Purchase verification failed: " + e);
            return false;
        }
    }

    /**
     * Returns the text after "code:" from the first matching table entry. Codes found in neither
     * table give, for example, "42:Unknown".
     */
    public static String getResponseDesc(int code) {
        for (String entry : SERVICE_CODES) {
            if (entry.startsWith(code + ":")) return entry.substring(entry.indexOf(':') + 1);
        }
        for (String entry : HELPER_CODES) {
            if (entry.startsWith(code + ":")) return entry.substring(entry.indexOf(':') + 1);
        }
        return code + ":Unknown" + (code <= IABHELPER_ERROR_BASE ? " IAB Helper Error" : "");
    }

    int getResponseCodeFromBundle(Bundle b) {
        // A null bundle is handled like a bundle without a code.
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        // A missing code is treated as OK.
        if (o == null) {
            logDebug("Bundle with null response code, assuming OK (known issue)");
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            // A Long code is narrowed to int.
            return (int) ((Long) o).longValue();
        }
        logError("Unexpected type for bundle response code: " + o.getClass().getName());
        // Any other type throws an unchecked exception, which the RemoteException and
        // JSONException handlers of the callers do not catch.
        throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
    }

    int getResponseCodeFromIntent(Intent i) {
        // Applies the same rules as getResponseCodeFromBundle to the intent's extras.
        Object o = i.getExtras() == null ? null : i.getExtras().get(RESPONSE_CODE);
        if (o == null) {
            logError("Intent with no response code, assuming OK (known issue)");
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        logError("Unexpected type for intent response code: " + o.getClass().getName());
        throw new RuntimeException("Unexpected type for intent response code: " + o.getClass().getName());
    }

    private void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            logError("Illegal state for operation (" + operation + "): IAB helper is not set up.");
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Throws IllegalStateException while a disposal is pending, and the checked
     * IabAsyncInProgressException while another operation runs.
     */
    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        synchronized (asyncLock) {
            if (disposeAfterAsync) {
                throw new IllegalStateException("Can't start async operation (" + operation + ") because the helper is being disposed.");
            }
            if (asyncInProgress) {
                throw new IabAsyncInProgressException("Can't start async operation (" + operation
                        + ") because another async operation (" + asyncOperation + ") is in progress.");
            }
            asyncOperation = operation;
            asyncInProgress = true;
            logDebug("Starting async operation: " + operation);
        }
    }

    /**
     * Runs a deferred dispose inside the lock. Java monitors are reentrant, so dispose's own
     * synchronized block does not deadlock, and asyncInProgress is already false, so dispose does
     * not throw.
     */
    private void flagEndAsync() {
        synchronized (asyncLock) {
            logDebug("Ending async operation: " + asyncOperation);
            asyncOperation = "";
            asyncInProgress = false;
            if (disposeAfterAsync) {
                disposeAfterAsync = false;
                dispose();
            }
        }
    }

    private void logDebug(String msg) {
        if (debugLogging) DebugLog.debugLog(TAG, msg);
    }

    /**
     * Unlike logDebug, this always logs, whatever debugLogging is set to.
     */
    private void logError(String msg) {
        DebugLog.errorLog(TAG, "In-app billing error: " + msg);
    }
}
