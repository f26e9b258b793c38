/*
 * Changes no page property, so pages move only by the pager's own sliding.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoTransformPageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View page, float position) {}
}
