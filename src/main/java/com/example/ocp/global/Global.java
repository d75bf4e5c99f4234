/*
 * Holds the app's shared constants: the server base URL, relative endpoint paths, preference and
 * intent keys, toast texts and numeric codes. It also has a few helpers that choose a path or icon
 * at run time. Every constant that concatenates URL or QMS is built once when the class loads, so
 * a later change to those non-final fields does not reach it. Endpoints come in two path families,
 * "OperPlatformAppServer/" + QMS + "/proxy" for user type 1 and "/qms/app" for any other type.
 * getUrlTag picks the family from the application's current user type, while getUploadUrl and
 * getDownloadUrl take the type as an argument.
 */
package com.example.ocp.global;

import android.Manifest;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.zenvirio.baselib.util.StrUtils;

/**
 * @Desc 全局配置
 */
public class Global {

    /**
     * The base host passes through HostSettings.url. The field is mutable, but the URL-derived
     * constants below keep whatever value it had when the class was initialized.
     */
    public static String URL = HostSettings.url("https://portal.example");
    public static final String JOIN_US_URL = URL+"/reconfig/open/inviteRegist";
    /**
     * Service segment embedded in the type-1 proxy paths. It is declared before them, so their
     * initializers see "qmspro"; constants already built keep that value even if QMS changes.
     */
    public static String QMS = "qmspro";
    // 请求成功
    public static final int SUCCESS = 1;
    // 请求失败
    public static final int Fail = 0;

    /**
     * Relative path with no host or family prefix; a caller must supply both.
     */
    public static final String SYSTEM_ERROR_INFO = "/qms-setting/bgyqms/setting/oplog/writeErrorLog";

    // 用户隐私政策
    public static final String USER_PRIVACY_POLICY = URL + "/qms/privacy.html";

    // 用户服务政策
    public static final String USER_SERVICE_URL = URL + "/qms/service.html";

    /**
     * Fixed key string; the code here gives no other meaning for it.
     */
    public static final String APP_DATABASE_KEY = "jsfrom";

    //日志等级 debug
    public static final int LEVEL_DEBUG = 1000;

    //日志等级 info
    public static final int LEVEL_INFO = 2000;

    //日志等级 error
    public static final int LEVEL_ERROR = 3000;

    /**
     * Relative paths used in the login flow; neither includes the host from URL.
     */
    public static final String OAUTH_CALL_BACK = "/oauth/callback";
    public static final String BIP_LOGIN_URL = "/coframe/oauth2global/restfulIDPAuthenticate";
    //登陆失败
    public static final String LOGIN_FAIL_TOAST = "登陆失败";
    //查询失败
    public static final String QUERY_FAIL_TOAST = "网络异常，未查询到用户菜单权限";
    //BIP账号被锁定
    public static final String BIP_LOCKED = "BIP帐号被锁定";
    //BIP账号被禁用
    public static final String BIP_PROHIBIT = "BIP帐号被禁用";
    /**
     * Two message fragments kept separate so that other text can be placed between them.
     */
    public static final String INPUT_ERROR_TOAST_1 = "用户名或密码错误，你当前剩余";
    public static final String INPUT_ERROR_TOAST_2 = "登录次数";
    public static final String BIP_NON_EXISTENT = "用户帐号在帷幄运营管理不存在";

    //配置
    public static String ENV_TYPE = "prd";

