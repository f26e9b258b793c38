package com.raldanex.apps.bible.newlife;

import android.content.DialogInterface;

/**
 * "Default" of the font dialogs: the default face, bold flag and size. From the preferences the
 * rows follow; from the reader (no activity) the chapter pages are rebuilt.
 */
final class FontSizeDefaultListener implements DialogInterface.OnClickListener {
    private final PrefsActivity activity;

    FontSizeDefaultListener() {
        this(null);
    }

    FontSizeDefaultListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSettings.fontName = AppSettings.DEFAULT_FONT;
        AppSettings.fontBold = AppSettings.DEFAULT_FONT_BOLD;
        AppSettings.fontSize = AppSettings.DEFAULT_FONT_SIZE;
        main.settings.apply();
        if (activity != null) {
            activity.refreshSummaries();
            PrefsActivity.adapter.notifyDataSetChanged();
        } else {
            main.openChapter(AppSettings.selectedNodeId, -1);
        }
    }
}
