/*
 * Builds the lock screen's clock page. It inflates the layout, sets an asset font on the time,
 * date and weekday labels, and fills them from EffectsHelper. It also registers a receiver for
 * time-tick, time, timezone and locale broadcasts. That registration happens in the constructor,
 * so unregisterTimeReceiver must be called once when the view is discarded.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.thunderstormlivewallpaperlock.EffectsHelper;
import com.belsaren.thunderstormlivewallpaperlock.R;

import java.util.Calendar;

public class LockClockView extends RelativeLayout {
	TextView timeView;
	TextView dateView;
	TextView weekView;
	Calendar calendar;
	ISevenLockView lockView;

	private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

	public LockClockView(Context context, ISevenLockView lockView) {
		super(context);
		this.lockView = lockView;
		LayoutInflater.from(context).inflate(R.layout.ui_layout_iseven_page_slide, this);
		bindViews();
		updateTexts();
		registerTimeReceiver();
	}

	/**
	 * font2.ttf is loaded from assets again on every call, once per label.
	 */
	private void applyTypeface(TextView textView) {
		Typeface tf = Typeface.createFromAsset(getResources().getAssets(), "font2.ttf");
		textView.setTypeface(tf);
	}

	private void bindViews() {
		timeView = (TextView) findViewById(R.id.keyguard_time);
		dateView = (TextView) findViewById(R.id.keyguard_date);
		weekView = (TextView) findViewById(R.id.keyguard_week);
		applyTypeface(timeView);
		applyTypeface(dateView);
		applyTypeface(weekView);
	}

	/**
	 * This needs bindViews to have run first, because the label fields are null until then.
	 */
	void updateTexts() {
		String time = EffectsHelper.currentTime();
		String date = EffectsHelper.currentDate();
		String week = EffectsHelper.currentWeekday();
		timeView.setText(time);
		dateView.setText(date);
		weekView.setText(week);
	}

	private void registerTimeReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		getContext().registerReceiver(timeReceiver, filter);
	}

	/**
	 * Android throws IllegalArgumentException if the receiver is no longer registered, for example
	 * on a second call.
	 */
	public void unregisterTimeReceiver() {
		getContext().unregisterReceiver(timeReceiver);
	}
}
