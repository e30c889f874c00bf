/*
 * Runs the card payment screen from a session reply passed as JSON in the "sdkMainResponse" extra.
 * onCreate applies the stored language, parses the session, shares the raw JSON with
 * PaymentFragment through a static field and finds the views. viewRelatedTask fills the header,
 * wires the buttons, starts the session timer and, behind a progress dialog that back cannot
 * dismiss, requests the EMI data and, when offerStatus is 1, the offers. The pay button stays off
 * until onBtnPayActive enables it, and payment goes through the current page's PayClickCallback. A
 * result from the gateway page or a back press ends the screen.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.EmiApi;
import com.torriren.sslcommerzlibrary.api.ImageDownloadApi;
import com.torriren.sslcommerzlibrary.api.OfferApi;
import com.torriren.sslcommerzlibrary.api.callback.PayClickCallback;
import com.torriren.sslcommerzlibrary.model.b.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.EmiResponse;
import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.PreferenceHelper;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.view.adapter.PaymentPagerAdapter;
import com.torriren.sslcommerzlibrary.view.callback.TransactionReporter;
import com.torriren.sslcommerzlibrary.view.listener.PaymentFragment;
import com.torriren.sslcommerzlibrary.view.listener.PaymentOptionFragment;
import com.torriren.sslcommerzlibrary.viewmodel.listener.PayButtonListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.UserVerifyListener;

/**
 * The card payment screen: store and amount header, language, FAQ, offers and support buttons, the
 * session countdown, the payment pages (cards, other options) and the pay button. Leaving it with
 * back ends the payment as cancelled.
 */
public class MainUIActivity extends BaseActivity implements PayButtonListener, UserVerifyListener {
    Context context;
    ProgressDialog progressDialog;
    /** EMI offers of the session; the payment pages read it. */
    public EmiResponse emiResponse;
    SessionResponse initData;
    SSLCommerzInitialization initialData;
    /**
     * Offers of the session; may still be null when refreshViews passes it to the card page.
     */
    ResendOtpResponse offerModel;
    /**
     * Pay callback of the page now shown; it is switched on every page change.
     */
    PayClickCallback payment;
    PaymentFragment paymentFragment;
    PaymentOptionFragment optionFragment;

    ViewPager viewPager;
    TabLayout tabLayout;
    ImageView logoImage;
    ImageView languageToggleImage;
    TextView storeNameText;
    TextView amountText;
    TextView sessionTimerText;
    TextView faqButton;
    TextView offersButton;
    TextView supportButton;
    TextView logoutButton;
    View placeholder;
    View discountBadge;
    TextView discountCountText;
    Button payButton;

    /**
     * Runs for SESSION_TIME_MILLIS with one-second ticks and is cancelled in onDestroy.
     */
    private SessionTimer sessionTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Applied before setContentView so that the inflated layout already uses the stored
        // language.
        ShareInfo.getInstance().updateLanguage(this);
        setContentView(R.layout.sslc_activity_main_ui);
        String sdkMainResponse = getIntent().getStringExtra("sdkMainResponse");
        // The whole screen depends on this parse; the extra must hold a session object.
        initData = SessionResponse.fromJSON(sdkMainResponse);
        initialData = (SSLCommerzInitialization) getIntent().getSerializableExtra("sslCommerzInitialerData");
        // A static field, so the raw session JSON is visible to every PaymentFragment, including
        // ones built later.
        PaymentFragment.sdkMainResponse = sdkMainResponse;

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        logoImage = findViewById(R.id.logoImage);
        languageToggleImage = findViewById(R.id.languageToggleImage);
        storeNameText = findViewById(R.id.storeNameText);
        amountText = findViewById(R.id.amountText);
        sessionTimerText = findViewById(R.id.sessionTimerText);
        faqButton = findViewById(R.id.faqButton);
        offersButton = findViewById(R.id.offersButton);
        supportButton = findViewById(R.id.supportButton);
        logoutButton = findViewById(R.id.logoutButton);
        placeholder = findViewById(R.id.placeholder);
        discountBadge = findViewById(R.id.discountBadge);
        discountCountText = findViewById(R.id.discountCountText);
        payButton = findViewById(R.id.payButton);

