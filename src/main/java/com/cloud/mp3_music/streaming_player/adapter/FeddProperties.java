/*
 * Holds one track row, with title, artist, thumbnail and the xstream and xgmb strings, all null
 * until their setters run. CardViewDataAdapter reads title, artist and thumbnail when binding, and
 * passes title, artist, xstream and xgmb to MainActivity.aksi on a tap.
 */
package com.cloud.mp3_music.streaming_player.adapter;

// Getter and Setter
public class FeddProperties {
    private String title, xgmb,xstream,artist,thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }


    public String getTitle() {
        return title;
    }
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

}
