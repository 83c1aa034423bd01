/*
 * Drives playback and the playlist end to end. start puts two local songs in the media store and
 * opens the main screen, show switches the pager and returns that tab's list, and Host.pick clicks
 * a row and chooses an action in its dialog. Results are read from the player's data source, the
 * player bar views, the rows' text views and the database. The last test checks the Share menu's
 * intent and the alert that Fungsimenu builds.
 */
package com.bellarel.music_pro_empat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.bellarel.music_pro_empat.fragmenpkg.Fragment_lastest;
import com.bellarel.music_pro_empat.fragmenpkg.Fragment_local;
import com.bellarel.music_pro_empat.fragmenpkg.Fragment_playlist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import selvano.Fungsimenu;
import selvano.GlobalVar;

@RunWith(RobolectricTestRunner.class)
public class PlayAndPlaylistTest {
    private MainActivity main;

    /** The main screen on a device holding two songs. */
    private void start() throws Exception {
        Host.reset();
        // The songs are added before Host.main builds the activity.
        song("Voice Memo", "You", "memo.mp3");
        song("Home Demo", "Me", "demo.mp3");
        main = Host.main();
    }

    private static void song(String title, String artist, String file) {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, title);
        song.put(MediaStore.Audio.Media.ARTIST, artist);
        song.put(MediaStore.Audio.Media.DISPLAY_NAME, file);
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
    }

    private ListView show(int page) throws InterruptedException {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(page, false);
        // waitFor(() -> true) skips its loop and only runs pending main-looper work for 20 ms.
        Host.waitFor(() -> true);
        switch (page) {
            case 0: return ((Fragment_lastest) Host.tab(main, 0)).LV;
            case 2: return ((Fragment_local) Host.tab(main, 2)).LV;
            default: return ((Fragment_playlist) Host.tab(main, 3)).LV;
        }
    }

    private String playing() {
        // The shadow records the value last passed to setDataSource, so this is the loaded track
        // whether or not it is playing.
        return shadowOf(main.player).getDataSource().toString();
    }

    private List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView, so every row is read, not only the
            // rows on screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void playFromLatestStreamsWithClientIdAndTheButtonPausesAndResumes() throws Exception {
        start();
        Host.pick(show(0), 0, "Play");
        String stream = GlobalVar.LISTTERBARU.get(0).get("download");
        // The player streams the row's download URL with the client_id query appended.
        assertEquals(DataSource.toDataSource(stream + "?client_id=YOUR_CLIENT_ID").toString(), playing());
        assertTrue(main.player.isPlaying());
        assertEquals("Lampu Kota", ((TextView) main.findViewById(R.id.songName)).getText().toString());
        assertEquals("Rina Melati", ((TextView) main.findViewById(R.id.aktifartis)).getText().toString());
        // The first click pauses the playing track; the second resumes it because it is still
        // prepared.
        main.findViewById(R.id.btnplay).performClick();
        assertFalse(main.player.isPlaying());
        main.findViewById(R.id.btnplay).performClick();
        assertTrue(main.player.isPlaying());
    }

    @Test
    public void localSongsAreListedOnceAndPlayedByPath() throws Exception {
        start();
        show(2);
        show(0); // the Local tab's view is destroyed two tabs away, and made again below
        ListView local = show(2);
        // Each song appears once even though the tab's view was made twice.
        assertEquals(List.of("Home Demo", "Voice Memo"), rows(local, R.id.loktitle));
        assertEquals(List.of("Me", "You"), rows(local, R.id.lokartis));
        String path = rows(local, R.id.lokurl).get(1);
        assertTrue(path, path.contains("/Music/memo"));
        Host.pick(local, 1, "Play");
        assertEquals(DataSource.toDataSource(path).toString(), playing());
        assertEquals("Voice Memo", ((TextView) main.findViewById(R.id.aktiftitle)).getText().toString());
    }

    @Test
    public void playlistSavesFromLatestAndLocalNewestFirstPlaysAndDeletes() throws Exception {
        start();
        Host.pick(show(0), 0, "Add To Playlist");
        // The save has already refreshed DATAPLAYLIST and MAXROW before the Playlist tab is shown.
        assertEquals(1, GlobalVar.MAXROW);
        assertEquals("Lampu Kota", GlobalVar.DATAPLAYLIST.get(0).get("title"));
        ListView local = show(2);
        String path = rows(local, R.id.lokurl).get(0);
        Host.pick(local, 0, "Add To Playlist");
        ListView playlist = show(3);
        // Newest first: the local song was saved second, so it comes first.
        assertEquals(List.of("Home Demo", "Lampu Kota"), rows(playlist, R.id.ltitle));
        // The ljenis column tells the two sources apart: 2 for the local song and 1 for the Latest
        // track.
        assertEquals(List.of("2", "1"), rows(playlist, R.id.ljenis));
        // The local song is saved with an empty image URL; the Latest track is saved with its
        // urlgmb.
        assertEquals(List.of("", GlobalVar.LISTTERBARU.get(0).get("urlgmb")), rows(playlist, R.id.lgmb));

        // Each saved row plays its stored URL: the stream with client_id for the Latest track, and
        // the file path for the local song.
        Host.pick(playlist, 1, "Play");
        String stream = GlobalVar.LISTTERBARU.get(0).get("download");
        assertEquals(DataSource.toDataSource(stream + "?client_id=YOUR_CLIENT_ID").toString(), playing());
        Host.pick(playlist, 0, "Play");
        assertEquals(DataSource.toDataSource(path).toString(), playing());

        // Deleting row 1 removes Lampu Kota from the shown list and from the m_fav table.
        Host.pick(playlist, 1, "Delete");
        assertEquals(List.of("Home Demo"), rows(playlist, R.id.ltitle));
        assertEquals(1, new DBAdapter(main).getData("m_fav").getCount());
    }

    @Test
    public void shareSendsTheShareTextAndAlertsHaveAClose() throws Exception {
        main = Host.main();
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Item 0 is Share, the only item onCreateOptionsMenu adds.
        main.onOptionsItemSelected(menu.getItem(0));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bacaapa"));

        new Fungsimenu(main).alaram("Hello", "World");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello", shadowOf(alert).getTitle().toString());
        assertEquals("World", shadowOf(alert).getMessage().toString());
        // The close button sits in the neutral slot.
        assertEquals("Close", alert.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }
}
