/*
 * Lets the user choose between the built-in wallpapers and an image from the system gallery,
 * storing the choice through PrefsManager and marking it with one of two tick views. Picking the
 * built-in row opens WallpaperSettingAppActivity; picking the gallery row starts a content picker
 * with request code 2, and onActivityResult turns the returned Uri into a file path and saves it
 * as mode 1. wallpaperMode mirrors the stored mode so taps can tell which mode is active.
 */
package com.belsaren.thunderstormlivewallpaperlock;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.belsaren.common.util.AppLog;

import java.io.File;

public class WallpaperSettingActivity extends Activity implements View.OnClickListener {

	// 0: built-in wallpaper, 1: image picked from the gallery
	private int wallpaperMode = 0;

	View appTick;
	View sysTick;

	private void initViews() {
		appTick = findViewById(R.id.tick_app_wallpaper);
		sysTick = findViewById(R.id.tick_sys_wallpaper);
	}

	/**
	 * Persists any mode, but only 0 and 1 change the ticks; other values leave them as they were.
	 */
	private void applyWallpaperMode(int mode) {
		PrefsManager pm = PrefsManager.getInstance();
		pm.setWallpaperMode(mode);
		if (mode == 0)
		{
			appTick.setVisibility(View.VISIBLE);
			sysTick.setVisibility(View.GONE);
		}
		else if (mode == 1)
		{
			appTick.setVisibility(View.GONE);
			sysTick.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadWallpaperMode() {
		PrefsManager pm = PrefsManager.getInstance();
		wallpaperMode = pm.getWallpaperMode();
		applyWallpaperMode(wallpaperMode);
	}
	
	private void bindClickListeners() {
		findViewById(R.id.item_app_wallpaper).setOnClickListener(this);
		findViewById(R.id.item_sys_wallpaper).setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnedIntent) {
		super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
		try {
			switch (requestCode) {
			case 2:
				String picPath = null;
				if (resultCode != Activity.RESULT_OK || imageReturnedIntent == null) {
					return;
				}
				Uri selectedImage = imageReturnedIntent.getData();
				if (selectedImage != null) {
					if (selectedImage.toString()
							.startsWith("file://")) {
						picPath = selectedImage.getPath();
					} else {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						Cursor cursor = getContentResolver().query(
								selectedImage, filePathColumn, null, null,
								null);
						if (cursor != null) {
							try {
								if (cursor.moveToNext()) {
									int columnIndex = cursor
											.getColumnIndex(filePathColumn[0]);
									picPath = cursor.getString(columnIndex);
								}
							} finally {
								cursor.close();
							}
						}
					}
					AppLog.log("picPath: " + picPath);
					// When no path was found, picPath is null and new File throws, which the catch
					// turns into a reset to mode 0.
					File f = new File(picPath);
					if (f.exists()) {
						PrefsManager pm = PrefsManager.getInstance();
						pm.setWallpaperMode(1);
						pm.setWallpaperPath(picPath);
						
						Toast.makeText(getApplicationContext(),
								"Set success", Toast.LENGTH_SHORT).show();
						
						wallpaperMode = 1;
						applyWallpaperMode(wallpaperMode);
						return;
					}
				}
				// A null Uri or a path with no existing file falls out here to the Set failed
				// toast, leaving the stored mode untouched.
				break;
			default:
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the gallery choice is dropped: mode 0, no path, built-in tick shown.
			PrefsManager pm = PrefsManager.getInstance();
			pm.setWallpaperMode(0);
			pm.setWallpaperPath(null);

			wallpaperMode = 0;
			applyWallpaperMode(wallpaperMode);
		}
		Toast.makeText(getApplicationContext(), "Set failed",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.item_app_wallpaper) {
			// A first tap on the built-in row while in gallery mode only switches back to mode 0;
			// the chooser opens on the next tap.
			if(wallpaperMode == 1)
			{
				wallpaperMode = 0;
				applyWallpaperMode(wallpaperMode);
			}else{
				startActivity(new Intent(this, WallpaperSettingAppActivity.class));
			}
		} else if (v.getId() == R.id.item_sys_wallpaper) {
			try {
				Intent i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 2 must match the case handled in onActivityResult.
				startActivityForResult(i, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallpaper_setting);
		initViews();
		
		// Called after initViews because applyWallpaperMode uses the tick views.
		loadWallpaperMode();
		
		bindClickListeners();
	}
}
