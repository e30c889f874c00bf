/*
 * Defines an abstract cash-out gateway that sends two kinds of request, one for the available
 * payment methods and one for a payment. It reports replies later through a single stored
 * callback. PaymentRequest carries the chosen method to the gateway, and PaymentResult carries
 * either a message or a method list back. PaymentPresenter sets the callback in its constructor,
 * and implementations read it through getCallback when a reply arrives.
 */
package com.lantazo.wallet.cashout;

import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.model.PaymentMethod;

import java.util.ArrayList;

public abstract class CashOutGateway {
    public abstract void requestForMethods(int type);
    public abstract void paymentRequest(PaymentRequest request);
    /**
     * The only state shared between a request and its later reply; one gateway holds one callback,
     * so setting a new one replaces the previous listener.
     */
    private CashOutGateway.CashOutCallback callback;
    public abstract void dispose();

    public void setCallback(CashOutCallback callback){
        this.callback = callback;
    }

    public CashOutCallback getCallback() {
        return callback;
    }

    public interface CashOutCallback{
        /**
         * From the remote gateway, the methods result has the list filled and an empty message,
         * while the payment result has the message filled and a null list.
         */
        void onSuccessMethods(CashOutGateway.PaymentResult result);
        void onPaymentSuccess(CashOutGateway.PaymentResult result);
        void onError(WalletServerException exception);
    }

    public static class PaymentRequest{
        private String note = "";
        private PaymentMethod paymentMethodModel;

        public void setPaymentMethodModel(PaymentMethod paymentMethodModel) {
            this.paymentMethodModel = paymentMethodModel;
        }

        public PaymentMethod getPaymentMethodModel() {
            return paymentMethodModel;
        }
    }

    public static class PaymentResult{
        private String msg = "";
        /**
         * Null until set; only method-list replies fill it.
         */
        private ArrayList<PaymentMethod> paymentMethodModels;

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public void setPaymentMethodModels(ArrayList<PaymentMethod> paymentMethodModels) {
            this.paymentMethodModels = paymentMethodModels;
        }

        public ArrayList<PaymentMethod> getPaymentMethodModels() {
            return paymentMethodModels;
        }
    }
}
