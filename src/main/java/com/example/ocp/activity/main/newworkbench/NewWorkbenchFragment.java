/*
 * Builds the workbench tab: a four-column grid of common applications, and below it one
 * NewWorkItemView per run of menu entries sharing a parent name. Menu data comes from
 * MainActivity's works list, the cached workbench_data preference or
 * WorkBenchUtil.getWorkbenchDataNew. The common list comes from a per-user cached JSON array,
 * falling back to the menu ids in firstData. Taps on common apps call jumpWork, and taps inside
 * item views arrive as EventBus events; both open a uni app through UniOpenHelper with the same
 * options. The fragment listens on EventBus only between onResume and onPause.
 */
package com.example.ocp.activity.main.newworkbench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.FragmentNewworkbenchBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.example.ocp.activity.commonapp.CommonAppActivity;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.searchpage.SearchPageActivity;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewWorkbenchFragment extends Fragment {
    private FragmentNewworkbenchBinding fragmentNewworkbenchBinding;
    private NewWorkAdapter applicationsAdapter;
/**
 * Menu ids used as default common applications when no per-user cache exists; a menu id is picked
 * if it occurs anywhere in this string.
 */
private String firstData = "engineeringCamera,engineeringPhoto,AppManagement,AppMonitorList,AppWeeklyPatrol,AppQuestionsList,AppRectificationList AppFAQ";

    /**
     * Data behind applicationsAdapter; the code changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<WorkBean> commonApplicationsBeans;
    private QueryMenuAuthorityResponse queryMenuAuthorityResponse;
    /**
     * Last read per-user common-application JSON; an empty or "[]" value counts as no cache and
     * leads to a full fetch.
     */
    private String cacheJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NewWorkbenchModel newWorkbenchModel = new NewWorkbenchModel(getActivity());
        fragmentNewworkbenchBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_newworkbench, container, false);
        fragmentNewworkbenchBinding.setNewWorkbenchModel(newWorkbenchModel);
        fragmentNewworkbenchBinding.setLifecycleOwner(this);
        // initData must run before initView, because initView hands commonApplicationsBeans to the
        // adapter and adds to it.
        initData();
        initView();
        return fragmentNewworkbenchBinding.getRoot();
    }

    private void initView() {
        changeStatusBar();
        // Uses the menu list already loaded by MainActivity when there is one; any other host, or
        // an empty list, starts a network fetch.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            List<WorkBean> workBeans = ((MainActivity)getActivity()).works;
            if (workBeans == null || workBeans.size() == 0) {
                getWorkbenchData();
            } else {
                refreshWorkbenchView(workBeans);
            }
        } else {
            getWorkbenchData();
        }
        // The cached workbench_data JSON is rendered too, replacing the item views drawn above
        // because refreshWorkbenchView clears content first; here showNoData depends only on this
        // cache.
        String json = SharePreferenceUtils.getStringValue(getContext(), "workbench_data");
        if (StrUtils.isNotEmpty(json)) {
            try {
                List<WorkBean> dataWorks = WorkBenchUtil.parseWorkbenchData(json, getContext(), null);
                if (dataWorks.size() > 0) {
                    refreshWorkbenchView(dataWorks);

                    fragmentNewworkbenchBinding.showNoData.setVisibility(View.GONE);
                } else {
                    fragmentNewworkbenchBinding.showNoData.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                fragmentNewworkbenchBinding.showNoData.setVisibility(View.VISIBLE);
            }
        } else {
            fragmentNewworkbenchBinding.showNoData.setVisibility(View.VISIBLE);
        }

//常用应用
        fragmentNewworkbenchBinding.workMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CommonAppActivity only when ClickFastUtils.isFastClick() returns true.
                if (ClickFastUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), CommonAppActivity.class));
                }
            }
        });
        fragmentNewworkbenchBinding.applist.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        applicationsAdapter = new NewWorkAdapter(R.layout.item_work_s, commonApplicationsBeans);
        fragmentNewworkbenchBinding.applist.setAdapter(applicationsAdapter);
        // The cache key is per user; without a user id, cacheJson keeps its earlier value, which
        // is null on first creation.
        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
            cacheJson = SharePreferenceUtils.getStringValue(getContext(), "common_applications_" + OcpApplication.getInstance().getUserId_2());
        }
        // A null or "[]" cache, a null parse result or an empty array all fall back to
        // getWorkbenchData, which rebuilds the defaults from firstData. A non-empty cache is shown
        // at once and then reconciled against fresh menu data by refreshWorkbenchData.
        if (TextUtils.isEmpty(cacheJson) || "[]".equals(cacheJson)) {
            getWorkbenchData();
        }else {
            List<WorkBean> recommend= JSONArray.parseArray(cacheJson, WorkBean.class);
             if (recommend!=null){
                if (recommend.size() > 0) {
                    commonApplicationsBeans.addAll(recommend);
                    applicationsAdapter.notifyDataSetChanged();
                    refreshWorkbenchData();
                }else {
                    getWorkbenchData();
                }
             }else {
                 getWorkbenchData();
             }
        }

        applicationsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into commonApplicationsBeans, the list the
                // adapter was built with.
                jumpWork(commonApplicationsBeans.get(position));
            }
        });
        fragmentNewworkbenchBinding.llSearchPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFastUtils.isFastClick()) {
                    startActivity(new Intent(getActivity(), SearchPageActivity.class));

                }
            }
        });
    }

    public void jumpWork(WorkBean workBean){
        String[] menuPath = workBean.getMenuPath().split("://");
        String appName = menuPath.length > 0 ? menuPath[0] : "";
        String path = menuPath.length > 1 ? menuPath[1] : "";
        JSONObject options = new JSONObject();
        com.alibaba.fastjson.JSONObject jsonObject = getParam();

        try {
            options.put("jsfrom", "android");
            // User type 2 is sent as access type "ssp", and any other value as "sso".
            options.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
            options.put("envType", Global.ENV_TYPE);
            options.put("qmsType", Global.QMS);
            options.put("userInfo", jsonObject);
            options.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
        } catch (JSONException e) {
        }
        // Logs a JAnalytics count event carrying the menu name before opening the app.
        CountEvent gray_workbench_uni_click_event = new CountEvent("gray_workbench_uni_click_event");
        gray_workbench_uni_click_event.addKeyValue("gray_menuName",workBean.getMenuName());
        JAnalyticsInterface.onEvent(getContext(),gray_workbench_uni_click_event);
        UniOpenHelper.openUniApp(getContext(), appName, path, options, new UniOpenHelper.OpenUniCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String s) {
                // Only error code -4 reaches the user, as a long toast with the helper's message;
                // success and other failures show nothing.
                if (code == -4) {
                    ToastUtils.show(NewWorkbenchFragment.this.getActivity(), s, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Stored menu authority is parsed only when a context exists and the stored string is neither
     * empty nor the literal "null"; the common-apps list is created here so that initView can fill
     * it.
     */
    private void initData() {
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        if (getContext() != null) {
            String data = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
            if (data != null && !TextUtils.isEmpty(data) && !"null".equals(data)) {
                queryMenuAuthorityResponse.parseBean(data);
            }
        }
        commonApplicationsBeans = new ArrayList<>();
    }

    /**
     * Unregistering here pairs with the register in onResume, so bus events are handled only while
     * the fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Applies a fitted status bar in color_3f7bff and lets ImmersionBar choose dark or light
     * status icons.
     */
    public void changeStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_3f7bff)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, the status bar is reapplied with the same settings
        // as changeStatusBar.
        if (!hidden) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_3f7bff)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches menu data and redraws the item views; the default common list is rebuilt and saved
     * only when cacheJson is empty or "[]".
     */
    private void getWorkbenchData() {
        WorkBenchUtil.getWorkbenchDataNew(getContext(), new WorkBenchUtil.WorkBenchListener() {
            @Override
            public void onResult(List<WorkBean> dataWorks, List<WorkBean> bottomBeanList) {
                if (dataWorks != null && dataWorks.size() > 0) {
                    fragmentNewworkbenchBinding.showNoData.setVisibility(View.GONE);
                    refreshWorkbenchView(dataWorks);

                    if (TextUtils.isEmpty(cacheJson) || "[]".equals(cacheJson)) {
                        // This local list collects the same matches as the field, and it is the
                        // list saved as JSON under the per-user key.
                        List<WorkBean> commonApplicationsBeans = new ArrayList<>();
                        NewWorkbenchFragment.this.commonApplicationsBeans.clear();
                        for (int i = 0; i < dataWorks.size(); i++) {
                            if (firstData.contains(dataWorks.get(i).getMenuId())) {
                                commonApplicationsBeans.add(dataWorks.get(i));
                                NewWorkbenchFragment.this.commonApplicationsBeans.add(dataWorks.get(i));
                            }
                        }
                        // Defaults are saved only if at least one id matched, a user id is known
                        // and the fragment still has a context; showAppNoData tracks whether any
                        // id matched.
                        if (commonApplicationsBeans.size() > 0) {
                            if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                                Context context = getContext();
                                if (context != null) {
                                    SharePreferenceUtils.saveStringValue(context, "common_applications_" + OcpApplication.getInstance().getUserId_2(), JSON.toJSONString(commonApplicationsBeans));
                                }
                            }
                            fragmentNewworkbenchBinding.showAppNoData.setVisibility(View.GONE);
                        } else {
                            fragmentNewworkbenchBinding.showAppNoData.setVisibility(View.VISIBLE);
                        }
                        applicationsAdapter.notifyDataSetChanged();
                    }
                } else {
                    fragmentNewworkbenchBinding.showNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
                if (getContext() == null) {
                    return;
                }
                // On error, the no-data view reflects whether cached workbench_data exists, since
                // initView may already have drawn from that cache.
                if (!StrUtils.isNotEmpty(SharePreferenceUtils.getStringValue(getContext(), "workbench_data"))) {
                    fragmentNewworkbenchBinding.showNoData.setVisibility(View.VISIBLE);
                } else {
                    fragmentNewworkbenchBinding.showNoData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onException(Exception e) {
                // An exception shows the no-data view whatever is cached.
                fragmentNewworkbenchBinding.showNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Groups consecutive beans by parent name into NewWorkItemView rows, starting a new row
     * whenever the name changes. Parent names A, A, B, A give three rows: A with two entries, B
     * with one, A with one. The last group is added after the loop, so an empty list still adds
     * one item view with an empty title and no entries.
     */
    private void refreshWorkbenchView(List<WorkBean> dataWorks) {
        // Existing rows are removed first, so repeated calls replace the rows rather than append
        // to them.
        fragmentNewworkbenchBinding.content.removeAllViews();
        String parentName = "";
        List<WorkBean> sonWorks = null;
        for (WorkBean bean:dataWorks){
            if (TextUtils.isEmpty(parentName)){
                parentName = bean.getParentName();
                sonWorks = new ArrayList<>();
                sonWorks.add(bean);
            }else {
                if (parentName.equals(bean.getParentName())){
                    if (sonWorks != null) {
                        sonWorks.add(bean);
                    }
                }else {
                    NewWorkItemView workItemView = new NewWorkItemView(getContext());
                    workItemView.setData(sonWorks,parentName);
                    fragmentNewworkbenchBinding.content.addView(workItemView);
                    parentName = bean.getParentName();
                    sonWorks = new ArrayList<>();
                    sonWorks.add(bean);
                }
            }
        }
        NewWorkItemView workItemView = new NewWorkItemView(getContext());
        workItemView.setData(sonWorks,parentName);
        fragmentNewworkbenchBinding.content.addView(workItemView);
    }

    /**
     * Receives taps posted by NewWorkItemView and opens the bean with the same options, analytics
     * event and -4 toast as jumpWork; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventbusBean baseEventbusBean) {
        if (baseEventbusBean.getType() == Global.EVENT_WORKBENCH) {
            WorkBean workBean = (WorkBean) baseEventbusBean.getObj();
            String[] menuPath = workBean.getMenuPath().split("://");
            String appName = menuPath.length > 0 ? menuPath[0] : "";
            String path = menuPath.length > 1 ? menuPath[1] : "";
            JSONObject options = new JSONObject();
            com.alibaba.fastjson.JSONObject jsonObject = getParam();
            try {
                options.put("jsfrom", "android");
                options.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
                options.put("envType", Global.ENV_TYPE);
                options.put("qmsType", Global.QMS);
                options.put("userInfo", jsonObject);
                options.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
            } catch (JSONException e) {
            }
            CountEvent gray_workbench_uni_click_event = new CountEvent("gray_workbench_uni_click_event");
            gray_workbench_uni_click_event.addKeyValue("gray_menuName",workBean.getMenuName());
            JAnalyticsInterface.onEvent(getContext(),gray_workbench_uni_click_event);
            UniOpenHelper.openUniApp(getContext(), appName, path, options, new UniOpenHelper.OpenUniCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String s) {
                    if (code == -4) {
                        ToastUtils.show(NewWorkbenchFragment.this.getActivity(), s, Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    /**
     * Reloads the common list from the per-user cache after an UpWorkEvent. With no cache it falls
     * back to a full fetch that rebuilds the defaults. Otherwise the list is cleared and refilled,
     * and showAppNoData follows whether the cached array had items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpWorkEvent upWorkEvent) {
        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
            cacheJson = SharePreferenceUtils.getStringValue(getContext(), "common_applications_" + OcpApplication.getInstance().getUserId_2());
        }
        if (TextUtils.isEmpty(cacheJson) || "[]".equals(cacheJson)) {
            getWorkbenchData();
        } else {
            commonApplicationsBeans.clear();
            List<WorkBean> recommend = JSONArray.parseArray(cacheJson, WorkBean.class);
            commonApplicationsBeans.addAll(recommend);
            applicationsAdapter.notifyDataSetChanged();
            if (recommend.size() > 0) {
                fragmentNewworkbenchBinding.showAppNoData.setVisibility(View.GONE);

            } else {
                fragmentNewworkbenchBinding.showAppNoData.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Builds the userInfo object sent to uni apps. The stored menu authority JSON is the base, or
     * an empty object if parsing yields null. The session id, access token, user id and user name
     * are then added on top, replacing any keys with the same names.
     */
    public com.alibaba.fastjson.JSONObject getParam(){
        String userMeneInfo = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getContext(), "sessionId");
        String access_token = SharePreferenceUtils.getPROCESSString(getContext(), "access_token");
        String user_id = SharePreferenceUtils.getPROCESSString(getContext(), "user_id");
        com.alibaba.fastjson.JSONObject content = com.alibaba.fastjson.JSONObject.parseObject(userMeneInfo);
        if (content == null) {
            content = new com.alibaba.fastjson.JSONObject();
        }
        content.put("sessionId", sessionId);
        content.put("access_token", access_token);
        content.put("user_id",user_id);
        content.put("user_name",SharePreferenceUtils.getPROCESSString(getContext(), "user_name"));
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers for bus events while resumed, and reloads menu authority from storage to pick
        // up changes made while paused.
        EventBus.getDefault().register(this);

        String data = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(data);
    }

    /**
     * Reconciles the cached common list against freshly fetched menu data through
     * WorkBenchUtil.refreshCommonApplicationsCache. A non-empty result replaces the shown list; an
     * empty one leaves the list as it is and shows showAppNoData. Errors and exceptions are
     * ignored, so the cached list stays on screen.
     */
    private void refreshWorkbenchData() {
        WorkBenchUtil.getWorkbenchDataNew(getContext(), new WorkBenchUtil.WorkBenchListener() {
            @Override
            public void onResult(List<WorkBean> dataWorks, List<WorkBean> bottomBeanList) {
                List<WorkBean> list = WorkBenchUtil.refreshCommonApplicationsCache(cacheJson, dataWorks, getContext());
                if (list != null && list.size() > 0) {
                    fragmentNewworkbenchBinding.showAppNoData.setVisibility(View.GONE);
                    commonApplicationsBeans.clear();
                    commonApplicationsBeans.addAll(list);
                    applicationsAdapter.notifyDataSetChanged();
                } else {
                    fragmentNewworkbenchBinding.showAppNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onException(Exception e) {
            }
        });
    }

}
