/*
 * Shows the songs of one playlist, adds a banner ad and lets the user delete a song. newInstance
 * stores the playlist id and name as arguments, and onCreate reads them back. onCreateView wires
 * the list, reads ad unit ids from the database, and then calls loaddata with the id. loaddata
 * fills both the adapter's rows and GV.DATAPLAYLIST from one cursor, and it pushes the last row's
 * title, artist and artwork into views owned by the host activity. hapusData deletes a song after
 * the user confirms, rewrites the playlist's stored song count and reloads the list.
 */
package com.cloud.mp3_music.streaming_player.fragment_data;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.adapter.PlayDetailAdapter;
import com.cloud.mp3_music.streaming_player.adapter.PlayDetailProperties;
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

public class FragmentPlaylistDetail extends Fragment {
	
	/**
	 * Playlist id used to filter m_fav rows; it comes from the "cari" argument and is reused on
	 * every reload.
	 */
	private String cari;
	private String nama;
	
	private ProgressBar progressBar;
	
	DBAdapter DB;
	GlobalVar GV;
	ClassGlobal CG;
	RecyclerView rv;
	TextView PLAYLISTNAME, SONGNAME, AKTIFTITLE, AKTIFARTIS, AKTINAMA;
	ImageView imgBack;
	
	private ArrayList<PlayDetailProperties> rows;
	private RecyclerView.Adapter mAdapter;
	
	private ProgressDialog Dialog;

