package com.cloud.mp3_music.streaming_player.fragment_data;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.mp3_music.streaming_player.R;
import com.cloud.mp3_music.streaming_player.adapter.CardViewDataAdapter;
import com.cloud.mp3_music.streaming_player.adapter.FeddProperties;
import com.cloud.mp3_music.streaming_player.mylib.CircleTransform;
import com.cloud.mp3_music.streaming_player.mylib.ClassGlobal;
import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;
import com.cloud.mp3_music.streaming_player.service.PerintahHttp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FragmentGenreDetail extends Fragment {
    RecyclerView rv;
    private String title;
    private RecyclerView.Adapter mAdapter;
    private ArrayList<FeddProperties> rows;
    private int page;
    DBAdapter DB;
    GlobalVar GV;
    ClassGlobal CG;
    private ProgressDialog Dialog;
    TextView SONGNAME,AKTIFTITLE,AKTIFARTIS,AKTINAMA;
    private ProgressBar progressBar;
    // the request under way, which ends with the view so that no late answer reaches it
    private final CompositeSubscription requests = new CompositeSubscription();
    // newInstance constructor for creating fragment with arguments
    public static FragmentGenreDetail newInstance(int page, String title) {
        FragmentGenreDetail fragmentFirst = new FragmentGenreDetail();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_genre_detail, container, false);
        RecyclerView rv = (RecyclerView)rootView.findViewById(R.id.mygenredetail);
        rv.setHasFixedSize(true);

        // use a linear layout manager
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Add the horizontal divider decoration
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());
        GV = new GlobalVar();
        DB = new DBAdapter(getActivity());
        CG = new ClassGlobal();
        Log.d("TAMPIL",title);
        Dialog = new ProgressDialog(getActivity());

        SONGNAME = (TextView) getActivity().findViewById(R.id.songName);

        AKTIFTITLE = (TextView) getActivity().findViewById(R.id.aktiftitle);
        AKTIFARTIS = (TextView) getActivity().findViewById(R.id.aktifartis);
        AKTINAMA = (TextView) getActivity().findViewById(R.id.namaUser);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        rows = new ArrayList<FeddProperties>();
        mAdapter = new CardViewDataAdapter(getActivity(),rows);
        loaddata(title);

        rv.setAdapter(mAdapter);
        rootView.invalidate();
        loadAds(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        requests.clear();
        super.onDestroyView();
    }
    public void loadAds(View rootview){
        AdView mAdView = new AdView(getActivity());

        mAdView.setAdSize(AdSize.SMART_BANNER);


        mAdView.setAdUnitId(GV.IDBANNER);
        LinearLayout layout = (LinearLayout) rootview.findViewById(R.id.bannerspace);
        layout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    public void loaddata(String cari){
        progressBar.setVisibility(View.VISIBLE);

        // Asks the service for up to 200 of the latest tracks in the given genre. The request runs
        // on a new thread and the callbacks run on the main thread while the view lives, so the
        // Subscriber may touch views directly.
        Observable<ResponseBody> call = PerintahHttp.client.create(PerintahHttp.class).genreSearch(cari,"latest","200");
        requests.add(call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public final void onCompleted() {
                        Log.d("RESPON COMPLETE","COMPLETE");
                        progressBar.setVisibility(View.GONE);
                        // The adapter is only told about new rows here, after parsingdata has
                        // filled rows. If onError fires instead, the list is never
                        // refreshed.
                        mAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public final void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"Please Try Again...",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        try {
                            // The whole body is read as one string and handed to parsingdata on
                            // the main thread. If reading fails, the list stays as it was and the
                            // failure goes to onError.
                            parsingdata(response.string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                }));
    }

    public void parsingdata(String result){

        try {
            // The shared playlist is cleared before parsing, so it ends up holding only tracks
            // from this response. rows is not cleared, so calling this again appends to the
            // rows already shown.
            GV.DATAPLAYLIST.clear();
            JSONArray jArray = new JSONArray(result);
            for (int i = 0; i < jArray.length(); i++) {
                FeddProperties feed = new FeddProperties();
                try {
                    JSONObject oneObject = jArray.getJSONObject(i);
                    // Each element is checked on its own. A missing key breaks out to the inner
                    // catch, which skips that one track and keeps the loop going; a non-numeric
                    // duration is no JSONException and ends the parse in the outer catch.
                    int musdur = Integer.parseInt(oneObject.getString("duration"));
                    CG.convertdur(musdur);
                    JSONObject userobj = oneObject.getJSONObject("user");
                    // Entries whose stream_url is 5 characters or fewer are skipped. They are
                    // added to neither the adapter list nor the playlist.
                    if(oneObject.getString("stream_url").length()>5) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        String gambar ;
                        // The track artwork is used when it is longer than 5 characters. Otherwise
                        // the user's avatar_url is used, and if that key is missing the track is
                        // dropped.
                        if(oneObject.getString("artwork_url").length()>5){
                            gambar = oneObject.getString("artwork_url");
                        } else {
                            gambar = userobj.getString("avatar_url");
                        }
                        feed.setTitle(oneObject.getString("title"));
                        feed.setArtist(userobj.getString("username"));
                        feed.setThumbnail(gambar);
                        feed.setXgmb(gambar);
                        feed.setXstream(oneObject.getString("stream_url"));
                        rows.add(feed);
                        map.put("title", oneObject.getString("title"));
                        map.put("plartis", userobj.getString("username"));
                        map.put("url", oneObject.getString("stream_url"));
                        map.put("urlgmb", gambar);
                        map.put("plfoto", userobj.optString("avatar_url"));
                        // The playlist entry gets the key "0" set to "0", where FragmentLibrary
                        // uses "1". This marks the entry as a streamed track rather than a local
                        // file.
                        map.put("0", "0");
                        Log.d("TITLE",oneObject.getString("title"));
                        GV.DATAPLAYLIST.add(map);
                        // MAXROW is the last row of the playlist, so skipped elements do not
                        // count.
                        GV.MAXROW = GV.DATAPLAYLIST.size() - 1;
                        GV.AKTIFTITLE = oneObject.getString("title");
                        GV.AKTIFARTIS = userobj.getString("username");
                        // The AKTIF fields are overwritten on every accepted track, so after the
                        // loop they describe the last one. Only the stream URL gets the client_id
                        // query appended.
                        GV.AKTIFURL = oneObject.getString("stream_url")+"?client_id="+GV.APIKEY;
                        GV.AKTIFGAMBAR = gambar;
                        // A user without avatar_url leaves no photo rather than the one before.
                        GV.AKTIFFOTO = userobj.optString("avatar_url", null);
                    }
                } catch (JSONException e) {
                    Log.d("ERORJSON",e.getMessage());
                    e.printStackTrace();
                }
            }
            // These views belong to the activity, not this fragment. They show whatever the AKTIF
            // fields held last, which is the previous values if no track was accepted.
            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);
            AKTINAMA.setText(GV.AKTIFARTIS);
            ImageView imgmp3 = (ImageView)getActivity().findViewById(R.id.mp3Image);
            ImageView foto = (ImageView)getActivity().findViewById(R.id.fotouser);
            Picasso.with(getActivity()).load(GV.AKTIFGAMBAR).into(imgmp3);
            Picasso.with(getActivity()).load(GV.AKTIFFOTO).transform(new CircleTransform()).into(foto);

        } catch (Exception e) {
            // This outer catch covers a body that is not a JSON array, and also any failure while
            // updating the views. The user sees a retry toast, and the list keeps whatever rows
            // were added before the failure.
            Log.d("ERRORJSON",String.valueOf(e.getMessage()));
            Toast.makeText(getActivity(),"Please Try Again...",Toast.LENGTH_LONG).show();
        }
        progressBar.setVisibility(View.GONE);

    }
}
