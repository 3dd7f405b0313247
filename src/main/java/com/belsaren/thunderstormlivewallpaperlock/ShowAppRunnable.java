package com.belsaren.thunderstormlivewallpaperlock;

import com.belsaren.common.model.AppEntry;

/**
 * When run, calls ElectricPrankActivity.showAppBanner with the entry captured at construction.
 */
class ShowAppRunnable implements Runnable {
	final ElectricPrankActivity owner;
	private final AppEntry appEntry;

	ShowAppRunnable(ElectricPrankActivity activity, AppEntry appEntry) {
		this.owner = activity;
		this.appEntry = appEntry;
	}

	@Override
	public void run() {
		owner.showAppBanner(appEntry);
	}
}
