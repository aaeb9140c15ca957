package com.cloud.mp3_music.streaming_player.service;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

// The tracks API. Each call answers a JSON array of tracks with title, duration (ms), stream_url,
// artwork_url and user {username, avatar_url}. Its address is the setting tracks.server.
public interface PerintahHttp {
    Retrofit client = new Retrofit.Builder()
            .baseUrl(System.getProperty("tracks.server", "http://localhost:8080/"))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    @GET("tracks")
    Observable<ResponseBody> getLastest(@Query("order") String order, @Query("limit") String limit);

    @GET("tracks")
    Observable<ResponseBody> pencarian(@Query("q") String q, @Query("limit") String limit,
                                       @Query("offset") String offset, @Query("format") String format);

    @GET("tracks")
    Observable<ResponseBody> genreSearch(@Query("genres") String genre, @Query("order") String order,
                                         @Query("limit") String limit);
}
