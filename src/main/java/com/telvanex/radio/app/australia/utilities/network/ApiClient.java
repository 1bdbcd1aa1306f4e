/*
 * Builds the Retrofit service on the first getService call and returns that same instance
 * afterwards. The nested Api interface declares the endpoints it calls.
 */
package com.telvanex.radio.app.australia.utilities.network;

import android.os.Handler;
import android.os.Looper;

import config.ApiConfig;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The one Retrofit client of the app, on ApiConfig.BASE_URL. Callbacks run on the main thread,
 * since the callers touch views from them.
 */
public class ApiClient {

    private static Api service;

    /**
     * synchronized so that two threads calling at the same moment cannot build two clients.
     */
    public static synchronized Api getService() {
        if (service == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.BASE_URL)
                    .callbackExecutor(mainHandler::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = retrofit.create(Api.class);
        }
        return service;
    }

    public interface Api {

        /** Logs a play of the station; the server counts it for the trending list. */
        @GET("index.php/endpoint/radio/track")
        Call<Object> trackRadio(@Query("id") String id, @Query("X-API-KEY") String key);

        /** The stations whose names contain query, as the JSON array text. */
        @GET("index.php/endpoint/radio/search?X-API-KEY=" + ApiConfig.API_KEY)
        Call<String> search(@Query("q") String query, @Query("limit") int limit);
    }
}
