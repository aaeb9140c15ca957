/*
 * Adapts a list of playlist maps for a ListView: each position is one map, a recycled row is
 * refilled in place, and the three texts are read straight from the map's keys.
 */
package com.cloud.mp3_music.streaming_player.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloud.mp3_music.streaming_player.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of the playlist picker: "titleplaylist" in title, "idplalist" in playlistid and
 * "total" in total. MyDialogFragment reads title and playlistid back from the tapped row.
 */
public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Kept by reference, so changes to the caller's list show once the adapter is notified;
     * getCount reads its size on every call.
     */
    private ArrayList<HashMap<String, String>> data;

    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Inflates only when no recycled row is offered; passing parent with false gives the row
        // the parent's layout params without attaching it.
        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false);
        }
        HashMap<String, String> playlist = data.get(position);
        ((TextView) vi.findViewById(R.id.title)).setText(playlist.get("titleplaylist"));
        ((TextView) vi.findViewById(R.id.playlistid)).setText(playlist.get("idplalist"));
        ((TextView) vi.findViewById(R.id.total)).setText(playlist.get("total"));
        return vi;
    }
}
