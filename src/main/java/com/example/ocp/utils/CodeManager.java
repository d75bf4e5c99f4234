/*
 * Caches dictionary entries fetched from the base-data service, keyed by dictionary type, and
 * answers lookups from that cache. getEntry requests one type asynchronously and stores the parsed
 * list in map on the main thread. Each getter that finds its type missing or empty starts a fetch
 * and returns a fallback at once, so the first lookup sees the fallback and later lookups see the
 * loaded data. parseUniPath turns each top-level JSON member into one UniPathBean, whose code and
 * name the getters compare against.
 */
package com.example.ocp.utils;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.zenvirio.baselib.util.StrUtils;
import com.example.ocp.bean.UniPathBean;
import com.example.ocp.global.Global;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CodeManager {

    //数据字典 字典编码
    public static final String APP_TODO_UNITYPE_URL = "APP_TODO_UNITYPE_URL";   //待办跳转对应正确的 UNI 小程序
    public static final String BUSINESS_TYPE = "businessType";  //分类
    public static final String DEFAULT_UNI_APPID = "__UNI__01E620B"; //默认小程序
    public static CodeManager instance;

    private CodeManager() {
    }

    public static CodeManager getInstance() {
        if (instance == null) {
            instance = new CodeManager();
        }
        return instance;
    }

    //    数据字典
    public Map<String, List<UniPathBean>> map = new HashMap<>();


    /**
     * The request runs on an IO thread and its result arrives on the main thread, so map is
     * written from the main thread. A failed request is only logged and leaves the type absent, so
     * the next lookup fetches again. A successful response replaces any list already stored for
     * that type.
     */
    public void getEntry(final String type) {
        String url = Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/dictionary/queryEntry";
        HttpUtils.getService().getEntry(url, type, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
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
                            // The whole body is read at once and decoded with the platform default
                            // charset before parsing.
                            String value = new String(responseBodyResponse.body().bytes());
                            List<UniPathBean> uniPath = parseUniPath(value);
                            map.put(type, uniPath);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }

                    }
                });

    }


    /**
     * Removes a single leading slash, and only when the path is longer than one character, so "/"
     * and "" come back unchanged; for example, "/pages/a" becomes "pages/a".
     */
    public String getUniPath(String path) {
        if (!StrUtils.isEmpty(path) && path.length() > 1 && path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    /**
     * Returns DEFAULT_UNI_APPID while the table is not loaded. Once it is loaded, an empty path
     * returns "". Otherwise the method returns the name of the first entry whose code equals the
     * normalized path, or the default if none matches. For example, "/pages/a?x=1" is compared as
     * "pages/a".
     */
    public String getUniAppId(String path) {
        List<UniPathBean> list = map.get(APP_TODO_UNITYPE_URL);
        if (list == null || list.size() == 0) {
            getEntry(APP_TODO_UNITYPE_URL);
            return DEFAULT_UNI_APPID;
        } else {
            if (StrUtils.isEmpty(path)) {
                return "";
            }
            for (int i = 0; i < list.size(); i++) {
                UniPathBean uniPathBean = list.get(i);
                String substring = "";
                substring = getUniPath(path);
                // The query part after '?' is dropped; a path without '?' is compared whole.
                int queryIndex = substring.indexOf("?");
                if (queryIndex >= 0) {
                    substring = substring.substring(0, queryIndex);
                }
                if (substring.equals(uniPathBean.getDictCode())) {
                    return uniPathBean.getDictName();
                }
            }
            //默认小程序
            return DEFAULT_UNI_APPID;
        }
    }



    //获取待办分类数据
    public List<UniPathBean> getBusinessTypeList() {
        // Returns the cached list itself rather than a copy, so changes a caller makes reach the
        // cache; an empty or missing list also starts a fetch.
        List<UniPathBean> typeCodes = map.get(BUSINESS_TYPE);
        if (typeCodes == null || typeCodes.size() == 0) {
            getEntry(BUSINESS_TYPE);
            return new ArrayList<>();
        } else {
            return typeCodes;
        }
    }

    /**
     * 根据字典编码获取对应的中文名称
     * 相同的字典编码中文名是唯一的
     */
    public String getBusinessType(String taskDefinitionKey) {
        // The comparison is exact and case-sensitive, so a key that is not in the loaded list
        // returns "".
        List<UniPathBean> typeCodes = map.get(BUSINESS_TYPE);
        if (typeCodes == null || typeCodes.size() == 0) {
            //没有数据就重新获取
            getEntry(BUSINESS_TYPE);
            return "";
        } else {
            if (StrUtils.isEmpty(taskDefinitionKey)) {
                return "";
            }
            for (int i = 0; i < typeCodes.size(); i++) {
                UniPathBean uniPathBean = typeCodes.get(i);

                if (taskDefinitionKey.equals(uniPathBean.getDictCode())) {
                    return uniPathBean.getDictName();
                }
            }
            return "";
        }
    }


    //解析返回的数据
    public List<UniPathBean> parseUniPath(String json) {
        // Members are read in the JSONObject's key-iteration order. A member that is not a JSON
        // object throws and ends the loop, and the beans collected before it are still returned.
        List<UniPathBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> childs = jsonObject.keys();
            while (childs.hasNext()) {
                String key = childs.next();
                JSONObject jsonObject1 = jsonObject.getJSONObject(key);
                UniPathBean uniPathBean = new UniPathBean();
                uniPathBean.parseBean(jsonObject1);
                list.add(uniPathBean);
                Logger.d("key ==== " + key);
            }

        } catch (JSONException e) {
            Logger.d(e.getMessage());
        }
        return list;
    }
}
