/*
 * Checks BitmapUtils.compressFile against size bounds given in kilobytes. A noisy JPEG larger than
 * 300 KB is compressed into a picture within 300 KB and a thumbnail within 10 KB, each written to
 * its own file. A file already within its bound comes back under the same path.
 */
package com.example.ocp.utils.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BitmapUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void compressFileKeepsEachCopyWithinItsBound() throws Exception {
        // a noisy photo, far above the bounds
        BufferedImage image = new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB);
        // The fixed seed makes the noise, and so the file size, the same on every run; random
        // pixels compress poorly, which keeps the JPEG large.
        Random random = new Random(1);
        for (int y = 0; y < 1200; y++) {
            for (int x = 0; x < 1600; x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        File photo = tmp.newFile("photo.jpg");
        ImageIO.write(image, "jpg", photo);
        // Makes sure the input exceeds even the larger bound, so both calls have to compress.
        assertTrue(photo.length() > 300 * 1024);

        // picture and thumbnail, as the upload of a photo asks for them
        String picture = BitmapUtils.compressFile(photo.getPath(), 300);
        String thumbnail = BitmapUtils.compressFile(photo.getPath(), 10);
        // Distinct output paths, so the thumbnail does not overwrite the picture.
        assertNotEquals(picture, thumbnail);
        assertTrue(new File(picture).length() <= 300 * 1024);
        assertTrue(new File(thumbnail).length() > 0);
        assertTrue(new File(thumbnail).length() <= 10 * 1024);
        assertTrue(new File(picture).exists());

        // a small file goes up as it is
        assertEquals(thumbnail, BitmapUtils.compressFile(thumbnail, 10, "thu"));
    }
}
