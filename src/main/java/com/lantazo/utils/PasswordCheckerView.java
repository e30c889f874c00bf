/*
 * Compound view for choosing a new password twice. It inflates password_checker_view, shows a pass
 * or fail row for each rule, and has a strength bar with a maximum of 3. A PasswordTextWatcher is
 * attached to the first field. getPassword checks the password field, which starts empty, against
 * passwordRegex and against the retyped text; if either check fails, it shows an error dialog and
 * returns null. The static regex helpers grade a password as valid, moderate or strong.
 */
package com.lantazo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lantazo.live.R;

import java.util.regex.Pattern;

public class PasswordCheckerView extends LinearLayout {

    /**
     * Pattern.matches needs the whole string to match, so the surrounding .* lets a digit appear
     * anywhere; for example, "ab3" matches.
     */
    public static String digitRegex = ".*[0-9].*";
    public static String alphabetRegex = ".*[a-zA-Z]+.*";
    /**
     * Valid means at least one digit and one ASCII letter, no whitespace or comma, and 8 to 31
     * characters in all; "abc12345" matches, while "abc 1234" fails on the space and "abc1234" is
     * one character short.
     */
    public static String passwordRegex = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=[^\\s,]+$).{8,31}";
    /**
     * Holds the same pattern as passwordRegex.
     */
    public static String lenientPasswordRegex = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=[^\\s,]+$).{8,31}";
    /**
     * Needs a digit, an uppercase letter and a lowercase letter; "Abc12345" matches, while
     * "abc12345" fails because it has no uppercase letter.
     */
    public static String mediumPasswordRegex = "^(?=.*[0-9])(?=.*?[A-Z])(?=(.*[a-z]){1,})(?=[^\\s,]+$).{8,31}";
    /**
     * Needs a digit, a letter and a character outside [0-9a-zA-Z], which cannot be whitespace or a
     * comma; "abc1234!" matches.
     */
    public static String specialCharPasswordRegex = "^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^0-9a-zA-Z])(?=[^\\s,]+$).{8,31}";
    /**
     * Combines every rule: a digit, an uppercase letter, a lowercase letter and a special
     * character, 8 to 31 characters long; "Abc1234!" matches.
     */
    public static String strongPasswordRegex = "^(?=.*[0-9])(?=.*?[A-Z])(?=(.*[a-z]){1,})(?=.*[^0-9a-zA-Z])(?=[^\\s,]+$).{8,31}";

    private String tag = "PasswordCheckerView";
    private Context context;

    TextView strengthText;
    private TextView oneAlphaText, oneNumberText, minLengthText;
    private ImageView oneAlphaIcon, oneNumberIcon, minLengthIcon;
    private EditText resetPasswordField, retypePasswordField;
    ProgressBar strengthProgress;

    String password = "";
    private String placeholder = "";	
	/**
	 * Holds the most recent error dialog created by showDialog.
	 */
	AlertDialog dialog;

    public PasswordCheckerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews(context);
    }


	/**
	 * Validity is checked before the retype match, so an invalid password that also differs from
	 * the retyped text shows only the invalid-password message.
	 */
	public String getPassword() {
        String retypePassword = retypePasswordField.getText().toString();

        if(!PasswordCheckerView.isPasswordValid(password)){
            showDialog(getResources().getString(R.string.pass_incorrect), getResources().getString(R.string.invalid_pwd_details));
            return null;
        }
        if(!password.equals(retypePassword)){
            showDialog(getResources().getString(R.string.pass_incorrect), getResources().getString(R.string.pass_recovery_incorrect_new_pass));
            return null;
        }
        return password;
	}

    private void showDialog(String title, String msg){
        // Any exception while building or showing the dialog is swallowed, so getPassword still
        // returns null without an error reaching the caller.
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg).setCancelable(true)
                    .setPositiveButton(getResources().getString(R.string.ok), new PasswordDialogClickListener(PasswordCheckerView.this));
            dialog = alertDialog.create();
            dialog.show();
        }catch (Exception e){
        }
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.password_checker_view, this);

        strengthText = this.findViewById(R.id.strengthTv);
        oneAlphaText = this.findViewById(R.id.oneAlphaTv);
        oneNumberText = findViewById(R.id.oneNumberTv);
        minLengthText = findViewById(R.id.minLengthTv);
        oneAlphaIcon = findViewById(R.id.oneAlphaIv);
        oneNumberIcon = findViewById(R.id.oneNumberIv);
        minLengthIcon = findViewById(R.id.minLengthIv);
        resetPasswordField = this.findViewById(R.id.pwd_reset_ET);
        // The field is cleared before the watcher is attached, so this setText does not trigger
        // the watcher.
        resetPasswordField.setText("");
        resetPasswordField.addTextChangedListener(new PasswordTextWatcher(PasswordCheckerView.this));

        retypePasswordField = this.findViewById(R.id.pwd_retype_ET);
        retypePasswordField.setText("");

        strengthProgress = this.findViewById(R.id.pwd_strength_progress);
        // Sets the progress scale to 0 through 3.
        strengthProgress.setMax(3);
    }

    /**
     * Sets each of the three rule rows on its own: green with the passed icon, or black with the
     * failed icon. For example, "abc" passes only the letter rule.
     */
    void updateRuleIndicators(String password){
        if (PasswordCheckerView.isContainAlphabet(password)) {
            oneAlphaText.setTextColor(ContextCompat.getColor(context, R.color.password_rules_green));
            oneAlphaIcon.setImageResource(R.drawable.password_rule_passed);
        } else {
            oneAlphaText.setTextColor(Color.BLACK);
            oneAlphaIcon.setImageResource(R.drawable.password_rule_failed);
        }
        if (PasswordCheckerView.isContainDigit(password)) {
            oneNumberText.setTextColor(ContextCompat.getColor(context, R.color.password_rules_green));
            oneNumberIcon.setImageResource(R.drawable.password_rule_passed);
        } else {
            oneNumberText.setTextColor(Color.BLACK);
            oneNumberIcon.setImageResource(R.drawable.password_rule_failed);
        }
        // Only the minimum of 8 is checked here, so a 40-character entry passes this row even
        // though isPasswordValid rejects it.
        if (password.length() >= 8) {
            minLengthText.setTextColor(ContextCompat.getColor(context, R.color.password_rules_green));
            minLengthIcon.setImageResource(R.drawable.password_rule_passed);
        } else {
            minLengthText.setTextColor(Color.BLACK);
            minLengthIcon.setImageResource(R.drawable.password_rule_failed);
        }
    }

    public static boolean isContainAlphabet(String password){
        return Pattern.matches(alphabetRegex, password);
    }

    public static boolean isContainDigit(String password){
        return Pattern.matches(digitRegex, password);
    }

    public static boolean isPasswordValid(String password) {
        return Pattern.matches(passwordRegex, password);
    }

    public static boolean isPasswordModerate(String password) {
        // The non-short-circuit | evaluates both patterns. Moderate means mixed-case letters with
        // a digit, or any special character with a digit and a letter; "abc1234!" qualifies by the
        // second pattern.
        return Pattern.matches(mediumPasswordRegex, password) | Pattern.matches(specialCharPasswordRegex, password);
    }

    public static boolean isPasswordStrong(String password) {
        return Pattern.matches(strongPasswordRegex, password);
    }

}
