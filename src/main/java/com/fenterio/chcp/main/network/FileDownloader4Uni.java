/*
 * Downloads a URL into a local file while posting progress events, and verifies the result either
 * by MD5 hash or by byte count. It also offers helpers to unzip an archive and to copy a directory
 * tree. Both download overloads open the connection through URLConnectionHelper and pass it to
 * transfer, which writes each chunk to disk and into the MD5 accumulator at once and returns the
 * byte count. The caller then checks that result and throws IllegalArgumentException on a
 * mismatch, which DownloadWorkerForUni reports as MD5_ERROR.
 */
package com.fenterio.chcp.main.network;

import android.util.Log;

import com.fenterio.chcp.main.events.DownloadProgressEvent;
import com.fenterio.chcp.main.utils.FilesUtility;
import com.fenterio.chcp.main.utils.MD5;
import com.fenterio.chcp.main.utils.URLConnectionHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.greenrobot.eventbus.EventBus;

public class FileDownloader4Uni {


    /**
     * Verifies by hash. The MD5 is filled in chunk by chunk during transfer, so it is complete
     * once the stream ends. The check is an exact string comparison with checkSum. transfer opens
     * the target in overwrite mode, so an earlier file at filePath is replaced.
     */
    public static void download(final String appId, final String urlFrom, final String filePath, final String checkSum, final Map<String, String> requestHeaders)
            throws Exception {
        Log.d("CHCP", "Loading file: " + urlFrom);
        MD5 md5 = new MD5();

        URLConnection connection = URLConnectionHelper.createConnectionToURL(urlFrom, requestHeaders);
        transfer(appId, connection, filePath, md5);

        final String calculatedHash = md5.calculateHash();
        if (!calculatedHash.equals(checkSum)) {
            final String errorFormat = "File is corrupted: checksum %s doesn't match hash %s of the downloaded file";
            final String errorMessage = String.format(errorFormat, checkSum, calculatedHash);
            throw new IllegalArgumentException(errorMessage);
        }
    }


    /**
     * Verifies by byte count, although the MD5 is still computed. Any existing file at filePath is
     * deleted and its parent folder is created first. For example, a declared fileSize of 2048
     * with 2000 bytes received throws IllegalArgumentException.
     */
    public static void download(final String appId, final String urlFrom, final String filePath, final long fileSize, final Map<String, String> requestHeaders)
            throws Exception {
        Log.d("CHCP", "Loading file: " + urlFrom);
        MD5 md5 = new MD5();
        File beforeWork = new File(filePath);
        FilesUtility.delete(beforeWork);
        FilesUtility.ensureDirectoryExists(beforeWork.getParentFile());

        URLConnection connection = URLConnectionHelper.createConnectionToURL(urlFrom, requestHeaders);
        int total = transfer(appId, connection, filePath, md5);
        //compare file size
        if (fileSize != total) {
            final String errorFormat = "File is corrupted: fileSize %s doesn't match size %s of the downloaded file";
            final String errorMessage = String.format(errorFormat, fileSize, total);
            throw new IllegalArgumentException(errorMessage);
        }
    }


    /**
     * Writes the connection's body to filePath and into md5, posting the progress for appId, and
     * returns the number of bytes received.
     */
    private static int transfer(final String appId, final URLConnection connection, final String filePath, final MD5 md5)
            throws IOException {
        // getContentLength returns -1 when the server sends no length. The progress formula below
        // then reports 0 for every chunk.
        int file_size = connection.getContentLength();
        Log.d("kratos", "download file size : " + file_size);
        InputStream input = null;
        OutputStream output = null;
        int total = 0;
        try {
            input = new BufferedInputStream(connection.getInputStream());
            output = new BufferedOutputStream(new FileOutputStream(filePath, false));
            byte data[] = new byte[1024];
            int count;

            // One event object is reused for every chunk, and its progress entry is overwritten
            // before each post. A subscriber that keeps the event sees later values. The event
            // carries no config.
            DownloadProgressEvent event = new DownloadProgressEvent(null);
            event.data().put("appId", appId);
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                md5.write(data, count);
                total += count;
                // long arithmetic keeps the percentage from overflowing on large files
                int progress = file_size > 0 ? (int) ((long) total * 100 / file_size) : 0;

                Log.d("kratos", "progress:" + progress);

                event.data().put("progress", progress);
                EventBus.getDefault().post(event);
            }


            // Closing explicitly on success lets a failed final write surface as an IOException.
            // The quiet closes in the finally block release both streams and the connection when
            // the loop fails partway.
            output.flush();
            output.close();
            input.close();
        } finally {
            closeQuietly(output);
            closeQuietly(input);
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
        return total;
    }

