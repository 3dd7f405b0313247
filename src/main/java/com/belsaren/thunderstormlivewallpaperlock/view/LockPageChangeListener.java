package com.belsaren.thunderstormlivewallpaperlock.view;

import android.support.v4.view.bv;

import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;

class LockPageChangeListener implements bv {
    final ISevenLockView lockView;

    LockPageChangeListener(ISevenLockView view) {
        lockView = view;
    }

    /**
     * With no stored passcode, this call unlocks at once. Otherwise nothing happens here and
     * unlocking is left to the passcode check.
     */
    @Override
    public void a(int i) {
        if (PrefsManager.getInstance().getLockPasscode() == null) {
            lockView.unlock();
            return;
        }
    }

    @Override
    public void a(int i, float f, int j) {
    }

    @Override
    public void b(int i) {
    }
}
