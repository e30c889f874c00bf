/*
 * Collects the payment request and the customer details through chained calls, then buildApiCall
 * opens a session through SessionApi. On a SUCCESS status it stores the keys from getRegKey and
 * getEncKey and starts MainUIActivity with the reply as JSON and the request. Any other status, or
 * a failed request, goes to the listener's transactionFail. The listener is also put in
 * TransactionReporter so that later screens can report to it.
 */
package com.torriren.sslcommerzlibrary.view.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torriren.sslcommerzlibrary.a.a.TransactionResultListener;
import com.torriren.sslcommerzlibrary.api.SessionApi;
import com.torriren.sslcommerzlibrary.api.listener.SessionListener;
import com.torriren.sslcommerzlibrary.model.b.CustomerInfoInitializer;
import com.torriren.sslcommerzlibrary.model.b.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivity;
import com.torriren.sslcommerzlibrary.view.callback.TransactionReporter;

/**
 * Starts a card payment: takes the payment request and the customer's details, opens a payment
 * session and shows the payment screen. The outcome is reported to the given listener.
 */
public class PaymentBuilder {
    private final Context context;
    private SSLCommerzInitialization initialization;
    private CustomerInfoInitializer customerInfo;

    private PaymentBuilder(Context context) {
        this.context = context;
    }

    /** A new payment builder for each payment. */
    public static PaymentBuilder getInstance(Context context) {
        // Builders share no state with each other; each starts with neither part set, and a part
        // that is never added is passed to openSession as null.
        return new PaymentBuilder(context);
    }

    public PaymentBuilder addSSLCommerzInitialization(SSLCommerzInitialization initialization) {
        this.initialization = initialization;
        return this;
    }

    public PaymentBuilder addCustomerInfoInitializer(CustomerInfoInitializer customerInfo) {
        this.customerInfo = customerInfo;
        return this;
    }

    public void buildApiCall(final TransactionResultListener listener) {
        // Set before the request, so the static slot holds this listener for the whole payment; a
        // later buildApiCall replaces it.
        TransactionReporter.listener = listener;
        new SessionApi(context).openSession(initialization, customerInfo, new SessionListener() {
            @Override
            public void sessionSuccess(SessionResponse sessionResponse) {
                // A null status counts as failure; only an exact, case-insensitive match with
                // SUCCESS goes on.
                if (sessionResponse.getStatus() == null
                        || !sessionResponse.getStatus().equalsIgnoreCase(Constants.StatusCode.SUCCESS.name())) {
                    listener.transactionFail(sessionResponse.getFailedreason());
                    return;
                }
                // The keys are stored before the payment screen starts, so they are in place when
                // it runs.
                ShareInfo.getInstance().saveRegKey(context, sessionResponse.getRegKey());
                ShareInfo.getInstance().saveEncKey(context, sessionResponse.getEncKey());
                Intent intent = new Intent(context, MainUIActivity.class);
                intent.putExtra("sdkMainResponse", sessionResponse.toJSON());
                intent.putExtra("sslCommerzInitialerData", initialization);
                if (!(context instanceof Activity)) {
                    // Starting an activity from a context that is not an Activity, such as the
                    // application context, needs FLAG_ACTIVITY_NEW_TASK; an Activity context
                    // starts it in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void sessionFail(String message) {
                listener.transactionFail(message);
            }
        });
    }
}
