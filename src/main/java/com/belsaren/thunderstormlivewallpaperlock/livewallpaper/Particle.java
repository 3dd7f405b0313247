/*
 * Holds the shared state of a sprite that the wallpaper engine draws: bitmap, size, position, spin
 * and movement values, and an expired flag the engine checks to drop it. Subclasses implement
 * update, which receives the canvas size and a shared matrix.
 */
package com.belsaren.thunderstormlivewallpaperlock.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Random;

public abstract class Particle
{
  /**
   * One static Random shared by all particles.
   */
  public static Random random = new Random();
  public Bitmap bitmap;
  boolean expired = false;
  public float height = 0.0F;
  public float spinStep = 0.0F;
  public float positionX;
  public float positionY;
  public float spin = 0.0F;
  public float width = 0.0F;
  float originX = 0.0F;
  float originY = 0.0F;
  float velocityX = 0.0F;
  float velocityY = 0.0F;
  float scale = 1.0F;
  boolean visible = true;

  public boolean isExpired()
  {
    return this.expired;
  }

  public abstract void update(int canvasWidth, int canvasHeight, Matrix paramMatrix);
}
