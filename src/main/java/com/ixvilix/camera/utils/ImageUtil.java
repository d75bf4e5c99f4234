/*
 * Compresses JPEG files into a target directory until they fall under a size in KB, and turns an
 * image path into a Base64 string of a small thumbnail. compressAndRestore checks the source,
 * reuses any earlier output, decodes the file and hands the Bitmap to compressToBytes before
 * writing the bytes out; compressToSize runs the same byte loop and decodes the result back into a
 * Bitmap. path2Base64 samples the image down, crops a thumbnail and passes it to bitmapToBase64.
 * All methods are static and share no state.
 */
package com.ixvilix.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片辅助类
 */
public class ImageUtil {


    /**
     * 压缩图片并存储到缓存路径
     *
     * @param file           原始文件
     * @param targetFilePath 目标文件目录
     * @param size           目标文件大小，单位KB
     * @return 目标文件路径
     */
    public static String compressAndRestore(File file, String targetFilePath, int size) {
        // 原始文件不存在或者不是一个文件
        if (!file.exists() || !file.isFile()) {
            // An empty string is the failure result for every early exit and for write errors, so
            // callers must check for it rather than for null.
            return "";
        }

        // The suffix check is case-sensitive and has no dot, so "photo.JPG" is rejected while any
        // path ending in the letters "jpg" passes.
        if (!file.getAbsolutePath().endsWith("jpg") && !file.getAbsolutePath().endsWith("jpeg")) {
            return "";
        }
        // The target name depends only on the source file name, so two sources with the same name
        // in different folders map to the same target file.
        String tempName = "tmp_" + file.getName();

        File targetFile = new File(targetFilePath, tempName);
        // 文件目录不存在且创建失败
        if (!new File(targetFilePath).exists() && !new File(targetFilePath).mkdirs()) {
            return "";
        }
        // 目标文件已存在
        if (targetFile.exists()) {
            // A cache hit returns the earlier file without checking its size, so a later call with
            // a smaller size limit still gets the old output.
            return targetFile.getAbsolutePath();
        }

        // 压缩图片大小
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // The file written below holds the same bytes that were measured during compression.
        byte[] target = compressToBytes(bitmap, size);

        // 将图片写入临时缓存文件
        FileOutputStream fileOutputStream = null;
        // On success the stream is closed here; on an IOException it is closed again in the catch
        // and the method reports failure with an empty string.
        try {
            fileOutputStream = new FileOutputStream(targetFile);
            fileOutputStream.write(target);
            fileOutputStream.close();
        } catch (IOException e) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        }
        return targetFile.getAbsolutePath();
    }

    /**
     * 压缩图片到指定大小
     *
     * @param bitmap   bitmap
     * @param fileSize 目标文件大小，单位KB
     * @return 压缩图片
     */
    public static Bitmap compressToSize(Bitmap bitmap, int fileSize) {
        // The returned Bitmap is decoded from the compressed JPEG bytes, so it keeps the original
        // pixel dimensions; only the encoded file size is reduced.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(compressToBytes(bitmap, fileSize)));
    }

    /**
     * Encodes at quality 100 first, then retries at 90, 80 and so on down to 0 while the result is
     * still over the limit, giving at most 11 encodings. Example with fileSize 200: 500 KB at 100,
     * 250 KB at 90, 180 KB at 80, so the loop stops and the quality-80 bytes are returned. If even
     * quality 0 is over the limit, those bytes are returned anyway.
     */
    private static byte[] compressToBytes(Bitmap bitmap, int fileSize) {
        // The size test divides the byte count by 1024 with integer division, so anything under
        // the next whole KB counts as within the limit: with fileSize 1, 2047 bytes passes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // 循环中的初始压缩质量
        int quality = 90;

        // 先以100%质量压缩
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        // 循环判断压缩后图片大小是否大于指定值，大于，则继续压缩，并且每次压缩的比率递减10%
        while (byteArrayOutputStream.toByteArray().length / 1024 > fileSize && quality >= 0) {
            // 重置
            byteArrayOutputStream.reset();
            // reset() runs before each attempt so the buffer holds only the latest encoding; after
            // the quality-0 pass, quality becomes -10 and the loop ends.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            // 每次压缩10%
            quality -= 10;
        }

        // 返回压缩好的字节流
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null when the decoded bitmap is null, because bitmapToBase64 then skips encoding.
     */
    public static String path2Base64(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight, so the pixel count can be computed
        // without allocating the full image.
        options.inJustDecodeBounds = true;
        // 只读取图片尺寸
        BitmapFactory.decodeFile(path, options);
        int pixels = options.outWidth * options.outHeight;
        if (pixels > 30000) {
            // The sample size is the square root of how many times the image exceeds 30000 pixels.
            // For example, 4000x3000 is 12,000,000 pixels, which is 400 times the limit, giving
            // inSampleSize 20. Images of 30000 pixels or fewer keep the default and decode at full
            // size.
            options.inSampleSize = (int) Math.sqrt(pixels / 30000.0F);
        }
        // Must be turned off again, or the second decode would return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap mBitmap = BitmapFactory.decodeFile(path, options);
        // 采样解码后的尺寸
        mBitmap = ThumbnailUtils.extractThumbnail(mBitmap, options.outWidth / 5, options.outHeight / 5);
        return bitmapToBase64(mBitmap);
    }

    /**
     * Bitmap对象转为base64
     *
     * @param bitmap Bitmap对象
     * @return base64字符串
     */
    private static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when the bitmap is null or an IOException occurs, which is the null result
        // path2Base64 passes on.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();

                // Re-encodes as JPEG at full quality, so the Base64 text is of JPEG bytes
                // regardless of the source format.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                // Reading the bytes after close() works because closing a ByteArrayOutputStream
                // has no effect on its buffer.
                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP keeps the output on a single line with no newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;

    }
}
