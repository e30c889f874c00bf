/*
 * Loads the gateway's redirect page in a WebView and watches each address it moves to, and
 * WebViewActivityClient passes any address that starts with the session's success, fail or cancel
 * URL to checkResult. checkResult, onBackPressed and the session-end receiver each set finished,
 * so this screen gives the merchant's TransactionReporter listener at most one outcome. A cancel
 * page is reported directly, while other result pages are first validated with the session key.
 * Every ending through checkResult goes through close, which sets RESULT_OK and finishes.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.TransactionValidationApi;
import com.torriren.sslcommerzlibrary.api.listener.ValidationListener;
import com.torriren.sslcommerzlibrary.model.c.TransactionInfo;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.view.callback.TransactionReporter;

/**
 * The gateway's page where a payment continues (card verification). When the gateway comes to one
 * of the session's result pages, the transaction is validated and its outcome reported; leaving
 * with back reports it as cancelled.
 */
public class WebViewActivity extends BaseActivity {
    ProgressBar progressBar;
    WebView webView;
    String sessionKey;
    SessionResponse session;
    /**
     * Set by the first ending, whichever comes first; after that, result pages and back presses
     * report nothing.
     */
    private boolean finished;
    private final BroadcastReceiver sessionEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marked finished so that nothing is reported for a session that ended elsewhere.
            finished = true;
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sslc_activity_web_view);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        sessionKey = getIntent().getStringExtra("session_key");
        session = SessionResponse.fromJSON(getIntent().getStringExtra("sdkMainResponse"));
        String merchantName = getIntent().getStringExtra("merchantName");
        if (merchantName != null && !merchantName.isEmpty()) {
            setTitle(merchantName);
        }
    }

    @Override
    public void viewRelatedTask() {
        progressBar.setMax(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The clients are set before loadUrl, so the first page load already goes through them.
        webView.setWebViewClient(new WebViewActivityClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionEndReceiver, new IntentFilter(Constants.SESSION_END_EVENT));
        String redirectUrl = getIntent().getStringExtra("redirectUrl");
        // The gateway may answer with a result page straight away (no verification step).
        if (isResultUrl(redirectUrl)) {
            checkResult(redirectUrl);
        } else {
            webView.loadUrl(redirectUrl);
        }
    }

    boolean isResultUrl(String url) {
        // session is required because the result URLs come from it; without it no address counts
        // as a result page.
        return url != null && session != null
                && (startsWith(url, session.getSuccessUrl()) || startsWith(url, session.getFailUrl())
                || startsWith(url, session.getCancelUrl()));
    }

    private static boolean startsWith(String url, String prefix) {
        // An empty prefix is rejected because every string starts with "", which would make every
        // page a result page. With a success URL of ".../ok", the address ".../ok?tran=1" matches.
        return prefix != null && !prefix.isEmpty() && url.startsWith(prefix);
    }

    /** Ends the payment from the result page the gateway came to. */
    void checkResult(final String url) {
        // The client's shouldOverrideUrlLoading and onPageStarted can both pass the same address,
        // and this guard lets only the first call act.
        if (finished) {
            return;
        }
        finished = true;
        // The cancel check comes first, so a cancelled payment is reported without a validation
        // request.
        if (startsWith(url, session.getCancelUrl())) {
            report(getString(R.string.sslc_user_cancelled));
            return;
        }
        new TransactionValidationApi(this).validate(sessionKey, new ValidationListener() {
            @Override
            public void validationSuccess(TransactionInfo transactionInfo) {
                // A status of "VALID", in any case, counts as success whichever result page was
                // reached.
                if ("VALID".equalsIgnoreCase(transactionInfo.getStatus())) {
                    if (TransactionReporter.listener != null) {
                        TransactionReporter.listener.transactionSuccess(transactionInfo);
                    }
                    close();
                } else if (startsWith(url, session.getSuccessUrl())) {
                    if (TransactionReporter.listener != null) {
                        TransactionReporter.listener.merchantValidationError(getString(R.string.sslc_not_validated));
                    }
                    close();
                } else {
                    // Reached from the fail page when the status is not VALID.
                    report(getString(R.string.sslc_payment_failed));
                }
            }

            @Override
            public void validationFail(String message) {
                report(message);
            }
        });
    }

    private void report(String message) {
        if (TransactionReporter.listener != null) {
            TransactionReporter.listener.transactionFail(message);
        }
        close();
    }

    private void close() {
        // RESULT_OK is set for failures too; the outcome travels through the listener, not through
        // the activity result.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back after an ending adds no second report; before an ending, back counts as the user
        // cancelling.
        if (!finished) {
            finished = true;
            if (TransactionReporter.listener != null) {
                TransactionReporter.listener.transactionFail(getString(R.string.sslc_user_cancelled));
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionEndReceiver);
        webView.destroy();
        super.onDestroy();
    }
}