    /**
     * Arguments go into a Bundle rather than fields so the framework can hand them back through
     * getArguments when it recreates the fragment.
     */
    public static FragmentPlaylistDetail newInstance(String cari, String nama) {
    	FragmentPlaylistDetail fragmentFirst = new FragmentPlaylistDetail();
        Bundle args = new Bundle();
        args.putString("cari", cari);
        args.putString("nama", nama);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the fragment to have been built through newInstance, since that is where these
		// arguments are set.
		cari 	= getArguments().getString("cari");
		nama 	= getArguments().getString("nama");
    }
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_playlist_detail, container, false);
		
		RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        
        GV 		= new GlobalVar();
        DB 		= new DBAdapter(getActivity());
        CG		= new ClassGlobal();
        Dialog 	= new ProgressDialog(getActivity());
        
        // These four views and the two images in loaddata are looked up on the activity, not on
        // rootView, so they must exist in the host layout before loaddata writes into them.
        SONGNAME 	= (TextView) getActivity().findViewById(R.id.songName);
        AKTIFTITLE 	= (TextView) getActivity().findViewById(R.id.aktiftitle);
        AKTIFARTIS 	= (TextView) getActivity().findViewById(R.id.aktifartis);
        AKTINAMA 	= (TextView) getActivity().findViewById(R.id.namaUser);
        progressBar 	= (ProgressBar) rootView.findViewById(R.id.progress_bar);
        
        imgBack		= (ImageView) rootView.findViewById(R.id.imgBack);
        PLAYLISTNAME	= (TextView) rootView.findViewById(R.id.namaplaylist);
        
        PLAYLISTNAME.setText(nama);
        
        imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the playlist frame back to a fresh playlist list; no addToBackStack call
				// is made, so this detail screen is not kept.
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		        fragmentManager.beginTransaction()
		          .replace(R.id.playlistframe, FragmentPlaylistRoot.newInstance(1, "data")).commit();
			}
		});
        
        // The adapter must exist before loaddata runs, because loaddata refills this same list in
        // place and ends with mAdapter.notifyDataSetChanged.
        rows = new ArrayList<PlayDetailProperties>();
        mAdapter = new PlayDetailAdapter(getActivity(), rows, this);

        loaddata(cari);
        rv.setAdapter(mAdapter);
        rootView.invalidate();
        
        // Only the first m_sda row is read: MDATA1 becomes the banner unit id and MDATA2 the
        // interstitial id, and with no row both keep their prior values. This must run before
        // loadAds, which reads GV.IDBANNER.
        Cursor sdata = DB.getData("m_sda");
		if(sdata.moveToNext()){
			GV.IDBANNER 	= sdata.getString(sdata.getColumnIndex("MDATA1"));
			GV.IDINTER 		= sdata.getString(sdata.getColumnIndex("MDATA2"));
		}
		sdata.close();
		
		loadAds(rootView);
        
        return rootView;
	}
	
	/**
	 * Builds the banner in code and appends it to the bannerspace container, so each call adds one
	 * more AdView.
	 */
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
	 * Rebuilds both lists from scratch, and clearing first keeps a reload after a delete from
	 * duplicating rows. i counts rows so that MAXROW ends as the last row's index: three matching
	 * songs leave MAXROW at 2 and the AKTIF fields holding the third song. With no rows, MAXROW
	 * and the AKTIF fields are untouched, so the header shows whatever they held before.
	 */
	public void loaddata(String id){
		GV.DATAPLAYLIST.clear();
		rows.clear();
		int i=0;
		Cursor mdata = DB.getData("m_fav WHERE M_PLAYLIST='"+id+"'");
		while(mdata.moveToNext()){
			// The map mirrors the same row under the keys title, plartis, url, urlgmb and plfoto,
			// with the M_JENIS value stored under the key "0".
			HashMap<String, String> map = new HashMap<String, String>();
			PlayDetailProperties feed= new PlayDetailProperties();
			
			feed.setTitle(mdata.getString(mdata.getColumnIndex("M_TITLE")));
			feed.setArtist(mdata.getString(mdata.getColumnIndex("M_ARTIST")));
			feed.setThumbnail(mdata.getString(mdata.getColumnIndex("M_AVATAR")));
			feed.setXgmb(mdata.getString(mdata.getColumnIndex("M_AVATAR")));
			feed.setXstream(mdata.getString(mdata.getColumnIndex("M_URL")));
			feed.setIddb(mdata.getString(mdata.getColumnIndex("M_ID")));
			feed.setIdplaylist(mdata.getString(mdata.getColumnIndex("M_PLAYLIST")));
			rows.add(feed);
			
			map.put("title", mdata.getString(mdata.getColumnIndex("M_TITLE")));
	        map.put("plartis", mdata.getString(mdata.getColumnIndex("M_ARTIST")));
	        map.put("url", mdata.getString(mdata.getColumnIndex("M_URL")));
	        map.put("urlgmb", mdata.getString(mdata.getColumnIndex("M_AVATAR")));
	        map.put("0", mdata.getString(mdata.getColumnIndex("M_JENIS")));
	        map.put("plfoto", mdata.getString(mdata.getColumnIndex("M_AVATAR")));
			GV.DATAPLAYLIST.add(map);
			
			GV.MAXROW 			= i;
			GV.AKTIFTITLE 		= mdata.getString(mdata.getColumnIndex("M_TITLE"));
			GV.AKTIFARTIS 		= mdata.getString(mdata.getColumnIndex("M_ARTIST"));
			// Rows whose M_JENIS is "0" get the API key appended; other rows keep their stored URL
			// unchanged.
			if(mdata.getString(mdata.getColumnIndex("M_JENIS")).equals("0"))
				GV.AKTIFURL 	= mdata.getString(mdata.getColumnIndex("M_URL"))+"?client_id="+GV.APIKEY;
			else 
				GV.AKTIFURL 	= mdata.getString(mdata.getColumnIndex("M_URL"));
			
			GV.AKTIFGAMBAR 		= mdata.getString(mdata.getColumnIndex("M_AVATAR"));
			GV.AKTIFFOTO 		= mdata.getString(mdata.getColumnIndex("M_AVATAR"));
			i++;
		}
		mdata.close();
		
		// The adapter holds a reference to rows, so it must be told the list changed after
		// it was refilled in place.
		mAdapter.notifyDataSetChanged();
		AKTIFTITLE.setText(GV.AKTIFTITLE);
		AKTIFARTIS.setText(GV.AKTIFARTIS);
		SONGNAME.setText(GV.AKTIFTITLE);
		AKTINAMA.setText(GV.AKTIFARTIS);
		
		// Picasso loads both images from the same M_AVATAR value; the user photo view gets it
		// passed through CircleTransform.
		ImageView imgmp3 	= (ImageView) getActivity().findViewById(R.id.mp3Image);
		ImageView foto 		= (ImageView) getActivity().findViewById(R.id.fotouser);
		Picasso.with(getActivity()).load(GV.AKTIFGAMBAR).into(imgmp3);
		Picasso.with(getActivity()).load(GV.AKTIFFOTO).transform(new CircleTransform()).into(foto);
	}
	
	/**
	 * Takes a song id and its playlist id; nothing is deleted until the user taps OK.
	 */
	public void hapusData(final String id, final String idpls){
		AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
	    adb.setTitle("Delete Song");
	    adb.setIcon(android.R.drawable.ic_dialog_alert);
	    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
			    DB.deletesong(id);
			    
			    // Recounts after the delete so the stored total follows the table: if the first
			    // column of the first row reads 4, the playlist is saved with "4". moveToFirst is
			    // expected to land on a row.
			    Cursor mdata		= DB.countPlaylist(idpls);
				mdata.moveToFirst();
				int count			= mdata.getInt(0);
				mdata.close();
				DB.updatePlaylist(idpls, String.valueOf(count));
				
				Toast.makeText(getActivity(), "Delete Success", Toast.LENGTH_LONG).show();
				// Reloads with this fragment's own playlist id, not with idpls.
				loaddata(cari);
		    }
	    });
	    
	    adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	//Do Nothing
		    }
	    });
	    adb.show();
	}
}
