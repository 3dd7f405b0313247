/*
 * Each message redraws the slide view and queues the next one 50 ms later, which keeps a redraw
 * loop running.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.os.Handler;
import android.os.Message;

class SlideTextHandler extends Handler {
	
	final SlideTextView slideView;
	
	SlideTextHandler(SlideTextView view) {
		this.slideView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		slideView.postInvalidate();
		slideView.handler.sendEmptyMessageDelayed(0, 50);
	}
}
