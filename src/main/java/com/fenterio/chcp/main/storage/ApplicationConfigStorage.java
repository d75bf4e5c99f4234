package com.fenterio.chcp.main.storage;

import com.fenterio.chcp.main.config.ApplicationConfig;
import com.fenterio.chcp.main.utils.FilesUtility;

import java.io.File;
import java.io.IOException;

/**
 * Reads the application config (app_config.json) of an unpacked bundle.
 */
public class ApplicationConfigStorage {

    public static final String CONFIG_FILE_NAME = "app_config.json";

    /**
     * Null when the folder has no valid config file.
     */
    public ApplicationConfig loadFromFolder(String folder) {
        try {
            return ApplicationConfig.fromJson(FilesUtility.readFromFile(new File(folder, CONFIG_FILE_NAME)));
        } catch (IOException e) {
            return null;
        }
    }
}
