/*
 * Turns each page about its vertical axis by -30 degrees per unit of position, e.g. -15 at 0.5.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FlipPageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View page, float position) {

          page.setRotationY(-30 * position);

  }
}
