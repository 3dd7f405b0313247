package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

/**
 * Hides the app banner; the activity stays open.
 */
class DismissClickListener implements View.OnClickListener {
	final ElectricPrankActivity owner;

	DismissClickListener(ElectricPrankActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.appBanner.setVisibility(View.GONE);
	}
}
