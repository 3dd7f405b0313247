package com.belsaren.thunderstormlivewallpaperlock.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 redraws the owner and reposts itself every 30 ms until removed. Message 1 clears
 * owner.touching.
 */
class ElectricPrankHandler extends Handler {

	final ElectricPrankView owner;

	ElectricPrankHandler(ElectricPrankView e) {
		owner = e;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			owner.invalidate();
			owner.handler.sendEmptyMessageDelayed(0, 30);
		} else if (msg.what == 1) {
			owner.touching = false;
		}
	}
}
