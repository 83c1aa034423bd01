/*
 * Runs the app from the splash screen against Host's server and prints what the main screen shows:
 * the server address, the player bar texts and each Latest row. It then draws the window into a
 * bitmap and saves it as a PNG. If the splash starts nothing, it prints the toast and stops.
 */
package com.bellarel.music_pro_empat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarel.music_pro_empat.fragmenpkg.Fragment_lastest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** The start: runs the app in its host from the launcher, prints the main screen, saves its PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartIT {
    @Test
    public void start() throws Exception {
        Host.reset();
        mysplash splash = Robolectric.setupActivity(mysplash.class);
        // Either outcome ends the wait: a started activity when online, or a finishing splash when
        // offline.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            System.out.println("Splash: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        // MainActivity is built from the intent the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView rows = ((Fragment_lastest) Host.tab(main, 0)).LV;
        // The wait ends when the list gets its adapter or when any toast appears.
        Host.waitFor(() -> rows.getAdapter() != null || ShadowToast.getLatestToast() != null);
        // The sleep gives background work time to post its results, and the extra idle runs the
        // main looper once more before drawing.
        Thread.sleep(500);
        Host.waitFor(() -> true);

        View screen = main.getWindow().getDecorView();
        System.out.println("Track API: " + Host.server.url());
        System.out.println("Player bar: " + text(screen, R.id.songName) + " | " + text(screen, R.id.aktiftitle)
                + " | " + text(screen, R.id.aktifartis) + " | [" + text(screen, R.id.btnplay) + "]");
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            System.out.println("Latest " + (i + 1) + ": " + text(row, R.id.title) + " - " + text(row, R.id.artis));
        }
        // The bitmap uses ARGB_8888 at the decor view's size and is drawn with the native graphics
        // mode set on the class.
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        // try-with-resources closes the file even if compress throws; the target directory must
        // already exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved as target/main-screen.png");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
