/*
 * Gives live feedback while the slider dialog's bar moves: the label shows the value and the
 * samples or the verse gap show its effect. Nothing is stored here; SliderOkListener saves the
 * value.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Bar of the slider dialog: shows the value in the label and the samples, as showSliderDialog
 * sets them up (brightness 0..100 %, line spacing progress + 70 %, verse interval 0..200 %).
 */
final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Chooses what the bar controls: 2 text brightness, 3 line spacing, 5 verse interval; any
     * other value shows nothing.
     */
    private final int selector;
    private final TextView label;
    private final TextView sample1;
    private final TextView sample2;
    private final View interval;
    private final int density;

    SliderSeekListener(PrefsActivity activity, int selector, TextView label, TextView sample1, TextView sample2, View interval, int density) {
        this.selector = selector;
        this.label = label;
        this.sample1 = sample1;
        this.sample2 = sample2;
        this.interval = interval;
        this.density = density;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so a value set from code updates the preview as well.
        switch (selector) {
            case 2:
                label.setText(progress + " %");
                // Both samples get the same grey, from progress / 100 (progress 40 gives 0.4).
                sample1.setTextColor(AppUtils.makeGrayColor(true, progress / 100f));
                sample2.setTextColor(AppUtils.makeGrayColor(true, progress / 100f));
                break;
            case 3:
                // The bar starts at 70 %: progress 30 shows "100 %" and sets a multiplier of 1.0.
                label.setText((progress + 70) + " %");
                sample1.setLineSpacing(0, (progress + 70) / 100f);
                sample2.setLineSpacing(0, (progress + 70) / 100f);
                break;
            case 5:
                label.setText(progress + " %");
                // Gap = progress / 100 × fontSize × density; progress 150, fontSize 20 and density
                // 2 give 1.5 × 20 × 2 = 60 pixels.
                interval.setMinimumHeight((int) (progress / 100f * AppSettings.fontSize * density));
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
