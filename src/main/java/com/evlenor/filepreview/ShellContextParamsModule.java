/*
 * Keeps one process-wide object of session context: client id, org and eid ids, user profile
 * fields and feature switches, most stored as plain strings through setters. Alongside the typed
 * fields, a HashMap holds free-form temporary values keyed by string and read back as String or
 * int. load() first calls loadAppMetaData to read the client id and endpoint from the app
 * manifest's meta-data. It then joins the Shell base directory with that client id and creates the
 * folder. getAppDataDir stays null until load has succeeded, so load must run first.
 */
package com.evlenor.filepreview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录当前的客户ID、eid、orgID等上下文信息.
 */
@Deprecated
public class ShellContextParamsModule {
    private Context context;
    private int security;
    private boolean ssoMode;
    private String appClientID;
    private String curCust3gNo;
    private String orgId;
    private String openEid;
    private String openEndPoint;
    private String releaseHost;
    private String oId;
    private String openId;
    private String userName;
    private String open_bizId;
    private String open_name;
    private String open_photoUrl;
    private String open_gender;
    private String open_companyName;
    public String open_department;
    private String curInstanceName;
    private String curResolvedUserName;
    private String appDataDir;
    public String isInviteApprove;
    public String isDefaultHidePhone;
    public String isIntergrationMode;
    /**
     * Defaults to -1 until setIdentityType stores a value.
     */
    private int identityType = -1;
    public String open_wbUserId;
    public String invitation;
    public String wifiAutoEnable;
    public String photoSignEnable;
    public String groupTalk;
    /**
     *联系人样式
     * */
    public String contactStyle;
    /**
     * 免费通话
     */
    public String freeCallEnable;
    //临时属性
    private Map<String, Object> dynamicParamsMapper;

    /**
     * Public and non-final; getInstance fills it lazily, and any code can replace it directly.
     */
    public static ShellContextParamsModule instance;

    /**
     * Starts with the application-level context, which initContext or setContext can later
     * replace.
     */
    private ShellContextParamsModule() {
        this.dynamicParamsMapper = new HashMap<String,Object>();
        context = YzjFoundationEnv.getApp().getApplicationContext();
    }

    /**
     * Creates the object on the first call; every later call returns the same stored instance.
     */
    public static ShellContextParamsModule getInstance() {
        if(instance == null) {
            instance = new ShellContextParamsModule();
        }
        return instance;
    }

    /**
     * Returns this so a call can be chained. The context set here is the one loadAppMetaData later
     * uses to find the package.
     */
    public ShellContextParamsModule initContext(Context context) {
        this.context = context;
        return this;
    }

    public void putLocalParam(String key,Object value) {
        dynamicParamsMapper.put(key, value);
    }

    /**
     * A missing key returns null. A stored value that is not a String throws ClassCastException on
     * the cast.
     */
    public String fetchLocalString(String key) {
        Object value = dynamicParamsMapper.get(key);
        if(value == null) {
            return null;
        }
        return (String) value;
    }

    /**
     * A missing key returns 0, the same as a stored 0, so a caller cannot tell them apart. A
     * stored value that is not an Integer throws ClassCastException.
     */
    public int fecthLocalInt(String key) {
        Object value = dynamicParamsMapper.get(key);
        if(value == null) {
            return 0;
        }
        return ((Integer)value).intValue();
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }
    public void setWifiAutoEnable(String wifiAutoEnable){this.wifiAutoEnable = wifiAutoEnable;};
    public void setPhotoSignEnable(String photoSignEnable){this.photoSignEnable = photoSignEnable;}
    public void setContactStyle(String contactStyle){
        this.contactStyle = contactStyle;
    }
    public void setGroupTalk(String groupTalk){this.groupTalk = groupTalk;}
    public void setFreeCallEnable(String freeCall){this.freeCallEnable = freeCall;};
    public void setIsInviteApprove(String isInviteApprove){this.isInviteApprove = isInviteApprove;};
    public void setIsDefaultHidePhone(String isDefaultHidePhone){this.isDefaultHidePhone = isDefaultHidePhone;};
    public void setIsIntergrationMode(String isIntergrationMode){this.isIntergrationMode = isIntergrationMode;};
    /**
     * Returns false and leaves appDataDir unchanged when the manifest lookup fails. Otherwise it
     * builds the directory path and creates it if absent.
     */
    public boolean load() {
        if(!loadAppMetaData()) {
            return false;
        }
        // For a client id of "10245" this gives "<cache dir>/kd_emp/10245", because savePath
        // returns the Shell base directory.
        appDataDir = savePath() + File.separator + appClientID;

        File appDataDirFile = new File(appDataDir);
        if(!appDataDirFile.exists()) {
            // mkdirs also creates any missing parent folders, such as the kd_emp level on first
            // run.
            appDataDirFile.mkdirs();
        }
        return true;
    }

    public String savePath() {
        // 缓存根路径
        return Shell.SHELL_APP_DATA_BASE_DIR;
    }

    /**
     * Reads three meta-data entries from the app's own manifest. It returns false only when the
     * package lookup throws NameNotFoundException.
     */
    public boolean loadAppMetaData() {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = applicationInfo.metaData.get("AppClientID");
            // String.valueOf turns any meta-data type into text, so an integer entry 10245 becomes
            // "10245" and a missing entry becomes the four-character string "null".
            setAppClientID(String.valueOf(value));
            String endPointValue = applicationInfo.metaData.getString("open_endpoint");
            setOpenEndPoint(endPointValue);
            String releaseHostValue = applicationInfo.metaData.getString("open_endpoint");
            setReleaseHost(releaseHostValue);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setSsoMode(boolean ssoModeValue) {
        this.ssoMode = ssoModeValue;

    }

    /**
     * Null until load() has completed successfully.
     */
    public String getAppDataDir() {
        return appDataDir;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    /**
     * Writes the same field as setCurCust3gNo, so the two setters are interchangeable.
     */
    public void setCurCustNo(String curCustNoValue) {
        this.curCust3gNo = curCustNoValue;
    }

    public void setCurCust3gNo(String curCustNoValue) {
        this.curCust3gNo = curCustNoValue;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getOpenEid() {
        return openEid;
    }

    public void setOpenEid(String openEid) {
        this.openEid = openEid;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getoId() {
        return oId;
    }

    public void setoId(String oId) {
        this.oId = oId;
    }

    public String getOpen_bizId() {
        return open_bizId;
    }

    public void setOpen_bizId(String open_bizId) {
        this.open_bizId = open_bizId;
    }

    public String getOpen_name() {
        return open_name;
    }

    public void setOpen_name(String open_name) {
        this.open_name = open_name;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getOpen_photoUrl() {
        return open_photoUrl;
    }

    public void setOpen_photoUrl(String open_photoUrl) {
        this.open_photoUrl = open_photoUrl;
    }

    public String getOpen_gender() {
        return open_gender;
    }

    public void setOpen_gender(String open_gender) {
        this.open_gender = open_gender;
    }

    public String getOpen_companyName() {
        return open_companyName;
    }

    public void setOpen_companyName(String open_companyName) {
        this.open_companyName = open_companyName;
    }

    public String getOpenEndPoint() {
        return openEndPoint;
    }

    public void setOpenEndPoint(String openEndPoint) {
        this.openEndPoint = openEndPoint;
    }

    public void setReleaseHost(String releaseHost) {
        this.releaseHost = releaseHost;
    }

    public String getReleaseHost() {
        return releaseHost;
    }

    public void setOpen_wbUserId(String open_wbUserId) {
        this.open_wbUserId = open_wbUserId;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getIdentityType() {
        return identityType;
    }
}
