/*
 * Sets each page's scrollX to its width times position, truncated toward zero; both signed
 * branches reduce to this, e.g. -0.5 on a 720 px page gives -360.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScrollXPageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View view, float position) {
      int pageWidth = view.getWidth();

      if (position < 0) {
          int scrollXOffset = (int) (pageWidth * position);
          view.setScrollX(scrollXOffset);
      } else if (position > 0) {
          int scrollXOffset = -(int) (pageWidth * -position);
          view.setScrollX(scrollXOffset);
      } else {
          view.setScrollX(0);
      }
  }
}
