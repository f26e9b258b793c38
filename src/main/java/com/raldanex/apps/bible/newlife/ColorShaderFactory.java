package com.raldanex.apps.bible.newlife;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

/**
 * Vertical gradient from one colour at the top of the view to another at its bottom.
 */
class ColorShaderFactory extends ShapeDrawable.ShaderFactory {
    private final View view;
    private final int color;
    private final int colorTransition;

    ColorShaderFactory(View view, int color, int colorTransition) {
        this.view = view;
        this.color = color;
        this.colorTransition = colorTransition;
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(0, 0, 0, view.getHeight(), color, colorTransition, Shader.TileMode.CLAMP);
    }
}
