/*
 * Sets up a greenDAO database with four entity tables and hands out sessions that work on it. The
 * constructor registers the four DAO classes under schema version 1, and newSession passes their
 * configs to a DaoSession. OpenHelper creates all tables on first open. DevOpenHelper handles a
 * version change by dropping every table and recreating it, which loses all stored rows.
 */
package com.bellato.cinemarkapp.domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;
    /**
     * Creates the table of each of the four DAOs. With ifNotExists true, a table already present
     * is left alone instead of causing an error.
     */
    public static void createAllTables(Database db, boolean ifNotExists){
        PictureDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        ConfigurationDao.createTable(db, ifNotExists);
        SubscribeMovieDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the table of each of the four DAOs. With ifExists true, a missing table is skipped
     * instead of causing an error.
     */
    public static void dropAllTables(Database db, boolean ifExists){
        PictureDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        ConfigurationDao.dropTable(db, ifExists);
        SubscribeMovieDao.dropTable(db, ifExists);
    }

    /**
     * Opens or creates the named database through DevOpenHelper, so a schema version mismatch
     * wipes all data. It then returns a session with session-scoped identity caching.
     */
    public static DaoSession newDevSession(Context context, String name){
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoSession daoSession = new DaoMaster(db).newSession();
        return daoSession;
    }

    public DaoMaster(SQLiteDatabase db){
        this(new StandardDatabase(db));
    }

    /**
     * DaoSession reads each DAO's config from the map filled here, so any DAO added to the schema
     * must be registered here as well as in createAllTables and dropAllTables.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PictureDao.class);
        registerDaoClass(NotificationDao.class);
        registerDaoClass(ConfigurationDao.class);
        registerDaoClass(SubscribeMovieDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {


        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db){
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper{

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion){
            Log.i("greenDAO","Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db,true);
            onCreate(db);
        }


    }
}
