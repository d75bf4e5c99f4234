package com.example.ocp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.bean.BaseRequestIntBean;
import com.example.ocp.bean.ClickTodoBean;
import com.example.ocp.bean.MeetingInfoBean;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.RecordsBean;
import com.example.ocp.bean.TaskBean;
import com.example.ocp.bean.UpdateQmsTodoBean;
import com.example.ocp.bean.UpdateToReadBean;
import com.example.ocp.global.Global;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 跳转
 */
public class TodoJumpUtil {

    /**
     * RecordsBean taskBean有字段的，直接跳转对应的路由
     *
     */
    public static void todoJumpNew(Context context, RecordsBean bean, String tagString) {
        // The TaskBean type, when present, takes precedence over mobileUrl: type 2 goes through
        // the tab-aware uni-app router, type 3 opens the TaskBean's own appId and url directly,
        // and type 1 only shows the unsupported toast.
        if (bean != null && bean.getTaskBean() != null && bean.getTaskBean().getType() == 2) {
            TaskBean mTaskBean = bean.getTaskBean();
            todoJumpToUniApp(context, tagString, mTaskBean);
        }  else if (bean != null && bean.getTaskBean() != null && bean.getTaskBean().getType() == 3) {
            //小程序跳转
            JSONObject jsonObject = OcpApplication.getUniAppLoginInfo();
            TaskBean taskBean = bean.getTaskBean();
            // Unlike gotoUniApp, this path does not add fromPage to the login info and passes null
            // instead of the toast-showing error callback used there.
            UniOpenHelper.openPileUniApp(context, taskBean.getAppId(), taskBean.getUrl(), jsonObject, null);
        } else if (bean != null && bean.getTaskBean() != null && bean.getTaskBean().getType() == 1) {
            // A type-1 task is never opened on the device.
            toastCollectMessage(context);
        } else if (bean != null && !TextUtils.isEmpty(bean.getMobileUrl()) && bean.getMobileUrl().startsWith("http")) {//如果mobileUrl 是http(s)开头的“H5”直接用webView内部打开
            // Only the "http" prefix is checked, so both http and https links reach the WebView,
            // with the needSsoToken extra set to true.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", bean.getMobileUrl());
            intent.putExtra("needSsoToken", true);
            // An Activity starts the page for a result with request code 587, which its
            // onActivityResult receives when the page finishes; any other context cannot start an
            // activity without FLAG_ACTIVITY_NEW_TASK and gets no result.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 587);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (bean != null && TextUtils.isEmpty(bean.getMobileUrl())) {//mobileUrl 为空
            toastCollectMessage(context);
        } else if (bean != null && !TextUtils.isEmpty(bean.getMobileUrl()) && bean.getMobileUrl().startsWith("__UNI")) {//如果mobileUrl 是"__UNI"开头的“UNI-APP”,转换成appId和Url
            JSONObject jsonObject = OcpApplication.getUniAppLoginInfo();
            // The app id is everything before the first colon, and the route is what remains after
            // removing "appId:/"; for example "__UNI_A:/pages/home?x=1" gives appId "__UNI_A" and
            // route "pages/home?x=1".
            String appId = bean.getMobileUrl().split(":")[0];
            String uri = bean.getMobileUrl().replace(appId + ":/", "");
            UniOpenHelper.openPileUniApp(context, appId, uri, jsonObject, null);
        } else if (bean != null && !TextUtils.isEmpty(bean.getMobileUrl())) {//mobileUrl 不为空
            // Any other non-empty value, such as a relative path, is echoed back to the user in
            // the toast.
            Toast.makeText(context, "不支持的url:" + bean.getMobileUrl(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "MobileUrl 为空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 吐个暂不支持的吐司
     */
    private static void toastCollectMessage(Context context) {
        // Inflates the custom toast layout without a parent and centers the toast with an x/y
        // offset of 12 and 20 pixels.
        LayoutInflater inflater = LayoutInflater.from(context);
        View collectMsgView = inflater.inflate(R.layout.dialog_toast_message_new, null);
        TextView statusNew = collectMsgView.findViewById(R.id.status);
        statusNew.setText("暂不支持移动端访问");
        Toast unsupportedToast = new Toast(context);
        unsupportedToast.setGravity(Gravity.CENTER, 12, 20);
        unsupportedToast.setView(collectMsgView);
        unsupportedToast.show();
    }

    /**
     * 已阅已办跳转UNI-APP
     */
    public static void todoJumpToUniApp(Context context, String atStatus, TaskBean mTaskBean) {
        // The cached menu-authority JSON is read from shared preferences and parsed on every call,
        // although only the to-do businessType "16" branch reads it through getAppFuncStr.
        String user_menu_authority = SharePreferenceUtils.getPROCESSString(context, "user_menu_authority");
        QueryMenuAuthorityResponse resultBean = new QueryMenuAuthorityResponse();
        resultBean.parseBean(user_menu_authority);
        // atStatus selects one of three rule sets: the to-read tab, the read tab, and any other
        // label, which is handled as the to-do tab.
        if (context.getString(R.string.wait_read).equals(atStatus)) {//待阅
            // In the to-read tab, meeting tasks other than ORGANIZATIONAL_MEETING open only for
            // MEETING_READ_PPT and MEETING_K2_APPROVE_PASS; any other refType matches neither
            // inner check and nothing happens.
            if ("6".equals(mTaskBean.getBusinessType()) && !"ORGANIZATIONAL_MEETING".equals(mTaskBean.getRefType())) {
                if ("MEETING_READ_PPT".equals(mTaskBean.getRefType())) {//跳转到会议PPT---》会议已阅
                    // The read mark is sent only while doneFlag is 0 and runs alongside the
                    // navigation below, so the uni-app page can load before the server records it.
                    if (mTaskBean.getDoneFlag() == 0) {
                        requestClickTodo2Done(context, mTaskBean);
                    }
                    // The two refTypes differ only in the tabnum appended after meetingId: 1 here
                    // and 0 for MEETING_K2_APPROVE_PASS.
                    addMeetingIdAndGotoUniApp(context, mTaskBean, "&mode=todo&tabnum=1");
                } else if ("MEETING_K2_APPROVE_PASS".equals(mTaskBean.getRefType())) {//跳转到会议PPT---》投委会已阅
                    if (mTaskBean.getDoneFlag() == 0) {
                        requestClickTodo2Done(context, mTaskBean);
                    }
                    addMeetingIdAndGotoUniApp(context, mTaskBean, "&mode=todo&tabnum=0");
                }
            } else if ("6".equals(mTaskBean.getBusinessType()) && "ORGANIZATIONAL_MEETING".equals(mTaskBean.getRefType())) {//跳转到会议管理已阅 业务类型是会议，refType类型是ORGANIZATIONAL_MEETING
                // Organizational meetings are marked through both updateToRead and updateQmsTodo
                // before the TaskBean url is opened unchanged.
                updateQmsTodoPC(context, mTaskBean);
                updateQmsTodo(context, mTaskBean);
                gotoUniApp(context, mTaskBean.getUrl());
            } else if ("11".equals(mTaskBean.getBusinessType())) {
                // Business type "11" never navigates; it shows the task content in a modal tips
                // dialog and marks the to-do done.
                showDialog(context, mTaskBean.getContent());
                updateQmsTodo(context, mTaskBean);
            } else if ("12".equals(mTaskBean.getBusinessType())) {
                // Business type "12" only sends the two marks and stays on the list.
                updateQmsTodoPC(context, mTaskBean);
                updateQmsTodo(context, mTaskBean);
            } else if ("13".equals(mTaskBean.getBusinessType()) && mTaskBean.getUrl().contains("/pages/workbench/combinedAcceptance")) {//联合验收完成后已阅
                String url = mTaskBean.getUrl();
                // Only attribute1 equal to the group acceptance role gets the extra parameters;
                // for example "/pages/workbench/combinedAcceptance/a?id=5" becomes
                // "/pages/workbench/combinedAcceptance/a?id=5&role=jtwy&fromType=toRead", and a
                // url without "?" gets "?role=jtwy&fromType=toRead" instead.
                if ("联合验收人员-集团".equals(mTaskBean.getAttribute1())) {
                    if (url.contains("?")) {
                        url = url + "&role=jtwy&fromType=toRead";
                    } else {
                        url = url + "?role=jtwy&fromType=toRead";
                    }
                }
                gotoUniApp(context, url);
                // The done mark is sent after navigation starts, and its result is only logged.
                updateQmsTodo(context, mTaskBean);
            } else if ("14".equals(mTaskBean.getBusinessType())
                    && (mTaskBean.getUrl().contains("/pages/todo/component/monthlySummary") || mTaskBean.getUrl().contains("/pages/todo/component/checkingLetters"))) {
                gotoUniApp(context, mTaskBean.getUrl());
                updateQmsTodo(context, mTaskBean);
            } else {
                // In the to-read fallback the route may gain cyclePeriodDateStr from
                // jointElectionDate, and the to-do is marked done.
                gotoUniApp(context, jointElectionDate(mTaskBean.getUrl()));//根据mTaskBean的url返回的electionDate，追加cyclePeriodDateStr
                updateQmsTodo(context, mTaskBean);
            }
        } else if (context.getString(R.string.have_read).equals(atStatus)) {//已阅
            // Unlike the to-read tab, the read tab does not single out ORGANIZATIONAL_MEETING, so
            // such a task matches neither inner refType and opens nothing.
            if ("6".equals(mTaskBean.getBusinessType())) {
                if ("MEETING_READ_PPT".equals(mTaskBean.getRefType())) {//跳转到会议PPT---》会议已阅
                    if (mTaskBean.getDoneFlag() == 0) {
                        requestClickTodo2Done(context, mTaskBean);
                    }
                    addMeetingIdAndGotoUniApp(context, mTaskBean, "&mode=todo&tabnum=1");
                } else if ("MEETING_K2_APPROVE_PASS".equals(mTaskBean.getRefType())) {//跳转到会议PPT---》投委会已阅
                    if (mTaskBean.getDoneFlag() == 0) {
                        requestClickTodo2Done(context, mTaskBean);
                    }
                    addMeetingIdAndGotoUniApp(context, mTaskBean, "&mode=todo&tabnum=0");
                }
            } else if ("12".equals(mTaskBean.getBusinessType())) {
                // 不跳转
                return;
            } else if ("13".equals(mTaskBean.getBusinessType()) && mTaskBean.getUrl().contains("/pages/workbench/combinedAcceptance")) {
                // Same group-role rewrite as in the to-read tab, but the read tab sends no done
                // mark for business types 13, 14 and 23.
                String url = mTaskBean.getUrl();
                if ("联合验收人员-集团".equals(mTaskBean.getAttribute1())) {
                    if (url.contains("?")) {
                        url = url + "&role=jtwy&fromType=toRead";
                    } else {
                        url = url + "?role=jtwy&fromType=toRead";
                    }
                }
                gotoUniApp(context, url);
            } else if ("14".equals(mTaskBean.getBusinessType())
                    && (mTaskBean.getUrl().contains("/pages/todo/component/monthlySummary") || mTaskBean.getUrl().contains("/pages/todo/component/checkingLetters"))) {
                gotoUniApp(context, mTaskBean.getUrl());
            } else if ("23".equals(mTaskBean.getBusinessType())) {
                gotoUniApp(context, mTaskBean.getUrl());
            } else {
                gotoUniApp(context, jointElectionDate(mTaskBean.getUrl()));//根据mTaskBean的url返回的electionDate，追加cyclePeriodDateStr
                // The read-tab fallback still calls updateQmsTodo, so a done request is sent on
                // every open.
                updateQmsTodo(context, mTaskBean);
            }
        } else {
            //如果是巡检计划（businessType == 22）类型，这里做特殊跳转处理
            if ("22".equals(mTaskBean.getBusinessType())) {
                // refParam is parsed with fastjson to get the plan identifiers; a null parse
                // result stops only undone tasks, which need detailId, bidId, regionId, projectId
                // and templateId for the execute-sheet route.
                com.alibaba.fastjson.JSONObject reportJson = JSON.parseObject(mTaskBean.getRefParam());
                Logger.d("===============task.getDoneFlag()==========" + mTaskBean.getDoneFlag());
                String path;
                // doneFlag 0 opens the execute-sheet page; any other value opens safetyInspection,
                // using an empty id when refParam did not parse.
                if(mTaskBean.getDoneFlag() == 0){
                    if (reportJson == null) {
                        ToastUtils.showShort(context, "无效链接");
                        return;
                    }
                    // Values are concatenated directly, so a key missing from refParam puts the
                    // text "null" into its query parameter.
                    path = "/pages/inspectPlan/jointInspect/executeInspectSheet?planId=" + reportJson.getString("detailId") + "&installmentId=" + reportJson.getString("bidId") + "&entityType=S&regionId=" + reportJson.getString("regionId") + "&projectId=" + reportJson.getString("projectId") + "&templateId=" + reportJson.getString("templateId") + "&download=true";
                }else{
                    path = "/pages/inspectPlan/jointInspect/safetyInspection?id=" + (reportJson != null ? reportJson.getString("detailId") : "");
                }
                gotoUniApp(context, path);
            } else if ("16".equals(mTaskBean.getBusinessType())) {
                // 根据 appFuncStr 来路由
                String url;
                // A voided item, detected by the title containing 作废, opens its own url unchanged;
                // otherwise the workloadConfirmation route is built.
                if (mTaskBean.getTitle().contains("作废")) {
                    url = mTaskBean.getUrl();
                } else {
                    // viewType is approval when the cached function string contains any of the
                    // three pileManage action codes, and confirm otherwise; an empty projectId or
                    // buildingNo is replaced by "x" so those keys always carry a value.
                    if (resultBean.getAppFuncStr().contains("pileManage_project_action")
                            || resultBean.getAppFuncStr().contains("pileManage_supervisor_action")
                            || resultBean.getAppFuncStr().contains("pileManage_project_d_action")) {
                        //工作量确认和审批页面
                        url = "/pages/workbench/pileManage2/workloadConfirmation?projectId=" + (TextUtils.isEmpty(mTaskBean.getProjectId()) ? "x" : mTaskBean.getProjectId()) + "&id=" + mTaskBean.getRefId() + "&buildingNo=" + (!TextUtils.isEmpty(mTaskBean.getBuildingNo()) ? mTaskBean.getBuildingNo() : "x") + "&date=2022-01-12&viewType=approval&isTodo=true";
                    } else {
                        //工作量确认和审批页面
                        url = "/pages/workbench/pileManage2/workloadConfirmation?projectId=" + (TextUtils.isEmpty(mTaskBean.getProjectId()) ? "x" : mTaskBean.getProjectId()) + "&id=" + mTaskBean.getRefId() + "&buildingNo=" + (!TextUtils.isEmpty(mTaskBean.getBuildingNo()) ? mTaskBean.getBuildingNo() : "x") + "&date=2022-01-12&viewType=confirm&isTodo=true";
                    }
                }
                gotoUniApp(context, url);
            } else if ("40".equals(mTaskBean.getBusinessType())) {
                // User type 1 opens the delivery-daily question page and type 2 the synergy order
                // page, both keyed by refId; any other user type leaves url empty and nothing
                // opens.
                int type = OcpApplication.getInstance().getUserType();
                String url = "";
                if (type == 1) {
                    url = "/pages/maintenance/deliveryDaily/questionInfo?qId=" + mTaskBean.getRefId();
                } else if (type == 2) {
                    url = "/pages/maintenance/synergy/orderInfo?form=notice&qId=" + mTaskBean.getRefId();
                }
                if (!TextUtils.isEmpty(url)) {
                    gotoUniApp(context, url);
                }
            } else if ("6".equals(mTaskBean.getBusinessType())) {
                if ("MEETING_INVITE_RESPONSE".equals(mTaskBean.getRefType())) {//会议确认
                    gotoUniApp(context, "/pages/workbench/meetings/components/Invitationreceip?mode=todo&meetingId=" + mTaskBean.getRefId() + "&inviteId=" + mTaskBean.getRefParam() + "&cardId=" + mTaskBean.getAttribute1() + "&todoId=" + mTaskBean.getTodoId() + "&doneFlag=" + mTaskBean.getDoneFlag());
                } else if ("MEETING_SUMMARY_EDIT".equals(mTaskBean.getRefType()) || "MEETING_PPT_RESTART".equals(mTaskBean.getRefType()) || "MEETING_CHECK".equals(mTaskBean.getRefType())) {//会议ppt编写
                    gotoUniApp(context, "/pages/workbench/meetings/meetingstab?mode=todo&tabnum=2&meetingId=" + mTaskBean.getRefId());
                } else if ("MEETING_PPT_JB_REJECT".equals(mTaskBean.getRefType()) || "MEETING_JB_CHECK".equals(mTaskBean.getRefType()) || "MEETING_READ_PPT".equals(mTaskBean.getRefType())) {//会议ppt管理
                    gotoUniApp(context, "/pages/workbench/meetings/meetingstab?mode=todo&tabnum=1&meetingId=" + mTaskBean.getRefId());
                } else if ("MEETING_PARTICIPANT".equals(mTaskBean.getRefType())) {//参会人员确定
                    // Participant confirmation first sends the read mark when the item is undone,
                    // then opens tab 1 like the PPT-management refTypes.
                    if (mTaskBean.getDoneFlag() == 0) {
                        requestClickTodo2Done(context, mTaskBean);
                    }
                    gotoUniApp(context, "/pages/workbench/meetings/meetingstab?mode=todo&tabnum=1&meetingId=" + mTaskBean.getRefId());
                } else if ("MEETING_TODO_CORRELATION".equals(mTaskBean.getRefType())) {//跳转到会议纪要详情
                    gotoUniApp(context, "/pages/workbench/outputmanagement/meetingdetails?mode=todo&id=" + mTaskBean.getAttribute1());
                } else if ("MEETING_K2_APPROVE_VOID".equals(mTaskBean.getRefType())) {//流程作废
                    // The void case needs the meeting type from the server to choose the tab, so
                    // navigation waits for that request's callback.
                    getMeetingDetailInfoByMeetingId(context, mTaskBean);
                } else if ("ORGANIZATIONAL_MEETING".equals(mTaskBean.getRefType())) {
                    String url = "/pages/workbench/meetings/meetingstab?mode=todo&tabnum=" + 0 + "&meetingId=" + mTaskBean.getRefId();
                    //doneFlag 0:未处理，1：已处理
                    if(mTaskBean.getDoneFlag() == 0){
                        url = url + "&todoId=" + mTaskBean.getTodoId();
                    }
                    gotoUniApp(context, url);
                }
            } else if (mTaskBean.getUrl().contains("/pages/workbench/combinedAcceptance/combinedAcceptanceProcess")) {
                String url = mTaskBean.getUrl();
                if (url.contains("?")) {
                    url = url + "&";
                } else {
                    url = url + "?";
                }
                url = url + "todoId=" + mTaskBean.getTodoId() + "&doneFlag=" + mTaskBean.getDoneFlag() + "&acceptId=" + mTaskBean.getRefId();
                gotoUniApp(context, url);
            } else if (mTaskBean.getUrl().contains("/pages/workbench/combinedAcceptance")) {
                // Group and region acceptance pages go through startAcceptance; other
                // combinedAcceptance pages open here, or through the saveToDoControlByCardApprove
                // request when the url contains amt=1.
                if (!mTaskBean.getUrl().contains("/pages/workbench/combinedAcceptance/groupAcceptance")
                        && !mTaskBean.getUrl().contains("/pages/workbench/combinedAcceptance/regionAcceptance")) {
                    if (mTaskBean.getUrl().contains("amt=1")) {
                        saveToDoControlByCardApprove(context, mTaskBean);
                    } else {//根据权限添加第二事业部的权限判断

                        String urlNew = addQuestionMark(mTaskBean.getUrl()) + "todoId=" + mTaskBean.getTodoId() + "&doneFlag=" + mTaskBean.getDoneFlag() + "&havePermission=" + 1;

                        if ("联合验收人员-集团".equals(mTaskBean.getAttribute1())) {//集团
                            urlNew = urlNew + "&role=jtwy";
                        } else if ("联合验收人员-区域".equals(mTaskBean.getAttribute1())) {//区域
                            urlNew = urlNew + "&role=wyys";
                        } else {//项目
                            // Project-level users get an auth parameter that is empty for undone
                            // items and "view" once doneFlag is 1.
                            urlNew = urlNew + "&auth=";
                            if (mTaskBean.getDoneFlag() == 1) {
                                urlNew = urlNew + "view";
                            }
                        }

                        gotoUniApp(context, urlNew);
                    }
                } else {
                    startAcceptance(context, mTaskBean);
                }
            } else {
                String url = addQuestionMark(mTaskBean.getUrl()) + "cyclePeriodDateStr=" + mTaskBean.getCreateTime() + "&todoId=" + mTaskBean.getTodoId() + "&refParam=" + mTaskBean.getRefParam();
                gotoUniApp(context, url);
            }
        }
    }

    /**
     * Picks the separator for appending query parameters: "/a" becomes "/a?" and "/a?b=1" becomes
     * "/a?b=1&", so callers can add "key=value" directly.
     */
    private static String addQuestionMark(String url) {
        if (url.contains("?")) {
            return url + "&";
        } else {
            return url + "?";
        }
    }

    /**
     * Sends the card's refId to the server before opening it, and the returned code decides
     * whether the page opens.
     */
    private static void saveToDoControlByCardApprove(Context context, TaskBean task) {
        String url = Global.getUrlTag() + "/qms-inspect/bgyqms/inspect/jointAcceptance/saveToDoControlByCardApprove";
        // The request carries the user id, access token and cookie; onNext runs on the main
        // thread, so gotoUniApp and toasts can be called there.
        HttpUtils.getService().saveToDoControlByCardApprove(url, task.getRefId(), OcpApplication.getInstance().getUserId_2(), OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    // The whole body is read into a string; an empty body, or any code other than
                    // 200 or 405, ends without navigation or a message.
                    String result = new String(responseBodyResponse.body().bytes());
                    if (StrUtils.isNotEmpty(result)) {
                        BaseRequestIntBean<MeetingInfoBean> baseBean = new Gson().fromJson(result, new TypeToken<BaseRequestIntBean<MeetingInfoBean>>() {
                        }.getType());
                        if (baseBean.getCode() == 200) {
                            MeetingInfoBean data = baseBean.getData();
                            String url = task.getUrl();
                            if (url.contains("?")) {
                                url = url + "&";
                            } else {
                                url = url + "?";
                            }
                            // 直接跳转。
                            url = url + "todoId=" + task.getTodoId() + "&doneFlag=" + task.getDoneFlag();
                            gotoUniApp(context, url);
                        }
                        // On 405 a done item still opens, while an undone item shows the response
                        // text from the returned data instead of navigating.
                        if (baseBean.getCode() == 405) {
                            if (task.getDoneFlag() == 1) {
                                String url = task.getUrl();
                                if (url.contains("?")) {
                                    url = url + "&";
                                } else {
                                    url = url + "?";
                                }
                                // 直接跳转。
                                url = url + "todoId=" + task.getTodoId() + "&doneFlag=" + task.getDoneFlag();
                                gotoUniApp(context, url);
                            } else {
                                ToastUtils.showShort(context, baseBean.getData().getResponse());
                            }
                        }
                    }
                } catch (IOException e) {
                    // Read failures are only printed and logged; the user gets no feedback.
                    e.printStackTrace();
                    Logger.d(e.getMessage());
                }
            }
        });
    }

    private static void startAcceptance(Context context, TaskBean task) {
        // An empty url ends with an "invalid link" toast before any request is made.
        if (StrUtils.isEmpty(task.getUrl())) {
            ToastUtils.showShort(context, "无效链接");
            return;
        }

        Uri compatUrl = Uri.parse(task.getUrl());
        // professionType falls back to the acceptType parameter of the same url when it is missing
        // or empty.
        String professionType = compatUrl.getQueryParameter("professionType");
        if (StrUtils.isEmpty(professionType)) {
            professionType = compatUrl.getQueryParameter("acceptType");
        }
        String url = Global.getUrlTag() + "/qms-inspect/bgyqms/inspect/jointAcceptance/startAcceptance";
        HttpUtils.getService().startAcceptance(url, task.getRefId(), task.getTodoId(), professionType, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                // The server reply is not inspected: any delivered response opens the page, while
                // a network error goes to onError and is only logged.
                String url = task.getUrl();
                if (url.contains("?")) {
                    url = url + "&";
                } else {
                    url = url + "?";
                }
                // 直接跳转。
                url = url + "todoId=" + task.getTodoId() + "&doneFlag=" + task.getDoneFlag();
                if (task.getDoneFlag() == 1) {
                    url = url + "&auth=view";
                }
                gotoUniApp(context, url);
            }
        });
    }

    private static void getMeetingDetailInfoByMeetingId(Context context, TaskBean bean) {
        // The task's refId is used as the meeting id in the request path.
        String url = Global.getUrlTag() + "/qms-meeting/MeetingServer/meeting/t-meeting/getMeetingDetailInfoByMeetingId/" + bean.getRefId();
        HttpUtils.getService().getMeetingDetailInfoByMeetingId(url, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    String result = new String(responseBodyResponse.body().bytes());
                    if (StrUtils.isNotEmpty(result)) {
                        BaseRequestIntBean<MeetingInfoBean> baseBean = new Gson().fromJson(result, new TypeToken<BaseRequestIntBean<MeetingInfoBean>>() {
                        }.getType());
                        if (baseBean.getCode() == 200) {
                            MeetingInfoBean data = baseBean.getData();
                            // ASSESSMENT_BRIEFING meetings open tab 1 and every other meeting type
                            // opens tab 2, both with the task's refId as meetingId.
                            String meetingQuery = "ASSESSMENT_BRIEFING".equals(data.getMeetingType()) ? "&tabnum=1&meetingId=" + bean.getRefId() : "&tabnum=2&meetingId=" + bean.getRefId();
                            gotoUniApp(context, "/pages/workbench/meetings/meetingstab?mode=todo" + meetingQuery);
                        } else {
                            // Any code other than 200 is reported as a missing meeting.
                            ToastUtils.showShort(context, "会议不存在");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.d(e.getMessage());
                }
            }
        });
    }

    //根据mTaskBean的url返回的electionDate，追加cyclePeriodDateStr
    private static String jointElectionDate(String url) {
        // Copies the electionDate query value into cyclePeriodDateStr; for example
        // "/p?electionDate=Q" becomes "/p?electionDate=Q&cyclePeriodDateStr=Q", and a url without
        // the text electionDate is returned unchanged.
        if (url.contains("electionDate")) {
            Uri uri = Uri.parse(url);
            String electionDate = uri.getQueryParameter("electionDate");
            url += "&cyclePeriodDateStr=" + electionDate;
        }
        return url;
    }

    private static void updateQmsTodo(Context context, TaskBean task) {
        updateQmsTodo(context, task.getTodoId());
    }

    private static void updateQmsTodo(Context context, String todoId) {
        // doneFlag is always sent as 1, so this method can only mark items done.
        UpdateQmsTodoBean.DataBean bean1 = new UpdateQmsTodoBean.DataBean();
        bean1.setDoneFlag(1);
        bean1.setTodoId(todoId);

        String url = Global.getUrlTag() + "/qms-projectprogress/bgyqms/projectprogress/qmstodo/updateQmsTodo";
        HttpUtils.getService().updateQmsTodo(url, bean1, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    // The response is logged and otherwise ignored; success or failure is not
                    // shown to the user.
                    Logger.d("updateQmsTodo ======= " + new String(responseBodyResponse.body().bytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void updateQmsTodoPC(Context context, TaskBean task) {
        List<UpdateToReadBean.DataBean> updateToReadBeans = new ArrayList<>();
        UpdateToReadBean.DataBean bean1 = new UpdateToReadBean.DataBean();
        bean1.setTodoId(task.getTodoId());
        // 只置为已阅
        updateToReadBeans.add(bean1);

        String url = Global.getUrlTag() + "/OperPlatformAppServer/UpdateToRead/updateToRead";
        HttpUtils.getService().updateToRead2PC(url, updateToReadBeans, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    Logger.d("updateToRead2PC ======= " + new String(responseBodyResponse.body().bytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void addMeetingIdAndGotoUniApp(Context context, TaskBean task, String mode) {
        String url = task.getUrl();
        if (url.contains("?")) {
            url = url + "&";
        } else {
            url = url + "?";
        }
        // 直接跳转。
        url = url + "meetingId=" + task.getRefId() + mode;

        gotoUniApp(context, url);
    }

    /**
     * @param url      uni路由
     */
    private static void gotoUniApp(Context context, String url) {
        // CodeManager splits the combined route into the uni-app id and the path inside that app.
        String appId = CodeManager.getInstance().getUniAppId(url);
        String path = CodeManager.getInstance().getUniPath(url);
        JSONObject jsonObject = OcpApplication.getUniAppLoginInfo();
        try {
            // fromPage marks the launch as coming from the to-do list; if put throws, the
            // exception is printed and the app is not opened.
            jsonObject.put("fromPage", "todoList");
            UniOpenHelper.openUniApp(context, appId, path, jsonObject, new UniOpenHelper.OpenUniCallback() {
                @Override
                public void onError(int code, String msg) {
                    // Open failures are shown as "code---message".
                    ToastUtils.showShort(context, code + "---" + msg);

                }

                @Override
                public void onSuccess() {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 先设置已阅
     */
    private static void requestClickTodo2Done(Context context, TaskBean mTaskBean) {
        ClickTodoBean.DataBean clickBean = new ClickTodoBean.DataBean();
        clickBean.setTodoType("READ");
        clickBean.setRefId(mTaskBean.getRefId());
        clickBean.setRefType(mTaskBean.getRefType());
        String url = Global.getUrlTag() + "/qms-meeting/MeetingServer/k2flow/clickTodo2Done";
        HttpUtils.getService().clickTodoDone(url, clickBean, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    // The response is only logged.
                    Logger.d("clickTodoDone" + new String(responseBodyResponse.body().bytes()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*展示弹出的dialog*/
    private static void showDialog(Context context, String content) {
        // Builds a tips dialog from a custom layout, with the given content as its description.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_desc.setText(content);
        tv_title.setText(R.string.dialog_tips_title);
        CustomDialog dialog = new CustomDialog(context, view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Confirm and cancel both only dismiss the dialog.
                if (id == R.id.btn_confirm) {
                    CustomDialog.dissDialog(dialog);
                } else if (id == R.id.btn_cancel) {
                    CustomDialog.dissDialog(dialog);
                }
            }
        };

        view.findViewById(R.id.btn_confirm).setOnClickListener(onclickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onclickListener);

        dialog.show();
        // Back presses and outside touches are disabled, so the two buttons are the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 推送中心 收到的消息，里面解析出来通过这里路由
     *
     */
    public static void notificationOpenUniapp(Context context, String extras) {
        try {
            // Extras that are not valid JSON throw JSONException, which is printed, and no
            // navigation happens.
            JSONObject jsonObject = new JSONObject(extras);
            RecordsBean mBean = new RecordsBean();
            mBean.setMobileUrl(jsonObject.optString("mobileUrl"));
            if (jsonObject.has("ext1")) {
                // ext1 holds a JSON string; it is parsed with fastjson and copied into an org.json
                // object through its map view, and a null parse becomes an empty object.
                com.alibaba.fastjson.JSONObject ext1 = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.optString("ext1"));
                JSONObject ext1Json = ext1 != null ? new JSONObject(ext1) : new JSONObject();
                // PC, APP and WWAPP are checked in that order, so only the first key present is
                // used; PC takes its TaskBean from the nested param object.
                if (ext1Json.has("PC")) {
                    //TaskBean 类型
                    JSONObject optJSONObject = ext1Json.optJSONObject("PC");
                    if (optJSONObject != null && optJSONObject.has("param")) {
                        JSONObject paramJSONObject = optJSONObject.optJSONObject("param");
                        if (paramJSONObject != null) {
                            mBean.setTaskBean(ParseUtils.parseTaskBean(paramJSONObject, 1));
                        }
                    }
                } else if (ext1Json.has("APP")) {
                    //TaskBean 类型
                    JSONObject optJSONObject = ext1Json.optJSONObject("APP");
                    if (optJSONObject != null) {
                        mBean.setTaskBean(ParseUtils.parseTaskBean(optJSONObject, 2));
                    }

                } else if (ext1Json.has("WWAPP")) {
                    //TaskBean 类型
                    JSONObject optJSONObject = ext1Json.optJSONObject("WWAPP");
                    if (optJSONObject != null) {
                        mBean.setTaskBean(ParseUtils.parseTaskBean(optJSONObject, 3));
                    }

                }
            }
            todoJumpNew(context, mBean, "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
