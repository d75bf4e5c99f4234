/*
 * Wraps a FileInfo record, and optionally a FileDetail attached later, behind getters and setters
 * that tolerate a missing record, for use by the file preview code. FileInfo is filled either from
 * separate values or by parsing JSON with Gson. A failed parse leaves it null; getters that read
 * only FileInfo then return "", 0 or false, and setters that write only FileInfo do nothing.
 * updateFileDetail attaches detail from the server. Name, extension, length and owner id then
 * prefer the detail's value, and share URL, preview URL, app ids and the secret flag come from the
 * detail alone. Read state, group id, download URL, file type and cookie are plain fields of this
 * object, outside FileInfo.
 */
package com.evlenor.filepreview;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class KdFileInfo implements Serializable {

    /**
     * Primary record; it is null after a failed JSON parse or when the FileInfo constructor is
     * given null, so every accessor checks it.
     */
    private FileInfo mFileInfo;
    /**
     * Detail attached by updateFileDetail; null until then, and getters that have a FileInfo
     * fallback use it in that case.
     */
    private FileDetail mFileDetail;

    public final static String InterfaceUrl = "/docrest/doc/user/downloadfile";

    public KdFileInfo() {
        mFileInfo = new FileInfo();
    }

    public KdFileInfo(FileInfo fileInfo) {
        mFileInfo = fileInfo;
    }

    public KdFileInfo(String fileId, String fileName, String fileExt, long fileSize, String uploadDate) {
        mFileInfo = new FileInfo();
        mFileInfo.fileId = fileId;
        mFileInfo.fileName = fileName;
        mFileInfo.fileExt = fileExt;
        mFileInfo.length = fileSize;
        mFileInfo.uploadTime = uploadDate;
    }

    /**
     * Same as the five-argument constructor, plus the directory flag that isFolder reads back.
     */
    public KdFileInfo(String fileId, String fileName, String fileExt, long fileSize, String uploadDate, boolean isFolder) {
        mFileInfo = new FileInfo();
        mFileInfo.fileId = fileId;
        mFileInfo.fileName = fileName;
        mFileInfo.fileExt = fileExt;
        mFileInfo.length = fileSize;
        mFileInfo.uploadTime = uploadDate;
        mFileInfo.isDir = isFolder;
    }

    /**
     * json转换
     *
     * @param fileInfoStr
     */
    public KdFileInfo(String fileInfoStr) {
        // Any parse exception is caught and leaves mFileInfo null instead of propagating, so
        // callers may get an object whose getters return defaults.
        try {
            Gson gson = new Gson();
            mFileInfo = gson.fromJson(fileInfoStr, FileInfo.class);
        } catch (Exception e) {
            mFileInfo = null;
            e.printStackTrace();
        }
    }

    public KdFileInfo(JSONObject fileInfoJson) {
        // Turns the JSONObject back into text so the same Gson mapping as the String constructor
        // applies; a failure likewise leaves mFileInfo null.
        try {
            Gson gson = new Gson();
            mFileInfo = gson.fromJson(fileInfoJson.toString(), FileInfo.class);
        } catch (Exception e) {
            mFileInfo = null;
            e.printStackTrace();
        }
    }

    public String toString() {
        // Prints only the plain fields of this object, not any FileInfo or FileDetail content.
        return "isread" + mIsRead + " groupid:" + mGroupId + " downloadurl:" + mDownloadUrl + " filetype:" + mFileType;
    }

    public String toJson() {
        // Returns an empty string, not null, when there is no FileInfo to serialise.
        if (mFileInfo == null) {
            return "";
        }
        return mFileInfo.toJson();
    }

    public void updateFileDetail(FileDetail fileDetail) {
        mFileDetail = fileDetail;
        // A non-blank fileId in the detail overwrites FileInfo's id, so getFileId, getTpOrFileId
        // and the id-based checks then see it; a blank one keeps the old id, and a null argument
        // detaches the detail.
        if (mFileDetail != null) {
            if (!StringUtils.isBlank(mFileDetail.fileId)) {
                setFileId(mFileDetail.fileId);
            }
        }
    }

    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    public FileDetail getFileDetail() {
        return mFileDetail;
    }

    public boolean isFolder() {
        boolean ret = false;
        if (mFileInfo != null) {
            ret = mFileInfo.isDir;
        }
        return ret;
    }

    public void setFileId(String fileId) {
        if (mFileInfo != null) {
            mFileInfo.fileId = fileId;
        }
    }


    public String getBgyDownloadUrl() {
        return bgyDownloadUrl;
    }

    public void setBgyDownloadUrl(String bgyDownloadUrl) {
        this.bgyDownloadUrl = bgyDownloadUrl;
    }

    /**
     * Stored apart from FileInfo, so toJson does not include it.
     */
    private String bgyDownloadUrl = "";

    public void setFileDir(Boolean isFileDir) {
        if (mFileInfo != null) {
            mFileInfo.isDir = isFileDir;
        }
    }

    public String getFileId() {
        String fileId = "";
        if (mFileInfo != null) {
            fileId = mFileInfo.fileId;
        }
        return fileId;
    }

    public void setMd5(String md5) {
        if (mFileInfo != null) {
            mFileInfo.md5 = md5;
        }
    }

    public String getMd5() {
        String md5 = "";
        if (mFileInfo != null) {
            md5 = mFileInfo.md5;
        }
        return md5;
    }

    public void setOwnerId(String ownerId) {
        if (mFileInfo != null) {
            this.mFileInfo.ownerId = ownerId;
        }
    }

    /**
     * Prefers the tp id: tpFileId "t1" with fileId "f1" gives "t1", while a blank tpFileId gives
     * "f1".
     */
    public String getTpOrFileId() {
        String tpOrfileId = "";
        if (mFileInfo != null) {
            if (!StringUtils.isBlank(mFileInfo.tpFileId)) {
                tpOrfileId = mFileInfo.tpFileId;
            } else {
                tpOrfileId = mFileInfo.fileId;
            }
        }
        return tpOrfileId;
    }

    public String getTpFileId() {
        String tpFileId = "";
        if (mFileInfo != null) {
            tpFileId = mFileInfo.tpFileId;
        }
        return tpFileId;
    }

    public void setTpFileId(String tpFileId) {
        if (mFileInfo != null) {
            mFileInfo.tpFileId = tpFileId;
        }
    }

    /**
     * Character limit that toSystemEnableName applies to the part of a name before its extension.
     */
    private static final int MAX_NAME_LENGTH = 50;

    public String getFileName() {
        String fileName = "";
        // A non-blank detail name wins. Either source goes through toSystemEnableName, so the
        // result can differ from what setFileName stored.
        if (mFileDetail != null && !StringUtils.isStickBlank(mFileDetail.fileName)) {
            fileName = toSystemEnableName(mFileDetail.fileName);
        } else if (mFileInfo != null) {
            fileName = toSystemEnableName(mFileInfo.fileName);
        }
        return fileName;
    }

    /**
     * Shortens long names but keeps the extension. A name of 50 characters or fewer, or a longer
     * one whose last dot is at index 50 or lower, comes back unchanged. A 70-character name with
     * its last dot at index 66 becomes its first 50 characters plus ".pdf", 54 in all. A long name
     * with no dot is cut to 50 characters, and null gives "".
     */
    private String toSystemEnableName(String originName) {
        if (originName != null) {
            if (originName.length() <= MAX_NAME_LENGTH)
                return originName;
            int idx = originName.lastIndexOf(".");
            if ((idx >= 0) && (idx < originName.length())) {
                if (idx <= MAX_NAME_LENGTH)
                    return originName;
                StringBuilder sb = new StringBuilder();
                sb.append(originName.substring(0, MAX_NAME_LENGTH));
                sb.append(originName.substring(idx, originName.length()));
                return sb.toString();
            } else {
                return originName.substring(0, MAX_NAME_LENGTH);
            }
        } else {
            return "";
        }
    }

    public void setFileName(String fileName) {
        if (mFileInfo != null) {
            mFileInfo.fileName = fileName;
        }
    }

    public String getFileExt() {
        String fileExt = "";
        // The detail's extension is skipped when it is blank or exactly "tmp"; FileInfo's
        // extension is used instead.
        if (mFileDetail != null && !StringUtils.isStickBlank(mFileDetail.fileExt) && !"tmp".equals(mFileDetail.fileExt)) {
            fileExt = mFileDetail.fileExt;
        } else if (mFileInfo != null) {
            fileExt = mFileInfo.fileExt;
        }
        return fileExt;
    }

    public void setFileExt(String fileExt) {
        if (mFileInfo != null) {
            mFileInfo.fileExt = fileExt;
        }
    }

    public void setFileOnlyRead(boolean isOnlyRead) {
        if (mFileInfo != null) {
            mFileInfo.isReadOnly = isOnlyRead;
        }
    }

    public long getFileLength() {
        long fileSize = 0;
        // A detail length of 0 counts as unknown and falls back to FileInfo's length.
        if (mFileDetail != null && 0 != mFileDetail.fileLength) {
            fileSize = mFileDetail.fileLength;
        } else if (mFileInfo != null) {
            fileSize = mFileInfo.length;
        }
        return fileSize;
    }

    public void setFileLength(long length) {
        // Writes both records, so getFileLength returns the new value whichever record it reads.
        if (mFileDetail != null) {
            mFileDetail.fileLength = length;
        }
        if (mFileInfo != null) {
            mFileInfo.length = length;
        }
    }

    public String getFileShareUrl() {
        String fileShareUrl = "";
        if (mFileDetail != null) {
            fileShareUrl = mFileDetail.shareURL;
        }
        return fileShareUrl;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getOwnerId() {
        String ownerId = "";
        // Unlike name and length, a present detail is used even if its ownerId is blank; only
        // without a detail does the code fall back from ownerId to userId.
        if (mFileDetail != null) {
            ownerId = mFileDetail.ownerId;
        } else if (mFileInfo != null) {
            if (!StringUtils.isStickBlank(mFileInfo.ownerId)) {
                ownerId = mFileInfo.ownerId;
            } else {
                ownerId = mFileInfo.userId;
            }
        }
        return ownerId;
    }

    public String getOwnerName() {
        String ownerName = "";
        if (mFileInfo != null) {
            // Falls back to userName when ownerName is blank; the detail is not consulted here.
            if (!StringUtils.isStickBlank(mFileInfo.ownerName)) {
                ownerName = mFileInfo.ownerName;
            } else {
                ownerName = mFileInfo.userName;
            }
        }
        return ownerName;

    }

    public String getMsgId() {
        String msgId = "";
        if (mFileInfo != null) {
            msgId = mFileInfo.messageId;
        }
        return msgId;
    }

    public void setUploadDate(String uploadTime) {
        if (mFileInfo != null) {
            mFileInfo.uploadTime = uploadTime;
        }
    }

    public String getUploadDate() {

        String uploadTime = "";
        if (mFileInfo != null) {
            uploadTime = mFileInfo.uploadTime;
        }
        return uploadTime;
    }

    public String getFolderId() {
        String folderId = "";
        if (mFileInfo != null) {
            folderId = mFileInfo.folderId;
        }
        return folderId;
    }

    public void setFolderId(String folderId) {
        if (mFileInfo != null) {
            mFileInfo.folderId = folderId;
        }
    }

    public String getFolderName() {
        String folderName = "";
        if (mFileInfo != null) {
            folderName = mFileInfo.folderName;
        }
        return folderName;
    }

    public void setFolderName(String folderName) {
        if (mFileInfo != null) {
            mFileInfo.folderName = folderName;
        }
    }

    public void setEncrypted(boolean encrypted) {
        if (mFileInfo != null) {
            mFileInfo.isEncrypted = encrypted;
        }
    }

    public boolean isEncrypted() {
        boolean isEncrypted = false;
        if (mFileInfo != null) {
            isEncrypted = mFileInfo.isEncrypted;
        }
        return isEncrypted;
    }

    public boolean isReadOnly() {
        boolean isReadOnly = false;
        if (mFileInfo != null) {
            isReadOnly = mFileInfo.isReadOnly;
        }
        return isReadOnly;
    }

    /**
     * Read only from the detail, so this is false until updateFileDetail supplies one.
     */
    public boolean isSecert() {
        boolean isSecert = false;
        if (mFileDetail != null) {
            isSecert = mFileDetail.isSecret;
        }
        return isSecert;
    }

    /**
     * Plain fields held outside FileInfo; they keep their values when mFileInfo is null and are
     * not written by toJson.
     */
    private boolean mIsRead = true;
    private String mGroupId = "";
    private String mDownloadUrl = "";
    private String mFileType = "";


    public void setIsRead(boolean isread) {
        mIsRead = isread;
    }


    public boolean isRead() {
        return mIsRead;
    }


    /**
     * True only when getFileId and getTpFileId are both blank.
     */
    public boolean isThirdPartFile() {
        boolean isThirdPartFile = false;
        if (StringUtils.isBlank(getFileId()) && StringUtils.isBlank(getTpFileId())) {
            isThirdPartFile = true;
        }
        return isThirdPartFile;
    }


    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }


    /**
     * The stored URL is returned only while getFileId is blank. Once an id exists, including one
     * copied in by updateFileDetail, this returns "".
     */
    public String getDownloadUrl() {
        String downloadUrl = "";
        if (StringUtils.isBlank(getFileId())) {
            downloadUrl = mDownloadUrl;
        }
        return downloadUrl;
    }


    /**
     * True exactly when getFileId is not blank, the reverse of the test getDownloadUrl uses.
     */
    public boolean isBelongKingdeeFile() {
        boolean isBelongKingdeeFile = false;
        if (!StringUtils.isBlank(getFileId())) {
            isBelongKingdeeFile = true;
        }
        return isBelongKingdeeFile;
    }


    /**
     * Values like this one and the two below exist only in the detail and are "" until a detail is
     * attached.
     */
    public String getPreviewUrl() {
        String previewUrl = "";
        if (mFileDetail != null) {
            previewUrl = mFileDetail.previewURL;
        }
        return previewUrl;
    }


    public String getAppId() {
        String appId = "";
        if (mFileDetail != null) {
            appId = mFileDetail.appId;
        }
        return appId;
    }

    public String getLappName() {
        String lappName = "";
        if (mFileDetail != null) {
            lappName = mFileDetail.lappName;
        }
        return lappName;
    }

    public void setMsgId(String msgId) {
        if (mFileInfo != null) {
            mFileInfo.messageId = msgId;
        }
    }

    public void setFileType(String fileType) {
        mFileType = fileType;
    }

    public String getFileType() {
        return mFileType;
    }

    /**
     * Cookie string kept with the file data; like the other plain fields, toJson does not include
     * it.
     */
    private String mCookie = "";

    public void setCookie(String cookieStr) {
        mCookie = cookieStr;
    }

    public String getCookie() {
        return mCookie;
    }

}
