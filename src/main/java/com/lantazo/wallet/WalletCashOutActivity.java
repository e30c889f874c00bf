/*
 * Form for requesting a payout of wallet cash, either to a PayPal account or to a bank account.
 * onCreate registers for the bank cash-out reply action and builds both forms hidden; the payment
 * spinner's selection listener governs which form shows, and the confirm button submits whichever
 * one is visible. Each submit trims its fields, checks the required ones and the email format,
 * shows a toast on failure, and otherwise hands the values to WalletRequests. The server reply
 * comes back through onReceivedMessage and is shown by dialog tasks posted to the UI thread.
 */
package com.lantazo.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.CountryUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.adapter.CoinConversionAdapter;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

import org.json.JSONObject;

public class WalletCashOutActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {

    String logTag = "WalletCashOutActivity";

    /**
     * These positions match the order in which initPaymentSpinner adds the options: "Paypal" at 0,
     * "Bank" at 1.
     */
    private final int paypalIndex = 0;
    private final int bankIndex = 1;

    private ImageView backButton;
    private TextView amountText, titleText;

    ///Paypal field
    private EditText paypalEmailField, paypalUserEmailField,
            paypalVerifiedNumberField, paypalAlterContactField;


    ///Bank field
    private EditText accountNameField, accountNumberField, swiftCodeField, bankNameField,
            bankAddressField, ibanField, bankEmailField, bankVerifiedNumberField,
            bankAlterContactField;

    private Button confirmButton;
    private Spinner paymentSpinner, countrySpinner;
    private ArrayList<String> paymentOptions;
    /**
     * The visibility of these two layouts is the only state onClick uses to choose which submit to
     * run.
     */
    LinearLayout paypalForm, bankForm;
    private CoinConversionAdapter paymentAdapter;
    /**
     * Mobile number with dialing code from the user profile, pre-filled into both verified-number
     * fields.
     */
    private String userMobile;
    /**
     * Country sent in the bank request. It stays empty until assigned, and an empty value fails
     * the mandatory check in submitBankCashOut.
     */
    String selectedCountry;

    // bank cash out info
    private int[] actionIds = {
            1076
    };

    /**
     * Both strings start empty rather than null, so the length check and the setText calls never
     * receive null.
     */
    public WalletCashOutActivity() {
        userMobile = "";
        selectedCountry = "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy with the same id array.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_cash_out_activity);
        initActionBar();
        initCashOutForm();
    }

    private void initCashOutForm() {
        bankForm = findViewById(R.id.bank_cashout_form_LL);
        paypalForm = findViewById(R.id.paypal_cashout_form_LL);

        // Both forms start hidden, so the confirm button does nothing until a form is made
        // visible.
        bankForm.setVisibility(View.GONE);
        paypalForm.setVisibility(View.GONE);

        /*get the total amount to show there to transfer*/
        long myAmount = getIntent().getLongExtra("CASH_OUT_LIMIT", 0);
        DebugLog.debugLog(logTag, "myAmount == " + myAmount);

        amountText = findViewById(R.id.cash_out_amount_TV);
        // Displayed as a plain number; a missing CASH_OUT_LIMIT extra shows 0.
        amountText.setText("" + myAmount);

        confirmButton = findViewById(R.id.cash_out_confirm_BTN);
        confirmButton.setOnClickListener(this);

        initPaymentSpinner();

        // Read after the spinner is set up and before initPaypalFields and initBankFields, which
        // copy it into their verified-number fields. Reading it later would leave those fields
        // empty.
        userMobile = UserHelper.getUserProfile().getMobileWithDialingCode();

        initPaypalFields();
        initBankFields();
    }

    private void initPaymentSpinner() {
        paymentSpinner = findViewById(R.id.paymentSpinner);
        paymentOptions = new ArrayList<>();

        paymentOptions.add("Paypal");
        paymentOptions.add("Bank");

        paymentAdapter = new CoinConversionAdapter<>(this, R.layout.coin_conversion_dropdown_item, paymentOptions);
        paymentSpinner.setAdapter(paymentAdapter);
        paymentSpinner.setOnItemSelectedListener(new CashOutTypeSelectionListener(this));
    }


    private void initPaypalFields() {
        paypalEmailField = findViewById(R.id.paypal_email_address_ET);
        paypalUserEmailField = findViewById(R.id.paypal_user_email_ET);
        paypalVerifiedNumberField = findViewById(R.id.paypal_verified_number_ET);
        paypalAlterContactField = findViewById(R.id.paypal_alter_contact_num_ET);

        paypalVerifiedNumberField.setText(userMobile);
    }