    /**
     * Report host, wrapped by HostSettings.url like URL, and mutable for the same reason.
     */
    public static String WD_URL = HostSettings.url("https://report-uat.example/dw/report/action");
    /**
     * Type-1 proxy form with QMS embedded; unlike most paths in this class it has no leading
     * slash.
     */
    public static final String QUERY_MY_PROJECT_TREE = "OperPlatformAppServer/" + QMS + "/proxy/qms-projectprogress/bgyqms/dailycheck/safety/queryMyProjectTree";
    //终端上传日志
    public static final String UPLOAD_LOG_URL = "/OperPlatformAppServer/" + QMS + "/proxy/qms-setting/bgyqms/setting/oplog/writeErrorDetailLog";
    //终端上传日志
    public static final String UPLOAD_LOG_URL_THIRD_PART = "/qms/app/qms-setting/bgyqms/setting/oplog/writeErrorDetailLog";
   //水电等项目
    public static final String WATER_CONTROLLER_URL_THIRD_PART="/qms/app/qms-inspect/bgyqms/inspect/water/getProjectClassificationTree";
    /**
     * Paired with WATER_CONTROLLER_URL_THIRD_PART: the same service path under the proxy family
     * and under the /qms/app family, matching the two prefixes getUrlTag returns. UPLOAD_LOG_URL
     * follows the same pairing.
     */
    public static final String WATER_CONTROLLER_URL = "/OperPlatformAppServer/" + QMS + "/proxy/qms-inspect/bgyqms/inspect/water/getProjectClassificationTree";

    //巡检是否能做人脸核验
    public static final String HAS_FACE_CHECK = "/OperPlatformAppServer/" + QMS + "/proxy/qms-projectprogress/bgyqms/patrol/face/hasFaceCheck";
    //更新待办
    public static final String UPDATE_QMS_TODO = "/qms-projectprogress/bgyqms/projectprogress/qmstodo/updateQmsTodo";
    //更新待阅
    public static final String UPDATE_TO_READ_PC = "/OperPlatformAppServer/UpdateToRead/updateToRead";
    //待办数量
    public static final String TO_DO_COUNT = "/gateway/flow/v1/flowTaskToDo/todoCount";

    //BIP环境查询用户当前可操作的菜单及功能

    public static String BIP_QUERY_PERMISSION = "/OperPlatformAppServer/" + QMS + "/proxy/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo";
    /**
     * The /qms/app counterpart of BIP_QUERY_PERMISSION. QUERY_MY_PROJECT_TREE_THIRD sits in the
     * same family but calls a different method (queryMyDataProjectTree).
     */
    public static final String PARTNER_QUERY_PERMISSION = "/qms/app/qms-setting/bgyqms/setting/companyuser/queryMyUserInfo";
    public static final String QUERY_MY_PROJECT_TREE_THIRD = "/qms/app/qms-projectprogress/bgyqms/dailycheck/plan/queryMyDataProjectTree";
    //下载大小
    public static final String OBS_DOWNLOAD_PREFIX_SIZE = "obs_download_size";
    //下载地址
    public static final String OBS_DOWNLOAD_PREFIX_URL = "obs_download_url";
    //获取登录的token的key
    public static final String ACCESS_TOKEN = "access_token";
    //获取登录的sessionId的key
    public static final String SESSION_ID = "sessionId";

    //获取登录的userId的key
    public static final String USER_ID = "userId";
    //用户所拥有的权限集合
    public static final String PERMISSION = "permission";
    /**
     * Storage key, not an endpoint.
     */
    public static final String USER_MENU_AUTHORITY = "user_menu_authority";
    //登录参数传递
    public static final String GUEST_LOGIN_VALUE = URL + "/qms/app/login/form?redirecturl=" + URL + "/qms/app/web/oauth/postLogin";
    //游客是否登录
    public static final String GUEST_LOGIN = "guest_login";

    /**
     * The platform query parameter is fixed to android, so this path is complete as written.
     * APP_VERSION_INFO_NEW has no query string.
     */
    public static final String APP_VERSION_INFO = "/qms/app/qms-setting/bgyqms/setting/appversion/queryLatestVersion?platform=android";
    public static final String APP_VERSION_INFO_NEW = "/qms/app/qms-setting/bgyqms/setting/appversion/queryMultiLatestVersion";
    //待办列表
    public static final String FLOW_TASK_TODO = "/gateway/flow/v1/flowTaskToDo/pageList";
    //已办列表
    public static final String FLOW_TASK_TO_DO_DONE = "/gateway/flow/v1/flowTaskToDoDone/pageList";

