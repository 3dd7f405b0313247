/*
 * Exercises the settings activity: its nine switches, the prank and thunder type choice dialogs,
 * the unlock tip dialog, the promo banner and the items that open other screens. Each check reads
 * back what the screen wrote to prefs and what it sent out. That means started services for the
 * lock switch, the count of wallpaper update broadcasts for settings the live wallpaper uses, and
 * the media player and vibrator for the sound and vibrate samples. Switch state on screen is
 * judged by where the slider child sits inside its relative layout.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.thunderstormlivewallpaperlock.view.SwitchView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 8 to 11: the settings screen. */
public class SettingsTest extends AppTestBase {

    /**
     * The action the settings screen broadcasts when a live wallpaper setting changes; updates()
     * counts sent intents carrying it.
     */
    private static final String UPDATE = "com.belsaren.action.update_live_wallpaper";

    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Counts every matching broadcast sent so far in the test, so the number only grows; e.g.
     * after the four wallpaper switch clicks it is 4.
     */
    private int updates() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (UPDATE.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    private static boolean sliderRight(SwitchView switchView) {
        // Child 2 of a switch is its slider; it sits on the right when its align-parent-right rule
        // holds a non-zero value.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) switchView.getChildAt(2).getLayoutParams();
        return lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0;
    }

    @Test
    public void switchesShowStoreAndNotify() throws Exception {
        SettingActivity activity = open();
        SwitchView[] all = {activity.lockEnableSwitch, activity.lockSoundSwitch, activity.lockVibrateSwitch,
                activity.lightningAutoSwitch, activity.lightningTouchSwitch, activity.lightningRotationSwitch,
                activity.raindropsSwitch, activity.prankSoundSwitch, activity.prankVibrateSwitch};
        // Every switch starts checked, with its slider on the right.
        for (SwitchView switchView : all) {
            assertTrue(switchView.isChecked());
            assertTrue(sliderRight(switchView));
        }

        activity.lockEnableSwitch.performClick();
        assertFalse(prefs().isLockEnable());
        assertFalse(sliderRight(activity.lockEnableSwitch));
        // Turning the lock off starts a service with the enable-keyguard action, and that intent
        // must resolve to KeyguardService; turning it back on sends the disable action.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("com.belsaren.lock.action_enable_sys_keyguard", command.getAction());
        assertEquals(KeyguardService.class.getName(),
                app.getPackageManager().resolveService(command, 0).serviceInfo.name);
        activity.lockEnableSwitch.performClick();
        assertEquals("com.belsaren.lock.action_disable_sys_keyguard", shadowOf(app).getNextStartedService().getAction());

        activity.lightningAutoSwitch.performClick();
        activity.lightningTouchSwitch.performClick();
        activity.lightningRotationSwitch.performClick();
        activity.raindropsSwitch.performClick();
        // Each of the four wallpaper switches sends exactly one update broadcast and turns its own
        // pref off.
        assertEquals(4, updates());
        assertFalse(prefs().isLightningAuto() || prefs().isLightningTouch()
                || prefs().isLightningRotation() || prefs().isRaindrops());

        // Sound and vibrate switches play their sample only when they turn on.
        activity.lockSoundSwitch.performClick();
        // The first click turns sound off, so no player exists yet; the second click turns it on
        // and the sample plays.
        assertNull(player());
        activity.lockSoundSwitch.performClick();
        assertTrue(player().isPlaying());
        activity.lockVibrateSwitch.performClick();
        // Vibrate turned off does not buzz; turned back on it vibrates for 30 ms.
        assertFalse(vibrator().isVibrating());
        activity.lockVibrateSwitch.performClick();
        assertEquals(30, vibrator().getMilliseconds());
        // The prank sound and vibrate switches are checked only through their stored prefs.
        activity.prankSoundSwitch.performClick();
        assertFalse(prefs().isPrankSound());
        activity.prankVibrateSwitch.performClick();
        assertFalse(prefs().isPrankVibrate());
    }

    @Test
    public void prankAndThunderTypeDialogsStoreTheChoice() {
        // The thunder type is stored before the screen opens, so its dialog should open with
        // position 3 checked.
        prefs().setThunderTypeTouch(3);
        SettingActivity activity = open();

        activity.findViewById(R.id.item_prank_type).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        // The prank type dialog offers three choices and starts checked on 0.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        assertEquals(2, prefs().getPrankType());
        assertFalse(dialog.isShowing());
        // Picking an item stores it, closes the dialog and sends one update broadcast.
        assertEquals(1, updates());

        activity.findViewById(R.id.item_thunder_type).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(5, dialog.getListView().getAdapter().getCount());
        assertEquals(3, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(1);
        assertEquals(1, prefs().getThunderTypeTouch());
        // Storing the thunder type leaves the prank type untouched, and the broadcast count
        // reaches two across both dialogs.
        assertEquals(2, prefs().getPrankType());
        assertEquals(2, updates());
    }

    private AlertDialog openTips(SettingActivity activity) {
        activity.findViewById(R.id.item_unlock_tips).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void unlockTipsAreStoredAndShown() {
        SettingActivity activity = open();
        TextView shown = (TextView) activity.findViewById(R.id.curr_unlock_tips);
        assertEquals(">slide to unlock", shown.getText().toString());
        AlertDialog dialog = openTips(activity);
        // The bracketed number in the title is the length of the text; the default tip has 16
        // characters.
        assertEquals("Unlock Tips (16)", shadowOf(dialog).getTitle().toString());

        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("  rain  ");
        // The count follows the text as typed, spaces included, so "  rain  " gives 8, while the
        // stored tip is trimmed to "rain".
        assertEquals("Unlock Tips (8)", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the stored and shown tip are read after the save has
        // completed.
        idle(0);
        assertEquals("rain", prefs().getUnlockTips());
        assertEquals("rain", shown.getText().toString());
    }

    @Test
    public void unlockTipsLengthRules() {
        SettingActivity activity = open();
        AlertDialog dialog = openTips(activity);
        EditText input = (EditText) shadowOf(dialog).getView();

        input.setText("abc");
        CharSequence title = shadowOf(dialog).getTitle();
        // A three-letter tip puts one coloured span in the title, and saving it fails with a toast
        // while the old tip stays stored.
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Set Failed"));
        assertEquals(">slide to unlock", prefs().getUnlockTips());

        // Twenty-six letters are cut to the first twenty; a 24-character entry with three spaces
        // on each side comes out as its 18 letters.
        input.setText("abcdefghijklmnopqrstuvwxyz");
        assertEquals("abcdefghijklmnopqrst", input.getText().toString());
        input.setText("   abcdefghijklmnopqr   ");
        assertEquals("abcdefghijklmnopqr", input.getText().toString());
    }

    @Test
    public void promoBannerShowsAndBackHidesItFirst() {
        SettingActivity activity = open();
        assertEquals(View.GONE, activity.appBanner.getVisibility());
        idle(500);
        // The banner appears after 500 ms; install hides it and opens the first promo package's
        // store page.
        assertEquals(View.VISIBLE, activity.appBanner.getVisibility());
        activity.findViewById(R.id.banner_install).performClick();
        assertEquals(View.GONE, activity.appBanner.getVisibility());
        assertEquals("market://details?id=" + PROMO1, nextActivity().getDataString());

        SettingActivity second = open();
        idle(500);
        // Each new instance shows the banner again after 500 ms, and close hides it as well.
        second.findViewById(R.id.banner_close).performClick();
        assertEquals(View.GONE, second.appBanner.getVisibility());

        SettingActivity third = open();
        idle(500);
        // With the banner showing, the first back press only hides it; the second one finishes the
        // screen.
        third.onBackPressed();
        assertEquals(View.GONE, third.appBanner.getVisibility());
        assertFalse(third.isFinishing());
        third.onBackPressed();
        assertTrue(third.isFinishing());
    }

    @Test
    public void settingItemsOpenTheirScreens() {
        SettingActivity activity = open();
        activity.findViewById(R.id.item_passcode_setting).performClick();
        // The passcode and wallpaper items each start their own settings activity.
        assertEquals(PinSettingActivity.class.getName(), nextActivity().getComponent().getClassName());
        activity.findViewById(R.id.item_wallpaper_setting).performClick();
        assertEquals(WallpaperSettingActivity.class.getName(), nextActivity().getComponent().getClassName());
    }
}
