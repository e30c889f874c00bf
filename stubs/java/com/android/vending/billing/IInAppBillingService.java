// Stand-in for the store's in-app billing service (the IInAppBillingService interface, API 3, that the
// store app serves to bound clients). No registry serves it and no store runs here, so every binding is
// answered by the plain stand-in below: billing is supported, nothing is owned, and no purchase completes
// (getBuyIntent answers USER_CANCELED). Only a test's own call (StandIn.setPaid / addOwnedPurchase) makes
// it hand out a purchase screen or report an owned item; the app still checks every purchase it gets.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONObject;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** A local service object is used as it is; any other binding gets the plain stand-in. */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj != null) {
                IInterface local = obj.queryLocalInterface(DESCRIPTOR);
                if (local instanceof IInAppBillingService) return (IInAppBillingService) local;
            }
            return StandIn.get();
        }
    }

    /** The plain stand-in: unpaid unless a test sets it otherwise. */
    final class StandIn extends Stub {
        private static StandIn instance;
        private PendingIntent buyIntent;
        private final ArrayList<String> ownedData = new ArrayList<>();
        private final ArrayList<String> ownedSignatures = new ArrayList<>();

        static synchronized StandIn get() {
            if (instance == null) instance = new StandIn();
            return instance;
        }

        /** Test only: the purchase screen that getBuyIntent hands out (null: no purchase completes). */
        public static synchronized void setPaid(PendingIntent purchaseScreen) {
            get().buyIntent = purchaseScreen;
        }

        /** Test only: an item the user owns, as the store's signed purchase JSON. */
        public static synchronized void addOwnedPurchase(String purchaseData, String signature) {
            get().ownedData.add(purchaseData);
            get().ownedSignatures.add(signature);
        }

        /** Test only: back to unpaid, nothing owned. */
        public static synchronized void reset() {
            instance = null;
        }

        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return apiVersion >= 3 ? 0 : 3;
        }

        @Override
        public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle b = new Bundle();
            if (buyIntent == null) {
                b.putInt("RESPONSE_CODE", 1);
            } else {
                b.putInt("RESPONSE_CODE", 0);
                b.putParcelable("BUY_INTENT", buyIntent);
            }
            return b;
        }

        @Override
        public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle b = new Bundle();
            b.putInt("RESPONSE_CODE", 0);
            ArrayList<String> skus = new ArrayList<>();
            for (String data : ownedData) skus.add(field(data, "productId"));
            b.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(ownedData));
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(ownedSignatures));
            return b;
        }

        @Override
        public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            for (int i = 0; i < ownedData.size(); i++) {
                if (field(ownedData.get(i), "purchaseToken").equals(purchaseToken)) {
                    ownedData.remove(i);
                    ownedSignatures.remove(i);
                    return 0;
                }
            }
            return 8;
        }

        private static String field(String json, String name) {
            try {
                return new JSONObject(json).optString(name);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
