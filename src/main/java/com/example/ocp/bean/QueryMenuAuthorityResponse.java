/*
 * Builds a login or menu-authority result from a JSON string. parseBean fills the user fields,
 * turns each roleMap entry into a Role appended to list, and, only for user type "3rd", builds a
 * three-level tree of projects, permits and buildings. A missing required key stops parsing
 * part-way, leaving the object partly filled. The token and session id are not read by parseBean
 * and must be set separately.
 */
package com.example.ocp.bean;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryMenuAuthorityResponse implements Serializable {

    /**
     * access_token and sessionId are filled only through their setters. parseBean never reads them
     * from JSON.
     */
    private String access_token;
    private boolean all;
    private String appFuncStr;
    private String collabType;
    private String funcStr;
    private String groupName;
    private String lineNames;
    private String name;
    private long now;
    private RoleMap roleMap;
    private String sessionId;
    private String userId;
    private String userType;
    private String companyName;
    private String companyId;

    /**
     * This starts as an empty list so parseBean can append through getList. Calling parseBean
     * twice on one object adds the roles from both calls, and setList replaces the list that later
     * parses append to.
     */
    private List<Role> list = new ArrayList<>();

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * phoneNo is set by parseBean when present but is left out of toString.
     */
    private String phoneNo;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public List<Role> getList() {
        return list;
    }

    public void setList(List<Role> list) {
        this.list = list;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public String getAppFuncStr() {
        return appFuncStr;
    }

    public void setAppFuncStr(String appFuncStr) {
        this.appFuncStr = appFuncStr;
    }

    public String getCollabType() {
        return collabType;
    }

    public void setCollabType(String collabType) {
        this.collabType = collabType;
    }

    public String getFuncStr() {
        return funcStr;
    }

    public void setFuncStr(String funcStr) {
        this.funcStr = funcStr;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLineNames() {
        return lineNames;
    }

    public void setLineNames(String lineNames) {
        this.lineNames = lineNames;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public RoleMap getRoleMap() {
        return roleMap;
    }

    public void setRoleMap(RoleMap roleMap) {
        this.roleMap = roleMap;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }



    /**
     * The output includes access_token and sessionId when they are set. It omits phoneNo, the role
     * list and the project list.
     */
    @Override
    public String toString() {
        return "QueryMenuAuthorityResponse{" +
                "access_token='" + access_token + '\'' +
                ", all=" + all +
                ", appFuncStr='" + appFuncStr + '\'' +
                ", collabType='" + collabType + '\'' +
                ", funcStr='" + funcStr + '\'' +
                ", groupName='" + groupName + '\'' +
                ", lineNames='" + lineNames + '\'' +
                ", name='" + name + '\'' +
                ", now=" + now +
                ", roleMap=" + roleMap +
                ", sessionId='" + sessionId + '\'' +
                ", userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +

                ", companyName='" + companyName + '\'' +
                ", companyId='" + companyId + '\'' +
                '}';
    }

    /**
     * The keys all, name, now, userId and userType are read with get* calls, so each one must be
     * present and of the right type. The other keys are read only when has() finds them. Any
     * JSONException, from the constructor or a getter, jumps to the catch at the end, so fields
     * set before the failure keep their values and the rest are skipped.
     */
    public void parseBean(String obj) {
        try {
            JSONObject jobj = new JSONObject(obj);

            // This is read first. If "all" is missing, nothing else is set.
            setAll(jobj.getBoolean("all"));
            if(jobj.has("appFuncStr")){
                setAppFuncStr(jobj.getString("appFuncStr"));
            }
            if(jobj.has("collabType")){
                setCollabType(jobj.getString("collabType"));
            }
            if(jobj.has("funcStr")){
                setFuncStr(jobj.getString("funcStr"));
            }
            if(jobj.has("lineNames")){
                setLineNames(jobj.getString("lineNames"));
            }
            setName(jobj.getString("name"));
            setNow(jobj.getLong("now"));
            setUserId(jobj.getString("userId"));
            // userType must be stored here before the "3rd" check further down, which reads this
            // field rather than the JSON.
            setUserType(jobj.getString("userType"));
            if(jobj.has("groupName")){
                setGroupName(jobj.getString("groupName"));
            }

            if(jobj.has("phoneNo")){
                setPhoneNo(jobj.getString("phoneNo"));
            }

            if (jobj.has("companyName")){
                setCompanyName(jobj.getString("companyName"));
            }
            if (jobj.has("companyId")){
                setCompanyId(jobj.getString("companyId"));
            }

            // Each value under roleMap must be a JSON object. A non-object value makes
            // getJSONObject throw, which ends parsing and drops all later keys, including the
            // project tree.
            if (jobj.has("roleMap")){
                JSONObject jObject = jobj.getJSONObject("roleMap");

                Role role;

                Iterator<String> jKeys = jObject.keys();
                while (jKeys.hasNext()) {
                    String key = jKeys.next();
                    JSONObject jo = jObject.getJSONObject(key);

                    role = new Role();
                    role.parseBean(jo);
                    // The key is assigned after Role.parseBean, so a key value set inside that
                    // call is overwritten by the map key.
                    role.setKey(key);

                    getList().add(role);
                    Logger.d("key ==== " + key);
                }
            }


            // The literal comes first, so a null userType simply fails the test. The project tree
            // is built only for this exact value.
            if("3rd".equals(userType)){
                JSONArray allProjectsVOs = jobj.optJSONArray("allProjectsVOs");
                // The field is replaced only when the array exists and has entries. Otherwise it
                // keeps its earlier value, which is null on a new object.
                if (allProjectsVOs != null && allProjectsVOs.length() > 0){
                    this.allProjectsVOs = new ArrayList<>();
                    for(int i = 0;i<allProjectsVOs.length();i++){
                        JSONObject jObject = allProjectsVOs.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, while valid entries are
                        // still collected.
                        if (jObject == null)
                            continue;

                        AllProjects allProjects = new AllProjects();
                        allProjects.setProjectId(jObject.optString("projectId","") );
                        allProjects.setProjectName(jObject.optString("projectName","") );
                        JSONArray permitList = jObject.optJSONArray("permitList");
                        // A missing or empty permitList leaves permitList unset on the project,
                        // and the project is still added below.
                        if (permitList != null && permitList.length() > 0) {
                            List<PermItem> permitList1 = new ArrayList<>();
                            for(int p = 0;p<permitList.length();p++){
                                JSONObject pObject = permitList.optJSONObject(p) ;
                                if (pObject == null)
                                    continue;

                                // Without a default, optString returns "" for a missing key, so a
                                // permit without a projectId is dropped entirely. For example,
                                // three permits with one lacking projectId give a list of two.
                                if (!TextUtils.isEmpty(pObject.optString("projectId"))) {
                                    PermItem permItem = new PermItem();
                                    permItem.setProjectId(pObject.optString("projectId", ""));
                                    permItem.setProjectName(pObject.optString("projectName", ""));
                                    permItem.setPermitName(pObject.optString("permitName",""));
                                    //分期List
                                    JSONArray buildings = pObject.optJSONArray("buildings");
                                    // Buildings are attached only when the array has entries.
                                    // Otherwise the permit's building list stays at whatever
                                    // PermItem starts with.
                                    if ( buildings != null && buildings.length() > 0) {
                                        List<Building> buildingList1 = new ArrayList<>();
                                        for(int k = 0;k< buildings.length();k++){
                                            JSONObject building = buildings.optJSONObject(k);
                                            if (building == null)
                                                continue;

                                            Building building1 = new Building();
                                            building1.setBuildingName(building.optString("buildingName", ""));
                                            building1.setProjectId(building.optString("projectId", ""));
                                            buildingList1.add(building1);
                                        }
                                        permItem.setBuildings(buildingList1);
                                    }
                                    permitList1.add(permItem);
                                }
                            }
                            // The list is set even if every permit was dropped, which leaves the
                            // project with an empty, non-null list.
                            allProjects.setPermitList(permitList1);
                        }
                        // Each project object is added whether or not it has any permits.
                        this.allProjectsVOs.add(allProjects);
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is only printed. The caller gets no signal that parsing stopped early.
            e.printStackTrace();
        }
    }

    //外部人员项目管理
    private List<AllProjects> allProjectsVOs;

    /**
     * This returns null unless parseBean ran for a "3rd" user with a non-empty project array, or
     * the setter was called.
     */
    public List<AllProjects> getAllProjectsVOs() {
        return allProjectsVOs;
    }

    public void setAllProjectsVOs(List<AllProjects> allProjectsVOs) {
        this.allProjectsVOs = allProjectsVOs;
    }
}
