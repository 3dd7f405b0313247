/*
 * Both decoders make two passes over the same source. A bounds-only pass fills outWidth and
 * outHeight without allocating pixels, sampleSize picks inSampleSize from them, and a second pass
 * decodes with that sample.
 */
package com.belsaren.common.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images scaled down by a power of two that keeps them at least the requested size.
 * Returns null where nothing decodes.
 */
public class BitmapLoader {

    public static Bitmap decodeResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        // Must be reset to false, or the second decode would again fill only the size and return
        // no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        // Doubles while both halved sizes still reach the request. For example, 1000x800 asked at
        // 200x200: 500/400 passes and 250/200 passes, then 125 fails, so the sample is 4 and the
        // bitmap is 250x200.
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
