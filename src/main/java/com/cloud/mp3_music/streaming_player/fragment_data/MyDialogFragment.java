/*
 * Shows the saved playlists in a dialog, newest first, and adds the active track to the playlist
 * the user taps. onCreateView builds the adapter over GV.LISTPLAYLIST; onActivityCreated empties
 * that list and loadData refills it from m_playlist. A tap raises that playlist's song count by
 * one, stores the GV active-track fields as a bookmark in it, and closes the dialog.
 */
package com.cloud.mp3_music.streaming_player.fragment_data;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.adapter.LazyAdapter;
import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;

import java.util.HashMap;

public class MyDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    LazyAdapter adapter;
    ListView mylist;
    DBAdapter DB;
    GlobalVar GV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment, null, false);


        mylist = (ListView)view.findViewById (R.id.list);
        GV = new GlobalVar();
        DB = new DBAdapter(getActivity());
        // Window features have to be requested before the dialog receives its content view, which
        // happens only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        adapter = new LazyAdapter(getActivity(), GV.LISTPLAYLIST);



        return view;
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Emptied first so rows from an earlier fill are not listed twice.
        GV.LISTPLAYLIST.clear();
        mylist.setAdapter(adapter);
        mylist.setOnItemClickListener(this);


        loadData();


    }
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

        // Title and id are read from the tapped row's views, so the adapter has to put the
        // playlist id into R.id.playlistid.
        TextView title = (TextView) view.findViewById (R.id.title);
        String titleplaylist = title.getText().toString();

        TextView playlistid = (TextView) view.findViewById (R.id.playlistid);
        String ID = playlistid.getText().toString();

        // The count query always answers one row, so moveToFirst needs no check; column 0 is the
        // number of songs in playlist ID.
        Cursor mdata = DB.countPlaylist(ID);
        mdata.moveToFirst();

        int count = mdata.getInt(0);
        mdata.close();
        // Example: a playlist holding 4 songs is written back with a total of 5.
        count++;


        DB.updatePlaylist(ID,String.valueOf(count));
        DB.inserBookmark(GV.AKTIFTITLE,GV.AKTIFGAMBAR,GV.AKTIFSAVEURL,ID,GV.AKTIFARTIS,GV.AKTIFJENIS);



        Toast.makeText(getActivity(), "Insert Playlist Success", Toast.LENGTH_SHORT).show();

        dismiss();

    }


    public void loadData()
    {
        HashMap<String, String> map;
        // The ORDER BY clause travels inside the table-name argument, so rows arrive with the
        // highest M_ID first.
        Cursor mdata = DB.getData("m_playlist ORDER BY M_ID DESC");

        while (mdata.moveToNext()) {

            map = new HashMap<String, String>();

            map.put("titleplaylist", mdata.getString(mdata.getColumnIndex("M_TITLE")));
            map.put("idplalist", mdata.getString(mdata.getColumnIndex("M_ID")));
            // Display text; an M_TOTAL of 5 becomes "5 Songs".
            map.put("total", mdata.getString(mdata.getColumnIndex("M_TOTAL"))+" Songs");
            // Add each row to the global playlist list
            GV.LISTPLAYLIST.add(map);

        }
        mdata.close();
        // Setting the adapter again makes the list show the refilled data.
        mylist.setAdapter(adapter);

    }

}
