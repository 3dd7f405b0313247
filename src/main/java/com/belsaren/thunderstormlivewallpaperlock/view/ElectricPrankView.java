/*
 * Shows a touch prank that draws an AnimatedSprite centred under the finger while the screen is
 * touched, with a sound and a vibration pattern that start on press and stop on release. The
 * constructor reads the touch type and prank type from PrefsManager and loads one frame or up to
 * three frames. moveSprite updates the sprite position from touch events and schedules messages on
 * an ElectricPrankHandler, which receives this view. onDraw draws the sprite only while touching
 * is set, either on every call or blinking, and steps the frames on a 300 ms timer.
 */
package com.belsaren.thunderstormlivewallpaperlock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.belsaren.thunderstormlivewallpaperlock.EffectsHelper;
import com.belsaren.thunderstormlivewallpaperlock.PrefsManager;
import com.belsaren.thunderstormlivewallpaperlock.R;
import com.belsaren.thunderstormlivewallpaperlock.livewallpaper.AnimatedSprite;

import java.util.ArrayList;

public class ElectricPrankView extends View {

    int screenWidth;
    int screenHeight;

    AnimatedSprite sprite;
    private int prankType = 0;
    Paint paint = new Paint();
    Handler handler = new ElectricPrankHandler(this);
    boolean touching = false;
    Matrix matrix = new Matrix();

    /**
     * Zero means a single fixed image; any other value selects a group of three frames and turns
     * on frame cycling in onDraw.
     */
    int thunderType = 0;

    /**
     * Counts onDraw calls for the blink and wraps to 0 once it goes past 1000.
     */
    private int frameCounter = 0;

    public ElectricPrankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        thunderType = PrefsManager.getInstance().getThunderTypeTouch();
        ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
        if (thunderType == 0) {
            // Touch type 0 always uses this one drawable, so its sprite has exactly one frame.
            Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.touch_thunder_type01);
            frames.add(image);
        } else {
            // Each touch type above 0 owns three consecutive entries of touchThunderImages; for
            // example, type 2 reads entries 3, 4 and 5.
            int touchIndex = PrefsManager.getInstance().getThunderTypeTouch();
            // Each frame is decoded in its own try, so a missing entry or an OutOfMemoryError
            // drops only that frame, and frames can end up with fewer than three bitmaps.
            try {
                Bitmap image = BitmapFactory.decodeResource(getResources(), EffectsHelper.touchThunderImages[(touchIndex - 1) * 3]);
                if (image != null)
                    frames.add(image);
            } catch (Exception | OutOfMemoryError e) {
            }

            try {
                Bitmap image = BitmapFactory.decodeResource(getResources(), EffectsHelper.touchThunderImages[(touchIndex - 1) * 3 + 1]);
                if (image != null)
                    frames.add(image);
            } catch (Exception | OutOfMemoryError e) {
            }

            try {
                Bitmap image = BitmapFactory.decodeResource(getResources(), EffectsHelper.touchThunderImages[(touchIndex - 1) * 3 + 2]);
                if (image != null)
                    frames.add(image);
            } catch (Exception | OutOfMemoryError e) {
            }
        }
        // createRandom returns null when frames is empty; the null checks in onDraw cover that
        // case.
        sprite = AnimatedSprite.createRandom(screenWidth, screenHeight, frames);

        this.prankType = PrefsManager.getInstance().getPrankType();

        // Prank type 2 keeps the sprite from turning, because AnimatedSprite.update adds
        // spinStep to spin.
        if (prankType == 2)
            sprite.spinStep = 0f;
    }

    /**
     * Passes an extra vertical offset of 0, so the sprite sits centred under the touch point.
     */
    private void dispatchTouch(MotionEvent e) {
        moveSprite(e, 0);
    }

    private void moveSprite(MotionEvent e, float extraY) {
        switch (e.getAction()) {
            // ACTION_DOWN has no break and falls through into ACTION_MOVE, so a press both starts
            // the effects and places the sprite under the finger.
            case MotionEvent.ACTION_DOWN:
                EffectsHelper.playRawSound(getContext(), R.raw.electic_sound, true);
                // Removing a pending message 1 stops a delay queued by an earlier release from
                // acting after this new press.
                handler.removeMessages(1);
                touching = true;
                EffectsHelper.vibratePrankPattern(getContext());
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                float y = e.getY();
                // Subtracting half the scaled size centres the sprite on the touch point;
                // AnimatedSprite.update then turns it about that centre.
                sprite.positionX = x - sprite.width / 2;
                sprite.positionY = y - sprite.height / 2 + extraY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Any action not listed, including multi-pointer actions, is treated as a release and
            // stops the vibration and the sound.
            default:
                EffectsHelper.cancelVibration();
                EffectsHelper.stopSound();
                // Message 1 is sent 500 ms after release; the handler decides what it does.
                handler.sendEmptyMessageDelayed(1, 500);
                break;
        }

    }

    public void startEffect() {
        handler.sendEmptyMessage(0);
    }

    public void stopEffect() {
        handler.removeMessages(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        if (touching) {
            switch (prankType) {
                // Any prank type other than 0 and 2 draws the sprite on every onDraw call while
                // touching.
                default:
                    if (touching && sprite != null && sprite.frames != null && sprite.frames.size() > 0) {
                        sprite.update(screenWidth, screenHeight, matrix);
                        canvas.drawBitmap(sprite.frames.get(sprite.frameIndex), matrix, paint);

                        // Frames advance only for touch types above 0, at most once per 300 ms;
                        // with three frames the index goes 0, 1, 2, 0.
                        if (thunderType != 0) {
                            long time = System.currentTimeMillis();
                            if (time - sprite.lastFrameTime > 300) {
                                sprite.lastFrameTime = time;
                                sprite.frameIndex++;
                                if (sprite.frameIndex >= sprite.frames.size())
                                    sprite.frameIndex = 0;
                            }
                        }
                    }
                    break;
                case 0:
                case 2:
                    // blink: draw only during part of every ten frames
                    if ((frameCounter % 10) > 5) {
                        if (touching && sprite != null && sprite.frames != null && sprite.frames.size() > 0) {
                            sprite.update(screenWidth, screenHeight, matrix);
                            canvas.drawBitmap(sprite.frames.get(sprite.frameIndex), matrix, paint);

                            if (thunderType != 0) {
                                long time = System.currentTimeMillis();
                                if (time - sprite.lastFrameTime > 300) {
                                    sprite.lastFrameTime = time;
                                    sprite.frameIndex++;
                                    if (sprite.frameIndex >= sprite.frames.size())
                                        sprite.frameIndex = 0;
                                }
                            }
                        }
                    }
                    break;
            }
        }

        frameCounter++;

        frameCounter = frameCounter > 1000 ? 0 : frameCounter;
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true makes the view receive the rest of the gesture, which the move and
        // release handling depends on.
        dispatchTouch(event);
        return true;
    }

}
