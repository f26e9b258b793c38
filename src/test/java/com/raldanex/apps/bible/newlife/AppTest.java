package com.raldanex.apps.bible.newlife;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

/**
 * Starts each test from a fresh install: the database copies that the app keeps in the real
 * folder /data/data/<package>/databases are deleted, stale handles closed, and the settings
 * point at a content server on 127.0.0.1 when a test serves one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ContentServer server;

    @Before
    public void freshInstall() {
        deleteTree(new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName()));
        new DbFileCopier().closeDatabase(ReflectionHelpers.getField(main.contentDatabase, "database"));
        main.annotationStore.resetDatabase();
        main.imageDataStore.close();
        TabsActivity.store.resetDatabase();
        // Robolectric starts no <provider>; Picasso takes its context from this one
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Serves stubs/content and points the app's content URL at it. */
    protected void serveContent() throws IOException {
        server = ContentServer.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("contentUrl", server.baseUrl()).commit();
    }

    protected static main startMain() {
        return Robolectric.buildActivity(main.class).setup().get();
    }

    protected static main startMain(Intent intent) {
        return Robolectric.buildActivity(main.class, intent).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }
}
