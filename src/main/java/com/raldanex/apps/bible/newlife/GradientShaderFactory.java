package com.raldanex.apps.bible.newlife;

import android.view.View;

/**
 * The app's list background: white at the top of the view, shading to the light bar colour.
 */
final class GradientShaderFactory extends ColorShaderFactory {
    GradientShaderFactory(View view) {
        super(view, view.getResources().getColor(R.color.white_color), view.getResources().getColor(R.color.ab_light_color));
    }
}
