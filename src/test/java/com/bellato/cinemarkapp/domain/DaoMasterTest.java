/*
 * Builds a greenDAO session over an in-memory database (DevOpenHelper gets a null name), stores
 * two settings, a picture linked to one of them and a movie subscription, then reads each back by
 * its key. It checks that the generated DAOs and their query properties find rows by name, by
 * parent id and by tag.
 */
package com.bellato.cinemarkapp.domain;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoMasterTest {

    @Test
    public void settingsAndMovieSubscriptionsAreFoundByTheirKeys() {
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();

        // The setting is inserted before the picture so that getId() already holds the key
        // greenDAO assigned on insert, which the picture stores as its link.
        Configuration banner = new Configuration(null, "Banner-home_Es", "");
        session.getConfigurationDao().insert(banner);
        session.getPictureDao().insert(new Picture(null, "https://images.example/1.jpg", "Uno", "", banner.getId()));
        session.getConfigurationDao().insert(new Configuration(null, "TicketFeePrice", "1.5"));
        SubscribeMovie movie = new SubscribeMovie();
        movie.setTag_name("HO0001");
        session.getSubscribeMovieDao().insertOrReplace(movie);
        // Clearing the session's identity scope makes the queries below read the rows from the
        // database rather than the cached objects.
        session.clear();

        Configuration fee = session.getConfigurationDao().queryBuilder()
                .where(ConfigurationDao.Properties.Name.eq("TicketFeePrice")).unique();
        assertEquals("1.5", fee.getValue());
        Configuration found = session.getConfigurationDao().queryBuilder()
                .where(ConfigurationDao.Properties.Name.eq("Banner-home_Es")).unique();
        List<Picture> pictures = session.getPictureDao().queryBuilder()
                .where(PictureDao.Properties.ConfigurationId.eq(found.getId())).list();
        assertEquals("https://images.example/1.jpg", pictures.get(0).getPicture_url());
        SubscribeMovie subscribed = session.getSubscribeMovieDao().queryBuilder()
                .where(SubscribeMovieDao.Properties.Tag_name.eq("HO0001")).limit(1).unique();
        // The subscription must come back as the same row insertOrReplace stored, matched by the
        // id set on the object at insert.
        assertEquals(movie.getId(), subscribed.getId());
    }
}
