/*
 * Shows a list of tracks fetched from a web API. loaddata runs when the view is created and sends
 * the fixed arguments "latest" and "50"; caridata runs a search. Both hand the JSON body to
 * parsingdata, which refills the shared rows list behind the adapter and GlobalVar.DATAPLAYLIST.
 * It also sets the GV active-track fields and copies them into header views and images that belong
 * to the host activity, not to this fragment's layout. Requests run off the main thread and answer
 * on it, and are held in requests so onDestroyView can cancel them.
 */
package com.cloud.mp3_music.streaming_player.fragment_data;

import android.app.ProgressDialog;
import android.database.Cursor;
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

public class FragmentTerbaru extends Fragment {

    DBAdapter DB;
    GlobalVar GV;
    ClassGlobal CG;
    private ProgressDialog Dialog;

    /**
     * Views of the host activity, looked up in onCreateView; parsingdata writes the active title
     * and artist into them, so the activity layout has to contain these ids.
     */
    TextView SONGNAME,AKTIFTITLE,AKTIFARTIS,AKTINAMA;
    RecyclerView rv;
    /**
     * Backing list of the adapter; parsingdata clears and refills this same instance, so it must
     * not be replaced after the adapter is built.
     */
    private ArrayList<FeddProperties> rows;
    private RecyclerView.Adapter mAdapter;
    private int page;
    private String title;
    private ProgressBar progressBar;
    // the requests under way, which end with the view so that no late answer reaches it
    private final CompositeSubscription requests = new CompositeSubscription();




    /**
     * Stores page and title in the arguments bundle, which the framework keeps when it recreates
     * the fragment; onCreate reads them back under the same keys.
     */
    public static FragmentTerbaru newInstance(int page, String title) {
        FragmentTerbaru fragmentFirst = new FragmentTerbaru();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance or had arguments set,
        // so building it directly fails here; a missing page gives 0.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_terbaru, container, false);

        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());

        Log.d("MFRAG", "TERBARU");

        GV   = new GlobalVar();
        DB   = new DBAdapter(getActivity());
        CG   = new ClassGlobal();
        Dialog  = new ProgressDialog(getActivity());



        // Looked up through the activity rather than rootView, because these views sit in the
        // screen around the fragment.
        SONGNAME  = (TextView) getActivity().findViewById(R.id.songName) ;
        AKTIFTITLE  = (TextView) getActivity().findViewById(R.id.aktiftitle) ;
        AKTIFARTIS   = (TextView) getActivity().findViewById(R.id.aktifartis) ;
        AKTINAMA  = (TextView) getActivity().findViewById(R.id.namaUser) ;


        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        rows = new ArrayList<FeddProperties>();
        mAdapter = new CardViewDataAdapter(getActivity(), rows);
        // The adapter is created before loading, because parsing fills rows and completion
        // calls notifyDataSetChanged on it.
        loaddata();
        rv.setAdapter(mAdapter);
        rootView.invalidate();


        // The m_sda row holds the ad unit ids; with no row moveToNext is false and IDBANNER stays
        // as it was. This has to run before loadAds, which reads IDBANNER.
        Cursor sdata = DB.getData("m_sda");
        if(sdata.moveToNext()) {
            GV.IDBANNER = sdata.getString(sdata.getColumnIndex("MDATA1"));
            GV.IDINTER  = sdata.getString(sdata.getColumnIndex("MDATA2"));
        }
        sdata.close();



        loadAds(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes every pending request but leaves the composite usable, so a recreated
        // view can add new requests; unsubscribe would cancel any later one at once.
        requests.clear();
        super.onDestroyView();
    }

    /**
     * Search entry point; the results replace the shown list, because parsingdata empties rows
     * before filling it.
     */
    public void caridata(String data)
    {
        carilagu(data);
        Log.d("PENCARIAN", data);

    }



