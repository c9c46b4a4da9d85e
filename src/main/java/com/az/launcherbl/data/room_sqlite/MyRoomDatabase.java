package com.az.launcherbl.data.room_sqlite;

import android.content.Context;

import app.util.AppUtils;

import j2.u_2;
import j2.v_2;

import dao.AppDao;
import dao.CategoryDao;
import dao.FavoriteDao;
import dao.FolderDao;
import dao.HiddenAppDao;
import dao.IconDao;
import dao.RecentAppDao;
import dao.SpecialIconDao;
import dao.ThemeDao;
import dao.WallpaperDao;

//com.az.launcherbl.data.room_sqlite.MyRoomDatabase
public abstract class MyRoomDatabase extends v_2 {
    /**
     * One shared database for the process; stays null until a call passes a non-null context.
     */
    public static MyRoomDatabase instance = null;

    public abstract AppDao getAppDao();

    public abstract FavoriteDao getFavoriteDao();

    public abstract FolderDao getFolderDao();

    public abstract HiddenAppDao getHiddenAppDao();

    public abstract RecentAppDao getRecentAppDao();

    public abstract SpecialIconDao getSpecialIconDao();

    public abstract WallpaperDao getWallpaperDao();

    public abstract CategoryDao getCategoryDao();

    public abstract ThemeDao getThemeDao();

    public abstract IconDao getIconDao();

    /**
     * The method is already synchronized, so the inner lock and second check add nothing but are
     * harmless.
     */
    public static synchronized MyRoomDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MyRoomDatabase.class) {
                // A null context leaves instance null and returns null instead of throwing.
                if (instance == null && context != null) {
                    // The application context is used so the database does not hold an activity.
                    Context ctx = context.getApplicationContext();
                    // Dots are removed from the name, giving "comazlauncherbl" before accent
                    // stripping.
                    String packageName = "com.az.launcherbl".replace(".", "");
                    packageName = AppUtils.getInstance().stripAccents(packageName);

                    // The suffix is part of the file name; changing it opens a new, empty database
                    // file.
                    instance = (MyRoomDatabase) u_2.a(ctx,
                                    MyRoomDatabase.class,
                                    packageName + "_V2023_04_26")
                            .e()
                            .d();
                }
            }


        }
        return instance;
    }
}
