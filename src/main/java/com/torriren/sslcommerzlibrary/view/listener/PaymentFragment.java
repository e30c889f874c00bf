/*
 * Drives the card page of the payment screen by keeping a pay action in paymentView in step with
 * the inputs. onAttach must run first, because it casts the host to both listener interfaces.
 * onViewCreated parses the static session JSON, finds the views and wires watchers and click
 * handlers. Each input change goes through validateInput, which swaps the pay action and turns the
 * host's pay button on or off. The host's pay click reaches startPayment through
 * getPayClickCallback, and payNow then pays with the bank grid, a chosen saved card or the typed
 * card, depending on which layout is visible.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.CardPayApi;
import com.torriren.sslcommerzlibrary.api.LoginSessionApi;
import com.torriren.sslcommerzlibrary.api.OtpLoginApi;
import com.torriren.sslcommerzlibrary.api.StoredCardPayApi;
import com.torriren.sslcommerzlibrary.api.callback.PayClickCallback;
import com.torriren.sslcommerzlibrary.model.response.DiscountResponse;
import com.torriren.sslcommerzlibrary.model.response.EmiResponse;
import com.torriren.sslcommerzlibrary.model.response.OtpLoginResponse;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.model.util.CardNumberUtil;
import com.torriren.sslcommerzlibrary.model.util.CardNumberValidator;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivity;
import com.torriren.sslcommerzlibrary.view.adapter.BankListAdapter;
import com.torriren.sslcommerzlibrary.viewmodel.listener.PayButtonListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.UserVerifyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The card page of the payment screen: a new card (number, expiry, CVV, holder, EMI, offer, saving
 * the card), the customer's saved cards after a login with a code sent to the mobile number, and
 * the grid of other bank cards.
 */
public class PaymentFragment extends Fragment {
    /** The session (JSON) the payment screen was opened with; the gateway page is given it too. */
    public static String sdkMainResponse;

    /**
     * Set in onAttach. It is also the host that receives the pay-button and user-verify events.
     */
    Context context;
    ProgressDialog progressDialog;
    SessionResponse sessionData;
    /**
     * Points at the same object as sessionData, since both are set together in onViewCreated. The
     * EMI visibility checks read this field, while payNow reads sessionData.
     */
    SessionResponse paymentInfo;
    PayButtonListener payButtonListener;
    UserVerifyListener userVerifyListener;
    /**
     * Holds the current pay action. validateInput and SavedCardCheckListener replace it, and
     * startPayment invokes it. Being final, it is the one holder for the fragment's whole life.
     */
    final PaymentView paymentView = new PaymentView();
    DiscountResponse discountResponse;
    /**
     * Sent as the discount with a new-card payment. It starts empty.
     */
    String discountId = "";
    /**
     * Set by getCardBrand to the lower-case brand name, or "" when the brand is unknown. cardType
     * always receives the same value.
     */
    String cardBrand = "";
    String cardType = "";
    /**
     * Labels read by showTenureChoice. Index 0 is the "select" prompt, and each later index must
     * match the same index in tenureMonths, as getTenures builds them.
     */
    List<String> tenures = new ArrayList<>();
    /**
     * The month count for each entry of the list getTenures returns, with 0 for the prompt at
     * index 0.
     */
    private final List<Integer> tenureMonths = new ArrayList<>();
    /**
     * The chosen tenure in months, as text. It is sent only while the EMI box is checked and is
     * reset to "" when the box is unchecked.
     */
    String selectedTenure = "";
    BankListAdapter bankAdapter;
    /**
     * Chosen bank of the grid. While the grid is visible and this is null, payNow does nothing.
     */
    SessionResponse.Desc selectedBank;
    /**
     * Null until a saved-card radio button is checked. populateSavedCards and logOutSuccess reset
     * it to null.
     */
    OtpLoginResponse.SavedCardInfo selectedCard;

