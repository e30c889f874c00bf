package com.lantazo.ring.settings;

/**
 * Runnable that does nothing.
 */
class EmptyRunnable implements Runnable {

    final GeneralSettingsFragment fragment;

    EmptyRunnable(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Running this has no effect on the fragment or on settings.
     */
    @Override
    public void run() {
        // intentional no-op
    }
}
