package com.belsaren.thunderstormlivewallpaperlock;

import android.view.View;

/**
 * Hides the rate panel without marking the app rated; with finishAfter it also closes the
 * activity.
 */
class DismissFinishListener implements View.OnClickListener {
	final ElectricPrankActivity owner;

	private final boolean finishAfter;

	DismissFinishListener(ElectricPrankActivity activity,
			boolean finishAfter) {
		this.owner = activity;
		this.finishAfter = finishAfter;
	}

	@Override
	public void onClick(View v) {
		owner.ratePanel.setVisibility(View.GONE);
		if (finishAfter) {
			owner.finish();
		}
	}
}
