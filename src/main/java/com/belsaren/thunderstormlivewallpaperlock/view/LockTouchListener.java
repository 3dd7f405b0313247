/*
 * Forwards every touch to the wallpaper preview and returns false, so the touched view still
 * handles the event itself.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.view.MotionEvent;
import android.view.View;

import com.belsaren.common.util.AppLog;

class LockTouchListener implements View.OnTouchListener {
	
	final ISevenLockView lockView;
	
	LockTouchListener(ISevenLockView view) {
		this.lockView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		AppLog.debug("onTouch: " + event.getX());
		lockView.wallpaperPreview.onTouchInput(event);
		return false;
	}

}
