/*
 * Gives the lock ViewPager two pages. Page 0 is the passcode page, or an empty placeholder when no
 * passcode is stored, and page 1 is the clock view.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;

class LockPagerAdapter extends PagerAdapter {
	
	final ISevenLockView lockView;
	
	public LockPagerAdapter(ISevenLockView view) {
		lockView = view;
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild both pages on notifyDataSetChanged, so
		// instantiateItem checks the stored passcode again.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup group, int i) {
		View view = null;
		if (i == 0) {
			if (PrefsManager.getInstance().getLockPasscode() == null) {
				view = new View(lockView.getContext());
			} else {
				view = lockView.pageCode;
			}
		} else {
			view = lockView.clockView;
		}
		if (group != null)
			group.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup group, int i, Object object) {
	}
}
