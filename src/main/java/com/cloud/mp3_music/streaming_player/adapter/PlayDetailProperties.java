/*
 * Holds one track inside a playlist, with the fields of FeddProperties plus iddb and idplaylist,
 * each null until its setter stores the given string. PlayDetailAdapter shows title, artist,
 * thumbnail and iddb, and passes iddb with idplaylist to FragmentPlaylistDetail.hapusData on a
 * long press. That adapter never reads xgmb or xstream.
 */
package com.cloud.mp3_music.streaming_player.adapter;

// Getter and Setter
public class PlayDetailProperties {
    private String title, xgmb,xstream,artist,thumbnail;

    public String getTitle() {
        return title;
    }

    public String getIddb() {
        return iddb;
    }

    private String iddb;

    public String getIdplaylist() {
        return idplaylist;
    }

    private String idplaylist;
    public String getXgmb() {
        return xgmb;
    }
    public String getXstream() {
        return xstream;
    }


    public String getArtist() {
        return artist;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setXgmb(String xgmb) {
        this.xgmb = xgmb;
    }

    public void setXstream(String xstream) {
        this.xstream = xstream;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setIddb(String iddb) {
        this.iddb = iddb;
    }

    public void setIdplaylist(String idplaylist) {
        this.idplaylist = idplaylist;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


}
