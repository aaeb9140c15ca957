/*
 * Holds one playlist row, with title, totalsong and idplaylist as strings that stay null until
 * set. PlaylistAdapter shows all three and hands idplaylist, plus the title on a tap, to
 * FragmentPlaylistRoot.
 */
package com.cloud.mp3_music.streaming_player.adapter;

// Getter and Setter
public class PlaylistPropeerties {
    private String title, totalsong;

    public String getTitle() {
        return title;
    }

    public String getTotalsong() {
        return totalsong;
    }

    public String getIdplaylist() {
        return idplaylist;
    }

    private String idplaylist;
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalsong(String totalsong) {
        this.totalsong = totalsong;
    }

    public void setIdplaylist(String idplaylist) {
        this.idplaylist = idplaylist;
    }


}
