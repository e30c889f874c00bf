/*
 * Shared by the API classes. It runs one gateway call, parses the JSON text with Gson into the
 * requested type, and reports either the object or a message through Reply.
 */
package com.torriren.sslcommerzlibrary.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.concurrent.Callable;

/**
 * Sends one request to the payment gateway and hands the parsed reply, or the failure, to the main
 * thread.
 */
final class GatewayCall {
    static final String NO_REPLY = "The payment service did not answer. Please try again.";

    interface Reply<T> {
        void success(T response);

        void fail(String message);
    }

    private GatewayCall() {
    }

    /**
     * The Callable runs at once on the calling thread. The outcome is always delivered later
     * through a main-thread Handler, even when send is called from the main thread.
     */
    static <T> void send(Callable<String> request, final Class<T> type, final Reply<T> reply) {
        T response = null;
        String error = null;
        try {
            response = new Gson().fromJson(request.call(), type);
            // Gson returns null for a null or empty reply, and that case is reported as NO_REPLY.
            if (response == null) {
                error = NO_REPLY;
            }
        } catch (JsonParseException e) {
            error = NO_REPLY;
        } catch (Exception e) {
            // Any other exception passes on its own message, or NO_REPLY when it has none.
            error = e.getMessage() == null ? NO_REPLY : e.getMessage();
        }
        final T result = response;
        final String failure = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    reply.fail(failure);
                } else {
                    reply.success(result);
                }
            }
        });
    }
}
