/*
 * Holds the string constants used to build and read app scheme links: host names such as "chat" or
 * "share", query-parameter keys such as "groupId" or "func", and fixed values such as "1" for
 * true. A few static helpers work on these strings. addVerified appends the "verified=1" marker to
 * a scheme and isVerified looks for it. The two getSchemeValueByKey overloads read one query
 * parameter from a Uri or from a raw string, and getSchemeFunc reads the "func" parameter through
 * them. Four small listener interfaces declare callbacks for scheme handling, token login, profile
 * updates and jumps.
 */
package com.evlenor.filepreview;

import android.net.Uri;
import android.text.TextUtils;

public class SchemeUtil {
    public static final String CREATEVOICEMEETING = "createvoicemeeting";
    /**
     * Unlike most constants in this class, this key and several others are non-final static
     * fields, so any code can reassign them at runtime and every later reader sees the new value.
     */
    public static String SCHEME_CLASSIFY_CLASSIFY_NAME = "classifyname";
    public static String SCHEME_CLASSIFY_CLASSIFY_ID = "classifyid";
    public static String SCHEME_GROUP_CLASSIFY = "groupclassify";
    public static String SCHEME_CLASSIFY_GROUP_ID = "groupid";
    public static final String SCHEME_CREATETEAM = "createteam";
    public static final String SCHEME_SEARCH = "search";
    public static final String SHCEME_KEY_CHAT_DRAFT = "draft";
    public static final String SCHEME_TODO = "todo";
    public static final String SCHEME_TODOMSG_SENDTIME = "scheme_todomsg_sendtime";
    public static final String SCHEME_LIVE_VIDEO_MSG = "live";
    public static final String SCHEME_VOICE_JOIN_METTING = "joinvoicemeeting";
    public static final String SCHEME_VOICE_MEETING_MSG = "voiceMeeting";
    public static final String SCHEME_LIVE_RESERVATION_MSG = "liveReservation";
    public static final String SCHEME_JOIN_TO_FORWARD = "jointoforward";
    public static final String SCHEME_MY_FILE_APP= "myfileapp";
    public static final String SCHEME_ENTERPRISE_CLOUD_DISK_APP= "enterprisedisk";
    public static final String SCHEME_AT_APP = "atapp";

    /**
     * Host values and query keys share one namespace of plain strings here; callers compare them
     * against a parsed Uri's host or pass them to getSchemeValueByKey.
     */
    public static final String FILEPREVIEW = "filepreview";

    public static final String SCHEME_PERSONALSETTING = "personalsetting";
    public static final String SCHEME_PERSONALSETTING_USERNAME = "username";
    public static final String SCHEME_PERSONALSETTING_DEPT = "dept";
    public static final String SCHEME_PERSONALSETTING_AVATAR = "avatar";
    public static final String SCHEME_PERSONALSETTING_BIRTHDAY = "birthday";
    public static final String SCHEME_PERSONALSETTING_PHONE = "phone";
    public static final String SCHEME_GOTO_MY_FILE = "gotoMyFile";

    /**
     * Holds the same text as SCHEME_PERSONALSETTING_PHONE, so either constant reads the same
     * "phone" query parameter.
     */
    public static final String SCHEME_KEY_PHONE = "phone";
    public static final String SCHEME_KEY_EID = "eid";

    /**
     * Same text as SCHEME_KEY_LIGHTAPP_APPID, so both constants address one "appid" parameter.
     */
    public static final String SCHEME_KEY_APP_APPID = "appid";
    public static final String SCHEME_KEY_APP_APPNAME = "appname";
    public static final String SCHEME_KEY_APP_TAGID = "tagid";
    public static final String SCHEME_KEY_APP_TAGNAME = "tagname";
    public static final String SCHEME_KEY_APPBRAND_ID = "brandid";
    public static final String SCHEME_KEY_APPBRAND_NAME = "brandname";
    public static final String SCHEME_KEY_APPBRAND_LOGO = "brandlogo";
    public static final String SCHEME_KEY_APPBRAND_TYPE = "brandtype";

    public static final String SCHEME_SHARE = "share";
    public static final String SCHEME_KEY_SHARE_NETWORKID = "networkId";
    public static final String SCHEME_KEY_SHARE_SHARETYPE = "shareType";
    public static final String SCHEME_KEY_SHARE_TITLE = "title";
    public static final String SCHEME_KEY_SHARE_CONTENT = "content";
    public static final String SCHEME_KEY_SHARE_THUMBDATA = "thumbData";
    public static final String SCHEME_KEY_SHARE_WEBPAGEURL = "webpageUrl";
    public static final String SCHEME_KEY_SHARE_APPID = "appId";
    public static final String SCHEME_KEY_SHARE_APPNAME = "appName";
    public static final String SCHEME_KEY_SHARE_APPKEY = "appKey";

