/*
 * Builds a falling sprite that moves by its own velocity on each update and is drawn with a matrix
 * that scales it and turns it about its centre by a fixed angle. When it drops below the canvas, a
 * visible sprite is marked expired and an invisible one is recycled through reset. The originX and
 * originY fields hold the area size passed to the factory, and reset reads originX for both
 * coordinates.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class DriftingSprite extends Particle {

	boolean visible2 = true;

	int speedLevel = 3;

	/**
	 * Factory method to create DriftingSprite
	 * 
	 * @return new sprite, or null if bitmap is null
	 */
	public static DriftingSprite createAt(float width, float height, float x,
			float y, Bitmap bitmap, boolean visible) {
		if (bitmap == null)
			return null;

		DriftingSprite sprite = new DriftingSprite();
		sprite.positionX = x;
		sprite.positionY = y;
		sprite.originX = width;
		sprite.originY = height;
		// Each update moves the sprite 1 to 6 px sideways and 16 to 21 px down, so its fall is
		// mostly vertical.
		sprite.velocityX = 1 + (float) Math.random() * 5;
		sprite.velocityY = 16 + (float) Math.random() * 5;
		sprite.spin = (float) Math.random() * 180 - 90;
		sprite.spinStep = (float) Math.random() * 90 - 45;

		// Scale lies in 0.6 to 1.0, and width and height are stored already scaled.
		float scale = .6f + (float) Math.random() * 0.4f;
		sprite.scale = scale;

		sprite.width = scale * bitmap.getWidth();
		sprite.height = scale * bitmap.getHeight();
		sprite.bitmap = bitmap;
		sprite.visible = visible;
		return sprite;
	}

	/**
	 * Factory method to create DriftingSprite at a random position
	 * 
	 * @return new sprite
	 */
	public static DriftingSprite createRandom(float width, float height,
			Bitmap bitmap) {
		// The picked x and y keep the unscaled bitmap inside the area, with x in the range 0 to
		// width minus bitmap width.
		float x = (float) Math.random() * (width - bitmap.getWidth());
		float y = (float) Math.random() * (height - bitmap.getHeight());
		return createAt(width, height, x, y, bitmap, false);
	}

	@Override
	public void update(int canvasWidth, int canvasHeight, Matrix matrix) {
		positionX += velocityX;
		positionY += velocityY;

		// Only the top edge is tested, so the sprite leaves the canvas fully before it is expired
		// or reset.
		if (positionY > canvasHeight) {
			if (visible)
				expired = true;
			else
				reset();
		}

		// This builds the same scale, rotate-about-centre and translate matrix as
		// AnimatedSprite.update, but spin is never changed here, so the angle stays at its
		// starting value.
		matrix.setScale(scale, scale);
		matrix.postTranslate(-width / 2f, -height / 2f);
		matrix.postRotate(spin);
		matrix.postTranslate(width / 2f + positionX, height / 2f + positionY);
	}

	public void reset() {

		// nextInt(10) is above 3 for 6 of its 10 values, so 60% of resets put the sprite just
		// above the top at a random x, and 40% put it on the left edge at a y between 0 and half
		// of originX.
		if (random.nextInt(10) > 3) {
			positionX = (float) Math.random() * originX;
			positionY = -height;
		} else {
			positionX = 0;
			positionY = (float) Math.random() * originX / 2;
		}
	}

}
