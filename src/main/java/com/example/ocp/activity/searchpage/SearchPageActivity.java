/*
 * Searches locally cached workbench menu entries and keeps a search history. initData restores the
 * history from the "key_history" preference as a JSON array. initView sets up wrapping history
 * chips, the search button, and a text watcher that mirrors the text into searchText, and it loads
 * cached entries from "workbench_data" into dataWorks. search copies the entries whose menu name
 * contains the query into showWorks, the list the result adapter shows. onDestroy writes the
 * history back. Tapping a result calls jumpWork, which splits menuPath into an app id and a page
 * path, builds login info using getParam, records an analytics event and opens the target through
 * UniOpenHelper.
 */
package com.example.ocp.activity.searchpage;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSON;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivitySearchPageBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.example.ocp.activity.main.newworkbench.WorkBenchUtil;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPageActivity extends BaseActivity<ActivitySearchPageBinding> {
    /**
     * This is the same list object given to HistoryAdapter, so changing it and then calling
     * notifyDataSetChanged updates the chips. onDestroy persists it.
     */
    private List<String> historyList;
    private HistoryAdapter historyAdapter;
    /**
     * Trimmed copy of the input, kept current by afterTextChanged. The search button reads this
     * field, not the edit text.
     */
    private String searchText = "";
    private WorkBeanAdapter workBeanAdapter;
    private String cachehistory;
    /**
     * dataWorks holds every cached entry. showWorks is the filtered subset and is shared by
     * reference with workBeanAdapter, so clearing or filling it and then notifying refreshes the
     * results.
     */
    public List<WorkBean> dataWorks;//工作台资源
    private List<WorkBean> showWorks;//需要显示资源

    @Override
    protected void initData() {
        super.initData();
        historyList = new ArrayList<>();
        dataWorks = new ArrayList<>();
        showWorks = new ArrayList<>();
        //2.缓存搜索历史方法
        cachehistory = SharePreferenceUtils.getStringValue(getApplicationContext(), "key_history");
        if (!TextUtils.isEmpty(cachehistory)){
            // The saved JSON array of strings is parsed and copied in order. Oldest searches come
            // first, because new terms are appended.
            List<String> list = JSON.parseArray(cachehistory, String.class);
            if (list != null && list.size()>0){
                for (String name:list){
                    historyList.add(name);
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        //流式布局
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        //方向 主轴为水平方向 起点在左端
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行 换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //主轴对齐方式，起点在左端
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.ryHistory.setLayoutManager(flexboxLayoutManager);
        historyAdapter = new HistoryAdapter(R.layout.item_history_list, historyList);
        binding.ryHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // setText triggers afterTextChanged, so searchText follows the chip. The term is
                // then searched directly, without being added to or reordered in the history.
                binding.etSearch.setText(historyList.get(i));
                search(historyList.get(i));
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A term is added only if isInHistory finds no exact match after trimming, and it
                // goes to the end. Either way the term is then searched.
                if (historyList != null && !TextUtils.isEmpty(searchText)){
                    if (!isInHistory(searchText)){
                        historyList.add(searchText);
                        historyAdapter.notifyDataSetChanged();
                        search(searchText);
                    }else {
                        search(searchText);
                    }

                }
            }
        });

        //输入内容
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString().trim();
                // The clear icon is visible only while the text is non-blank.
                if (TextUtils.isEmpty(s.toString().trim())){
                    binding.ivClose.setVisibility(View.GONE);
                }else {
                    binding.ivClose.setVisibility(View.VISIBLE);
                }
            }
        });
        //清空内容
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to "" goes through the watcher, which empties searchText and
                // hides the clear icon.
                binding.etSearch.setText("");
            }
        });
        //清空搜索历史
        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the history in memory only. The stored copy changes when onDestroy saves
                // the now-empty list.
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
            }
        });
        //添加搜索结果显示
        binding.ryWork.setLayoutManager(new LinearLayoutManager(this));
        workBeanAdapter = new WorkBeanAdapter(R.layout.item_common_search, showWorks);
        binding.ryWork.setAdapter(workBeanAdapter);

        workBeanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes showWorks, the list this adapter displays.
                jumpWork(showWorks.get(position));
            }
        });
        //获取首页工作台数据源
        String cachedData = SharePreferenceUtils.getStringValue(getApplicationContext(), "workbench_data");
        if (StrUtils.isNotEmpty(cachedData)) {
            try {
                // If parsing throws a JSONException, the exception is ignored and dataWorks stays
                // empty, so every search then shows the no-data view.
                List<WorkBean> workCachedData = WorkBenchUtil.parseWorkbenchData(cachedData, getApplicationContext(), null);
                if (workCachedData.size() > 0) {
                    dataWorks.addAll(workCachedData);
                }
            } catch (JSONException e) {
            }
        }

    }
    //搜索方法
    private void search(String s){
        if (dataWorks != null){
            showWorks.clear();
            // The no-data view is shown by default and hidden only when at least one entry
            // matches.
            binding.llNoData.setVisibility(View.VISIBLE);
            workBeanAdapter.notifyDataSetChanged();
            for (int i = 0; i < dataWorks.size(); i++) {
                // Case-sensitive substring test. For example, "Report" matches "Daily Report", but
                // "report" does not.
                if (dataWorks.get(i).getMenuName().indexOf(s) != -1) {
                    showWorks.add(dataWorks.get(i));

                }
            }
            if (showWorks.size()>0){
                binding.llNoData.setVisibility(View.GONE);
                binding.ryWork.setVisibility(View.VISIBLE);
            }else {
                binding.ryWork.setVisibility(View.GONE);
            }
            workBeanAdapter.notifyDataSetChanged();

        }

    }
    //是否已在搜索历史中
    private boolean isInHistory(String content){
        // Linear scan using equals, so comparison is exact and case-sensitive.
        boolean found = false;
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i).equals(content)){
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    protected void onDestroy() {
        //1.缓存搜索页内容方法
        SharePreferenceUtils.saveStringValue(getApplicationContext(), "key_history", JSON.toJSONString(historyList));
        super.onDestroy();
    }

    public void jumpWork(WorkBean workBean){
        String appId = "";
        String path = "";
        String[] menuPaths = workBean.getMenuPath().split("://");
        if (menuPaths.length > 0){
            appId = menuPaths[0];
        }
        if (menuPaths.length > 1){
            path = menuPaths[1];
        }
        org.json.JSONObject loginInfo = new org.json.JSONObject();
        com.alibaba.fastjson.JSONObject params = getParam();

        try {
            loginInfo.put("jsfrom", "android");
            // User type 2 maps to "ssp". Every other type maps to "sso".
            loginInfo.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
            loginInfo.put("envType", Global.ENV_TYPE);
            loginInfo.put("qmsType", Global.QMS);
            loginInfo.put("userInfo", params);
            // The token is sent with a "bearer " prefix.
            loginInfo.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
        } catch (JSONException e) {
        }

        Log.d("kratos", "open uni app: " + appId);
        //添加埋点数据上传
        CountEvent event = new CountEvent("gray_workbench_uni_click_event");
        event.addKeyValue("gray_menuName", workBean.getMenuName());
        JAnalyticsInterface.onEvent(this, event);
        UniOpenHelper.openUniApp(this, appId, path, loginInfo, new UniOpenHelper.OpenUniCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                // Only code -4 is shown, as a long toast. Other failures are silent.
                if (code == -4) {
                    ToastUtils.show(SearchPageActivity.this, message, Toast.LENGTH_LONG);
                }
            }
        });
    }

    public com.alibaba.fastjson.JSONObject getParam() {
        // Reads values from the process-wide preference store.
        String user_menu_authority = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        String session_id = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
        String access_token = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");
        // If parsing the stored authority JSON yields null, a new empty object is used, so the
        // puts below always have a target.
        com.alibaba.fastjson.JSONObject authority = com.alibaba.fastjson.JSONObject.parseObject(user_menu_authority);
        if (authority == null) {
            authority = new com.alibaba.fastjson.JSONObject();
        }
        // Session id, token, user id and user name are added on top of the authority keys and
        // replace any keys with the same names.
        authority.put("sessionId", session_id);
        authority.put("access_token", access_token);
        authority.put("user_id", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_id"));
        authority.put("user_name", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_name"));
        return authority;
    }
}
