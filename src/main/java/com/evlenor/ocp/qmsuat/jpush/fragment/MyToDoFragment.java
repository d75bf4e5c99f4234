/*
 * Shows one of five paged task lists, chosen by the flag passed to Instance, which sets loadType 0
 * to 4 and with it the endpoint path. requestData builds a FlowTaskToDo body from page, size and
 * the busiType, timeFilete and flowTitle filters. request posts that body, turns the JSON records
 * into RecordsBean rows appended to mRecordsBeans, and updates the adapter and the refresh layout.
 * Pull-to-refresh, refreshData, a local broadcast and a successful mark-as-read or mark-as-done
 * all reset to page 1 and reload, while load-more moves to the next page. On tabs 0 and 1 rows can
 * be checked, and each change made by setListCheck, changeItemStatus or selectAll is reported to
 * the hosting activity through checkSelect.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import com.example.ocp.global.HostSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.databinding.FragmentMyToDoBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.ocp.activity.main.todo.TodoActivity;
import com.example.ocp.activity.user.MyToDoActivity;
import com.example.ocp.bean.FlowTaskRead;
import com.example.ocp.bean.FlowTaskToDo;
import com.example.ocp.bean.QueryBean;
import com.example.ocp.bean.RecordsBean;
import com.example.ocp.bean.ToDoDoneReq;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.ParseUtils;
import com.example.ocp.utils.TodoJumpUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The hosting activity must be a MyToDoActivity. Refresh, load-more, checkSelect and the delayed
 * reloads all cast getActivity() to that type without checking it first.
 */
public class MyToDoFragment extends Fragment {

    private MyTodoViewModel myTodoViewModel;
    /**
     * Set in onCreateView. The broadcast receiver checks it for null before reloading, because the
     * receiver is registered in onCreate, before any view exists.
     */
    private FragmentMyToDoBinding fragmentMyToDoBinding;
    private ToDoFlowTaskTodoListAdapter adapter;
    /**
     * Built once in onCreate and kept so that onDestroy can unregister the same instance. It stays
     * null if onCreate had no context.
     */
    @Nullable
    private BroadcastReceiver mLocalReceiver;

    // 业务类型
    private String busiType;
    // 开始和结束时间
    private int timeFilete = 0;
    // todo、read 下的查询关键词
    private String flowTitle;

    /**
     * 标识
     */
    private static final String TAG_MY_TO_DO_FRAGMENT = "TAG_MY_TO_DO_FRAGMENT";

    /**
     * Endpoint paths are appended to this base. onCreateView reads it again from HostSettings
     * before the first request is sent.
     */
    private String apiUrl = HostSettings.url("https://api.example");
    /**
     * True when the latest load came from load-more and false after a refresh. Only when it is
     * true does an empty page turn load-more off, so an empty first page leaves load-more enabled.
     */
    private boolean isLoad;

    /**
     * Tab index 0 to 4, set in onCreateView from the flag. It picks the endpoint on every reload
     * and is the only thing that allows checking, on 0 and 1. It stays 0 if the flag matches none
     * of the five values.
     */
    private int loadType;

    /**
     * Page number sent as current, counting from 1. initData and every refresh set it to 1, and
     * each load-more adds one.
     */
    private int page;
    private int size;
    /**
     * Rows shown by the adapter. Refreshes clear this list in place and every non-empty response
     * appends to it, so pages accumulate until the next refresh.
     */
    private List<RecordsBean> mRecordsBeans;

    /**
     * Check-box mode last passed to setListCheck. Rows parsed later on tabs 0 and 1 copy it, so a
     * newly loaded page matches the mode already shown.
     */
    private int isTodoShow = 0;

    /**
     * timeFilete is stored as a string and parsed back with Integer.valueOf in onCreateView, so
     * both sides must keep the same key and the same form.
     */
    public static MyToDoFragment Instance(String flag, String busiType, int timeFilete) {
        MyToDoFragment myToDoFragment = new MyToDoFragment();
        Bundle args = new Bundle();
        args.putString(TAG_MY_TO_DO_FRAGMENT,flag);
        args.putString("busiType", busiType);
        args.putString("timeFilete", timeFilete + "");
        myToDoFragment.setArguments(args);
        return myToDoFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myTodoViewModel = new MyTodoViewModel(this.getActivity());
        // The layout is inflated without attaching it to the container; the fragment returns its
        // root view to the framework at the end of this method.
        fragmentMyToDoBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_to_do, container, false);
        fragmentMyToDoBinding.setViewModel(myTodoViewModel);
        // Making the fragment the lifecycle owner lets observable values bound in the layout
        // update while the fragment's view is active.
        fragmentMyToDoBinding.setLifecycleOwner(this);

        // Read again here so requests use the value current when the view is built, not the one
        // taken when the fragment object was created.
        apiUrl = HostSettings.url("https://api.example");

