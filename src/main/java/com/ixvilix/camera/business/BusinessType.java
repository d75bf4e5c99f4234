/*
 * A node of the category tree that links to its parent and, for inner nodes, to its children, with
 * level, index and root held as plain values set from outside. Pictures are added one at a time
 * through addPicture, which creates the list on first use and hands insertion and ordering to
 * BusinessData.addAndSort.
 */
package com.ixvilix.camera.business;

import com.ixvilix.camera.bean.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the category tree built by BusinessData. children is null for a leaf, and only
 * leaves hold pictures, newest first.
 */
public class BusinessType {
    private String id;
    private String name;
    private int level;
    private int index;
    private boolean root;
    private String typeName;
    private BusinessType parent;
    /**
     * children and pictures stay null until set, so callers must check for null before iterating
     * them.
     */
    private List<BusinessType> children;
    private List<Picture> pictures;
    private int mode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public BusinessType getParent() {
        return parent;
    }

    public void setParent(BusinessType parent) {
        this.parent = parent;
    }

    public List<BusinessType> getChildren() {
        return children;
    }

    public void setChildren(List<BusinessType> children) {
        this.children = children;
    }

    public List<Picture> getPictures() {
        return pictures;
    }

    /**
     * Replaces the list as given, without sorting it; it keeps that order until addPicture inserts
     * into it.
     */
    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    /**
     * Does not set the picture's parent; a caller that needs Picture.getParent must set it
     * separately.
     */
    public void addPicture(Picture picture) {
        // Created lazily, so a node that never gets a picture keeps pictures null rather than an
        // empty list.
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        BusinessData.addAndSort(pictures, picture);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
