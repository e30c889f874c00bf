/*
 * Delayed step posted by DisconnectNotifier: one second after the disconnect notice it finishes
 * the fragment's activity, if the fragment is still attached.
 */
package com.lantazo.filetransfer;

import com.lantazo.log.DebugLog;

class SessionCloseRunnable implements Runnable {
    
    SessionCloseRunnable(DisconnectNotifier notifier) {
        task = notifier;
    }


    @Override
    public void run() {
        DebugLog.debugLog(task.fragment.logTag, "FileTransferConstant.SESSION_CLOSE postDelayed");
        // The fragment can detach during the one-second delay, leaving getActivity() null.
        if (task.fragment.getActivity() != null) {
            DebugLog.debugLog(task.fragment.logTag, "FileTransferConstant.SESSION_CLOSE finish");
            task.fragment.getActivity().finish();
        }

    }

    final DisconnectNotifier task;

}
