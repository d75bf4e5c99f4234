/*
 * Gives static access to the album table. Each method gets AlbumService.getInstance(context),
 * passes its arguments on unchanged and returns what the service returns. getDbName builds the
 * database file path under the directory resolved by SDCardUtils.
 */
package com.example.ocp.utils;

import android.content.Context;

import com.example.ocp.bean.ImageGather;
import com.example.ocp.bean.sqlite.Album;
import com.example.ocp.room.service.AlbumService;

import java.util.ArrayList;
import java.util.List;

/**
 * RoomUtils是room database封装的工具类
 */
public class RoomUtils {

    /**
     * @return 就是该连接数据库文件的名字
     */
    public static String getDbName() {
        // SDCardUtils.init must have set the root path first; otherwise the concatenation yields
        // "null/qms_offline_queue.db".
        return SDCardUtils.getRootPath() + "/qms_offline_queue.db";
    }

    public static void insert(Context context, Album album) {
        // No database handle is kept here; each call goes through the service instance for that
        // context.
        AlbumService.getInstance(context).insert(album);
    }

    public static List<Album> selectByType(Context context, String theKey) {
        return AlbumService.getInstance(context).selectByTheKeyAndType(theKey);
    }

    public static List<Album> selectRecentAllContent(Context context, List<String> ids) {
        return AlbumService.getInstance(context).selectRecentAllContent(ids);
    }

    //获得分类影像列表
    public static ArrayList<ImageGather> getClassificationList(Context context, String theKey, String type) {
        return AlbumService.getInstance(context).getClassificationList(theKey, type);
    }

    /**
     * 根据id集合删除album表中的数据
     * @param context 传入上下文
     * @param ids id集合
     */
    public static void deleteByIds(Context context, String[] ids) {
        // The whole id array is handed to the service in one call.
        AlbumService.getInstance(context).deleteByIds(ids);
    }

    /**
     * 根据时间删除album表中的数据
     * @param context 传入上下文
     * @param time 时间
     */
    public static void deleteByTime(Context context, String time) {
        AlbumService.getInstance(context).deleteByTime(time);
    }
}
