package com.bellarel.music_pro_empat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import selvano.GlobalVar;
import trackapi.TrackApiServer;

/** The host's part: the track API stand-in, the player's media, the main looper. */
final class Host {
    /**
     * One server for every test in the JVM, started by the first reset.
     */
    static TrackApiServer server;

    /** Starts the stand-in once, points the app at it, and clears what a last run left behind. */
    static void reset() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick any free port.
            server = new TrackApiServer(Paths.get("stubs"), 0);
            // Must come before PerintahHttp is first loaded, since its client reads this property
            // only once.
            System.setProperty("trackapi.url", server.url());
        }
        server.requests.clear();
        // These statics outlive a test in the same JVM, so each test starts by clearing them.
        GlobalVar.LISTTERBARU.clear();
        GlobalVar.DATAPLAYLIST.clear();
        GlobalVar.AKTIFTITLE = GlobalVar.AKTIFARTIS = GlobalVar.AKTIFURL = "";
        // Every source becomes media 300000 ms (5 minutes) long that prepares with no delay, so
        // any URL can be loaded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
    }

    static MainActivity main() throws Exception {
        reset();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The Latest tab fills LISTTERBARU from the server. Waiting for it means its request has
        // finished.
        waitFor(() -> !GlobalVar.LISTTERBARU.isEmpty());
        return main;
    }

    /** Runs the main looper until done holds, for up to ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs callbacks that network threads posted to the main looper, in 20 ms steps. The
            // sleep gives those threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // One more pass, so work posted by the last step also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static Fragment tab(MainActivity main, int page) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
    }

    /** Clicks a row of a tab's list, then picks choice in the dialog that it opens. */
    static void pick(ListView list, int row, String choice) throws InterruptedException {
        // The row view comes from the adapter because the click handlers read its hidden fields.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Every item matching choice is clicked. No match clicks nothing.
            if (items.getItemAtPosition(i).toString().equals(choice)) items.performItemClick(null, i, i);
        }
        // Always true: only one looper pass, so the choice's work runs.
        waitFor(() -> true);
    }
}
