package com.cloud.mp3_music.streaming_player.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The list of the device's own files: as CardViewDataAdapter, but Play and Save pass jenis 1, so
 * a file's path is played as it is, with no client id.
 */
public class LocalAdapter extends CardViewDataAdapter {

    public LocalAdapter(Activity activity, ArrayList<FeddProperties> rows) {
        super(activity, rows);
    }

    @Override
    public CardViewDataAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        CardViewDataAdapter.ViewHolder viewHolder = super.onCreateViewHolder(viewGroup, viewType);
        viewHolder.jenis = "1";
        return viewHolder;
    }
}