    /**
     * Path segments with slashes on both sides, meant to sit between other parts of a path.
     */
    public static final String IMAGE = "/image/";

    public static final String COMPRESS_IMAGE = "/compress/";

    /**
     * Only userType 1 selects the multi-upload path; any other value, including 0 or negative
     * numbers, falls through to the offline default upload. For example, getUploadUrl(2) returns
     * the /qms/app/... path.
     */
    public static String getUploadUrl(int userType) {
        if (userType == 1) {
            return "/coframe/compserver/file/multiupload";
        }
        return "/qms/app/qms-projectprogress/bgyqms/projectprogress/offline/default/upload";
    }

    /**
     * Both results end in "/" so the caller can append a file identifier. Type 1 gets the coframe
     * download path and every other type gets downloadFileById.
     */
    public static String getDownloadUrl(int userType) {
        if (userType == 1) {
            return "/coframe/compserver/file/download/";
        }
        return "/qms/app/qms-projectprogress/bgyqms/projectprogress/offline/default/downloadFileById/";

    }

    /**
     * Reads the user type from OcpApplication.getInstance() on every call, so that instance must
     * exist before this runs. Type 1 returns "OperPlatformAppServer/" + QMS + "/proxy" with no
     * leading slash, built from QMS at call time; any other type returns "/qms/app".
     */
    public static String getUrlTag() {
        if (OcpApplication.getInstance().getUserType() == 1) {
            return "OperPlatformAppServer" + "/" + QMS + "/proxy";
        } else {
            return "/qms/app";
        }
    }

