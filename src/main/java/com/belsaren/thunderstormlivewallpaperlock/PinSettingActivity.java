/*
 * Passcode settings screen. One item starts passcode setup through EnablePasscodeListener, and a
 * turn-off item changes with whether a passcode is stored. State is read in onResume rather than
 * onCreate, so the labels, colours and listener refresh when the user returns from the passcode
 * flow. Without a passcode the turn-off item loses its click listener; with one, it gets
 * DisablePasscodeListener.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belsaren.common.util.DisplayUtil;

public class PinSettingActivity extends Activity {
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pull_left_in_anim, R.anim.pull_left_out_anim);
    }

    TextView turnOffText;
    TextView setPcText;
    View turnOffItem;
    String passcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode_setting);

        turnOffText = (TextView) findViewById(R.id.tv_turn_off);
        setPcText = (TextView) findViewById(R.id.tv_set_pc);
        turnOffItem = findViewById(R.id.item_turn_off);

        findViewById(R.id.item_set_pc).setOnClickListener(new EnablePasscodeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        passcode = PrefsManager.getInstance().getLockPasscode();
        // Converts 15 dp and 10 dp to pixels for the left and right padding of the turn-off item.
        int left = (int) DisplayUtil.applyDimension(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 15);
        int right = (int) DisplayUtil.applyDimension(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 10);

        if (passcode == null) {
            setPcText.setText(R.string.str_pc_item_set_pc);
            turnOffText.setTextColor(getResources().getColor(R.color.enable_text_color));

            turnOffItem.setBackgroundResource(R.drawable.item_click_transparent_bg_top_normal);
            // Padding is set after setBackgroundResource because setting a background drawable can
            // replace the view's padding with the drawable's own.
            turnOffItem.setPadding(left, 0, right, 0);
            // A null listener makes taps on the turn-off item do nothing while no passcode exists.
            turnOffItem.setOnClickListener(null);
        } else {
            setPcText.setText(R.string.str_pc_item_change_pc);
            turnOffText.setTextColor(getResources().getColor(R.color.black));

            turnOffItem.setBackgroundResource(R.drawable.selector_item_top);
            turnOffItem.setPadding(left, 0, right, 0);
            turnOffItem.setOnClickListener(new DisablePasscodeListener(this));
        }
    }
}
