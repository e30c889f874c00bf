/*
 * Declares the screen-side interface that PaymentPresenter drives, covering progress, an
 * insufficient-funds notice, the fetched methods, the success message and server errors.
 */
package com.lantazo.wallet.payment;

import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.model.PaymentMethod;

import java.util.ArrayList;

public interface PaymentContract {
    interface PaymentView{
        void showProgress();
        /**
         * The presenter shown passes 0 here.
         */
        void insufficientAmount(int type);
        void paymentMethods(ArrayList<PaymentMethod> paymentMethods);
        void successPayment(String message);
        void onError(WalletServerException exception);
    }
}
