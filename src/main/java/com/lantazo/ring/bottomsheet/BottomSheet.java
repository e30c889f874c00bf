/*
 * Builder gathers a menu resource into a MenuBuilder and a click listener; build hands both to a
 * new sheet. Rows are made in onCreate: one TextView per visible menu item in a white vertical
 * list. The window is then stretched full width and pinned to the bottom. SystemBarHelper decides
 * whether extra bottom padding is needed for a see-through navigation bar.
 */
package com.lantazo.ring.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A dialog that rises from the bottom of the screen with one row per item of a menu resource.
 * Tapping a row closes the sheet and reports the item's id as "which" to the listener.
 */
public class BottomSheet extends Dialog {

    private final MenuBuilder menu;
    private final DialogInterface.OnClickListener listener;
    /**
     * Set in onCreate, so it is null until the dialog is first shown.
     */
    private SystemBarHelper systemBarHelper;

    BottomSheet(Activity activity, MenuBuilder menu, DialogInterface.OnClickListener listener) {
        super(activity);
        // Stored so onCreate can hand it to SystemBarHelper through getOwnerActivity.
        setOwnerActivity(activity);
        this.menu = menu;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Must run before setContentView, since window features can't be requested once content is
        // added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        systemBarHelper = new SystemBarHelper(this, getOwnerActivity());

        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = dp(8);
        // At density 3, padding is 24 px; with a 144 px navigation bar the bottom padding becomes
        // 168 px.
        int bottom = padding;
        if (systemBarHelper.translucentNavigation) {
            // The sheet is drawn under a see-through navigation bar: keep the rows above it.
            bottom += systemBarHelper.getNavigationBarHeight(getContext());
        }
        list.setPadding(0, padding, 0, bottom);

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Hidden items get no row; disabled items get a row that ignores taps, set below.
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(dp(16), 0, dp(16), 0);
            if (item.getIcon() != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
                row.setCompoundDrawablePadding(dp(16));
            }
            // A disabled view does not deliver clicks, so the listener below only runs for enabled
            // items.
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes first, then the listener gets this dialog and the item id
                    // as which; with a null listener a tap just closes it.
                    dismiss();
                    if (listener != null) {
                        listener.onClick(BottomSheet.this, item.getItemId());
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setCanceledOnTouchOutside(true);

        // Drops the default dialog frame, so only the list's own white background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Full width, as tall as the rows, and pinned to the bottom edge of the screen.
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    private int dp(int value) {
        // Rounds dp to pixels; 48 dp at density 1.5 gives 72 px.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Activity activity;
        private MenuBuilder menu;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
            // Starts empty; each sheet call appends to it, so two calls give the items of both
            // resources.
            this.menu = new MenuBuilder(activity);
        }

        /**
         * The rows, from a menu resource.
         */
        @SuppressLint("RestrictedApi")
        public Builder sheet(int menuRes) {
            // Inflates into the existing menu, adding to whatever items are already there.
            new MenuInflater(activity).inflate(menuRes, menu);
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet build() {
            // The sheet gets this builder's menu object itself, and its rows are only built when
            // the sheet's onCreate runs.
            return new BottomSheet(activity, menu, listener);
        }
    }
}
