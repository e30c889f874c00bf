/*
 * PIN input built from a row of fixed-size DigitView boxes plus a hidden, transparent numeric
 * EditText that holds the real text and sits as the last child. Touching the row focuses that
 * field and opens the soft keyboard. PinTextWatcher copies each digit, or a mask, into its box,
 * while PinFocusListener and CursorBlinkTimer mark the current box selected, and DigitView draws a
 * cursor bar in selected boxes. The helper classes read and write the package-visible fields
 * directly, so child order and those fields must stay consistent.
 */
package com.lantazo.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.R;
import com.lantazo.live.StyleIds;
import com.lantazo.utils.CommonUtils;

/**
 * Pin entry widget.
 */

public class PinEntryView extends ViewGroup {

    private final String logTag = "PinEntryView";
    private TextWatcher textWatcher;
    /**
     * Hidden field holding the actual digits. It is added after the boxes, so its child index
     * equals length.
     */
    EditText inputField;
    /**
     * Box count. Children 0 to length-1 are DigitViews; the count is also the input length limit.
     */
    int length;
    /**
     * Empty means the boxes show the typed digits themselves.
     */
    String maskCharacter = "";
    private int boxWidth;
    private int boxHeight;
    private int boxBackgroundResId;
    private int cursorColor;
    private int strokeColor;
    private int textColor;
    private int textSize;
    private int boxSpacing;
    private int cursorWidth;
    /**
     * Read only on API 21 and later, otherwise 0. It is used as the box elevation and as extra
     * space around the row.
     */
    private int padding;
    /**
     * 1 selects every box while focused; 2 and 3 select only the next box to fill, and 3 also
     * masks digits with "*"; any other value selects no box.
     */
    int mode;
    CountDownTimer cursorTimer;
    OnFocusChangeListener focusListener;
    /**
     * Shared with CursorBlinkTimer; true means the next tick shows the cursor.
     */
    boolean cursorToggle = true;
    /**
     * Called when the last box fills and on the keyboard done action; may be null.
     */
    OnCodeEnteredListener codeListener;

    public PinEntryView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every attribute must be read before setupViews, which bakes the sizes and colors into
        // the child views.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleIds.CirclePageIndicatorStyleable.PinEntryView);
        // Defaults are 4 boxes and mode 0, which selects no box.
        length = a.getInt(11, 4);
        mode = a.getInt(0, 0);

        final Resources r = getResources();

        DisplayMetrics dm = r.getDisplayMetrics();

