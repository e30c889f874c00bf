/*
 * Returns a copy of the text with one span that scales its whole length by a relative size factor,
 * and defines a link span that draws without an underline.
 */
package com.lantazo.customview.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;

public class TextViewUtils {

	public static CharSequence getRelativeSpanText(CharSequence text, float relativeSize) {
		SpannableString ss = new SpannableString(text);
		ss.setSpan(new RelativeSizeSpan(relativeSize), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private static class URLSpanNoUnderline extends URLSpan {
		protected URLSpanNoUnderline() {
			super((String) null);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// This runs after the parent applies the link styling, so the link color is kept and
			// only the underline is turned off.
			ds.setUnderlineText(false);
		}
	}
}
