package com.cloud.mp3_music.streaming_player.fragment_data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cloud.mp3_music.streaming_player.R;

/**
 * Holds the frame playlistframe, where the playlists (FragmentPlaylistRoot) and one playlist's
 * songs (FragmentPlaylistDetail) take turns through the activity's fragment manager.
 */
public class FragmentPlaylist extends Fragment {
    // newInstance constructor for creating fragment with arguments
    public static FragmentPlaylist newInstance(int page, String title) {
        FragmentPlaylist fragmentFirst = new FragmentPlaylist();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.playlistframe, FragmentPlaylistRoot.newInstance(1, "data")).commit();
        return rootView;
    }
}
