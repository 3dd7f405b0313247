/*
 * Settings screen that maps each switch to one PrefsManager flag and each item to a screen or
 * dialog. A switch tap inverts the switch's current state, stores it, updates the switch and then
 * notifies the app. Lock-enable sends a keyguard command to the service, the wallpaper switches
 * broadcast an update action, and the sound and vibrate switches play a sample. onCreate order
 * matters: initViews sets the fields that updateSwitches reads, and updateSwitches also fills the
 * unlock tip and schedules the promo banner. The back key hides a visible banner before leaving.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belsaren.common.model.AppEntry;
import com.belsaren.common.widget.AppBannerView;
import com.belsaren.thunderstormlivewallpaperlock.view.SwitchView;

public class SettingActivity extends Activity implements View.OnClickListener {
    ScrollView scrollView;

    SwitchView lockEnableSwitch;
    SwitchView lockSoundSwitch;
    SwitchView lockVibrateSwitch;

    SwitchView lightningAutoSwitch;
    SwitchView lightningTouchSwitch;
    SwitchView lightningRotationSwitch;
    SwitchView raindropsSwitch;
    SwitchView prankSoundSwitch;

    SwitchView prankVibrateSwitch;

    TextView unlockTipsText;
    AppBannerView appBanner;

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.setting_scrollview);

        lockEnableSwitch = (SwitchView) findViewById(R.id.switch_lock_enable);
        lockSoundSwitch = (SwitchView) findViewById(R.id.switch_lock_sound);
        lockVibrateSwitch = (SwitchView) findViewById(R.id.switch_lock_vibrate);
        lightningAutoSwitch = (SwitchView) findViewById(R.id.switch_lightning_auto);

        lightningTouchSwitch = (SwitchView) findViewById(R.id.switch_lightning_touch);
        lightningRotationSwitch = (SwitchView) findViewById(R.id.switch_lightning_rotation);
        raindropsSwitch = (SwitchView) findViewById(R.id.switch_raindrops);
        prankSoundSwitch = (SwitchView) findViewById(R.id.switch_prank_sound);
        prankVibrateSwitch = (SwitchView) findViewById(R.id.switch_prank_vibrate);

        unlockTipsText = (TextView) findViewById(R.id.curr_unlock_tips);

        appBanner = new AppBannerView(this);
        appBanner.init(this);
        appBanner.setVisibility(View.GONE);
    }

    void showAppBanner(final AppEntry promoApp) {
        appBanner.setVisibility(View.VISIBLE);
        appBanner.show(
                promoApp,
                new SettingBannerClickListener(this, promoApp),
                new HideViewClickListener(this)
        );
    }

    private void openActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), activityClass);
        startActivity(intent);
    }

    /**
     * currItem is the preselected row, and the listener gets the tapped index. The Cancel button
     * has a null listener, so it only dismisses the dialog.
     */
    private void showChoiceDialog(String title, String[] items, int currItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, currItem, listener);
        builder.setTitle(title);
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    private void sendKeyguardCommand(boolean disable) {
        // The package keeps the action intent within this app, as startService requires of it.
        startService((disable ? new Intent("com.belsaren.lock.action_disable_sys_keyguard") : new Intent("com.belsaren.lock.action_enable_sys_keyguard")).setPackage(getPackageName()));
    }

    /**
     * All nine flags are read first and then pushed to the switches, so the screen shows stored
     * values rather than layout defaults.
     */
    private void updateSwitches() {
        boolean lockEnable = PrefsManager.getInstance().isLockEnable();
        boolean lockSound = PrefsManager.getInstance().isUnlockSound();
        boolean unlockVibrate = PrefsManager.getInstance().isUnlockVibrate();
        boolean lightningAuto = PrefsManager.getInstance().isLightningAuto();
        boolean lightningTouch = PrefsManager.getInstance().isLightningTouch();
        boolean lightningRotation = PrefsManager.getInstance().isLightningRotation();
        boolean raindrops = PrefsManager.getInstance().isRaindrops();
        boolean prankSound = PrefsManager.getInstance().isPrankSound();
        boolean prankVibrate = PrefsManager.getInstance().isPrankVibrate();

        lockEnableSwitch.setCheck(lockEnable);
        lockSoundSwitch.setCheck(lockSound);
        lockVibrateSwitch.setCheck(unlockVibrate);
        lightningAutoSwitch.setCheck(lightningAuto);
        lightningTouchSwitch.setCheck(lightningTouch);
        lightningRotationSwitch.setCheck(lightningRotation);
        raindropsSwitch.setCheck(raindrops);
        prankSoundSwitch.setCheck(prankSound);
        prankVibrateSwitch.setCheck(prankVibrate);

        refreshUnlockTips();

        final AppEntry promoApp = PromoAppProvider.findPromoApp(getApplicationContext());
        if (promoApp != null) {
            // The banner is posted 500 ms later only when a promo app exists; with none it stays
            // hidden.
            appBanner.postDelayed(new SettingBannerRunnable(this, promoApp), 500);
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.item_passcode_setting).setOnClickListener(this);
        findViewById(R.id.item_wallpaper_setting).setOnClickListener(this);
        findViewById(R.id.item_thunder_type).setOnClickListener(this);
        findViewById(R.id.item_prank_type).setOnClickListener(this);

        findViewById(R.id.switch_lock_enable).setOnClickListener(this);
        findViewById(R.id.switch_lock_sound).setOnClickListener(this);
        findViewById(R.id.switch_lock_vibrate).setOnClickListener(this);

        findViewById(R.id.switch_lightning_auto).setOnClickListener(this);
        findViewById(R.id.switch_lightning_touch).setOnClickListener(this);
        findViewById(R.id.switch_lightning_rotation).setOnClickListener(this);
        findViewById(R.id.switch_raindrops).setOnClickListener(this);

        findViewById(R.id.switch_prank_sound).setOnClickListener(this);
        findViewById(R.id.switch_prank_vibrate).setOnClickListener(this);
        findViewById(R.id.item_unlock_tips).setOnClickListener(this);
    }

    private void showUnlockTipsDialog() {
        AlertDialog.Builder editDialog = new AlertDialog.Builder(SettingActivity.this);
        // The field is built in code with the application context and becomes the dialog's only
        // content view.
        final EditText editText = new EditText(getApplicationContext());

        String unlockTips = PrefsManager.getInstance().getUnlockTips();
        editText.setText(unlockTips);
        // Puts the cursor after the stored text, which requires getUnlockTips to return a non-null
        // string.
        editText.setSelection(unlockTips.length());

        editDialog.setPositiveButton("确定", new UnlockTipsDialogListener(this, editText));
        editDialog.setNegativeButton("取消", null);
        final AlertDialog alertDialog = editDialog.create();
        // The title carries the current length, for example a 12-character tip gives "Unlock Tips
        // (12)".
        alertDialog.setTitle("Unlock Tips (" + editText.getText().toString().length() + ")");
        alertDialog.setView(editText);
        // The watcher is added after setText, so filling in the stored tip does not trigger it.
        editText.addTextChangedListener(new UnlockTipsTextWatcher(this, editText, alertDialog));
        alertDialog.show();
    }

    final void refreshUnlockTips() {
        String unlockTips = PrefsManager.getInstance().getUnlockTips();
        unlockTipsText.setText(unlockTips);
    }

    @Override
    public void onBackPressed() {
        // A visible banner uses up the back press, and a second press leaves.
        if (appBanner.getVisibility() == View.VISIBLE) {
            appBanner.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_wallpaper_setting) {
            openActivity(WallpaperSettingActivity.class);
        } else if (v.getId() == R.id.item_passcode_setting) {
            openActivity(PinSettingActivity.class);
        } else if (v.getId() == R.id.item_unlock_tips) {
            showUnlockTipsDialog();
        } else if (v.getId() == R.id.item_prank_type) {
            // The stored type is used directly as the checked row, so type 0 selects "Rotation and
            // Flash" and type 2 selects "Flash".
            int currType = PrefsManager.getInstance().getPrankType();
            showChoiceDialog(
                    "Set Prank Type",
                    new String[]{"Rotation and Flash", "Rotation", "Flash"},
                    currType,
                    new PrankTypeChoiceListener(this)
            );
        } else if (v.getId() == R.id.item_thunder_type) {
            // Same pattern with five rows: a stored thunder type of 0 checks "Type1" and 4 checks
            // "Type5".
            int currType = PrefsManager.getInstance().getThunderTypeTouch();
            showChoiceDialog(
                    "Set Thunder Type",
                    new String[]{"Type1", "Type2", "Type3", "Type4", "Type5"},
                    currType,
                    new ThunderTypeChoiceListener(this)
            );
        } else if (v.getId() == R.id.switch_lock_enable) {
            // The new value is the inverse of what the switch currently shows. v is the same view
            // as lockEnableSwitch, because the id matches.
            boolean e = !lockEnableSwitch.isChecked();
            PrefsManager.getInstance().setLockEnable(e);
            ((SwitchView) v).setCheck(e);
            // Enabling the lock sends the disable-system-keyguard action, and disabling it sends
            // the enable action. For example, turning the lock on gives
            // action_disable_sys_keyguard.
            sendKeyguardCommand(e);
        } else if (v.getId() == R.id.switch_lock_sound) {
            boolean e = !lockSoundSwitch.isChecked();
            PrefsManager.getInstance().setUnlockSound(e);
            lockSoundSwitch.setCheck(e);
            // The sample sound plays right after the new value is stored.
            EffectsHelper.playUnlockSound(getApplicationContext());
        } else if (v.getId() == R.id.switch_lock_vibrate) {
            boolean e = !lockVibrateSwitch.isChecked();
            PrefsManager.getInstance().setUnlockVibrate(e);
            lockVibrateSwitch.setCheck(e);
            EffectsHelper.vibrateUnlock(getApplicationContext(), 30);
        } else if (v.getId() == R.id.switch_lightning_auto) {
            boolean e = !lightningAutoSwitch.isChecked();
            PrefsManager.getInstance().setLightningAuto(e);
            lightningAutoSwitch.setCheck(e);
            // All four wallpaper switches send this same action, and only after the new value has
            // been saved.
            sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
        } else if (v.getId() == R.id.switch_lightning_touch) {
            boolean e = !lightningTouchSwitch.isChecked();
            PrefsManager.getInstance().setLightningTouch(e);
            lightningTouchSwitch.setCheck(e);
            sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
        } else if (v.getId() == R.id.switch_lightning_rotation) {
            boolean e = !lightningRotationSwitch.isChecked();
            PrefsManager.getInstance().setLightningRotation(e);
            lightningRotationSwitch.setCheck(e);
            sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
        } else if (v.getId() == R.id.switch_raindrops) {
            boolean e = !raindropsSwitch.isChecked();
            PrefsManager.getInstance().setRaindrops(e);
            raindropsSwitch.setCheck(e);
            sendBroadcast(new Intent("com.belsaren.action.update_live_wallpaper"));
        } else if (v.getId() == R.id.switch_prank_sound) {
            boolean e = !prankSoundSwitch.isChecked();
            PrefsManager.getInstance().setPrankSound(e);
            prankSoundSwitch.setCheck(e);
            EffectsHelper.playRawSound(getApplicationContext(), R.raw.electic_sound, false);
        } else if (v.getId() == R.id.switch_prank_vibrate) {
            boolean e = !prankVibrateSwitch.isChecked();
            PrefsManager.getInstance().setPrankVibrate(e);
            prankVibrateSwitch.setCheck(e);
            // A 30 is passed for the sample prank vibration, the same value the unlock-vibrate
            // switch uses.
            EffectsHelper.vibratePrank(getApplicationContext(), 30);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        initViews();
        updateSwitches();
        bindClickListeners();
    }
}
