package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

import com.belsaren.common.model.AppEntry;
import com.belsaren.common.util.ActivityUtil;

class AppBannerClickListener implements View.OnClickListener {
	final ElectricPrankActivity owner;

	private final AppEntry appEntry;

	AppBannerClickListener(ElectricPrankActivity activity,
			AppEntry appEntry) {
		this.owner = activity;
		this.appEntry = appEntry;
	}

	@Override
	public void onClick(View v) {
		// Hides the app banner before opening the store page for the promoted package.
		owner.appBanner.setVisibility(View.GONE);
		ActivityUtil.openAppInMarket(owner, appEntry.packageName);
	}
}
