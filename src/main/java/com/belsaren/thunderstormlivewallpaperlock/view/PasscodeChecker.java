/*
 * Contract for checking an entered passcode and returning a status code.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

public interface PasscodeChecker {
	
	int checkPasscode(String passcode);
}