        // This must run before any requestData call below. It sets page 1, size 10 and the list
        // that responses append to, and initView later hands that same list to the adapter.
        initData();
        if(getArguments() != null){
            busiType = getArguments().getString("busiType");
            // Example: Instance(flag, type, 2) stores the string "2", which is read back here as
            // 2, the seven-day window in requestData.
            timeFilete = Integer.valueOf(getArguments().getString("timeFilete"));
            // Each known flag sets loadType, sends the first page request and shows the old-data
            // link with its own text. An unmatched flag leaves loadType at 0, sends nothing and
            // leaves the link as the layout defines it.
            if (getArguments().getString(TAG_MY_TO_DO_FRAGMENT).equals("waitDoWait")){
                loadType = 0;
                // The request is only subscribed here. Its result is delivered later on the main
                // thread, after this method returns and initView has created the adapter.
                requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/pageList");

                fragmentMyToDoBinding.showOldData.setVisibility(View.VISIBLE);
                fragmentMyToDoBinding.showOldData.setText("查看2023年2月20日之前待办");
            } else if(getArguments().getString(TAG_MY_TO_DO_FRAGMENT).equals("waitRead")){
                loadType = 1;
                requestData(apiUrl + "/gateway/flow/v1/flowTaskRead/pageList");

                fragmentMyToDoBinding.showOldData.setVisibility(View.VISIBLE);
                fragmentMyToDoBinding.showOldData.setText("查看2023年2月20日之前待阅");
            } else if(getArguments().getString(TAG_MY_TO_DO_FRAGMENT).equals("waitDoFinish")){
                loadType = 2;
                requestData(apiUrl + "/gateway/flow/v1/flowTaskToDoDone/pageList");

                fragmentMyToDoBinding.showOldData.setText("查看2023年2月20日之前已办");
                fragmentMyToDoBinding.showOldData.setVisibility(View.VISIBLE);
            } else if(getArguments().getString(TAG_MY_TO_DO_FRAGMENT).equals("waitReadFinish")){
                loadType = 3;
                requestData(apiUrl + "/gateway/flow/v1/flowTaskReadDone/pageList");

                fragmentMyToDoBinding.showOldData.setText("查看2023年2月20日之前已阅");
                fragmentMyToDoBinding.showOldData.setVisibility(View.VISIBLE);
            } else if (getArguments().getString(TAG_MY_TO_DO_FRAGMENT).equals("curUserLaunch")) {
                loadType = 4;

                requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/launchPageList");

                fragmentMyToDoBinding.showOldData.setVisibility(View.VISIBLE);
                fragmentMyToDoBinding.showOldData.setText("查看2023年2月20日之前我发起的");
            }
        }

        // The view is set up after the tab is known because the adapter is constructed with
        // loadType.
        initView();

        return fragmentMyToDoBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The receiver stays registered for the whole life of the fragment, not only while a view
        // exists, and is removed in onDestroy.
        super.onCreate(savedInstanceState);

