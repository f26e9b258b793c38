/*
 * Shrinks, shifts and fades pages as they leave the centre of a ViewPager, and resets pages beyond
 * one page away to full size and opacity.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
  private static final float MIN_SCALE = 0.85f;
  private static final float MIN_ALPHA = 0.5f;

  @Override
  public void transformPage(View view, float position) {
      float alpha = 1;
      float scale = 1;
      float translationX = 0;

      if (position >= -1 && position <= 1) {

      	// Scale drops from 1 and is floored at 0.85 once |position| passes 0.15; e.g. 0.1 gives
      	// 0.9.
      	scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
          float vertMargin = view.getHeight() * (1 - scale) / 2;
          float horzMargin = view.getWidth() * (1 - scale) / 2;
          translationX = (position < 0)
                  ? horzMargin - vertMargin / 2
                  : -horzMargin + vertMargin / 2;

          // Fade the page relative to its size.
          alpha = (MIN_ALPHA +
                  (scale - MIN_SCALE) /
                          (1 - MIN_SCALE) * (1 - MIN_ALPHA));
      }

      // Alpha runs from 0.5 at scale 0.85 to 1 at scale 1; scale 0.9 gives about 0.67.
      view.setAlpha(alpha);
      view.setTranslationX(translationX);
      view.setScaleX(scale);
      view.setScaleY(scale);
  }
}
