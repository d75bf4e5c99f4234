/*
 * Builds the app's storage paths once, when the class loads: a database directory under the
 * private "yzjMsg" dir, and voice, image, file and header paths under the app data dir. The static
 * block then creates only the voice and image directories.
 */
package com.evlenor.filepreview;

import java.io.File;

public class ECContextParameter {
    public static String DB_ROOT_DIRECTORY = AndroidUtils.appCtx().getDir("yzjMsg", 0).getPath() + File.separator;
    public static String ROOT_DIRECTORY = ShellContextParamsModule.getInstance().getAppDataDir() + File.separator;
    public static String VOICE_PATH = ROOT_DIRECTORY + "msg";
    public static String IMAGE_PATH = ROOT_DIRECTORY + "image";
    public static String FILE_PATH = ROOT_DIRECTORY + "downfile";
    public static String HEADER_PATH = ROOT_DIRECTORY + "headers";

    static ShellContextParamsModule shellContext;

    static {
        File file = new File(VOICE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        File img = new File(IMAGE_PATH);
        if (!img.exists()) {
            img.mkdirs();
        }
        shellContext = ShellContextParamsModule.getInstance();
    }

    /**
     * The path is rebuilt on each call and ends with a separator, unlike HEADER_PATH.
     */
    public static  String getHeaderPicPath() {
        return shellContext.getAppDataDir() + File.separator + "headers" + File.separator;
    }
}
