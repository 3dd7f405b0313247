/*
 * Shows the built-in wallpapers as a horizontal strip of thumbnails above a live preview. onCreate
 * fills the strip with one item per EffectsHelper.backgroundImages entry, then selects the stored
 * index; each tap goes through GalleryClickListener to selectWallpaper, which highlights the item,
 * updates the preview and saves the index. On resume a delayed ScrollToCurrentRunnable brings the
 * saved item into view and the preview reloads its settings, while onStop halts the preview
 * animation and onDestroy releases it.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belsaren.common.ads.InterstitialHelper;
import com.belsaren.common.util.DisplayUtil;
import com.belsaren.thunderstormlivewallpaperlock.view.WallpaperImageView;

public class WallpaperSettingAppActivity extends Activity {

	WallpaperImageView previewImage;
	LinearLayout galleryLayout;
	HorizontalScrollView galleryScroll;
	
	InterstitialHelper adHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_setting_app);
		previewImage = (WallpaperImageView) findViewById(R.id.wallpaper_preview);
		galleryLayout = (LinearLayout) findViewById(R.id.wallpaper_gallery);
		galleryScroll = (HorizontalScrollView) findViewById(R.id.wallpaper_scrollview);
		populateGallery();

		// Must follow populateGallery, since selectWallpaper walks the gallery's children to find
		// the item to highlight.
		selectWallpaper(PrefsManager.getInstance().getWallpaperIndex());
		adHelper = new InterstitialHelper(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		previewImage.release();
	}
	
	private void populateGallery() {
		int itemWidth = (int) DisplayUtil.applyDimension(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 90);
		int itemHeight = (int) DisplayUtil.applyDimension(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 80);
		
		for(int i = 0; i < EffectsHelper.backgroundImages.length; i++)
		{
			WallpaperItemView item = new WallpaperItemView(this, getApplicationContext());
			item.loadThumbnail(EffectsHelper.backgroundImages[i]);
			
			item.setOnClickListener(new GalleryClickListener(this, i));
			
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			galleryLayout.addView(item, param);
		}
	}

	/**
	 * The chosen item is raised with a 15 dp bottom margin and every other item gets 0; the index
	 * is saved even when it matches no child.
	 */
	final void selectWallpaper(int i) {
		int selectedMargin = (int) DisplayUtil.applyDimension(getApplicationContext(), TypedValue.COMPLEX_UNIT_DIP, 15);
		
		for(int j = 0; j < galleryLayout.getChildCount(); j++)
		{
			if(j == i)
			{
				WallpaperItemView item = ((WallpaperItemView)galleryLayout.getChildAt(j));
				item.setHighlighted(true);
				if(i >= EffectsHelper.backgroundImages.length)
					i = EffectsHelper.backgroundImages.length - 1;
				else if(i< 0)
					i = 0;
				previewImage.setWallpaper(i);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
				layoutParams.bottomMargin = selectedMargin;
			}else{
				WallpaperItemView item = ((WallpaperItemView)galleryLayout.getChildAt(j));
				item.setHighlighted(false);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
				layoutParams.bottomMargin = 0;
			}
		}
		PrefsManager.getInstance().setWallpaperIndex(i);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Waits 200 ms before scrolling to the index saved by selectWallpaper.
		galleryScroll.postDelayed(new ScrollToCurrentRunnable(this), 200);
		previewImage.reloadSettings();
	}

	@Override
	protected void onStop() {
		super.onStop();
		previewImage.stopAnimation();
	}
}
