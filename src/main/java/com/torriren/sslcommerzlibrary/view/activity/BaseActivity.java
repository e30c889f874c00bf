/*
 * Base for the library's screens: onCreate records the default display's metrics, then
 * onPostCreate calls viewRelatedTask after the subclass's own onCreate has finished. Forward
 * navigation through startActivity and back presses both run a ShareInfo page step after the
 * normal behaviour.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

public abstract class BaseActivity extends AppCompatActivity {
    private Context context;

    /**
     * Holds zeros until onCreate fills it, so read it only after super.onCreate has run.
     */
    public DisplayMetrics displayMetrics = new DisplayMetrics();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.context = this;

    }

    public abstract void viewRelatedTask();


    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        viewRelatedTask();

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        ShareInfo.goNextPage(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ShareInfo.goPreviousPage(this);
    }
}