    /**
     * Builds the banner in code and adds it to the bannerspace LinearLayout of the given view;
     * size and unit id are set before loadAd, which the ads library requires.
     */
    public void loadAds(View view) {
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(GV.IDBANNER);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.bannerspace);
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    public void carilagu(String cari)
    {
        progressBar.setVisibility(View.VISIBLE);
        // Pencarian

        final PerintahHttp apiService = PerintahHttp.client.create(PerintahHttp.class);

        // Sends the query with the fixed strings "100" and "json" and the page from
        // GlobalVar.KATPAGE. The request runs on a new thread and every callback on the main
        // thread, so the callbacks may touch views.
        Observable<ResponseBody> call = apiService.pencarian(cari,"100", Integer.toString(GlobalVar.KATPAGE),"json");
        requests.add(call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public final void onCompleted() {

                progressBar.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public final void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please Try Again...", Toast.LENGTH_LONG).show();
            }


            @Override
            public void onNext(ResponseBody response) {

                try {
                    // string() reads the whole body; a read failure goes to onError, so the bar is
                    // hidden and the toast shown just as for a network error.
                    parsingdata(response.string());
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                }

            }

        }));

    }
    public void loaddata() {

        progressBar.setVisibility(View.VISIBLE);

        PerintahHttp apiService = PerintahHttp.client.create(PerintahHttp.class);

        // Same pipeline as carilagu, with fixed arguments; its subscription is kept in requests so
        // onDestroyView can cancel it.
        Observable<ResponseBody> call = apiService.getLastest("latest","50");
        requests.add(call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public final void onCompleted() {
                Log.d("RESPON COMPLETE","COMPLETE");
                progressBar.setVisibility(View.GONE);
                // parsingdata has already refilled rows in onNext, so this redraws the list from
                // the new data.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public final void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please Try Again...", Toast.LENGTH_LONG).show();
            }


            @Override
            public void onNext(ResponseBody cfg) {

                try {
                    parsingdata(cfg.string());
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                }


            }

        }));
    }



    /**
     * Expects a JSON array of track objects, each holding a nested user object. The header views
     * and images are updated only after the whole array has been read.
     */
    public void parsingdata(String result)
    {

        try{

            // Both lists are emptied before the body is parsed, so a body that is not a valid
            // array leaves an empty list rather than the previous one.
            GlobalVar.DATAPLAYLIST.clear();
            rows.clear();
            JSONArray jArray  = new JSONArray(result);

            for(int i =0;i<jArray.length();i++) {

                FeddProperties feed = new FeddProperties();

                try {
                    // Get Each Object
                    JSONObject oneObject = jArray.getJSONObject(i);
                    JSONObject userobj   = oneObject.getJSONObject("user");


                    HashMap<String, String> map = new HashMap<String, String>();
                    // Only items whose stream_url is over five characters are kept; a JSON null
                    // comes back from getString as "null", four characters, so it is skipped too.
                    // Example: three items whose second has an empty stream_url give two rows, a
                    // DATAPLAYLIST of size two and MAXROW 1.
                    if(oneObject.getString("stream_url").length()>5)
                    {
                        String gambar = "";
                        // Artwork under six characters falls back to the user's avatar_url.
                        if(oneObject.getString("artwork_url").length()>5)
                        {
                            gambar = oneObject.getString("artwork_url") ;
                        }
                        else
                        {
                            gambar = userobj.getString("avatar_url") ;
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
                        map.put("0", "0");

                        // Add each array item to a global var
                        GV.DATAPLAYLIST.add(map);
                        // MAXROW is the last row of the playlist, so skipped items do not count.
                        GV.MAXROW = GV.DATAPLAYLIST.size() - 1;
                        // These fields are overwritten for each kept item, so after the loop they
                        // describe the last one; if no item is kept they keep their earlier
                        // values.
                        GV.AKTIFTITLE  = oneObject.getString("title");
                        GV.AKTIFARTIS  = userobj.getString("username");
                        GV.AKTIFURL    = oneObject.getString("stream_url") + "?client_id=" + GV.APIKEY;
                        GV.AKTIFGAMBAR = gambar;
                        // A user without avatar_url leaves no photo rather than the one before.
                        GV.AKTIFFOTO   = userobj.optString("avatar_url", null);

                    }

                }catch (JSONException e) {
                    // A missing key or wrong type drops only this item; the rest of the array is
                    // still read.
                    Log.d("ERORJSON",e.getMessage());
                    e.printStackTrace();
                }

            }

            // Shows the active track in the activity header; after a response with no kept items
            // these still show the values from an earlier parse.
            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);
            AKTINAMA.setText(GV.AKTIFARTIS);



            ImageView imgmp3 = (ImageView)getActivity().findViewById(R.id.mp3Image);
            ImageView foto = (ImageView)getActivity().findViewById(R.id.fotouser);
            // Picasso loads both images in the background; the user photo goes through
            // CircleTransform first.
            Picasso.with(getActivity()).load(GV.AKTIFGAMBAR).into(imgmp3);
            Picasso.with(getActivity()).load(GV.AKTIFFOTO).transform(new CircleTransform()).into(foto);




        } catch (Exception e) {
            // Catches anything else thrown here, such as a body that is not a JSON array or a
            // header view absent from the activity, and reports it with the toast.
            Log.d("ERRORJSON",String.valueOf(e.getMessage()));
            Toast.makeText(getActivity(), "Please Try Again...", Toast.LENGTH_LONG).show();
        }

        // Runs on every path, since the outer catch does not return.
        progressBar.setVisibility(View.GONE);
    }

}
