package com.bellarel.music_pro_empat.service;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Requests to the online track API. Its address is the setting (system property) trackapi.url.
 */
public interface PerintahHttp {
    /**
     * Built once, when the interface is first loaded, so trackapi.url must be set before that.
     * Later changes are not seen.
     */
    Retrofit client = new Retrofit.Builder()
            .baseUrl(System.getProperty("trackapi.url", "https://api.soundcloud.com/"))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    /**
     * Both values go out as text: "latest" and "20" give order=latest&limit=20.
     */
    @GET("tracks")
    Observable<ResponseBody> getLastest(@Query("order") String order, @Query("limit") String limit);

    /**
     * The caller already sends spaces as "+", so q goes out unencoded.
     */
    @GET("tracks")
    Observable<ResponseBody> pencarian(@Query(value = "q", encoded = true) String q, @Query("limit") String limit,
                                       @Query("page") String page, @Query("format") String format);
}
