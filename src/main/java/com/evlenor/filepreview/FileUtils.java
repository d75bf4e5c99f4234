/*
 * Static helpers for the preview module's local files: sizing files and directories into readable
 * strings, hashing strings and file contents with MD5, reading media durations, and copying,
 * creating, deleting and reading files. The directory-size methods add up only the regular files
 * directly inside each directory and pass the byte total to StringUtils.getStringBySize, while
 * formatFileSize formats single sizes itself. Copying goes from copyFile to deleteFile, then to
 * writeFile, which calls createFile to make parent directories before streaming bytes. Most I/O
 * failures are printed and turned into false, null, -1 or an empty string rather than thrown.
 */
package com.evlenor.filepreview;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.apache.commons.io.IOUtils;

/***************************************************
 * 文件操作类
 */
public class FileUtils {

    /**
     * Computed once when the class loads, so the application context must be available by then;
     * the trailing separator lets a file name be appended directly.
     */
    public static String SDCARD_ROOT_STORE_DIR = StorageUtils
            .getCacheDirectory(AndroidUtils.appCtx()).getAbsolutePath()
            + File.separator;
    private static final String LOCAL_FILE = "LocalFile";

    //附件在本地的存储路径
    public static String getAttachmentPath() {

        // Goes through getLocalFile, so the Attachment directory under the cache directory is
        // created on first use; the trailing separator lets callers append a file name.
        return ImageLoaderUtils.getLocalFile(AndroidUtils.appCtx(), ImageLoaderUtils.ATTACHMENT_DIR_NAME).getAbsolutePath() + File.separator;
    }

    public String getFileType(String fileName, String symbol) {

        // symbol is a regular expression for String.split, so a dot must be passed escaped:
        // "a.b.txt" split on "\\." gives "txt", and a name with no match comes back whole.
        final String[] splits = fileName.split(symbol);
        return splits[splits.length - 1];
    }

    public boolean isFileExist1(String path) {
        return new File(path).exists(); // 存在
    }

    private static int FILESIZE = 4 * 1024;


