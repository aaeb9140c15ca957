/*
 * Tests the exit paths of MainActivity end to end: the back button, the toolbar menu item and the
 * house-ad screen. Each runs against the server Host starts and its served settings file.
 */
package com.cloud.mp3_music.streaming_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backWithThePlayerClosedAsksToExitAndRateOpensTheStorePage() throws Exception {
        // start runs Splash until it finishes, so the served ad settings are stored before
        // MainActivity opens.
        MainActivity main = Host.start();
        // Tapping the small player bar opens the player, so the first Back below only closes it
        // and shows no dialog.
        main.findViewById(R.id.playerkecil).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        main.onBackPressed();
        // The positive button is Rate: it starts a view of the app's store page instead of closing
        // the app.
        Host.press(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.cloud.mp3_music.streaming_player", store.getDataString());
    }

    @Test
    public void exitFromTheMenuOpensTheServedHouseAd() throws Exception {
        MainActivity main = Host.start();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        // The negative button is Exit; with showad "1" in the settings it finishes the activity
        // and starts Keluar with the ad's image and link.
        Host.press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        Intent ad = shadowOf(main).getNextStartedActivity();
        String base = "http://127.0.0.1:" + Host.port + "/";
        assertEquals(Keluar.class.getName(), ad.getComponent().getClassName());
        assertEquals(base + "house-ad.png", ad.getStringExtra("img"));

        // Keluar is built from the very intent MainActivity sent, so its extras are the served
        // ones.
        Keluar keluar = Robolectric.buildActivity(Keluar.class, ad).setup().get();
        keluar.findViewById(R.id.imgad).performClick();
        Intent opened = shadowOf(keluar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + base + "house-ad", opened.getAction() + " " + opened.getDataString());
    }

    @Test
    public void exitWithoutAHouseAdJustFinishes() throws Exception {
        Host.serve();
        Path settings = Host.folder.resolve("settings.json");
        String served = new String(Files.readAllBytes(settings), "UTF-8");
        // showad is switched off in the served copy before start, so Splash stores it; finally
        // restores the file because every test in the run shares the server folder.
        Files.write(settings, served.replace("\"showad\": \"1\"", "\"showad\": \"0\"").getBytes("UTF-8"));
        try {
            MainActivity main = Host.start();
            main.onBackPressed();
            Host.press(DialogInterface.BUTTON_NEGATIVE);
            assertTrue(main.isFinishing());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            Files.write(settings, served.getBytes("UTF-8"));
        }
    }
}
