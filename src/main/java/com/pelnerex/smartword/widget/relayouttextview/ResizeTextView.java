/*
 * Shrinks the font one pixel at a time until the text, measured on a single line, fits within the
 * view's max width. Only an optional font asset is read from attributes. That font is applied,
 * then the initial text is sized. setResizeText resizes before setting new text. Measuring uses a
 * copy of the view's paint, and the view's size changes only when the text was too wide.
 */
package com.pelnerex.smartword.widget.relayouttextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.pelnerex.smartword.R;

@Deprecated
public class ResizeTextView extends AppCompatTextView {
	private String font;
	private Paint textPaint;
	private Context context;

	public ResizeTextView(Context context) {
		this(context, null);
	}

	public ResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		this.context = context;
		initAttributes(attrs, defStyleAttr);
		updateSetting();
	}

	private void initAttributes(AttributeSet attrs, int defStyleAttr) {
		if (attrs == null) {
			return;
		}
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ResizeTextView, defStyleAttr, 0);
		this.font = typedArray.getString(0);
		typedArray.recycle();
	}

	private void updateSetting() {
		changeTypeFace();
		relayoutText(getText().toString());
	}

	private void changeTypeFace() {
		if (TextUtils.isEmpty(this.font)) {
			return;
		}
		try {
			super.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void relayoutText(String text) {

		// A copy, so trial sizes leave the paint the view draws with untouched.
		textPaint = new Paint(getPaint());

		// measureText ignores wrapping, so this is the one-line width. For example, 300 px of text
		// against a 250 px max width starts the shrinking loop.
		float textPaintWidth = textPaint.measureText(text);
		float viewTextWidth = getMaxWidth();

		if (textPaintWidth > viewTextWidth) {
			float textSize = getTextSize();
			while (textPaintWidth > viewTextWidth) {
				textSize = textSize - 1;
				textPaint.setTextSize(textSize);
				textPaintWidth = textPaint.measureText(text);
			}
			// Applied in pixels, because textSize started from getTextSize, which returns pixels.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	public void setResizeText(CharSequence text) {
		relayoutText(text.toString());
		setText(text);
	}
}
