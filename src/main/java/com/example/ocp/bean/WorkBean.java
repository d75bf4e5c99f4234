/*
 * Describes one workbench menu entry whose children are WorkBean entries too, forming a tree of
 * any depth; children starts null, so an entry that has not been given children has no list at
 * all.
 */
package com.example.ocp.bean;

import java.util.List;

/**
 * A menu entry of the workbench (children: its sub-entries). menuPath is "appId://path". isCheck, isFast
 * and isFirst are 0/1 marks of the common-applications screens. Stored with fastjson, so every
 * property has a getter and a setter.
 */
public class WorkBean {

    private String menuId;
    private String menuName;
    /**
     * menuPath is kept as one string; splitting the appId from the path is left to whoever reads
     * it.
     */
    private String menuPath;
    private String menuIcon;
    /**
     * parentName is a separate string set by callers, not derived from the tree, so it can differ
     * from the name of the entry that holds this one in its children.
     */
    private String parentName;
    private List<WorkBean> children;
    /**
     * The three marks are ints that start at 0, and nothing here limits them to 0 or 1.
     */
    private int isCheck;
    private int isFast;
    private int isFirst;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuPath() {
        return menuPath;
    }

    public void setMenuPath(String menuPath) {
        this.menuPath = menuPath;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public List<WorkBean> getChildren() {
        return children;
    }

    public void setChildren(List<WorkBean> children) {
        this.children = children;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsFast() {
        return isFast;
    }

    public void setIsFast(int isFast) {
        this.isFast = isFast;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }
}
