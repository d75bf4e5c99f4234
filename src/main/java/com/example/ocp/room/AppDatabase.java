/*
 * Supplies one lazily built Room database for the whole process. It is created on the first
 * getInstance call, and every later call returns that same instance. A callback attached at build
 * time logs the database path at its lifecycle points.
 */
package com.example.ocp.room;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.example.ocp.room.dao.AlbumDao;
import com.example.ocp.utils.RoomUtils;

/**
 * 数据库
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract AlbumDao albumDao();

    private static AppDatabase appDatabase = null;

    /**
     * Both null checks run under the class lock, so concurrent first calls build the database only
     * once. The context from the first call is the one used, and contexts passed later are
     * ignored.
     */
    public static AppDatabase getInstance(Context context) {
        synchronized (AppDatabase.class) {
            if (null == appDatabase) {
                synchronized (AppDatabase.class) {
                    //数据库路径
                    String path = RoomUtils.getDbName();
                    Log.d("UniEventService", "当前数据库绝对路径：" + path);
                    //数据库构建
                    appDatabase = Room.databaseBuilder(context, AppDatabase.class, path)
                            .addCallback(new RoomDatabase.Callback() {
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    Log.d("UniEventService", "AppDatabase_onCreate：" + db.getPath());
                                }

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                    Log.d("UniEventService", "AppDatabase_onOpen：" + db.getPath());
                                }

                                @Override
                                public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
                                    super.onDestructiveMigration(db);
                                    Log.d("UniEventService", "AppDatabase_onDestructiveMigration：" + db.getPath());
                                }
                            })
                            .allowMainThreadQueries()//允许在主线程跑
                            .build();
                }
            }
            return appDatabase;
        }
    }
}
