/*
 * Shows a web page whose address comes in the "url" intent extra, with a progress bar and a close
 * button. While the screen exists it listens for the session end broadcast, and it stops listening
 * in onDestroy.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.Constants;

/**
 * The payment service's FAQ page (address in the "url" extra). Closes when the payment session
 * ends.
 */
public class FAQActivity extends BaseActivity {
    ProgressBar progressBar;
    WebView webView;
    private FaqFinishReceiver finishReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sslc_activity_faq);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
    }

    @Override
    public void viewRelatedTask() {
        // Close goes through onBackPressed, so it behaves exactly like the back key.
        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // WebView reports page progress from 0 to 100, which matches this maximum.
        progressBar.setMax(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new FaqWebViewClient(this));
        webView.setWebChromeClient(new FaqProgressClient(this));
        finishReceiver = new FaqFinishReceiver(this);
        // Registered here, not in onCreate, so finishReceiver stays null until this method runs,
        // and onDestroy checks for that.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(Constants.SESSION_END_EVENT));
        String url = getIntent().getStringExtra("url");
        // With no address nothing is loaded and the progress bar is hidden, which leaves an empty
        // page.
        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }
}
