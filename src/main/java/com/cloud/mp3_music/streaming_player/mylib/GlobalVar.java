/*
 * The state that every screen shares. Each class makes its own GlobalVar, so the fields are
 * static: what one screen sets, the others read.
 */
package com.cloud.mp3_music.streaming_player.mylib;

import java.util.ArrayList;
import java.util.HashMap;

public class GlobalVar {
    public static String IDBANNER, IDINTER, APIKEY;
    // the track in the player: its title, artist, stream address, image and the user's photo
    public static String AKTIFTITLE, AKTIFARTIS, AKTIFURL, AKTIFGAMBAR, AKTIFFOTO;
    // "0" for an online track, "1" for a local file; AKTIFSAVEURL is the address that Save stores
    public static String AKTIFJENIS, AKTIFSAVEURL;
    public static boolean STATUSPLAY;
    public static int AKTIFROW, MAXROW, KATPAGE;
    // the rows that Next and Previous walk, and the playlists of the Save picker
    public static ArrayList<HashMap<String, String>> DATAPLAYLIST = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> LISTPLAYLIST = new ArrayList<HashMap<String, String>>();
}
