/*
 * Scrolls the wallpaper gallery so the stored wallpaper index is in view, using the same 90 dp
 * item width that WallpaperSettingAppActivity gives each gallery item.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.util.TypedValue;

import com.belsaren.common.util.DisplayUtil;

class ScrollToCurrentRunnable implements Runnable {
	final WallpaperSettingAppActivity owner;

	ScrollToCurrentRunnable(WallpaperSettingAppActivity activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		int itemWidth = (int) DisplayUtil.applyDimension(owner.getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 90);
		
		int i = PrefsManager.getInstance().getWallpaperIndex();
		// With nine wallpapers, indexes 7 and 8 scroll to i items, 3 through 6 scroll to one item
		// before, e.g. index 4 scrolls to 270 dp, and 0 to 2 leave the scroll unchanged.
		if(i > EffectsHelper.backgroundImages.length - 3)
		{
			owner.galleryScroll.scrollTo(i * itemWidth, 0);
		}
		else if(i > 2)
		{
			owner.galleryScroll.scrollTo((i-1) * itemWidth, 0);
		}
	}
}
