/*
 * Produces one device ID for the app and keeps two copies of it: a string in the private "system"
 * SharedPreferences, and an AES-encrypted file at the external storage root that pairs the ID with
 * the current Android ID. getDeviceId runs init lazily. init reads both copies, prefers the file
 * copy when it is non-empty, and accepts it only if it is non-empty and not blacklisted, then
 * rewrites whichever copy disagrees. With no usable ID, init generates a new one and saves it to
 * both copies only if external-storage write permission is held; otherwise id stays null and init
 * runs again on the next call.
 */
package com.evlenor.filepreview;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.IOUtils;

/**
 * 设备id管理
 *
 */
public final class DeviceIDManager {

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    /**
     * Its bytes are used directly as the AES key, so their count must be a valid AES key length,
     * or encrypt and decrypt fail and return an empty string.
     */
    private static final String ENCRYPT_KEY = "REPLACE_WITH_KEY";

    /**
     * The ID file is created directly under Environment.getExternalStorageDirectory(), not in
     * app-private storage.
     */
    private static final String LOCAL_FILE_NAME = ".yzj_id";
    private static final String EXTRA_DEVICE_ID = "deviceID";
    /**
     * Set to false in the kdweibo_user preferences whenever init has to generate a new ID.
     */
    private static final String EXTRA_DEVICE_RELIABLE = "Kd_device_reliable";
    private static final String PREFS_KDWEIBO_USER = "kdweibo_user";
    private static final String PREFS_SYSTEM = "system";


    /**
     * IDs that validateDeviceId rejects, compared ignoring case; a stored ID matching any of these
     * is treated as unusable.
     */
    private static final String[] BLACK_DEVICE_IDS = new String[]{
            "0F607264FC6318A92B9E13C65DB7CD3C",
            "528C8E6CD4A3C6598999A0E9DF15AD32",
            "B21929F60CB26FE36E48926C33F1903C",
            "5e57f87d2110bf95bc2757301d1005da",
            "FB786E61AF739A524E2F011AA22FFE86",
            "AB290268EC037BD4AC12014A7B72E278",
            "21de20752b3a585954bf087abb8757a1"
    };

    private static DeviceIDManager instance;
    private String id;

