/*
 * Builds a two-state toggle in code from the view's own layout_width and layout_height: one label
 * on each half and a half-width slider laid over them. isChecked and setCheck keep the checked
 * flag and the slider position in step, with the slider on the right when checked and on the left
 * when not.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.common.util.DisplayUtil;
import com.belsaren.thunderstormlivewallpaperlock.R;

public class SwitchView extends RelativeLayout {

	private View slider;
	private boolean checked = true;

	private final int switchWidth;
	private final int switchHeight;
	private final int sliderInset;

	/**
	 * The array indexes follow this order, so index 0 reads layout_width and index 1 reads
	 * layout_height.
	 */
	private static final int[] ATTRS = { android.R.attr.layout_width, android.R.attr.layout_height };

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		// The sizes are read as pixels and default to -1 when the attribute is missing; every
		// child is sized from them.
		switchWidth = a.getDimensionPixelOffset(0, -1);
		switchHeight = a.getDimensionPixelOffset(1, -1);
		a.recycle();
		// A 2 dp inset makes the slider slightly shorter than the switch, and setCheck uses half
		// of it as the side margin.
		sliderInset = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 2);

		TextView left = new TextView(context);
		left.setText(R.string.str_on);
		left.setTextSize(12);
		left.setTextColor(getResources().getColor(R.color.white));
		left.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(switchWidth / 2, switchHeight);
		lp.addRule(ALIGN_PARENT_LEFT, TRUE);
		addView(left, lp);

		TextView right = new TextView(context);
		right.setText(R.string.str_off);
		right.setTextSize(12);
		right.setTextColor(getResources().getColor(R.color.white));
		right.setGravity(Gravity.CENTER);
		lp = new LayoutParams(switchWidth / 2, switchHeight);
		lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
		addView(right, lp);

		// The slider is added last, so it is drawn over the label it sits on.
		slider = new View(context);
		slider.setBackgroundResource(R.drawable.slider_bg);
		// The slider starts on the right to match checked = true, but with no side margin until
		// setCheck is called.
		lp = new LayoutParams(switchWidth / 2, switchHeight - sliderInset);
		lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
		lp.addRule(CENTER_VERTICAL, TRUE);
		addView(slider, lp);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setCheck(boolean checked) {
		this.checked = checked;
		// New LayoutParams are built each time because RelativeLayout rules are added, not
		// replaced, so reusing the old params would leave both the left and right alignments set.
		LayoutParams lp = new LayoutParams(switchWidth / 2, switchHeight - sliderInset);
		lp.addRule(CENTER_VERTICAL, TRUE);
		if (checked) {
			lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
			// At a density of 2, the inset is 4 px, so the slider stands 2 px in from the edge.
			lp.rightMargin = sliderInset / 2;
		} else {
			lp.addRule(ALIGN_PARENT_LEFT, TRUE);
			lp.leftMargin = sliderInset / 2;
		}
		slider.setLayoutParams(lp);
	}
}