    private void submitPaypalCashOut() {
        String paypalEmail = paypalEmailField.getText().toString().trim();
        String userEmail = paypalUserEmailField.getText().toString().trim();
        String verifiedNumber = paypalVerifiedNumberField.getText().toString().trim();
        String alterContactNumber = paypalAlterContactField.getText().toString().trim();

        // Both email fields are required and must pass isValidEmail; the two contact numbers are
        // sent even when empty. Each failed check shows a toast and returns without sending
        // anything.
        if ((paypalEmail.length() < 1) || (userEmail.length() < 1)) {
            Toast.makeText(getApplicationContext(), getString(R.string.mandatory_field), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!CommonUtils.isValidEmail(paypalEmail) || !CommonUtils.isValidEmail(userEmail)) {
            Toast.makeText(getApplicationContext(), getString(R.string.signin_email_not_valid), Toast.LENGTH_SHORT).show();
            return;
        }

        WalletRequests.sendPaypalCashOutRequest(paypalEmail, alterContactNumber, verifiedNumber, userEmail);
    }


    private void initBankFields() {
        accountNameField = findViewById(R.id.acc_name_ET);
        accountNumberField = findViewById(R.id.acc_number_ET);
        swiftCodeField = findViewById(R.id.acc_swift_ET);
        bankNameField = findViewById(R.id.bank_name_ET);
        bankAddressField = findViewById(R.id.bank_address_ET);
        ibanField = findViewById(R.id.iban_number_ET);
        bankEmailField = findViewById(R.id.email_address_ET);
        bankVerifiedNumberField = findViewById(R.id.verified_number_ET);
        bankAlterContactField = findViewById(R.id.alter_contact_num_ET);
        countrySpinner = findViewById(R.id.spinner_country);

        // The same list object goes to both the adapter and the country listener, so spinner
        // positions index into it.
        ArrayList<String> list = CountryUtils.getCountryNameArrayList();
        CoinConversionAdapter adapter = new CoinConversionAdapter(this, R.layout.coin_conversion_dropdown_item, list);
        countrySpinner.setAdapter(adapter);

        countrySpinner.setOnItemSelectedListener(new CashOutCountrySelectionListener(this, list));

        bankVerifiedNumberField.setText(userMobile);
    }

    private void submitBankCashOut() {
        String accountName = accountNameField.getText().toString().trim();
        String accountNumber = accountNumberField.getText().toString().trim();
        String swiftCode = swiftCodeField.getText().toString().trim();
        String bankName = bankNameField.getText().toString().trim();
        String bankAddress = bankAddressField.getText().toString().trim();
        String ibanNumber = ibanField.getText().toString().trim();
        String bankEmail = bankEmailField.getText().toString().trim();
        String verifiedNumber = bankVerifiedNumberField.getText().toString().trim();
        String alterContactNumber = bankAlterContactField.getText().toString().trim();

        // Seven values are required: account name, account number, SWIFT code, bank name, bank
        // address, country and email. IBAN, verified number and alternate contact may be empty.
        if ((accountName.length() < 1) || (accountNumber.length() < 1) ||
                (swiftCode.length() < 1) || (bankName.length() < 1)
                || (bankAddress.length() < 1) || (selectedCountry.length() < 1)
                || (bankEmail.length() < 1)) {
            Toast.makeText(getApplicationContext(), getString(R.string.mandatory_field), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!CommonUtils.isValidEmail(bankEmail)) {
            Toast.makeText(getApplicationContext(), getString(R.string.signin_email_not_valid), Toast.LENGTH_SHORT).show();
            return;
        }

        WalletRequests.sendBankCashOutRequest(bankEmail, selectedCountry, ibanNumber,
                swiftCode, accountNumber, accountName, bankAddress, bankName,
                alterContactNumber, verifiedNumber, bankEmail);
    }

    private void initActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);

        titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.cash_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back_selectionIV) {
            finish();
        } else if (id == R.id.cash_out_confirm_BTN) {
            // The bank form is checked first; if neither form is visible, the tap is ignored.
            if (bankForm.getVisibility() == View.VISIBLE) {
                submitBankCashOut();
            } else if (paypalForm.getVisibility() == View.VISIBLE) {
                submitPaypalCashOut();
            }
        }
    }

    @Override
    public void onLocalDataReceived(int actionId, Object object) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes header) {
        try {
            final int action = header.getAction();
            // Only packets with a check byte of 1 or less are read; other packets are dropped
            // without logging.
            if (header.getCheckByte() <= 1) {
                DebugLog.debugLog(logTag, header.getJsonObject().toString());
                JSONObject rootObject = header.getJsonObject();
                switch (action) {
                    case 1076:
                        // When the reply's success flag is true, its "mg" text goes to
                        // CashOutErrorDialogTask. Otherwise the "rc" code and the "mg" text,
                        // wrapped in a one-element array, go to CashOutResultTask. Both tasks go
                        // through runOnUiThread, so the dialogs appear on the UI thread whichever
                        // thread delivers the packet.
                        boolean isError = rootObject.optBoolean(RequestKeys.success);
                        String serverMsg = rootObject.optString("mg");
                        if (isError) {
                            CashOutErrorDialogTask task = new CashOutErrorDialogTask(this, serverMsg);
                            runOnUiThread(task);
                        } else {
                            int responseCode = rootObject.optInt("rc");
                            String[] params = {
                                    rootObject.optString("mg")
                            };
                            CashOutResultTask task = new CashOutResultTask(this, responseCode, params);
                            runOnUiThread(task);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure while reading the reply or posting a task is logged, and the reply is
            // dropped.
            DebugLog.errorLog(logTag, "" + e.toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }
}
