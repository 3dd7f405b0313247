/*
 * Shows and removes a full-screen lock view as an overlay window through WindowManager. lock adds
 * an ISevenLockView, creating it on first use, and unlock pauses, destroys and removes it. The
 * locked flag stops the view from being added twice or removed when absent. Both calls are
 * synchronized on the manager, and the screen on/off hooks forward to the view only while one
 * exists.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.WindowManager;

import com.belsaren.common.util.AppLog;
import com.belsaren.thunderstormlivewallpaperlock.view.ISevenLockView;

public class LockOverlayManager
{
  private Context context;
  private WindowManager.LayoutParams layoutParams;
  private boolean locked;
  private ISevenLockView lockView;
  private WindowManager windowManager;

  public LockOverlayManager(Context paramContext)
  {
    this.context = paramContext;
    initWindow(paramContext);
  }

  private void initWindow(Context paramContext)
  {
    this.locked = false;
    this.windowManager = ((WindowManager)paramContext.getSystemService(Context.WINDOW_SERVICE));
    // TYPE_SYSTEM_ALERT puts the window above other apps; the flags passed in this constructor are
    // replaced on the next line.
    this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    // Replaces FLAG_NOT_FOCUSABLE, so the overlay can take focus and input, and spans the full
    // screen including the status bar area.
    this.layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
  }

  public synchronized void lock(Context paramContext)
  {
    if (!this.locked)
    {
      if (this.lockView == null)
      {
        AppLog.log("lock");
        this.lockView = new ISevenLockView(paramContext);
        this.lockView.setLockMgr(this);
      }
      // Adding a view that is already attached throws in WindowManager; the locked check keeps
      // this from happening.
      this.windowManager.addView(this.lockView, this.layoutParams);
    }
    // Set even when already locked, so repeated lock calls do nothing.
    this.locked = true;
  }

  public void onScreenOff()
  {
    AppLog.log("screenOnff");
    if (this.lockView != null)
      this.lockView.onPause();
  }

  public void onScreenOn()
  {
    AppLog.log("screenOn");
    if (this.lockView != null)
      this.lockView.reloadPreview();
  }

  public synchronized void unlock()
  {
    if ((this.windowManager != null) && (this.locked))
    {
      AppLog.log("unlock");
      this.lockView.onPause();
      this.lockView.onDestroy();
      this.windowManager.removeView(this.lockView);
      // Dropping the reference means the next lock builds a fresh view.
      this.lockView = null;
    }
    this.locked = false;
  }
}
