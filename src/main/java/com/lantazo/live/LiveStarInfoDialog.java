package com.lantazo.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Shows an information page of the live screens in a dialog: the page at the URL_KEY argument
 * under the TITLE_KEY title. The close button dismisses it.
 */
public class LiveStarInfoDialog extends DialogFragment implements View.OnClickListener {

    public static final String URL_KEY = "live_info_url";
    public static final String TITLE_KEY = "live_info_title";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_star_info_dialog, container, false);
        TextView titleText = view.findViewById(R.id.live_info_title);
        WebView webView = view.findViewById(R.id.live_info_webview);
        ImageView closeButton = view.findViewById(R.id.live_info_close);
        closeButton.setOnClickListener(this);

        Bundle args = getArguments();
        String url = args != null ? args.getString(URL_KEY) : null;
        String title = args != null ? args.getString(TITLE_KEY) : null;
        titleText.setText(title != null ? title : "");
        // Links open inside the dialog instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
