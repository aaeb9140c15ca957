/*
 * Tests the Library tab with a content provider under the media authority that answers every query
 * with two music files. It checks that the list shows both, that the player bar takes the last
 * row, and that playing a row hands the file's own path to the service's MediaPlayer.
 */
package com.cloud.mp3_music.streaming_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.fragment_data.FragmentLibrary;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    // the device's media store, with two music files: the host's part
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Ignores uri, selection and order and gives the same two rows for any query; the values
         * follow the projection's order, so the caller must ask for exactly these five columns in
         * this order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor files = new MatrixCursor(projection);
            files.addRow(new Object[]{"Evening Walk", "Home Band", "/sdcard/Music/evening.mp3", "evening.mp3", "200000"});
            // This row's 150000 ms matches the length the media info provider below reports, which
            // the player shows as 2:30.
            files.addRow(new Object[]{"Morning Song", "Kitchen Choir", "/sdcard/Music/morning.mp3", "morning.mp3", "150000"});
            return files;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theLibraryListsTheDevicesMusicAndPlaysAFilesPath() throws Exception {
        // Robolectric's MediaPlayer has no real media; this makes every data source report 150000
        // ms, so preparing succeeds and the duration is known.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        MainActivity main = Host.start();
        // Registering under the media authority makes the library's media store query reach
        // MediaStoreHost.
        Robolectric.buildContentProvider(MediaStoreHost.class).create("media");
        ((ViewPager) main.findViewById(R.id.container1)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView library = Host.view(main, FragmentLibrary.class).findViewById(R.id.my_recycler_view);
        assertEquals(Arrays.asList("Evening Walk - Home Band", "Morning Song - Kitchen Choir"), Host.rows(library));
        // The player bar shows the last listed file, as Home does with its last track.
        assertEquals("Morning Song", ((TextView) main.findViewById(R.id.aktiftitle)).getText().toString());
        assertEquals("Kitchen Choir", ((TextView) main.findViewById(R.id.aktifartis)).getText().toString());
        // a file has no artwork: the player shows the app's own note image
        ImageView cover = main.findViewById(R.id.mp3Image);
        // The note image may be set only after loading finishes, so waitFor idles the main looper
        // until it appears.
        Host.waitFor(() -> cover.getDrawable() != null && shadowOf(cover.getDrawable()).getCreatedFromResId() == R.drawable.notasi);
        assertEquals(R.drawable.notasi, shadowOf(cover.getDrawable()).getCreatedFromResId());

        Host.row(library, 1).performClick();
        // Item 0 of the row's dialog is Play; it starts BackgroundAudioService, which runServices
        // then creates and runs.
        Host.choose(0);
        BackgroundAudioService service = new Host().runServices();
        Host.waitFor(() -> service.mediaPlayer.isPlaying());
        assertEquals("/sdcard/Music/morning.mp3", GlobalVar.AKTIFURL);
        // The path reaches the MediaPlayer unchanged, with no client id added, because library
        // rows carry jenis 1.
        assertEquals(DataSource.toDataSource("/sdcard/Music/morning.mp3"), shadowOf(service.mediaPlayer).getDataSource());
        // 150000 ms is 150 seconds, shown as minutes and two-digit seconds: 2:30.
        assertEquals("2:30", ((TextView) main.findViewById(R.id.timeDur)).getText().toString());
    }
}
