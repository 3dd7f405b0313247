/*
 * Builds one gallery cell for the built-in wallpapers: a thumbnail image and a selection overlay
 * stacked in a RelativeLayout, both 100 dp wide, full height and centered. loadThumbnail hands
 * decoding to a ThumbnailLoadTask that fills wallpaperView later, and setHighlighted toggles the
 * overlay, which starts hidden.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsaren.common.util.DisplayUtil;

class WallpaperItemView extends RelativeLayout {
	final WallpaperSettingAppActivity owner;

	ImageView wallpaperView;
	ImageView selectedMark;
	public WallpaperItemView(final WallpaperSettingAppActivity owner, Context context) {
		super(context);
		this.owner = owner;
		int width = (int) DisplayUtil.applyDimension(owner.getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 100);
		wallpaperView = new ImageView(context);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
		wallpaperView.setScaleType(ImageView.ScaleType.FIT_XY);
		param.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		addView(wallpaperView, param);

		// Added after wallpaperView, so it draws on top of the thumbnail when visible.
		selectedMark = new ImageView(context);
		selectedMark.setScaleType(ImageView.ScaleType.FIT_XY);
		selectedMark.setImageResource(R.drawable.pic_sel);
		selectedMark.setVisibility(View.GONE);
		RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
		param2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		addView(selectedMark, param2);


		// 10 dp of padding on the left and right separates neighbouring cells.
		int padding = (int) DisplayUtil.applyDimension(owner.getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 10);
		setPadding(padding, 0, padding, 0);
	}

	/**
	 * Each call starts a new background task; the image view stays empty until that task finishes.
	 */
	public void loadThumbnail(int resId) {
		new ThumbnailLoadTask(this, resId).execute();
	}

	public void setHighlighted(boolean selected)
	{
		if(selected)
		{
			selectedMark.setVisibility(View.VISIBLE);
		}
		else
		{
			selectedMark.setVisibility(View.GONE);
		}
	}

}