    // 按图标名（去掉扩展名）匹配工作台图标，未匹配时使用默认图标
    public static int getWorkbenchIcon(String iconStr) {
        // Reduces the icon string to the part before its first dot, for example "zhenggaidan.png"
        // becomes "zhenggaidan". Input that StrUtils.isEmpty reports as empty becomes "", which
        // matches no case and yields the default icon.
        String name;
        if (StrUtils.isEmpty(iconStr)) {
            name = "";
        } else {
            // String.split takes a regex, so the dot is escaped. ".png" splits into "" and "png",
            // giving "" and therefore the default.
            name = iconStr.split("\\.")[0];
        }
        // Matches are exact and case-sensitive, so "faq" will not match the "FAQ" case below;
        // checks run top to bottom and the first hit returns.
        if ("anquanfeijian".equals(name)) {
            return R.mipmap.anquanfeijian;
        }
        if ("anquanlianbao".equals(name)) {
            return R.mipmap.anquanlianbao;
        }
        if ("anquanlianjian".equals(name)) {
            return R.mipmap.anquanlianjian;
        }
        // Several names map to resources named differently, such as deliveryAssessment to
        // deliveryassessment and device to device_2x. Adding an icon means checking the actual
        // mipmap name.
        if ("deliveryAssessment".equals(name)) {
            return R.mipmap.deliveryassessment;
        }
        if ("device".equals(name)) {
            return R.mipmap.device_2x;
        }
        if ("FAQ".equals(name)) {
            return R.mipmap.faq;
        }
        if ("fengxianyujing".equals(name)) {
            return R.mipmap.fengxianyujing;
        }
        if ("gongchengxunjian".equals(name)) {
            return R.mipmap.gongchengxunjian;
        }
        if ("gongxuyanshou".equals(name)) {
            return R.mipmap.gongxuyanshou;
        }
        if ("green".equals(name)) {
            return R.mipmap.green_2x;
        }
        if ("guanlixingwei_anqaun".equals(name)) {
            return R.mipmap.guanlixingwei_anqaun;
        }
        if ("guanlixingwei_jiaofu".equals(name)) {
            return R.mipmap.guanlixingwei_jiaofu;
        }
        if ("guanlixingwei_zhiliang".equals(name)) {
            return R.mipmap.guanlixingwei_zhiliang;
        }
        if ("labour".equals(name)) {
            return R.mipmap.labour_2x;
        }
        if ("lianheyanshou".equals(name)) {
            return R.mipmap.lianheyanshou;
        }
        if ("meeting".equals(name)) {
            return R.mipmap.meeting;
        }
        if ("outputmanage".equals(name)) {
            return R.mipmap.outputmanage;
        }
        if ("wentiqingdan".equals(name)) {
            return R.mipmap.wentiqingdan;
        }
        if ("wuyeyanshou".equals(name)) {
            return R.mipmap.wuyeyanshou;
        }
        if ("xingxiangjindu".equals(name)) {
            return R.mipmap.xingxiangjindu;
        }
        if ("yunyingfenxi".equals(name)) {
            return R.mipmap.yunyingfenxi;
        }
        if ("yunyingjihua".equals(name)) {
            return R.mipmap.yunyingjihua;
        }
        if ("zhenggaidan".equals(name)) {
            return R.mipmap.zhenggaidan;
        }
        if ("zhibiaokanban".equals(name)) {
            return R.mipmap.zhibiaokanban;
        }
        if ("zhishitupu".equals(name)) {
            return R.mipmap.zhishitupu;
        }
        if ("zhixingtongji".equals(name)) {
            return R.mipmap.zhixingtongji;
        }
        if ("zhouxunpan".equals(name)) {
            return R.mipmap.zhouxunpan;
        }
        if ("zhuanghao".equals(name)) {
            return R.mipmap.zhuanghao;
        }
        if ("jihuazhixing".equals(name)) {
            return R.mipmap.jihuazhixing;
        }
        if ("cailiaofeijian".equals(name)) {
            return R.mipmap.cailiaofeijian;
        }
        if ("xingongxuyanshou".equals(name)) {
            return R.mipmap.xingongxuyanshou;
        }
        if ("zhuangjichuguankong".equals(name)) {
            return R.mipmap.zhuangjichuguankong;
        }
        if ("yuanzhuangjichuguankong".equals(name)) {
            return R.mipmap.yuanzhuangjichuguankong;
        }
        if ("peifuanli".equals(name)) {
            return R.mipmap.peifuanli;
        }
        if ("gongchengxiangji".equals(name)) {
            return R.mipmap.gongchengxiangji;
        }
        if ("gongchengxiangce".equals(name)) {
            return R.mipmap.gongchengxiangce;
        }
        if ("gongyingshangyonghu".equals(name)) {
            return R.mipmap.gongyingshangyonghu;
        }
        if ("houqinxunjian".equals(name)) {
            return R.mipmap.houqinxunjian;
        }
        if ("weibaoguanli".equals(name)) {
            return R.mipmap.weibaoguanli;
        }
        if ("weixiuxietong".equals(name)) {
            return R.mipmap.weixiuxietong;
        }
        if ("xiaoxiangguanli".equals(name)) {
            return R.mipmap.xiaoxiangguanli;
        }
        if ("xunjiankanban".equals(name)) {
            return R.mipmap.xunjiankanban;
        }
        if ("xiaoxiangguanli2".equals(name)) {
            return R.mipmap.xiaoxiangguanli2;
        }
        // The input name "zhuangjichuguankongnew" maps to the resource zhuangjiguankongnew, which
        // differs from the input.
        if ("zhuangjichuguankongnew".equals(name)) {
            return R.mipmap.zhuangjiguankongnew;
        }
        if ("guanlixingwei2".equals(name)) {
            return R.mipmap.guanlixingwei2;
        }
        if ("liangheyanshou2".equals(name)) {
            return R.mipmap.liangheyanshou2;
        }
        if ("weibaoxiu".equals(name)) {
            return R.mipmap.weibaoxiu;
        }
        // The fallback is the same resource the "zhuanghao" case returns, so a caller cannot tell
        // an unmatched name from "zhuanghao" by the result.
        return R.mipmap.zhuanghao;
    }

