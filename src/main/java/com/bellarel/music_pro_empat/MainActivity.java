/*
 * Runs the main screen: a four-page pager of track lists and a player bar whose MediaPlayer plays
 * the URL in GlobalVar.AKTIFURL. That field must hold the wanted URL before seturl or trigerKlik
 * is called. load resets the player and prepares it asynchronously, and the prepared callback
 * starts playback only if that load asked to play. The play button pauses, resumes a prepared
 * track, or loads and plays the current URL. dataplaylist copies the saved playlist into the
 * shared GlobalVar.DATAPLAYLIST and its MAXROW count.
 */
package com.bellarel.music_pro_empat;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.bellarel.music_pro_empat.fragmenpkg.Fragment_lastest;
import com.bellarel.music_pro_empat.fragmenpkg.Fragment_local;
import com.bellarel.music_pro_empat.fragmenpkg.Fragment_playlist;
import com.bellarel.music_pro_empat.fragmenpkg.fragment_pencarian;

import java.util.HashMap;

import selvano.Fungsimenu;
import selvano.GlobalVar;

/**
 * Main screen: the four tabs and the player bar, whose player plays GlobalVar.AKTIFURL.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Page titles in pager order; getItem's switch and getCount both follow this array.
     */
    static final String[] TABS = {"Latest", "Search", "Local", "Playlist"};

    GlobalVar GV;
    DBAdapter DB;
    MediaPlayer player;
    Button btnplay;
    /**
     * prepared is true only between onPrepared and the next load; playWhenReady records whether
     * that load should start playback.
     */
    boolean prepared, playWhenReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GV = new GlobalVar();
        DB = new DBAdapter(this);

        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Playback waits until this point because prepareAsync returns before the source
                // is ready.
                if (playWhenReady) play();
            }
        });
        btnplay = (Button) findViewById(R.id.btnplay);
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                    btnplay.setText("Play");
                } else if (prepared) {
                    play();
                } else {
                    // Nothing is prepared yet, so this loads GlobalVar.AKTIFURL and plays it once
                    // it is ready.
                    trigerKlik();
                }
            }
        });

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The tab beside the shown one stays resumed, so the playlist reloads when shown.
                Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
                if (f instanceof Fragment_playlist && f.isResumed()) ((Fragment_playlist) f).loaddata();
            }
        });
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0: return Fragment_lastest.newInstance(i, TABS[i]);
                    case 1: return fragment_pencarian.newInstance(i, TABS[i]);
                    case 2: return Fragment_local.newInstance(i, TABS[i]);
                    default: return Fragment_playlist.newInstance(i, TABS[i]);
                }
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int i) {
                return TABS[i];
            }
        });
        dataplaylist();
    }

    private void play() {
        player.start();
        btnplay.setText("Pause");
    }

    private void load(boolean play) {
        // Clearing prepared first keeps the button from starting the old track while the new one
        // prepares.
        prepared = false;
        playWhenReady = play;
        // reset returns the player to its idle state, so setDataSource can be called again after
        // an earlier track.
        player.reset();
        try {
            player.setDataSource(GlobalVar.AKTIFURL);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("PLAYER", String.valueOf(e));
        }
    }

    /** Loads GlobalVar.AKTIFURL into the player without playing it. */
    public void seturl() {
        load(false);
    }

    /** Loads GlobalVar.AKTIFURL and plays it, as the play button does. */
    public void trigerKlik() {
        load(true);
    }

    /** Reloads GlobalVar.DATAPLAYLIST from the saved playlist, newest first. */
    public void dataplaylist() {
        String[][] columns = {{GV.PL_TITLE, "M_TITLE"}, {GV.PL_URLGMB, "M_AVATAR"}, {GV.PL_URL, "M_URL"},
                {GV.PL_JENIS, "M_JENIS"}, {GV.PL_ID, "M_ID"}, {GV.PL_ARTIS, "M_KET"}};
        GlobalVar.DATAPLAYLIST.clear();
        // Sorting on descending M_ID puts the most recently saved track first.
        Cursor c = DB.getData("m_fav ORDER BY M_ID DESC");
        while (c.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            // Each row becomes a map from GlobalVar's key names to that row's column values.
            for (String[] col : columns) map.put(col[0], c.getString(c.getColumnIndex(col[1])));
            GlobalVar.DATAPLAYLIST.add(map);
        }
        c.close();
        // MAXROW mirrors the list size, for example 0 for an empty playlist.
        GlobalVar.MAXROW = GlobalVar.DATAPLAYLIST.size();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Share");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        new Fungsimenu(this).MyActionMenu(item.getTitle().toString());
        return true;
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources; the player can't be used after this.
        player.release();
        super.onDestroy();
    }
}
