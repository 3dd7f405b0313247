/*
 * Unlocks as soon as any page is selected while no passcode is stored. When a passcode is set,
 * page changes do nothing here.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.support.v4.view.ViewPager;

import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;

class LockPageChangeListener implements ViewPager.OnPageChangeListener {
    final ISevenLockView lockView;

    LockPageChangeListener(ISevenLockView view) {
        lockView = view;
    }

    @Override
    public void onPageSelected(int i) {
        // The passcode is read from preferences on every selection, so a change takes effect
        // without a new listener.
        if (PrefsManager.getInstance().getLockPasscode() == null) {
            lockView.unlock();
            return;
        }
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
