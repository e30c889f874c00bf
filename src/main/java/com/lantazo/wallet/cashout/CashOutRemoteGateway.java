/*
 * Implements the cash-out gateway over the app's packet queue. Requests go out through
 * PacketRequests helpers. Replies come back as packets to onReceivedMessage, which the queue
 * processor calls for the action ids registered in the constructor. Replies 541 and 1098 answer
 * payments and 1097 answers the method list. In each, a false success flag becomes a
 * WalletServerException built from the reply's rc and mg fields. Any exception while reading a
 * reply is logged, and then no callback fires for it. dispose unregisters with the same ids.
 */
package com.lantazo.wallet.cashout;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.error.WalletServerException;
import com.lantazo.wallet.model.PaymentMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashOutRemoteGateway extends CashOutGateway implements PacketListener {

    /**
     * Kept so dispose removes exactly the ids registered in the constructor.
     */
    private int[] actionIds;

    public CashOutRemoteGateway(int[] actionIds){
        this.actionIds = actionIds;
        // Listening starts here, so replies can reach this gateway from construction until
        // dispose.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
    }

    @Override
    public void dispose() {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }

    @Override
    public void requestForMethods(int type) {
        PacketRequests.forCashOutMethods();
    }

    @Override
    public void paymentRequest(PaymentRequest request) {
        // cashout type 3 goes through the security based request
        if(request.getPaymentMethodModel().getCashoutType() == 3){
            // Both helpers receive the same request object; only the method's cashout type chooses
            // between them.
            PacketRequests.forSecurityCashOutRequest(request);
        }else{
            PacketRequests.forCashOutRequest(request);
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes packet) {
        try {
            JSONObject jsonObject = packet.getJsonObject();
            switch (packet.getAction()) {
                // payment request responses
                case 541:
                case 1098:
                    // getBoolean throws if the success key is missing or not boolean; the catch
                    // below logs it, and the callback is never told.
                    boolean success = jsonObject.getBoolean(RequestKeys.success);
                    if(success){
                        // optString yields an empty string when mg is absent, so the result
                        // message is never null here.
                        String msg = jsonObject.optString("mg");

                        PaymentResult paymentResult = new PaymentResult();
                        paymentResult.setMsg(msg);
                        getCallback().onPaymentSuccess(paymentResult);
                    }else{
                        getCallback().onError(createErrorResult(jsonObject, packet.getAction()));
                    }
                    break;
                // payment methods response
                case 1097:
                    boolean methodsSuccess = jsonObject.getBoolean(RequestKeys.success);
                    if (methodsSuccess) {
                        // A reply without cashoutPaymentMethods, or with no method left after
                        // parsing, reports an empty list.
                        ArrayList<PaymentMethod> models = new ArrayList<>();
                        if(jsonObject.has("cashoutPaymentMethods")){
                            JSONArray methodsArray = jsonObject.getJSONArray("cashoutPaymentMethods");
                            for (int i = 0; i < methodsArray.length(); i++) {
                                // Entries that parse to null are skipped; for example, three
                                // entries with one unparseable give a list of two.
                                PaymentMethod paymentMethodModel = PaymentMethod.parse(methodsArray.getJSONObject(i));
                                if(paymentMethodModel!=null) {
                                    models.add(paymentMethodModel);
                                }
                            }
                        }
                        PaymentResult paymentResult = new PaymentResult();
                        paymentResult.setPaymentMethodModels(models);
                        getCallback().onSuccessMethods(paymentResult);
                    }else {
                        getCallback().onError(createErrorResult(jsonObject, packet.getAction()));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures here include bad JSON and callback errors, and all of them end in this log
            // line only.
            DebugLog.errorLog("", "" + e.toString());
        }
    }

    private WalletServerException createErrorResult(JSONObject jsonObject, int action) {
        // optInt gives 0 when rc is missing or not numeric, so 0 also stands for "no code sent".
        int reasonCode = jsonObject.optInt("rc");
        String msg = jsonObject.optString("mg");

        WalletServerException exception = new WalletServerException();
        exception.setAction(action);
        exception.setServerReasonCode(reasonCode);
        exception.setServerMessage(msg);

        return exception;
    }

    @Override
    public void onLocalDataReceived(int action, Object object) {

    }
}
