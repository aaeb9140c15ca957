/*
 * Checks playlists through the screens and the app's database. Tracks are saved from Home rows
 * into playlists, playlists are created and deleted, and a playlist is opened so its songs can be
 * played and removed. The save helper takes a Home row's second menu choice and clicks a row in
 * the picker dialog. The playlists helper switches the pager to the Playlist tab and returns that
 * tab's list. The create helper types into the dialog's first EditText and confirms. Each test
 * starts its own MainActivity, and within a test the saves must come before the checks that count
 * them.
 */
package com.cloud.mp3_music.streaming_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.fragment_data.FragmentPlaylistDetail;
import com.cloud.mp3_music.streaming_player.fragment_data.FragmentPlaylistRoot;
import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    MainActivity main;

    // Save on a Home row, then a pick in the playlist picker
    void save(int row, int playlist) {
        Host.row(main.findViewById(R.id.my_recycler_view), row).performClick();
        Host.choose(1);
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Clicks the picker's row through its adapter view, with both position and id set to the
        // playlist index.
        picker.performItemClick(picker.getAdapter().getView(playlist, null, picker), playlist, playlist);
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView playlists() {
        ((ViewPager) main.findViewById(R.id.container1)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        return Host.view(main, FragmentPlaylistRoot.class).findViewById(R.id.my_recycler_view);
    }

    // what each playlist row laid out on screen shows: "name count"
    static List<String> names(RecyclerView list) {
        // Only rows that are laid out are read, so each entry shows a playlist name and its song
        // count.
        return Host.shown(list, R.id.titleplaylist, " ", R.id.totalsong);
    }

    void create(String name) {
        Host.view(main, FragmentPlaylistRoot.class).findViewById(R.id.layoutcreate).performClick();
        ViewGroup dialog = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(dialog)).setText(name);
        Host.press(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Searches depth first for the first EditText under the view and returns null if there is
     * none.
     */
    static View find(View view) {
        if (view instanceof EditText) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void saveAddsTheTrackToThePickedPlaylistAndRaisesItsCount() throws Exception {
        main = Host.start();
        save(0, 0);
        assertEquals("Insert Playlist Success", ShadowToast.getTextOfLatestToast());
        // m_fav holds the saved songs, one row per save.
        Cursor fav = new DBAdapter(main).getData("m_fav");
        fav.moveToFirst();
        assertEquals(1, fav.getCount());
        // Columns 1, 2 and 4 hold title, user and the stream address without the appended
        // client_id, and columns 5 and 6 hold 1 and 0.
        assertEquals("Golden Rain|Lia Moon|http://127.0.0.1:" + Host.port + "/tracks/9/stream|1|0",
                fav.getString(1) + "|" + fav.getString(2) + "|" + fav.getString(4) + "|" + fav.getString(5) + "|" + fav.getString(6));
        // The default playlist's count rose from 0 to 1.
        assertEquals(Arrays.asList("My Playlist 1"), names(playlists()));
    }

    @Test
    public void playlistsAreMadeWithANameOfMoreThanThreeCharactersAndDeletedButTheDefault() throws Exception {
        main = Host.start();
        RecyclerView list = playlists();
        // Trimmed, the name is "abc", only three characters, so it is rejected.
        create(" abc ");
        assertEquals("Invalid Playlist Name", ShadowToast.getTextOfLatestToast());
        create("Road Trip");
        // The new playlist is listed above the default one, and both start with 0 songs.
        assertEquals(Arrays.asList("Road Trip 0", "My Playlist 0"), names(list));
        // Picker row 0 is Road Trip here, so the song goes into the playlist that is deleted
        // below.
        save(1, 0);

        // List row 1 is the default playlist, which refuses deletion.
        Host.row(list, 1).performLongClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Default Playlist can not be deleted", ShadowToast.getTextOfLatestToast());
        Host.row(list, 0).performLongClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("My Playlist 0"), names(list));
        // Deleting Road Trip also removed the song saved into it.
        assertEquals(0, new DBAdapter(main).getData("m_fav").getCount());
    }

    @Test
    public void aPlaylistOpensToItsSongsThatPlayAndCanBeDeleted() throws Exception {
        // Gives streams a duration so the player started below can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(190000, 0));
        main = Host.start();
        save(0, 0);
        save(1, 0);
        Host.row(playlists(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View detail = Host.view(main, FragmentPlaylistDetail.class);
        assertEquals("My Playlist", ((TextView) detail.findViewById(R.id.namaplaylist)).getText().toString());
        RecyclerView songs = detail.findViewById(R.id.my_recycler_view);
        // Songs are listed in the order they were saved, each as "title - artist".
        assertEquals(Arrays.asList("Golden Rain - Lia Moon", "Neon Tide - Pulse Garden"), Host.rows(songs));

        main.findViewById(R.id.buttonNext).performClick();
        // A new host is needed because this class keeps no host of its own.
        BackgroundAudioService service = new Host().runServices();
        Host.waitFor(() -> service.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("http://127.0.0.1:" + Host.port + "/tracks/4/stream?client_id=YOUR_CLIENT_ID"),
                shadowOf(service.mediaPlayer).getDataSource());

        Host.row(songs, 0).performLongClick();
        Host.press(DialogInterface.BUTTON_POSITIVE);
        // Long-press and confirm removes the first song.
        assertEquals(Arrays.asList("Neon Tide - Pulse Garden"), Host.rows(songs));
        detail.findViewById(R.id.imgBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button closes the detail screen.
        assertNull(Host.view(main, FragmentPlaylistDetail.class));
        // The playlist count drops from 2 to 1 after the delete.
        assertEquals(Arrays.asList("My Playlist 1"),
                names(Host.view(main, FragmentPlaylistRoot.class).findViewById(R.id.my_recycler_view)));
    }

    @Test
    public void aSecureTrackKeepsHttpsWhenPlayedSavedAndOpenedFromItsPlaylist() throws Exception {
        main = Host.start();
        // no server answers there: nothing here speaks https
        String sky = "https://127.0.0.1:1/tracks/5/stream";
        String played = sky + "?client_id=YOUR_CLIENT_ID";
        Host.answer(main, "[" + String.format(Host.TRACK, "Sky", sky) + "]");
        Host.row(main.findViewById(R.id.my_recycler_view), 0).performClick();
        Host.choose(0);
        // The https scheme is kept and only the client_id is appended.
        assertEquals(played, GlobalVar.AKTIFURL);
        save(0, 0);
        assertEquals(played, GlobalVar.AKTIFURL);
        Host.row(playlists(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The address stays https after the track is saved and after its playlist is opened.
        assertEquals(played, GlobalVar.AKTIFURL);
    }
}