    /**
     * Mutable static flag, false until some code sets it.
     */
    public static boolean isGrayPack = false;//是否为灰度环境
    //供应商账号忘记密码页面
    public static final String SUPPLIER_FORGET_PWD = HostSettings.url("https://ssplogin.example/self-service/common/resetPassword");

    //手机标识
    public static final String MOBILE_MARK = "APP";

    /**
     * Constant forms of the two path-family prefixes. Unlike getUrlTag's type-1 result, the proxy
     * form here starts with "/".
     */
    public static final String BIP_UPLOAD_SUBMIT_URL = "/OperPlatformAppServer/" + QMS + "/proxy";
    public static final String PARTNER_UPLOAD_SUBMIT_URL = "/qms/app";
    //开始验收
    public static final String START_ACCEPTANCE = "/qms-inspect/bgyqms/inspect/jointAcceptance/startAcceptance";
    //保存验收信息
    public static final String SAVE_TODO_CONTROL_BY_CARD_APPROVE = "/qms-inspect/bgyqms/inspect/jointAcceptance/saveToDoControlByCardApprove";

    //保存昵称
    public static final String MODIFY_USER_NAME = "/qms/app/qms-setting/bgyqms/setting/companyuser/updateName";
    /**
     * Five consecutive codes, 0 to 4; the code here only needs them to be distinct.
     */
    public static final int ONE_VALUE = 0;
    public static final int TWO_VALUE = 1;
    public static final int THREE_VALUE = 2;
    public static final int PATROL_NORMAL = 3;
    public static final int PATROL_QUICKLY = 4;

    // 权限设置
    public static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //当前用户类型
    public static final String USER_TYPE_STR = "user_type_str";
    // 当前用户id
    public static final String USER__ID = "user_id";
    /**
     * Key strings for stored or passed values, not endpoints.
     */
    public static final String GROUP_INSPECTION = "GroupInspection";
    public static final String PROJECT_TREE_DATA = "project_tree_data";
    /**
     * Paths under qms-basedata with no family prefix; a caller adds the prefix.
     */
    public static final String CHANGE_SAVE = "/qms-basedata/bgyqms/basedata/collect/save";

    public static final String GET_ENTRY = "/qms-basedata/bgyqms/basedata/dictionary/queryEntry";

    //查看是否收藏
    public static final String GET_ALL_SAVE = "/qms-basedata/bgyqms/basedata/collect/getAll";

    //用户类型
    public static final String USER_TYPE = "user_type";
    //获取工作台待办数据
    public static final String QUERY_TODO_FOR_ME_TODO = "/qms-projectprogress/bgyqms/projectprogress/qmstodo/queryTodoForMeTodo";
    //获取工作台已完成数据
    public static final String QUERY_TODO_FOR_ME_DONE = "/qms-projectprogress/bgyqms/projectprogress/qmstodo/queryTodoForMeDone";
    /**
     * Sibling of the QUERY_TODO_FOR_ME_* paths in the same qmstodo service.
     */
    public static final String QUERY_TODO_FROM_ME = "/qms-projectprogress/bgyqms/projectprogress/qmstodo/queryTodoFromMe";
    //获取工作台抄送数据
    public static final String QUERY_TODO_FOR_READ = "/qms-projectprogress/bgyqms/projectprogress/qmstodo/queryTodoForRead";
    /**
     * Storage key.
     */
    public static final String WORKBENCH_DATA = "workbench_data";

    /**
     * Relative qmsInformation path; READ_QMS_INFORMATION_LIST and CLEAN_ALL_UNREADS use the same
     * service.
     */
    public static final String QUERY_QMS_INFORMATION_LIST = "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/queryQmsInformationList";

    /**
     * Key names whose values are the same text as the constant names.
     */
    public static final String TODOLISTREFRESH_DELAY_KEY = "TODOLISTREFRESH_DELAY_KEY";
    public static final String TODOLISTREFRESH_CACHE_KEY = "TODOLISTREFRESH_CACHE_KEY";
    public static final String STATISTICSORTODO_KEY = "STATISTICSORTODO_KEY";

