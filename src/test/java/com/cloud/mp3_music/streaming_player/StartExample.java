package com.cloud.mp3_music.streaming_player;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as README says: the stand-in server on this machine with the app's server
 * settings pointed at it, Splash under Robolectric, then the MainActivity that Splash starts.
 * Prints what the main screen shows. It is not part of the test run (mvn test -Dtest=StartExample).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        MainActivity main = Host.start();
        System.out.println("Home:");
        for (String row : Host.rows(main.findViewById(R.id.my_recycler_view))) {
            System.out.println("  " + row);
        }
        System.out.println("Player bar: " + ((TextView) main.findViewById(R.id.aktiftitle)).getText()
                + " - " + ((TextView) main.findViewById(R.id.aktifartis)).getText());
    }
}
