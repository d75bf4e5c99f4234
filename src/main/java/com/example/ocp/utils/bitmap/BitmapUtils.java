package com.example.ocp.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.example.ocp.utils.file.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo compression: JPEG copies within a size bound, upright as the camera held them.
 */
public class BitmapUtils {

    /**
     * Longest side a photo is decoded at.
     */
    private static final int MAX_SIDE = 1920;

    /**
     * Bound of the "/compress/" copy that the camera and album screens show and send as base64.
     */
    private static final long COPY_MAX_KB = 300;

    /**
     * Same as {@link #compressFile(String, long, String)} with the bound as kind, so copies of one
     * photo made to different bounds do not overwrite each other.
     */
    public static String compressFile(String path, long maxKB) {
        return compressFile(path, maxKB, String.valueOf(maxKB));
    }

    /**
     * A JPEG copy of the image at path of at most maxKB kilobytes, written into the folder
     * "compress" beside it as &lt;name&gt;_&lt;kind&gt;.jpg (kind "img" for the picture, "thu" for
     * its thumbnail). An image already within the bound is returned as it is. Null when the
     * image can't be read or the copy can't be written.
     */
    public static String compressFile(String path, long maxKB, String kind) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File src = new File(path);
        if (!src.isFile()) {
            return null;
        }
        if (src.length() <= maxKB * 1024) {
            return path;
        }
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return null;
        }
        String name = src.getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        File out = new File(new File(src.getParentFile(), "compress"), name + "_" + kind + ".jpg");
        return write(toBound(bitmap, maxKB * 1024), out) ? out.getAbsolutePath() : null;
    }

    /**
     * For a photo just taken to path: with isWater, draws the project name and the time on it and
     * saves it back; then writes its compressed copy (FileUtils.getCompressFile).
     */
    public static void compressImage(String path, boolean isWater, String projectName) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return;
        }
        if (isWater) {
            bitmap = drawWatermark(bitmap, projectName);
            write(encode(bitmap, 90), new File(path));
        }
        write(toBound(bitmap, COPY_MAX_KB * 1024), new File(FileUtils.getCompressFile(path)));
    }

    /**
     * For a picked image: saves it upright to dst (a new photo file) and writes the compressed
     * copy of dst (FileUtils.getCompressFile).
     */
    public static void compressImage(String src, String dst) {
        Bitmap bitmap = decode(src);
        if (bitmap == null) {
            return;
        }
        write(encode(bitmap, 90), new File(dst));
        write(toBound(bitmap, COPY_MAX_KB * 1024), new File(FileUtils.getCompressFile(dst)));
    }

    /**
     * Writes the bitmap as a JPEG within the copy bound to file; false when nothing was written.
     */
    public static boolean qualityCompress(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        return write(toBound(bitmap, COPY_MAX_KB * 1024), file);
    }

    /**
     * Decodes at most MAX_SIDE on the longest side and turns the picture as its EXIF orientation
     * says.
     */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) > MAX_SIDE * sample) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degree = readDegree(path);
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * The JPEG bytes of the bitmap within maxBytes: lowers the quality from 90 to 10, then shrinks
     * the picture by a quarter and tries again. Null when even a 1-pixel picture does not fit.
     */
    private static byte[] toBound(Bitmap bitmap, long maxBytes) {
        Bitmap current = bitmap;
        while (true) {
            for (int quality = 90; quality >= 10; quality -= 10) {
                byte[] data = encode(current, quality);
                if (data.length <= maxBytes) {
                    return data;
                }
            }
            int width = current.getWidth() * 3 / 4;
            int height = current.getHeight() * 3 / 4;
            if (width < 1 || height < 1) {
                return null;
            }
            current = Bitmap.createScaledBitmap(current, width, height, true);
        }
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static boolean write(byte[] data, File file) {
        if (data == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The project name over the time, white on a dark band at the bottom left.
     */
    private static Bitmap drawWatermark(Bitmap bitmap, String projectName) {
        Bitmap result = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float textSize = Math.max(result.getWidth(), result.getHeight()) / 40f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        String[] lines = TextUtils.isEmpty(projectName) ? new String[]{time} : new String[]{projectName, time};
        float padding = textSize / 2;
        float bandHeight = lines.length * textSize * 1.3f + padding * 2;
        paint.setColor(Color.argb(102, 0, 0, 0));
        canvas.drawRect(0, result.getHeight() - bandHeight, result.getWidth(), result.getHeight(), paint);
        paint.setColor(Color.WHITE);
        float y = result.getHeight() - bandHeight + padding + textSize;
        for (String line : lines) {
            canvas.drawText(line, padding, y, paint);
            y += textSize * 1.3f;
        }
        return result;
    }
}
