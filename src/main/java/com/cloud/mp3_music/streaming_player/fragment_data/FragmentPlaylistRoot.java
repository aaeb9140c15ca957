/*
 * Lists every saved playlist with higher ids first and handles creating, deleting and opening
 * playlists. onCreateView hands this fragment and the rows list to the adapter, fills the list
 * through loaddata, and then reads ad ids from the database and adds a banner. dialodCreate asks
 * for a name and inserts it. Each change ends with loaddata, which refills the rows list in place
 * and notifies the adapter. Opening a playlist replaces this fragment in the playlist frame with a
 * detail fragment for that id.
 */
package com.cloud.mp3_music.streaming_player.fragment_data;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.adapter.PlaylistAdapter;
import com.cloud.mp3_music.streaming_player.adapter.PlaylistPropeerties;
import com.cloud.mp3_music.streaming_player.mylib.ClassGlobal;
import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FragmentPlaylistRoot extends Fragment {
	
	private int page;
	private String title;
	/**
	 * Last text entered in the create dialog, stored after trimming.
	 */
	private String m_Text = "";
	FragmentManager fragmentManager;
	
	DBAdapter DB;
	GlobalVar GV;
	ClassGlobal CG;
	LinearLayout layoutcreate;
	RecyclerView rv;
	
	private ArrayList<PlaylistPropeerties> rows;
	private RecyclerView.Adapter mAdapter;

    /**
     * page and title travel as "someInt" and "someTitle" in the argument Bundle; the detail
     * screen's back image creates this fragment with 1 and "data".
     */
    public static FragmentPlaylistRoot newInstance(int page, String title) {
        FragmentPlaylistRoot fragmentFirst = new FragmentPlaylistRoot();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "someInt" falls back to 0.
		page = getArguments().getInt("someInt", 0);
		title = getArguments().getString("someTitle");
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_playlist_root, container, false);
		
		RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        
        GV 		= new GlobalVar();
        DB 		= new DBAdapter(getActivity());
        CG		= new ClassGlobal();
        
        rows = new ArrayList<PlaylistPropeerties>();
        // The adapter keeps the rows list it is given, so loaddata refills that same list rather
        // than replacing it.
        mAdapter = new PlaylistAdapter(getActivity(), rows, this);
        
        layoutcreate 	= (LinearLayout) rootView.findViewById(R.id.layoutcreate);
        layoutcreate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialodCreate();
			}
		});
        
        loaddata();
        rv.setAdapter(mAdapter);
        
        // As on the detail screen, the first m_sda row supplies the banner and interstitial ids,
        // and it must be read before loadAds uses GV.IDBANNER.
        Cursor sdata = DB.getData("m_sda");
		if(sdata.moveToNext()){
			GV.IDBANNER 	= sdata.getString(sdata.getColumnIndex("MDATA1"));
			GV.IDINTER 		= sdata.getString(sdata.getColumnIndex("MDATA2"));
		}
		sdata.close();
		
		loadAds(rootView);
        
        return rootView;
	}
	
	public void loadAds(View view){
		AdView adView 		= new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(GV.IDBANNER);
        
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.bannerspace);
        layout.addView(adView);
        
        AdRequest adRequest 	= new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}
	
	/**
	 * Only names longer than three characters after trimming are saved: "  Rock " becomes "Rock"
	 * (4 characters) and is inserted, while "Pop" is rejected with a toast. Duplicate names are
	 * not checked here.
	 */
	public void dialodCreate(){
		AlertDialog.Builder builder 	= new AlertDialog.Builder(getActivity());
        builder.setTitle("Playlist Name");

        final EditText input 			= new EditText(getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                m_Text = input.getText().toString().trim();
                if(m_Text.length()>3){
                	DB.insertPlaylist(m_Text);
                	Toast.makeText(getActivity(), "Create Playlist Success", Toast.LENGTH_LONG).show();
                	loaddata();
                }else{
                	Toast.makeText(getActivity(), "Invalid Playlist Name", Toast.LENGTH_LONG).show();
                }
            }
        });
        
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
	}
	
	public void loaddata(){
		rows.clear();
		// Sorted by M_ID descending, so higher ids are listed first; each title is also written to
		// the debug log.
		Cursor mdata = DB.getData("m_playlist ORDER BY M_ID DESC");
		while(mdata.moveToNext()){
			PlaylistPropeerties feed= new PlaylistPropeerties();
			Log.d("TITLELIST", mdata.getString(mdata.getColumnIndex("M_TITLE")));
			feed.setTitle(mdata.getString(mdata.getColumnIndex("M_TITLE")));
			feed.setTotalsong(mdata.getString(mdata.getColumnIndex("M_TOTAL")));
			feed.setIdplaylist(mdata.getString(mdata.getColumnIndex("M_ID")));
			rows.add(feed);
		}
		mdata.close();
		
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Playlist id "1" is treated as the default and is never deleted. Otherwise the playlist row
	 * is removed first, then its songs, and then the list is reloaded.
	 */
	public void loadUlang(String id){
		if(id.equals("1")){
			Toast.makeText(getActivity(), "Default Playlist can not be deleted", Toast.LENGTH_LONG).show();
		}else{
			DB.deleteplaylist(id);
			DB.deleteplaylistSong(id);
			Toast.makeText(getActivity(), "Delete Playlist Success", Toast.LENGTH_LONG).show();
			loaddata();
		}
	}
	
	public void goTodetail(String id, String nama){
		// Replaces the frame with a detail fragment; id becomes its "cari" filter and nama its
		// header title. Nothing is added to the back stack, and the detail screen's back image
		// rebuilds this list.
		fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
          .replace(R.id.playlistframe, FragmentPlaylistDetail.newInstance(id, nama)).commit();
	}
}
