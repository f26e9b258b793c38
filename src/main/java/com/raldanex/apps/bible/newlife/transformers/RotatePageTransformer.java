/*
 * Tilts each page around its top centre by -15 degrees per unit of position and clears horizontal
 * translation; position 1 gives -15 degrees.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class RotatePageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View view, float position) {

      int pageWidth = view.getWidth();

      view.setPivotX(pageWidth * 0.5f);
      view.setPivotY(0);

      view.setTranslationX(0f);
      view.setRotation(-15 * position);
  }
}
