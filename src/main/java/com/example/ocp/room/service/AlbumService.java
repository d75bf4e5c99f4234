/*
 * Wraps the Room album DAO in a lazily created, process-wide singleton and turns raw album rows
 * into groups ready for display. Most methods pass straight through to the DAO.
 * selectRecentAllContent runs one query per id. getClassificationList folds consecutive rows that
 * share a timestamp and an address into one ImageGather of unchecked Images. The DAO is taken from
 * AppDatabase during the first getInstance call, so every later caller shares it.
 */
package com.example.ocp.room.service;

import android.content.Context;
import android.util.Log;

import com.example.ocp.bean.Image;
import com.example.ocp.bean.ImageGather;
import com.example.ocp.bean.sqlite.Album;
import com.example.ocp.room.AppDatabase;
import com.example.ocp.room.dao.AlbumDao;
import com.example.ocp.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AlbumService {
    private static AlbumService instance;
    private AlbumDao dao;

    /**
     * Creation is guarded by the class lock, so concurrent first calls build only one instance.
     * The context passed on that first call is the only one used to open the database.
     */
    public static AlbumService getInstance(Context context) {
        synchronized (AlbumService.class) {
            if (instance == null)
                instance = new AlbumService(context);
        }
        return instance;
    }

    private AlbumService(Context context) {

        AppDatabase appDatabase = AppDatabase.getInstance(context);
        Log.d("UniEventService", "database————————>" + appDatabase);
        dao = appDatabase.albumDao();
    }

    public void insert(Album album) {
        dao.insertAlbum(album);
    }

    public List<Album> selectByTheKeyAndType(String key) {
        return dao.selectByTheKeyAndType(key);
    }

    /**
     * Returns at most one most-recent album per id, in input order. Ids with no row are
     * skipped, so the result can be shorter than the input.
     */
    public List<Album> selectRecentAllContent(List<String> ids) {
        List<Album> recentAlbums = new ArrayList<>();
        for (String id : ids) {
            Album album = dao.selectRecentContent(id);
            if (album != null)
                recentAlbums.add(album);
        }
        return recentAlbums;
    }

    /**
     * Rows are grouped only when they are adjacent, so the grouping depends on the order the DAO
     * returns them in. For example, rows A(t1,x), B(t1,x) and C(t2,x) give two groups, [A,B] and
     * then [C]. An empty query result gives an empty list.
     */
    public ArrayList<ImageGather> getClassificationList(String theKey, String type) {
        ArrayList<ImageGather> imageGathers = new ArrayList<>();
        ImageGather imageGather = new ImageGather();
        ArrayList<Image> images = new ArrayList<>();
        List<Album> albums = dao.selectByTimeAndAddress(theKey, type);
        for (int i = 0; i < albums.size(); i++) {
            Album album = albums.get(i);
            Image image = new Image();
            image.setImage(album.getImagePath());
            image.setId(album.getId());
            image.setChecked(false);
            images.add(image);
            // When the next row matches both the timestamp and the address, this image stays in
            // the open group; otherwise this row closes the group.
            if (i + 1 < albums.size() && albums.get(i + 1).getTimeStamp().equals(album.getTimeStamp()) && albums.get(i + 1).getAddress().equals(album.getAddress())) {
                continue;
            } else {
                // The label is 今天 when the row's timestamp falls on the current day in the
                // device's default time zone; otherwise the timestamp is reformatted from
                // yyyy-MM-dd to MM-dd.
                boolean isToDay = TimeUtils.isSameDay(System.currentTimeMillis(), TimeUtils.parseDate(album.getTimeStamp()), TimeZone.getDefault());
                if (isToDay)
                    imageGather.setTime("今天");
                else {
                    imageGather.setTime(TimeUtils.strTpstr(album.getTimeStamp(), "yyyy-MM-dd", "MM-dd"));
                }
                imageGather.setChecked(false);
                imageGather.setAddress(album.getAddress());
                imageGather.setImageList(images);
                imageGathers.add(imageGather);
                // New objects are needed because the closed group keeps references to the previous
                // gather and image list.
                imageGather = new ImageGather();
                images = new ArrayList<>();
            }
        }

        return imageGathers;
    }

    public void deleteByIds(String[] ids) {
        dao.deleteByIds(ids);
    }

    public void deleteByTime(String time) {
        dao.deleteByTime(time);
    }
}
