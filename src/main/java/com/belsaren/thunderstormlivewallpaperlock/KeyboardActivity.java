/*
 * Runs the passcode set/change flow as a small state machine in setInputStep. Step 0 asks for the
 * old passcode, 1 for a new one and 2 for its confirmation, while steps 3 and 4 clear the input
 * and fall back to 0 and 1. Step 5 stores newPasscode and closes the screen. PasscodeInputListener
 * receives this activity and moves it between steps. The first step depends on whether a passcode
 * is already stored.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.belsaren.thunderstormlivewallpaperlock.view.ISevenPageCode;

public class KeyboardActivity extends Activity {
    ISevenPageCode passcodeView;
    boolean isTurnOff;

    int inputStep = 0;
    String savedPasscode;
    String newPasscode;

    /**
     * inputStep is assigned before the switch, and cases 3 and 4 overwrite it with 0 and 1, so
     * after any call it never holds 3 or 4. A value outside 0..5 is stored but changes nothing on
     * screen.
     */
    public void setInputStep(int step) {
        inputStep = step;
        switch (step) {
            case 0:
                passcodeView.setTipsTitle(R.string.str_passcode_setting_enter_old);
                passcodeView.reset();
                break;

            case 1:
                passcodeView.setTipsTitle(R.string.str_passcode_setting_choose_pc);
                passcodeView.reset();
                break;

            case 2:
                passcodeView.setTipsTitle(R.string.str_passcode_setting_confirm_pc);
                passcodeView.reset();
                break;

            case 3:
                inputStep = 0;
                passcodeView.reset();
                passcodeView.setTipsTitle(R.string.str_passcode_setting_enter_old);
                break;

            case 4:
                inputStep = 1;
                passcodeView.reset();
                passcodeView.setTipsTitle(R.string.str_passcode_setting_choose_pc);
                break;

            case 5:
                // Step 5 saves newPasscode as it stands, so the caller must set it before moving
                // to this step.
                Toast.makeText(getApplicationContext(), R.string.str_passcode_setting_success, Toast.LENGTH_LONG).show();
                PrefsManager.getInstance().setLockPasscode(newPasscode);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied after super.finish so that the slide animation replaces the
        // default exit.
        overridePendingTransition(R.anim.pull_left_in_anim, R.anim.pull_left_out_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keyboard);
        // Defaults to false when the starting intent has no "is_turn_off" extra.
        isTurnOff = getIntent().getBooleanExtra("is_turn_off", false);

        passcodeView = (ISevenPageCode) findViewById(R.id.passcode_pagecode);
        savedPasscode = PrefsManager.getInstance().getLockPasscode();

        // A null stored passcode means none exists, so there is no old code to check and the flow
        // starts at choosing a new one.
        if (PrefsManager.getInstance().getLockPasscode() == null) {
            inputStep = 1;
        } else {
            inputStep = 0;
        }

        passcodeView.hideEmergencyButtons();
        passcodeView.setPasscodeInputListener(new PasscodeInputListener(this));

        // Applies the title and reset for the starting step; assigning inputStep alone would leave
        // the view untouched.
        setInputStep(inputStep);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
