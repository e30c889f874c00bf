/*
 * Runs one mobile-banking payment for a SslPaymentRequest. Both entry points store the context,
 * request and one listener, then call startPayment, which either sends a settings request to get
 * missing store credentials or builds the payment initialization and customer info and hands them
 * to PaymentBuilder. A settings reply delivered to onReceivedMessage copies the credentials into
 * the request and starts again. SslTransactionListener reads this task's package-visible fields to
 * validate success or report failure.
 */
package com.lantazo.wallet.ssl.payment;

import android.content.Context;
import android.text.TextUtils;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.PacketListener;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.ssl.callback.PaymentCallbacks;
import com.lantazo.wallet.ssl.model.SslPaymentRequest;
import com.torriren.sslcommerzlibrary.model.b.CustomerInfoInitializer;
import com.torriren.sslcommerzlibrary.model.b.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.view.c.PaymentBuilder;

import org.json.JSONObject;

public class CompletePaymentTask implements PacketListener {
    public static String TAG = "CompletePaymentTask";
    Context context;
    SslPaymentRequest paymentRequest;
    PaymentFailureListener paymentCallback;
    /**
     * Only the listener passed to the entry point used is set; SslTransactionListener calls
     * whichever is non-null.
     */
    PaymentCallbacks.ErrorListener errorListener;

    /**
     * Empty until the settings request is sent; once set, startPayment builds the payment even if
     * the store id is still empty, so settings are fetched at most once per task.
     */
    private String settingsRequestToken = "";

    public void completePaymentUsingMobileBanking(Context context, SslPaymentRequest paymentRequest, PaymentCallbacks.ErrorListener callback) {
        this.context = context;
        this.paymentRequest = paymentRequest;
        this.errorListener = callback;
        startPayment();
    }

    public void completePaymentUsingMobileBanking(Context context, SslPaymentRequest paymentRequest, PaymentFailureListener callback) {
        this.context = context;
        this.paymentRequest = paymentRequest;
        this.paymentCallback = callback;
        startPayment();
    }

    private void startPayment() {
        // Store credentials are fetched from the user's settings first when missing
        if (TextUtils.isEmpty(paymentRequest.getStoreId()) && TextUtils.isEmpty(settingsRequestToken)) {
            // The returned token is later matched against the reply's packageId to pick out the
            // answer to this request.
            settingsRequestToken = PacketRequests.sendFetchMySettingsRequest(SslPaymentRequest.class.getName(), UserHelper.getUserIdentity());
        } else {
            // The test flag selects TESTBOX or LIVE, and the currency is fixed as BDT.
            SSLCommerzInitialization sslCommerzInitialization = new SSLCommerzInitialization(
                            paymentRequest.getStoreId(),
                            paymentRequest.getStorePassword(),
                            paymentRequest.getTotalAmount(), "BDT",
                            paymentRequest.getTransactionId(),
                            paymentRequest.getPaymentAPIType().name(),
                            paymentRequest.isTest() ? "TESTBOX" : "LIVE");
            sslCommerzInitialization.setMulti_card_name("mobilebank");

            // String concatenation turns a null profile value into the text "null".
            CustomerInfoInitializer customerInformation = new CustomerInfoInitializer(UserHelper.getUserFullName(),
                    "" + UserHelper.getUserProfile().getEmail(),
                    "",
                    "",
                    "" + UserHelper.getUserProfile().getCurrentCity(),
                    "" + UserHelper.getUserProfile().getCountry(), "" + UserHelper.getUserProfile().getMobileWithDialingCode());
            // The listener gets this task so it can reach the request and the failure listeners.
            PaymentBuilder.getInstance(context).addSSLCommerzInitialization(sslCommerzInitialization)
                    .addCustomerInfoInitializer(customerInformation)
                    .buildApiCall(new SslTransactionListener(CompletePaymentTask.this));
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes packet) {
        int action = packet.getAction();
        JSONObject jsonObject = packet.getJsonObject();
        // Only action 28 replies with success true and a packageId equal to the stored token are
        // used; other packets are ignored.
        if (action == 28) {
            try {
                if (jsonObject.getBoolean(RequestKeys.success)) {
                    if (settingsRequestToken.equalsIgnoreCase(jsonObject.getString(RequestKeys.packageId))) {
                        if (jsonObject.has("sslStrId") && paymentRequest != null) {
                            paymentRequest.setStoreId(jsonObject.getString("sslStrId"));
                        }
                        if (jsonObject.has("sslStrPss") && paymentRequest != null) {
                            paymentRequest.setStorePassword(jsonObject.getString("sslStrPss"));
                        }

                        // Calls the ErrorListener overload, which leaves paymentCallback
                        // unchanged, so whichever listener the first call set still gets failures.
                        completePaymentUsingMobileBanking(context, paymentRequest, errorListener);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onLocalDataReceived(int packetId, Object userObject) {
    }
}
