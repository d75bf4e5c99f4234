/*
 * Serves two uses: a module row from the findModule reply, filled through the no-argument
 * constructor and setters, and a filter choice built directly with a key, a name and a check mark.
 */
package com.example.ocp.bean;

/**
 * A module of the to-do filter (findModule reply) or a time range of the filter; isCheck is 0/1.
 */
public class FindModule {

    private String id;
    private String tenantId;
    private String createTime;
    private String updateUser;
    private String updateTime;
    private String typeName;
    private String typeCode;
    private String dictKey;
    private String dictName;
    private String enable;
    /**
     * isCheck is an int mark, not a boolean; a module made through the empty constructor starts at
     * 0.
     */
    private int isCheck;

    public FindModule() {
    }

    /**
     * Builds a filter entry from only a key, a display name and its check mark; every other field
     * stays null.
     */
    public FindModule(String dictKey, String dictName, int isCheck) {
        this.dictKey = dictKey;
        this.dictName = dictName;
        this.isCheck = isCheck;
    }

    /**
     * The reply fields id to typeCode, and enable, have setters but no getters here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
