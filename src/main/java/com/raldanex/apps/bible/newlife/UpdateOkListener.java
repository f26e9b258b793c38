package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

/**
 * OK of the update dialog: keeps the box's choice as "Later" does and opens the app's store
 * page.
 */
final class UpdateOkListener implements DialogInterface.OnClickListener {
    private final CheckBox checkBox;

    UpdateOkListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ExitAfterReadCheckListener(checkBox).onClick(dialog, which);
        main.settings.apply();
        main.instance.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.apps.bible.newlife")));
    }
}
