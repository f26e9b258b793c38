/*
 * Shows the about screen: links to buy, contact, backup and rate, a privacy-policy link and the
 * app's version name. onCreate proceeds only when the static initialized flag is true; otherwise
 * it finishes at once and, if main.isRunning is false, starts main first. The full path reads
 * resources through main.instance, so that instance must exist by then. The back key and the home
 * menu item both just finish.
 */
package com.raldanex.apps.bible.newlife;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    /**
     * Must be true before this screen opens; when false, onCreate takes the recovery path and
     * builds no layout.
     */
    public static boolean initialized;

    private void setupHomeLink() {
        findViewById(R.id.ab_ll_home).setOnClickListener(new HomeLinkClickListener(this));
    }

    /**
     * The View argument is ignored; the purchase flow is handed to BillingHelper with this
     * activity.
     */
    public void onBuyEvent(View view) {
        BillingHelper.purchase(this);
    }

    public void onContactEvent(View view) {
        startActivity(new Intent(getApplicationContext(), BugReportActivity.class));
    }

    public void onBackupEvent(View view) {
        startActivity(new Intent(getApplicationContext(), BackupRestoreActivity.class));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Checked before any use of main.instance, so that instance is never touched on this path.
        if (!initialized) {
            Log.e("100500", "about init failed!!!");
            // restart the main activity if it is no longer alive
            if (!main.isRunning) {
                try {
                    Log.e("100500", "bible destroyed");
                    Intent intent = new Intent(this, main.class);
                    // The same intent is both set as result data with code 1001 and started.
                    setResult(1001, intent);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
            // Reached whether or not main was restarted, so the screen always closes here without
            // building its layout.
            finish();
            return;
        }
        // The system bar is hidden because a custom bar inflated from action_bar_about takes its
        // place.
        getSupportActionBar().hide();
        AppUtils.setStatusBarColor(this, main.instance.getResources().getColor(R.color.black75Alfa));
        // Inflated with no parent, so it is colored first and then added to ll_ab by hand after
        // setContentView.
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) main.instance.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_about, null);
        setContentView(R.layout.activities_about);
        AppUtils.setGradientBackgroundColors(linearLayout, main.instance.getResources().getColor(R.color.main_bk_start3), main.instance.getResources().getColor(R.color.white_color));
        ((LinearLayout) findViewById(R.id.ll_ab)).addView(linearLayout);
        // findViewById searches the content hierarchy, which now includes the added bar.
        setupHomeLink();
        AppUtils.setGradientBackground(findViewById(R.id.sv));
        TextView homepageText = (TextView) findViewById(R.id.homepageText);
        TextView privacyPolicy = (TextView) findViewById(R.id.privacyPolicy);
        // web, email, phone and map addresses
        Linkify.addLinks(homepageText, Linkify.ALL);
        // The anchor text comes from a string resource, so the label follows the app's language.
        privacyPolicy.setText(Html.fromHtml("<a href='http://developer.example/products/bible_newlife_android/policy/'>" + getResources().getString(R.string.app_privacy_policy) + "</a>"));
        // Without LinkMovementMethod the anchor renders but does not respond to taps.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Stays blank if the package lookup throws, so the version label is then left empty.
        String version = "";
        try {
            String packageName = getApplicationContext().getPackageName();
            version = getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.appver)).setText(version);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // back simply closes this screen
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            // Every key other than back gets the default handling.
            return super.onKeyDown(keyCode, keyEvent);
        }
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's home item closes the screen; other items go to the default handling.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Opens the store page for this package id through a view intent.
     */
    public void onRateEvent(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldanex.apps.bible.newlife")));
    }
}
