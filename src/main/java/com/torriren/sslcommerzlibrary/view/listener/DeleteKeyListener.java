package com.torriren.sslcommerzlibrary.view.listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key listener for the OTP field. A delete press moves focus back to the card number field.
 */
class DeleteKeyListener implements View.OnKeyListener{

    final PaymentFragment fragment;
    DeleteKeyListener(PaymentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {


        // On delete, move focus back to the card number field and put the cursor at its end
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.otpEditText.clearFocus();
            fragment.cardNumberEditText.requestFocus();
            fragment.cardNumberEditText.setCursorVisible(true);
            fragment.cardNumberEditText.setSelection(fragment.cardNumberEditText.getText().length());

        }
        // Returns false so the event is not consumed and the default delete handling still runs.
        return false;
    }
}
