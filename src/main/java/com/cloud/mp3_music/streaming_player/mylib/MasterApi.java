package com.cloud.mp3_music.streaming_player.mylib;

public class MasterApi {
    // the tracks API's client id, appended to stream addresses; put the app's own id here
    public String getApi() {
        return "YOUR_CLIENT_ID";
    }
}
