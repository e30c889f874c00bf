/*
 * Prompts the user to create or enter a wallet PIN. onCreate reads an optional reset flag, builds
 * the views, then loads the stored PIN from the preference key "pin_set". It picks the prompt text
 * and hands the stored PIN to a PinEntryListener attached to the PinEntryView, which handles the
 * entered code. The static isShowing is true from onCreate until onDestroy.
 */
package com.lantazo.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.utils.localization.BaseLocaleActivity;
import com.lantazo.widgets.PinEntryView;

public class WalletPinLoginActivity extends BaseLocaleActivity implements View.OnClickListener {
    PinEntryView pinEntryView;
    Context context;
    public TextView actionBarTitle;
    public TextView pinPromptText;
    public TextView wrongAttemptText;
    private ImageView backButton;
    Boolean pinReset = false;
    /**
     * Static, so it is shared by every instance and readable by other code to tell whether this
     * screen is up.
     */
    public static Boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_pin_login_activity);
        context = this;
        isShowing = true;

        if (getIntent().hasExtra("WALLET_PIN_RESET")) {
            pinReset = getIntent().getBooleanExtra("WALLET_PIN_RESET", false);
            DebugLog.debugLog("WalletPinLoginActivity", "Wallet Pin Reset : " + pinReset);
        }

        initActionBar();
        initViews();
        // Runs after initViews because it writes to pinPromptText and pinEntryView.
        setupPinPrompt();
    }

    private void initActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        actionBarTitle = findViewById(R.id.actionbar_title);
        actionBarTitle.setText(getString(R.string.wallet_pin_login));
    }

    private void initViews() {
        pinEntryView = findViewById(R.id.walletLocalPasswordView);
        pinPromptText = findViewById(R.id.enterPinTV);
        wrongAttemptText = findViewById(R.id.wrongPinAttemptTV);
    }

    private void setupPinPrompt() {

        // An empty default means no PIN has been stored yet.
        String pin = PrefsHelper.getInstance(context).getString("pin_set", "");

        // Create mode applies when no PIN is stored or a reset was requested. In reset mode, the
        // old stored PIN is still passed to the listener.
        if (pin.length() == 0 || pinReset) {
            pinPromptText.setText("Please create your Pin");
        } else {
            pinPromptText.setText("Please enter your Pin");
        }
        pinEntryView.setCodeEnteredCallback(new PinEntryListener(this, pin));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_selectionIV:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
