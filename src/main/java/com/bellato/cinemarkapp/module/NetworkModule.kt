package com.bellato.cinemarkapp.module

import com.bellato.cinemarkapp.net.CinemarkApi
import dagger.Module
import dagger.Provides
import javax.inject.Inject
import javax.inject.Singleton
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

    @Provides
    @Singleton
    fun provideRetrofit(): CinemarkApi {
        return Retrofit.Builder()
            .baseUrl("https://sales.example/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(CinemarkApi::class.java)
    }
}
