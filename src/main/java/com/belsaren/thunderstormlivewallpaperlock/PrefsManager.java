/*
 * Stores every lock screen and wallpaper setting in the private SharedPreferences file named
 * settings, through one lazily created instance bound to the application context. Each setter
 * opens an editor, writes one key and commits synchronously, ignoring commit's result; each getter
 * supplies its own default, so an unset key reads as that default.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {
	/**
	 * Created by the first getInstance call and kept for the life of the process.
	 */
	private static PrefsManager instance = null;

	private SharedPreferences prefs;
	private Context context;
	
	/**
	 * Public, so a caller can build a second manager; it reads and writes the same settings file.
	 */
	public PrefsManager(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("settings",
				Context.MODE_PRIVATE);
	}

	public static PrefsManager getInstance() {
		if (instance == null) {
			instance = new PrefsManager(KeyguardApplication.getAppContext());
		}
		return instance;
	}

	/**
	 * 0 selects a built-in wallpaper and 1 an image path from the gallery, as
	 * WallpaperSettingActivity writes them.
	 */
	public void setWallpaperMode(int val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("wallpaper_mode", val);
		editor.commit();
	}
	public void setWallpaperPath(String val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("wallpaper_path", val);
		editor.commit();
	}
	public void setLockEnable(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("lock_enable", val);
		editor.commit();
	}
	/**
	 * Position in EffectsHelper.backgroundImages, written by
	 * WallpaperSettingAppActivity.selectWallpaper and read back to highlight and scroll to the
	 * chosen item.
	 */
	public void setWallpaperIndex(int val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("wallpaper_index", val);
	    editor.commit();
	}
 	/**
 	 * Stores the passcode as given; getLockPasscode returns null until one has been set.
 	 */
 	public void setLockPasscode(String val)
 	{
 		SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("lock_passcode", val);
	    editor.commit();	
 	}
	public void setUnlockSound(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("unlock_sound", val);
		editor.commit();
	}
	public boolean isLockEnable()
	{
		// Defaults to true, so the lock is on before the user changes anything; the other boolean
		// switches here also default to true, except rate.
		return prefs.getBoolean("lock_enable", true);
	}
	public void setPrankType(int val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("prank_type", val);
		editor.commit();
	}
	public void setUnlockTips(String val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("unlock_tips", val);
		editor.commit();
	}
	public void setUnlockVibrate(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("unlock_vibrate", val);
		editor.commit();
	}
	public boolean isUnlockSound()
	{
		return prefs.getBoolean("unlock_sound", true);
	}
	public void setThunderTypeTouch(int val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("thunder_type_touch", val);
		editor.commit();
	}
	public void setFirstTime(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("first_time", val);
		editor.commit();
	}
	
	public boolean isUnlockVibrate()
	{
		return prefs.getBoolean("unlock_vibrate", true);
	}
	/**
	 * Only ever writes true; no method here clears the flag once the user has taken the rate
	 * action.
	 */
	public void setRated()
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("rate", true);
		editor.commit();
	}
	public void setLightningAuto(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("lightning_auto", val);
		editor.commit();
	}
	public void setLightningTouch(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("lightning_touch", val);
		editor.commit();
	}
	public boolean isRated()
	{
		return prefs.getBoolean("rate", false);
	}
	public int getWallpaperMode()
	{
		return prefs.getInt("wallpaper_mode", 0);
	}
	public void setLightningRotation(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("lightning_rotation", val);
		editor.commit();
	}
	/**
	 * Null until a gallery image has been chosen, and WallpaperSettingActivity writes null again
	 * when choosing fails.
	 */
	public String getWallpaperPath()
	{
		return prefs.getString("wallpaper_path", null);
	}
	public void setRaindrops(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("raindrops", val);
		editor.commit();
	}
	public int getWallpaperIndex()
	{
		return prefs.getInt("wallpaper_index", 0);
	}
	public void setPrankSound(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("prank_sound", val);
		editor.commit();
	}
	public void setPrankVibrate(boolean val)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("prank_vibrate", val);
		editor.commit();
	}
	public boolean isFirstTime()
	{
		return prefs.getBoolean("first_time", true);
	}
	public String getLockPasscode()
	{
		return prefs.getString("lock_passcode", null);
	}
	public boolean isLightningAuto()
	{
		return prefs.getBoolean("lightning_auto", true);
	}
	public boolean isLightningTouch()
	{
		return prefs.getBoolean("lightning_touch", true);
	}
	public boolean isLightningRotation()
	{
		return prefs.getBoolean("lightning_rotation", true);
	}
	public boolean isRaindrops()
	{
		return prefs.getBoolean("raindrops", true);
	}
	public int getPrankType()
	{
		return prefs.getInt("prank_type", 0);
	}
	public int getThunderTypeTouch()
	{
		return prefs.getInt("thunder_type_touch", 0);
	}
	public boolean isPrankSound()
	{
		return prefs.getBoolean("prank_sound", true);
	}
	public boolean isPrankVibrate()
	{
		return prefs.getBoolean("prank_vibrate", true);
	}
	public String getUnlockTips()
	{
		// Returned until setUnlockTips has stored a value.
		return prefs.getString("unlock_tips", ">slide to unlock");
	}
}
