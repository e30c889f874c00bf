/*
 * Caches one Retrofit instance per server role, created on first use. The bootstrap and image
 * clients read their base url from AppPrefs only once, while the auth client is rebuilt whenever a
 * different base url is requested. Only the image client uses a custom OkHttp client; the others
 * use Retrofit's default.
 */
package com.lantazo.network;

import com.lantazo.utils.AppPrefs;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitClient {

    private static Retrofit baseRetrofit;
    private static Retrofit authRetrofit;
    private static String authBaseUrl;
    private static Retrofit imageRetrofit;

    public static Retrofit getBaseRetrofit() {
        if (baseRetrofit == null) {
            // Retrofit.Builder throws if the base url does not end in "/".
            baseRetrofit = new Retrofit.Builder()
                    .baseUrl(AppPrefs.getBootstrapUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return baseRetrofit;
    }

    public static Retrofit getAuthRetrofit(String baseUrl) {
        // A null url skips rebuilding and returns the current instance, which is null if none was
        // built yet; an equal url reuses the cached one.
        if (baseUrl != null && (authRetrofit == null || !baseUrl.equals(authBaseUrl))) {
            authRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            authBaseUrl = baseUrl;
        }

        return authRetrofit;
    }

    public static Retrofit getImageRetrofit() {
        if (imageRetrofit == null) {
            imageRetrofit = new Retrofit.Builder()
                    .baseUrl(AppPrefs.getImageServerUploadBaseUrl())
                    .client(createLoggingClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return imageRetrofit;
    }

    private static OkHttpClient createLoggingClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs request and response lines with timing, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
    }
}
