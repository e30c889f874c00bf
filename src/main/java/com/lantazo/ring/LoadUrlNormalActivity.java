/*
 * Shows a web page in a WebView. The url, title and optional POST body come from intent extras.
 * JavaScript is enabled and file and content access are disabled, and the page loads by POST when
 * a body exists, otherwise by GET. FileChooserChromeClient stores the page's file callback and
 * opens the system chooser with request code 100. onActivityResult then returns the chosen uris to
 * the page and clears the callback.
 */
package com.lantazo.ring;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

public class LoadUrlNormalActivity extends AppCompatActivity
{
	WebView webView;
	ProgressDialog loadingDialog;
	private ImageView backButton, moreOptionsButton;
	private TextView titleText;
	/**
	 * At most one pending chooser callback is held; it is cleared after each result or failure so
	 * the page can ask again.
	 */
	public ValueCallback<Uri[]> filePathCallback;
	/**
	 * Single-uri callback consulted only below API 21, for request code 1.
	 */
	private ValueCallback<Uri> fileCallback;
	/**
	 * postData stays empty unless the "extPostData" extra exists; startActivity below never sets
	 * it.
	 */
	String postData = "", url = "", title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_load_url_normal);

		url = getIntent().getStringExtra("extUrl");
		title = getIntent().getStringExtra("extActivityTitle");
		if (getIntent().hasExtra("extPostData"))
		{
			postData = getIntent().getStringExtra("extPostData");
			DebugLog.debugLog("LoadUrlActivityNormal", "post data " + postData);
		}
		DebugLog.debugLog("LoadUrlActivityNormal", "activity_title " + title + " | url " + url);
		bindActionBar();
		bindWebView();
		loadPage(url);
	}

	private void bindWebView()
	{
		webView = findViewById(R.id.loadUrl_web_view);
	}

	private void bindActionBar()
	{
		backButton = findViewById(R.id.actionbar_back_selectionIV);
		backButton.setOnClickListener(new LoadUrlClickListener(this));

		titleText = findViewById(R.id.actionbar_title);
		if (!TextUtils.isEmpty(title))
		{
			titleText.setText(title);
		}

		moreOptionsButton = findViewById(R.id.walletMoreOptionIV);
		backButton.setVisibility(View.VISIBLE);
		moreOptionsButton.setVisibility(View.INVISIBLE);
	}

	private void loadPage(String url)
	{
		// Created with cancelable set to true, so Back can dismiss it before the page finishes.
		loadingDialog = ProgressDialog.show(this, "", "Loading...", false, true);
		loadingDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setTextSize(WebSettings.TextSize.SMALLER);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(false);

		webView.setWebViewClient(new LoadUrlWebViewClient(this));
		webView.setWebChromeClient(new FileChooserChromeClient());

		if (!TextUtils.isEmpty(postData))
		{
			// The body is encoded with the platform default charset.
			webView.postUrl(url, postData.getBytes());
		}
		else
		{
			webView.loadUrl(url);
		}
	}

	final void dismissLoading()
	{
		if (loadingDialog != null && loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	@Override
	protected void onDestroy()
	{
		dismissLoading();
		super.onDestroy();
	}

	public static void startActivity(Activity context, String title, String url)
	{
		Intent intent = new Intent(context, LoadUrlNormalActivity.class);
		intent.putExtra("extActivityTitle", title);
		intent.putExtra("extUrl", url);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
	}

	public class FileChooserChromeClient extends WebChromeClient
	{

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result)
		{
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
		{
			// An earlier pending request is completed with null before the new callback is stored.
			if (LoadUrlNormalActivity.this.filePathCallback != null)
			{
				LoadUrlNormalActivity.this.filePathCallback.onReceiveValue(null);
				LoadUrlNormalActivity.this.filePathCallback = null;
			}

			LoadUrlNormalActivity.this.filePathCallback = filePathCallback;

			// Below API 21 the callback is stored and false is returned.
			if (Build.VERSION.SDK_INT >= 21)
			{
				boolean permission = checkPermissionForReadExtertalStorage();
				if (permission)
				{
					Intent intent = fileChooserParams.createIntent();
					try
					{
						startActivityForResult(intent, 100);
						return true;
					}
					catch (ActivityNotFoundException e)
					{
						LoadUrlNormalActivity.this.filePathCallback = null;
						Toast.makeText(App.getContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
						return false;
					}
				}
				else
				{
					// Without permission the callback is dropped and permission is requested with
					// code 1209, so the user must pick a file again after granting.
					LoadUrlNormalActivity.this.filePathCallback = null;
					requestPermissionForReadExtertalStorage();
				}

				return false;

			}
			return false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (Build.VERSION.SDK_INT >= 21)
		{

			if (requestCode == 100)
			{
				if (filePathCallback == null)
				{
					return;
				}
				// parseResult yields null for a cancelled result, and that null tells the page no
				// file was chosen.
				Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
				filePathCallback.onReceiveValue(results);
				filePathCallback = null;
			}
		}
		else
		{
			// Below API 21 the data uri is delivered only for RESULT_OK; any request code other
			// than 1 just shows a toast.
			if (requestCode == 1)
			{
				if (fileCallback == null)
				{
					return;
				}
				Uri result = null;
				if (intent != null && resultCode == RESULT_OK)
				{
					result = intent.getData();
				}

				fileCallback.onReceiveValue(result);
				fileCallback = null;
			}
			else
			{
				Toast.makeText(App.getContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
			}
		}
	}

	public boolean checkPermissionForReadExtertalStorage()
	{
		// The runtime check applies from API 23 (M) onward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			int result = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			return result == PackageManager.PERMISSION_GRANTED;
		}
		// Below M the permission is granted at install, so this returns true.
		return true;
	}

	public void requestPermissionForReadExtertalStorage() {
		try {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
					, 1209);
		} catch (Exception e) {
			e.printStackTrace();
		}
}

	@Override
	public void onBackPressed()
	{
		// While a POST body is present, Back is consumed and the activity stays open.
		if(TextUtils.isEmpty(postData))
		super.onBackPressed();
	}
}