    /**
     * Preference file name; PREFERENCE_NAME_PROCESS below names a different file.
     */
    public static final String PREFERENCE_NAME = "ocp_share_preference";

    /**
     * Paths under /gateway/flow, with no QMS family prefix.
     */
    public static final String FLOW_HOME_COUNT = "/gateway/flow/v1/flowTaskToDo/homeCount";
    public static final String FLOW_TASK_READ = "/gateway/flow/v1/flowTaskRead/pageList";
    public static final String FLOW_TASK_READ_DONE = "/gateway/flow/v1/flowTaskReadDone/pageList";
    public static final String FLOW_TASK_READ_READ = "/gateway/flow/v1/flowTaskRead/read";
    public static final String FLOW_TASK_TODO_LAUNCH = "/gateway/flow/v1/flowTaskToDo/launchPageList";
    public static final String FLOW_TODO_DONE = "/gateway/flow/v1/flowTaskToDo/toDoDone";
    /**
     * Meeting service path; it sits beside the flow paths but is not under /gateway.
     */
    public static final String CLICK_TODO_DONE = "/qms-meeting/MeetingServer/k2flow/clickTodo2Done";
    /**
     * Flow gateway path, like the others above it.
     */
    public static final String FLOW_QUERY_SOURCE_ID = "/gateway/flow/v1/flowSourceSystem/querySourceId";

    /**
     * Flow gateway path as well.
     */
    public static final String FLOW_FIND_MODULE = "/gateway/flow/v1/flowTaskToDo/findModule";

    /**
     * Storage key.
     */
    public static final String USER_NAME = "user_name";

    /**
     * The meeting path ends in "/" so an id can be appended.
     */
    public static final String READ_QMS_INFORMATION_LIST = "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/haveReads";
    public static final String GET_MEETING_DETAIL_INFO_BY_MEETINGID = "/qms-meeting/MeetingServer/meeting/t-meeting/getMeetingDetailInfoByMeetingId/";

    /**
     * Value 5, separate from REQUEST_EXTERNAL_STORAGE (1) below.
     */
    public static final int CAMERA_3 = 5;
    //定义android6.0以上的权限
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    //待办列表上次刷新时间
    public static final String TODOLISTREFRESH_LAST_TIME = "todolistrefresh_last_time";

    /**
     * Storage key.
     */
    public static final String CURRENT_PROJECT = "current_project";

    /**
     * Relative path in the qmsInformation service.
     */
    public static final String CLEAN_ALL_UNREADS = "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/cleanAllUnReads";

    /**
     * Search history is saved, deleted and read through three paths in the same keyword service.
     */
    public static final String SAVE_SEARCH_HISTORY = "/qms-basedata/bgyqms/basedata/keyword/save";
    public static final String DELETE_SEARCH_HISTORY = "/qms-basedata/bgyqms/basedata/keyword/deleteAll";

    /**
     * Read path in that keyword service.
     */
    public static final String GET_SEARCH_HISTORY = "/qms-basedata/bgyqms/basedata/keyword/getAll";
    /**
     * Storage key.
     */
    public static final String HOME_KEY_WORD = "home_key_word";

    // 管理行为
    public static final String ADMINISTRATION_BEHAVIOR = "administration_behavior";

    //在线服务
    public static final String ONLINE_SERVICE_NAME = "com.example.ocp.service.OnlineService";

    //接受显示消息
    public static final String SYSTEM_BROADCAST_RECEIVER = "com.example.ocp.broadcast.SystemBroadcastReceiver";

    //item项目信息
    public static final String INTENT_BEAN = "intent_bean";

    /**
     * Key strings.
     */
    public static final String AREA_INDEX_CARD = "area_index_card";

    /**
     * Key string.
     */
    public static final String PROJECT_INDEX_CARD = "project_index_card";

