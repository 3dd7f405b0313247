/*
 * Handles the rate button: hides the owner's rate panel, records with PrefsManager.setRated that
 * the user chose to rate, opens the rating page through ActivityUtil.rateApp, and closes the
 * activity afterward when finishAfter is set.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

import com.belsaren.common.util.ActivityUtil;

class RateClickListener implements View.OnClickListener {
	final ElectricPrankActivity owner;

	private final boolean finishAfter;

	RateClickListener(ElectricPrankActivity activity,
			boolean finishAfter) {
		this.owner = activity;
		this.finishAfter = finishAfter;
	}

	@Override
	public void onClick(View v) {
		owner.ratePanel.setVisibility(View.GONE);
		PrefsManager.getInstance().setRated();
		ActivityUtil.rateApp(owner);
		if (finishAfter) {
			owner.finish();
		}
	}
}
