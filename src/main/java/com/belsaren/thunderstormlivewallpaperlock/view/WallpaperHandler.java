/*
 * Message 0 invalidates the wallpaper view and reposts itself every 25 ms. Message 1, sent 500 ms
 * after a touch ends, clears touched so the touch lightning stops drawing.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.os.Handler;
import android.os.Message;

class WallpaperHandler extends Handler {
	
	final WallpaperImageView wallpaperView;
	
	WallpaperHandler(WallpaperImageView view) {
		wallpaperView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			wallpaperView.invalidate();
			wallpaperView.frameHandler.sendEmptyMessageDelayed(0, 25);
		} else if (msg.what == 1) {
			wallpaperView.touched = false;
		}
	}
}
