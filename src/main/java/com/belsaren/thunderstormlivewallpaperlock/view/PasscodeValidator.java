/*
 * A four-character match unlocks and returns 1. A four-character mismatch resets the code page,
 * plays its animation and returns 0. Any other input returns 0.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

class PasscodeValidator implements PasscodeChecker {
	
	final ISevenLockView lockView;
	
	PasscodeValidator(ISevenLockView view) {
		this.lockView = view;
	}

	@Override
	public int checkPasscode(String input) {
		if (input != null && input.length() == 4) {
			if (input.equals(lockView.lockPasscode)) {
				lockView.unlock();
				return 1;
			} else {
				lockView.pageCode.reset();
				lockView.pageCode.playIndexAnimation();
			}
		}
		return 0;
	}
}
