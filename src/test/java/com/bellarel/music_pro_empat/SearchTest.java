/*
 * Drives the Search tab against Host's local server. search types a query and presses the button,
 * and the results are read from the list's rows and from the server's request log. The tests cover
 * the minimum query length, matching on every word, paging as the list is scrolled to its end,
 * asking again for a page whose request failed, and the duration format.
 */
package com.bellarel.music_pro_empat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bellarel.music_pro_empat.fragmenpkg.fragment_pencarian;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.util.List;

import selvano.ClassGlobal;
import selvano.GlobalVar;
import trackapi.TrackApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private fragment_pencarian search(String text) throws Exception {
        // Host.main resets state and waits for the Latest list, so the log is cleared again to
        // keep only search requests.
        fragment_pencarian f = (fragment_pencarian) Host.tab(Host.main(), 1);
        Host.server.requests.clear();
        ((EditText) f.getView().findViewById(R.id.txtcari)).setText(text);
        f.getView().findViewById(R.id.button).performClick();
        return f;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shortQueryShowsInvalidDataAndSendsNothing() throws Exception {
        search("ab");
        assertEquals("Invalid Data", ShadowToast.getTextOfLatestToast());
        // The pause gives any stray request time to arrive before the log is checked.
        Thread.sleep(300);
        assertTrue(Host.server.requests.isEmpty());
    }

    @Test
    public void twoWordQueryListsTitleArtistGenreAndDuration() throws Exception {
        fragment_pencarian f = search("night drive");
        Host.waitFor(() -> f.LV.getAdapter() != null);
        // The space goes out as "+", and the first request asks for page 1 with a limit of 10.
        assertEquals(List.of("q=night+drive&limit=10&page=1&format=json"), Host.server.requests);
        // "Summer Night" has only one of the two words.
        assertEquals(1, f.LV.getAdapter().getCount());
        View row = f.LV.getAdapter().getView(0, null, f.LV);
        assertEquals("Night Drive", text(row, R.id.title));
        assertEquals("Luna Vega", text(row, R.id.artis));
        assertEquals("Genre : Pop", text(row, R.id.legal));
        assertEquals("03:35", text(row, R.id.dur));
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageUntilAShortPage() throws Exception {
        // The stand-in holds 12 Pop tracks: a full page of 10, then a short page of 2.
        fragment_pencarian f = search("pop");
        Host.waitFor(() -> fragment_pencarian.LISTCARI.size() == 10);
        // Selecting the last of ten rows reaches the end of the list and asks for page 2.
        f.LV.setSelection(9);
        Host.waitFor(() -> fragment_pencarian.LISTCARI.size() == 12);
        assertEquals("q=pop&limit=10&page=2&format=json", Host.server.requests.get(1));
        f.LV.setSelection(11);
        Host.waitFor(() -> true);
        Thread.sleep(300);
        // The second page held 2 rows, fewer than 10, so reaching its end sends no third request
        // and KATPAGE stays at 2.
        assertEquals(2, Host.server.requests.size());
        assertEquals(2, GlobalVar.KATPAGE);
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextScroll() throws Exception {
        fragment_pencarian f = search("pop");
        Host.waitFor(() -> fragment_pencarian.LISTCARI.size() == 10);
        int port = URI.create(Host.server.url()).getPort();
        // Stopping the server makes the page-2 request fail, which is logged under RESPON ERROR.
        Host.server.stop();
        try {
            f.LV.setSelection(9); // page 2 can't be reached
            Host.waitFor(() -> !ShadowLog.getLogsForTag("RESPON ERROR").isEmpty());
        } finally {
            // The new server uses the same port, so the base URL the app already built reaches it
            // again.
            Host.server = new TrackApiServer(Paths.get("stubs"), port);
        }
        f.LV.setSelection(9);
        Host.waitFor(() -> fragment_pencarian.LISTCARI.size() == 12);
        // Only one request arrives after the restart: the failed page 2 is asked for again, not
        // page 3.
        assertEquals(List.of("q=pop&limit=10&page=2&format=json"), Host.server.requests);
    }

    @Test
    public void durationPadsSecondsUnderTen() {
        // 185000 ms is 185 s, which is 3 minutes and 5 seconds, with the seconds padded to two
        // digits.
        assertEquals("03:05", new ClassGlobal().convertdur(185000));
    }
}
