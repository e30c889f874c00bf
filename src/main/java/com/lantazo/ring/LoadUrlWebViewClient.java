package com.lantazo.ring;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps navigation inside the web view and closes the loading dialog once a page has loaded or
 * failed.
 */
class LoadUrlWebViewClient extends WebViewClient
{
	final LoadUrlNormalActivity activity;

	LoadUrlWebViewClient(LoadUrlNormalActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		activity.dismissLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.dismissLoading();
	}
}
