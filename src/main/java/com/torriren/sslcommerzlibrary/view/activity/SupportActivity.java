/*
 * Shows up to three support contacts read from intent extras, each in its own row that starts a
 * dial, mail or view intent when tapped. bind hides a row whose value is null or blank, and
 * otherwise fills in the row and wires its tap. The "no contact" text appears only when all three
 * rows end up hidden.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

/**
 * The payment service's support contacts: phone (dial), email (mail) and messenger page (browser).
 * A contact the service does not give is not shown.
 */
public class SupportActivity extends BaseActivity {
    TextView phoneText;
    TextView emailText;
    TextView messengerText;
    View phoneRow;
    View emailRow;
    View messengerRow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sslc_activity_support);
        phoneText = findViewById(R.id.supportPhoneText);
        emailText = findViewById(R.id.supportEmailText);
        messengerText = findViewById(R.id.supportMessengerText);
        phoneRow = findViewById(R.id.supportPhoneRow);
        emailRow = findViewById(R.id.supportEmailRow);
        messengerRow = findViewById(R.id.supportMessengerRow);
    }

    @Override
    public void viewRelatedTask() {
        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        String phone = getIntent().getStringExtra("mobileNumber");
        String email = getIntent().getStringExtra("email");
        String messenger = getIntent().getStringExtra("fbMessenger");
        // The URIs are built even for a missing value, for example "tel:null", but bind hides such
        // a row without attaching the intent, so it is never started.
        bind(phoneRow, phoneText, phone, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        bind(emailRow, emailText, email, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        // The messenger value is the whole URI, so null is swapped for an empty string before
        // Uri.parse; the other two are joined to a scheme and need no such check.
        bind(messengerRow, messengerText, messenger, new Intent(Intent.ACTION_VIEW, Uri.parse(messenger == null ? "" : messenger)));
        // This must run after the three bind calls, because it reads the visibility they set.
        boolean none = phoneRow.getVisibility() == View.GONE && emailRow.getVisibility() == View.GONE
                && messengerRow.getVisibility() == View.GONE;
        findViewById(R.id.noContactText).setVisibility(none ? View.VISIBLE : View.GONE);
    }

    private void bind(View row, TextView text, String value, final Intent intent) {
        // Whitespace-only values count as missing, so "  " hides the row too.
        if (value == null || value.trim().isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        text.setText(value);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ShareInfo.getInstance().showToast(SupportActivity.this, getString(R.string.sslc_no_app));
                }
            }
        });
    }
}
