/*
 * Hosts an ISevenLockView as a lock screen preview. It hands the view this activity and forwards
 * the lifecycle to it: reloadPreview on resume, onPause on stop and onDestroy on destroy. finish
 * adds a slide transition.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.os.Bundle;

import com.belsaren.thunderstormlivewallpaperlock.view.ISevenLockView;

public class PreviewActivity extends Activity {
    ISevenLockView lockView;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pull_left_in_anim, R.anim.pull_left_out_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview);
        lockView = (ISevenLockView) findViewById(R.id.preview_lock_view7);
        lockView.setActivityInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lockView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so changes made on other screens show up when the user
        // returns.
        lockView.reloadPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lockView.onPause();
    }
}
