package testsupport;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;

/**
 * Lists an asset folder as Android does: its own entries ("__UNI__A"), where Robolectric lists every
 * file below it ("__UNI__A/www/manifest.json"). The app finds its built-in web apps that way.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] files = ShadowArscAssetManager10.nativeList(ptr, path);
        if (files == null) {
            return null;
        }
        LinkedHashSet<String> entries = new LinkedHashSet<>();
        for (String f : files) {
            entries.add(f.contains("/") ? f.substring(0, f.indexOf('/')) : f);
        }
        return entries.toArray(new String[0]);
    }
}