    public static DeviceIDManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DeviceIDManager.class) {
                if (instance == null) {
                    instance = new DeviceIDManager();
                }
            }
        }
        return instance;
    }

    private DeviceIDManager() {
    }

    /**
     * 获取deviceId
     */
    public String getDeviceId() {
        // id stays null until init accepts or generates one, so while permission is missing every
        // call reruns init and rereads both stores; init is itself synchronized on this, the same
        // monitor.
        if (this.id == null) {
            synchronized (this) {
                init();
            }
        }
        return this.id;
    }

    /**
     * 初始化deviceId
     */
    public synchronized void init() {
        String deviceIDFromSP = getDeviceIDFromSP();
        String deviceIDFromLocalFile = getDeviceIDFromLocalFile();
        // TextUtils.isEmpty treats null as empty, so a missing or unreadable file falls back to
        // the preferences value; for example, file null and prefs "abc" gives "abc".
        String deviceId = !TextUtils.isEmpty(deviceIDFromLocalFile) ? deviceIDFromLocalFile : deviceIDFromSP;

        // 优先使用本地存储的deviceId
        if (validateDeviceId(deviceId)) {
            // Only one copy can differ: if a non-empty file value was chosen, the file already
            // agrees and only prefs is checked; if the prefs value was chosen, only the file can
            // differ.
            if (!org.apache.commons.lang3.StringUtils.equals(deviceId, deviceIDFromSP)) {
                //如果sp中的deviceid记录值不一致，则重新写入一次sp
                saveDeviceIDToSP(deviceId);
            } else if (!org.apache.commons.lang3.StringUtils.equals(deviceId, deviceIDFromLocalFile)) {
                //如果本地存储的deviceId记录值不一致，则重新写入一次本地存储
                saveDeviceIDToLocalFile(deviceId);
            }
        } else if (hasWriteExternalStoragePermission()) {
            //重新生成deviceId
            deviceId = genDeviceIdByRandomSeed();

            // 保存到本地存储
            saveDeviceIDToSP(deviceId);
            // Writes to the external storage root, which is why this branch needs write
            // permission; any write error is printed and swallowed, leaving only the prefs copy.
            saveDeviceIDToLocalFile(deviceId);

            // 保存deviceId生成标识
            AndroidUtils.appCtx().getSharedPreferences(PREFS_KDWEIBO_USER, Context.MODE_PRIVATE)
                    .edit().putBoolean(EXTRA_DEVICE_RELIABLE, false).apply();
        } else {
            //等有写存储权限时候再来生成deviceId
            return;
        }
        // Reached only on the accepted or newly generated path; the no-permission branch returns
        // before this and leaves id null.
        this.id = deviceId;
    }

    private String getDeviceIDFromSP() {
        SharedPreferences sharePrefs = AndroidUtils.appCtx().getSharedPreferences(PREFS_SYSTEM,
                Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing is stored, which validateDeviceId rejects.
        String deviceID = sharePrefs.getString(EXTRA_DEVICE_ID, "");
        return deviceID;
    }

    private void saveDeviceIDToSP(String deviceId) {
        SharedPreferences sharePrefs = AndroidUtils.appCtx().getSharedPreferences(PREFS_SYSTEM,
                Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure.
        sharePrefs.edit().putString(EXTRA_DEVICE_ID, deviceId).apply();
    }

    /**
     * Returns the stored ID only when the file exists, decrypts, splits into exactly two parts and
     * its first part equals the current Android ID; every other case, including any exception,
     * returns null.
     */
    private String getDeviceIDFromLocalFile() {
        FileInputStream is = null;
        File idFile;
        try {
            idFile = new File(Environment.getExternalStorageDirectory(), LOCAL_FILE_NAME);
            if (idFile.exists()) {
                is = new FileInputStream(idFile);
                String content = decrypt(IOUtils.toString(is), ENCRYPT_KEY);
                // The content has the form androidId==deviceId, so "a1==b2" splits into "a1" and
                // "b2"; a failed decrypt gives "", which yields one part and is rejected.
                String[] split = content.split("==");
                if (split.length == 2) {
                    String androidId = split[0];
                    // Ties the ID to this device's Android ID, so a file whose stored Android ID
                    // differs is ignored.
                    if (androidId.equals(AndroidUtils.getAndroidId())) {
                        return split[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(is);
        }
        return null;
    }

    private void saveDeviceIDToLocalFile(String deviceId) {
        FileOutputStream os = null;
        try {
            File idFile = new File(Environment.getExternalStorageDirectory(), LOCAL_FILE_NAME);
            if (idFile.exists()) {
                // The old file is deleted first, so a null deviceId leaves no file at all.
                idFile.delete();
            }
            if (null != deviceId) {
                os = new FileOutputStream(idFile);
                // 文件内容为 androidId==deviceId，加密后写入
                String text = AndroidUtils.getAndroidId() + "==" + deviceId;
                String encryptedText = encrypt(text, ENCRYPT_KEY);
                IOUtils.write(encryptedText, os);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(os);
        }
    }


    private boolean validateDeviceId(String deviceId) {
        if (null == deviceId || deviceId.isEmpty()) {
            return false;
        }
        for (String bad : BLACK_DEVICE_IDS) {
            if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase(bad, deviceId)) {
                return false;
            }
        }
        return true;
    }


    private String genDeviceID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Joins the decimal digits of the current millisecond time with a random UUID string, then
     * hashes that through nameUUIDFromBytes into a name-based UUID, a 36-character hyphenated
     * string.
     */
    private String genDeviceIdByRandomSeed() {
        long currentTime = System.currentTimeMillis();
        String random = UUID.randomUUID().toString();
        String deviceId = UUID.nameUUIDFromBytes(String.valueOf(currentTime + random).getBytes()).toString();
        
        return deviceId;
    }



    private String encrypt(String content, String key) {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));
            // Base64.DEFAULT inserts line breaks into the output; decrypt uses the same flag and
            // accepts them.
            return Base64.encodeToString(cipher.doFinal(content.getBytes()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String decrypt(String content, String key) {
        Cipher cipher;
        try {
            byte[] bt = Base64.decode(content, Base64.DEFAULT);
            SecretKeySpec sks = new SecretKeySpec(key.getBytes(), KEY_ALGORITHM);
            cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, sks);
            byte[] doFinal = cipher.doFinal(bt);
            return new String(doFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private boolean hasWriteExternalStoragePermission() {
        // Runtime permissions start at API 23; on older releases the manifest grant applies at
        // install, so true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(AndroidUtils.appCtx(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return permission == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
}
