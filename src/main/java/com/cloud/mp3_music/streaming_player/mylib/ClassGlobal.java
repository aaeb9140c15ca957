package com.cloud.mp3_music.streaming_player.mylib;

import java.util.Locale;

public class ClassGlobal {
    // a track's length in milliseconds as text, e.g. 185000 gives "3:05"
    public String convertdur(int milliseconds) {
        return getDurationString(milliseconds / 1000);
    }

    // elapsed seconds as text, e.g. 65 gives "1:05"
    public String getDurationString(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
