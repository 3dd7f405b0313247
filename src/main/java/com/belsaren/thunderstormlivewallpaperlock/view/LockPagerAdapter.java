package com.belsaren.thunderstormlivewallpaperlock.view;

import android.support.v4.view.am;
import android.view.View;
import android.view.ViewGroup;

import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;

class LockPagerAdapter extends am {
	
	final ISevenLockView lockView;
	
	public LockPagerAdapter(ISevenLockView view) {
		lockView = view;
	}

	@Override
	public int a() {
		// There are always two pages.
		return 2;
	}

	@Override
	public boolean a(View view, Object obj) {
		// Each page object is the view itself, so identity is the match.
		return view == obj;
	}
	
	@Override
	public int a(Object object) {
		return -2;
	}

	@Override
	public Object a(ViewGroup group, int i) {
		View view = null;
		// Without a passcode, page 0 is an empty placeholder view; with one, it is the keypad.
		// Page 1 is always the slide page.
		if (i == 0) {
			if (PrefsManager.getInstance().getLockPasscode() == null) {
				view = new View(lockView.getContext());
			} else {
				view = lockView.pageCode;
			}
		} else {
			view = lockView.slidePage;
		}
		if (group != null)
			group.addView(view);
		return view;
	}

	@Override
	public void a(ViewGroup group, int i, Object object) {
	}
}
