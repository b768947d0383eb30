/*
 * Picks a text size and a maximum line count from tables keyed on the text's character count.
 * Comma-separated attribute lists supply length bounds, sizes and line limits. getIndex finds the
 * bracket for a given length, and relayoutText applies the entry at that index from each non-empty
 * table. The tables are applied to the initial text at construction, and setRelayoutText applies
 * them before setting new text.
 */
package com.pelnerex.smartword.widget.relayouttextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelnerex.core.model.SafeArrayList;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;

import java.util.ArrayList;

public class RelayoutTextView2 extends AppCompatTextView {
	private String font;
	private Context context;

	/**
	 * Parallel tables: the bracket index found in lengthList selects entries in the other two
	 * lists. getIndex can return lengthList's size, so the other lists are read one position past
	 * the last bound.
	 */
	private ArrayList<Integer> lengthList = new SafeArrayList<Integer>(false);
	private ArrayList<Integer> textScaledSizeList = new SafeArrayList<Integer>(false);
	private ArrayList<Integer> maxLineList = new SafeArrayList<Integer>(false);

	public RelayoutTextView2(Context context) {
		this(context, null);
	}

	public RelayoutTextView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RelayoutTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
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
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RelayoutTextView2, defStyleAttr, 0);
		this.font = typedArray.getString(2);
		this.lengthList = new SafeArrayList<Integer>(false).addAllSafe(DS.toIntList(typedArray.getString(0), ","));
		this.textScaledSizeList = new SafeArrayList<Integer>(false).addAllSafe(DS.toIntList(typedArray.getString(2), ","));
		this.maxLineList = new SafeArrayList<Integer>(false).addAllSafe(DS.toIntList(typedArray.getString(1), ","));

		typedArray.recycle();
	}

	private void updateSetting() {
		changeTypeFace();
		// Applies the tables to the text the layout declared, measured by its character count.
		relayoutText(getText().length());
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

	public void relayoutText(int length) {
		// An empty lengthList gives index 0, so the first entries apply to every text.
		int index = getIndex(lengthList, length);

		if (!textScaledSizeList.isEmpty()) {
			int textScaledSize = textScaledSizeList.get(index);
			// The single-argument setTextSize uses sp, so the table values are read as sp.
			setTextSize(textScaledSize);
		}
		if (!maxLineList.isEmpty()) {
			int maxline = maxLineList.get(index);
			setMaxLines(maxline);
		}
	}

	// Index of the first bound not below length, or the list size if all are below.
	private int getIndex(ArrayList<Integer> lengthList, int length) {
		// For example, with bounds [10,20]: length 15 passes 10, sets index 1, and stops at 20,
		// giving 1. Length 25 gives 2.
		int index = 0;
		for (int i = 0; i < lengthList.size(); i++) {
			int lengthBounder = lengthList.get(i);
			if (lengthBounder >= length) {
				break;
			}
			index = i + 1;
		}
		return index;
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
	}

	public void setRelayoutText(CharSequence text) {
		// Resized first, so the text lays out under the new size and line limit.
		relayoutText(text.length());
		setText(text);
	}
}
