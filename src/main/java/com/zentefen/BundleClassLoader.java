/*
 * A DexClassLoader subclass that carries a bundle id and an export list as plain properties, set
 * and read by callers. loadByte defines a class directly from a byte array. The no-argument
 * constructor passes an empty dex path and uses the loader that loaded this class as its parent.
 */
package com.zentefen;

import dalvik.system.DexClassLoader;

import java.util.List;

public class BundleClassLoader extends DexClassLoader {
    private List<String> exportList;
    private String bundleId;

    public BundleClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public BundleClassLoader() {
        super("", null, null, BundleClassLoader.class.getClassLoader());
    }

    public List<String> getExportList() {
        return exportList;
    }

    public void setExportList(List<String> exportList) {
        this.exportList = exportList;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public Class loadByte(byte[] classByte) {
        // A null name lets the class name come from the bytes themselves.
        return defineClass(null, classByte, 0, classByte.length);
    }
}
