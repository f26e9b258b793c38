/*
 * Opens a verse image's address in the image viewer.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Intent;
import android.view.View;

/**
 * Opens a verse's image in the zoomable viewer.
 */
final class VerseImageClickListener implements View.OnClickListener {
    private final String url;

    VerseImageClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Set before the viewer starts, so it can tell it was opened from inside the app.
        ViewActivity.openedFromApp = true;
        Intent intent = new Intent(main.instance, ViewActivity.class);
        intent.putExtra("www_path", url);
        main.instance.startActivity(intent);
    }
}
