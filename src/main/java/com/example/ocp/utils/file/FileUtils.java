/*
 * Manages JPEG files under the app's external Pictures directory. It builds random or named image
 * paths under an image subfolder and maps each image path to a mirror path under a compress
 * subfolder. It deletes an image together with its mirror, and sweeps both subfolders for entries
 * thirty or more days old. The path builders create parent folders before returning, so callers
 * can write straight to the returned path. The sweep lists the direct children of each folder,
 * sorts them by modification time and deletes each old entry recursively.
 */
package com.example.ocp.utils.file;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 文件管理的工具类
 */

public class FileUtils {
    /**
     * 判断文件是否存在
     * @param path 文件地址
     * @return true表示文件存在，false表示文件不存在
     */
    public static boolean isExist(String path) {
        // True for anything at the path, whether a file or a directory.
        if(new File(path).exists()) {
            return true;
        }
        return false;
    }

    /**
     * 获取压缩文件路径，并创建好压缩文件目录，没有就创建
     * @param path 原文件地址
     * @return 压缩文件地址
     */
    public static String getCompressFile(String path) {
        // String.replace swaps every "/image/" segment, so .../Pictures/image/abc.jpg maps to
        // .../Pictures/compress/abc.jpg; a path without that segment maps to itself.
        String compressFilePath = path.replace("/image/", "/compress/");
        File file = new File(compressFilePath);
        // Creating the compress folder here means a caller can write to the returned path at once.
        file.getParentFile().mkdirs();
        file.setWritable(true);
        return compressFilePath;
    }

    /**
     * Defaults the subfolder to /image/, the segment that getCompressFile maps to /compress/.
     */
    public static String createImageFile(Context context) {
        return createImageFile(context, "/image/");
    }

    public static String createImageFile(Context context, String parentPath) {
        // The base name is a 15-character string from getRandomString; the overload below appends
        // .jpg.
        String imageFileName = PlatformFileUtils.getRandomString(15);
        return createImageFile(context, parentPath, imageFileName);
    }

    public static String createImageFile(Context context, String parentPath, String name) {
        // parentPath is concatenated as given, so it needs a leading and a trailing slash.
        // External storage must be available, because the getExternalFilesDir result is
        // dereferenced directly.
        String imageFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + parentPath + name + ".jpg";
        File file = new File(imageFile);
        file.getParentFile().mkdirs();
        file.setWritable(true);
        return imageFile;
    }

    /**
     * Returns true whenever the original existed, whatever delete reports, and false for null,
     * empty or missing paths.
     */
    public static boolean deleteImageFile(String filepath) {
        if(filepath == null || TextUtils.isEmpty(filepath))
            return false;
        File file = new File(filepath);
        if(file.exists()) {
            file.delete();
            // getCompressFile also creates the compress folder as a side effect of finding the
            // mirror path.
            File compressFile = new File(getCompressFile(filepath));
            if(compressFile.exists())
                compressFile.delete();
            return true;
        }
        return false;
    }

//    删除30天及以前的缓存文件

    public static void removeFileByTime(Context context) {
        // 两个目录 原图、压缩图
        String imagePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath();
        // These are the same two folders that createImageFile and getCompressFile write to.
        String[] paths = new String[]{
                imagePath + "/image/",
                imagePath + "/compress/"
        };

        List<File> files = new ArrayList<>();

        for (String path: paths) {
            File file = new File(path);
            if(file.exists()) {
                // Only direct children are collected, so a subdirectory counts as one entry and
                // deleteFile removes it whole.
                List<File> list = getDirAllFile(file);
                files.addAll(list);
            }
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date today = new Date(System.currentTimeMillis());
        // Formatting and then parsing at minute precision drops seconds and milliseconds from both
        // times. If parsing fails, today keeps the unrounded current time.
        try { today = sdf.parse(sdf.format(new Date(System.currentTimeMillis()))); } catch (Exception e) {
            Log.d("TAG", "dataformat exeption e " + e.toString());
        }
        for (File file: files) {
            try {
                Date fileTime = sdf.parse(sdf.format(new Date(file.lastModified())));

                // Integer division by 86,400,000 ms floors the age to whole days. A file 29 days
                // 23 hours old gives 29 and is kept; one 30 days old gives 30 and is deleted.
                if(30 <= (today.getTime() - fileTime.getTime()) / (60 * 60 * 24 * 1000)) {    // 大于等于三十天的文件，删除
                    deleteFile(file);
                }
            } catch (Exception e) {
                // A failure on one file is logged, and the loop goes on to the next file.
                Log.d("TAG", "dataformat exeption e " + e.toString());
            }
        }
    }

    /**
     * Works depth-first, so children are removed before their directory, because File.delete does
     * not remove a non-empty directory.
     */
    private static void deleteFile(File file){
        if(file.isDirectory()){//判断是否是dir
            File[] files=file.listFiles();
            for(int i=0;i<files.length;i++)//递归子文件
            {
                FileUtils.deleteFile(files[i]);
            }
            file.delete();//最终删除dir下无子文件的dir
        }
        else if(file.exists())//file为要删除的file
        {
            file.delete();
        }
    }

    private static List<File> getDirAllFile(File file) {
        List<File> files = new ArrayList<>();
        File[] filesObj = file.listFiles();
        // listFiles returns null for a non-directory or on an I/O error; both yield an empty list.
        if(filesObj == null)
            return files;
        for (File f: filesObj) {
            files.add(f);
        }
        fileSortByTime(files);
        return files;
    }

    private static void fileSortByTime(List<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                // Sorts in ascending lastModified order, oldest first, which only affects the
                // order of deletion in the sweep.
                if(o1.lastModified() < o2.lastModified())
                    return -1;
                else if(o1.lastModified() == o2.lastModified())
                    return 0;
                else return 1;
            }
        });
    }

}