    /**
     * 获取当前目录文件总大小
     *
     * @return
     */
    public static String getFolderSize(String... paths) {
        // Sums across every given path and skips any that does not exist; subdirectories are
        // neither counted nor descended into, so a folder holding a 1000-byte file and a subfolder
        // contributes 1000.
        long sum = 0;
        for (String path : paths) {
            File base = new File(path);
            if (!base.exists()) {
                continue;
            }
            for (File file : base.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }
        return StringUtils.getStringBySize(sum);
    }

    /**
     * Same non-recursive top-level sum as getFolderSize, for exactly three directories.
     */
    public static String getDirSize(String path1, String path2, String path3) {
        long sum = 0;
        File base1 = new File(path1);
        if (base1.exists()) {
            for (File file : base1.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }
        File base2 = new File(path2);
        if (base2.exists()) {
            for (File file : base2.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }
        File base3 = new File(path3);
        if (base3.exists()) {
            for (File file : base3.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }

        return StringUtils.getStringBySize(sum);
    }

    /**
     * Four-directory variant of the same non-recursive sum.
     */
    public static String getDirSize(String path1, String path2, String path3, String path4) {
        long sum = 0;
        File base1 = new File(path1);
        if (base1.exists()) {
            for (File file : base1.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }
        File base2 = new File(path2);
        if (base2.exists()) {
            for (File file : base2.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }
        File base3 = new File(path3);
        if (base3.exists()) {
            for (File file : base3.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }
        File base4 = new File(path4);
        if (base4.exists()) {
            for (File file : base4.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }

        return StringUtils.getStringBySize(sum);
    }
    /**
     * 获取当前目录文件总大小
     *
     * @return
     */
    public static String getDirSize(String path) {
        // Single-directory form; an absent directory yields the size string for 0 bytes.
        long sum = 0;
        File base = new File(path);
        if (base.exists()) {
            for (File file : base.listFiles()) {
                if (file != null && file.isFile()) {
                    sum += file.length();
                }
            }
        }
        return StringUtils.getStringBySize(sum);
    }

    private static final String HASH_ALGORITHM = "MD5";
    /**
     * Base 36 is the largest radix BigInteger.toString accepts, so the key contains only 0-9 and
     * a-z.
     */
    private static final int RADIX = 10 + 26; // 10 digits + 26 letters

    public static String getMD5Hash(String imageUri) {
        // getBytes uses the platform default charset, so non-ASCII input hashes according to it.
        byte[] md5 = getMD5(imageUri.getBytes());
        // The 16-byte digest is read as a signed two's-complement number; abs drops the sign so
        // the key never starts with '-'.
        BigInteger bi = new BigInteger(md5).abs();
        return bi.toString(RADIX);
    }

    private static byte[] getMD5(byte[] data) {
        // hash stays null if MD5 is not available.
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    public static String getFileSizeWithUnit(String filePath) {
        String fileSize = "";
        File file = new File(filePath);
        // Returns an empty string for a missing path or a directory.
        if (file != null && file.exists() && file.isFile()) {
            return formatFileSize(file.length());
        }
        return fileSize;
    }

    /**
     * 获取当前文件文件大小(b)
     *
     * @return
     */
    public static long getFileSize(String path) {
        // -1 marks a missing path or a directory, which keeps it apart from an existing empty
        // file, which returns 0.
        long sum = -1;
        File file = new File(path);
        if (file != null && file.exists() && file.isFile()) {
            sum = file.length();
        }
        return sum;
    }

    /**
     * 格式化文件的大小
     */
    public static String formatFileSize(long fileS) {//转换文件大小
        // Integer division: 1536 bytes gives kb = 1 and prints "1 kb"; 1,500,000 bytes gives kb =
        // 1464, then 1464 / 1024.0 = 1.4297, rounded half-up to "1.43 MB".
        long kb = fileS / 1024;
        if (kb >= 1) {//不足1kb时按B显示
            if (kb / 1024 >= 1) {//达到1024kb时按MB显示
                BigDecimal sizeInMb = new BigDecimal(kb * 1.0 / 1024.0).
                        setScale(2, BigDecimal.ROUND_HALF_UP);
                // floatValue drops trailing zeros, so 2048 kb prints "2.0 MB" rather than "2.00
                // MB".
                return sizeInMb.floatValue()+" MB";
            } else
                return kb+" kb";
        } else {
            return fileS+" B";
        }
    }

    /**
     * 获取音频文件时长
     *
     * @param mediaPlayer
     * @param videoPath
     * @return
     */
    public static String getVideoFileTime(MediaPlayer mediaPlayer, String videoPath) {
        // Without a player, one is created, prepared synchronously on the calling thread and
        // released in finally whether or not preparation succeeded; a failure is printed and null
        // returned.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
                // getDuration is in milliseconds and integer division truncates, so 61999 ms
                // becomes 61 seconds.
                return formatVideoDuration(mediaPlayer.getDuration() / 1000);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
            }
            return null;
        }

        // A caller-supplied player must already be prepared; it is only read and not released, so
        // the caller keeps ownership.
        return formatVideoDuration(mediaPlayer.getDuration() / 1000);
    }

    /**
     * 视频时长 单位:秒
     *
     * @param duration seconds to format
     * @return
     */
    public static String formatVideoDuration(long duration) {
        // 125 seconds gives m = 2 and s = 5, formatted "02:05"; minutes are not split into hours,
        // so 3700 seconds gives "61:40".
        int m = (int) duration / 60;
        int s = Math.round(duration) % 60;
        String durationTime = String.format(Locale.getDefault(), "%02d", m) + ":";
        return durationTime + String.format(Locale.getDefault(), "%02d", s);
    }


    public static String getVideoDurationFormatStr(String filePath) {
        String durationStr = getVideoDuration(filePath);
        if (!TextUtils.isEmpty(durationStr)) {
            // METADATA_KEY_DURATION is a millisecond count held as a string; zero or negative
            // values return null instead of "00:00".
            int duration = Integer.parseInt(durationStr);
            if (duration > 0) {
                return formatVideoDuration(duration / 1000);
            }
        }
        return null;
    }


    /**
     * @description: 获取视频时长
     */
    public static String getVideoDuration(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            // Returns null when the file has no duration metadata as well as when setDataSource
            // rejects the path.
            return mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException e) {
                // release() declares IOException from Android 13 on.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 删除动态生成路径，文件
     *
     * @param file:占位文件路径，最后的文件不是它，需要删除，否则会用到之前失败保存下来的文件
     */
    public static void deleteGeneratedFile(String file) {
        if (file == null || file.equals("")) {
            return;
        }
        File placePhoto = new File(file);
        // Only regular files are removed; a directory at the path is left alone and the result of
        // delete is ignored.
        if (placePhoto.exists() && placePhoto.isFile()) {
            placePhoto.delete();
        }

    }

    /**
     * 往指定地方写文件
     *
     * @param filePath
     * @param inputStream
     * @return
     */
    @Deprecated
    private static boolean writeFile(String filePath, InputStream inputStream) {
        FileOutputStream os = null;
        try {
            // Makes sure the parent directories exist and the target file is present before it is
            // opened.
            if (!createFile(filePath))
                return false;
            // Opening for output truncates any existing content, so an old file at the path is
            // overwritten.
            os = new FileOutputStream(filePath);
            byte buffer[] = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            if (inputStream == null) {
                return true;
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed again here so they are released when the copy fails partway.
            closeQuietly(inputStream);
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }

        return true;
    }

    /**
     * 复制文件
     *
     * @param sourceFile 源文件路径
     * @param destFile   目标文件路径
     * @return
     */
    @Deprecated
    public static boolean copyFile(File sourceFile, File destFile) {
        // Always replaces an existing destination.
        return copyFile(sourceFile.getAbsolutePath(), destFile.getAbsolutePath(), true);
    }

    /**
     * 复制文件
     *
     * @param sourceFile   源文件路径
     * @param destFilePath 目标文件路径
     * @param isDeleteOld  如果目标文件已存在，是否删除目就文件
     * @return
     */
    @Deprecated
    public static boolean copyFile(String sourceFile, String destFilePath, boolean isDeleteOld) {
        boolean result = false;
        try {
            if (isDeleteOld) {
                // The destination is deleted before the source is opened, so with a missing source
                // the old destination is already gone when false is returned.
                deleteFile(destFilePath);
            }
            // writeFile closes the input stream it is given.
            result = writeFile(destFilePath, new FileInputStream(sourceFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }


    public static boolean isFileExist(String file) {
        File target = new File(file);
        // True for directories as well as regular files.
        if (target.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建文件
     *
     * @param destFilePath 文件路径
     * @return true-创建成功
     */
    private static boolean createFile(String destFilePath) {
        // An existing file counts as success and is left as it is.
        boolean createResult = true;
        File file = null;
        try {
            file = new File(destFilePath);
            if (!file.exists()) {
                File parent = file.getParentFile();
                // mkdirs creates every missing ancestor, not just the direct parent.
                if (!parent.exists()) {
                    parent.mkdirs();
                }

                createResult = file.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return createResult;
    }

    /**
     * 删除文件
     *
     * @param filePath
     * @return
     */
    public static boolean deleteFile(String filePath) {
        boolean result = false;
        try {
            File file = new File(filePath);
            // Returns false for a missing path; File.delete removes a directory only when it is
            // empty.
            if (file.exists()) {
                result = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean deleteFileSafely(String saveFile) {
        // Rejects null and empty paths before building a File; otherwise it behaves like
        // deleteFile.
        if (TextUtils.isEmpty(saveFile)) {
            return false;
        }
        boolean result = false;
        try {
            File file = new File(saveFile);
            if (file.exists()) {
                result = file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 验证文件校验码
     *
     * @param file       文件的路径
     * @param fileMd5Str 文件校验码
     * @return
     */
    public static boolean verifyFileWithMD5(String file, String fileMd5Str) {
        boolean result = false;
        // fileToMD5 yields uppercase hex, so comparing without case also accepts a lowercase
        // expected checksum.
        if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase(fileToMD5(file), fileMd5Str)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }


    /**
     * 将文件转换成MD5校验码
     *
     * @param file
     */
    public static String fileToMD5(String file) {
        File target = new File(file);
        // A missing file and any read or digest failure both yield an empty string.
        if (!target.exists()) {
            return "";
        }

        InputStream inputStream = null;
        try {

            inputStream = new FileInputStream(file);

            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);

            int numRead = 0;
            // Reads 1024-byte chunks until read returns -1; a zero-length read adds nothing to the
            // digest.
            while (numRead != -1) {
                numRead = inputStream.read(buffer);
                if (numRead > 0)
                    digest.update(buffer, 0, numRead);
            }

            return convertHashToString(digest.digest());

        } catch (Exception e) {
            return "";
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    private static String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        for (int i = 0; i < md5Bytes.length; i++) {
            // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair: 0x0a
            // becomes 0x10a, "10a", then "0a"; 16 bytes yield 32 characters.
            returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16)
                    .substring(1);
        }
        return returnVal.toUpperCase();
    }

    /**
     * 获取文件的扩展名
     *
     * @param filename
     * @return
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return null;
    }

    /**
     * 一次性读取文件全部内容，适合读取小文件
     *
     * @param file
     * @return
     */
    public static byte[] readFile(File file) {
        RandomAccessFile randomAccessFile = null;
        byte[] bytes = null;
        try {
            // bytes stays null if the file cannot be opened, and that null is what the caller
            // receives.
            randomAccessFile = new RandomAccessFile(file, "r");
            // The whole file is held in memory, with its length cast to int for the array size.
            bytes = new byte[(int) randomAccessFile.length()];
            randomAccessFile.readFully(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(randomAccessFile);
        }
        return bytes;
    }

    /**
     * Errors from close are printed and never rethrown, so this can be called from finally blocks.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
