/*
 * Composite avatar view inflated from a layout that holds a circular image, a name label, a press
 * overlay and an edit badge. The two-argument setColorWithName shows a solid color with a name and
 * remembers both. The one-argument overload restores that pair only when the same name is passed
 * again. setImage and setRingIdColor clear the label, and separate setters turn on the touch
 * overlay and the edit badge.
 */
package com.lantazo.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lantazo.live.R;

public class ProfileImageView extends FrameLayout {
    CircleImageView profileImage;
    TextView nameText;
    View overlayView;
    View editView;

    /**
     * The two-argument setColorWithName sets this and colorName to the same name.
     */
    private String defaultName;
    private int color;
    private String colorName;

    boolean shouldShowEdit = false;
    boolean shouldShowOverlay = false;

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void initialize(Context context) {
        // Inflating into this view must happen before the lookups, which search the inflated
        // children.
        inflate(context, R.layout.profile_image_view, this);
        overlayView = findViewById(R.id.custom_overlay);
        profileImage = findViewById(R.id.custom_profile_image);
        nameText = findViewById(R.id.custom_profile_image_name);
        editView = findViewById(R.id.edit_view);
    }

    public void setImageResource(int resID) {
        profileImage.setImageResource(resID);
    }

    public void setColorWithName(String name, int color) {
        this.colorName = name;
        this.color = color;
        this.defaultName = name;
        // Fills the circle with a flat color drawable in place of an image.
        profileImage.setImageDrawable(new ColorDrawable(color));
        nameText.setText(name);
    }

    public void setRingIdColor(Activity context) {
        // Sets the view's background color; any image drawable set earlier still draws over it.
        profileImage.setBackgroundColor(Color.parseColor("#f47727"));
        nameText.setText("");
    }


    public void setImage(Drawable drawable) {
        profileImage.setImageDrawable(drawable);
        nameText.setText("");
    }

    public void setColorWithName(String name) {
        if (name != null) {
            // Restores only when the name matches the one from the two-argument call; null or any
            // other name leaves the view unchanged.
            if (name.equals(colorName)) {
                profileImage.setImageDrawable(new ColorDrawable(color));
                nameText.setText(defaultName);
            }
        }
    }

    public CircleImageView getImageView() {
        return profileImage;
    }

    public TextView getNameTV() {
        return nameText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the overlay on, ACTION_DOWN shows it and every other action, including moves, hides
        // it. Returning true keeps the rest of the gesture coming to this view, so the release is
        // seen.
        if (shouldShowOverlay) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.INVISIBLE);
            }
            super.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setTextSize(int size) {
        // The size is given in scaled pixels.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setShouldShowEdit(boolean shouldShowEdit) {
        this.shouldShowEdit = shouldShowEdit;
        if (shouldShowEdit) {
            editView.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the badge from layout, not only from sight.
            editView.setVisibility(View.GONE);
        }
    }

    public void setShouldShowOverlay(boolean shouldShowOverlay) {
        // Read on the next touch event; nothing changes on screen right away.
        this.shouldShowOverlay = shouldShowOverlay;
    }
}
