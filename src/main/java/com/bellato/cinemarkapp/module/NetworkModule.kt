package com.bellato.cinemarkapp.module

import android.os.Handler
import android.os.Looper
import com.bellato.cinemarkapp.net.CinemarkApi
import dagger.Module
import dagger.Provides
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Provides the Retrofit client of CinemarkApi. Every call takes its full URL, so the base URL is
 * only a placeholder. Strings (the Credomatic reply) come through the scalars converter, the rest
 * through Gson.
 */
@Module
class NetworkModule @Inject constructor() {

    companion object {
        /**
         * Setting, off (unset) by default: the "host:port" of a server on this machine that then
         * receives every request of the app, with its path kept and the host that was meant in
         * the header [ORIGINAL_HOST].
         */
        const val LOCAL_SERVER = "cinemark.local.server"
        const val ORIGINAL_HOST = "X-Original-Host"
    }

    @Provides
    @Singleton
    fun provideRetrofit(): CinemarkApi {
        return Retrofit.Builder()
            .baseUrl("https://sales.example/")
            .client(OkHttpClient.Builder().addInterceptor { toLocalServer(it) }.build())
            // Callbacks on the main thread, as Retrofit does by itself on a device.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(CinemarkApi::class.java)
    }

    private fun toLocalServer(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val localServer = System.getProperty(LOCAL_SERVER)
        if (localServer.isNullOrEmpty()) return chain.proceed(request)
        val local = HttpUrl.get("http://$localServer/")
        val url = request.url().newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build()
        return chain.proceed(request.newBuilder().url(url).header(ORIGINAL_HOST, request.url().host()).build())
    }
}
