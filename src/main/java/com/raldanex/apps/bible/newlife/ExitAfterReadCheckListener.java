/*
 * Turns on the exit-after-read setting when the dialog's checkbox is ticked. An unticked box
 * leaves the setting unchanged, so this listener can never turn it off.
 */
package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class ExitAfterReadCheckListener implements DialogInterface.OnClickListener
{
    private final CheckBox checkBox;

    ExitAfterReadCheckListener(CheckBox checkBox)
    {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(this.checkBox.isChecked())
        {
            AppSettings.exitAfterRead=true;
        }
    }

}
