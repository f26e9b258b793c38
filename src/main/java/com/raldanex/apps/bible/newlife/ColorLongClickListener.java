package com.raldanex.apps.bible.newlife;

import android.graphics.Color;
import android.view.View;

/**
 * Long press on a swatch of the palette dialog: darkens that palette colour a step; once it is
 * dark (all channels below 64) it starts again from its default.
 */
final class ColorLongClickListener implements View.OnLongClickListener {
    private final int index;
    private final View colorView;

    ColorLongClickListener(int index, View colorView) {
        this.index = index;
        this.colorView = colorView;
    }

    @Override
    public boolean onLongClick(View v) {
        int color = AppUtils.scaleColor(AppSettings.paletteColors[index], 0.8f);
        if (Color.red(color) < 64 && Color.green(color) < 64 && Color.blue(color) < 64) {
            color = AppSettings.DEFAULT_PALETTE[index];
        }
        AppSettings.paletteColors[index] = color;
        main.settings.apply();
        colorView.setBackgroundColor(color);
        // consumed, so the click that would pick the colour does not follow
        return true;
    }
}
