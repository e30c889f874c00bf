/*
 * Reads one-time codes delivered through the SMS Retriever broadcast. On a success status it keeps
 * the first token of digits and hyphens from the message. If that token parses as a non-negative
 * int, the string is posted to the DataPacketQueueProcessor data listeners under tag 3333. All
 * other statuses are ignored.
 */
package com.lantazo.ring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.log.DebugLog;

public class SignupCodeSMSBroadcastReceiver extends BroadcastReceiver {
    private final String logTag = "SignupCodeSMSBroadcastReceiver";
    private final String pduKey = "pdus";
    /**
     * Matches only SMS_RETRIEVED_ACTION, the one action onReceive handles.
     */
    public static IntentFilter smsRetrievedFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                try {
                    // A missing status yields null and the call below throws; the outer catch logs
                    // it.
                    Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                    switch (status.getStatusCode()) {
                        // Only SUCCESS is handled; a timeout or any other code falls through with
                        // no effect.
                        case CommonStatusCodes.SUCCESS:
                            // Get SMS message contents
                            String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                            // Every run of characters other than digits and a '-' directly before a
                            // digit becomes one space. For example, "Your code is 123456. Valid 5 min" gives "123456
                            // 5", and the first token is "123456".
                            String verificationCode = message.replaceAll("(?:-(?![0-9])|[^-0-9])+", " ").trim();
                            if (!TextUtils.isEmpty(verificationCode)) {
                                if (verificationCode.contains(" ")) {
                                    // Keeps the first token, so "123456 5" becomes "123456".
                                    verificationCode = verificationCode.split(" ")[0];
                                }
                                try {
                                    // Parsing only checks the token. "007" passes and is posted as
                                    // the string "007", while "-5", "12-3" or values beyond int
                                    // range are never posted.
                                    int code = Integer.parseInt(verificationCode);
                                    if (code > -1 && verificationCode != null) {
                                        DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(3333, verificationCode.trim());
                                    }
                                } catch (Exception e) {
                                    DebugLog.printStackTrace(logTag, e);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(logTag, e);
                }
            }
        }
    }
}
