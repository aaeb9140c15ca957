package com.cloud.mp3_music.streaming_player.service;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import rx.Observable;

// The settings server: the ad settings that Splash stores. Its address is the setting
// settings.server, so that a run can point it at its own machine.
public interface SplashHttp {
    Retrofit client = new Retrofit.Builder()
            .baseUrl(System.getProperty("settings.server", "http://localhost:8080/"))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    // a JSON object with banner, inter, showad, urlad and imgad
    @GET("keys")
    Observable<ResponseBody> getkeys();
}
