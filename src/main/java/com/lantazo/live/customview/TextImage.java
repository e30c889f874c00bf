/*
 * Compound view that shows a scrolling text label over an image, inflated from a layout whose
 * views are found by id. The constructor inflates the layout before reading styled attributes,
 * because loadStyle sets the image on the ImageView that inflation has already found. A drawable
 * given in XML becomes the initial image, and setText, getText and setImage change the content
 * afterwards.
 */
package com.lantazo.live.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantazo.live.R;
import com.lantazo.live.StyleIds;
import com.lantazo.live.customview.scrollingtextview.ScrollingTextView;

public class TextImage extends FrameLayout
{
    private ScrollingTextView textView;
    private ImageView imageView;
    private Drawable image;
    private void initViews(Context context){
        inflate(context, R.layout.imageview_with_text_in_top, this);
        textView = findViewById(R.id.count_text_view);
        imageView = findViewById(R.id.imageView);
    }
    public TextImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        loadStyle(context, attrs);
    }
    private void loadStyle(Context context, AttributeSet attrs) {
        // Index 0 of the styled array is read as the drawable; a failed read leaves image null,
        // and the array is recycled in every case.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleIds.CirclePageIndicatorStyleable.TextImageStyle);

        try {
            image = typedArray.getDrawable(0);
        }catch (Exception ignored){
        }finally {
            typedArray.recycle();
        }
        if (image != null) imageView.setImageDrawable(image);
    }
    public void setText(String text){
        textView.setText(text);
    }
    public String getText(){return textView.getText().toString();}
    public void setImage(int resId){
        imageView.setImageResource(resId);
        invalidate();
    }
}