        BroadcastReceiver localReceiver;
        IntentFilter filter;
        Context context = getContext();
        if (context == null) {
            return;
        }
        localReceiver = mLocalReceiver;
        // A new receiver object is built only if none is stored yet, so a repeated onCreate reuses
        // the same one.
        if (localReceiver == null) {
            localReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 在这里实现过滤事件后的操作
                    Log.d("kratos", "refresh broadcast received!");
                    // A broadcast can arrive before onCreateView or after the view is gone.
                    // Without a binding, no reload is attempted and the activity count is not
                    // refetched.
                    if(fragmentMyToDoBinding != null){
                        refeshToDo();
                        if(getActivity() != null){
                            ((MyToDoActivity)getActivity()).getToDoCount();
                        }
                    }
                }
            };
            mLocalReceiver = localReceiver;
        }

        filter = new IntentFilter();
        // Only local broadcasts with this action trigger the reload, and they must be sent through
        // LocalBroadcastManager in the same process.
        filter.addAction("com.example.refresh.todo");
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, filter);
    }

    /**
     * Performs the same reset as onRefresh, but does not drive the refresh layout's animation or
     * clear the activity's check count. It is used by the broadcast and by the delayed reloads
     * after marking tasks. Any exception is caught and printed, so a failure here does not escape
     * into the receiver or the handler.
     */
    private void refeshToDo() {
        try {
            isLoad = false;
            // The list is cleared before the request so the response starts a fresh list.
            // Re-enabling load-more undoes an earlier end-of-data disable.
            mRecordsBeans.clear();
            fragmentMyToDoBinding.dataListRefreshlayout.setEnableLoadMore(true);
            page = 1;
            switch (loadType){
                case 0:
                    requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/pageList");
                    break;
                case 1:
                    requestData(apiUrl + "/gateway/flow/v1/flowTaskRead/pageList");
                    break;
                case 2:
                    requestData(apiUrl + "/gateway/flow/v1/flowTaskToDoDone/pageList");
                    break;
                case 3:
                    requestData(apiUrl + "/gateway/flow/v1/flowTaskReadDone/pageList");
                    break;
                case 4:
                    requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/launchPageList");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body from the current page, size and filter fields, so callers must set
     * those fields first. It sends the body to whatever url it is given.
     */
    private void requestData(String url) {

        FlowTaskToDo todo = new FlowTaskToDo();
        todo.setCurrent(page);
        todo.setSize(size);

        QueryBean queryBean = new QueryBean();
        // An empty or null title adds no title filter.
        if(!TextUtils.isEmpty(flowTitle)){
            queryBean.setFlowTitle(flowTitle);
        }
        if(!TextUtils.isEmpty(busiType)){
            // NOT_WW_TODO sends only hasWw NO, without a busiType. Any other non-empty value sends
            // that busiType with hasWw YES. An empty or null value sends neither.
            if(busiType.equals("NOT_WW_TODO")){
                queryBean.setHasWw("NO");
            } else {
                queryBean.setBusiType(busiType);
                queryBean.setHasWw("YES");
            }
        }
        // Zero means no time window. Otherwise the end is now, and the start is 3, 7 or 30 days
        // back for 1, 2 or 3. Any other value sends only the end time. Example for 2:
        // 1000*3600*24*7 = 604,800,000 ms before now.
        if(timeFilete != 0){
            long date = System.currentTimeMillis();
            queryBean.setEndLaunchTime(stampToDate(date + ""));
            if(timeFilete == 1){
                queryBean.setStartLaunchTime(stampToDate((date - 1000L * 3600L * 24L * 3L) + "" ));
            } else  if(timeFilete == 2){
                queryBean.setStartLaunchTime(stampToDate((date - 1000L * 3600L * 24L * 7L) + "" ));
            }else  if(timeFilete == 3){
                // The long literals matter here: 30 days is 2,592,000,000 ms, which is past the
                // int maximum of 2,147,483,647, so int arithmetic would overflow.
                queryBean.setStartLaunchTime(stampToDate((date - 1000L * 3600L * 24L * 30L) + "" ));
            }
        }

        // hasCurTodo is YES on every request, whatever the tab.
        queryBean.setHasCurTodo("YES");
        todo.setQuery(queryBean);

        // The body is built fresh on each call, so no filter state carries over from one request
        // object to the next.
        request(url, todo);
    }

    /**
     * Applies check-box mode num to every loaded row on any tab, and num 0 also unchecks them all,
     * so leaving the mode keeps no hidden selections. It returns early if the list does not exist
     * yet.
     */
    public void setListCheck(int num){
        if(mRecordsBeans == null){
            return;
        }
        this.isTodoShow = num;
        for(int i=0;i< mRecordsBeans.size();i++){
            mRecordsBeans.get(i).setIsShowCheck(num);
            if(num == 0){
                mRecordsBeans.get(i).setIsChecked(0);
            }
        }
        adapter.notifyDataSetChanged();
        checkSelect();
    }

    /**
     * Counts rows whose isChecked is 1, including any checked row that showTodo or showToRead
     * would no longer allow.
     */
    public int getCheckNum(){
        ArrayList<String> checkIds = new ArrayList<>();
        for(int i=0;i< mRecordsBeans.size();i++){
            if(mRecordsBeans.get(i).getIsChecked() == 1){
                checkIds.add(mRecordsBeans.get(i).getId());
            }
        }

        return checkIds.size();
    }

    /**
     * Returns the ids of checked rows in list order, ready for the batch mark calls.
     */
    public ArrayList<String> getCheckIds(){
        ArrayList<String> checkIds = new ArrayList<>();
        for(int i=0;i< mRecordsBeans.size();i++){
            if(mRecordsBeans.get(i).getIsChecked() == 1){
                checkIds.add(mRecordsBeans.get(i).getId());
            }
        }

        return checkIds;
    }

    /**
     * The number of records that pass showTodo or showToRead. Only tabs
     * 0 and 1 can count anything; other tabs always give 0.
     */
    public int getAvailableCheckCount(){
        ArrayList<String> checkIds = new ArrayList<>();
        for(int i=0;i< mRecordsBeans.size();i++){
            if(loadType == 0){
                if(showTodo(mRecordsBeans.get(i))){
                    checkIds.add(mRecordsBeans.get(i).getId());
                }
            }else if(loadType == 1){
                if(showToRead(mRecordsBeans.get(i))){
                    checkIds.add(mRecordsBeans.get(i).getId());
                }
            }
        }

        return checkIds.size();
    }

    /**
     * Takes epoch milliseconds as a decimal string and formats them in the default time zone as
     * date, then a literal T, then time. Example: a stamp at 09:05:07 on some day gives that day's
     * yyyy-MM-dd followed by T09:05:07. A non-numeric string makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String stampToDate(String time){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateTimeFormat = new SimpleDateFormat("HH:mm:ss");
        long lt = Long.valueOf(time);
        Date date = new Date(lt);
        String datePart  = simpleDateFormat.format(date);
        String timePart = simpleDateTimeFormat.format(date);
        return datePart + "T" + timePart;
    }

    /**
     * Stores the new filters, then autoRefresh triggers onRefresh, which reloads page 1 using
     * them, so the assignments must come first. The view must exist, because this uses the
     * binding.
     */
    public void refreshData(String busiType,int timeFilete,String flowTitle) {
        this.timeFilete = timeFilete;
        this.busiType = busiType;
        this.flowTitle = flowTitle;
        fragmentMyToDoBinding.dataListRefreshlayout.autoRefresh();
    }

    /**
     * Sends the body on the io scheduler with the bearer token and cookie from OcpApplication, and
     * handles the reply on the main thread. A non-empty page appends rows. An empty page, a
     * missing records key or a missing obj key leaves the list unchanged.
     */
    private void request(String url, FlowTaskToDo todo) {
        HttpUtils.getService().requestNewTodoForMeTodo(
                url,
                todo,
                "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        // Which indicator is running is not tracked, so both refresh and load-more
                        // are finished.
                        fragmentMyToDoBinding.dataListRefreshlayout.finishLoadMore();
                        fragmentMyToDoBinding.dataListRefreshlayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("FLOW_TASK_TODO", Objects.requireNonNull(e.getMessage()));
                        fragmentMyToDoBinding.dataListRefreshlayout.finishLoadMore();
                        fragmentMyToDoBinding.dataListRefreshlayout.finishRefresh();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            // The whole body is read at once and decoded with the platform default
                            // charset.
                            String contentStr = new String(responseBodyResponse.body().bytes());
                            JSONObject jsonObject1 = new JSONObject(contentStr);
                            // obj and records are each taken as text and parsed again, so they are
                            // accepted either as nested JSON or as JSON encoded inside a string.
                            if (jsonObject1.has("obj")){
                                JSONObject obj = new JSONObject(jsonObject1.optString("obj"));
                                JSONArray jsonArray = null;
                                if (obj.has("records")) {
                                    jsonArray = new JSONArray(obj.optString("records"));
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject item = (JSONObject) jsonArray.get(i);
                                            RecordsBean recordsBean = new RecordsBean();
                                            // optString returns an empty string for a missing key,
                                            // so absent fields become empty strings rather than
                                            // null.
                                            recordsBean.setId(item.optString("id"));
                                            recordsBean.setDeleteTag(item.optString("deleteTag"));
                                            recordsBean.setCreateUser(item.optString("createUser"));
                                            recordsBean.setCreateTime(item.optString("createTime"));
                                            recordsBean.setTenantId(item.optString("tenantId"));
                                            recordsBean.setVersionNumber(item.optString("versionNumber"));
                                            recordsBean.setFlowTitle(item.optString("flowTitle"));
                                            recordsBean.setLaunchUser(item.optString("launchUser"));
                                            recordsBean.setLaunchBip(item.optString("launchBip"));
                                            recordsBean.setLaunchTime(item.optString("launchTime"));
                                            recordsBean.setBusiType(item.optString("busiType"));
                                            recordsBean.setStartTime(item.optString("startTime"));
                                            recordsBean.setSourceId(item.optString("sourceId"));
                                            recordsBean.setSourceTaskId(item.optString("sourceTaskId"));
                                            recordsBean.setReceivceUser(item.optString("receivceUser"));
                                            recordsBean.setReceivceBip(item.optString("receivceBip"));
                                            recordsBean.setPcUrl(item.optString("pcUrl"));
                                            recordsBean.setMobileUrl(item.optString("mobileUrl"));
                                            recordsBean.setAppCode(item.optString("appCode"));
                                            recordsBean.setModuleCode(item.optString("moduleCode"));
                                            recordsBean.setAppName(item.optString("appName"));
                                            recordsBean.setModuleName(item.optString("moduleName"));
                                            recordsBean.setOrdNo(item.optString("ordNo"));
                                            recordsBean.setFlowCode(item.optString("flowCode"));
                                            recordsBean.setReceivceCode(item.optString("receivceCode"));

                                            recordsBean.setActivityName(item.optString("activityName"));
                                            recordsBean.setExt3(item.optString("ext3"));

                                            // Only the tab 0 and tab 1 list paths match here. In
                                            // launchPageList and the Done paths the text after
                                            // flowTaskToDo or flowTaskRead differs, so rows on
                                            // tabs 2 to 4 keep their default check mode.
                                            if(url.contains("/gateway/flow/v1/flowTaskToDo/pageList") || url.contains("/gateway/flow/v1/flowTaskRead/pageList")){
                                                if(isTodoShow == 1){
                                                    recordsBean.setIsShowCheck(1);
                                                }else{
                                                    recordsBean.setIsShowCheck(0);
                                                }
                                            }

                                            // ext1 is parsed with fastjson and then wrapped in an
                                            // org.json object, so the rest reads it with org.json.
                                            // If a "PC" key exists, "APP" is never looked at, even
                                            // when PC has no usable "param". parseTaskBean gets 1
                                            // for the PC param object, 2 for the whole APP object
                                            // and 3 for the whole WWAPP object.
                                            if(item.has("ext1")){
                                                JSONObject jsonObject = null;
                                                com.alibaba.fastjson.JSONObject jsonExt1 =
                                                        com.alibaba.fastjson.JSONObject.parseObject(item.optString("ext1"));
                                                JSONObject ext1 = jsonExt1 != null ? new JSONObject(jsonExt1) : new JSONObject();
                                                if(ext1.has("PC")){
                                                    jsonObject = ext1.optJSONObject("PC");
                                                    if(jsonObject!=null && jsonObject.has("param")){
                                                        JSONObject paramObj = jsonObject.optJSONObject("param");
                                                        if(paramObj != null){
                                                            recordsBean.setTaskBean(ParseUtils.parseTaskBean(paramObj,1));
                                                        }
                                                    }
                                                }else{
                                                    if(ext1.has("APP")){
                                                        jsonObject = ext1.optJSONObject("APP");
                                                        if(jsonObject != null){
                                                            recordsBean.setTaskBean(ParseUtils.parseTaskBean(jsonObject,2));
                                                        }
                                                    }else if(ext1.has("WWAPP")){
                                                        jsonObject = ext1.optJSONObject("WWAPP");
                                                        if(jsonObject != null){
                                                            recordsBean.setTaskBean(ParseUtils.parseTaskBean(jsonObject,3));
                                                        }
                                                    }
                                                }
                                            }

                                            mRecordsBeans.add(recordsBean);
                                        }

                                        // Any non-empty page hides the empty-state view.
                                        fragmentMyToDoBinding.llNoData.setVisibility(View.GONE);

                                        adapter.notifyDataSetChanged();

                                        // If the activity's select-all flag is 1, rows newly
                                        // appended on tabs 0 and 1 are checked as well, so
                                        // select-all also covers pages loaded after it was
                                        // switched on.
                                        if((url.contains("/gateway/flow/v1/flowTaskToDo/pageList") || url.contains("/gateway/flow/v1/flowTaskRead/pageList"))
                                        && ((MyToDoActivity)getActivity()).getIsSelectAll() == 1){
                                            selectAll(1);
                                        }
                                    }else {
                                        // Empty records array: the empty-state view shows only if
                                        // nothing was loaded before, so an empty later page keeps
                                        // the earlier rows visible. After a load-more, load-more
                                        // is switched off as the end of the data.
                                        if(mRecordsBeans.size() == 0){
                                            fragmentMyToDoBinding.llNoData.setVisibility(View.VISIBLE);
                                        }
                                        fragmentMyToDoBinding.dataListRefreshlayout.finishLoadMore();
                                        fragmentMyToDoBinding.dataListRefreshlayout.finishRefresh();
                                        if(isLoad){
                                            fragmentMyToDoBinding.dataListRefreshlayout.setEnableLoadMore(false);
                                        }
                                    }
                                }else{
                                    // Same handling when obj has no records key: empty-state only
                                    // for an empty list, indicators stopped, and load-more off
                                    // after a load-more.
                                    if(mRecordsBeans.size() == 0){
                                        fragmentMyToDoBinding.llNoData.setVisibility(View.VISIBLE);
                                    }
                                    fragmentMyToDoBinding.dataListRefreshlayout.finishLoadMore();
                                    fragmentMyToDoBinding.dataListRefreshlayout.finishRefresh();
                                    if(isLoad){
                                        fragmentMyToDoBinding.dataListRefreshlayout.setEnableLoadMore(false);
                                    }
                                }
                            }else{
                                // No obj key: the code A0302 makes the application log out through
                                // OcpApplication. In either case the empty-state view shows if the
                                // list is empty, and this branch does not stop the indicators
                                // itself.
                                if(jsonObject1.has("code") && jsonObject1.optString("code","").equals("A0302") ){
                                    OcpApplication.getInstance().logout(getActivity());
                                }
                                if(mRecordsBeans.size() == 0){
                                    fragmentMyToDoBinding.llNoData.setVisibility(View.VISIBLE);
                                }
                            }

                            // The raw body is logged at error level after every parse that threw
                            // nothing.
                            Log.e("FLOW_TASK_TODO", contentStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Wires up the list, its adapter, the refresh listeners, the row clicks and the old-data link.
     * Both refresh and load-more start enabled. Load-more is disabled later only by an empty page
     * after a load-more.
     */
    private void initView() {
        fragmentMyToDoBinding.dataList.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter receives the same list object that responses append to, together with the
        // tab index.
        adapter = new ToDoFlowTaskTodoListAdapter(R.layout.item_my_to_do_list_g, mRecordsBeans,loadType);
        // Registers the row body and the check box as child click targets; the listener below
        // tells them apart by view id.
        adapter.addChildClickViewIds(R.id.ll_my_todo,R.id.to_do_check);
        fragmentMyToDoBinding.dataList.setAdapter(adapter);
        fragmentMyToDoBinding.dataListRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoad = true;
                page++;
                switch (loadType){
                    case 0:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/pageList");
                        break;
                    case 1:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskRead/pageList");
                        break;
                    case 2:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskToDoDone/pageList");
                        break;
                    case 3:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskReadDone/pageList");
                        break;
                    case 4:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/launchPageList");
                        break;
                }
                ((MyToDoActivity)getActivity()).getToDoCount();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoad = false;
                mRecordsBeans.clear();
                fragmentMyToDoBinding.dataListRefreshlayout.setEnableLoadMore(true);
                page = 1;
                switch (loadType){
                    case 0:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/pageList");
                        ((MyToDoActivity)getActivity()).setCheckNum(0);
                        break;
                    case 1:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskRead/pageList");
                        break;
                    case 2:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskToDoDone/pageList");
                        break;
                    case 3:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskReadDone/pageList");
                        break;
                    case 4:
                        requestData(apiUrl + "/gateway/flow/v1/flowTaskToDo/launchPageList");
                        break;
                }
                ((MyToDoActivity)getActivity()).getToDoCount();
            }
        });
        // Both gestures are switched on explicitly here, whatever the layout declares.
        fragmentMyToDoBinding.dataListRefreshlayout.setEnableRefresh(true);
        fragmentMyToDoBinding.dataListRefreshlayout.setEnableLoadMore(true);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A row opens only when ClickFastUtils.isFastClick() returns true. Tabs 1 and 3
                // pass a string resource as the description, and every other tab passes an empty
                // string.
                if(view.getId() == R.id.ll_my_todo){
                    if(ClickFastUtils.isFastClick()){
                        String todoTaskDes = "";
                        if(loadType == 1){
                            todoTaskDes = getActivity().getResources().getString(R.string.wait_read);
                        }else if(loadType == 3){
                            todoTaskDes = getActivity().getResources().getString(R.string.have_read);
                        }
                        // The bounds check stops a position outside the current list, for example
                        // one reported just after a refresh cleared it.
                        if(mRecordsBeans != null && mRecordsBeans.size()>position && mRecordsBeans.size() > 0){
                            jumpToOther(mRecordsBeans.get(position),todoTaskDes);
                            // On tab 1, after opening, the row is marked read on the server if its
                            // task bean type is 2 or 3, or if its mobile url starts with http.
                            // Other rows are not marked.
                            if(loadType == 1){
                                RecordsBean recordsBean = mRecordsBeans.get(position);
                                if(recordsBean != null && recordsBean.getTaskBean() != null && recordsBean.getTaskBean().getType() == 2){
                                    flowTaskReadRead(mRecordsBeans.get(position).getId());
                                }else  if(recordsBean != null && !TextUtils.isEmpty(recordsBean.getMobileUrl()) && recordsBean.getMobileUrl().startsWith("http")){
                                    flowTaskReadRead(mRecordsBeans.get(position).getId());
                                }else  if(recordsBean != null && recordsBean.getTaskBean() != null && recordsBean.getTaskBean().getType() == 3){
                                    flowTaskReadRead(mRecordsBeans.get(position).getId());
                                }
                            }
                        }
                    }
                }else if(view.getId() ==  R.id.to_do_check){
                    // The check box toggles only on the waitDoWait and waitRead flags, read from
                    // the arguments rather than from loadType, and only when isFastClick returns
                    // true.
                    if((getArguments().getString(TAG_MY_TO_DO_FRAGMENT).equals("waitDoWait") || getArguments().getString(TAG_MY_TO_DO_FRAGMENT).equals("waitRead"))){
                        if(ClickFastUtils.isFastClick()){
                            changeItemStatus(position);
                        }
                    }
                }
            }

        });

        fragmentMyToDoBinding.showOldData.setOnClickListener(v -> {
            if(ClickFastUtils.isFastClick()) {
                startActivity(new Intent(getActivity(), TodoActivity.class).putExtra("loadType",loadType));
            }
        });
    }

    /**
     * Flips isChecked between 0 and 1 for a row that showTodo (tab 0) or showToRead (tab 1)
     * allows, then refreshes the adapter and reports. Disallowed rows, other tabs and out-of-range
     * positions change nothing and send no report.
     */
    private void changeItemStatus(int position) {
        if(mRecordsBeans != null && position >= 0 && position < mRecordsBeans.size()){
            if(loadType == 0){
                if(showTodo(mRecordsBeans.get(position))){
                    if(mRecordsBeans.get(position).getIsChecked() == 0){
                        mRecordsBeans.get(position).setIsChecked(1);
                    }else{
                        mRecordsBeans.get(position).setIsChecked(0);
                    }
                    adapter.notifyDataSetChanged();
                    checkSelect();
                }
            }else if(loadType == 1){
                if(showToRead(mRecordsBeans.get(position))){
                    if(mRecordsBeans.get(position).getIsChecked() == 0){
                        mRecordsBeans.get(position).setIsChecked(1);
                    }else{
                        mRecordsBeans.get(position).setIsChecked(0);
                    }
                    adapter.notifyDataSetChanged();
                    checkSelect();
                }
            }
        }
    }

    /**
     * Decides from two application flags whether a row may be checked. Both flags on: yes. Only
     * isToreadDoneWeiWo: yes only if the key map is non-empty and holds the row's sourceId. Only
     * isToreadDoneOther: yes only if the map is non-empty and lacks it. Neither flag: no.
     */
    private boolean showToRead(RecordsBean recordsBean) {
        if(OcpApplication.isToreadDoneOther() && OcpApplication.isToreadDoneWeiWo()){
            return true;
        }else if(!OcpApplication.isToreadDoneOther() && OcpApplication.isToreadDoneWeiWo()){
            if(OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size()>0){
                if(OcpApplication.getInstance().getKeyMap().containsKey(recordsBean.getSourceId())){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else if(OcpApplication.isToreadDoneOther() && !OcpApplication.isToreadDoneWeiWo()){
            // Example with only the Other flag: map {A} and sourceId B gives true, sourceId A
            // gives false, and an empty or null map gives false for every row.
            if(OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size()>0){
                if(OcpApplication.getInstance().getKeyMap().containsKey(recordsBean.getSourceId())){
                    return false;
                }else{
                    return true;
                }
            }else{
                return false;
            }

        } else if(!OcpApplication.isToreadDoneOther() && !OcpApplication.isToreadDoneWeiWo()) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same decision table as showToRead, driven by the isTodoDone flags instead, and is
     * applied on tab 0.
     */
    private boolean showTodo(RecordsBean recordsBean) {

        if(OcpApplication.isTodoDoneOther() && OcpApplication.isTodoDoneWeiWo()){
            return true;
        }else if(!OcpApplication.isTodoDoneOther() && OcpApplication.isTodoDoneWeiWo()){
            if(OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size()>0){
                if(OcpApplication.getInstance().getKeyMap().containsKey(recordsBean.getSourceId())){
                    return true;
                }else{
                    return false;
                }
            }else{
                return false;
            }
        }else if(OcpApplication.isTodoDoneOther() && !OcpApplication.isTodoDoneWeiWo()){
            if(OcpApplication.getInstance().getKeyMap() != null && OcpApplication.getInstance().getKeyMap().keySet().size()>0){
                if(OcpApplication.getInstance().getKeyMap().containsKey(recordsBean.getSourceId())){
                    return false;
                }else{
                    return true;
                }
            }else{
                return false;
            }
        }else if(!OcpApplication.isTodoDoneOther() && !OcpApplication.isTodoDoneWeiWo()){
            return false;
        }
        return true;
    }

    /**
     * Sets isChecked to select on every row that the tab's rule allows and leaves disallowed rows
     * as they are. On tabs 2 to 4 no row changes, but the adapter is still refreshed and the count
     * reported.
     */
    public void selectAll(int select) {

        for(int i=0;i< mRecordsBeans.size();i++){
            if(loadType == 0){
                if(showTodo(mRecordsBeans.get(i))){
                    mRecordsBeans.get(i).setIsChecked(select);
                }
            }else if(loadType == 1){
                if(showToRead(mRecordsBeans.get(i))){
                    mRecordsBeans.get(i).setIsChecked(select);
                }
            }
        }
        adapter.notifyDataSetChanged();
        checkSelect();
    }

    /**
     * Passes the checked count to the activity, then sets select-all to 1 only when at least one
     * row is allowed and the checked count equals the allowed count. Example: 3 allowed and 3
     * checked gives 1; 0 allowed gives 0.
     */
    private void checkSelect(){
        ((MyToDoActivity)getActivity()).setCheckNum(getCheckNum());
        if(getAvailableCheckCount() > 0 && getAvailableCheckCount() == getCheckNum()){
            ((MyToDoActivity)getActivity()).setIsSelectAll(1);
        }else{
            ((MyToDoActivity)getActivity()).setIsSelectAll(0);
        }
    }

    /**
     * Marks a single task read after it has been opened. Failures are only logged and show no
     * toast. On code S0000 it waits 1200 ms, then reloads page 1 and has the activity refetch its
     * count.
     */
    private void flowTaskReadRead(String id){

        FlowTaskRead flowTaskRead = new FlowTaskRead();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        flowTaskRead.setIds(ids);

        HttpUtils.getService().requestNewFlowTaskReadRead(
                apiUrl + "/gateway/flow/v1/flowTaskRead/read",
                flowTaskRead,
                "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("FLOW_TASK_TODO", Objects.requireNonNull(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            String contentStr = new String(responseBodyResponse.body().bytes());

                            if(!TextUtils.isEmpty(contentStr)){
                                JSONObject obj = new JSONObject(contentStr);
                                if(obj.has("code")){
                                    String state = obj.optString("code","");
                                    if(state.equals("S0000")){
                                        // new Handler() binds to the calling thread's looper.
                                        // onNext runs on the main thread here, so the delayed
                                        // reload runs there too.
                                        new Handler().postDelayed(new Runnable(){
                                            public void run() {
                                                refeshToDo();
                                                if(getActivity() != null){
                                                    ((MyToDoActivity)getActivity()).getToDoCount();
                                                }
                                            }
                                        }, 1200);
                                    }
                                }
                            }

                            Log.e("FLOW_TASK_TODO", contentStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Marks the given ids read. Unlike the single-id call, it shows a toast on failure and zeroes
     * the activity's check count on success.
     */
    public void flowTaskReadRead(ArrayList<String> ids){

        FlowTaskRead flowTaskRead = new FlowTaskRead();
        flowTaskRead.setIds(ids);

        HttpUtils.getService().requestNewFlowTaskReadRead(
                apiUrl + "/gateway/flow/v1/flowTaskRead/read",
                flowTaskRead,
                "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows the fixed failure toast before the message is
                        // logged.
                        toastCollectMessage("置为已阅失败，请重试",R.mipmap.icon_home_no);
                        Log.e("FLOW_TASK_TODO", Objects.requireNonNull(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            String contentStr = new String(responseBodyResponse.body().bytes());

                            if(!TextUtils.isEmpty(contentStr)){
                                JSONObject obj = new JSONObject(contentStr);
                                if(obj.has("code")){
                                    String state = obj.optString("code","");
                                    if(state.equals("S0000")){
                                        new Handler().postDelayed(new Runnable(){
                                            public void run() {
                                                refeshToDo();
                                                if(getActivity() != null){
                                                    ((MyToDoActivity)getActivity()).setCheckNum(0);
                                                    ((MyToDoActivity)getActivity()).getToDoCount();
                                                }
                                            }
                                        }, 1200);
                                    }else{
                                        // A non-success code shows the server's msg when it is
                                        // present, and otherwise the fixed failure text.
                                        String des = "置为已阅失败，请重试";
                                        if(obj.has("msg")){
                                            des = obj.optString("msg","置为已阅失败，请重试");
                                        }
                                        toastCollectMessage(des,R.mipmap.icon_home_no);
                                    }
                                    // Every response that carries a code ends here, success or
                                    // not. Only an empty body, a body without a code, or a read or
                                    // parse error falls through to the failure toast below.
                                    // Example: the body {} is logged and then the failure toast is
                                    // shown.
                                    return;
                                }
                            }

                            Log.e("FLOW_TASK_TODO", contentStr);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        toastCollectMessage("置为已阅失败，请重试",R.mipmap.icon_home_no);
                    }
                });
    }

    /**
     * Sets the paging and the empty list used by the first request and by the adapter;
     * onCreateView calls it before anything else reads them.
     */
    private void initData() {
        page = 1;
        size = 10;

        mRecordsBeans = new ArrayList();
    }

    private void jumpToOther(RecordsBean item,String todoTaskDes) {
        // The activity and the description are passed on unchanged. On tabs other than 1 and 3 the
        // description is the empty string set by the click handler.
        TodoJumpUtil.todoJumpNew(getActivity(),item,todoTaskDes);
    }

    @Override
    public void onDestroy() {
        Context context = getContext();
        if (context != null) {
            // Unregisters the receiver stored in onCreate. Without this, broadcasts would keep
            // reaching the receiver after the fragment is destroyed.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

    /**
     * Marks the checked ids done. Any outcome other than success shows a failure toast: a null
     * body, an empty body, no code, a non-success code (using msg when present), a read or parse
     * error, or a network error. On success it shows a toast, waits 1500 ms, reloads page 1, then
     * zeroes the activity's check count and refetches its count.
     */
    public void flowToDoDone(ArrayList<String> checkIds) {
        ToDoDoneReq toDoDoneReq = new ToDoDoneReq();
        toDoDoneReq.setIds(checkIds);

        HttpUtils.getService().requestToDoDone(
                apiUrl + "/gateway/flow/v1/flowTaskToDo/toDoDone",
                toDoDoneReq,
                "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("FLOW_TASK_TODO", Objects.requireNonNull(e.getMessage()));
                        toastCollectMessage("置为已办失败，请重试",R.mipmap.icon_home_no);

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            if(responseBodyResponse.body() != null){
                                String contentStr = new String(responseBodyResponse.body().bytes());

                                if(!TextUtils.isEmpty(contentStr)){
                                    JSONObject obj = new JSONObject(contentStr);
                                    if(obj.has("code")){
                                        String state = obj.optString("code","");
                                        if(state.equals("S0000")){
                                            toastCollectMessage("置为已办成功",R.mipmap.icon_home_yes);
                                            new Handler().postDelayed(()->{
                                                refeshToDo();
                                                if(getActivity() != null){
                                                    ((MyToDoActivity)getActivity()).setCheckNum(0);
                                                    if(getActivity() != null){
                                                        ((MyToDoActivity)getActivity()).getToDoCount();
                                                    }
                                                }
                                            }, 1500);
                                        }else{
                                            String failureMessage = "置为已办失败，请重试";
                                            if(obj.has("msg")){
                                                failureMessage = obj.optString("msg","置为已办失败，请重试");
                                            }
                                            toastCollectMessage(failureMessage,R.mipmap.icon_home_no);
                                        }
                                    }else{
                                        toastCollectMessage("置为已办失败，请重试",R.mipmap.icon_home_no);
                                    }
                                }else {
                                    toastCollectMessage("置为已办失败，请重试",R.mipmap.icon_home_no);
                                }

                                // The body is logged only when it was non-null and read without
                                // error.
                                Log.e("FLOW_TASK_TODO", contentStr);
                            }else {
                                toastCollectMessage("置为已办失败，请重试",R.mipmap.icon_home_no);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            toastCollectMessage("置为已办失败，请重试",R.mipmap.icon_home_no);
                        }
                    }
                });
    }

    /**
     * Shows the message with the given icon in a custom toast layout, centred with offsets of 12
     * and 20 pixels. It does nothing when the fragment is not attached to an activity.
     */
    private void toastCollectMessage(String message,int iconResId){
        if(getActivity() != null){
            View toastRoot = getLayoutInflater().inflate(R.layout.dialog_toast_message_new, null);
            TextView showText = (TextView) toastRoot.findViewById(R.id.status);
            ImageView iv_yes_or_no = (ImageView) toastRoot.findViewById(R.id.iv_yes_or_no);
            showText.setText(message);
            iv_yes_or_no.setImageResource(iconResId);
            Toast toast = new Toast(getActivity());
            toast.setGravity(Gravity.CENTER, 12, 20);
            toast.setView(toastRoot);
            toast.show();
        }
    }

}
