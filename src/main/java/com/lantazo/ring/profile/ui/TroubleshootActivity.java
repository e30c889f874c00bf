/*
 * Shows a troubleshooting web page chosen by device maker. onCreate sets up the toolbar and finds
 * the WebView, then loads UrlConstants.troubleshootUrl with the lower-cased Build.MANUFACTURER
 * appended. A cancelable progress dialog is kept in loadingDialog while the page loads. A
 * TroubleshootWebViewClient given this activity is attached after loadUrl is called.
 */
package com.lantazo.ring.profile.ui;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.lantazo.live.R;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.UrlConstants;

public class TroubleshootActivity extends BaseToolbarActivity implements View.OnClickListener {
    ProgressDialog loadingDialog;
    WebView webView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_troubleshoot);
        toolbar = setupCustomActionBar(this, getString(R.string.troubleshoot_screen), true);
        initWebView();
        loadPage(buildDeviceUrl());

    }

    private void initWebView() {
        webView = findViewById(R.id.highLights_view);
    }

    private void loadPage(String url) {
        // The dialog is indeterminate (false) and cancelable (true), with an empty title. The
        // layout's WebView must exist before this runs, since its settings are changed below.
        loadingDialog = ProgressDialog.show(this, "", "Loading...", false, true);
        loadingDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page text is shown one size smaller, and zooming is turned off along with the
        // built-in zoom controls.
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new TroubleshootWebViewClient(this));
    }

    private String buildDeviceUrl() {
        String deviceName = Build.MANUFACTURER;
        // The maker name is lower-cased with the default locale before being appended, so "ABC"
        // becomes "abc" after the base URL.
        return UrlConstants.troubleshootUrl + deviceName.toLowerCase();
    }


    @Override
    public void onClick(View view) {

    }

}