    public static final String SCHEME_KEY_LIGHTAPP_APPID = "appid";
    public static final String SCHEME_KEY_LIGHTAPP_URLPARAM = "urlparam";
    public static final String SCHEME_KEY_LIGHTAPP_NEEDAUTH = "needauth";
    public static final String SCHEME_KEY_RECEIVERID = "receiverid";

    public static final String SCHEME_KEY_TO_USERINFO = "profile";
    public static final String SCHEME_KEY_TO_PERSONINFO = "personinfo";
    public static final String SCHEME_KEY_TO_INVITE = "invite";

    public static int REQ_TO_PERSONINFO = 1;


    /**
     * A complete key=value pair rather than a bare key; addVerified appends this exact text and
     * isVerified searches for it.
     */
    public static final String SCHEME_KEY_VERIFIED = "verified=1";

    public static final String SCHEME_FILEID = "fileid";
    public static final String SCHEME_FILENAME = "filename";
    public static final String SCHEME_FILEEXT = "fileext";
    public static final String SCHEME_FILESIZE = "filesize";
    public static final String SCHEME_LOCAL = "local";
    public static final String SCHEME_LOCAL_CAMERA = "camera";
    public static final String SCHEME_LOCAL_GALLERY = "gallery";
    public static final String SCHEME_KEY_URL_PARAM = "urlparam";

    public static final String SCHEME_KEY_SECRET = "secret";
    public static final String SCHEME_KEY_TOKEN = "token";

    public static final String SCHEME_BGY_DOMAIN = "domain";
    public static final String SCHEME_BGY_IDP = "idp";
    public static final String SCHEME_BGY_LTPA = "ltpa";
    public static final String SCHEME_BGY_EPASS = "epass";

    /**
     * The only constant holding a full scheme prefix with "://"; the others are hosts, paths, keys
     * or values meant to follow such a prefix.
     */
    public static final String SCHEME_LOCAL_APP = "cloudhub://";
    public static final String SCHEME_LOCAL_FUNCTION = "localFunction";
    public static final String SCHEME_TODOLIST = "todolist";
    public static final String SCHEME_TODONew = "todonew";

    public static final String SCHEME_TOPIC = "topic";

    public static final String SCHEME_PHOTO_APP = "photoapp";
    public static final String SCHEME_TAKE_PHOTO_APP = "takephotoapp";

    public static final String SCHEME_LOCATION_APP = "locationapp";

    public static final String SCHEME_VIDEO_APP = "videoapp";
    public static final String SCHEME_SMS_NOTIFY_APP = "smsnotifyapp";
    public static final String SCHEME_FREE_CALL = "freecall";

    public static final String SCHEME_GROUP_FILE = "groupfile";

    public static final String SCHEME_TRACELESS_APP = "tracelessapp";

    //接收扫描结果资源
    public static final String SCHEME_RECOGNIZE_QRCODE_AND_BIZCARD = "recognizeqrcodeandbizcard";

    public static final String SCHEME_STATUS = "status";
    public static String SCHEME_SIGN_TYPE = "type";
    //群认证审核界面
    private static final String SCHEME_GROUP_AUDIT = "groupadminaudit";

    public static String SCHEME_EVENT_DATA = "data";
    public static String SCHEME_EVENT_KEY = "key";

    public static String SCHEME_SEND_EVENT = "sendevent";

    public static final String SCHEME_PROFILEID = "id";

    public static final String SCHEME_TEL = "tel";
    public static final String SCHEME_CHAT = "chat";
    public static final String SCHEME_CHAT_DETAIL = "chatdetail";
    public static final String SCHEME_KEY_CHAT_MSGID = "msgId";
    public static final String SCHEME_KEY_CHAT_GROUPID = "groupId";
    public static final String SCHEME_KEY_CHAT_PERSONID = "personId";
    public static final String SCHEME_KEY_CHAT_USERID = "userId";

    public static final String SCHEME_APPBRAND = "appbrand";  //跳转到application
    public static final String SCHEME_LIGHTAPP = "lightapp";  //跳转到轻应用
    public static final String SCHEME_APP_CATEGORY = "appcategory";
    public static final String SCHEME_APP_DETAIL = "appdetail";
    
    public static final String SCHEME_START = "start";
    public static final String SCHEME_KEY_START_COUNT = "count";
    //通讯录样式
    public static String SCHEME_CONTACT_HOST = "contact";
    /**
     * Starts with a slash because it is compared as a Uri path, not as a host like
     * SCHEME_CONTACT_HOST.
     */
    public static String SCHEME_CONTACT_PATH_CONTACTTAB = "/contacttab";

