/*
 * Checks the splash screen's two outcomes. With a network it starts MainActivity; with none it
 * shows a toast, starts nothing and finishes.
 */
package com.bellarel.music_pro_empat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void onlineOpensMainActivity() throws Exception {
        mysplash splash = Robolectric.setupActivity(mysplash.class);
        // waitFor runs the main looper until an activity has been started, so a delayed start is
        // still seen.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineShowsToastAndCloses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes AppStatus.isOnline return false.
        shadowOf(cm).setActiveNetworkInfo(null);
        mysplash splash = Robolectric.setupActivity(mysplash.class);
        Host.waitFor(splash::isFinishing);
        assertEquals("Please check your internet connection or try again later", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so no MainActivity opens behind the toast.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
