/*
 * On click, sets AppSettings.userRated, opens the app's store page through an ACTION_VIEW intent,
 * then closes the dialog. The flag is set before startActivity, so it stays set even if starting
 * the page throws.
 */
package com.raldanex.apps.bible.newlife;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener
{
    final Context context;
    final AlertDialog dialog;
    RateAppClickListener(Context context, AlertDialog dialog) { this.context = context; this.dialog = dialog; }
    @Override
    public void onClick(View v)
    {
        AppSettings.userRated = true;
        Intent rIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.apps.bible.newlife"));
        context.startActivity(rIntent);
        dialog.dismiss();
    }
}
