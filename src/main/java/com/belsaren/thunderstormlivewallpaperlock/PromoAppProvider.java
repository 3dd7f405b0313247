/*
 * Picks an app to promote by asking the PackageManager for each candidate package in turn: the
 * first getPackageInfo that throws NameNotFoundException leaves that candidate's icon, title and
 * package in the locals, and the catch builds the AppEntry from them.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belsaren.common.model.AppEntry;

public class PromoAppProvider {

	// Returns the first promoted app that is not installed, or null if all are installed
	public static AppEntry findPromoApp(Context context) {
		AppEntry appEntry = null;
		String packname = "com.belsaren.interstellarscreenlock";
		int icon = R.drawable.app_ad_interstellar;
		String title = "Interstellar Lock";
		String desc = "Interstellar Lock";
		try{
			context.getPackageManager().getPackageInfo(packname, 0);
			
			// Reached only when the first package is installed; if this one is installed too, no
			// exception occurs and null is returned.
			packname = "com.freecup.fingerprintlivelock";
			icon = R.drawable.app_ad_fingerprint;
			title = "Fingerprint Live Lock";
			desc = "Fingerprint Live Lock";
			context.getPackageManager().getPackageInfo(packname, 0);
			
		}catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			appEntry = new AppEntry(icon, title, packname, desc);
		}
		return appEntry;
	}
}
