/*
 * On click, swaps which texts are shown: the large text, the panel hint and remember_hint are
 * hidden, while remember and the command panel become visible.
 */
package com.raldanex.apps.bible.newlife;

import android.view.View;
import android.widget.TextView;

final class PanelSwitchListener implements View.OnClickListener {

    final TextView largetext;
    final TextView remember_hint;
    final TextView remember;
    final TextView panelcommand;
    final TextView panelHint;

    /**
     * The arguments arrive in a different order from the field declarations; remember_hint takes
     * the fourth argument, relmenuHint_inp.
     */
    PanelSwitchListener(TextView largeText_inp, TextView panelHint_inp, TextView remember_inp,
                        TextView relmenuHint_inp, TextView commandPanel_inp) {
        largetext = largeText_inp;
        panelHint = panelHint_inp;
        remember = remember_inp;
        remember_hint = relmenuHint_inp;
        panelcommand = commandPanel_inp;
    }

    @Override
    public void onClick(View v) {
        largetext.setVisibility(View.GONE);
        panelHint.setVisibility(View.GONE);
        remember.setVisibility(View.VISIBLE);
        remember_hint.setVisibility(View.GONE);
        panelcommand.setVisibility(View.VISIBLE);
    }
}
