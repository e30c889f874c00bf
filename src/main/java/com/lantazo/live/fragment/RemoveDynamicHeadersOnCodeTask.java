/*
 * Runs after a failed 146 reply. It removes the header's dynamic list headers only when the result
 * code is 304 and the header exists; any other code leaves them.
 */
package com.lantazo.live.fragment;

class RemoveDynamicHeadersOnCodeTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;
    final int resultCode;

    RemoveDynamicHeadersOnCodeTask(CelebrityDiscoveryFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if(fragment.headerItem != null && resultCode == 304){
            fragment.headerItem.removeDynamicListHeaders();
        }
    }
}