    /**
     * Lives in the host activity's layout, not in this fragment's view.
     */
    Button payButton;
    View loginLayout;
    View passwordLayout;
    View mobileLayout;
    View phoneNumberLayout;
    View otpLayout;
    View otpInputLayout;
    View savedCardsLayout;
    View newCardLayout;
    View cardEntryLayout;
    View emiLayout;
    View offerLayout;
    View registerInfoLayout;
    View registerNoteLayout;
    View registrationLayout;
    View regPhoneLayout;
    View verifyCardLayout;
    View savedCardLayout;
    View altPanelLayout;
    View bankListLayout;
    TextView welcomeTextView;
    TextView customerNameTextView;
    TextView phoneHintText;
    TextView countdownText;
    TextView resendOtpText;
    TextView emiTextView;
    TextView emiTenureText;
    TextView offerTextView;
    TextView maskedCardText;
    TextView emiStatusText;
    TextView selectedBankText;
    TextView newCardTitle;
    TextView showBankGridButton;
    EditText mobileEditText;
    EditText phoneNumberInput;
    EditText regPhoneInput;
    EditText cardNumberEditText;
    EditText cardNumberInput;
    EditText expiryDateEditText;
    EditText cvvEditText;
    EditText cardHolderEditText;
    EditText otpEditText;
    EditText otpDigit1;
    EditText otpDigit2;
    EditText otpDigit3;
    EditText otpDigit4;
    EditText otpDigit5;
    EditText otpDigit6;
    CheckBox emiCheckBox;
    CheckBox registerCheck;
    CheckBox saveCardCheckBox;
    Button resendOtpButton;
    ImageView cardBrandImage;
    RadioGroup savedCardsGroup;
    RecyclerView bankRecyclerView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Both casts throw ClassCastException unless the host context implements PayButtonListener
        // and UserVerifyListener.
        payButtonListener = (PayButtonListener) context;
        userVerifyListener = (UserVerifyListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sslc_fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Parses the static JSON on every view creation, so sdkMainResponse must be set before
        // this page is shown.
        sessionData = SessionResponse.fromJSON(sdkMainResponse);
        paymentInfo = sessionData;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.sslc_please_wait));
        progressDialog.setCancelable(false);
        // Looked up through the activity, because the pay button is outside this fragment's
        // layout.
        payButton = getActivity().findViewById(R.id.payButton);

        loginLayout = view.findViewById(R.id.loginLayout);
        passwordLayout = view.findViewById(R.id.passwordLayout);
        mobileLayout = view.findViewById(R.id.mobileLayout);
        phoneNumberLayout = view.findViewById(R.id.phoneNumberLayout);
        otpLayout = view.findViewById(R.id.otpLayout);
        otpInputLayout = view.findViewById(R.id.otpInputLayout);
        savedCardsLayout = view.findViewById(R.id.savedCardsLayout);
        newCardLayout = view.findViewById(R.id.newCardLayout);
        cardEntryLayout = view.findViewById(R.id.cardEntryLayout);
        emiLayout = view.findViewById(R.id.emiLayout);
        offerLayout = view.findViewById(R.id.offerLayout);
        registerInfoLayout = view.findViewById(R.id.registerInfoLayout);
        registerNoteLayout = view.findViewById(R.id.registerNoteLayout);
        registrationLayout = view.findViewById(R.id.registrationLayout);
        regPhoneLayout = view.findViewById(R.id.regPhoneLayout);
        verifyCardLayout = view.findViewById(R.id.verifyCardLayout);
        savedCardLayout = view.findViewById(R.id.savedCardLayout);
        altPanelLayout = view.findViewById(R.id.altPanelLayout);
        bankListLayout = view.findViewById(R.id.bankListLayout);
        welcomeTextView = view.findViewById(R.id.welcomeTextView);
        customerNameTextView = view.findViewById(R.id.customerNameTextView);
        phoneHintText = view.findViewById(R.id.phoneHintText);
        countdownText = view.findViewById(R.id.countdownText);
        resendOtpText = view.findViewById(R.id.resendOtpText);
        emiTextView = view.findViewById(R.id.emiTextView);
        emiTenureText = view.findViewById(R.id.emiTenureText);
        offerTextView = view.findViewById(R.id.offerTextView);
        maskedCardText = view.findViewById(R.id.maskedCardText);
        emiStatusText = view.findViewById(R.id.emiStatusText);
        selectedBankText = view.findViewById(R.id.selectedBankText);
        newCardTitle = view.findViewById(R.id.newCardTitle);
        showBankGridButton = view.findViewById(R.id.showBankGridButton);
        phoneNumberInput = view.findViewById(R.id.phoneNumberInput);
        regPhoneInput = view.findViewById(R.id.regPhoneInput);
        cardNumberEditText = view.findViewById(R.id.cardNumberEditText);
        expiryDateEditText = view.findViewById(R.id.expiryDateEditText);
        cvvEditText = view.findViewById(R.id.cvvEditText);
        cardHolderEditText = view.findViewById(R.id.cardHolderEditText);
        otpDigit1 = view.findViewById(R.id.otpDigit1);
        otpDigit2 = view.findViewById(R.id.otpDigit2);
        otpDigit3 = view.findViewById(R.id.otpDigit3);
        otpDigit4 = view.findViewById(R.id.otpDigit4);
        otpDigit5 = view.findViewById(R.id.otpDigit5);
        otpDigit6 = view.findViewById(R.id.otpDigit6);
        emiCheckBox = view.findViewById(R.id.emiCheckBox);
        registerCheck = view.findViewById(R.id.registerCheck);
        resendOtpButton = view.findViewById(R.id.resendOtpButton);
        cardBrandImage = view.findViewById(R.id.cardBrandImage);
        savedCardsGroup = view.findViewById(R.id.savedCardsGroup);
        bankRecyclerView = view.findViewById(R.id.bankRecyclerView);
        // The mobile number, card number, code and save-card inputs are each one view under two names.
        mobileEditText = phoneNumberInput;
        cardNumberInput = cardNumberEditText;
        otpEditText = otpDigit1;
        saveCardCheckBox = registerCheck;

        // The card number, expiry and CVV watchers get the fragment so they can call back into it.
        // The holder watcher only revalidates.
        cardNumberEditText.addTextChangedListener(new CardNumberWatcher(this));
        expiryDateEditText.addTextChangedListener(new ExpiryDateWatcher(this));
        cvvEditText.addTextChangedListener(new CvvWatcher(this));
        cardHolderEditText.addTextChangedListener(new HolderWatcher());
        registerCheck.setOnCheckedChangeListener(new ExpandToggleListener(this));
        emiCheckBox.setOnCheckedChangeListener(new EmiCheckListener());
        // otpEditText is the first code box, which has no previous box, so it gets its own delete
        // handler instead of the one set in the loop.
        otpEditText.setOnKeyListener(new DeleteKeyListener(this));
        EditText[] digits = {otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6};
        // Box i watches for a digit and moves to box i+1. The sixth box gets null as its next box,
        // so a digit there calls submitOtp. Boxes 2 to 6 jump back to the box before them on
        // delete.
        for (int i = 0; i < digits.length; i++) {
            digits[i].addTextChangedListener(new OtpDigitWatcher(i + 1 < digits.length ? digits[i + 1] : null));
            if (i > 0) {
                digits[i].setOnKeyListener(new OtpDigitDeleteListener(digits[i], digits[i - 1]));
            }
        }
        view.findViewById(R.id.sendLoginOtpButton).setOnClickListener(new SubmitRegOtpClickListener(this));
        view.findViewById(R.id.resetPhoneButton).setOnClickListener(new ResetPhoneHintClickListener(this));
        resendOtpButton.setOnClickListener(new ResendOtpClickListener(this));
        view.findViewById(R.id.otpBackButton).setOnClickListener(new OtpBackClickListener(this));
        view.findViewById(R.id.changePhoneButton).setOnClickListener(new PhoneModeClickListener(this));
        view.findViewById(R.id.regSendOtpButton).setOnClickListener(new SubmitOtpClickListener(this));
        view.findViewById(R.id.regCancelButton).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.altPanelButton).setOnClickListener(new ShowAltPanelClickListener(this));
        view.findViewById(R.id.altPanelCancelButton).setOnClickListener(new CancelClickListener(this));
        showBankGridButton.setOnClickListener(new ShowBankGridClickListener(this));
        view.findViewById(R.id.backToCardButton).setOnClickListener(new ClearFieldsClickListener(this));

        // The EMI section is shown only when the session's EMI status equals 1. Its checkbox
        // starts disabled either way.
        emiLayout.setVisibility(paymentInfo.getEmiStatus() == 1 ? View.VISIBLE : View.GONE);
        emiCheckBox.setEnabled(false);
        offerLayout.setVisibility(View.GONE);
        // The offer data comes from the host only when the host is MainUIActivity. Otherwise it
        // stays null until setDiscountResponse is called.
        if (getActivity() instanceof MainUIActivity) {
            discountResponse = ((MainUIActivity) getActivity()).getOfferModel();
        }

        // A stored customer login is checked before its saved cards are offered.
        String custSession = ShareInfo.getInstance().getCustSession(getActivity());
        // With no stored session nothing is checked. Otherwise the dialog blocks input until the
        // callback answers.
        if (!custSession.isEmpty()) {
            progressDialog.show();
            new LoginSessionApi(getActivity()).verifyLoginSession(custSession,
                    ShareInfo.getInstance().getRegKey(getActivity()),
                    ShareInfo.getInstance().getEncKey(getActivity()), new LoginSessionCallback(this));
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed with the view so the dialog does not outlive the window it was shown on.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Returns a new callback on each call. Every one of them leads to startPayment on this
     * fragment.
     */
    public PayClickCallback getPayClickCallback() {
        return new StartPaymentClickListener(this);
    }

    public void setDiscountResponse(DiscountResponse discountResponse) {
        this.discountResponse = discountResponse;
    }

    /**
     * Checks the new card's details. Complete details (or a chosen saved card) make pay do the
     * payment; pay is turned on unless the save-card form is open.
     */
    public boolean validateInput() {
        // Before onViewCreated the fields are null. The method then answers false without touching
        // the pay action or the pay button.
        if (cardNumberEditText == null) {
            return false;
        }
        // Spaces are removed before the brand and validity checks, so "4111 1111 1111 1111" is
        // checked as "4111111111111111".
        String number = cardNumberEditText.getText().toString().replaceAll("\\s+", "");
        Constants.CardBrand brand = CardNumberUtil.getInstance().getCardBrand(number);
        String cvv = cvvEditText.getText().toString();
        // All four checks must pass. The CVV must be exactly the brand's length, and a holder name
        // of only spaces fails.
        boolean valid = CardNumberValidator.getInstance().isValid(number)
                && ShareInfo.getInstance().validateCardExpiryDate(expiryDateEditText.getText().toString())
                && cvv.length() == CardNumberUtil.getInstance().getCvvLength(brand)
                && !cardHolderEditText.getText().toString().trim().isEmpty();
        // A checked saved card makes pay possible even when the new-card fields are incomplete,
        // but only while the saved-cards list is visible.
        boolean payable = valid || (savedCardsLayout.getVisibility() == View.VISIBLE && selectedCard != null);
        // Passing null makes paymentView fall back to its do-nothing action, so pressing pay then
        // has no effect.
        paymentView.setOnPayClickListener(payable ? new PayClickListener(this) : null);
        // While the registration form is visible the host's button state is left as it is,
        // although the pay action above is still updated.
        if (registrationLayout.getVisibility() != View.VISIBLE) {
            payButtonListener.onBtnPayActive(payable);
        }
        // The result reflects only the new-card fields, never the saved-card choice.
        return valid;
    }

    /** Sets the brand (lower case, empty when unknown) and its icon and CVV length. */
    String getCardBrand(String cardNumber) {
        Constants.CardBrand brand = CardNumberUtil.getInstance().getCardBrand(cardNumber);
        // The enum name is lower-cased, so Visa gives "visa" and Master gives "master". Unknown
        // gives "".
        cardBrand = brand == Constants.CardBrand.Unknown ? "" : brand.name().toLowerCase();
        cardType = cardBrand;
        int icon = 0;
        if (brand == Constants.CardBrand.Visa) {
            icon = R.drawable.ic_visa_new;
        } else if (brand == Constants.CardBrand.Master) {
            icon = R.drawable.ic_mastercard_new;
        } else if (brand == Constants.CardBrand.Amex) {
            icon = R.drawable.ic_amex_new;
        }
        // Any brand other than these three gives icon 0, which clears the end drawable.
        cardNumberEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
        // Replaces every filter on the CVV box with a single length limit for the brand, so longer
        // input is cut to that length.
        cvvEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CardNumberUtil.getInstance().getCvvLength(brand))});
        return cardBrand;
    }

    /**
     * Instalment choices for a card BIN: a "select" entry first, then one per tenure of the bank
     * that issues the BIN.
     */
    List<String> getTenures(String bin) {
        List<String> result = new ArrayList<>();
        // Cleared on each call so that its indices line up with the list returned this time.
        tenureMonths.clear();
        result.add(getString(R.string.sslc_select_tenure));
        tenureMonths.add(0);
        // EMI data is read only when the host is MainUIActivity. With no data the result holds
        // just the prompt.
        EmiResponse emi = getActivity() instanceof MainUIActivity ? ((MainUIActivity) getActivity()).emiResponse : null;
        if (emi != null && emi.getData() != null) {
            for (EmiResponse.EmiBank bank : emi.getData()) {
                // Every bank whose BIN list contains the BIN adds its tenures in order. For
                // example, a match with tenures 3 and 6 gives tenureMonths [0, 3, 6] and three
                // labels.
                if (bank.getBins() != null && bank.getBins().contains(bin) && bank.getTenures() != null) {
                    for (Integer months : bank.getTenures()) {
                        result.add(getString(R.string.sslc_tenure_months, months));
                        tenureMonths.add(months);
                    }
                }
            }
        }
        return result;
    }

    /** Shows the saved cards to choose one from. */
    void populateSavedCards(List<OtpLoginResponse.SavedCardInfo> cards) {
        // Removing the old buttons and resetting the choice keeps a card from an earlier list from
        // being paid with.
        savedCardsGroup.removeAllViews();
        selectedCard = null;
        for (OtpLoginResponse.SavedCardInfo card : cards) {
            RadioButton button = new RadioButton(getActivity());
            // Each button needs a distinct id, because the RadioGroup tracks its single checked
            // button by id.
            button.setId(View.generateViewId());
            button.setText(getString(R.string.sslc_saved_card_label,
                    card.getBankName() == null ? "" : card.getBankName(), card.getCardNo()));
            button.setOnCheckedChangeListener(new SavedCardCheckListener(card));
            savedCardsGroup.addView(button);
        }
    }

    /** Pay from the screen's pay button: whatever this page's current state pays with. */
    void startPayment() {
        // Runs whatever action paymentView holds, which is a no-op until validateInput or a
        // saved-card choice sets one.
        paymentView.onPayClick();
    }

    /** Pays with the chosen bank of the grid, the chosen saved card, or the new card. */
    void payNow() {
        String sessionKey = sessionData.getSessionkey();
        // The grid is checked first. While it is visible with no bank chosen, the method returns
        // without falling back to a card.
        if (bankListLayout.getVisibility() == View.VISIBLE) {
            if (selectedBank == null) {
                return;
            }
            progressDialog.show();
            new CardPayApi(getActivity()).payWithGateway(sessionKey, selectedBank.getGw(), new CardPayCallback(this));
        } else if (savedCardsLayout.getVisibility() == View.VISIBLE && selectedCard != null) {
            progressDialog.show();
            new StoredCardPayApi(getActivity()).payWithStoredCard(sessionKey,
                    ShareInfo.getInstance().getCustSession(getActivity()), selectedCard.getCardindex(),
                    new StoredCardPayCallback(this));
        } else {
            progressDialog.show();
            // Sends the field texts as they stand, not the space-stripped number that
            // validateInput checks. The tenure is sent only when EMI is checked, and the save-card
            // box decides whether the card is registered.
            new CardPayApi(getActivity()).payWithCardInfo(sessionKey, cardNumberEditText.getText().toString(),
                    expiryDateEditText.getText().toString(), cvvEditText.getText().toString(),
                    cardHolderEditText.getText().toString(), emiCheckBox.isChecked() ? selectedTenure : "",
                    discountId, registerCheck.isChecked(), ShareInfo.getInstance().getCustSession(getActivity()),
                    new CardPayCallback(this));
        }
    }

    /** The customer has logged out: back to the login entry and the new card. */
    public void logOutSuccess() {
        // Nothing to reset if the view was never created.
        if (savedCardsGroup == null) {
            return;
        }
        selectedCard = null;
        savedCardsGroup.removeAllViews();
        savedCardsLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
        otpLayout.setVisibility(View.GONE);
        mobileLayout.setVisibility(View.VISIBLE);
        phoneNumberLayout.setVisibility(View.VISIBLE);
        phoneNumberInput.getText().clear();
        phoneNumberInput.setEnabled(true);
        newCardLayout.setVisibility(View.VISIBLE);
        cardEntryLayout.setVisibility(View.VISIBLE);
        // Restores EMI visibility from the session, as onViewCreated does.
        emiLayout.setVisibility(paymentInfo.getEmiStatus() == 1 ? View.VISIBLE : View.GONE);
        // Recomputes the pay action, since the saved card that may have enabled pay is gone.
        validateInput();
    }

    /** Shows the page's texts in the current language. */
    public void refreshTexts() {
        // Called before the view exists, it does nothing.
        if (newCardTitle == null) {
            return;
        }
        newCardTitle.setText(R.string.sslc_new_card);
        cardNumberEditText.setHint(R.string.sslc_card_number);
        expiryDateEditText.setHint(R.string.sslc_expiry_date);
        cvvEditText.setHint(R.string.sslc_cvv);
        cardHolderEditText.setHint(R.string.sslc_card_holder);
        registerCheck.setText(R.string.sslc_save_card);
        showBankGridButton.setText(R.string.sslc_other_cards);
        phoneNumberInput.setHint(R.string.sslc_mobile_number);
        regPhoneInput.setHint(R.string.sslc_mobile_number);
        // The EMI label is reset only when unchecked, so the text for a chosen tenure is kept.
        if (!emiCheckBox.isChecked()) {
            emiTextView.setText(R.string.avail_emi);
        }
    }

    private void submitOtp() {
        // Joins the six boxes in order. Each box contributes its text, so an empty box shortens
        // the code.
        String code = otpDigit1.getText().toString() + otpDigit2.getText() + otpDigit3.getText()
                + otpDigit4.getText() + otpDigit5.getText() + otpDigit6.getText();
        // A code shorter than six characters is dropped without a message. This happens when the
        // last box fills while an earlier box is empty.
        if (code.length() < 6) {
            return;
        }
        // With save-card checked, the number comes from the registration input; otherwise it comes
        // from the login input.
        String mobile = registerCheck.isChecked() ? regPhoneInput.getText().toString() : phoneNumberInput.getText().toString();
        ShareInfo.getInstance().hideKeyboardFrom(getView());
        progressDialog.show();
        new OtpLoginApi(getActivity()).verifyOtpAndLogin(mobile, code,
                ShareInfo.getInstance().getRegKey(getActivity()),
                ShareInfo.getInstance().getEncKey(getActivity()), new OtpLoginCallback(this));
    }

    private void showTenureChoice() {
        // Fewer than two entries means only the prompt is there. Unchecking then runs
        // EmiCheckListener's reset branch.
        if (tenures.size() < 2) {
            emiCheckBox.setChecked(false);
            return;
        }
        // Drops the prompt, so dialog item `which` maps to tenureMonths[which + 1]. With
        // tenureMonths [0, 3, 6], tapping the second item (which = 1) sets selectedTenure to "6".
        final String[] choices = tenures.subList(1, tenures.size()).toArray(new String[0]);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sslc_select_tenure)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedTenure = String.valueOf(tenureMonths.get(which + 1));
                        emiTenureText.setText(choices[which]);
                        emiTextView.setText(R.string.sslc_emi_selected);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Unchecking goes through EmiCheckListener, which clears the tenure and
                        // its label.
                        emiCheckBox.setChecked(false);
                    }
                })
                .show();
    }

    /**
     * Revalidates after every change to the holder name, so clearing it can turn pay off.
     */
    private class HolderWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            validateInput();
        }
    }

    private class EmiCheckListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking opens the tenure dialog. The tenure is set only when an item is picked from
            // it.
            if (isChecked) {
                showTenureChoice();
            } else {
                selectedTenure = "";
                emiTenureText.setText("");
                emiTextView.setText(R.string.avail_emi);
            }
        }
    }

    /** Moves on to the next code box after a digit, and sends the code when all six are filled. */
    private class OtpDigitWatcher implements TextWatcher {
        /**
         * Null for the last box, whose filled digit submits the code instead of moving focus.
         */
        final EditText next;

        OtpDigitWatcher(EditText next) {
            this.next = next;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a box holding exactly one character moves on. Clearing a box (length 0) leaves
            // the focus where it is.
            if (s.length() == 1) {
                if (next != null) {
                    next.requestFocus();
                } else {
                    submitOtp();
                }
            }
        }
    }

    /** Delete in an empty code box goes back to the previous box. */
    private static class OtpDigitDeleteListener implements View.OnKeyListener {
        final EditText current;
        final EditText previous;

        OtpDigitDeleteListener(EditText current, EditText previous) {
            this.current = current;
            this.previous = previous;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acting only on ACTION_DOWN moves the focus once per press instead of on both down
            // and up.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && current.getText().length() == 0) {
                previous.requestFocus();
                // Puts the cursor after the previous box's digit so the next delete removes it.
                previous.setSelection(previous.getText().length());
            }
            // Returning false lets the key event continue to the box's normal handling.
            return false;
        }
    }

    /** Choosing a saved card makes pay use it. */
    private class SavedCardCheckListener implements CompoundButton.OnCheckedChangeListener {
        final OtpLoginResponse.SavedCardInfo card;

        SavedCardCheckListener(OtpLoginResponse.SavedCardInfo card) {
            this.card = card;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking does nothing here. selectedCard changes only when another card is checked
            // or the list is rebuilt.
            if (isChecked) {
                selectedCard = card;
                // Turns pay on directly, without checking the new-card fields or whether the
                // registration form is visible.
                paymentView.setOnPayClickListener(new PayClickListener(PaymentFragment.this));
                payButtonListener.onBtnPayActive(true);
            }
        }
    }
}
