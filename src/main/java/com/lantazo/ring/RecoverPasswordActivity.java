/*
 * Guides a user through password recovery. The user picks one of the contact channels held in the
 * recover option, then an OTP activity verifies that phone or email. After a verified result, a
 * screen opened from settings hands off to PasswordChangeActivity; otherwise the options panel is
 * swapped for a new-password form. The reset button hashes the password and sends a reset request
 * carrying the verification code. The reply arrives through the packet listener for action 219,
 * which is registered in onCreate and must be removed in onDestroy with the same id array.
 */
package com.lantazo.ring;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.log.DebugLog;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.ui.PasswordChangeActivity;
import com.lantazo.ringme.RingEmailOTPActivity;
import com.lantazo.ringme.RingOTPActivity;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.PasswordCheckerView;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.PasswordHasher;
import com.lantazo.wallet.WalletUtils;

import org.json.JSONObject;

public class RecoverPasswordActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {
    public static String EXTRA_REC_OPTION = "rec_option";
    /**
     * Supplies the contact choices: option1 and option2 are phone numbers, extraValue is the
     * email, and option5 is passed on everywhere as the user identifier.
     */
    private AuthResponseParser.RecoverOption recoverOption;
    private LinearLayout optionsLayout;
    private LinearLayout recoverPassLayout;
    private PasswordCheckerView passwordChecker;
    private Button resetButton;
    private String newPassword;
    private String encryptedPassword;
    /**
     * Holds the hash returned by the server on success; returnResult compares it with the local
     * hash.
     */
    private String serverEncryptedPassword;
    private String phoneNumber;
    private String dialCode;
    private RadioButton radioPhone, radioAlternatePhone, radioEmail;
    private final int REQUEST_OTP_MOBILE = 2006;
    private final int REQUEST_OTP_EMAIL = 2007;
    /**
     * The only packet action this screen listens for. The same array is passed to add and remove,
     * so the registration is undone exactly.
     */
    private int[] actionIds = new int[]{
            219
    };
    private boolean fromSettings = false;
    /**
     * Holds the dial code after phone verification or the hash code after email verification, and
     * is sent with the reset request.
     */
    private String verifiedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);

        getSupportActionBar().setTitle(getString(R.string.recover_password));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

        Intent intent = getIntent();
        recoverOption = (AuthResponseParser.RecoverOption) intent.getSerializableExtra(EXTRA_REC_OPTION);
        fromSettings = intent.getBooleanExtra("ivisfrmsetting", false);

        if (intent.hasExtra("extPhnDC")) {
            phoneNumber = intent.getStringExtra("extPhnNo");
            dialCode = intent.getStringExtra("extPhnDC");
        }

        optionsLayout = findViewById(R.id.ll_recover_options);
        recoverPassLayout = findViewById(R.id.ll_pass_recover);

        // The recovery form stays hidden until an OTP result confirms the chosen channel.
        recoverPassLayout.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);

        passwordChecker = findViewById(R.id.pcv_recover);
        resetButton = findViewById(R.id.fpa_reset_BTN);
        resetButton.setOnClickListener(this);

        radioPhone = findViewById(R.id.radio_phn);
        radioAlternatePhone = findViewById(R.id.radio_alternate_phn);
        radioEmail = findViewById(R.id.radio_email);

        showContactOptions();

        findViewById(R.id.btn_continue).setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void showContactOptions() {
        // Each radio button is given its text and made visible only when its value is non-empty,
        // so no blank channel is shown. The bold label and value go through Html.fromHtml.
        if (recoverOption.option1 != null && recoverOption.option1.length() > 0) {
            radioPhone.setVisibility(View.VISIBLE);
            String phone = "<b>" + getString(R.string.radio_phone_text) + "</b><br/>" + recoverOption.option1;
            radioPhone.setText(Html.fromHtml(phone));
        }

        if (recoverOption.option2 != null && recoverOption.option2.length() > 0) {
            radioAlternatePhone.setVisibility(View.VISIBLE);
            String alternatePhone = "<b>" + getString(R.string.radio_alt_phone_text) + "</b><br/>" + recoverOption.option2;
            radioAlternatePhone.setText(Html.fromHtml(alternatePhone));
        }

        if (recoverOption.extraValue != null && recoverOption.extraValue.length() > 0) {
            radioEmail.setVisibility(View.VISIBLE);
            String email = "<b>" + getString(R.string.radio_email_text) + "</b><br/>" + recoverOption.extraValue;
            radioEmail.setText(Html.fromHtml(email));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                // Both phone channels share REQUEST_OTP_MOBILE and differ only in which number is
                // sent. If no radio button is checked, Continue does nothing.
                if (radioPhone.isChecked()) {
                    RingOTPActivity.startActivityForResultForRecovery(RecoverPasswordActivity
                            .this, recoverOption.option5, recoverOption.option1, true, REQUEST_OTP_MOBILE);

                } else if (radioAlternatePhone.isChecked()) {
                    RingOTPActivity.startActivityForResultForRecovery(RecoverPasswordActivity
                            .this, recoverOption.option5, recoverOption.option2, true, REQUEST_OTP_MOBILE);

                } else if (radioEmail.isChecked()) {
                    RingEmailOTPActivity.startActivityForResult(RecoverPasswordActivity.this,
                            2, REQUEST_OTP_EMAIL,
                            recoverOption.option5);
                }

                break;

            case R.id.fpa_reset_BTN:
                // The request goes out only when the checker returns a non-null password.
                newPassword = passwordChecker.getPassword();
                if (newPassword != null) {
                    encryptedPassword = PasswordHasher.getEncryptedPassword(newPassword);

                    // The reset mode is 2 for either phone channel and 3 for email; it must match
                    // the channel whose code is held in verifiedCode.
                    int resetBy = 2;

                    if (radioEmail.isChecked()) {
                        resetBy = 3;
                    }

                    PacketRequests.sendResetPasswordRequest("RecoverPasswordActivity", getApplicationContext(),
                            recoverOption.option5,
                            encryptedPassword, resetBy, verifiedCode, null, null);
                }

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed OTP screens leave the options panel in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_OTP_MOBILE:
                    if (data != null) {
                        if (data.getBooleanExtra("returnISVerified", false)) {

                            String verifiedMbl = data.getStringExtra("returnMBL");
                            verifiedCode = data.getStringExtra("returnMBLDC");
                            String sendBy = String.valueOf(data.getIntExtra("sendby", 1)); // RingOTPActivity puts the channel as an int
                            String verifyCode = data.getStringExtra("vfcode");

                            if (!TextUtils.isEmpty(verifiedMbl)) {
                                // Dashes are removed before saving, so "017-1234" is stored as
                                // "0171234" and paired with option5 as the verified user id.
                                verifiedMbl = verifiedMbl.replace("-", "");
                                WalletUtils.saveOTPVerifiedMobile(verifiedMbl);
                                WalletUtils.saveOTPVerifiedUserId(recoverOption.option5);
                            }

                            if (fromSettings) {
                                // From settings, the OTP channel and code are forwarded together
                                // with the stored password, and this screen closes instead of
                                // showing its own form.
                                PasswordChangeActivity.startActivity(RecoverPasswordActivity.this, UserHelper.getUserPassword(),
                                        sendBy, verifyCode);
                                finish();
                            } else {
                                recoverPassLayout.setVisibility(View.VISIBLE);
                                optionsLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    break;

                case REQUEST_OTP_EMAIL:
                    if (data != null) {
                        if (data.getBooleanExtra("returnISVerified", false)) {
                            // For email, only the hash code is kept; there is no number to save.
                            verifiedCode = data.getStringExtra("returneHashCode");

                            recoverPassLayout.setVisibility(View.VISIBLE);
                            optionsLayout.setVisibility(View.GONE);
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttribute) {
        try {
            JSONObject jsonObject = headerAttribute.getJsonObject();
            int action = headerAttribute.getAction();

            switch (action) {
                case 219:
                    // On success the server's hash replaces the stored password, and the message
                    // falls back to the built-in text when the reply has no "mg". A failed reply
                    // without "mg" shows nothing.
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        serverEncryptedPassword = jsonObject.getString(RequestKeys.nPw);

                        String message = getString(R.string.pwd_reset_complete);
                        if (jsonObject.has("mg")) {
                            message = jsonObject.getString("mg");
                        }
                        UserHelper.setUserPassword(serverEncryptedPassword);

                        // Posted through runOnUiThread so the UI work runs on the main thread,
                        // whichever thread delivers the packet.
                        runOnUiThread(new RecoverPasswordToastRunnable(this, message));
                    } else if (jsonObject.has("mg")) {
                        String message = jsonObject.getString("mg");
                        runOnUiThread(new RecoverPasswordErrorRunnable(this, message));
                    }

                    break;

                default:
                    break;
            }
        } catch (Exception ex) {
            DebugLog.printStackTrace("RecoverPasswordActivity", ex);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {

    }

    /**
     * Precondition: serverEncryptedPassword must already be set by a successful 219 reply. The
     * plain password is returned only when the server's hash equals the local one; otherwise an
     * empty string is sent in its place.
     */
    final void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("extUidStr", recoverOption.option5);
        intent.putExtra("extPassStr", encryptedPassword);

        if (serverEncryptedPassword.equals(encryptedPassword)) {
            intent.putExtra("extPlainPassStr", newPassword);
        } else {
            intent.putExtra("extPlainPassStr", "");
        }

        setResult(RESULT_OK, intent);

        finish();
    }

    final void showMessageDialog(final String buttonText, final String message) {
        try {
            // Any exception thrown while posting the dialog is dropped.
            runOnUiThread(new RecoverPasswordAlertRunnable(this, buttonText, message));
        } catch (Exception ex) {
        }
    }

    AlertDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving out this removal would keep the processor holding a listener for a destroyed
        // activity.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }
}
