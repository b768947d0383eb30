/*
 * Text view that draws normally and then logs its width together with the text's measured width
 * under three paints. Only the first paint is the view's own; the logging does not change what is
 * drawn.
 */
package com.pelnerex.smartword.activity.main.homefragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class MyWordView extends AppCompatTextView
{
	public MyWordView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		// These measurements run on every draw call, so they repeat each time the view redraws.
		Sniffer.get().debug("", "MyWordView.getWidth="+this.getWidth());

		String str = getText().toString();
		Rect bounds0 = new Rect();
		// This paint carries the view's text size and typeface, so bounds0 is the width of the
		// text as rendered.
		getPaint().getTextBounds(getText().toString(), 0, str.length(), bounds0);//测量字符串所占的宽和高
		int len0 = bounds0.width();//获取字符串的宽度
		Sniffer.get().debug("", "MyWordView中的Text:" + str + ",宽度=" + len0);

		Sniffer.get().debug("", "--------------使用自己new的普通的paint-----------------");
		// A new Paint keeps the platform's default text size and typeface, not the view's, so len
		// usually differs from len0.
		Paint paint1 = new Paint();
		Rect bounds = new Rect();
		paint1.getTextBounds(getText().toString(), 0, str.length(), bounds);//测量字符串所占的宽和高
		int len = bounds.width();//获取字符串的宽度
		Sniffer.get().debug("", "MyWordView中的Text:" + str + ",宽度=" + len);

		Sniffer.get().debug("", "-----------------使用自己new的TextPaint-----------------");
		Rect bounds2 = new Rect();
		// A fresh TextPaint likewise starts from default settings, so len2 matches len more
		// closely than it matches len0.
		TextPaint tPaint = new TextPaint();
		tPaint.getTextBounds(getText().toString(), 0, str.length(), bounds2);//测量字符串所占的宽和高
		int len2 = bounds2.width();//获取字符串的宽度
		Sniffer.get().debug("", "MyWordView中的Text:" + str + ",宽度=" + len2);

	}


}
