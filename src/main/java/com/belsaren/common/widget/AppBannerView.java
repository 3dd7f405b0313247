/*
 * Inflates its layout into itself when constructed. init then attaches the view full-size to the
 * activity's content frame, and show fills the image and texts from an AppEntry and wires the two
 * buttons to the caller's listeners. show does not change visibility, so callers hide or reveal
 * the view themselves, as SettingBannerClickListener hides it.
 */
package com.belsaren.common.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.common.model.AppEntry;
import com.belsaren.thunderstormlivewallpaperlock.R;

/**
 * The promo banner: a promoted app's image, title and description, with Install and Close, laid
 * over an activity.
 */
public class AppBannerView extends FrameLayout {

    public AppBannerView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout as this frame's child, so the ids
        // used in show are found under it.
        LayoutInflater.from(context).inflate(R.layout.common_app_banner, this);
    }

    public void init(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(AppEntry entry, View.OnClickListener confirm, View.OnClickListener cancel) {
        ((ImageView) findViewById(R.id.banner_image)).setImageResource(entry.imageRes);
        ((TextView) findViewById(R.id.banner_title)).setText(entry.title);
        ((TextView) findViewById(R.id.banner_desc)).setText(entry.desc);
        findViewById(R.id.banner_install).setOnClickListener(confirm);
        findViewById(R.id.banner_close).setOnClickListener(cancel);
    }
}
