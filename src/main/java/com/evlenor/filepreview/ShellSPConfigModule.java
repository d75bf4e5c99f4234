/*
 * Holds the key names for the shell's stored settings, a shared key prefix and a list of keys
 * grouped for removal. It also keeps a lazily created singleton that captures the application
 * context.
 */
package com.evlenor.filepreview;

import android.content.Context;

public class ShellSPConfigModule {
    /**
     * Ends with an underscore so an identifier appended to it stays separated from the prefix.
     */
    public static final String EMP_SHELL_SP_KEY = "EMP_SHELL_SP_KEY_";

    private  static final String security = "security";
    private  static final String cust3gNo = "cust3gNo";
    private  static final String customerName = "customerName";
    private  static final String userName = "userName";
    private  static final String password = "password";

    private  static final String curInstanceName = "curInstanceName";
    private  static final String curResolvedUserName = "curResolvedUserName";

    private  static final String autoLogin = "autoLogin";
    private  static final String ssoMode = "ssoMode";
    private  static final String enterVerified = "enterVerified";

    private static final String fileShareEnable = "fileShareEnable";

    private static final String msgUnreadLastUpdateTime = "msgUnreadLastUpdateTime";
    private static final String todoMsgLastUpdateTime = "todoMsgLastUpdateTime";

    private static final String invitation = "invitation";
    private static final String groupTalk = "groupTalk";
    /**
     * 联系人样式
     */
    private static final String contactStyle = "contactStyle";

    /**
     * WiFi自动打卡
     * */

    private static final String wifiAutoEnable = "wifiautoenable";

    /**
     * 免费通话
     */
    private static final String freeCallEnable = "freeCallEnable";
    /**
     * 邀请审批
     */
    private static final String isInviteApprove = "isInviteApprove";
    private static final String isIntergrationMode = "isIntergrationMode";
    /**
     *是否默认隐藏电话号码
     */
    private static final String isDefaultHidePhone = "isDefaultHidePhone";



    private static final String waterMarkEnable = "waterMarkEnable";   //水印、加密

    private static final String custAuthEnable = "custAuthEnable";  //认证

    private static final String appLastUpdateTime = "appLastUpdateTime";   //应用，可以不删除

    /**
     * Gathers 18 of the key names. Six keys are left out: enterVerified, msgUnreadLastUpdateTime,
     * groupTalk, waterMarkEnable, custAuthEnable and appLastUpdateTime.
     */
    private static final String[] KEY_FOR_REMOVE = {
            security, cust3gNo, customerName, userName, password,
            curInstanceName, curResolvedUserName,
            autoLogin, ssoMode, invitation,
            contactStyle,fileShareEnable,wifiAutoEnable,freeCallEnable,isInviteApprove
            ,isIntergrationMode,isDefaultHidePhone,todoMsgLastUpdateTime
    };

    public static ShellSPConfigModule instance = null;
    private Context context;

    /**
     * Captures the application-level context from YzjFoundationEnv when the singleton is first
     * created.
     */
    private ShellSPConfigModule() {
        context = YzjFoundationEnv.getApp().getApplicationContext();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ShellSPConfigModule getInstance() {
        if(instance == null) {
            instance = new ShellSPConfigModule();
        }
        return instance;
    }
}
