/*
 * Draws the unlock tip string from PrefsManager centred near the bottom in the default text
 * colour, then paints a three-character window in white over it. The window moves one character to
 * the right on each draw, but no more often than every 50 ms, and starts again at the first
 * character after the last one. The SlideTextHandler that receives this view gets its first
 * message 100 ms after construction.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.belsaren.common.util.DisplayUtil;
import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;
import com.belsaren.thunderstormlivewallpaperlock.R;

public class SlideTextView extends TextView {

	private int position = 0;
	private long lastStepTime = 0;

	Handler handler = new SlideTextHandler(this);

	/**
	 * The tip text and its length are read once, when the view is created.
	 */
	private final String tips = PrefsManager.getInstance().getUnlockTips();
	private final int tipsLength = tips.length();
	private final int defaultColor = getResources().getColor(R.color.text_default_color);

	private Paint paint = new Paint();

	public SlideTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Wrapping at the top of the method keeps position between 0 and length minus 1 for the
		// substring calls below.
		if (position == tips.length()) {
			position = 0;
		}
		float width = canvas.getWidth();
		float height = canvas.getHeight();
		String subString = tips.substring(position, position + 1);
		float textWidth = paint.measureText(tips);
		float left = (width - textWidth) / 2;
		// The baseline sits 90 dp (3 x 30 dp) above the bottom of the canvas, before the canvas is
		// shifted down by 80 px.
		float top = height - (int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 30) * 3;
		// Each character's x is the measured width of the text before it, added to the centred
		// left edge, so the white characters cover the grey ones exactly.
		float offset = paint.measureText(tips.substring(0, position));
		float charLeft = offset + left;
		
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);
		canvas.translate(0, 80);

		int size = (int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_SP, 30);
		paint.setTextSize(size);
		paint.setAlpha(255);
		paint.setColor(defaultColor);
		canvas.drawText(tips, left, top, paint);

		paint.setColor(Color.WHITE);
		canvas.drawText(subString, charLeft, top, paint);

		// 左侧的字符
		if (position > 0) {
			// For position 3, the left neighbour is tips[2], drawn at left plus the width of
			// tips[0..2).
			float dt = paint.measureText(tips.substring(0, position - 1));
			float l = dt + left;
			canvas.drawText(tips.substring(position - 1, position), l, top, paint);
		}

		// 右侧的字符
		if (position < tipsLength - 1) {
			float dt = paint.measureText(tips.substring(0, position + 1));
			float l = left + dt;
			canvas.drawText(tips.substring(position + 1, position + 2), l, top, paint);
		}
		// Any draw that comes within 50 ms of the last step returns before position++, so the
		// speed of the highlight does not depend on how often onDraw runs.
		if (System.currentTimeMillis() - lastStepTime > 50) {
			lastStepTime = System.currentTimeMillis();
		} else {
			return;
		}
		position++;
	}
}
