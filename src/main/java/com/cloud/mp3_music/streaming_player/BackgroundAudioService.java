/*
 * Streams one audio URL in a started Service and reports playback to other components through
 * broadcasts. onStart, or a PLAY broadcast while STATUSPLAY is false, sets GV.STATUSPLAY and runs
 * AsyncHttpTask, whose worker thread calls putarlagu to prepare GV.AKTIFURL, broadcast its length
 * and start it unless paused or destroyed meanwhile. primarySeekBarProgressUpdater then re-posts
 * itself once a second on the handler, broadcasting the percent played for as long as the player
 * is playing. Completion, failure before destruction, and destruction each clear STATUSPLAY and
 * send LANJUT, ERROR or STOP, while a SEEKMANUAL broadcast moves the position.
 */
package com.cloud.mp3_music.streaming_player;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;

public class BackgroundAudioService extends Service implements MediaPlayer.OnCompletionListener,MediaPlayer.OnBufferingUpdateListener {
    //action
    private static final String ACTION_PLAY = "PLAY";
    private static final String ACTION_STOP = "STOP";
    /**
     * SEEKDURATION broadcasts carry the percent played in extra "durasi", and PANJANGLAGU the
     * track length in milliseconds in extra "panjang", both as decimal strings.
     */
    private static final String SEEKDURATION = "DURASI";
    private static final String PANJANGLAGU = "PANJANG";
    private static final String ACTION_STRING_ACTIVITY = "ToActivity";
    private static final String ACTION_STRING_SERVICE = "ToService";
    private static final String ACTION_LANJUT = "LANJUT";
    private static final String ACTION_ERROR = "ERROR";
    private static final String SEEKMANUAL = "SEEKMANUAL";

    /**
     * Created with the service object on the main thread, so progress ticks posted to it run there
     * even though the first tick is called from the AsyncTask thread.
     */
    private final Handler handler = new Handler();
    private int mediaFileLengthInMilliseconds;
    // set once the player holds GV.AKTIFURL; a new track comes with a new service
    private boolean prepared;
    // AsyncHttpTasks not yet ended: their thread holds the player, so onDestroy leaves its release
    // to the last of them
    private int loading;
    private volatile boolean destroyed;
    MediaPlayer mediaPlayer;
    Runnable notification;

