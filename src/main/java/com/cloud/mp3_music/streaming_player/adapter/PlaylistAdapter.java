/*
 * Lists playlists for FragmentPlaylistRoot in the playlist_row layout, showing each one's title,
 * song count and id. Every ViewHolder gets the fragment when it is created and keeps the bound row
 * in feed. A tap calls goTodetail with the row's idplaylist and title. A long press opens a
 * "Delete Playlist" dialog whose OK button calls loadUlang with the idplaylist. Both listeners are
 * set once per holder and read feed only when an event arrives, so rebinding a recycled holder
 * retargets them.
 */
package com.cloud.mp3_music.streaming_player.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.fragment_data.FragmentPlaylistRoot;
import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;

import java.util.ArrayList;

/**
 * Adapter to the recycler view.
 * Contain three overridden methods.
 */


public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.ViewHolder> {

    /**
     * Each adapter keeps its own list, so a second PlaylistAdapter leaves the first one's rows.
     */
    private ArrayList<PlaylistPropeerties> dataSet;
    private Activity activity;
    /**
     * Set once in the constructor and handed to every ViewHolder created by onCreateViewHolder.
     */
    final FragmentPlaylistRoot mfragment;

    // Constructor of the class
    public PlaylistAdapter(Activity activity, ArrayList<PlaylistPropeerties> rows,FragmentPlaylistRoot fragment) {
        this.activity=activity;
        dataSet=rows;
        this.mfragment=fragment;
    }

    // inflateView
    @Override
    public PlaylistAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with a null parent, like the card layouts of the other adapters.
        View itemLayoutView = inflater.inflate(R.layout.playlist_row, null);


        ViewHolder viewHolder = new ViewHolder(itemLayoutView,mfragment);
        return viewHolder;
    }


    /**
     * Set the view by getting the values using the getters.
     *
     * @param position position of the item.
     */

    @Override
    public void onBindViewHolder(PlaylistAdapter.ViewHolder viewHolder, int position) {

        PlaylistPropeerties fp = dataSet.get(position);
        viewHolder.titleplaylist.setText(fp.getTitle());
        // totalsong is a String, so setText shows it as text; an int passed here would be read as
        // a resource id instead.
        viewHolder.totalsong.setText(fp.getTotalsong());
        viewHolder.idplaylist.setText(fp.getIdplaylist());

        // Reset on each bind so the listeners use the row now shown in this holder.
        viewHolder.feed = fp;


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleplaylist, totalsong;
        public PlaylistPropeerties feed;
        public TextView idplaylist;
        DBAdapter DB ;
        AlertDialog.Builder builder ;



        public ViewHolder(View itemLayoutView, final FragmentPlaylistRoot mplaylist) {
            super(itemLayoutView);
            titleplaylist = (TextView) itemLayoutView.findViewById(R.id.titleplaylist);
            totalsong = (TextView) itemLayoutView.findViewById(R.id.totalsong);
            idplaylist= (TextView) itemLayoutView.findViewById(R.id.idplaylist);

            itemLayoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    AlertDialog.Builder adb = new AlertDialog.Builder(v.getContext());
                    adb.setTitle("Delete Playlist");
                    adb.setIcon(android.R.drawable.ic_dialog_alert);
                    // Only an OK button is set, so closing the dialog any other way calls nothing
                    // on the fragment.
                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            mplaylist.loadUlang(feed.getIdplaylist());

                        }
                    });
                    adb.show();

                    // Returning true consumes the long press, so the tap listener below does not
                    // also fire.
                    return true;
                }
            });


            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the id and the title so the fragment can open that playlist's detail.
                    mplaylist.goTodetail(feed.getIdplaylist(),feed.getTitle());



                }
            });




        }




    }






}
