/*
 * Builds an email from the bug report form and hands it to an email app chosen by the user.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

class BugReportEmailListener implements View.OnClickListener
{
    private final BugReportActivity activity;

    BugReportEmailListener(BugReportActivity callingActivity)
    {
        this.activity = callingActivity;
    }
    @Override
    public void onClick(View v)
    {
        TextView bugText = (TextView) activity.findViewById(R.id.bugText);
        TextView nameText = (TextView) activity.findViewById(R.id.nameText);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@app-vendor.example"});
        // The subject combines the app name with the sender's name, for example "<app name>
        // support ticket from <name>"; an empty name field leaves the subject ending in "from ".
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " support ticket from " + nameText.getText().toString());
        intent.putExtra(Intent.EXTRA_TEXT, bugText.getText().toString());
        // The message/rfc822 type limits the chooser mostly to apps that can send email.
        intent.setType("message/rfc822");
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_choose_email_client)));
    }


}
