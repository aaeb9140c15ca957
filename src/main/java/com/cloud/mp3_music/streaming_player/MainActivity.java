/*
 * Hosts the player screen: a four-tab pager of track lists sits above a player panel that can be
 * expanded or collapsed. The activity drives BackgroundAudioService through broadcasts and
 * start/stop service calls. Track choices arrive through aksi or the next and previous buttons,
 * which write the current track into GV fields, refresh the labels and images, and restart the
 * service through trigetKlik. Broadcasts from the service come back into activityReceiver, which
 * moves the seek bar, shows elapsed and total time, swaps play and pause icons, advances on LANJUT
 * and resets on ERROR. Startup reads a settings row and seeds a default playlist.
 */
package com.cloud.mp3_music.streaming_player;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cloud.mp3_music.streaming_player.fragment_data.FragmentGenre;
import com.cloud.mp3_music.streaming_player.fragment_data.FragmentLibrary;
import com.cloud.mp3_music.streaming_player.fragment_data.FragmentPlaylist;
import com.cloud.mp3_music.streaming_player.fragment_data.FragmentTerbaru;
import com.cloud.mp3_music.streaming_player.fragment_data.MyDialogFragment;
import com.cloud.mp3_music.streaming_player.mylib.CircleTransform;
import com.cloud.mp3_music.streaming_player.mylib.ClassGlobal;
import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

public class MainActivity extends AppCompatActivity implements View.OnClickListener , View.OnTouchListener {
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    MyDialogFragment dialoglist;
    private ProgressDialog Dialog;
    GlobalVar GV;
    MainAction MA;
    ClassGlobal CG;
    DBAdapter DB;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Action strings shared with the audio service: the activity listens for some of them in
     * activityReceiver and sends PLAY and SEEKMANUAL itself through sendBroadcast.
     */
    private static final String ACTION_STRING_ACTIVITY = "ToActivity";
    private static final String ACTION_STRING_SERVICE = "ToService";
    private static final String ACTION_PLAY = "PLAY";
    private static final String ACTION_STOP = "STOP";
    private static final String ACTION_LANJUT = "LANJUT";
    private static final String ACTION_ERROR = "ERROR";
    /**
     * Sent by onTouch with the target position in the "todata" extra, as a decimal string.
     */
    private static final String SEEKMANUAL = "SEEKMANUAL";
    /**
     * Received with the seek bar progress in the "durasi" extra, as a decimal string.
     */
    private static final String SEEKDURATION = "DURASI";
    /**
     * Received with the track length in the "panjang" extra; it also resets the elapsed counter.
     */
    private static final String PANJANGLAGU = "PANJANG";
    @BindView(R.id.ButtonTestPlayPause)
    ImageView buttonPlayPause;
    @BindView(R.id.smplay)
    ImageView btnsmall;
    @BindView(R.id.buttonNext)
    ImageView btnnext;
    @BindView(R.id.buttonPrev)
    ImageView btnprev;

    @BindView(R.id.aktiftitle)
    TextView AKTIFTITLE;
    @BindView(R.id.aktifartis)
    TextView AKTIFARTIS;
    @BindView(R.id.songName)
    TextView SONGNAME;

    @BindView(R.id.mp3Image)
    ImageView imgmp3;
    @BindView(R.id.fotouser)
    ImageView fotouser;
    @BindView(R.id.namaUser)
    TextView namaUser;

