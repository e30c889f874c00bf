/*
 * Runs after a successful 146 reply that has no lstofLst, and removes the header's dynamic list
 * headers if the header exists.
 */
package com.lantazo.live.fragment;

class RemoveDynamicHeadersTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;

    RemoveDynamicHeadersTask(CelebrityDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.headerItem != null){
            fragment.headerItem.removeDynamicListHeaders();
        }
    }
}
