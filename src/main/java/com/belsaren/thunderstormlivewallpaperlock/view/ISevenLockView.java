/*
 * Assembles the lock screen from an inflated layout: a ViewPager with a page adapter, touch and
 * page-change listeners, a passcode keypad page and a clock view, with a wallpaper preview
 * underneath. Many helper objects receive this view so they can call back into it. unlock closes
 * the lock through a LockOverlayManager if one is set, or else finishes the host Activity. The
 * host must forward onPause and onDestroy so the preview animation and the clock's time receiver
 * are stopped and released.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belsaren.thunderstormlivewallpaperlock.EffectsHelper;
import com.belsaren.thunderstormlivewallpaperlock.LockOverlayManager;
import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;
import com.belsaren.thunderstormlivewallpaperlock.R;

public class ISevenLockView extends RelativeLayout {

	ViewPager viewPager;
	ISevenPageCode pageCode;
	LockClockView clockView;

	LockOverlayManager lockManager;

	Activity activity;

	String lockPasscode;

	WallpaperImageView wallpaperPreview;

	public ISevenLockView(Context context) {
		super(context);

		init(null);
	}

	public ISevenLockView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	private void init(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(
				R.layout.ui_layout_iseven_lock_view, this);
		viewPager = (ViewPager) findViewById(R.id.lock_viewpager);
		viewPager.setOnTouchListener(new LockTouchListener(this));

		wallpaperPreview = (WallpaperImageView) findViewById(R.id.wallpaper_preview);

		LockPagerAdapter adapter = new LockPagerAdapter(this);
		viewPager.setAdapter(adapter);

		pageCode = new ISevenPageCode(getContext(), this);
		clockView = new LockClockView(getContext(), this);

		// The passcode is read once here, so a later change in the preferences takes effect only
		// in a new instance.
		lockPasscode = PrefsManager.getInstance().getLockPasscode();

		// The start page is set before the page-change listener is attached, so the listener does
		// not see this first selection.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new LockPageChangeListener(this));

		// The keypad reports entered digits to a PasscodeValidator that holds this view, which
		// lets it call unlock or change pages.
		pageCode.setPasscodeInputListener(new PasscodeValidator(this));
	}

	/**
	 * The manager takes priority over the Activity, and the sound and vibration play even when
	 * neither is set.
	 */
	public void unlock() {
		if (lockManager != null) {
			lockManager.unlock();
		} else if (activity != null) {
			activity.finish();
		}

		EffectsHelper.playUnlockSound(getContext());
		EffectsHelper.vibrateUnlock(getContext(), 30);
	}

	public void setCurrentPage(int index) {
		viewPager.setCurrentItem(index);
	}

	public void reloadPreview() {
		wallpaperPreview.reloadSettings();
	}

	public void onPause() {
		wallpaperPreview.stopAnimation();
	}

	/**
	 * The clock receiver must be unregistered before this view is dropped, and the preview is
	 * stopped before it is released.
	 */
	public void onDestroy() {
		clockView.unregisterTimeReceiver();
		wallpaperPreview.stopAnimation();
		wallpaperPreview.release();
	}

	public LockOverlayManager getLockMgr() {
		return lockManager;
	}

	public void setActivityInstance(Activity activity) {
		this.activity = activity;
	}

	public void setLockMgr(LockOverlayManager lockMgr) {
		this.lockManager = lockMgr;
	}
}
