package com.fenterio.chcp.main.storage;

import com.fenterio.chcp.main.config.ApplicationConfig;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the application config (app_config.json) of an unpacked bundle.
 */
public class ApplicationConfigStorage {

    public static final String CONFIG_FILE_NAME = "app_config.json";

    /**
     * Null when the folder has no valid config file.
     */
    public ApplicationConfig loadFromFolder(String folder) {
        try (InputStream in = new FileInputStream(new File(folder, CONFIG_FILE_NAME))) {
            return ApplicationConfig.fromJson(IOUtils.toString(in, "UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }
}
