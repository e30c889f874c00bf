package com.lantazo.utils;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantazo.live.R;

public class ActionBarHelper {
	/**
	 * custom toolbar setup common for most use cases
	 * 
	 * @param activity
	 *            activity context
	 * @param toolbar
	 *            {@code Toolbar} toolbar object
	 * @param title
	 *            header title string
	 * @return {@code Toolbar} returns Toolbar after setup
	 */
	public static Toolbar setupCustomActionBar(AppCompatActivity activity, Toolbar toolbar, String title) {
		activity.setSupportActionBar(toolbar);
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		toolbar.addView(LayoutInflater.from(activity).inflate(R.layout.custom_actionbar_layout_with_selection_style, null), params);
		((TextView) toolbar.findViewById(R.id.actionbar_title)).setText(title);
		LinearLayout backSelectLayout = toolbar.findViewById(R.id.actionbar_back_selection_layout);
		backSelectLayout.setOnClickListener(new ActionBarBackListener(title, activity));

		return toolbar;
	}
}