    /**
     * 解压文件到指定目录
     *
     * @param zipPtath         源压缩文件
     * @param outputDirectory  要输出文件夹
     * @throws IOException
     */
    public static void unzipFile(String zipPtath,String outputDirectory) throws IOException {
        // Streams each archive entry into outputDirectory, creating that folder if needed. Every
        // entry path is checked with ensureInsideDirectory before anything is created, so an entry
        // such as ../x throws IOException. Existing files are overwritten. The 1 MB buffer is
        // reused across entries.
        Log.i("kratos","开始解压的文件： "+zipPtath+ "\n解压的目标路径："+outputDirectory);
        File file = new File(outputDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileInputStream fileInputStream = new FileInputStream(zipPtath);
        ZipInputStream inputStream = new ZipInputStream(fileInputStream);
        try {
            ZipEntry zipEntry = null;
            String name = "";
            zipEntry = inputStream.getNextEntry();
            byte[] buffer = new byte[1024 * 1024];
            while (zipEntry != null) {
                Log.i("kratos","解压文件 入口 1： "+zipEntry);
                //循环遍历
                if (!zipEntry.isDirectory()) {
                    //创建文件
                    name = zipEntry.getName();
                    File file2 = new File(outputDirectory + File.separator
                            + name);
                    ensureInsideDirectory(file, file2, name);
                    // Parent folders are created here because a file entry can appear without a
                    // directory entry for its folder coming first.
                    file2.getParentFile().mkdirs();
                    boolean mkdir = file2.createNewFile();
                    Log.d("kratos","create file result:"+ mkdir);
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    try {
                        int len = 0;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies exactly one entry before getNextEntry moves on.
                        while ((len = inputStream.read(buffer)) > 0){
                            fileOutputStream.write(buffer, 0, len);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                } else {
                    //创建文件夹
                    name = zipEntry.getName();
                    File file2 = new File(outputDirectory + File.separator
                            + name);
                    ensureInsideDirectory(file, file2, name);
                    file2.mkdirs();
                }
                zipEntry = inputStream.getNextEntry();
                Log.i("kratos","解压文件 入口 2： "+zipEntry);
            }
        } finally {
            inputStream.close();
        }
        Log.i("kratos","解压完成");
    }

    // rejects zip entries that would be written outside of the output directory
    private static void ensureInsideDirectory(File directory, File target, String entryName) throws IOException {
        // Canonical paths resolve .. segments and symbolic links before the comparison. Adding the
        // separator to the prefix keeps a sibling such as out2 from passing as inside out.
        String directoryPath = directory.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (!targetPath.equals(directoryPath) && !targetPath.startsWith(directoryPath + File.separator)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
    }

    /**
     * Swallows close errors so cleanup in a finally block cannot replace the exception already
     * being thrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }


    //复制整个文件夹内容
    public static void copyFolder(String oldPath, String newPath) throws IOException {
        (new File(newPath)).mkdirs(); //如果文件夹不存在则创建
        // Copies the files in oldPath into newPath, recursing into subfolders, and overwrites
        // target files that already exist. list() returns null when oldPath is not a directory,
        // and file.length then throws NullPointerException.
        File oldFolder=new File(oldPath);
        String[] file=oldFolder.list();
        File temp=null;
        for (int i = 0; i < file.length; i++) {
            // Avoids a doubled separator when oldPath already ends with one. The recursive call
            // below always inserts one.
            if(oldPath.endsWith(File.separator)){
                temp=new File(oldPath+file[i]);
            }
            else{
                temp=new File(oldPath+File.separator+file[i]);
            }
            if(temp.isFile()){
                FileInputStream inputStream = new FileInputStream((temp));
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream((newPath + File.separator + (temp.getName())));
                    try {
                        byte[] buffer=new byte[1024*5];
                        int len;
                        while ((len = inputStream.read(buffer))!=-1){
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            }
            if(temp.isDirectory()){//如果是子文件夹
                copyFolder(oldPath+File.separator+file[i],newPath+File.separator+file[i]);
            }
        }
    }



}
