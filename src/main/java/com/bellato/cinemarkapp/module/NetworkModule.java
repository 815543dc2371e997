package com.bellato.cinemarkapp.module;

import com.bellato.cinemarkapp.net.CinemarkApi;

import java.io.IOException;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the CinemarkApi client. Every call names its full URL (@Url or an absolute path), so the
 * base URL only satisfies Retrofit.
 */
@Module
public class NetworkModule {

    /**
     * Setting, off (unset) by default: "host:port" of a server on this machine that receives every
     * request of the app, with the path kept and the host that was meant in {@link #ORIGINAL_HOST}.
     */
    public static final String LOCAL_SERVER = "cinemark.local.server";

    public static final String ORIGINAL_HOST = "X-Original-Host";

    private static final String BASE_URL = "https://sales.example/";

    @Provides
    @Singleton
    public CinemarkApi provideRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(NetworkModule::toLocalServer)
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CinemarkApi.class);
    }

    private static Response toLocalServer(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String localServer = System.getProperty(LOCAL_SERVER);
        if (localServer == null || localServer.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl local = HttpUrl.get("http://" + localServer + "/");
        HttpUrl url = request.url().newBuilder()
                .scheme(local.scheme()).host(local.host()).port(local.port()).build();
        return chain.proceed(request.newBuilder()
                .url(url)
                .header(ORIGINAL_HOST, request.url().host())
                .build());
    }
}
