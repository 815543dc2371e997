/*
 * Supplies the app's ImageLoader to dependency injection as a single shared GlideImageLoader.
 */
package com.bellato.cinemarkapp.lib.di;

import com.bellato.cinemarkapp.application.CinemarkApplication;
import com.bellato.cinemarkapp.lib.GlideImageLoader;
import com.bellato.cinemarkapp.lib.base.ImageLoader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LibsModule {

    @Provides
    @Singleton
    ImageLoader providesImageLoader(CinemarkApplication application) {
        GlideImageLoader imageLoader = new GlideImageLoader();
        // Setting the context here meets the loader's rule that it be set before the first load;
        // the application context ties Glide to the app's lifetime, not a screen's.
        imageLoader.setLoaderContext(application);
        return imageLoader;
    }
}
