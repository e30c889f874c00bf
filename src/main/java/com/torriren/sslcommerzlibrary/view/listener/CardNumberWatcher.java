/*
 * Watches the card number field and, after each edit, strips whitespace, asks the fragment to
 * re-validate the form and passes the number to getCardBrand, then acts on its length. At exactly
 * six characters it fetches tenures to set the EMI box. When offers are on, it also looks for a
 * discount whose allowed list holds those characters. Below six it resets EMI and hides the offer.
 * At fifteen or more it checks the number and either moves focus or shows an error. All state it
 * reads and writes lives on the PaymentFragment it is given.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.DiscountResponse;
import com.torriren.sslcommerzlibrary.model.util.CardNumberValidator;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class CardNumberWatcher implements TextWatcher {

    final PaymentFragment fragment;
    CardNumberWatcher(PaymentFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        fragment.validateInput();
        // Removing all whitespace makes the length tests below count only card characters; for
        // example "4111 11" becomes "411111", which has length 6.
        String cardNumber = s.toString().replaceAll("\\s+", "");

        fragment.getCardBrand(cardNumber);


        // The first six digits are the BIN: look up EMI tenures and matching offers
        if (cardNumber.length() == 6) {
            fragment.tenures =  fragment.getTenures(cardNumber);
            // The EMI box is enabled only when the list holds more than one entry, so a single
            // entry leaves it disabled.
            if( fragment.tenures.size() > 1){
                fragment.emiCheckBox.setEnabled(true);
            }else{
                fragment.emiCheckBox.setEnabled(false);
            }
            // Offers are looked up only when the session's offer status is 1. The offer layout is
            // hidden and the no-offer text is set first, so a number that matches nothing keeps
            // that state.
            if(fragment.sessionData.getOfferStatus() == 1) {
                fragment.offerLayout.setVisibility(View.GONE);
                fragment.offerTextView.setText(fragment.getResources().getString(R.string.proceed_without_offer));
                if( fragment.discountResponse != null) {
                    // Neither loop exits early, so when several discounts list these six
                    // characters, the last match in list order sets discountId and the title.
                    for (DiscountResponse.Discount discountItem : fragment.discountResponse.getData().getData().getDiscountList()) {
                        for (String item : discountItem.getAllowedBIN()) {
                            if (item.equalsIgnoreCase(cardNumber)) {
                                fragment.offerLayout.setVisibility(View.VISIBLE);
                                fragment.discountId = discountItem.getAvailDiscountId();
                                fragment.offerTextView.setText(discountItem.getDiscountTitle());
                            }
                        }
                    }

                }
            }
        } else if (cardNumber.length() < 6) {
            fragment.emiCheckBox.setEnabled(false);
            fragment.emiTextView.setText(fragment.getActivity().getResources().getString(R.string.avail_emi));
            fragment.offerLayout.setVisibility(View.GONE);
        } else if (cardNumber.length() >= 15) {
            // A valid number moves focus to expiry. An invalid one shows an error only at 15
            // characters with an Amex brand, or at exactly 16. Other invalid numbers show nothing,
            // such as a 15-character non-Amex number or anything longer than 16.
            if (CardNumberValidator.getInstance().isValid(cardNumber)) {
                fragment.expiryDateEditText.requestFocus();
                fragment.expiryDateEditText.setCursorVisible(true);
            } else if (
                    (fragment.cardBrand.equalsIgnoreCase(Constants.CardBrand.Amex.name().toLowerCase())
                            && cardNumber.length() == 15)) {
                ShareInfo.getInstance().showToast(fragment.getActivity(),fragment.getResources().getString(R.string.invalid_card));
            } else if (cardNumber.length() == 16) {
                ShareInfo.getInstance().showToast(fragment.getActivity(),fragment.getResources().getString(R.string.invalid_card));
            }
        }
    }


}
