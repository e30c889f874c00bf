/*
 * Replaces the header's slider section on the UI thread. The old layout is removed first, then the
 * rows of the latest 146 reply are added; if there are none, no section remains.
 */
package com.lantazo.live.fragment;

class HodgePodgeUpdateTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;

    HodgePodgeUpdateTask(CelebrityDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(fragment.headerItem != null){
            fragment.headerItem.removeHodgePodgeLayoutWithData();
        }
        fragment.addSliderPager(fragment.homeSliders);
    }
}
