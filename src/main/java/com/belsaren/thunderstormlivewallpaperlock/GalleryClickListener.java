/*
 * Sends a tap on one gallery thumbnail to WallpaperSettingAppActivity.selectWallpaper with that
 * thumbnail's position, fixed when the listener was built.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	final WallpaperSettingAppActivity owner;

	private final int index;

	GalleryClickListener(WallpaperSettingAppActivity activity, int i) {
		this.owner = activity;
		this.index = i;
	}

	@Override
	public void onClick(View v) {
		owner.selectWallpaper(index);
	}
}
