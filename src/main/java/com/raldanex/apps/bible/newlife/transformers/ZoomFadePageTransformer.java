/*
 * Only pages strictly between positions 0 and 1 fade, shrink toward 0.75 and move back by position
 * times width; any other position resets alpha, translation and scale.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomFadePageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View view, float position) {
      if (position > 0 && position < 1) {
          float alpha = 1 - position;
          // Position 0.4 gives scale 0.75 + 0.25 × 0.6 = 0.9 and alpha 0.6.
          float scale = .75f + .25f * (1 - Math.abs(position));
          float translationX = -position * view.getWidth();
          view.setAlpha(alpha);
          view.setTranslationX(translationX);
          view.setScaleX(scale);
          view.setScaleY(scale);

      } else {
          view.setAlpha(1);
          view.setTranslationX(0);
          view.setScaleX(1f);
          view.setScaleY(1f);
      }
  }
}
