/*
 * A GradientDrawable that keeps its own copy of each color passed to setColor.
 */
package com.raldanex.apps.bible.newlife;

import android.graphics.drawable.GradientDrawable;

public class ColorGradientDrawable extends GradientDrawable
{
    private int color;

    @Override
    public void setColor(int color)
    {
        super.setColor(color);
        this.color = color;
    }

}
