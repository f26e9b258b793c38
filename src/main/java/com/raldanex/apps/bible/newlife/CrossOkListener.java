package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

/**
 * OK of the cross promotion: keeps the don't-show box and opens the promoted app's page.
 */
final class CrossOkListener extends CrossLaterListener {
    CrossOkListener(CheckBox checkBox) {
        super(checkBox);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        main.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(main.crossPromo.appUrl)));
    }
}
