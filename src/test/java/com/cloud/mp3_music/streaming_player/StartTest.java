/*
 * Checks app start-up: the tabs, the hidden full player, the banner, and the settings and default
 * playlist stored in the database. It also checks two failures at the splash screen, a stopped
 * server and settings missing a key, and it checks the small player bar. Tests that edit
 * settings.json in the server folder, or stop the server, restore it in a finally block so later
 * tests see the served file and a running server.
 */
package com.cloud.mp3_music.streaming_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startStoresTheServedSettingsAndShowsTheTabs() throws Exception {
        MainActivity main = Host.start();
        TabLayout tabs = main.findViewById(R.id.tabs);
        String names = "";
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names += tabs.getTabAt(i).getText() + " ";
        }
        assertEquals("Home Genre Library Playlist ", names);
        // The full player starts hidden.
        assertEquals(View.GONE, main.findViewById(R.id.bottomlayout).getVisibility());
        LinearLayout banner = main.findViewById(R.id.bannerspace);
        // The banner's first child carries the banner unit id taken from the served settings.
        assertEquals("banner-unit-standin", ((AdView) banner.getChildAt(0)).getAdUnitId());

        Path settings = Host.folder.resolve("settings.json");
        String served = new String(Files.readAllBytes(settings), "UTF-8");
        try {
            // Restarts with showad switched from "1" to "0", to check that the stored row is
            // replaced rather than added.
            Files.write(settings, served.replace("\"showad\": \"1\"", "\"showad\": \"0\"").getBytes("UTF-8"));
            Host.start();
        } finally {
            // Puts the original file back even if the start fails.
            Files.write(settings, served.getBytes("UTF-8"));
        }
        DBAdapter db = new DBAdapter(main);
        Cursor sda = db.getData("m_sda");
        // Two starts still leave a single m_sda row.
        assertEquals(1, sda.getCount());
        sda.moveToFirst();
        // The row holds "0", the value from the second start.
        assertEquals("0", sda.getString(sda.getColumnIndex("SAD")));
        // URLAD points at this test server, because the server puts its own address in place of
        // {base}.
        assertEquals("http://127.0.0.1:" + Host.port + "/house-ad", sda.getString(sda.getColumnIndex("URLAD")));
        Cursor playlists = db.getData("m_playlist");
        assertEquals(1, playlists.getCount());
        playlists.moveToFirst();
        // The default playlist has id 1 and exists only once after two starts.
        assertEquals("1 My Playlist", playlists.getString(0) + " " + playlists.getString(1));
    }

    @Test
    public void withTheServerDownSplashAsksForAConnection() throws Exception {
        // Makes sure the server is running so that stopping it here has an effect.
        Host.serve();
        Host.stopServer();
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Host.waitFor(splash::isFinishing);
            assertTrue(splash.isFinishing());
            assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast());
            // Splash finishes without starting the main screen.
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            Host.serve();
        }
    }

    @Test
    public void settingsWithoutAKeyAskToTryAgain() throws Exception {
        Host.serve();
        Path settings = Host.folder.resolve("settings.json");
        byte[] served = Files.readAllBytes(settings);
        // The settings now hold only banner, inter and showad.
        Files.write(settings, "{\"banner\": \"b\", \"inter\": \"i\", \"showad\": \"0\"}".getBytes("UTF-8"));
        try {
            // Start returns null when the main screen is never reached.
            assertNull(Host.start());
            assertEquals("Please Try Again...", ShadowToast.getTextOfLatestToast());
        } finally {
            Files.write(settings, served);
        }
    }

    @Test
    public void theSmallPlayerBarOpensTheFullPlayerAndHideOrBackCloseIt() throws Exception {
        MainActivity main = Host.start();
        View full = main.findViewById(R.id.bottomlayout);
        View top = main.findViewById(R.id.toplayout);
        main.findViewById(R.id.playerkecil).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, full.getVisibility());
        // Opening the full player hides the top layout.
        assertEquals(View.GONE, top.getVisibility());
        main.findViewById(R.id.butonhide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.playerkecil).getVisibility());

        main.findViewById(R.id.playerkecil).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the full player open, back closes it rather than the activity.
        main.onBackPressed();
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, top.getVisibility());
        assertFalse(main.isFinishing());
    }
}
