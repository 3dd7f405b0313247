/*
 * Inflates its layout into itself, init attaches it full-size over the activity's content, and
 * show only wires Rate and Later to the caller's listeners. Visibility is left to callers, as
 * MainDismissListener hides the panel on click.
 */
package com.belsaren.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsaren.thunderstormlivewallpaperlock.R;

/**
 * The rate panel: a request to rate the app, with Rate and Later, laid over an activity.
 */
public class OverlayPanel extends FrameLayout {

    /**
     * Takes the (Context, AttributeSet) constructor, so the panel can also be declared in a layout
     * file.
     */
    public OverlayPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_overlay_panel, this);
    }

    public void init(Activity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(View.OnClickListener confirm, View.OnClickListener cancel) {
        findViewById(R.id.panel_rate).setOnClickListener(confirm);
        findViewById(R.id.panel_later).setOnClickListener(cancel);
    }
}
