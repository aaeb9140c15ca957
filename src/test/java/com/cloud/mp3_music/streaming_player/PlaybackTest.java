/*
 * Checks playback through the app's screens under Robolectric: every stream reports 190000 ms with
 * no preparation delay, and a player call made in the wrong state fails as it would on a device. A
 * test plays a Home row through its menu, lets the host run the BackgroundAudioService that was
 * started, and waits until the player is playing and the service has a notification. It then
 * checks the views, the player's data source and GlobalVar. Time moves only when the main looper
 * is idled, and that idling also advances the player's position and ends its track.
 */
package com.cloud.mp3_music.streaming_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Track duration in milliseconds. It shows as "3:10" because 190 s is 3 min 10 s, and it also
     * sets the looper time needed to reach a track's end.
     */
    static final int LENGTH = 190000;
    /**
     * The host that runs the services the app starts. Its service field is null once no service is
     * running, as the failing-stream test asserts.
     */
    final Host host = new Host();
    MainActivity main;

    @Before
    public void startAndTellTheLengths() throws Exception {
        // Set before each test, so every player the app creates reports LENGTH as its duration and
        // prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        // a call in the wrong state throws, as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Every test starts from this screen unless the test replaces it.
        main = Host.start();
    }

    // the stream address that the app plays for the Home row of catalogue line id
    static String stream(int id) {
        // The whole address, including the client_id query the app appends, is compared against
        // the player's data source.
        return "http://127.0.0.1:" + Host.port + "/tracks/" + id + "/stream?client_id=YOUR_CLIENT_ID";
    }

    /**
     * Clicks a Home row, takes the first choice of its menu, and returns the service once it is
     * playing.
     */
    BackgroundAudioService play(int row) throws InterruptedException {
        Host.row(main.findViewById(R.id.my_recycler_view), row).performClick();
        Host.choose(0);
        return playing();
    }

    BackgroundAudioService playing() throws InterruptedException {
        // The service must be run first, so that its player and notification exist when the wait
        // below polls them.
        final BackgroundAudioService service = host.runServices();
        // playing, and its first tick on the way
        Host.waitFor(() -> service.mediaPlayer.isPlaying() && service.notification != null);
        return service;
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    int image(int id) {
        // Returns the resource id the drawable was created from, so icon checks compare R.drawable
        // ids rather than bitmaps.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playShowsTheTrackAndPauseAndPlayAgainGoOn() throws Exception {
        BackgroundAudioService service = play(0);
        assertEquals(DataSource.toDataSource(stream(9)), shadowOf(service.mediaPlayer).getDataSource());
        assertEquals("3:10", text(R.id.timeDur));
        assertEquals("Golden Rain", text(R.id.songName));
        Notification shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Golden Rain", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Now Playing", shown.extras.getString(Notification.EXTRA_TEXT));

        // 19 seconds of looper time also move the shadow player's position by 19000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        // the tick at the start counts a second too
        assertEquals("0:20", text(R.id.timeRun));
        // The progress is a percentage of the track: 20 s of 190 s gives 20 * 100 / 190 = 10,
        // rounded down.
        assertEquals(10, ((SeekBar) main.findViewById(R.id.seekBar)).getProgress());

        main.findViewById(R.id.ButtonTestPlayPause).performClick();
        // Runs the UI updates the click posted before the icons are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(R.drawable.bt_play, image(R.id.ButtonTestPlayPause));
        assertEquals(R.drawable.play1, image(R.id.smplay));

        main.findViewById(R.id.smplay).performClick();
        // Playing again reuses the same service rather than starting a new one.
        assertEquals(service, playing());
        assertTrue(GlobalVar.STATUSPLAY);
        // The position is still 19000 ms, the time idled before the pause, so resuming did not
        // restart the stream.
        assertEquals(19000, service.mediaPlayer.getCurrentPosition());
        assertEquals(R.drawable.bt_pause, image(R.id.ButtonTestPlayPause));
        assertEquals(R.drawable.pause1, image(R.id.smplay));
    }

    @Test
    public void touchingTheSeekBarSeeks() throws Exception {
        BackgroundAudioService service = play(0);
        SeekBar seekBar = main.findViewById(R.id.seekBar);
        seekBar.setProgress(50);
        // The seek is checked only after this touch-up ends the drag on the bar.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 50 of 100 maps to 190000 / 100 * 50 = 95000 ms.
        assertEquals(LENGTH / 100 * 50, service.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousWalkTheListAndATracksEndMovesOn() throws Exception {
        play(0);
        main.findViewById(R.id.buttonNext).performClick();
        assertEquals(DataSource.toDataSource(stream(4)), shadowOf(playing().mediaPlayer).getDataSource());
        assertEquals("Neon Tide", text(R.id.aktiftitle));
        main.findViewById(R.id.buttonPrev).performClick();
        assertEquals(DataSource.toDataSource(stream(9)), shadowOf(playing().mediaPlayer).getDataSource());
        assertEquals("Lia Moon", text(R.id.namaUser));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
        assertEquals(DataSource.toDataSource(stream(4)), shadowOf(playing().mediaPlayer).getDataSource());
        assertEquals("Neon Tide", text(R.id.songName));
    }

    @Test
    public void nextOnTheLastRowWrapsToTheFirstWhenATrackWithoutAStreamWasSkipped() throws Exception {
        // This address has no client_id, yet the asserted data source has one, because the app
        // appends it.
        String url = "http://127.0.0.1:" + Host.port + "/tracks/%d/stream";
        // The answer replaces the Home list with three tracks, and Two's stream address is empty.
        Host.answer(main, "[" + String.format(Host.TRACK, "One", String.format(url, 1)) + ","
                + String.format(Host.TRACK, "Two", "") + "," + String.format(Host.TRACK, "Three", String.format(url, 3)) + "]");
        main.findViewById(R.id.buttonNext).performClick();
        // The first Next lands on Three, the last row.
        assertEquals(DataSource.toDataSource(stream(3)), shadowOf(playing().mediaPlayer).getDataSource());
        main.findViewById(R.id.buttonNext).performClick();
        // Next on the last row wraps around to One.
        assertEquals(DataSource.toDataSource(stream(1)), shadowOf(playing().mediaPlayer).getDataSource());
        assertEquals("One", text(R.id.aktiftitle));
    }

    @Test
    public void aTracksEndMovesOnByOneTrackAfterTheScreenIsMadeAgain() throws Exception {
        // Rebuilds the activity and continues the test with the new instance.
        main = Host.mainScreen.recreate().get();
        // Waits until the rebuilt list holds its ten rows again before a row is clicked.
        Host.waitFor(() -> ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount() == 10);
        play(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LENGTH));
        assertEquals(DataSource.toDataSource(stream(4)), shadowOf(playing().mediaPlayer).getDataSource());
    }

    @Test
    public void nextOrPauseWhileAStreamLoadsLeaveOnlyTheChosenTrackToPlay() throws Exception {
        // each stream loads when the test lets it
        Semaphore loads = new Semaphore(0);
        // The provider runs on whichever thread sets a data source, and that thread blocks until
        // the test releases a permit.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            loads.acquireUninterruptibly();
            return new ShadowMediaPlayer.MediaInfo(LENGTH, 0);
        });
        Host.row(main.findViewById(R.id.my_recycler_view), 0).performClick();
        Host.choose(0);
        BackgroundAudioService first = host.runServices();
        // the first stream is loading, so that it takes one of the loads let go below
        Host.waitFor(loads::hasQueuedThreads);
        // Next is pressed while the first stream is still blocked in its load.
        main.findViewById(R.id.buttonNext).performClick();
        BackgroundAudioService second = host.runServices();
        // Two permits: one for the first stream's blocked load and one for the second stream.
        loads.release(2);
        // Passes only when the first player has been released (END) and the second one is playing.
        Host.waitFor(() -> second.mediaPlayer.isPlaying() && shadowOf(first.mediaPlayer).getState() == State.END);
        assertEquals(DataSource.toDataSource(stream(4)), shadowOf(second.mediaPlayer).getDataSource());
        assertEquals(State.END, shadowOf(first.mediaPlayer).getState());

        main.findViewById(R.id.buttonNext).performClick();
        BackgroundAudioService third = host.runServices();
        // Pause is pressed while the third stream is still loading.
        main.findViewById(R.id.ButtonTestPlayPause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One permit lets the third stream finish loading after the pause.
        loads.release();
        Host.waitFor(() -> shadowOf(third.mediaPlayer).getState() == State.PREPARED);
        assertEquals(State.PREPARED, shadowOf(third.mediaPlayer).getState());
        // The third player ends prepared but not started, and the button still shows play.
        assertEquals(R.drawable.bt_play, image(R.id.ButtonTestPlayPause));
        main.findViewById(R.id.smplay).performClick();
        // The small bar's play starts that same prepared service.
        assertEquals(third, playing());
    }

    @Test
    public void aStreamThatFailsStopsPlayback() throws Exception {
        ShadowMediaPlayer.addException(DataSource.toDataSource(stream(9)), new IOException("no stream"));
        Host.row(main.findViewById(R.id.my_recycler_view), 0).performClick();
        Host.choose(0);
        host.runServices();
        // Polls until no service is running, which shows the failure stopped the service.
        Host.waitFor(() -> host.runServices() == null);
        assertNull(host.service);
        assertFalse(GlobalVar.STATUSPLAY);
        assertEquals(R.drawable.bt_play, image(R.id.ButtonTestPlayPause));
    }
}
