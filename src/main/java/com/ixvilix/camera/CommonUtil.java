package com.ixvilix.camera;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Where the watermark camera keeps its photos. A photo is named IMG_<yyyyMMdd>_<HHmmss>_<type id>.jpg,
 * which BusinessData, AlbumActivity and PaintActivity split on "_", so the folder name holds none.
 */
public class CommonUtil {
    public static File getPicPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WatermarkCamera");
    }

    /**
     * A new photo file (type 1, an image) of the given type id, or null when the folder can't be
     * made.
     */
    public static File getOutputMediaFile(int type, String typeId) {
        File dir = getPicPath();
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return new File(dir, "IMG_" + time + "_" + typeId + ".jpg");
    }

    /**
     * The file the photo fileName is moved to when it is filed under typeId: same folder and
     * time, new type id.
     */
    public static File changeMediaFileNameByType(String fileName, String typeId) {
        String[] parts = fileName.split("_");
        return new File(getPicPath(), parts[0] + "_" + parts[1] + "_" + parts[2] + "_" + typeId + ".jpg");
    }
}
