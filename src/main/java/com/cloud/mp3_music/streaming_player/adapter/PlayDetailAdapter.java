/*
 * Lists PlayDetailProperties rows for FragmentPlaylistDetail in the same card_view layout and also
 * writes each row's iddb into the idsong view. The adapter hands its fragment to every ViewHolder
 * it creates. Each holder's long-press listener calls that fragment's hapusData with the iddb and
 * idplaylist of the row last bound to it. Because onBindViewHolder replaces feed each time, a
 * recycled holder always acts on the row it currently shows.
 */
package com.cloud.mp3_music.streaming_player.adapter;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.fragment_data.FragmentPlaylistDetail;
import com.cloud.mp3_music.streaming_player.mylib.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter to the recycler view.
 * Contain three overridden methods.
 */


public class PlayDetailAdapter extends RecyclerView.Adapter<PlayDetailAdapter.ViewHolder> {

    /**
     * Each adapter keeps its own list, as in CardViewDataAdapter.
     */
    private ArrayList<PlayDetailProperties> dataSet;
    private Activity activity;
    /**
     * Passed to each ViewHolder so its long-press listener can reach hapusData.
     */
    FragmentPlaylistDetail mFragment;

    // Constructor of the class
    public PlayDetailAdapter(Activity activity, ArrayList<PlayDetailProperties> rows, FragmentPlaylistDetail fragment) {
        this.activity=activity;
        dataSet=rows;
        mFragment=fragment;
    }

    // inflateView
    @Override
    public PlayDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemLayoutView = inflater.inflate(R.layout.card_view, null);


        ViewHolder viewHolder = new ViewHolder(itemLayoutView
        ,mFragment);
        return viewHolder;
    }


    /**
     * Set the view by getting the values using the getters.
     * @param position position of the item.
     */

    @Override
    public void onBindViewHolder(PlayDetailAdapter.ViewHolder viewHolder, int position) {

        PlayDetailProperties fp = dataSet.get(position);
        viewHolder.titlesong.setText(fp.getTitle());
        viewHolder.artistname.setText(fp.getArtist());
        // The id is shown in the row as well as kept in feed for the long-press listener.
        viewHolder.idsong.setText(fp.getIddb());

        Picasso.with(activity)
                .load(fp.getThumbnail())
                .error(R.drawable.notasi)
                .transform(new CircleTransform())
                .placeholder(R.drawable.notasi)
                .into(viewHolder.iconView);

        // Replaced on each bind since holders are reused for other positions.
        viewHolder.feed = fp;


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titlesong, artistname;
        public ImageView iconView;
        public TextView idsong;
        public  PlayDetailProperties feed;
        AlertDialog.Builder builder ;


        public ViewHolder(View itemLayoutView, final FragmentPlaylistDetail fragment) {
            super(itemLayoutView);
            titlesong = (TextView) itemLayoutView.findViewById(R.id.title);
            artistname = (TextView) itemLayoutView.findViewById(R.id.artis);
            idsong = (TextView) itemLayoutView.findViewById(R.id.idsong);
            iconView = (ImageView) itemLayoutView.findViewById(R.id.list_image);



            itemLayoutView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so no ordinary click is dispatched
                    // after it.
                    fragment.hapusData(feed.getIddb(),feed.getIdplaylist());
                    return true;
                }

            });

        }




    }
}
