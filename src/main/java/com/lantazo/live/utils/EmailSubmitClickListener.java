/*
 * Handles OK in the email prompt: an empty or invalid address shows a short toast, while a valid
 * one is saved under user_email and the caller's listener is then called with the clicked view.
 * The dialog is dismissed on every path.
 */
package com.lantazo.live.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lantazo.log.LiveSharedPrefs;

final class EmailSubmitClickListener implements View.OnClickListener {
    final EditText emailField;
    final Context context;
    final Dialog dialog;
    final View.OnClickListener listener;

    EmailSubmitClickListener(EditText emailField, Context context, Dialog dialog, View.OnClickListener listener) {
        this.emailField = emailField;
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        String email = emailField.getText().toString();
        if (email.length() > 0) {
            // Example: "me@site" fails the pattern, so the toast shows and the method returns
            // early without saving.
            if (!DialogUtils.validateEmail(email)) {
                Toast.makeText(context, "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }

            LiveSharedPrefs.putString("user_email", emailField.getText().toString());
            if (listener != null) {
                listener.onClick(view);
            }
        } else {
            Toast.makeText(context, "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
