/*
 * Holds one organisation node built from a JSON object, with child nodes kept in a sub-list.
 * parseDataOrg copies each string field and then splits the expiry string into year, month and day
 * numbers, or sets a "forever" flag. The parent flag and the sub-list are never filled by the
 * parser and must be set by the caller.
 */
package com.example.ocp.bean;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class DataOrg {

    private String id;
    private String deleteTag;
    private String createTime;
    private String updateTime;
    private String tenantId;
    private String versionNumber;
    private String name;// 部门或公司名称
    private String mdgId;
    private String groupType;
    private String parentId; // 上级组织架构编号
    private String state;
    private String wwId;
    private String pathId;
    private String addType;
    private String sourceType;
    private String endTime;//授权到期时间
    /**
     * day, mouth and year are set only from an endTime of three slash-separated parts, and stay 0
     * otherwise.
     */
    private int day;
    private int mouth;
    private int year;
    /**
     * This is true only when endTime is exactly the literal checked in parseDataOrg. In that case
     * the three date ints stay 0.
     */
    private boolean forever;
    /**
     * This flag is never set by parseDataOrg. Its setter is named setParent and its getter
     * isParent.
     */
    private boolean isParent;

    /**
     * The parser leaves this null. Callers that build the tree must assign it.
     */
    private List<DataOrg> subList;



    /**
     * Each key is read with optString and a "" default, so a missing key gives an empty string,
     * never null. A JSON null also stays out of the fields.
     */
    public static DataOrg parseDataOrg(JSONObject jobj){
        if (jobj != null) {
            DataOrg dataOrg = new DataOrg();
            dataOrg.setId(jobj.optString("id", ""));
            dataOrg.setDeleteTag(jobj.optString("deleteTag", ""));
            dataOrg.setCreateTime(jobj.optString("createTime", ""));
            dataOrg.setUpdateTime(jobj.optString("updateTime", ""));
            dataOrg.setTenantId(jobj.optString("tenantId", ""));
            dataOrg.setVersionNumber(jobj.optString("versionNumber", ""));
            dataOrg.setName(jobj.optString("name", ""));
            dataOrg.setMdgId(jobj.optString("mdgId", ""));
            dataOrg.setGroupType(jobj.optString("groupType", ""));
            dataOrg.setParentId(jobj.optString("parentId", ""));
            dataOrg.setState(jobj.optString("state", ""));
            dataOrg.setWwId(jobj.optString("wwId", ""));
            dataOrg.setPathId(jobj.optString("pathId", ""));
            dataOrg.setAddType(jobj.optString("addType", ""));
            dataOrg.setSourceType(jobj.optString("sourceType", ""));
            dataOrg.setEndTime(jobj.optString("endTime", ""));

            String endTime = dataOrg.getEndTime();
            // This branch needs a non-empty endTime that contains "/". For example, "10/2/3"
            // splits into three parts and gives year 10, mouth 2 and day 3.
            if (endTime != null && !TextUtils.isEmpty(endTime) && endTime.contains("/")){
                String[] split = endTime.split("/");

                // With two or four parts the date fields are skipped and stay 0. A non-numeric
                // part makes Integer.parseInt throw NumberFormatException, which is not caught
                // here and reaches the caller.
                if (split.length == 3){
                    dataOrg.setYear(Integer.parseInt(split[0]));
                    dataOrg.setMouth(Integer.parseInt(split[1]));
                    dataOrg.setDay(Integer.parseInt(split[2]));
                }
            } else {
                // This branch is reached only when endTime is empty or has no "/". Any value other
                // than the exact literal leaves forever false.
                if ("长久".equals(endTime)){
                    dataOrg.setForever(true);
                }
            }

            return dataOrg;
        }
        // A null input gives an empty object whose fields are all null, 0 or false, never a null
        // reference. Callers therefore cannot tell "no data" from an empty record.
        return new DataOrg();
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeleteTag() {
        return deleteTag;
    }

    public void setDeleteTag(String deleteTag) {
        this.deleteTag = deleteTag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMdgId() {
        return mdgId;
    }

    public void setMdgId(String mdgId) {
        this.mdgId = mdgId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWwId() {
        return wwId;
    }

    public void setWwId(String wwId) {
        this.wwId = wwId;
    }

    public String getPathId() {
        return pathId;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public String getAddType() {
        return addType;
    }

    public void setAddType(String addType) {
        this.addType = addType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isParent() {
        return isParent;
    }

    /**
     * This setter writes the isParent field. Frameworks that map by the bean name "parent" go
     * through this pair.
     */
    public void setParent(boolean parent) {
        isParent = parent;
    }

    public List<DataOrg> getSubList() {
        return subList;
    }

    public void setSubList(List<DataOrg> subList) {
        this.subList = subList;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMouth() {
        return mouth;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isForever() {
        return forever;
    }

    public void setForever(boolean forever) {
        this.forever = forever;
    }
}
