package com.ixnodex.inrfoodscanner;

import android.graphics.Rect;

/**
 * Interface to represent the viewfinder of the camera
 */
public interface IViewFinder {

  /**
   * Returns the framing rectangle position
   * 
   * @return Rect:Framing rectangle position
   */
  public Rect getFramingRect();

  /**
   * Returns the width of the viewfinder
   */
  public int getWidth();

  /**
   * Returns the height of the viewfinder
   */
  public int getHeight();

  /**
   * Sets up the viewfinder rectangle
   */
  public void setupViewFinder();
}
