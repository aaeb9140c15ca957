/*
 * Fills a list from the genres string array and, on a tap, puts a FragmentGenreDetail for that
 * genre into genreframe through the child fragment manager. The position and the name handed on
 * come from the same array index, so the array's order decides which genre each row opens.
 */
package com.cloud.mp3_music.streaming_player.fragment_data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cloud.mp3_music.streaming_player.R;

/**
 * Lists the genre names; a tap shows that genre's tracks (FragmentGenreDetail) in the frame
 * below the names, so another genre can still be picked.
 */
public class FragmentGenre extends Fragment {
    // newInstance constructor for creating fragment with arguments
    public static FragmentGenre newInstance(int page, String title) {
        FragmentGenre fragmentFirst = new FragmentGenre();
        // Page and title go into the arguments bundle so they survive the fragment being
        // recreated; nothing in this class reads them back.
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_genre, container, false);
        final String[] genres = getResources().getStringArray(R.array.genres);
        ListView genrelist = (ListView) rootView.findViewById(R.id.genrelist);
        genrelist.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, genres));
        genrelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // replace drops the previous genre's detail, so only one detail exists at a time,
                // and with no back stack entry Back does not return to it; the child manager ties
                // the detail to this fragment rather than to the activity.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.genreframe, FragmentGenreDetail.newInstance(position, genres[position])).commit();
            }
        });
        return rootView;
    }
}
