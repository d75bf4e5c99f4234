/*
 * Holds basic metadata for a file or folder, filled from JSON by Gson. The SerializedName
 * alternates let these fields also accept "encrypted", "fileLength", and "time" or "createTime"
 * from differently shaped responses.
 */
package com.evlenor.filepreview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文件基本信息
 *
 */
public class FileInfo extends BaseType implements Serializable, IProguardKeeper {


    String fileId;      //文件Id
    String fileName;        //文件名
    /**
     * Gson writes this field under the name isEncrypted, but reads either key.
     */
    @SerializedName(value = "isEncrypted", alternate = {"encrypted"})
    boolean isEncrypted;    //文件是否被加密
    String fileExt;     //文件扩展名
    String userId;      //文件所有者ID
    String userName;      //文件所有者Name
    String ownerId;      //文件所有者ID
    String ownerName;      //文件所有者Name
    String md5; //文件MD5码
    String folderId;    //文件夹ID，可为null
    String folderName;    //文件夹名，可为null
    String messageId;    //消息ID，可为null
    @SerializedName(value = "length", alternate = {"fileLength"})
    long length;    //文件大小
    @SerializedName(value = "uploadTime", alternate = {"time", "createTime"})
    String uploadTime;    //上传时间
    String tpPFolderId;    //文件夹ID，可为null
    String tpFileId;    //文件ID，可为null
    boolean isDir;        //是否是文件夹
    boolean isReadOnly;    //文件是否为只读
}
