/*
 * Shrinks a text view's font so the given text fits within its line limit and its available width.
 * onMeasure captures that width once. setRelayoutText waits 80 ms, then runs a search. The search
 * starts from the original size and steps down toward a minimum for each line count. It measures
 * each candidate with a StaticLayout and caches line counts by size, then applies the chosen size
 * and sets the text. SHRINK_FIRST tries to fit the text on one line before allowing more lines,
 * while NEWLINE_FIRST tries only the maximum line count.
 */
package com.pelnerex.smartword.widget.relayouttextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.core.model.SafeArrayList;
import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.MathUtil;
import com.pelnerex.smartword.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RelayoutTextView extends AppCompatTextView {

	private static final String LOG_TAG = "RelayoutTextView";
	private static final boolean PRINT_LOG = false;

	/**
	 * Controls which line counts the search tries: SHRINK_FIRST tries each count from 1 up to
	 * maxLines, while NEWLINE_FIRST tries maxLines only.
	 */
	public enum RelayoutMode {
		SHRINK_FIRST(0),
		NEWLINE_FIRST(1);

		final int index;

		private RelayoutMode(int index) {
			this.index = index;
		}

		/**
		 * Maps an attribute integer to a mode. An unmatched value, such as 5, falls back to
		 * NEWLINE_FIRST.
		 */
		public static RelayoutMode valueOf(int index) {
			RelayoutMode result = NEWLINE_FIRST;
			for (RelayoutMode item : RelayoutMode.values()) {
				if (item.index == index) {
					result = item;
					break;
				}
			}
			return result;
		}
	}

	private String font;
	private Context context;

	/**
	 * Minimum sizes in scaled units, indexed by line count minus one, so entry 0 is the floor when
	 * the text must fit on one line. The search reads index lines-1 for each line count it tries.
	 */
	private ArrayList<Float> minTextScaledSizeList = new SafeArrayList<Float>(false);
	/**
	 * Amount, in scaled units, subtracted from the size after each candidate fails.
	 */
	private float textScaledSizeShrinkStep = 1f;
	private RelayoutMode relayoutMode = RelayoutMode.SHRINK_FIRST;

	/**
	 * Size in pixels that every search restarts from. Because of this, repeated relayouts do not
	 * compound earlier shrinks.
	 */
	private float originTextSize = 0f;

	private Handler handler;
	/**
	 * Available text width in pixels. It is recomputed on each measure until it is positive, then
	 * kept.
	 */
	private int maxAllowWidth = 0;

	public RelayoutTextView(Context context) {
		this(context, null);
	}

	public RelayoutTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RelayoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		this.context = context;
		this.handler = new Handler();
		initAttributes(attrs, defStyleAttr);
		updateSetting();
		// Read after attributes and typeface are applied. In edit mode the relayout returns early
		// because the width is still 0, so this is the declared size.
		originTextSize = getTextSize();
	}

	private void initAttributes(AttributeSet attrs, int defStyleAttr) {
		if (attrs == null) {
			return;
		}
		// Attributes are read by index: 0 is a comma-separated list of minimum sizes, 1 is the
		// mode (default 0, which is SHRINK_FIRST), 2 is the font asset path, and 3 is the shrink
		// step (default 1).
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RelayoutTextView, defStyleAttr, 0);
		this.font = typedArray.getString(2);
		this.minTextScaledSizeList = new SafeArrayList<Float>(false).addAllSafe(DS.toFloatList(typedArray.getString(0), true, ","));
		this.textScaledSizeShrinkStep = typedArray.getFloat(3, 1f);
		this.relayoutMode = RelayoutMode.valueOf(typedArray.getInt(1, 0));
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (maxAllowWidth <= 0) {
			maxAllowWidth = getMaxAllowWidth(widthMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Smallest of spec size, a fixed layout width and maxWidth, less horizontal padding; e.g. spec
	 * 1080, MATCH_PARENT, a max width of 900 and no padding give 900.
	 */
	private int getMaxAllowWidth(int widthMeasureSpec) {
		int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup.LayoutParams params = getLayoutParams();
		// WRAP_CONTENT, like any other non-positive width, imposes no limit here.
		int layoutWidth = params.width > 0 ? params.width : Integer.MAX_VALUE;
		int maxWidth = getMaxWidth();
		return MathUtil.min(specWidth, layoutWidth, maxWidth) - getCompoundPaddingLeft() - getCompoundPaddingRight();
	}

	private void updateSetting() {
		changeTypeFace();
		if (isInEditMode()) {
			relayoutText(getText().toString(), maxAllowWidth);
		}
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

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		super.setText(text, type);
	}

	public void setRelayoutText(final CharSequence text) {
		// If no measure has run within the 80 ms delay, maxAllowWidth is still 0. relayoutText
		// then leaves the size alone, so only the text is set.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Resizing before setText lets the new text lay out at the chosen size.
				relayoutText(text.toString(), maxAllowWidth);
				setText(text);
			}
		}, 80);
	}

	/**
	 * Replaces the list by reference. It must be non-null, because relayoutText calls isEmpty on
	 * it.
	 */
	public void setMinTextScaledSizeList(ArrayList<Float> minTextScaledSizeList) {
		this.minTextScaledSizeList = minTextScaledSizeList;
	}

	/**
	 * In pixels. It becomes the starting point of the next search.
	 */
	public void setOriginTextSize(float originTextSize) {
		this.originTextSize = originTextSize;
	}

	/**
	 * Returns without change when no minimums are set, when the width is unknown, or when maxLines
	 * is non-positive.
	 */
	private void relayoutText(String text, int width) {
		if (minTextScaledSizeList.isEmpty()) {
			return;
		}
		if (width <= 0) {
			return;
		}
		int maxLines = getMaxLines();
		if (maxLines <= 0) {
			return;
		}

		TextPaint textPaint = new TextPaint();
		// Measures with a copy, so trial sizes do not alter the paint the view draws with.
		textPaint.set(getPaint());
		// Converts to scaled units; for example, 48 px at density 3 gives 16.
		float currentScaledTextSize = getTextSize() / textPaint.density;
		float scaledTextSize = getSuitableScaledTextSize(text, textPaint, maxLines, width);
		if (scaledTextSize != currentScaledTextSize) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize * textPaint.density);
		}
	}

	/**
	 * For example, with maxLines 2, minimums [14,12], an original size of 18 and a step of 1 in
	 * SHRINK_FIRST: the search tries 18 down to 14 on one line, then restarts at 18 for two lines
	 * down to 12, and returns the first size that fits. If nothing fits, it returns the last
	 * decremented value, 11. A line count whose minimum exceeds the original size is skipped.
	 */
	private float getSuitableScaledTextSize(String originalText, TextPaint textPaint, int maxLines, int maxWidth) {
		int beginLines = relayoutMode == RelayoutMode.SHRINK_FIRST ? 1 : maxLines;

		float scaledTextSize = originTextSize / textPaint.density;

		//<key=fontSize, value=lineCount>
		HashMap<Float, Integer> lineCountMap = new HashMap<>();
		// The map is shared across line counts, so a size already measured for one line is reused
		// for two lines without building another layout.
		for (int lines = beginLines; lines <= maxLines; lines++) {
			scaledTextSize = originTextSize / textPaint.density;
			for (; scaledTextSize >= minTextScaledSizeList.get(lines - 1);) {
				boolean canShowInArea = canShowInArea(lines, scaledTextSize, lineCountMap, originalText, textPaint, maxWidth);
				if (canShowInArea) {
					//如果满足限定的行数，并且没有超过maxWidth
					return scaledTextSize;
				} else {
					scaledTextSize -= textScaledSizeShrinkStep;
				}
			}
		}
		return scaledTextSize;
	}

	private boolean canShowInArea(int lines, float scaledTextSize, HashMap<Float, Integer> lineCountMap, String originalText, TextPaint textPaint, int maxWidth) {
		// A cached count passes when it is at most the number of lines being tried.
		Integer lineCount = lineCountMap.get(scaledTextSize);
		if (lineCount != null) {
			if (lineCount > lines) {
				return false;
			}
		} else {
			//超过最大行数要缩放字体
			textPaint.setTextSize(scaledTextSize * textPaint.density);

			// Wraps at maxWidth with spacing multiplier 1, no extra spacing and no font padding.
			StaticLayout staticLayout = new StaticLayout(originalText, textPaint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			int realLineCount = staticLayout.getLineCount();

			// Cached before the check, so failing sizes are remembered too.
			lineCountMap.put(scaledTextSize, realLineCount);
			if (realLineCount > lines) {
				//如果实际行数，大于最大行数，不显示，并且缩小字号
				return false;
			}
		}
		return true;
	}
}