        // Defaults are 50dp square boxes, 5dp gaps, 12sp text and a 3dp cursor, each converted to
        // pixels with the display metrics.
        boxWidth = a.getDimensionPixelSize(9, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm));
        boxHeight = a.getDimensionPixelSize(5, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, dm));
        boxSpacing = a.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
        textSize = a.getDimensionPixelSize(8, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
        cursorWidth = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            padding = a.getDimensionPixelSize(4, 0);
        }

        //read theme attribs
        final Resources.Theme theme = getContext().getTheme();

        TypedValue out = new TypedValue();
        theme.resolveAttribute(android.R.attr.windowBackground, out, true);
        // Falls back to the theme's window background resource when the attribute is not set.
        boxBackgroundResId = a.getResourceId(2, out.resourceId);

        out = new TypedValue();
        theme.resolveAttribute(android.R.attr.textColorPrimary, out, true);
        // A theme attribute may resolve to a color resource or to an inline color. A nonzero
        // resourceId is looked up; otherwise the raw data is used as the color.
        textColor = a.getColor(7, out.resourceId > 0 ? r.getColor(out.resourceId) : out.data);

        out = new TypedValue();
        theme.resolveAttribute(android.R.attr.textColorPrimary, out, true);
        strokeColor = a.getColor(3, out.resourceId > 0 ? r.getColor(out.resourceId) : out.data);

        out = new TypedValue();
        theme.resolveAttribute(R.attr.colorAccent, out, true);
        // The cursor color defaults to the theme's accent color.
        cursorColor = a.getColor(12, out.resourceId > 0 ? r.getColor(out.resourceId) : out.data);

        String mask = a.getString(10);
        if (mask != null) {
            maskCharacter = mask;
        }

        // From here on, the mask depends only on mode: mode 3 shows "*", and every other mode
        // shows the raw digits.
        if (mode == 3) {
            maskCharacter = "*";
        } else {
            maskCharacter = "";
        }

        a.recycle();

        setupViews();
    }

    /**
     * sets callback for code entered
     */
    public void setCodeEnteredCallback(OnCodeEnteredListener l) {
        // Read by PinTextWatcher and PinEditorActionListener each time they fire; null turns both
        // callbacks off.
        codeListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Let the children measure themselves first
        for (int i = 0; i < getChildCount(); i++) {
            // Children get the parent's specs unchanged; onLayout gives them their real bounds.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Example: 4 boxes of 50px with 5px gaps and padding 0 give 4*50 + 3*5 = 215px wide plus
        // view padding, and 50px tall plus view padding.
        setMeasuredDimension(boxWidth * length + boxSpacing * (length - 1) + getPaddingLeft() + getPaddingRight() + (padding * 2), boxHeight + getPaddingTop() + getPaddingBottom() + (padding * 2));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < length; i++) {
            View child = getChildAt(i);

            //calculate left and right offset
            int offset = boxWidth * i;
            // The offset works out to i*(boxWidth+boxSpacing); box 2 with 50px boxes and 5px gaps
            // starts at 110px. Box 0 already has offset 0 without this branch.
            if (i > 0) {
                offset += (boxSpacing * i);
            }

            child.layout(getPaddingLeft() + offset + padding, getPaddingTop() + (padding / 2), offset + getPaddingLeft() + padding + boxWidth, getPaddingTop() + (padding / 2) + boxHeight);
        }

        //the hidden input field gets a one pixel wide slot
        getChildAt(length).layout(0, 0, 1, getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down anywhere on the row moves focus to the hidden field and asks the input
        // method to show the keyboard; returning true consumes the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            inputField.requestFocus();
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(inputField, 0);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once instead of after the scroll-detection delay.
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the blink from its full duration on each attach; cancelling first resets a
        // countdown that is still running.
        if (cursorTimer != null) {
            cursorTimer.cancel();
            cursorTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks from touching the boxes once the view leaves the window.
        if (cursorTimer != null) {
            cursorTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        // The listener is only stored, not installed on this ViewGroup. PinFocusListener calls it,
        // with this view as the source, when the hidden field's focus changes.
        return focusListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    public Editable getText() {
        // Returns the field's live Editable, so edits made to it go through the length filter and
        // the text watcher.
        return inputField.getText();
    }

    public void setText(CharSequence s) {
        // Text longer than the box count is cut, so "123456" with 4 boxes becomes "1234". A null
        // argument throws.
        if (s.length() > length) {
            //trunc
            s = s.subSequence(0, length);
        }
        // The watcher then refreshes the boxes and calls onCodeEntered if this text fills every
        // box.
        inputField.setText(s);
    }

    public void clearText() {
        // The watcher then empties every box.
        inputField.setText("");
    }

    @TargetApi(21)
    private void setupViews() {
        //create enter views
        for (int i = 0; i < length; i++) {
            // Boxes are created first, so they take child indices 0 to length-1.
            DigitView digit = new DigitView(getContext());
            digit.setWidth(boxWidth);
            digit.setHeight(boxHeight);
            // The first, last and middle boxes get different shapes; with a single box, the first
            // shape wins.
            if (i == 0) {
                digit.setBackgroundResource(com.lantazo.live.R.drawable.rectangle_for_code_one);
            } else if (i + 1 == length) {
                digit.setBackgroundResource(com.lantazo.live.R.drawable.rectangle_for_code_three);
            } else {
                digit.setBackgroundResource(com.lantazo.live.R.drawable.rectangle_for_code_two);
            }

            // The cast requires each of these backgrounds to be a shape drawable. The stroke is
            // 1dp wide in strokeColor.
            GradientDrawable drawable = (GradientDrawable) digit.getBackground();
            drawable.setStroke(CommonUtils.dpToPx(1), strokeColor);
            digit.setTextColor(textColor);
            digit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            digit.setGravity(Gravity.CENTER);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                digit.setElevation(padding);
            }
            addView(digit);
        }

        inputField = new EditText(getContext());
        // A transparent background and text, with no cursor, keep the field invisible while it
        // still takes focus and input.
        inputField.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        inputField.setTextColor(getResources().getColor(android.R.color.transparent));
        inputField.setCursorVisible(false);
        // Limits input to one digit per box, so typing never gives the watcher more than length
        // characters.
        inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputField.setOnEditorActionListener(new PinEditorActionListener(this));

        // A 600-second countdown that ticks every 500ms, so the cursor toggles twice a second.
        // CursorBlinkTimer restarts it when it finishes.
        cursorTimer = new CursorBlinkTimer(this, 600000, 500);
        cursorTimer.start();

        inputField.setOnFocusChangeListener(new PinFocusListener(this));
        textWatcher = new PinTextWatcher(this);
        inputField.addTextChangedListener(textWatcher);

        // Added last, so getChildAt(length) in onLayout finds it.
        addView(inputField);
    }

    /**
     * Parcelable holder for the entered text alongside the superclass state.
     */
    static class SavedState extends BaseSavedState {
        String text;

        SavedState(Parcel in) {
            super(in);
            // Must read in the same order writeToParcel writes: superclass state first, then the
            // text.
            text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(text);
        }

        /**
         * The framework rebuilds instances through SavedStateCreator.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    /**
     * An inner (non-static) class, so it can read the enclosing view's cursorColor and
     * cursorWidth.
     */
    private class DigitView extends TextView {

        private Paint paint = new Paint();

        public DigitView(Context context) {
            this(context, null);
        }

        public DigitView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public DigitView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(cursorColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int height = getHeight();
            int width = getWidth();
            // Vertical inset that makes the bar span only the text height, centered. A 50px box
            // with 20px text gives an inset of 15, so the bar runs from 15 to 35.
            int extra = (height - ((int) getTextSize())) / 2;
            // Integer division; this is the position used for an empty box.
            float cursorStart = width / 2;
            if (isSelected()) {
                String text = getText().toString();
                if (text.length() > 0) {
                    // With text, the bar sits at the right edge of the centered text: width 50
                    // with text 10px wide gives 30.
                    cursorStart = (width + getPaint().measureText(text)) / 2;
                }
                paint.setColor(cursorColor);
            } else {
                // Unselected boxes paint a transparent bar, which shows nothing.
                paint.setColor(Color.TRANSPARENT);
            }
            canvas.drawRect(cursorStart, extra, cursorStart + cursorWidth, height - extra, paint);
        }

    }

    /**
     * Implemented by the host. onCodeEntered receives the full text whenever it fills every box;
     * onDoneEntered runs on the keyboard action or Enter.
     */
    public interface OnCodeEnteredListener {
        void onCodeEntered(String code);

        void onDoneEntered();
    }

}
