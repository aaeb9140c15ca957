/*
 * Shows a list of FeddProperties as RecyclerView cards, each with a title, an artist and a
 * thumbnail loaded by Picasso. onCreateViewHolder inflates card_view and builds a ViewHolder whose
 * click listener is set once, and onBindViewHolder fills the views and stores the row in the
 * holder's feed field. The listener reads feed when the card is tapped. A tap opens a Play/Save
 * dialog, and the choice goes to MainActivity.aksi with the row's title, artist, xstream, xgmb and
 * the parsed jenis, so the view's context must be a MainActivity.
 */
package com.cloud.mp3_music.streaming_player.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.MainActivity;
import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.mylib.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter to the recycler view.
 * Contain three overridden methods.
 */


public class CardViewDataAdapter extends RecyclerView.Adapter<CardViewDataAdapter.ViewHolder> {

    /**
     * Each adapter keeps its own list, so the Home, genre and library lists stay apart.
     */
    private ArrayList<FeddProperties> dataSet;
    /**
     * Context for the Picasso loads in onBindViewHolder.
     */
    private Activity activity;

    // Constructor of the class
    public CardViewDataAdapter(Activity activity, ArrayList<FeddProperties> rows) {
        this.activity=activity;
        // The list reference is kept, not copied, so rows the caller adds or removes show up here
        // once the adapter is notified.
        dataSet=rows;
    }

    // inflateView
    @Override
    public CardViewDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with a null parent; the RecyclerView attaches the card to itself later.
        View itemLayoutView = inflater.inflate(R.layout.card_view, null);


        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }


    /**
     * Set the view by getting the values using the getters.
     * @param position position of the item.
     */

    @Override
    public void onBindViewHolder(CardViewDataAdapter.ViewHolder viewHolder, int position) {

        // Position comes from RecyclerView and stays below getItemCount(), so it is within the
        // list's bounds.
        FeddProperties fp = dataSet.get(position);
        viewHolder.titlesong.setText(fp.getTitle());
        viewHolder.artistname.setText(fp.getArtist());

        // Picasso shows notasi while the thumbnail loads and also if the load fails, and passes a
        // loaded image through CircleTransform before putting it in iconView.
        Picasso.with(activity)
                .load(fp.getThumbnail())
                .error(R.drawable.notasi)
                .transform(new CircleTransform())
                .placeholder(R.drawable.notasi)
                .into(viewHolder.iconView);

        // Holders are recycled for other positions, so feed is reset on every bind and the
        // listener always uses the row now on screen.
        viewHolder.feed = fp;


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titlesong, artistname;
        public ImageView iconView;
        // "0" for an online track, "1" for a local file (LocalAdapter)
        public String jenis = "0";
        public FeddProperties feed;
        AlertDialog.Builder builder;



        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            titlesong = (TextView) itemLayoutView.findViewById(R.id.title);
            artistname = (TextView) itemLayoutView.findViewById(R.id.artis);
            iconView = (ImageView) itemLayoutView.findViewById(R.id.list_image);

            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The index the dialog reports is the index into this array, so item 0 sends
                    // "Play" and item 1 sends "Save" to aksi.
                    final CharSequence[] items = {"Play", "Save"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("Option");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        // jenis is parsed to an int at tap time, so a holder that keeps the
                        // default "0" passes 0 to aksi.
                        public void onClick(DialogInterface dialog, int item) {
                            ((MainActivity)v.getContext()).aksi(items[item].toString(),feed.getTitle(),feed.getArtist(),feed.getXstream(),feed.getXgmb(),Integer.parseInt(jenis));
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });

        }


    }
}
