package com.raldanex.apps.bible.newlife;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Hue bar of the background dialog: 0..360 stands for a hue of -180..180, the label shows the
 * bar's value.
 */
final class BackgroundHueSeekListener extends BackgroundAlphaSeekListener {
    BackgroundHueSeekListener(PrefsActivity activity, TextView label, LinearLayout sampleLayout) {
        super(activity, label, sampleLayout);
    }

    @Override
    void store(int progress) {
        PrefsActivity.bkHue = progress - 180;
        label.setText(Integer.toString(progress));
    }
}
