/*
 * Declares the album table operations: inserting, deleting by time or by a list of ids, and
 * looking rows up by key, by key and type, or by id.
 */
package com.example.ocp.room.dao;

import com.example.ocp.bean.sqlite.Album;

import java.util.List;

public interface AlbumDao {
    void insertAlbum(Album album);

    void deleteByTime(String timeStamp);

    List<Album> selectByTheKeyAndType(String theKey);

    Album selectRecentContent(String id);

    List<Album> selectByTimeAndAddress(String theKey, String type);

    /**
     * 按照id删除
     * @param ids id列表
     */
    void deleteByIds(String[] ids);
}
