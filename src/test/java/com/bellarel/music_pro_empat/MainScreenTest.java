/*
 * Checks the main screen against the local track API server that Host starts. It covers the tab
 * titles and player bar views, the latest-tracks request and the list built from its answer, and
 * the track loaded into the player bar. It also checks that recreating the activity while requests
 * are still pending lists each track only once.
 */
package com.bellarel.music_pro_empat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarel.music_pro_empat.fragmenpkg.Fragment_lastest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import selvano.GlobalVar;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void showsFourTabsAndThePlayerBar() throws Exception {
        // Host.main returns only after the Latest list has loaded.
        MainActivity main = Host.main();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        assertEquals(List.of("Latest", "Search", "Local", "Playlist"), titles);
        for (int id : new int[]{R.id.songName, R.id.aktiftitle, R.id.aktifartis, R.id.btnplay}) {
            assertNotNull(main.findViewById(id));
        }
    }

    @Test
    public void latestListsStreamableTracksNewestFirstAndLoadsTheLastOne() throws Exception {
        MainActivity main = Host.main();
        ListView rows = ((Fragment_lastest) Host.tab(main, 0)).LV;
        // The first request the server received asks for the twenty newest tracks.
        assertEquals("order=latest&limit=20", Host.server.requests.get(0));
        // The stand-in's 20 newest tracks hold one with no stream ("Broken Amp"), which is left out.
        assertEquals(19, rows.getAdapter().getCount());
        List<String> titles = new ArrayList<String>();
        for (HashMap<String, String> row : GlobalVar.LISTTERBARU) titles.add(row.get("title"));
        assertEquals("Lampu Kota", titles.get(0));
        assertFalse(titles.contains("Broken Amp"));
        // The player bar shows the last listed row, index 18 of 19, and that row's stream URL,
        // with the client_id query appended, is loaded.
        assertEquals("Midnight Sax", ((TextView) main.findViewById(R.id.aktiftitle)).getText().toString());
        assertEquals("Mira Jazz Trio", ((TextView) main.findViewById(R.id.aktifartis)).getText().toString());
        assertEquals(GlobalVar.LISTTERBARU.get(18).get("download") + "?client_id=YOUR_CLIENT_ID", GlobalVar.AKTIFURL);
    }

    @Test
    public void latestRecreatedWhileLoadingListsEachTrackOnce() throws Exception {
        Host.reset();
        TestScheduler network = new TestScheduler(); // holds the requests until the screen is recreated
        // Every new-thread scheduler is replaced by the test scheduler, so no network work runs
        // until triggerActions.
        RxJavaHooks.setOnNewThreadScheduler(scheduler -> network);
        try {
            Robolectric.buildActivity(MainActivity.class).setup().recreate(); // e.g. the device is turned
            network.triggerActions();
        } finally {
            // Resetting the hooks in finally keeps later tests on the real schedulers even if
            // setup throws.
            RxJavaHooks.reset();
        }
        Host.waitFor(() -> !GlobalVar.LISTTERBARU.isEmpty());
        // 19 matches a single load; results added again by the first activity's pending request
        // would make the count larger.
        assertEquals(19, GlobalVar.LISTTERBARU.size());
    }
}
