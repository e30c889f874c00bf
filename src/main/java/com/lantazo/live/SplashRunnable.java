/*
 * Runnable that calls the splash screen's openHomeActivity, so the switch can be posted to a
 * Handler.
 */
package com.lantazo.live;

class SplashRunnable implements Runnable{

    final SplashScreen screen;

    SplashRunnable(SplashScreen screen)
    {
        this.screen = screen;
    }

    public void run()
    {
        screen.openHomeActivity();
    }
}
