/*
 * Shows the passcode keypad page: a GridView keypad with keys sized to the screen, a row of four
 * dots that shows how many digits have been entered, and emergency and cancel buttons. Keypad taps
 * go to a KeypadClickListener, and the digits typed so far are kept in inputCode. Cancel deletes
 * the last digit, or returns the pager to page 1 when nothing is entered. Entered codes are
 * reported through the PasscodeChecker set by the owning ISevenLockView.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.common.util.DisplayUtil;
import com.belsaren.thunderstormlivewallpaperlock.EffectsHelper;
import com.belsaren.thunderstormlivewallpaperlock.R;

public class ISevenPageCode extends RelativeLayout implements View.OnClickListener {

	GridView keyboard;
	TextView tipsView;
	LinearLayout indexLayout;
	String inputCode;
	ISevenLockView lockView;

	PasscodeChecker passcodeChecker;

	/**
	 * Used only as the starting value passed to setInputCount.
	 */
	int inputCount = 0;

	/**
	 * This constructor does not set lockView, which the cancel button uses.
	 */
	public ISevenPageCode(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.ui_layout_iseven_page_code, this);
		bindViews();
		setupKeyboard();
		setupListeners();
	}

	public ISevenPageCode(Context context, ISevenLockView lockView) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.ui_layout_iseven_page_code, this);
		this.lockView = lockView;
		bindViews();
		setupKeyboard();
		setupListeners();

	}

	private void bindViews() {
		keyboard = (GridView) findViewById(R.id.page_code_keyboard);
		tipsView = (TextView) findViewById(R.id.page_code_input_tips);
		indexLayout = (LinearLayout) findViewById(R.id.page_code_input_index);
	}

	private void setupKeyboard() {
		int height = getResources().getDisplayMetrics().heightPixels;
		int width = getResources().getDisplayMetrics().widthPixels / 4;
		// Key size is the smaller of one sixth of the screen height and one quarter of the width;
		// on a 1080x1920 screen that gives min(320, 270) = 270 px.
		int itemW = height / 6 > width ? width : height / 6;
		keyboard.setAdapter(new KeypadAdapter(this, itemW));
		setInputCount(inputCount);
	}

	private void setupListeners() {
		findViewById(R.id.page_code_emergency).setOnClickListener(this);
		findViewById(R.id.page_code_cancel).setOnClickListener(this);
		keyboard.setOnItemClickListener(new KeypadClickListener(this));
	}

	// shows four dots, the first "count" of them filled
	final void setInputCount(int count) {
		// The row is rebuilt from scratch on each call, so the old dots never pile up.
		indexLayout.removeAllViews();
		final int length = (int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 17);
		final int padding = (int) DisplayUtil.applyDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 30);
		int total = 4;
		// Filled dots are added first, then empty ones, always four in total; for count 2 the
		// result is two filled and two empty. A count above 4 is capped at four filled, and a
		// count of 0 or less gives four empty dots.
		while (total > 0) {
			while (count > 0 && total > 0) {
				ImageView image = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
				// Every dot but the last gets a 30 dp right margin, so the gaps sit only between
				// dots.
				if (total > 1) {
					params.rightMargin = padding;
				}
				image.setImageResource(R.drawable.white_point_sel);
				indexLayout.addView(image, params);

				total--;
				count--;
			}
			if (total == 0) {
				return;
			}
			ImageView image = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(length, length);
			if (total > 1) {
				params.rightMargin = padding;
			}
			image.setImageResource(R.drawable.white_point_nor);
			indexLayout.addView(image, params);
			total--;
		}
	}

	/**
	 * Shakes the dot row with the code_index_layout_anim animation and vibrates for 200 ms, longer
	 * than the 30 ms used on unlock.
	 */
	public void playIndexAnimation() {
		final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.code_index_layout_anim);
		indexLayout.startAnimation(animation);
		EffectsHelper.vibrateUnlock(getContext(), 200);
	}

	public void reset() {
		inputCode = "";
		setInputCount(0);
	}

	public void hideEmergencyButtons() {
		findViewById(R.id.page_code_emergency).setVisibility(GONE);
		findViewById(R.id.page_code_cancel).setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.page_code_emergency) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.CALL_BUTTON");
			// NEW_TASK is set because the context of a view need not be an Activity, and Android
			// requires this flag to start an activity from any other context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} else if (v.getId() == R.id.page_code_cancel) {
			// A null, empty or all-blank inputCode counts as no input, so cancel returns to page 1
			// instead of deleting a digit.
			if (inputCode == null || inputCode.trim().length() <= 0) {
				lockView.setCurrentPage(1);
				return;
			}
			// Drops one digit, so "123" becomes "12" and two dots stay filled.
			inputCode = inputCode.substring(0, inputCode.length() - 1);
			setInputCount(inputCode.length());
		}
	}

	public void setPasscodeInputListener(PasscodeChecker passcodeInputListener) {
		this.passcodeChecker = passcodeInputListener;
	}

	/**
	 * Takes a string resource id, not text.
	 */
	public void setTipsTitle(int title) {
		tipsView.setText(title);
	}

}