    GlobalVar GV;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        GV = new GlobalVar();
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);

        // The same receiver is registered once per action, and the single unregisterReceiver call
        // in onDestroy removes all of these filters together.
        if (serviceReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(ACTION_STRING_SERVICE);
            registerReceiver(serviceReceiver, intentFilter);

            IntentFilter intentplay = new IntentFilter(ACTION_PLAY);
            registerReceiver(serviceReceiver, intentplay);

            IntentFilter pnjlagu = new IntentFilter(PANJANGLAGU);
            registerReceiver(serviceReceiver, pnjlagu);

            IntentFilter intentpaus = new IntentFilter(ACTION_STOP);
            registerReceiver(serviceReceiver, intentpaus);

            IntentFilter intentdur = new IntentFilter(SEEKDURATION);
            registerReceiver(serviceReceiver, intentdur);

            IntentFilter seekman = new IntentFilter(SEEKMANUAL);
            registerReceiver(serviceReceiver, seekman);

            IntentFilter lanjut = new IntentFilter(ACTION_LANJUT);
            registerReceiver(serviceReceiver, lanjut);

            IntentFilter aerror = new IntentFilter(ACTION_ERROR);
            registerReceiver(serviceReceiver, aerror);
        }

    }
    @Override
    public void onStart(Intent intent, int startid) {
        // The flag is set before the stream loads because prepare() blocks on the network and so
        // runs in AsyncHttpTask, not on the main thread.
        GV.STATUSPLAY=true;
        new AsyncHttpTask().execute("");
    }
    @Override
    public void onDestroy() {
        GV.STATUSPLAY=false;
        destroyed=true;
        // STOP is broadcast first so listeners learn playback ended; the player is stopped and
        // reset only if it is playing, and released now unless a task still loads it.
        Intent new_intent = new Intent();
        new_intent.setAction(ACTION_STOP);
        sendBroadcast(new_intent);
        handler.removeCallbacks(notification);
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if(loading==0) mediaPlayer.release();
        unregisterReceiver(serviceReceiver);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clearing the flag makes the next PLAY broadcast load a stream instead of pausing; LANJUT
        // lets a listener move to the next track.
        GV.STATUSPLAY=false;
        Intent new_intent = new Intent();
        new_intent.setAction(ACTION_LANJUT);
        sendBroadcast(new_intent);
    }

    private BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ACTION_PLAY)){
                if(GV.STATUSPLAY==false){
                GV.STATUSPLAY=true;
                new AsyncHttpTask().execute("");
                }else{
                    GV.STATUSPLAY=false;
                    // a stream still loading is left to putarlagu, which then does not start it
                    if(mediaPlayer.isPlaying()) mediaPlayer.pause();
                }
            }
            if(action.equals(SEEKMANUAL)){
                // The "todata" extra must be a decimal millisecond position, e.g. "90000" seeks to
                // 1:30; a non-numeric value makes parseInt throw NumberFormatException.
                String dur = intent.getStringExtra("todata");
                int playPositionInMillisecconds = Integer.parseInt(dur);
                mediaPlayer.seekTo(playPositionInMillisecconds);
            }
        }
    };
    private void primarySeekBarProgressUpdater() {
        try {
            if (mediaPlayer.isPlaying()) {
                // Percent played by float division, e.g. 45000 ms of 180000 ms gives 0.25 × 100 =
                // 25; the int cast truncates 25.9 to 25.
                float x = ((((float) mediaPlayer
                        .getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
                int y = (int) x;
                updateSeek(y);
                // A new Runnable is posted each tick; once the player is paused or stopped no
                // further tick is posted, and any exception also ends the chain silently.
                notification = new Runnable() {
                    public void run() {
                        primarySeekBarProgressUpdater();
                    }
                };
                handler.postDelayed(notification, 1000);
            }
        }catch (Exception e){}
    }
    public void updateSeek(int x){
        Intent new_intent = new Intent();
        new_intent.setAction(SEEKDURATION);
        new_intent.putExtra("durasi", Integer.toString(x));
        sendBroadcast(new_intent);
    }

    private void  sendBroadcast(){
        Intent new_intent = new Intent();
        new_intent.setAction(ACTION_STRING_ACTIVITY);
        sendBroadcast(new_intent);
    }
    @Override
    public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
        Log.d("Service", "Buffer");
    }

    public class AsyncHttpTask extends AsyncTask<String, Void, String> {
        private String Error = null;
        private String Content;

        @Override
        protected void onPreExecute() {
            loading++;
        }

        @Override
        protected String doInBackground(String... params) {
            // log the stream address without its query, which carries the client id
            String url = GV.AKTIFURL;
            Log.d("PUTAR", url != null && url.contains("?") ? url.substring(0, url.indexOf('?')) : String.valueOf(url));
            // The URL is read when the task runs, so it plays whatever was last stored in
            // GV.AKTIFURL, such as the row nextPrev copied.
            putarlagu(GV.AKTIFURL);
            return this.Content;
        }

        @Override
        protected void onPostExecute(String result) {
            if(--loading==0 && destroyed) mediaPlayer.release();
        }
    }

    public void putarlagu(String url){
        try {
            if (destroyed) return;
            // after a pause or a track's end the player keeps its source and only starts again
            if (prepared) {
                mediaPlayer.start();
                primarySeekBarProgressUpdater();
                return;
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            // prepare() blocks until the stream is ready and throws on a bad URL or network
            // failure; the catch turns any failure into an ERROR broadcast with STATUSPLAY
            // cleared.
            mediaPlayer.prepare();
            prepared = true;
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            Intent new_intent = new Intent();
            new_intent.setAction(PANJANGLAGU);
            new_intent.putExtra("panjang", Integer.toString(mediaFileLengthInMilliseconds));
            sendBroadcast(new_intent);
            // paused, or this service ended, while the stream loaded: it stays unstarted
            if (destroyed || !GV.STATUSPLAY) return;
            /*if lagu sedang dimainkan maka matikan */
            if(!mediaPlayer.isPlaying()){
                mediaPlayer.start();
            }else{
                mediaPlayer.pause();
            }
            primarySeekBarProgressUpdater();
        }catch (Exception e){
            // a stream that fails after its service ended concerns nobody
            if (destroyed) return;
            GV.STATUSPLAY=false;
            Intent new_intent = new Intent();
            new_intent.setAction(ACTION_ERROR);
            sendBroadcast(new_intent);
            e.printStackTrace();
        }
    }
}
