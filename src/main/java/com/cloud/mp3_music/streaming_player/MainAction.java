/*
 * Copies the playlist row at GV.AKTIFROW in GV.DATAPLAYLIST into GlobalVar's AKTIF fields,
 * including AKTIFURL that BackgroundAudioService plays; AKTIFROW must be a valid index or get
 * throws IndexOutOfBoundsException.
 */
package com.cloud.mp3_music.streaming_player;

import android.app.Activity;
import android.util.Log;

import com.cloud.mp3_music.streaming_player.mylib.DBAdapter;
import com.cloud.mp3_music.streaming_player.mylib.GlobalVar;

import java.util.ArrayList;
import java.util.HashMap;

public class MainAction {
    Activity mContext;
    GlobalVar GV;
    DBAdapter DB;
    public MainAction(Activity ctx){
        mContext = ctx;
        GV = new GlobalVar();
        DB = new DBAdapter(mContext);
    }
    public void  nextPrev(){
        ArrayList<HashMap<String, String>> list = GV.DATAPLAYLIST;
        HashMap<String, String> map = list.get(GV.AKTIFROW);
        String jns = map.get("0");
        // Entry "0" picks the URL form: 0 appends a client_id query built from GV.APIKEY, any
        // other number keeps the stored URL; a non-numeric value throws NumberFormatException.
        if(Integer.parseInt(jns)==0){
            GV.AKTIFURL = GV.DATAPLAYLIST.get(GV.AKTIFROW).get("url")+"?client_id="+GV.APIKEY;
        }else{
            GV.AKTIFURL = GV.DATAPLAYLIST.get(GV.AKTIFROW).get("url");
        }
        GV.AKTIFTITLE = GV.DATAPLAYLIST.get(GV.AKTIFROW).get("title");
        GV.AKTIFARTIS = GV.DATAPLAYLIST.get(GV.AKTIFROW).get("plartis");
        GV.AKTIFGAMBAR = GV.DATAPLAYLIST.get(GV.AKTIFROW).get("urlgmb");
        GV.AKTIFFOTO=GV.DATAPLAYLIST.get(GV.AKTIFROW).get("plfoto");
        Log.d("ARTIS8", GV.AKTIFARTIS);
    }

}
