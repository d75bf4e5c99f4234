// Stand-in for the uni-app mini-program SDK's DCUniMPSDK (io.dcloud.feature.sdk). The engine that
// runs mini-programs is a host program and is not here. This keeps what the app does with it:
// openUniMP records the app id, page and arguments and returns an OpenedUniMP that records the
// events sent into it; releaseWgtToRunPathFromePath unpacks a .wgt (a zip with manifest.json at
// its root) to files/apps/<appId>/www, from which isExistsApp and getAppVersionInfo answer (apps
// bundled under assets/apps/<appId>/www count too). fireUniMPEvent and fireMenuButtonClick let a
// caller (a test or the start) play a mini-program sending an event or choosing a menu item.
package io.dcloud.feature.sdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IMenuButtonClickCallBack;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private volatile Context context;
    private volatile DCSDKInitConfig config;
    private volatile IOnUniMPEventCallBack eventCallBack;
    private volatile IMenuButtonClickCallBack menuButtonClickCallBack;
    private final List<OpenedUniMP> opened = new ArrayList<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        this.context = context.getApplicationContext();
        this.config = config;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public boolean isInitialize() {
        return context != null;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.eventCallBack = callBack;
    }

    public void setDefMenuButtonClickCallBack(IMenuButtonClickCallBack callBack) {
        this.menuButtonClickCallBack = callBack;
    }

    public IUniMP openUniMP(Context context, String appId) throws Exception {
        return openUniMP(context, appId, null);
    }

    /** One running instance per app id: opening it again closes the earlier handle. */
    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!isInitialize()) {
            throw new Exception("DCUniMPSDK is not initialized");
        }
        if (TextUtils.isEmpty(appId)) {
            throw new Exception("appId is empty");
        }
        OpenedUniMP mp = new OpenedUniMP(appId, configuration == null ? new UniMPOpenConfiguration() : configuration);
        synchronized (opened) {
            for (OpenedUniMP earlier : opened) {
                if (earlier.appId.equals(appId)) {
                    earlier.closeUniMP();
                }
            }
            opened.add(mp);
        }
        return mp;
    }

    /** Every mini-program opened so far, oldest first. */
    public List<OpenedUniMP> getOpenedUniMPs() {
        synchronized (opened) {
            return new ArrayList<>(opened);
        }
    }

    /** A mini-program sends an event to the app; false when the app has no event callback. */
    public boolean fireUniMPEvent(String appId, String event, Object data, DCUniMPJSCallback callback) {
        IOnUniMPEventCallBack cb = eventCallBack;
        if (cb == null) {
            return false;
        }
        cb.onUniMPEventReceive(appId, event, data, callback);
        return true;
    }

    /** The user chooses a capsule-menu item in a mini-program; false unless the item was configured and a callback is set. */
    public boolean fireMenuButtonClick(String appId, String menuItemId) {
        IMenuButtonClickCallBack cb = menuButtonClickCallBack;
        if (cb == null || config == null) {
            return false;
        }
        for (MenuActionSheetItem item : config.menuActionSheetItems) {
            if (item.id.equals(menuItemId)) {
                cb.onClick(appId, menuItemId);
                return true;
            }
        }
        return false;
    }

    // ---- installed mini-programs ----

    private File runPath(String appId) {
        return new File(context.getFilesDir(), "apps" + File.separator + appId + File.separator + "www");
    }

    public boolean isExistsApp(String appId) {
        return manifest(appId) != null;
    }

    /** {"name": version name, "code": version code} of the installed app, or null. */
    public JSONObject getAppVersionInfo(String appId) {
        JSONObject manifest = manifest(appId);
        if (manifest == null) {
            return null;
        }
        JSONObject version = manifest.optJSONObject("version");
        JSONObject info = new JSONObject();
        try {
            info.put("name", version == null ? "" : version.optString("name"));
            info.put("code", version == null ? "" : version.optString("code"));
        } catch (Exception e) {
            return null;
        }
        return info;
    }

    private JSONObject manifest(String appId) {
        if (!isInitialize() || TextUtils.isEmpty(appId)) {
            return null;
        }
        try {
            File released = new File(runPath(appId), "manifest.json");
            InputStream in = released.isFile() ? new FileInputStream(released)
                    : context.getAssets().open("apps/" + appId + "/www/manifest.json");
            try {
                return new JSONObject(read(in));
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Unpacks the .wgt at wgtPath as the app's run path; callback code 1 (data: the path) or -1 (data: the reason). */
    public void releaseWgtToRunPathFromePath(String appId, String wgtPath, ICallBack callback) {
        int code;
        Object data;
        try {
            if (!isInitialize()) {
                throw new IOException("DCUniMPSDK is not initialized");
            }
            File target = runPath(appId);
            File temp = new File(target.getParentFile(), "www.tmp");
            delete(temp);
            unzip(new File(wgtPath), temp);
            if (!new File(temp, "manifest.json").isFile()) {
                delete(temp);
                throw new IOException("no manifest.json in " + wgtPath);
            }
            delete(target);
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move the app to " + target);
            }
            code = 1;
            data = target.getAbsolutePath();
        } catch (IOException e) {
            code = -1;
            data = e.getMessage();
        }
        if (callback != null) {
            callback.onCallBack(code, data);
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                File out = new File(dir, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        f.delete();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A mini-program opened through openUniMP, with what it was opened with and the events sent into it. */
    public static final class OpenedUniMP implements IUniMP {
        private final String appId;
        private final UniMPOpenConfiguration configuration;
        private final List<Object[]> events = new ArrayList<>();
        private volatile boolean running = true;

        OpenedUniMP(String appId, UniMPOpenConfiguration configuration) {
            this.appId = appId;
            this.configuration = configuration;
        }

        @Override
        public String getAppid() {
            return appId;
        }

        public UniMPOpenConfiguration getConfiguration() {
            return configuration;
        }

        @Override
        public boolean isRuning() {
            return running;
        }

        @Override
        public synchronized boolean sendUniMPEvent(String event, Object data) {
            if (!running) {
                return false;
            }
            events.add(new Object[]{event, data});
            return true;
        }

        /** Each sent event as {name, data}, in order. */
        public synchronized List<Object[]> getEvents() {
            return new ArrayList<>(events);
        }

        @Override
        public boolean closeUniMP() {
            boolean was = running;
            running = false;
            return was;
        }
    }
}
