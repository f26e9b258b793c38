package com.raldanex.apps.bible.newlife;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the texts of a localization, one zip (LocaleEntry.fileName) from the content server,
 * unpacks them where main.chapterPath points, then shows the pages again.
 */
class ContentLoadTask extends AsyncTask<Void, Void, Boolean> {
    private final main.LocaleEntry locale;
    private final File folder;

    ContentLoadTask(main.LocaleEntry locale) {
        this.locale = locale;
        this.folder = new File(main.dataFolder, locale.dbName);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean loaded = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppSettings.contentUrl + locale.fileName).openConnection();
            connection.setConnectTimeout(3000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            folder.mkdirs();
            ZipInputStream zip = new ZipInputStream(connection.getInputStream());
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                // entries are named by chapter id; only the file name counts
                FileOutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()));
                int read;
                while ((read = zip.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                out.close();
                loaded = true;
            }
            zip.close();
            connection.disconnect();
        } catch (IOException e) {
            loaded = false;
        }
        return loaded;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (!loaded) {
            Toast.makeText(main.context, R.string.app_main_load_failed, Toast.LENGTH_SHORT).show();
        }
        // the pages show the texts now, or the loading view again
        if (locale == main.currentLocale && AppSettings.navDepth == 3) {
            main.openChapter(AppSettings.selectedNodeId, main.pendingVerse);
        }
    }
}
