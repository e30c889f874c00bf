/*
 * Activity base class that, before the activity attaches, wraps its base context through
 * LocaleHelper.onAttach so resources resolve in the stored app language.
 */
package com.lantazo.utils.localization;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class BaseLocaleActivity extends AppCompatActivity{

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));

	}
}
