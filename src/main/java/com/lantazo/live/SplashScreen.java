package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.ringme.HomeActivity;

/**
 * The launcher: shows the app logo for a moment, then opens the home screen.
 */
public class SplashScreen extends AppCompatActivity {

    private static final long SPLASH_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashRunnable splashRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rng_activity_splash);
        splashRunnable = new SplashRunnable(this);
        handler.postDelayed(splashRunnable, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the delay ends must not open home afterwards.
        handler.removeCallbacks(splashRunnable);
        super.onDestroy();
    }

    void openHomeActivity() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * After the account was signed in on another device: drops the local sign-in data and starts
     * the app again from the splash in a fresh task.
     */
    public static void startActivityAfterMultipleLogin(Activity activity) {
        LiveSharedPrefs.removeAllData();
        Intent intent = new Intent(activity, SplashScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
