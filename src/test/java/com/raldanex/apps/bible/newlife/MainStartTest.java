package com.raldanex.apps.bible.newlife;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: main copies the bundled databases and shows the home list of localizations, the
 * device's language first. Also the README's start: it saves a picture of the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainStartTest extends AppTest {

    @Test
    public void startShowsTheLocalizationsOnHome() throws Exception {
        main activity = startMain();

        assertEquals(View.VISIBLE, main.homeList.getVisibility());
        assertEquals(2, main.homeList.getAdapter().getCount());
        assertEquals("EN", main.locales[0].language);
        assertEquals("he_sample", main.locales[1].dbName);

        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        FileOutputStream out = new FileOutputStream("target/screen-main.png");
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