        // A shape background, so that the badge can take the store's colour.
        GradientDrawable badgeBackground = new GradientDrawable();
        badgeBackground.setShape(GradientDrawable.OVAL);
        badgeBackground.setColor(getResources().getColor(R.color.grey));
        discountBadge.setBackground(badgeBackground);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.sslc_please_wait));
        // Not cancelable, so back cannot dismiss it while the EMI or offer requests run.
        progressDialog.setCancelable(false);
    }

    @Override
    public void viewRelatedTask() {
        storeNameText.setText(initData.getStoreName());
        amountText.setText(getString(R.string.sslc_amount, initData.getCurrency(), initData.getAmount()));
        // Any stored value containing "bn" shows the Bengali icon; every other value shows the
        // English one.
        languageToggleImage.setImageResource(PreferenceHelper.getPreferenceLanguageValue(context).contains("bn")
                ? R.drawable.ic_bng : R.drawable.ic_eng);
        languageToggleImage.setOnClickListener(new LanguageToggleListener(this));
        faqButton.setOnClickListener(new FaqOpenClickListener(this));
        offersButton.setOnClickListener(new OffersClickListener(this));
        supportButton.setOnClickListener(new SupportClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
        // Stays off until onBtnPayActive(true) is called.
        payButton.setEnabled(false);
        placeholder.setVisibility(View.GONE);
        discountBadge.setVisibility(View.GONE);
        // Offers are shown only when the session's offerStatus is exactly 1.
        offersButton.setVisibility(initData.getOfferStatus() == 1 ? View.VISIBLE : View.GONE);
        // The pager may still have no adapter and paymentFragment may be null at this point;
        // refreshViews then skips those parts.
        refreshViews();

        // The logo is fetched only when the session names one.
        if (initData.getStoreLogo() != null && !initData.getStoreLogo().isEmpty()) {
            new ImageDownloadApi(this).downloadImage(initData.getStoreLogo(), new ImageDownloadCallback(this));
        }
        sessionTimer = new SessionTimer(this, Constants.SESSION_TIME_MILLIS, 1000);
        sessionTimer.start();

        progressDialog.show();
        // EMI data is requested for every session, using its session key.
        new EmiApi(this).getEmiInfo(initData.getSessionkey(), new EmiResultListener(this));
        if (initData.getOfferStatus() == 1) {
            new OfferApi(this).getOffers(initData.getSessionkey(), new OfferResultListener(this));
        }
    }

    /** Builds the payment pages: cards first, then the other options when the session has any. */
    void setupViewPager(ViewPager viewPager) {
        // Both pages are created, but the options page is added only when the session has options,
        // so the cards page is always at index 0.
        paymentFragment = new PaymentFragment();
        optionFragment = new PaymentOptionFragment();
        PaymentPagerAdapter adapter = new PaymentPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(paymentFragment, getString(R.string.sslc_tab_cards));
        if (PaymentOptionFragment.hasOptions(initData)) {
            adapter.addFragment(optionFragment, getString(R.string.sslc_tab_other_options));
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // A single page needs no tabs.
        tabLayout.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // The cards page is shown first, so its callback is the starting one.
        payment = paymentFragment.getPayClickCallback();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    payment = paymentFragment.getPayClickCallback();
                    // Back on the cards page, the input is checked again so that the pay button
                    // matches it.
                    paymentFragment.validateInput();
                } else {
                    payment = optionFragment.getPayClickCallback();
                    // The options page starts with the pay button off.
                    onBtnPayActive(false);
                }
            }
        });
    }

    /** Shows the current language's texts and hands the session's offers to the card page. */
    void refreshViews() {
        // Texts are read again from resources, so after a language change they follow the new
        // locale.
        faqButton.setText(R.string.sslc_faq);
        offersButton.setText(R.string.sslc_offers);
        supportButton.setText(R.string.sslc_support);
        logoutButton.setText(R.string.sslc_logout);
        payButton.setText(getString(R.string.sslc_pay_amount, initData.getCurrency(), initData.getAmount()));
        // instanceof also rejects a null adapter, which is the case before the pager is set up.
        if (viewPager.getAdapter() instanceof PaymentPagerAdapter) {
            PaymentPagerAdapter adapter = (PaymentPagerAdapter) viewPager.getAdapter();
            adapter.setPageTitle(0, getString(R.string.sslc_tab_cards));
            if (adapter.getCount() > 1) {
                adapter.setPageTitle(1, getString(R.string.sslc_tab_other_options));
            }
            // Needed for the tabs to pick up the new titles.
            adapter.notifyDataSetChanged();
        }
        if (paymentFragment != null) {
            paymentFragment.setDiscountResponse(offerModel);
            paymentFragment.refreshTexts();
        }
    }

    public ResendOtpResponse getOfferModel() {
        return offerModel;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the texts again for the new configuration, such as a language change.
        refreshViews();
    }

    @Override
    public void onBtnPayActive(boolean active) {
        payButton.setEnabled(active);
        // Half transparent while disabled.
        payButton.setAlpha(active ? 1f : 0.5f);
    }

    @Override
    public void onUserVerify(String customerName) {
        placeholder.setVisibility(View.VISIBLE);
        // A null or blank name, e.g. "  ", shows the guest text instead.
        storeNameText.setText(customerName == null || customerName.trim().isEmpty() ? getString(R.string.guest) : customerName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gateway page has reported how the payment ended: this screen is done too.
        if (requestCode == Constants.ActivityRequest.Activity2.ordinal()) {
            // The data is handed to the caller as RESULT_OK whatever resultCode came back;
            // Activity2 is request code 1 by ordinal.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The cancellation is reported before the screen closes; with no listener set, the screen
        // only closes.
        if (TransactionReporter.listener != null) {
            TransactionReporter.listener.transactionFail(getString(R.string.sslc_user_cancelled));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (sessionTimer != null) {
            // Stops the session timer so that it does not tick on a destroyed screen.
            sessionTimer.cancel();
        }
        // Dismissed so that the dialog window is not left attached to a destroyed activity.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
