/*
 * Tests the online lists against the tracks served by the server Host starts: the Home list and
 * player bar, a toolbar search, the genre tab with its detail frame, tracks without artwork, and
 * the dialog a row tap opens. Two tests hand JSON straight to a fragment's parsingdata, so no
 * request is made for them.
 */
package com.cloud.mp3_music.streaming_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.fragment_data.FragmentGenreDetail;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnlineListsTest {
    // a track whose artwork is null, as the tracks API may answer, with addresses where no server answers
    static final String WITHOUT_ARTWORK = "[{\"title\":\"Sky\",\"stream_url\":\"http://127.0.0.1:1/sky\",\"artwork_url\":null,"
            + "\"duration\":1000,\"user\":{\"username\":\"Lia Moon\",\"avatar_url\":\"http://127.0.0.1:1/lia.png\"}}]";

    @Test
    public void homeListsTheLatestTracksAndThePlayerBarShowsTheLastOne() throws Exception {
        MainActivity main = Host.start();
        RecyclerView home = main.findViewById(R.id.my_recycler_view);
        // Ten rows, in the order the server answers them.
        assertEquals(Arrays.asList("Golden Rain - Lia Moon", "Neon Tide - Pulse Garden",
                "Late Night Rain - Milo Tan Trio", "Iron Road - The Gravel Kings", "Paper Hearts - Nadia Rain",
                "Summer Lights - Nadia Rain", "Circuit Bloom - Pulse Garden", "Blue Hour Walk - Milo Tan Trio",
                "Broken Strings - Static Wolves", "Thunder Lane - The Gravel Kings"), Host.rows(home));
        // The bar shows the tenth and last row, not the first.
        assertEquals("Thunder Lane", ((TextView) main.findViewById(R.id.aktiftitle)).getText().toString());
        assertEquals("The Gravel Kings", ((TextView) main.findViewById(R.id.aktifartis)).getText().toString());
        // MAXROW is the last index: ten rows less one.
        assertEquals(9, GlobalVar.MAXROW);
    }

    @Test
    public void aSearchFromTheToolbarListsOnlyTheMatchingTracks() throws Exception {
        MainActivity main = Host.start();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // true submits the query, so the search request starts; waitFor then idles until the
        // answer fills the list.
        search.setQuery("gravel", true);
        final RecyclerView home = main.findViewById(R.id.my_recycler_view);
        Host.waitFor(() -> home.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Iron Road - The Gravel Kings", "Thunder Lane - The Gravel Kings"), Host.rows(home));
    }

    @Test
    public void aGenreListsOnlyItsTracksAndAnotherCanBePicked() throws Exception {
        MainActivity main = Host.start();
        ((ViewPager) main.findViewById(R.id.container1)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView genres = main.findViewById(R.id.genrelist);
        // Picks genre 1 and then genre 2, so the second pick replaces the first detail; each wait
        // lets that pick's request fill the frame.
        for (int pick : new int[]{1, 2}) {
            genres.performItemClick(null, pick, pick);
            shadowOf(Looper.getMainLooper()).idle();
            Host.waitFor(() -> ((RecyclerView) main.findViewById(R.id.mygenredetail)).getAdapter().getItemCount() > 0);
        }
        RecyclerView jazz = main.findViewById(R.id.mygenredetail);
        assertEquals(Arrays.asList("Late Night Rain - Milo Tan Trio", "Blue Hour Walk - Milo Tan Trio"), Host.rows(jazz));
        // Home's list keeps its ten rows, so the genre request fills only the detail list.
        assertEquals(10, Host.rows(main.findViewById(R.id.my_recycler_view)).size());

        // FragmentPagerAdapter tags page 1 of container1 this way, which reaches the genre
        // fragment without holding a reference to it.
        Fragment genre = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container1 + ":1");
        ((FragmentGenreDetail) genre.getChildFragmentManager().findFragmentById(R.id.genreframe)).parsingdata(WITHOUT_ARTWORK);
        // parsingdata also rewrites GlobalVar.DATAPLAYLIST from the answer, so its first row is
        // now the artless track, with the avatar as its image.
        assertEquals("http://127.0.0.1:1/lia.png", GlobalVar.DATAPLAYLIST.get(0).get("urlgmb"));
    }

    @Test
    public void aTrackWithoutArtworkShowsItsUsersPhoto() throws Exception {
        MainActivity main = Host.start();
        // Skips the network: the JSON goes straight to Home's parser, which sets the player bar
        // from its last, here only, track.
        Host.answer(main, WITHOUT_ARTWORK);
        assertEquals("Sky", ((TextView) main.findViewById(R.id.aktiftitle)).getText().toString());
        assertEquals("http://127.0.0.1:1/lia.png", GlobalVar.DATAPLAYLIST.get(0).get("urlgmb"));
    }

    @Test
    public void aTapOnARowOffersPlayAndSave() throws Exception {
        MainActivity main = Host.start();
        Host.row(main.findViewById(R.id.my_recycler_view), 0).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Play is item 0 and Save item 1, the order LibraryTest relies on when it chooses item 0.
        assertEquals("Play Save", items.getAdapter().getItem(0) + " " + items.getAdapter().getItem(1));
    }
}
