/*
 * Within one page of centre, shifts the R.id.sv child by minus position times half the page width,
 * so 0.5 on a 1000 px page gives -250; further pages get alpha 1.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raldanex.apps.bible.newlife.R;

public class ParallaxPageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View page, float position) {

      int pageWidth = page.getWidth();

      if (position < -1) {
          page.setAlpha(1);
      } else if (position <= 1) {
          View scrollView = page.findViewById(R.id.sv);
          scrollView.setTranslationX(-position * (pageWidth / 2));
      } else {
          page.setAlpha(1);
      }
  }
}
