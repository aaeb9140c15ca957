/*
 * Lists the device's music files from the MediaStore, sorted by title, in a RecyclerView, and
 * rebuilds the playlist kept in GlobalVar from the same rows. onCreateView builds the list and its
 * adapter, then loaddata fills rows and DATAPLAYLIST together and shows the last track in the
 * activity's now-playing views. After that it reads the ad unit ids from the local database into
 * GlobalVar and loads a banner with them. All of this runs synchronously on the main thread.
 */
package com.cloud.mp3_music.streaming_player.fragment_data;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.adapter.FeddProperties;
import com.cloud.mp3_music.streaming_player.adapter.LocalAdapter;
import com.cloud.mp3_music.streaming_player.mylib.CircleTransform;
import com.cloud.mp3_music.streaming_player.mylib.ClassGlobal;
import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentLibrary extends Fragment{
    RecyclerView rv;
    private String title;
    private RecyclerView.Adapter mAdapter;
    private ArrayList<FeddProperties> rows;
    private int page;
    DBAdapter DB;
    GlobalVar GV;
    ClassGlobal CG;
    private ProgressDialog Dialog;
    TextView SONGNAME,AKTIFTITLE,AKTIFARTIS,AKTINAMA;
    private ProgressBar progressBar;
    // newInstance constructor for creating fragment with arguments
    public static FragmentLibrary newInstance(int page, String title) {
        FragmentLibrary fragmentFirst = new FragmentLibrary();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null unless arguments were set, as newInstance does, so creating
        // this fragment any other way throws here.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_library, container, false);
        RecyclerView rv = (RecyclerView)rootView.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);

        // use a linear layout manager
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Add the horizontal divider decoration
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        Log.d("MFRAG","LIBRARY");
        GV = new GlobalVar();
        DB = new DBAdapter(getActivity());
        CG = new ClassGlobal();

        Dialog = new ProgressDialog(getActivity());
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        SONGNAME = (TextView) getActivity().findViewById(R.id.songName);

        AKTIFTITLE = (TextView) getActivity().findViewById(R.id.aktiftitle);
        AKTIFARTIS = (TextView) getActivity().findViewById(R.id.aktifartis);
        AKTINAMA = (TextView) getActivity().findViewById(R.id.namaUser);
        rows = new ArrayList<FeddProperties>();
        mAdapter = new LocalAdapter(getActivity(),rows);
        // loaddata runs before setAdapter, so the adapter is attached with rows already filled and
        // needs no change notification.
        loaddata();


        rv.setAdapter(mAdapter);
        rootView.invalidate();
        // Reads the first row of the cursor returned for m_sda, if there is one, taking MDATA1 and
        // MDATA2 as the banner and interstitial ad ids. With no row the ids keep what GlobalVar
        // already held. This must come before loadAds, which reads IDBANNER.
        Cursor sdata = DB.getData("m_sda");
        if(sdata.moveToNext()){
            GV.IDBANNER = sdata.getString(sdata.getColumnIndex("MDATA1"));
            GV.IDINTER = sdata.getString(sdata.getColumnIndex("MDATA2"));
        }
        sdata.close();


        loadAds(rootView);
        return rootView;
    }

    /**
     * Builds a smart-banner AdView in code with the unit id in GV.IDBANNER and adds it to the
     * bannerspace container of the given root view; each call adds one more banner.
     */
    public void loadAds(View rootview){
        AdView mAdView = new AdView(getActivity());

        mAdView.setAdSize(AdSize.SMART_BANNER);

        mAdView.setAdUnitId(GV.IDBANNER);
        LinearLayout layout = (LinearLayout) rootview.findViewById(R.id.bannerspace);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void loaddata(){
        progressBar.setVisibility(View.VISIBLE);
        // The shared playlist is replaced by the local library, in the same order as rows.
        // Playback code that indexes DATAPLAYLIST depends on the two staying aligned.
        GV.DATAPLAYLIST.clear();
        Cursor cursor = null;
        String[] parameter = { MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns.ARTIST, MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                MediaStore.Audio.AudioColumns.DURATION};
        // Only audio flagged as music is kept, so other audio on the device is left out.
        String where = MediaStore.Audio.AudioColumns.IS_MUSIC + " != 0";
        try {
            // The title COLLATE LOCALIZED ASC order sorts by title in the device locale. Row i of
            // the list and playlist entry i are therefore the same track.
            cursor = getActivity().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, parameter, where,
                    null, "title COLLATE LOCALIZED ASC");
            if (cursor != null) {
                // With no rows, moveToFirst leaves the cursor after the last row, so the loop body
                // never runs and rows and DATAPLAYLIST stay empty.
                cursor.moveToFirst();
                int list = 0;
                while(!cursor.isAfterLast()) {
                    FeddProperties feed = new FeddProperties();
                    // Columns are read by position, so indexes 0 to 2 follow the order of the
                    // parameter projection: title, artist, then DATA, the file path used as the
                    // stream link.
                    String judul = cursor.getString(0);
                    String artis = cursor.getString(1);
                    String link = cursor.getString(2);
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Local files have no artwork, so every row gets the same resource URI of this
                    // app for its thumbnail and playlist image. A separate URI is used for the
                    // user photo.
                    Uri piciconpath = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.drawable.notasi);
                    String picon = piciconpath.toString();
                    Uri fotopiciconpath = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.drawable.fotouser);
                    String fotopicon = fotopiciconpath.toString();
                    feed.setTitle(judul);
                    feed.setArtist(artis);
                    feed.setThumbnail(picon);
                    feed.setXgmb(picon);
                    feed.setXstream(link);
                    rows.add(feed);
                    map.put("title", judul);
                    map.put("plartis", artis);
                    map.put("url", link);
                    map.put("urlgmb", picon);
                    map.put("plfoto", fotopicon);
                    // Key "0" holds "1" for these entries, while FragmentGenreDetail stores "0"
                    // for its tracks.
                    map.put("0","1");
                    GV.DATAPLAYLIST.add(map);
                    // list counts the entries added so far, so after the loop MAXROW is the index
                    // of the last entry. For example, 3 tracks give MAXROW 2. The AKTIF fields are
                    // overwritten on every pass and end up holding the last track in title order.
                    GV.MAXROW = list;
                    GV.AKTIFTITLE = judul;
                    GV.AKTIFARTIS = artis;
                    // Unlike streamed tracks, the local path is stored as it is, with no client_id
                    // appended.
                    GV.AKTIFURL = link;
                    GV.AKTIFGAMBAR = picon;
                    GV.AKTIFFOTO = fotopicon;
                    list++;
                    cursor.moveToNext();

                }
                Log.d("GAMBAR",GV.AKTIFGAMBAR);
                // These views belong to the activity, not to this fragment's layout, so they were
                // looked up through getActivity().
                AKTIFTITLE.setText(GV.AKTIFTITLE);
                AKTIFARTIS.setText(GV.AKTIFARTIS);
                SONGNAME.setText(GV.AKTIFTITLE);
                AKTINAMA.setText(GV.AKTIFARTIS);
                ImageView imgmp3 = (ImageView)getActivity().findViewById(R.id.mp3Image);
                ImageView foto = (ImageView)getActivity().findViewById(R.id.fotouser);
                // If the artwork fails to load, playbg is shown instead. The user photo has no
                // such fallback.
                Picasso.with(getActivity()).load(GV.AKTIFGAMBAR).error(R.drawable.playbg).into(imgmp3);
                Picasso.with(getActivity()).load(GV.AKTIFFOTO).transform(new CircleTransform()).into(foto);

            }
        } catch (Exception e) {
            // Any exception is only logged. Rows and playlist entries added before it stay, and
            // the finally block closes the cursor in either case.
            Log.e("ERRORMP3", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        progressBar.setVisibility(View.GONE);
    }
}
