package com.example.ocp.activity.main.newworkbench;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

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
 * The user's app menus (listMenusApp, catalog QMSAPP). The reply {"code":200,"data":[root menus]}
 * is kept raw in SP "workbench_data". Under the root menu named "工作台" sit the workbench sections;
 * the items of each section are the menu entries ("data"), each carrying its section's name as
 * parentName. The entries under the other roots are the tabs of the main screen ("tabs": menu ids
 * AppTodo, AppIndex, AppWorkbench, APPMy).
 */
public class WorkBenchUtil {

    public interface WorkBenchListener {
        /** The request failed or the server refused it. */
        void onError();

        void onResult(List<WorkBean> data, List<WorkBean> tabs);

        /** The reply could not be read. */
        void onException(Exception e);
    }

    /**
     * Fetches the menus, stores the reply in "workbench_data" and hands the parsed entries to the
     * listener on the main thread.
     */
    public static void getWorkbenchDataNew(Context context, WorkBenchListener listener) {
        OcpApplication app = OcpApplication.getInstance();
        String url = Global.getUrlTag() + Global.GET_LIST_MENUS_APP;
        HttpUtils.getService().getListMenusAppNew(url, app.getUserId_2(), app.getUserType() == 1 ? "bip" : "3rd", "QMSAPP",
                        "bearer " + app.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if (HttpUtils.isRequestError(context, response) || response.errorBody() != null || response.body() == null) {
                                listener.onError();
                                return;
                            }
                            String reply = response.body().string();
                            if (new JSONObject(reply).optInt("code") != 200) {
                                listener.onError();
                                return;
                            }
                            SharePreferenceUtils.saveStringValue(context, Global.WORKBENCH_DATA, reply);
                            List<WorkBean> tabs = new ArrayList<>();
                            List<WorkBean> data = parseWorkbenchData(reply, context, tabs);
                            listener.onResult(data, tabs);
                        } catch (Exception e) {
                            listener.onException(e);
                        }
                    }
                });
    }

    /**
     * The workbench entries of a stored or fresh menu reply, in reply order; the tab entries go
     * into tabs when it is given. Empty text gives an empty list.
     */
    public static List<WorkBean> parseWorkbenchData(String json, Context context, List<WorkBean> tabs) throws JSONException {
        List<WorkBean> data = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return data;
        }
        org.json.JSONArray roots = new JSONObject(json).optJSONArray("data");
        if (roots == null) {
            return data;
        }
        for (WorkBean root : JSONArray.parseArray(roots.toString(), WorkBean.class)) {
            List<WorkBean> into = "工作台".equals(root.getMenuName()) ? data : tabs;
            if (into == null || root.getChildren() == null) {
                continue;
            }
            for (WorkBean section : root.getChildren()) {
                if (section.getChildren() == null || section.getChildren().isEmpty()) {
                    into.add(withParent(section, root.getMenuName()));
                } else {
                    for (WorkBean item : section.getChildren()) {
                        into.add(withParent(item, section.getMenuName()));
                    }
                }
            }
        }
        return data;
    }

    /**
     * The cached common applications (fastjson array of WorkBean) brought up to date with fresh
     * entries: each cached app still offered is replaced by its fresh entry, in the cached order;
     * apps no longer offered are dropped. The result is stored as the user's new cache. Null when
     * there is no cache or no fresh list.
     */
    public static List<WorkBean> refreshCommonApplicationsCache(String cacheJson, List<WorkBean> fresh, Context context) {
        if (TextUtils.isEmpty(cacheJson) || fresh == null) {
            return null;
        }
        List<WorkBean> cached = JSONArray.parseArray(cacheJson, WorkBean.class);
        if (cached == null) {
            return null;
        }
        List<WorkBean> result = new ArrayList<>();
        for (WorkBean old : cached) {
            for (WorkBean bean : fresh) {
                if (old.getMenuId() != null && old.getMenuId().equals(bean.getMenuId())) {
                    result.add(bean);
                    break;
                }
            }
        }
        String userId = OcpApplication.getInstance().getUserId_2();
        if (context != null && !TextUtils.isEmpty(userId)) {
            SharePreferenceUtils.saveStringValue(context, "common_applications_" + userId, JSON.toJSONString(result));
        }
        return result;
    }

    private static WorkBean withParent(WorkBean bean, String parentName) {
        if (TextUtils.isEmpty(bean.getParentName())) {
            bean.setParentName(parentName);
        }
        return bean;
    }
}