    // 升级跳转
    public static final String NATIVE_UPDATE = "/reconfig/api/app-pedestal/v1/native/version/last/update";
    // 升级下载
    public static final String GET_DOWNLOAD_URL = "/gateway/channel/v1/fileInfo/getDownloadUrlByBusiness";
    // 应用最新版本
    public static final String UNI_UPDATE = "/reconfig/api/app-pedestal/v1/app/version/latest";
    // 内置升级下载
    public static final String NATIVE_UPDATE_DOWNLOAD = "/gateway/channel/v1/fileInfo/findFileInfoByBusiness";
    // 修改密码
    public static final String UPDATE_PASSWORD = "update_password";
    // 修改密码地址
    public static final String UPDATE_PASSWORD_VALUE = HostSettings.url("https://apphub.example:8000/self-service/common/resetPassword?locale=zh_CN");

    // 获取通用配置
    public static final String CONFIG_GET_COMMON = "/reconfig/api/app-pedestal/v1/sys/config/get/common";
    // 首页入口
    public static final String HOME_PAGE_ENTRY = "Home_page_entry";
    /**
     * Key strings.
     */
    public static final String KEY_HISTORY = "key_history";
    /**
     * Key string.
     */
    public static final String WEB_METHOD = "web_method";
    // 检查 网络错误
    public static final String NET_ERROR = "当前网络状态不佳，请检查网络";
    // 图片来源：相册/拍照
    public static final int GALLERY = 0x01;
    /**
     * GALLERY is 1 and PHOTO is 2, so they stay distinct.
     */
    public static final int PHOTO = 0x02;

    //事件类型
    public static final int EVENT_WORKBENCH = 0x65;
    /**
     * Event codes run 0x65 to 0x67 (101 to 103).
     */
    public static final int EVENT_PROJECT = 0x66;

    /**
     * Last of the consecutive event codes.
     */
    public static final int EVENT_PROJECT_ALL = 0x67;
    // 展示用户下面所有系统的常用应用
    public static final String COMMON_APPLICATIONS = "common_applications";
    // 快捷操作
    public static final String FAST_APPLICATIONS = "fast_applications";
    // 系统大屏统计
    public static final String STATISTICS = "statistics";

    /**
     * Fully qualified class name held as text, so renaming or moving that class will not update
     * this string.
     */
    public static final String UNI_EVENT_SERVICE_NAME = "com.evlenor.ocp.qmsuat.jpush.plugin.ipc.EventReceiveService";
    /**
     * Tag string.
     */
    public static final String UNI_EVENT_TAG = "uni_event";

    //离线数据共享Preference配置
    public static final String PREFERENCE_NAME_PROCESS = "ocp_share_preference_process";
    //离线数据库
    public static final String DB_NAME = "qms_offline_queue.db";
    /**
     * Offline queue states. Values are not contiguous (-1, 0, 1, 9), so compare against these
     * constants rather than assuming an order or range.
     */
    public static final int STATUS_READY = 0;
    public static final int STATUS_INFLIGHT = 1;
    public static final int STATUS_DONE = 9;
    public static final int STATUS_ERROR = -1;

    /**
     * Same numbers as Android's View.VISIBLE (0), INVISIBLE (4) and GONE (8).
     */
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 4;
    public static final int GONE = 8;

    //获取应用菜单
    public static final String GET_LIST_MENUS_APP = "/qms-basedata/bgyqms/basedata/cofMenu/listMenusApp";

    /**
     * Relative paths in the qms-extension service.
     */
    public static final String GET_MEDAL_COUNT = "/qms-extension/bgyqms/extension/knowledgeUserMadel/countMedalByBip";

    /**
     * Also a qms-extension path.
     */
    public static final String GET_MEDAL_LIST = "/qms-extension/bgyqms/extension/knowledgeMedal/queryMedalByNodeId";

    /**
     * Key string.
     */
    public static final String IS_ALL = "is_all";

}
