/*
 * Pairs one UploadFile with the status inherited from Step, and prints both for logs.
 */
package com.evlenor.ocp.qmsuat.jpush.bean;

/**
 * An "upload" step: one picture to send before the form.
 */
public class FileUploadStep extends Step {
    private UploadFile file;

    public UploadFile getFile() {
        return file;
    }

    public void setFile(UploadFile file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // A missing file prints null for both file fields instead of throwing.
        return "FileUploadStep{status=" + getStatus() + ", originFile=" + (file == null ? null : file.getOriginFile())
                + ", placeholder=" + (file == null ? null : file.getPlaceholder()) + "}";
    }
}
