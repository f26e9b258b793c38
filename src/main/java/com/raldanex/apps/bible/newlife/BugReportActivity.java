package com.raldanex.apps.bible.newlife;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The bug report form, opened from the about screen: a name, the report, send and close.
 */
public class BugReportActivity extends AppCompatActivity {
    EditText nameText;
    EditText bugText;

    /**
     * Like the other screens: without a running main, main is started (failures ignored) and the
     * screen closes. Returns whether it closed.
     */
    static boolean closeUnlessMainRuns(Activity activity) {
        if (main.isRunning) {
            return false;
        }
        try {
            Intent intent = new Intent(activity, main.class);
            activity.setResult(1001, intent);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
        activity.finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closeUnlessMainRuns(this)) {
            return;
        }
        getSupportActionBar().hide();
        setContentView(R.layout.activities_bugreport);
        nameText = (EditText) findViewById(R.id.nameText);
        bugText = (EditText) findViewById(R.id.bugText);
        findViewById(R.id.bugSend).setOnClickListener(new BugReportEmailListener(this));
        findViewById(R.id.bugClose).setOnClickListener(new BugReportCloseListener(this));
    }
}
