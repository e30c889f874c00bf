package com.lantazo.photolab.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Day picker for the expiry settings: 1 to 30 days, then "Unlimited" (31). A stored 0 means
 * unlimited too, so setSelectionNumber(0) shows "Unlimited"; callers turn 31 back into 0.
 */
public class CustomNumberPickerView extends NumberPicker {

    private static final int MIN_DAYS = 1;
    private static final int UNLIMITED = 31;

    public CustomNumberPickerView(Context context) {
        super(context);
        init();
    }

    public CustomNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomNumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        String[] labels = new String[UNLIMITED - MIN_DAYS + 1];
        for (int day = MIN_DAYS; day < UNLIMITED; day++) {
            labels[day - MIN_DAYS] = day == 1 ? "1 Day" : day + " Days";
        }
        labels[UNLIMITED - MIN_DAYS] = "Unlimited";
        setMinValue(MIN_DAYS);
        setMaxValue(UNLIMITED);
        setDisplayedValues(labels);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Values outside 1 to 30 (0 included) select "Unlimited".
     */
    public void setSelectionNumber(int number) {
        if (number < MIN_DAYS || number > UNLIMITED) {
            number = UNLIMITED;
        }
        setValue(number);
    }

    /**
     * 1 to 30, or 31 for "Unlimited".
     */
    public int getSelectionNumber() {
        return getValue();
    }
}
