/*
 * Builds local storage paths for a downloaded KdFileInfo attachment and moves a finished download
 * from its temporary path to its final one. Both paths share one base: the attachment directory,
 * then the file name, an underscore and a suffix. The temporary path ends in .tmp and the final
 * one in the file's extension, so renameKdDowloadedFile is meant to run once the download into the
 * .tmp path has completed.
 */
package com.evlenor.filepreview;

import android.text.TextUtils;

import java.io.File;

public final class AccountBusinessPacket {
    public static void renameDowloadedFile(String tmp, String origin) {
        if (tmp != null && origin != null) {
            File temp = new File(tmp);
            File file = new File(origin);
            temp.renameTo(file);
        }
    }

    public static void renameKdDowloadedFile(KdFileInfo attachment) {
        if (attachment == null) {
            return;
        }
        String tmpPath = getKdFileTmpPath(attachment);
        String originPath = getKdFilePath(attachment);
        renameDowloadedFile(tmpPath, originPath);

    }

    public static String getKdFileTmpPath(KdFileInfo attachment) {
        if (attachment == null) {
            return null;
        }
        String path = attachment.getFileName() + "_" + getKdFileAmendPath(attachment);
        if (TextUtils.isEmpty(path)) {
            path = attachment.getFileId();
        }
        return FileUtils.getAttachmentPath() + path + ".tmp";
    }

    private static String getKdFileAmendPath(KdFileInfo media) {
        String amendPath = "";
        if (media == null) {
            return amendPath;
        }
        // The suffix is the file id when it is not blank, and otherwise the MD5 of the download
        // URL, so attachments without an id still get distinct names.
        if (!StringUtils.isBlank(media.getFileId())) {
            amendPath = media.getFileId();
        } else {
            amendPath = MD5.toMD5(media.getDownloadUrl());
        }
        return amendPath;
    }

    public static String getKdFilePath(KdFileInfo media) {
        if (media == null) {
            return null;
        }
        String path = media.getFileName() + "_" + getKdFileAmendPath(media);
        if (TextUtils.isEmpty(path)) {
            path = media.getFileId();
        }
        return FileUtils.getAttachmentPath() + path + "." + media.getFileExt();
    }
}