    @BindView(R.id.playerkecil)
    LinearLayout playerkecil;
    LinearLayout mainLayout;
    LinearLayout bottomLayout;
    @BindView(R.id.seekBar)
    SeekBar seekBarProgress;
    /**
     * Set only from PANJANGLAGU broadcasts, so it stays 0 until the first one arrives, and a seek
     * before then sends position 0.
     */
    int mediaFileLengthInMilliseconds;
    @BindView(R.id.timeRun)
    TextView timeRun;
    @BindView(R.id.timeDur)
    TextView timeDur;
    @BindView(R.id.butonhide)
    ImageView butonhide;
    TabLayout tabLayout;
    /**
     * True while the expanded player panel is shown; onBackPressed reads it to collapse the panel
     * instead of opening the exit dialog.
     */
    boolean buka = false;
    /**
     * Counts SEEKDURATION broadcasts since the last PANJANGLAGU. It is the value shown in timeRun,
     * not a position read from the player.
     */
    int runtime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView, because the @BindView fields stay null until then,
        // and initview below uses several of them.
        ButterKnife.bind(this);
        GV = new GlobalVar();
        DB = new DBAdapter(this);
        MA = new MainAction(this);
        CG = new ClassGlobal();
        mainLayout = (LinearLayout) findViewById(R.id.toplayout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomlayout);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.container1);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // Only the first row of m_sda is read; if the table is empty, GV.IDBANNER and GV.IDINTER
        // are left as they were.
        Cursor sdata = DB.getData("m_sda");
        if (sdata.moveToNext()) {
            GV.IDBANNER = sdata.getString(sdata.getColumnIndex("MDATA1"));
            GV.IDINTER = sdata.getString(sdata.getColumnIndex("MDATA2"));
        }
        sdata.close();
        initview();
        // One receiver is registered once per action filter. The single unregisterReceiver call in
        // onDestroy removes every one of these registrations.
        if (activityReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(ACTION_STRING_ACTIVITY);
            registerReceiver(activityReceiver, intentFilter);
            IntentFilter intentplay = new IntentFilter(ACTION_PLAY);
            registerReceiver(activityReceiver, intentplay);

            IntentFilter intentpaus = new IntentFilter(ACTION_STOP);
            registerReceiver(activityReceiver, intentpaus);

            IntentFilter seekman = new IntentFilter(SEEKMANUAL);
            registerReceiver(activityReceiver, seekman);

            IntentFilter pnjlagu = new IntentFilter(PANJANGLAGU);
            registerReceiver(activityReceiver, pnjlagu);

            IntentFilter intentdur = new IntentFilter(SEEKDURATION);
            registerReceiver(activityReceiver, intentdur);

            IntentFilter lanjut = new IntentFilter(ACTION_LANJUT);
            registerReceiver(activityReceiver, lanjut);

            IntentFilter aerror = new IntentFilter(ACTION_ERROR);
            registerReceiver(activityReceiver, aerror);
        }
        // Seeds a playlist named "My Playlist" when m_playlist has no rows, so the playlist views
        // have at least one entry on first launch.
        Cursor mdata = DB.getData("m_playlist ORDER BY M_ID DESC");
        if (!mdata.moveToNext()) {
            Log.d("DB", "NODATA");
            DB.insertPlaylist("My Playlist");
        } else {
            Log.d("DB", "DATA FOUND");
        }
        mdata.close();
        loadIntersial();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(activityReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.butontampil)
    public void doShow(View view) {
        // Swaps the top layout and the small player for the full bottom panel; doHide and
        // onBackPressed undo exactly these three visibility changes.
        buka =true;
        mainLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        playerkecil.setVisibility(View.GONE);
    }

    @OnClick(R.id.butonhide)
    public void doHide(View view) {
        buka =false;
        bottomLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        playerkecil.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        if (null != searchView) {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));
            searchView.setIconifiedByDefault(false);
        }
        // Typing does nothing, because onQueryTextChange just returns true; only a submitted query
        // triggers a search.
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                pencarian(query);
                return true;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        searchView.clearFocus();
        return true;
    }

    public void pencarian(String cari) {
        // Moves both the tab strip and the pager to page 0 before fetching that page's fragment,
        // so the results show on the Home tab.
        tabLayout.setScrollPosition(0, 0f, true);
        mViewPager.setCurrentItem(0);
        // instantiateItem returns the fragment the adapter already holds for position 0, or
        // creates it through getItem(0). The cast holds because getItem(0) always builds a
        // FragmentTerbaru.
        FragmentTerbaru frag1 = (FragmentTerbaru) mSectionsPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
        frag1.caridata(cari);
        loadIntersial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the same rate-or-exit dialog as the back button.
        if (item.getItemId() == R.id.action_settings) {
            goRate();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.seekBar) {
            if (GV.STATUSPLAY) {
                // Converts the 0..99 progress into milliseconds using integer division. For
                // example, a length of 245000 and progress 40 gives (245000 / 100) * 40 = 98000.
                // With progress capped at 99, the furthest reachable position is 99% of the
                // length.
                int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * seekBarProgress.getProgress();
                Intent new_intent = new Intent();
                new_intent.setAction(SEEKMANUAL);
                new_intent.putExtra("todata", Integer.toString(playPositionInMillisecconds));
                sendBroadcast(new_intent);
            }
        }
        // Returning false leaves the event unconsumed, so the SeekBar still moves its thumb. Every
        // touch event (down, move, up) sends a new seek while playing.
        return false;
    }


    /**
     * Must run after ButterKnife.bind, because it attaches listeners to the bound buttons and
     * configures the bound seek bar.
     */
    public void initview() {
        GV = new GlobalVar();
        Dialog = new ProgressDialog(this);

        buttonPlayPause = (ImageView) findViewById(R.id.ButtonTestPlayPause);

        buttonPlayPause.setOnClickListener(this);

        btnsmall.setOnClickListener(this);

        btnnext.setOnClickListener(this);

        btnprev.setOnClickListener(this);
        SONGNAME.setText(GV.AKTIFTITLE);

        // A maximum of 99 gives 100 steps, matching the division by 100 in onTouch.
        seekBarProgress.setMax(99);
        seekBarProgress.setOnTouchListener(this);

    }


    /**
     * Code 1 toggles playback. If GV.STATUSPLAY is false, it starts the service, shows pause icons
     * and posts the notification; if it is true, it broadcasts PLAY and shows play icons. Any
     * other code stops the service, clears STATUSPLAY and the seek bar, then calls itself with 1.
     * Because STATUSPLAY is now false, that call always takes the start branch, so code 2 means
     * restart with the current GV.AKTIFURL.
     */
    public void trigetKlik(int code) {

        if (code == 1) {
            if (!GV.STATUSPLAY) {
                Log.d("KLIK","PLAY");
                startService(new Intent(this, BackgroundAudioService.class));
                buttonPlayPause.setImageResource(R.drawable.bt_pause);
                btnsmall.setImageResource(R.drawable.pause1);
                generateNotification(this, GV.AKTIFTITLE);
            } else {
                Log.d("KLIK","NEXT");
                Intent new_intent = new Intent();
                new_intent.setAction(ACTION_PLAY);
                sendBroadcast(new_intent);
                buttonPlayPause.setImageResource(R.drawable.bt_play);
                btnsmall.setImageResource(R.drawable.play1);
            }
        } else {
            Log.d("KLIK","STOP");
            GV.STATUSPLAY = false;
            stopService(new Intent(this, BackgroundAudioService.class));
            seekBarProgress.setProgress(0);
            trigetKlik(1);
        }
    }

    @Override
    public void onClick(View v) {
        // The large and small play buttons share one handler, so both toggle playback the same
        // way.
        if (v.getId() == R.id.ButtonTestPlayPause || v.getId()==R.id.smplay) {
            trigetKlik(1);
        } else if (v.getId() == R.id.buttonNext) {
            if (!GV.DATAPLAYLIST.isEmpty()) {
                GV.STATUSPLAY = false;
                // Next wraps around: with MAXROW 4, row 4 becomes 0 and row 3 becomes 4. Previous,
                // below, stops at 0 instead of wrapping.
                if (GV.AKTIFROW >= GV.MAXROW) {
                    GV.AKTIFROW = 0;
                } else {
                    GV.AKTIFROW = GV.AKTIFROW + 1;
                }
                // The labels and images are refreshed from GV after MA.nextPrev() runs, so they
                // show whatever GV fields hold at that point. trigetKlik(2) then restarts the
                // service on the new track.
                MA.nextPrev();
                AKTIFTITLE.setText(GV.AKTIFTITLE);
                AKTIFARTIS.setText(GV.AKTIFARTIS);
                SONGNAME.setText(GV.AKTIFTITLE);
                namaUser.setText(GV.AKTIFARTIS);
                Picasso.with(this).load(GV.AKTIFGAMBAR)
                        .error(R.drawable.playbg).into(imgmp3);
                Picasso.with(this).load(GV.AKTIFFOTO)
                        .error(R.drawable.fotouser).transform(new CircleTransform()).into(fotouser);
                trigetKlik(2);
            }
        } else if (v.getId() == R.id.buttonPrev) {
            if (!GV.DATAPLAYLIST.isEmpty()) {
                GV.STATUSPLAY = false;
                if (GV.AKTIFROW <= 0) {
                    GV.AKTIFROW = 0;
                } else {
                    GV.AKTIFROW = GV.AKTIFROW - 1;
                }
                MA.nextPrev();
                AKTIFTITLE.setText(GV.AKTIFTITLE);
                AKTIFARTIS.setText(GV.AKTIFARTIS);
                SONGNAME.setText(GV.AKTIFTITLE);
                namaUser.setText(GV.AKTIFARTIS);
                Picasso.with(this).load(GV.AKTIFGAMBAR)
                        .error(R.drawable.playbg).into(imgmp3);
                Picasso.with(this).load(GV.AKTIFFOTO)
                        .error(R.drawable.fotouser).transform(new CircleTransform()).into(fotouser);
                trigetKlik(2);
            }
        }
    }

    /**
     * When tipe is "Play", the track is stored in GV and starts playing at once. Any other value
     * stores the track and opens MyDialogFragment without starting playback. When jenis is 0,
     * "?client_id=" plus GV.APIKEY is appended to the stream URL; otherwise the URL is used
     * unchanged. The tipe argument must not be null because equals is called on it.
     */
    public void aksi(String tipe, String title, String artist, String urlstream,String urlgmb,int jenis) {
        if (tipe.equals("Play")) {
            if (jenis==0){
                GV.AKTIFURL = urlstream+"?client_id="+GV.APIKEY;
            }else{
                GV.AKTIFURL = urlstream;
            }
            GV.AKTIFTITLE = title;
            GV.AKTIFARTIS = artist;
            GV.AKTIFGAMBAR = urlgmb;
            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);
            Picasso.with(this).load(GV.AKTIFGAMBAR)
                    .error(R.drawable.playbg).into(imgmp3);
            Picasso.with(this).load(GV.AKTIFFOTO)
                    .error(R.drawable.fotouser).transform(new CircleTransform()).into(fotouser);
            trigetKlik(2);
        } else {
            GV.AKTIFTITLE = title;
            GV.AKTIFARTIS = artist;
            if (jenis==0){
                GV.AKTIFURL = urlstream+"?client_id="+GV.APIKEY;
                // Only the non-play path records AKTIFJENIS and AKTIFSAVEURL. AKTIFSAVEURL keeps
                // the stream URL without the client_id suffix.
                GV.AKTIFJENIS="0";
            }else{
                GV.AKTIFURL = urlstream;
                GV.AKTIFJENIS="1";
            }
            GV.AKTIFGAMBAR = urlgmb;
            GV.AKTIFSAVEURL=urlstream;
            dialoglist = new MyDialogFragment();
            dialoglist.show(getSupportFragmentManager(), "dialog");
            AKTIFTITLE.setText(GV.AKTIFTITLE);
            AKTIFARTIS.setText(GV.AKTIFARTIS);
            SONGNAME.setText(GV.AKTIFTITLE);
            Picasso.with(this).load(GV.AKTIFGAMBAR)
                    .error(R.drawable.playbg).into(imgmp3);
            Picasso.with(this).load(GV.AKTIFFOTO)
                    .error(R.drawable.fotouser).transform(new CircleTransform()).into(fotouser);
        }

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle, which the framework keeps when it
            // recreates the fragment; onCreateView does not read it.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_terbaru, container, false);
            return rootView;
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Any position outside 0..3 returns null; getCount keeps the pager within that range.
            switch (position) {
                case 0:
                    fragment = FragmentTerbaru.newInstance(1, "Page # 1");
                    break;
                case 1:
                    fragment = FragmentGenre.newInstance(2, "Page # 2");
                    break;
                case 2:
                    fragment = FragmentLibrary.newInstance(3, "Page # 2");
                    break;
                case 3:
                    fragment = FragmentPlaylist.newInstance(4, "Page # 2");
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 3, and any other value not matched earlier, is titled "Playlist".
            return position == 0 ? "Home" : position == 1 ? "Genre" : (position == 2 ? "Library" : "Playlist");
        }
    }

    @Override
    public void onBackPressed() {
        // With the panel expanded, back only collapses it and never reaches the exit dialog.
        if (buka){
            buka = false;
            bottomLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            playerkecil.setVisibility(View.VISIBLE);
        }else{
            goRate();
        }

    }

    /**
     * "Rate" opens the store page for this app's package name. "Exit" goes through tampilKeluar,
     * which decides whether an exit screen is shown before finishing.
     */
    public void goRate(){
        AlertDialog.Builder adb= new AlertDialog.Builder(this);
        adb.setTitle("Exit");
        adb.setIcon(android.R.drawable.ic_dialog_info);
        adb.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" +  getApplication().getPackageName()));
                startActivity(intent);
            }
        });
        adb.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int which) {
                tampilKeluar();
            }
        });
        adb.show();
    }

    /**
     * Handles SEEKDURATION, PANJANGLAGU, STOP, LANJUT and ERROR. PLAY, SEEKMANUAL and ToActivity
     * are also registered in onCreate but match no branch here, so they change nothing.
     */
    private BroadcastReceiver activityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //UI update here
            String action = intent.getAction();
            if (action.equals(SEEKDURATION)) {
                String xdur = intent.getStringExtra("durasi");
                // A missing or non-numeric extra makes toNumber return null, and the whole
                // broadcast is dropped before the seek bar or time labels change.
                Integer progress = toNumber(xdur);
                if (progress == null) {
                    return;
                }
                runtime = runtime+1;
                seekBarProgress.setProgress(progress);
                Log.d(SEEKDURATION, "UPDATE DURASI "+CG.getDurationString(runtime));
                if (GV.STATUSPLAY) {
                    buttonPlayPause.setImageResource(R.drawable.bt_pause);
                    btnsmall.setImageResource(R.drawable.pause1);
                }
                timeRun.setText(CG.getDurationString(runtime));
            }
            if (action.equals(PANJANGLAGU)) {
                String dur = intent.getStringExtra("panjang");
                Integer length = toNumber(dur);
                if (length == null) {
                    return;
                }
                // A new length restarts the elapsed counter, so timeRun begins again at 0 for each
                // track.
                runtime=0;
                mediaFileLengthInMilliseconds = length;
                timeDur.setText(CG.convertdur(mediaFileLengthInMilliseconds));
            }
            if (action.equals(ACTION_STOP)) {
                if (!GV.STATUSPLAY) {
                    buttonPlayPause.setImageResource(R.drawable.bt_play);
                    btnsmall.setImageResource(R.drawable.play1);
                }
            }
            if (action.equals(ACTION_LANJUT)){
                Log.d("Service","Lanjut");
                if (!GV.STATUSPLAY){
                    // When the service reports LANJUT and playback is not flagged as active, a
                    // click on next goes through onClick, which advances the row and restarts
                    // playback.
                    btnnext.performClick();
                }
            }
            if (action.equals(ACTION_ERROR)){
                // Unlike trigetKlik(2), this stops the service without starting it again, leaving
                // playback idle.
                GV.STATUSPLAY = false;
                stopService(new Intent(MainActivity.this, BackgroundAudioService.class));
                seekBarProgress.setProgress(0);
            }
        }
    };

    /**
     * Parses a decimal integer, and returns null for null or unparseable input. For example, "42"
     * gives 42, while "12.5" and " 42" give null, because Integer.valueOf does not trim spaces or
     * accept decimals.
     */
    private static Integer toNumber(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void generateNotification(Context context, String message) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The current time cast to int serves as the request code, so each call uses a fresh code.
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
        // stacking a new one.
        PendingIntent pIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification noti = new Notification.Builder(context)
                .setContentTitle(message)
                .setContentText("Now Playing")
                .setSmallIcon(R.drawable.bt_play)
                .setContentIntent(pIntent).build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is fixed, so each call replaces the previous notification rather than
        // adding another.
        notificationManager.notify(0, noti);
    }

    /**
     * Called from onCreate and after every search. Each call builds a new interstitial and shows
     * it from onAdLoaded as soon as loading finishes; the local is final so the listener can reach
     * it.
     */
    public void loadIntersial(){
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(GV.IDINTER);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * If the first m_sda row has SAD equal to "1", Keluar is opened with the URLAD and IMGAD
     * values; otherwise the activity just finishes, and it also finishes when the table is empty.
     */
    public void tampilKeluar(){
        Cursor sdatax = DB.getData("m_sda");
        if (sdatax.moveToNext()) {
            if (sdatax.getString(sdatax.getColumnIndex("SAD")).equals("1")){
                Intent i = new Intent(this, Keluar.class);
                i.putExtra("url",sdatax.getString(sdatax.getColumnIndex("URLAD")));
                i.putExtra("img",sdatax.getString(sdatax.getColumnIndex("IMGAD")));
                startActivity(i);
                finish();
            }else{
                finish();
            }
        }else{
            finish();
        }
        // finish() only schedules the activity to close, so this close still runs on every path.
        sdatax.close();
    }


}
