/*
 * Room database that exposes DAOs for apps, shortcuts, hidden and recent apps, icons, categories
 * and simple mode. A single instance per process is built lazily by getInstance and then shared by
 * every caller. Each DAO getter is implemented by Room's generated subclass, so callers must
 * obtain the database through getInstance.
 */
package com.az.launcherbl.data.room_sqlite;

import android.content.Context;

import app.util.AppUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.OneAppDao;
import dao.FilterCategoriesAppDao;
import dao.SqlShortcutDao;
import dao.ExtraDao;
import dao.AppsHideDao;
import dao.SqlSimpleModeDao;
import dao.RecentAppsDao;
import dao.FilterSpecialIconServerDao;
import dao.IconNotificationDao;
import dao.FilterIcoSeverDao;

//com.az.launcherbl.data.room_sqlite.MyRoomDatabase
public abstract class MyRoomDatabase extends RoomDatabase {
    /**
     * This stays null until getInstance is called with a non-null context. Because it is public
     * and not final, any code can read or replace it directly.
     */
    public static MyRoomDatabase instance = null;

    public abstract OneAppDao getOneAppDao();

    public abstract SqlShortcutDao getSqlShortcutDao();

    public abstract ExtraDao getExtraDao();

    public abstract AppsHideDao getAppsHideDao();

    public abstract RecentAppsDao getRecentAppsDao();

    public abstract FilterSpecialIconServerDao getFilterSpecialIconServerDao();

    public abstract IconNotificationDao getIconNotificationDao();

    public abstract FilterCategoriesAppDao getFilterCategoriesAppDao();

    public abstract FilterIcoSeverDao getFilterIcoSeverDao();

    public abstract SqlSimpleModeDao getSqlSimpleModeDao();

    /**
     * The method lock and the inner class lock both guard the build, so two threads cannot create
     * two databases.
     */
    public static synchronized MyRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MyRoomDatabase.class) {
                // With a null context nothing is built, and null is returned until some call
                // supplies a context.
                if (instance == null && context != null) {
                    // The application context is used so the database does not keep an Activity
                    // alive.
                    Context ctx = context.getApplicationContext();
                    // The file name is the package string with its dots removed and its accents
                    // stripped, followed by a fixed suffix. For example, the package gives
                    // "comazlauncherbl".
                    String packageName = "com.az.launcherbl".replace(".", "");
                    packageName = AppUtils.getInstance().stripAccents(packageName);

                    // On a schema version change with no migration, Room drops and recreates the
                    // tables, and the stored rows are lost.
                    instance = (MyRoomDatabase) Room.databaseBuilder(ctx,
                                    MyRoomDatabase.class,
                                    packageName + "_V2023_04_26")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }


        }
        return instance;
    }
}
