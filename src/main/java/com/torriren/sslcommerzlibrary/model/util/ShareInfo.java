/*
 * Gathers helpers that the payment screens share through one instance, created on first use.
 * Customer values are saved as strings in PreferenceHelper's file under the keys below, and the
 * login flag goes through PreferenceHelper directly. The instance holds a single resend countdown,
 * so starting a new one stops the one before. The remaining helpers act only on the views,
 * activities or strings passed in and keep no state of their own.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shared helpers of the payment screens: stored customer data, messages, keyboard, language,
 * expiry date check, the resend countdown and expand/collapse animations.
 */
public class ShareInfo {
    /**
     * Keys for the stored customer values; after a key is renamed, values saved under the old key
     * are no longer read, and reads give an empty string.
     */
    private static final String KEY_CUST_SESSION = "cust_session";
    private static final String KEY_MOBILE_NO = "mobile_no";
    private static final String KEY_CUSTOMER_NAME = "customer_name";
    private static final String KEY_REG_KEY = "reg_key";
    private static final String KEY_ENC_KEY = "enc_key";

    private static ShareInfo instance;
    private CountDownTimer resendTimer;

    public static ShareInfo getInstance() {
        if (instance == null) {
            instance = new ShareInfo();
        }
        return instance;
    }

    /** Transition of a screen opened from a library screen. */
    public static void goNextPage(Activity activity) {
        // Takes effect when called right after startActivity, so that the new screen slides in
        // from the left.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** Transition of a library screen closed with back. */
    public static void goPreviousPage(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void showToast(Context context, String message) {
        // A missing context shows nothing instead of failing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Applies the stored language ("en" or "bn") to the activity's resources and returns the new
     * configuration.
     */
    public Configuration updateLanguage(Activity activity) {
        // The stored value is used as a language code, and it is "en" when nothing was saved.
        Locale locale = new Locale(PreferenceHelper.getPreferenceLanguageValue(activity));
        // Also changes the process-wide default locale, so text formatted later without an
        // explicit locale follows the chosen language.
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        // Copies the current configuration so that only the locale differs when it is pushed back
        // into the resources.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return configuration;
    }

    public void saveCustSession(Context context, String custSession) {
        PreferenceHelper.setString(context, KEY_CUST_SESSION, custSession);
    }

    public String getCustSession(Context context) {
        return PreferenceHelper.getString(context, KEY_CUST_SESSION);
    }

    public void saveMobileNo(Context context, String mobileNo) {
        PreferenceHelper.setString(context, KEY_MOBILE_NO, mobileNo);
    }

    public String getMobileNo(Context context) {
        return PreferenceHelper.getString(context, KEY_MOBILE_NO);
    }

    public void saveCustomerName(Context context, String name) {
        PreferenceHelper.setString(context, KEY_CUSTOMER_NAME, name);
    }

    public String getCustomerName(Context context) {
        return PreferenceHelper.getString(context, KEY_CUSTOMER_NAME);
    }

    public void saveLoggedIn(Context context, boolean loggedIn) {
        PreferenceHelper.setLoggedIn(context, loggedIn);
    }

    public void saveRegKey(Context context, String regKey) {
        PreferenceHelper.setString(context, KEY_REG_KEY, regKey);
    }

    public String getRegKey(Context context) {
        return PreferenceHelper.getString(context, KEY_REG_KEY);
    }

    public void saveEncKey(Context context, String encKey) {
        PreferenceHelper.setString(context, KEY_ENC_KEY, encKey);
    }

    public String getEncKey(Context context) {
        return PreferenceHelper.getString(context, KEY_ENC_KEY);
    }

    public void hideKeyboardFrom(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showSoftKeyboard(View view) {
        // The view must not be null; the keyboard is requested only when the view takes focus.
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /** The digits of a text, e.g. "3 months" gives "3". */
    public String getDigitFromString(String text) {
        // Every non-digit is removed, not only leading text, so "1 of 3" gives "13".
        return text == null ? "" : text.replaceAll("\\D+", "");
    }

    /**
     * An "MM/YY" expiry date is valid when the month is 01-12 and the card has not expired before
     * the current month.
     */
    public boolean validateCardExpiryDate(String expiry) {
        // Only the exact form of two digits, a slash and two digits passes; "1/05" and "01/123"
        // fail here.
        if (expiry == null || !expiry.matches("\\d{2}/\\d{2}")) {
            return false;
        }
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3, 5));
        // The pattern also lets 00 and 13-99 through, so the month range is checked separately.
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1; a card stays valid through the whole of its
        // expiry month.
        int currentMonth = now.get(Calendar.MONTH) + 1;
        return year > currentYear || (year == currentYear && month >= currentMonth);
    }

    /**
     * Disables the resend controls and counts down the wait in countdownText ("mm:ss"); at the end
     * the controls are enabled again in the given colour.
     */
    public void startCountDown(Context context, final TextView countdownText, final TextView resendButton,
                               final TextView resendText, final int color) {
        // Stops an earlier countdown, so only one runs at a time.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        final int disabledColor = resendButton.getCurrentTextColor();
        resendButton.setEnabled(false);
        resendText.setEnabled(false);
        countdownText.setVisibility(View.VISIBLE);
        // Counts down OTP_RESEND_WAIT_MILLIS, one minute, with a tick each second.
        resendTimer = new CountDownTimer(Constants.OTP_RESEND_WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millis) {
                // Remaining time as minutes and seconds, e.g. 45000 ms gives "00:45"; Locale.US
                // keeps Western digits even when the Bengali language is set.
                countdownText.setText(String.format(Locale.US, "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis) % 60));
            }

            @Override
            public void onFinish() {
                countdownText.setText("00:00");
                countdownText.setVisibility(View.GONE);
                resendButton.setEnabled(true);
                resendText.setEnabled(true);
                resendButton.setTextColor(color);
                resendText.setTextColor(color);
            }
        };
        resendTimer.start();
    }

    /** Shows the view and grows it from zero to its full height. */
    public void expand(final View view) {
        // Measures the view at its parent's exact width and with unlimited height to get its
        // natural height; the view must already have a laid-out parent.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        // Set before the view becomes visible, so it appears at 1 pixel high rather than at its
        // full height.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height grows in step with the animation, e.g. halfway through a 300 pixel target
                // it is 150; at the end it goes back to WRAP_CONTENT, so later content changes
                // still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is the height in dp, taken as milliseconds, e.g. 300 pixels at density 2 gives
        // 150 ms; the minimum of 1 ms covers a view of zero height.
        animation.setDuration(Math.max(1, (int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }

    /** Shrinks the view to zero height and hides it. */
    public void collapse(final View view) {
        // Uses the last measured height, so the view should have been laid out before it is
        // collapsed.
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is hidden and its height reset to WRAP_CONTENT, so a later
                // expand measures it afresh.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(Math.max(1, (int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density)));
        view.startAnimation(animation);
    }
}
