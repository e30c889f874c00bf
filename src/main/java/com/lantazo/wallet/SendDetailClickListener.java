/*
 * Send button handler of the payment detail popup. It copies each input's text into the
 * PaymentMethod, choosing the setter by the EditText's input type. It then passes the method to
 * PaymentMethodDialog's static host if one is still set.
 */
package com.lantazo.wallet;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lantazo.wallet.model.PaymentMethod;

import java.util.ArrayList;

class SendDetailClickListener implements View.OnClickListener {
    final PaymentMethodDialog dialog;
    /**
     * The EditTexts built by createFieldView, in the same order as the method's fields.
     */
    final ArrayList inputs;
    final PaymentMethod method;

    SendDetailClickListener(PaymentMethodDialog dialog, ArrayList arrayList, PaymentMethod paymentMethod) {
        this.dialog = dialog;
        this.inputs = arrayList;
        this.method = paymentMethod;
    }

    @Override
    public void onClick(View v) {
        // When several fields share one input type, the value of the later field overwrites the
        // earlier one.
        for (int i = 0; i < this.inputs.size(); i++) {
            EditText inputView = (EditText) this.inputs.get(i);
            // The input types are the ones set in createFieldView.
            if (inputView.getInputType() == InputType.TYPE_CLASS_PHONE) {
                String number = TextUtils.isEmpty(inputView.getText().toString()) ? "" : inputView.getText().toString();
                this.method.setMobileNumber(number);
            } else if (inputView.getInputType() == InputType.TYPE_CLASS_NUMBER) {
                // An empty NUMBER field gives 0. Otherwise the text is parsed as an int, and the
                // 8-digit filter keeps it at most 99999999.
                this.method.setAmount(TextUtils.isEmpty(inputView.getText().toString()) ? 0 : Integer.parseInt(inputView.getText().toString()));
            } else if (inputView.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                this.method.setEmail(TextUtils.isEmpty(inputView.getText().toString()) ? "" : inputView.getText().toString());
            } else if (inputView.getInputType() == InputType.TYPE_CLASS_TEXT) {
                this.method.setExtraField(TextUtils.isEmpty(inputView.getText().toString()) ? "" : inputView.getText().toString());
            }
        }
        // Once onDismiss has cleared the host, a click only fills in the method.
        if (PaymentMethodDialog.host != null) {
            PaymentMethodDialog.host.send(this.method);
        }
    }
}
