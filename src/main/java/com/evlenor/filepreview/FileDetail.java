package com.evlenor.filepreview;

import java.io.Serializable;
import java.util.List;

/**
 * 文件详细信息
 *
 */
public class FileDetail extends BaseType implements Serializable, IProguardKeeper {
    // 文件ID
    public String fileId;
    // 文件名（只有文件名）
    public String fileName;
    // 文件大小
    public long fileLength = 0;
    // 文件扩展名（".doc"）
    public String fileExt;
    // 文件是否被加密
    public boolean isEncrypted;
    // 文件所属应用
    public String appId;
    // 文件所属应用
    public String lappName;
    // 该文件是否能被分享
    public boolean isSecret;
    // 该文件相关人列表
    public List<String> users;
    // 上传次数
    public int uploadCount;
    // 文件读取次数
    public int readCount;
    // 文件分享地址
    public String shareURL;
    // 文件预览地址
    public String previewURL;
    // 文件下载地址
    public String downloadURL;
    // 该文件是否可用
    public boolean isAuthority;
    // 文件删除标志
    public boolean isDelete;
    // 文件拥有者ID
    public String ownerId;
}
