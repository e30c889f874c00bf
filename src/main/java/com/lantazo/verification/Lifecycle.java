/*
 * Lifecycle hooks that VerificationController forwards to the current verification method.
 */
package com.lantazo.verification;

public interface Lifecycle {
    
    void onCreate();
    
    void onDestroy();
    
    void onResume();
    
    void onPause();
}
