/*
 * Connects a payment screen to a cash-out gateway by registering itself as the gateway's callback.
 * It forwards method and payment requests and passes each gateway reply to the view unchanged. An
 * amount of zero, or a positive amount with no email, mobile number or extra field, is dropped
 * locally. A balance below the amount gets insufficientAmount; anything else is sent.
 */
package com.lantazo.wallet.payment;

import android.text.TextUtils;

import com.lantazo.wallet.cashout.CashOutGateway;
import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.model.PaymentMethod;

public class PaymentPresenter implements CashOutGateway.CashOutCallback {

    private PaymentContract.PaymentView view;
    private CashOutGateway gateway;

    public PaymentPresenter(PaymentContract.PaymentView view, CashOutGateway gateway){
        this.gateway = gateway;
        // Registering replaces any callback the gateway already had, so one gateway serves one
        // presenter at a time.
        gateway.setCallback(this);
        this.view = view;
    }


    public void requestMethods(int type) {
        gateway.requestForMethods(type);
    }


    public void sendPaymentRequest(PaymentMethod paymentMethod) {
        // Both early branches return with no view call, so the screen gets no feedback for them.
        if(paymentMethod.getAmount() == 0){
            // nothing to pay
        }else if(paymentMethod.getAmount()>0 && TextUtils.isEmpty(paymentMethod.getEmail()) && TextUtils.isEmpty(paymentMethod.getMobileNumber()) && TextUtils.isEmpty(paymentMethod.getExtraField())){
            // no destination given
        }else{
            // For example, amount 50 with actual 40 gives insufficientAmount(0), while actual 50
            // sends the request.
            if(paymentMethod.getActualAmount()<paymentMethod.getAmount()){
                view.insufficientAmount(0);
            }else {
                CashOutGateway.PaymentRequest request = new CashOutGateway.PaymentRequest();
                request.setPaymentMethodModel(paymentMethod);
                gateway.paymentRequest(request);
                // Progress is shown after the hand-off; it ends only when onPaymentSuccess or
                // onError reaches the view.
                view.showProgress();
            }
        }
    }

    public void dispose(){
        // Unregisters the gateway from packet delivery, so later replies no longer reach this
        // presenter.
        gateway.dispose();
    }

    @Override
    public void onSuccessMethods(CashOutGateway.PaymentResult result) {
        view.paymentMethods(result.getPaymentMethodModels());
    }

    @Override
    public void onPaymentSuccess(CashOutGateway.PaymentResult result) {
        view.successPayment(result.getMsg());
    }

    @Override
    public void onError(WalletServerException exception) {
        view.onError(exception);
    }
}
