/*
 * Handles the result of a token request made for a Firebase phone user. On success a sign-in flow
 * (actionType 1) sends the token and the user's uid to the server as a verification request,
 * stores the packet id and starts the verify timer. Any other flow reports onVerify directly with
 * the uid and token. A failed token request reports the localized phone-verification-failed
 * string.
 */
package com.lantazo.verification;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.lantazo.live.R;
import com.lantazo.app.manager.PacketRequests;

class FirebaseSignInListener implements OnCompleteListener<GetTokenResult> {
    final FirebaseSignInStarter starter;
    final FirebaseUser firebaseUser;

    FirebaseSignInListener(FirebaseSignInStarter starter, FirebaseUser user) {
        this.starter = starter;
        firebaseUser = user;

    }

    @Override
    public void onComplete(@NonNull Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            String firebaseToken = task.getResult().getToken();
            if (starter.owner.verificationInfo.actionType == 1) {
                // The code argument is empty; the Firebase token and uid fill the last two
                // arguments. The reply is matched through verifyPacketId under action 1100.
                starter.owner.verifyPacketId = PacketRequests.sendVerifyMobileCodeRequestForSignIn(
                        starter.owner.activity, starter.owner.verificationInfo.ringId,
                        starter.owner.verificationInfo.countryCode,
                        starter.owner.verificationInfo.mobileNumber,
                        "", 1, 1, firebaseToken, firebaseUser.getUid());
                starter.owner.verifyTimer.start();
            } else {
                // Sign-up skips the server round trip: the token and password slots are empty, and
                // the Firebase uid and token fill the last two slots.
                starter.owner.listener.onVerify(starter.owner.verificationInfo.actionType, starter.owner.verificationInfo.ringId,
                        starter.owner.verificationInfo.countryCode, starter.owner.verificationInfo.mobileNumber,
                        "", "", firebaseUser.getUid(), firebaseToken);
            }
        } else {
            starter.owner.listener.onVerificationFailed(starter.owner.activity.getResources().getString(R.string.pla_phone_verified_failed));
        }
    }
}
