package com.raldanex.apps.bible.newlife;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Brightness bar of the background dialog: the bar is centred on 100 (no change) and the stored
 * brightness is twice the offset, as showBackgroundDialog sets it up. Every move redraws the
 * preview with the dialog's working values.
 */
class BackgroundAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PrefsActivity activity;
    final TextView label;
    final LinearLayout sampleLayout;

    BackgroundAlphaSeekListener(PrefsActivity activity, TextView label, LinearLayout sampleLayout) {
        this.activity = activity;
        this.label = label;
        this.sampleLayout = sampleLayout;
    }

    /** Takes the bar's value into the dialog's working copy and the label. */
    void store(int progress) {
        PrefsActivity.bkBrightness = (progress - 100) * 2;
        label.setText((progress - 100) + " %");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        store(progress);
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier("drawable/" + AppSettings.background + "_x", null, activity.getPackageName()));
        if (PrefsActivity.bkBrightness != 0 || PrefsActivity.bkScale != 1) {
            image = AppUtils.adjustContrast(image, PrefsActivity.bkScale, PrefsActivity.bkBrightness);
        }
        if (PrefsActivity.bkHue != 0) {
            image = AppUtils.hueRotate(image, PrefsActivity.bkHue);
        }
        BitmapDrawable d = new BitmapDrawable(activity.getResources(), image);
        d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        sampleLayout.setBackground(d);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
