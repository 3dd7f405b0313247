package com.belsaren.thunderstormlivewallpaperlock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock's time, date and weekday on each time, time-zone or locale broadcast.
 */
class TimeChangeReceiver extends BroadcastReceiver {

	final LockClockView clockView;

	TimeChangeReceiver(LockClockView view) {
		clockView = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		clockView.updateTexts();
	}
}
