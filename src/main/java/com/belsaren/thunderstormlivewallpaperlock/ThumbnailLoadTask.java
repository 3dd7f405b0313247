/*
 * Decodes one wallpaper drawable into a small bitmap off the UI thread and then places it in its
 * WallpaperItemView's image view; the thumbnail field carries the bitmap from doInBackground to
 * onPostExecute.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.TypedValue;

import com.belsaren.common.util.BitmapLoader;
import com.belsaren.common.util.DisplayUtil;

class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
	final WallpaperItemView itemView;

	Bitmap thumbnail;
	private final int resId;
	ThumbnailLoadTask(WallpaperItemView itemView, int resId) {
		this.itemView = itemView;
		this.resId = resId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// The target size is 60 by 100 dp converted to pixels, passed to
		// BitmapLoader.decodeResource with the resource id.
		int width = (int) DisplayUtil.applyDimension(itemView.owner.getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 60);
		int height = (int) DisplayUtil.applyDimension(itemView.owner.getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 100);
		thumbnail = BitmapLoader.decodeResource(itemView.getResources(),
				resId, width, height);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs on the UI thread, where touching the view is allowed.
		itemView.wallpaperView.setImageBitmap(thumbnail);
	}
}
