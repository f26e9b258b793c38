/*
 * Leaves pages left of centre untranslated and moves the others back by width times position, e.g.
 * 0.5 on 1000 px gives -500.
 */
package com.raldanex.apps.bible.newlife.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class SlidePageTransformer implements ViewPager.PageTransformer {
  @Override
  public void transformPage(View view, float position) {
  	
      if (position < 0) {
          view.setTranslationX(0f);
      } else {
          view.setTranslationX(-view.getWidth() * position);
      }
  }
}
