package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * A verse image opened in the viewer: downloaded from the content server into the viewer's cache
 * file and shown (decoded as on a device: native graphics); a failed download shows nothing.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest extends AppTest {

    private static SubsamplingScaleImageView view(String url) {
        new VerseImageClickListener(url).onClick(null);
        ViewActivity viewer = Robolectric.buildActivity(ViewActivity.class,
                shadowOf(main.instance).getNextStartedActivity()).setup().get();
        idle();
        SubsamplingScaleImageView image = viewer.findViewById(R.id.imageView);
        // the first frame decodes the picture
        image.draw(new Canvas(Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        return image;
    }

    @Test
    public void verseImageIsDownloadedAndShown() throws Exception {
        serveContent();
        startMain();
        // the download runs at once, so its result is there when the activity is set up
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertTrue(view(server.baseUrl() + "images/1.png").isImageLoaded());
        File cache = new File(main.storagePath, "viewer.cache");
        assertEquals(new File("stubs/content/images/1.png").length(), cache.length());

        assertFalse(view(server.baseUrl() + "images/missing.png").hasImage());
    }
}
