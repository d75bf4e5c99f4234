/*
 * Holds one queued picture's details as plain fields, mostly with a getter and setter each.
 * Nothing here validates, links or copies them. Every String starts null and fileSize starts 0
 * until set, so a reader must treat null as not yet filled.
 */
package com.evlenor.ocp.qmsuat.jpush.bean;

/**
 * The file of an offline-queue upload step: what the mini-program stored (placeholder, origin
 * file and name, material, hash key, obj1-obj3) and what the upload server returned (file id,
 * name, save type, path, size, content type, upload time, system and module code).
 */
public class UploadFile {
    /**
     * placeholder and originFile are the fields FileUploadStep.toString prints, so they are what
     * identifies a step in logs.
     */
    private String placeholder;
    private String originFile;
    private String originName;
    private String dFilePath;
    private String materialId;
    private String materialName;
    private String hashKey;
    private String obj1;
    private String obj2;
    private String obj3;
    /**
     * fileId is null until setFileId runs, and none of the fields from here down is filled as a
     * side effect of another setter.
     */
    private String fileId;
    private String fileName;
    private String saveType;
    private String filePath;
    /**
     * A long, so sizes past 2 GB fit; 0 is both the starting value and a possible real size.
     */
    private long fileSize;
    private String fileContentType;
    /**
     * uploadTime is kept as the text received, with no date parsing.
     */
    private String uploadTime;
    private String sysCode;
    private String moduleCode;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getOriginFile() {
        return originFile;
    }

    public void setOriginFile(String originFile) {
        this.originFile = originFile;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    /**
     * Bean-style tools derive the property name dFilePath from this accessor pair. Renaming it to
     * getDFilePath would make them see DFilePath instead, breaking any mapping keyed on the old
     * name.
     */
    public String getdFilePath() {
        return dFilePath;
    }

    public void setdFilePath(String dFilePath) {
        this.dFilePath = dFilePath;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getHashKey() {
        return hashKey;
    }

    public void setHashKey(String hashKey) {
        this.hashKey = hashKey;
    }

    public String getObj1() {
        return obj1;
    }

    public void setObj1(String obj1) {
        this.obj1 = obj1;
    }

    public String getObj2() {
        return obj2;
    }

    public void setObj2(String obj2) {
        this.obj2 = obj2;
    }

    public String getObj3() {
        return obj3;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * Negative sizes are accepted as given.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileContentType() {
        return fileContentType;
    }

    public void setFileContentType(String fileContentType) {
        this.fileContentType = fileContentType;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }
}
