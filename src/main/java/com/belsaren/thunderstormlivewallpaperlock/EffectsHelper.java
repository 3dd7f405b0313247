/*
 * Gathers the lock screen's shared effects: clock and date strings, the drawable tables for
 * backgrounds and thunder icons, and sound and vibration playback switched on or off by
 * PrefsManager flags. One static MediaPlayer and one static Vibrator are created on first use and
 * reused by every play and vibrate method. Unlock feedback reads the unlock_sound and
 * unlock_vibrate flags, while prank feedback reads prank_sound and prank_vibrate.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.format.Time;
import android.widget.Toast;

public class EffectsHelper {
	
	/**
	 * Shared by playUnlockSound and playRawSound; both reset it before loading their resource, so
	 * starting one sound cuts off the other.
	 */
	private static MediaPlayer mediaPlayer;
	private static Vibrator vibrator;
	
	/**
	 * WallpaperSettingAppActivity builds one gallery item per entry, and the stored wallpaper
	 * index points into this table.
	 */
	public static final int[] backgroundImages = new int[] {R.drawable.bg01, R.drawable.bg02, R.drawable.bg03, R.drawable.bg04, R.drawable.bg05, R.drawable.bg06, R.drawable.bg07, R.drawable.bg08, R.drawable.bg09};
	public static final int[] iconThunderImages = new int[] {R.drawable.icon_thunder01, R.drawable.icon_thunder02, R.drawable.icon_thunder03, R.drawable.icon_thunder04, R.drawable.icon_thunder05, R.drawable.icon_thunder06, R.drawable.icon_thunder07, R.drawable.icon_thunder08, R.drawable.icon_thunder09, R.drawable.icon_thunder10, R.drawable.icon_thunder11, R.drawable.icon_thunder12, R.drawable.icon_thunder13};
	public static final int[] touchThunderImages  = new int[] {R.drawable.touch_thunder010, R.drawable.touch_thunder011, R.drawable.touch_thunder012,
		R.drawable.touch_thunder020, R.drawable.touch_thunder021, R.drawable.touch_thunder022,
		R.drawable.touch_thunder030, R.drawable.touch_thunder031, R.drawable.touch_thunder032,
		R.drawable.touch_thunder040, R.drawable.touch_thunder041, R.drawable.touch_thunder042};

	/**
	 * Resolved when the class is first loaded, so KeyguardApplication.getAppContext must already
	 * return a context by then; indexed by Time.weekDay, where 0 is Sunday.
	 */
	public static final String[] WEEK_NAMES = KeyguardApplication.getAppContext().getResources().getStringArray(R.array.week);
	
	/**
	 * Pads hour and minute to two digits on a 24-hour clock, e.g. 9:05 in the morning gives 09:05
	 * and 9:05 in the evening gives 21:05.
	 */
	public static String currentTime() {
		Time time = new Time();
		time.setToNow();
		return (time.hour < 10 ? "0" + time.hour : time.hour) + ":"
				+ (time.minute < 10 ? "0" + time.minute : time.minute);
	}
	
	public static String currentDate() {
		Time time = new Time();
		// Time.month counts from 0, hence the +1; March 7 has month 2 and monthDay 7 and yields
		// 03/07.
		time.setToNow();
		return (time.month + 1 < 10 ? "0" + (time.month + 1) : time.month + 1)
				+ "/" + (time.monthDay < 10 ? "0" + time.monthDay : time.monthDay);
	}
	
	public static String currentWeekday() {
		Time time = new Time();
		time.setToNow();
		return WEEK_NAMES[time.weekDay];
	}
	
	public static void openWallpaperChooser(Activity activity){		
		try {
			Intent intent = new Intent();
			// If no activity handles this action, startActivity throws and the toast tells the
			// user how to reach the chooser by hand.
			intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
	        activity.startActivity(intent);
		} catch (Exception e) {
			 Toast.makeText(activity, "Open Failed, You can proceed as follows: Home  -->  Menu  -->  Wallpapers  -->  Live Wallpapers  -> Electric Live Wallpaper - Thunder Storm!!", Toast.LENGTH_LONG).show();
		}		
	}

	public static void playUnlockSound(Context context) {
		if(PrefsManager.getInstance().isUnlockSound()) {
			if(mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			try{
				AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.unlock);
		        // reset returns the player from any earlier state to idle so setDataSource is
		        // allowed again.
		        mediaPlayer.reset();
		        mediaPlayer.setDataSource(
		                afd.getFileDescriptor(),
		                afd.getStartOffset(),
		                afd.getDeclaredLength());
		        mediaPlayer.prepare();
		        mediaPlayer.start();
		        afd.close();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void vibrateUnlock(Context context, int milliseconds) {
		if(PrefsManager.getInstance().isUnlockVibrate()) {
			if(vibrator == null)
				vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(milliseconds);
		}
	}
	
	public static void playRawSound(Context context, int thunderSound, boolean loop) {
		if(PrefsManager.getInstance().isPrankSound()) {
			if(mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}
			try{
				AssetFileDescriptor afd = context.getResources().openRawResourceFd(thunderSound);
		        mediaPlayer.reset();
		        mediaPlayer.setDataSource(
		                afd.getFileDescriptor(),
		                afd.getStartOffset(),
		                afd.getDeclaredLength());
		        mediaPlayer.prepare();
		        mediaPlayer.start();
		        // Looping is set on every call, so a call with loop false also turns off looping
		        // left over from an earlier call.
		        mediaPlayer.setLooping(loop);
		        afd.close();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Any exception from stop is discarded, including the one thrown when no sound has been played
	 * yet and the player is still null.
	 */
	public static void stopSound() {
		try{
			mediaPlayer.stop();
		}catch(Exception e) {

		}
	}
	
	public static void vibratePrankPattern(Context context) {
		if(PrefsManager.getInstance().isPrankVibrate()) {
			if(vibrator == null)
				vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
			// The pattern alternates off and on times in milliseconds, starting with 10 ms off;
			// repeat index 1 replays from the first 20 ms buzz until cancelVibration is called.
			vibrator.vibrate(new long[]{10, 20, 10, 20}, 1);
		}
	}
	
	public static void vibratePrank(Context context, int duration) {
		if(PrefsManager.getInstance().isPrankVibrate()) {
			if(vibrator == null)
				vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
			vibrator.vibrate(duration);
		}
	}
	
	public static void cancelVibration() {
		if(vibrator != null) {
			vibrator.cancel();
		}
	}
}