    public static String SCHEME_CONTACT_FUNC_KEY = "func";
    public static String SCHEME_CONTACT_PARAM_KEY= "param";
    public static  String SCHEME_CONTACT_CONTACTTAB_MAIN = "main";
    //第三方邀请链接
    public static final String SCHEME_INVITE = "invite";  //外部link邀请转发链接

    public static final String SCHEME_ENTERPRISEAUTH = "enterpriseauth";

    //红包
    public static String SCHEME_PARAM_RED_PACKET = "redPacket";
    public static final String SCHEME_BGY_REDPACKET = "jrmfRedpacket";
    public static final String SCHEME_BGY_REDPACKET_DETAIL = "jrmfRedpacketDetail";

    public static final String SCHEME_XIAOYUN = "xiaoyun";

    public static final String WIFISIGNINSETTING = "wifiSignInSetting";
    public static final String SCHEME_KEY_FUNC = "func";

    public static final String SCHEME_KEY_ATTENDSETID = "attendSetId";
    public static final String SCHEME_KEY_CHECKPOINTADDRESS = "address";
    public static final String SCHEME_KEY_CHECKPOINTLON = "longitude";
    public static final String SCHEME_KEY_CHECKPOINTLAT = "latitude";
    public static final String SCHEME_KEY_CHECKPOINTFEATURENAME = "positionName";

    /**
     * Matches only the exact text in SCHEME_VALUE_TRUE ("1"); "true", " 1", "01" and null all give
     * false, because TextUtils.equals returns false when exactly one side is null.
     */
    public static  boolean isTrue(String value) {
        return TextUtils.equals(SCHEME_VALUE_TRUE, value);
    }
    /**
     * Declared after isTrue but still safe to read there, because the method reads the static
     * field at call time, after class initialization has set it.
     */
    public static String SCHEME_VALUE_TRUE = "1";
    public static final String SCHEME_KEY_AUTO = "auto";
    public static final String SCHEME_KEY_CONTENT = "content";
    public static final String KEY_USERIDS = "userIds";

    public static final String SCHEME_MEETING_VOICE_APP = "voicemeetingapp";
    public static final String SCHEME_MEETING_LIVE_APP = "liveapp";

    public static String SCHEME_PINNED_GROUP = "pinnedgroup";

    // 日程创建消息的 key
    public static final String SCHEME_CREATE_SCHEDULE = "createschedule";
    // 点击链接直接进入组织圈
    public static final String SCHEME_ORGLIST = "orglist";
    /**
     * Callback that hands back an app id, a message string and a command string together.
     */
    public interface SchemeListener {

        void onCallBack(String appId,String postMessage,String cmd);
    }

    /**
     * Separates four login outcomes: login and initialization both succeeded, the user cancelled,
     * login failed with a message, and login succeeded but initialization then failed.
     */
    public interface LoginByTokenListener {
        void onLoginSuccessInitOK();
        void onLoginCancel();
        void onLoginFailed(String msg);
        void onLoginSuccessInitFailed();
    }

    public interface UpdatePersonInfoListener {
        void onUpdateOK();

        void onUpdateCancel();
    }

    public interface JumpListener {
        void jump(boolean isLogin);
    }

    public static String addVerified(String scheme) {
        if(scheme==null){
            return null;
        }
        if (scheme.contains("?")) {
            return scheme + "&" + SCHEME_KEY_VERIFIED;
        } else {
            return scheme + "?" + SCHEME_KEY_VERIFIED;
        }
    }

    /**
     * A plain substring test, so the marker counts wherever it appears in the string, including
     * inside a longer parameter name or value; null returns false.
     */
    public static boolean isVerified(String scheme) {
        if(scheme==null){
            return false;
        }
        return scheme.contains(SCHEME_KEY_VERIFIED);
    }

    /**
     * Returns null for a null uri or key and otherwise delegates to Uri.getQueryParameter, which
     * returns the decoded value of the first matching parameter, or null when the key is absent.
     */
    public static String getSchemeValueByKey(Uri uri, String key) {
        if (uri == null || key == null) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    public static String getSchemeValueByKey(String scheme, String key) {
        if (scheme == null || key == null) {
            return null;
        }
        Uri uri = Uri.parse(scheme);
        if (uri == null) {
            return null;
        }
        return uri.getQueryParameter(key);
    }

    public static String getSchemeFunc(Uri uri) {
        return getSchemeValueByKey(uri, SCHEME_KEY_FUNC);
    }

}
