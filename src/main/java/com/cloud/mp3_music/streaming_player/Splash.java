/*
 * Loads startup settings from a remote service before opening MainActivity. onCreate stores
 * MasterApi's key in GV.APIKEY and calls loadKey, which fetches a JSON body off the main thread
 * and passes it to parsingdata on the main thread. parsingdata copies the banner and inter ids
 * into GlobalVar and saves them with the other ad fields through DBAdapter, then starts
 * MainActivity and finishes. A network or parse failure shows a toast and finishes instead.
 */
package com.cloud.mp3_music.streaming_player;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;
import com.cloud.mp3_music.streaming_player.mylib.MasterApi;
import com.cloud.mp3_music.streaming_player.service.SplashHttp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Splash extends AppCompatActivity{
    DBAdapter DB;
    GlobalVar GV;
    MasterApi MAPI;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        GV=new GlobalVar();
        DB=new DBAdapter(this);
        MAPI= new MasterApi();
        GV.APIKEY=MAPI.getApi();
        // only whether a key is present is logged, never the key itself
        Log.d("APIDATA",":"+(GV.APIKEY == null ? "none" : "loaded"));
        loadKey();
    }

    //API calling
    public void loadKey(){
        SplashHttp apiService =
                SplashHttp.client.create(SplashHttp.class);
        Observable<ResponseBody> call = apiService.getkeys();
        // subscribeOn runs the request on a new thread, and observeOn delivers onNext, onError and
        // onCompleted on the main thread, where the toast, progress bar and activity calls are
        // allowed.
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
            @Override
            public final void onCompleted() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onError(Throwable e) {
                Toast.makeText(Splash.this, "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                //finish app
                finish();
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                        // string() reads the whole body; if that read fails, parsingdata is not
                        // called and the failure goes to onError.
                        parsingdata(response.string());
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(e);
                }
            }
        });
    }

    public void parsingdata(String result){
        try {
            JSONObject jObject = new JSONObject(result);
            // getString throws JSONException when a key is missing, which lands in the catch below
            // and ends the activity.
            GV.IDBANNER =jObject.getString("banner");
            GV.IDINTER =jObject.getString("inter");
            // An empty result makes moveToNext return false, so the first run inserts a row and
            // later runs update it.
            Cursor mdata = DB.getData("m_sda ORDER BY M_ID DESC");
            if(!mdata.moveToNext()){
                mdata.close();
                Log.d("DB", "NODATA");
                DB.insertSda(GV.IDBANNER,GV.IDINTER,jObject.getString("showad"),jObject.getString("urlad"),jObject.getString("imgad"));
            }else{
                mdata.close();
                DB.updateSda(GV.IDBANNER,GV.IDINTER,jObject.getString("showad"),jObject.getString("urlad"),jObject.getString("imgad"));
                Log.d("DB", "DATA FOUND");
            }
            //finish App and open MainActivity
            Intent intent= new Intent(this,MainActivity.class);
            startActivity(intent);
            // finish removes the splash screen, so Back from MainActivity does not return to it.
            finish();


        }catch (Exception e){
            //finish app
            Log.d("ERRORJSON",String.valueOf(e.getMessage()));
            Toast.makeText(this, "Please Try Again...", Toast.LENGTH_LONG).show();
            finish();
        }

    }
    //end API calling
}
