/*
 * Sets page alpha to | |position| - 1 |: 0 at ±1, 1 at the centre, and 0.5 at 1.5.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadeAlphaPageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View page, float position) {

      position = (float) Math.abs(Math.abs(position) - 1);

      page.setAlpha(position);
  }
}
