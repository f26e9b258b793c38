package com.raldanex.apps.bible.newlife;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Contrast bar of the background dialog: progress / 100 is the scale, the label shows the
 * offset from 100 %.
 */
final class BackgroundScaleSeekListener extends BackgroundAlphaSeekListener {
    BackgroundScaleSeekListener(PrefsActivity activity, TextView label, LinearLayout sampleLayout) {
        super(activity, label, sampleLayout);
    }

    @Override
    void store(int progress) {
        PrefsActivity.bkScale = progress / 100f;
        label.setText((progress - 100) + " %");
    }
}
