package com.fenterio.chcp.main.model;

/**
 * Results of the download and install calls; NONE means the call was accepted or succeeded.
 */
public enum ChcpError {
    NONE,
    DOWNLOAD_ALREADY_IN_PROGRESS,
    CANT_DOWNLOAD_UPDATE_WHILE_INSTALLATION_IN_PROGRESS,
    // the same mini-program package is already being downloaded
    SOURCE_DOWNLOADING,
    // the downloaded file fails its MD5 or size check
    MD5_ERROR,
    NEW_APPLICATION_CONFIG_IS_INVALID,
    LOCAL_VERSION_OF_APPLICATION_CONFIG_NOT_FOUND,
    FAILED_TO_DOWNLOAD_UPDATE_FILES,
    INSTALLATION_ALREADY_IN_PROGRESS,
    NOTHING_TO_INSTALL,
    FAILED_TO_COPY_NEW_CONTENT_FILES
}
