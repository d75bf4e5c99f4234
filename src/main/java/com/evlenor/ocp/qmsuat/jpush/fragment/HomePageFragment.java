/*
 * Builds a home screen with four parts: a pull-to-refresh page, a rotating list of notice pairs, a
 * grid of common applications, and a workflow area that switches among a to-do tab, a to-read tab
 * and a third panel. onCreateView creates the lists and wires the views, then starts a chained
 * load. configGetCommon sets global flags, querySourceId stores source keys, refreshData sends the
 * four flow requests, and loadNoticeListData loads business notices and then system notices. The
 * system pass starts the carousel and a native-update check, and that check can end by showing one
 * unread notice in a dialog. Each network call subscribes on an io thread and is observed on the
 * main thread, where it writes into the list fields the adapters display. A local broadcast, the
 * list action buttons and pull-down all re-run refreshData, and an EventBus event received between
 * onResume and onPause reloads the application grid.
 */
package com.evlenor.ocp.qmsuat.jpush.fragment;

import com.example.ocp.global.HostSettings;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evlenor.filepreview.DensityUtil;
import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.databinding.FragmentHomepageBinding;
import com.evlenor.ocp.qmsuat.jpush.bean.FileInfo;
import com.evlenor.ocp.qmsuat.jpush.bean.NativeAppUpdateInfo;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.blankj.utilcode.util.BarUtils;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.activity.camera.DownUploadFile;
import com.example.ocp.activity.commonapp.CommonAppActivity;
import com.example.ocp.activity.main.newworkbench.NewWorkAdapter;
import com.example.ocp.activity.main.newworkbench.UpWorkEvent;
import com.example.ocp.activity.main.newworkbench.WorkBenchUtil;
import com.example.ocp.activity.notice.NoticeActivity;
import com.example.ocp.activity.user.MyToDoActivity;
import com.example.ocp.bean.FlowTaskRead;
import com.example.ocp.bean.FlowTaskToDo;
import com.example.ocp.bean.HomeCountBean;
import com.example.ocp.bean.InputBean;
import com.example.ocp.bean.NoticeBean;
import com.example.ocp.bean.NoticeRequest;
import com.example.ocp.bean.PageBean;
import com.example.ocp.bean.QueryBean;
import com.example.ocp.bean.RecordsBean;
import com.example.ocp.bean.ToDoDoneReq;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.BadgeUtils;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.ImageCallback;
import com.example.ocp.utils.ParseUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.utils.TodoJumpUtil;
import com.example.ocp.utils.VersionUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The workflow area has three modes, kept in tabStatus and drawn by changeTab: 0 for the to-do
 * tab, 1 for the to-read tab and 2 for the rlShowData3 panel. The lists behind these modes are
 * refilled by refreshData and by the request callbacks.
 */
public class HomePageFragment extends Fragment {
    /**
     * Inflated in onCreateView. Every view change, including those made from network callbacks,
     * goes through this binding.
     */
    private FragmentHomepageBinding fragmentHomepageBinding;
    /**
     * Adapter for the to-do list, built over mRecordsBeans. A change to that list is redrawn only
     * after notifyDataSetChanged is called.
     */
    private FlowTaskTodoListAdapter adapter;
    /**
     * Rows shown in the to-do list. refreshData empties it, and request() refills it from
     * mRecordsDoBeans when a to-do page arrives.
     */
    private List<RecordsBean> mRecordsBeans;
    /**
     * Rows shown in the to-read list. refreshData empties it, and request() refills it from
     * mRecordsReadBeans when a to-read page arrives.
     */
    private List<RecordsBean> mReadBeans;
    /**
     * Staging list for parsed to-read records. It is cleared at the start of each non-empty
     * to-read page.
     */
    private List<RecordsBean> mRecordsReadBeans;
    /**
     * Staging list for parsed to-do records. It is cleared at the start of each non-empty to-do
     * page.
     */
    private List<RecordsBean> mRecordsDoBeans;
    /**
     * Rows of the common-application grid. They come from the per-user cache in initView or
     * onMessageEvent, or from the workbench query when no cache exists.
     */
    private List<WorkBean> commonApplicationsBeans;
    /**
     * Current workflow mode. It is set before each changeTab call and read by the changeListLy
     * toggle.
     */
    private int tabStatus = 0;
    /**
     * Rows for homeCountList. requestHomeCount only appends, so the clear in refreshData is what
     * keeps rows from doubling.
     */
    private List<HomeCountBean> mHomeCountBean;
    private HomeCountAdapter homeCountAdapter;
    private FlowTaskTodoListAdapter readAdapter;
    /**
     * Latest WAIT_DO_WAIT total. It feeds the to-do number label, the choice of the 'more' label
     * and the launcher badge, and onPause applies it to the badge again.
     */
    private int waitDoWait;
    /**
     * Latest WAIT_READ_WAIT total. It is used only for the to-read number label and the to-read
     * 'more' label.
     */
    private int waitReadWait;
    private NoticeAdapter noticeAdapter;
    /**
     * Result page of the last business-notice query, replaced by each response. getNotice searches
     * it for an unread notice.
     */
    private List<NoticeBean> business = new ArrayList<>();
    /**
     * Result page of the last system-notice query, replaced by each response. getNotice searches
     * it before the business page.
     */
    private List<NoticeBean> system = new ArrayList<>();
    //业务公告数据
    private final List<NoticeBean> dataBusiness = new ArrayList<>();
    //系统公告数据
    private final List<NoticeBean> dataSystem = new ArrayList<>();
    //渲染到界面的数据
    private final List<List<NoticeBean>> showList = new ArrayList<>();

    /**
     * Created once in onCreate and registered for the to-do refresh action. onDestroy unregisters
     * it.
     */
    private BroadcastReceiver mLocalReceiver;
    /**
     * Gateway base URL for the flow endpoints. onCreateView reads it again before any request URL
     * is built from it.
     */
    private String apiUrl = HostSettings.url("https://api.example");
    /**
     * Source ids from querySourceId, stored as keys with empty values. requestData recreates the
     * map, and it is handed to OcpApplication only when the array was non-empty.
     */
    private HashMap<String, String> homeKey;
    private NewWorkAdapter applicationsAdapter;
    /**
     * Per-user JSON array of saved common applications. While it is empty, getWorkbenchData seeds
     * default applications and writes this cache.
     */
    private String cacheJson;
    /**
     * Menu ids used as default common applications. getWorkbenchData tests each menu id with
     * String.contains, so an id matches whenever it appears anywhere inside this text.
     */
    private final String firstData = "engineeringCamera,engineeringPhoto,AppManagement,AppMonitorList,AppWeeklyPatrol,AppQuestionsList,AppRectificationList AppFAQ";
    /**
     * Title state set by the scroll listener. 0 means the first title with a blue status bar, and
     * 1 means the second title with a white bar. onHiddenChanged uses it to restore the status bar
     * colour.
     */
    private int isScr = 0;

    //公告轮播：只剩最后一组时重新填充，否则移除当前一组
    private final Handler handler = new Handler() {
        // Each message advances the notice carousel by one step and reschedules itself after 3000
        // ms; loadNoticeData sends the first message. The head group is passed to the adapter's
        // remove. When exactly one group is left, all pairs are appended again from dataBusiness
        // and dataSystem, so the rotation starts over.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A single remaining group marks the end of a cycle. It is removed, and the whole pair
            // set is rebuilt from the padded lists.
            if (showList.size() == 1) {
                noticeAdapter.remove(showList.get(0));
                // Pairs are made by integer halving. For example, dataBusiness with 4 beans gives
                // 4/2 = 2 pairs, (0,1) and (2,3); a fifth bean would be dropped, which is why
                // loadNoticeData pads odd lists first.
                for (int i = 0; i < dataBusiness.size() / 2; i++) {
                    List<NoticeBean> nList = new ArrayList<>();
                    nList.add(dataBusiness.get(i * 2));
                    nList.add(dataBusiness.get(i * 2 + 1));
                    showList.add(nList);
                }
                // System pairs are appended after the business pairs, the same order
                // loadNoticeData first built.
                for (int i = 0; i < dataSystem.size() / 2; i++) {
                    List<NoticeBean> nList = new ArrayList<>();
                    nList.add(dataSystem.get(i * 2));
                    nList.add(dataSystem.get(i * 2 + 1));
                    showList.add(nList);
                }
                noticeAdapter.notifyDataSetChanged();
                // Reschedules with the same what value. onDestroy removes pending messages, which
                // ends this loop together with the fragment.
                sendEmptyMessageDelayed(1, 3000);
            } else if (showList.size() > 0) {
                noticeAdapter.remove(showList.get(0));
                sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is set on the binding. setLifecycleOwner lets the binding observe
        // LiveData values within this fragment's lifecycle.
        HomePageViewModel homePageViewModel = new HomePageViewModel(getActivity());
        fragmentHomepageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_homepage, container, false);
        fragmentHomepageBinding.setHomePageViewModel(homePageViewModel);
        fragmentHomepageBinding.setLifecycleOwner(this);
        // apiUrl is read again here, before requestData builds any flow URL from it.
        apiUrl = HostSettings.url("https://api.example");
        // initData must run before initView, because initView hands these list fields to the
        // adapters and adds cached applications to commonApplicationsBeans.
        initData();
        initView();
        changeStatusBar();
        // The network chain starts last, once the adapters and click handlers exist, because its
        // callbacks write to both.
        requestData();
        return fragmentHomepageBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so a broadcast can arrive before the binding exists.
        // onReceive checks the binding for null for that case.
        Context context = getContext();
        if (null == context) {
            return;
        }
        if (mLocalReceiver == null) {
            mLocalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d("kratos", "refresh broadcast received!");
                    //延迟刷新
                    if (fragmentHomepageBinding != null) {
                        // The refresh is posted on a view with a 3000 ms delay, so it runs on the
                        // main thread. Each broadcast posts its own refresh, so two broadcasts
                        // close together refresh twice.
                        fragmentHomepageBinding.jumpButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshData();
                            }
                        }, 3000);
                    }
                }
            };
        }
        // Only the to-do refresh action is handled, and it goes through LocalBroadcastManager, so
        // only broadcasts sent inside this app process reach the receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.refresh.todo");
        LocalBroadcastManager.getInstance(context).registerReceiver(mLocalReceiver, filter);
    }

    /**
     * Resets the three empty-state panels to their no-data look and hides them. It then empties
     * the five flow lists and sends the count, home-count, to-do page and to-read page requests.
     * Each response arrives on its own and refills only its own list and panel.
     */
    private void refreshData() {
        try {
            fragmentHomepageBinding.ivNoData.setImageResource(R.mipmap.icon_no_data2);
            // Setting the list text back on jumpButton and jumpButton1 makes their clicks open the
            // lists again instead of retrying.
            fragmentHomepageBinding.jumpButton.setText("进入待办列表");
            fragmentHomepageBinding.tvNoData.setText("暂无数据");
            fragmentHomepageBinding.jumpButton.setVisibility(View.VISIBLE);
            fragmentHomepageBinding.showNoData.setVisibility(View.GONE);
            fragmentHomepageBinding.ivNoData1.setImageResource(R.mipmap.icon_no_data2);
            fragmentHomepageBinding.jumpButton1.setText("进入待阅列表");
            fragmentHomepageBinding.tvNoData1.setText("暂无数据");
            fragmentHomepageBinding.jumpButton1.setVisibility(View.VISIBLE);
            fragmentHomepageBinding.showNoData1.setVisibility(View.GONE);
            fragmentHomepageBinding.ivNoData2.setImageResource(R.mipmap.icon_no_data2);
            fragmentHomepageBinding.jumpButton2.setText("刷新");
            fragmentHomepageBinding.tvNoData2.setText("暂无数据");
            // jumpButton2 only ever refreshes, so it stays hidden until a home-count error shows
            // it.
            fragmentHomepageBinding.jumpButton2.setVisibility(View.GONE);
            fragmentHomepageBinding.showNoData2.setVisibility(View.GONE);
            // The lists are cleared before any request is sent, so every response fills an empty
            // list.
            mRecordsDoBeans.clear();
            mRecordsReadBeans.clear();
            mHomeCountBean.clear();
            mRecordsBeans.clear();
            mReadBeans.clear();
            getToDoCount();
            getHomeCount();
            getFlowTaskToDo();
            getFlowTaskRead();
        } catch (Exception e) {
            // An exception while resetting is printed, and the requests after the failing step are
            // not sent.
            e.printStackTrace();
        }
    }

    private void initView() {
        //获取用户信息，配置界面状态
        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
            // The saved mode is per user, under STATISTICSORTODO_KEY_ plus the user id. changeTab
            // stores 0 for modes 0 and 1 and 2 for mode 2, so its writes only ever give back 0 or
            // 2. A stored value of -1, or no context, selects mode 2. Without a user id the to-do
            // tab is shown and nothing is stored.
            int tabTag;
            if (getContext() != null) {
                tabTag = SharePreferenceUtils.getIntValue(getContext(), "STATISTICSORTODO_KEY_" + OcpApplication.getInstance().getUserId_2());
            } else {
                tabTag = -1;
            }
            if (tabTag != -1) {
                //修改当前界面状态
                tabStatus = tabTag;
                changeTab(tabTag);
            } else {
                tabStatus = 2;
                changeTab(2);
            }
        } else {
            tabStatus = 0;
            changeTab(0);
        }
        // The notice list cannot be scrolled by touch; it changes only through the carousel
        // handler.
        fragmentHomepageBinding.noticeList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        //初始化公告列表adapter
        noticeAdapter = new NoticeAdapter(R.layout.item_home_notice, showList);
        // Only the two notice areas of a row raise child clicks. The adapter displays showList,
        // the list of two-notice groups.
        noticeAdapter.addChildClickViewIds(R.id.showOrclose1, R.id.showOrclose);
        fragmentHomepageBinding.noticeList.setAdapter(noticeAdapter);
        // position indexes showList. showOrclose1 opens the first notice of the group and
        // showOrclose the second. The detail page opens first. If the notice has an informationId,
        // the bean with the same noticeId in dataSystem or dataBusiness is then set to Y, and
        // noticeHaveRead reports it to the server.
        noticeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.showOrclose1) {
                NoticeBean noticeBean = showList.get(position).get(0);
                String moudle = "pages/todo/component/newsDetail?noticeId=" + noticeBean.getInformationId();
                // An open failure shows the returned code and message joined by ---. Success needs
                // no action.
                UniOpenHelper.openUniApp(getContext(), "__UNI__PLACEHOLDER", moudle, OcpApplication.getUniAppLoginInfo(), new UniOpenHelper.OpenUniCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), code + "---" + msg);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                // A null or empty informationId skips both the local marking and the server call,
                // although the detail page has already been asked to open.
                if (!TextUtils.isEmpty(noticeBean.getInformationId())) {
                    // The announcement type picks which accumulated list holds the bean. Matching
                    // uses noticeId, and the loop stops at the first match.
                    if (noticeBean.getAnnouncementType().equals("系统公告")) {
                        for (int j = 0; j < dataSystem.size(); j++) {
                            if (dataSystem.get(j).getNoticeId() != null && dataSystem.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                                dataSystem.get(j).setReadingStatus("Y");
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < dataBusiness.size(); j++) {
                            if (dataBusiness.get(j).getNoticeId() != null && dataBusiness.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                                dataBusiness.get(j).setReadingStatus("Y");
                                break;
                            }
                        }
                    }
                    noticeHaveRead(noticeBean.getInformationId());
                }
            } else if (view.getId() == R.id.showOrclose) {
                // Same flow as the first slot, applied to the second notice of the group.
                NoticeBean noticeBean = showList.get(position).get(1);
                String moudle = "pages/todo/component/newsDetail?noticeId=" + noticeBean.getInformationId();
                UniOpenHelper.openUniApp(getContext(), "__UNI__PLACEHOLDER", moudle, OcpApplication.getUniAppLoginInfo(), new UniOpenHelper.OpenUniCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), code + "---" + msg);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                if (!TextUtils.isEmpty(noticeBean.getInformationId())) {
                    if (noticeBean.getAnnouncementType().equals("系统公告")) {
                        for (int j = 0; j < dataSystem.size(); j++) {
                            if (dataSystem.get(j).getNoticeId() != null && dataSystem.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                                dataSystem.get(j).setReadingStatus("Y");
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < dataBusiness.size(); j++) {
                            if (dataBusiness.get(j).getNoticeId() != null && dataBusiness.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                                dataBusiness.get(j).setReadingStatus("Y");
                                break;
                            }
                        }
                    }
                    noticeHaveRead(noticeBean.getInformationId());
                }
            }
        });

        /**
         *  常用应用相关
         *
         * */
        fragmentHomepageBinding.applist.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The grid is four columns wide with horizontal scrolling turned off. A tap passes the
        // tapped WorkBean to jumpWork.
        applicationsAdapter = new NewWorkAdapter(R.layout.item_work_s, commonApplicationsBeans);
        fragmentHomepageBinding.applist.setAdapter(applicationsAdapter);
        applicationsAdapter.setOnItemClickListener((adapter, view, position) -> {
            jumpWork(commonApplicationsBeans.get(position));
        });
        /**
         *  工作流待办相关
         *
         * */
        fragmentHomepageBinding.flowTaskTodoList.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }
        });
        // Both flow lists scroll vertically with LinearLayoutManagerWrapper.
        fragmentHomepageBinding.flowTaskReadList.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return super.canScrollHorizontally();
            }
        });
        // Both flow lists use the same item layout and adapter class. The third argument differs:
        // 1 for the to-do list and 2 for the to-read list.
        adapter = new FlowTaskTodoListAdapter(R.layout.item_my_to_do, mRecordsBeans, 1);
        // Only the content area and the right-hand action area raise child clicks. Stable ids are
        // turned on for both flow adapters.
        adapter.addChildClickViewIds(R.id.to_do_content, R.id.homepage_right);
        adapter.setHasStableIds(true);
        fragmentHomepageBinding.flowTaskTodoList.setAdapter(adapter);

        readAdapter = new FlowTaskTodoListAdapter(R.layout.item_my_to_do, mReadBeans, 2);
        readAdapter.addChildClickViewIds(R.id.to_do_content, R.id.homepage_right);
        readAdapter.setHasStableIds(true);
        fragmentHomepageBinding.flowTaskReadList.setAdapter(readAdapter);

        fragmentHomepageBinding.homeCountList.setLayoutManager(new LinearLayoutManagerWrapper(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The home-count rows use their own item layout and are backed by mHomeCountBean.
        homeCountAdapter = new HomeCountAdapter(R.layout.item_my_to_do_list, mHomeCountBean);
        fragmentHomepageBinding.homeCountList.setAdapter(homeCountAdapter);
        //消息
        fragmentHomepageBinding.ivMessage.setOnClickListener(v -> {
            // Both message icons open NoticeActivity, and only when ClickFastUtils.isFastClick
            // returns true.
            if (ClickFastUtils.isFastClick()) {
                Intent intent = new Intent(getContext(), NoticeActivity.class);
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
        //消息
        fragmentHomepageBinding.ivMessage1.setOnClickListener(v -> {
            if (ClickFastUtils.isFastClick()) {
                Intent intent = new Intent(getContext(), NoticeActivity.class);
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
        /**
         *  工作流待阅相关
         * */
        //待办tab
        fragmentHomepageBinding.tabToDoLy.setOnClickListener(view -> {
            // tabStatus is set before changeTab so that the changeListLy toggle later sees the
            // mode that is actually shown.
            tabStatus = 0;
            changeTab(0);
        });
        //待阅tab
        fragmentHomepageBinding.tabToReadLy.setOnClickListener(view -> {
            tabStatus = 1;
            changeTab(1);
        });
        //待办子项点击事件(事项详情、事项已办)
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A content tap opens the record's detail with an empty reading tag. A right-hand tap
            // marks the record done through flowToDoDone, which refreshes the page on success.
            if (view.getId() == R.id.to_do_content) {
                if (ClickFastUtils.isFastClick()) {
                    // The size check skips a position that no longer exists, for example after a
                    // refresh has emptied the list.
                    if (mRecordsBeans != null && mRecordsBeans.size() > position) {
                        jumpToOther(mRecordsBeans.get(position), "");
                    }
                }
            } else if (view.getId() == R.id.homepage_right) {
                // 事项已办
                if (ClickFastUtils.isFastClick()) {
                    flowToDoDone(mRecordsBeans.get(position));
                }
            }
        });
        //待阅子项点击事件(事项详情、事项已阅)
        readAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.to_do_content) {
                //跳转至详情,进行事项已阅
                if (ClickFastUtils.isFastClick()) {
                    // The list must be non-empty and the fragment attached, because the reading
                    // tag comes from the activity's resources.
                    if (mReadBeans.size() > 0 && getActivity() != null) {
                        jumpToOther(mReadBeans.get(position), getActivity().getResources().getString(R.string.wait_read));
                        /**
                         * type = 2、mobileUrl以http开头或type = 3时，打开详情后同时置为已阅。
                         * */
                        RecordsBean recordsBean = mReadBeans.get(position);
                        // The record is marked read, without a toast, when its task type is 2,
                        // when its mobileUrl starts with http, or when its task type is 3. The
                        // checks run in that order and make at most one call; any other record
                        // gets no read call here.
                        if (recordsBean != null && recordsBean.getTaskBean() != null && recordsBean.getTaskBean().getType() == 2) {
                            flowTaskReadRead(mReadBeans.get(position).getId(), false);
                        } else if (recordsBean != null && !TextUtils.isEmpty(recordsBean.getMobileUrl()) && recordsBean.getMobileUrl().startsWith("http")) {
                            flowTaskReadRead(mReadBeans.get(position).getId(), false);
                        } else if (recordsBean != null && recordsBean.getTaskBean() != null && recordsBean.getTaskBean().getType() == 3) {
                            flowTaskReadRead(mReadBeans.get(position).getId(), false);
                        }
                    }
                }
            } else if (view.getId() == R.id.homepage_right) {
                //事项已阅
                if (ClickFastUtils.isFastClick()) {
                    // A right-hand tap marks the record read with a toast. Success refreshes the
                    // page after 1000 ms.
                    flowTaskReadRead(mReadBeans.get(position).getId(), true);
                }
            }
        });
        /**
         *  查看待办更多 、待阅更多、进入待办列表
         *
         * */
        fragmentHomepageBinding.homeMoreText.setOnClickListener(view -> {
            if (ClickFastUtils.isFastClick()) {
                // select 0 opens MyToDoActivity on its to-do list and select 1 on its to-read
                // list. Both use request code 587.
                startActivityForResult(new Intent(getActivity(), MyToDoActivity.class).putExtra("select", 0), 587);
            }
        });
        fragmentHomepageBinding.homeReadMoreText.setOnClickListener(view -> {
            if (ClickFastUtils.isFastClick()) {
                startActivityForResult(new Intent(getActivity(), MyToDoActivity.class).putExtra("select", 1), 587);
            }
        });
        fragmentHomepageBinding.jumpButton.setOnClickListener(view -> {
            if (ClickFastUtils.isFastClick()) {
                // The button's text decides its action. request() sets it to the refresh text 刷新
                // after a network error, which turns the button into a retry, and refreshData
                // restores the list text.
                if (fragmentHomepageBinding.jumpButton.getText().toString().equals("刷新")) {
                    //刷新
                    refreshData();
                } else {
                    startActivityForResult(new Intent(getActivity(), MyToDoActivity.class).putExtra("select", 0), 587);
                }
            }
        });

        fragmentHomepageBinding.jumpButton1.setOnClickListener(view -> {
            if (ClickFastUtils.isFastClick()) {
                // Same text switch for the to-read panel; outside the retry case it opens the list
                // with select 1.
                if (fragmentHomepageBinding.jumpButton1.getText().toString().equals("刷新")) {
                    //刷新
                    refreshData();
                } else {
                    startActivityForResult(new Intent(getActivity(), MyToDoActivity.class).putExtra("select", 1), 587);
                }
            }
        });
        fragmentHomepageBinding.jumpButton2.setOnClickListener(view -> {
            // jumpButton2 only refreshes. It becomes visible only after a home-count error.
            if (ClickFastUtils.isFastClick()) {
                //刷新
                refreshData();
            }
        });
        // Pull-down runs refreshData, and the requests stop the animation with finishRefresh when
        // they end. Load-more is turned off below, so onLoadMore stays empty.
        fragmentHomepageBinding.homeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        fragmentHomepageBinding.homeRefresh.setEnableLoadMore(false);
        fragmentHomepageBinding.homeRefresh.setEnableRefresh(true);

        // Toggles between mode 2 and the to-do tab. From the to-read tab the toggle goes to mode
        // 2, because any value other than 2 leads there.
        fragmentHomepageBinding.changeListLy.setOnClickListener(view -> {
            //修改当前界面状态
            if (tabStatus == 2) {
                tabStatus = 0;
                changeTab(0);
            } else {
                tabStatus = 2;
                changeTab(2);
            }
        });

        homeCountAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (ClickFastUtils.isFastClick()) {
                if (mHomeCountBean.size() > 0) {
                    // Opens MyToDoActivity filtered by the tapped row's busiType, passed as
                    // dictKey, with timeFilete set to 0.
                    startActivityForResult(new Intent(getActivity(), MyToDoActivity.class).putExtra("dictKey", mHomeCountBean.get(position).getBusiType()).putExtra("timeFilete", 0), 587);
                }
            }
        });

        fragmentHomepageBinding.homeMoreApp.setOnClickListener(v -> {
            if (ClickFastUtils.isFastClick()) {
                startActivity(new Intent(getActivity(), CommonAppActivity.class));
            }
        });

        fragmentHomepageBinding.nsScrollview.setXiaYiYeOnScrollChanged((x, y, oldx, oldy) -> {
            if (getActivity() != null) {
                // The threshold is 120 dp in pixels minus the status bar height. For example, at 3
                // px per dp with a 72 px status bar, 360 - 72 = 288. A y of 288 or more shows the
                // second title with a white bar and sets isScr to 1; any smaller y, including 0
                // and below, shows the first title with a blue bar and sets isScr to 0.
                float whiteTitleThreshold = DensityUtil.dip2px(getActivity(), 120) - BarUtils.getStatusBarHeight();
                if (y <= 0) {
                    fragmentHomepageBinding.rlTitle1.setVisibility(View.INVISIBLE);
                    fragmentHomepageBinding.rlTitle.setVisibility(View.VISIBLE);
                    ImmersionBar immersionBar = ImmersionBar.with(getActivity())
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.color_3f7bff)
                            .autoStatusBarDarkModeEnable(true, 0.2f);
                    immersionBar.init();
                    isScr = 0;
                } else if (y >= whiteTitleThreshold) {
                    fragmentHomepageBinding.rlTitle1.setVisibility(View.VISIBLE);
                    fragmentHomepageBinding.rlTitle.setVisibility(View.INVISIBLE);
                    ImmersionBar immersionBar = ImmersionBar.with(getActivity())
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.white)
                            .autoStatusBarDarkModeEnable(true, 0.2f);
                    immersionBar.init();
                    isScr = 1;
                } else {
                    fragmentHomepageBinding.rlTitle1.setVisibility(View.INVISIBLE);
                    fragmentHomepageBinding.rlTitle.setVisibility(View.VISIBLE);
                    ImmersionBar immersionBar = ImmersionBar.with(getActivity())
                            .fitsSystemWindows(true)
                            .statusBarColor(R.color.color_3f7bff)
                            .autoStatusBarDarkModeEnable(true, 0.2f);
                    immersionBar.init();
                    isScr = 0;
                }
            }
        });
        /**
         *  常用应用相关
         *
         * */

        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
            // The cache key is common_applications_ plus the user id. Without a user id, cacheJson
            // stays as it was.
            if (getContext() != null) {
                cacheJson = SharePreferenceUtils.getStringValue(getContext(), "common_applications_" + OcpApplication.getInstance().getUserId_2());
            }
        }
        // Cached applications are shown at once, and refreshWorkbenchData then checks them against
        // the server list. A cache that parses to null, or no cache at all, goes straight to
        // getWorkbenchData, which seeds defaults.
        if (!TextUtils.isEmpty(cacheJson)) {
            List<WorkBean> data = JSONArray.parseArray(cacheJson, WorkBean.class);
            if (data != null) {
                // An empty cached array still counts as a cache: the no-data view shows, and
                // refreshWorkbenchData still runs.
                if (data.size() > 0) {
                    fragmentHomepageBinding.showAppNoData.setVisibility(View.GONE);
                } else {
                    fragmentHomepageBinding.showAppNoData.setVisibility(View.VISIBLE);
                }
                commonApplicationsBeans.addAll(data);
                applicationsAdapter.notifyDataSetChanged();
                refreshWorkbenchData();
            } else {
                getWorkbenchData();
            }
        } else {
            getWorkbenchData();
        }
    }

    /**
     * Loads the workbench menu. When the user has no cache, each menu whose id is found inside
     * firstData is added to the grid and saved as the new per-user cache. When a cache exists, a
     * non-empty result only hides the no-data view. Empty results, errors and exceptions show the
     * no-data view.
     */
    private void getWorkbenchData() {
        WorkBenchUtil.getWorkbenchDataNew(getContext(), new WorkBenchUtil.WorkBenchListener() {

            @Override
            public void onError() {
                fragmentHomepageBinding.showAppNoData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResult(List<WorkBean> dataWorks, List<WorkBean> tabharBeans) {
                if (dataWorks != null && dataWorks.size() > 0) {
                    fragmentHomepageBinding.showAppNoData.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(cacheJson)) {
                        List<WorkBean> data1 = new ArrayList<>();
                        for (int i = 0; i < dataWorks.size(); i++) {
                            // contains tests substrings. For example, the id AppFAQ matches, and
                            // so would any id that appears inside one of the listed ids.
                            if (firstData.contains(dataWorks.get(i).getMenuId())) {
                                data1.add(dataWorks.get(i));
                                commonApplicationsBeans.add(dataWorks.get(i));
                            }
                        }

                        // The cache is written only when at least one default matched and both a
                        // user id and a context exist. With no match nothing is saved and the
                        // no-data view shows, so the next start seeds defaults again.
                        if (data1.size() > 0) {
                            if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                                Context context = getContext();
                                if (context != null) {
                                    SharePreferenceUtils.saveStringValue(context, "common_applications_" + OcpApplication.getInstance().getUserId_2(), JSON.toJSONString(data1));
                                }
                            }
                        } else {
                            fragmentHomepageBinding.showAppNoData.setVisibility(View.VISIBLE);
                        }

                        applicationsAdapter.notifyDataSetChanged();
                    }
                } else {
                    fragmentHomepageBinding.showAppNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onException(Exception e) {
                fragmentHomepageBinding.showAppNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Runs after cached applications are shown. It passes cacheJson and the fresh menu list to
     * WorkBenchUtil.refreshCommonApplicationsCache, and a non-empty result replaces the grid rows.
     * A null or empty result, an error or an exception leaves the cached grid as it is.
     */
    private void refreshWorkbenchData() {
        WorkBenchUtil.getWorkbenchDataNew(getContext(), new WorkBenchUtil.WorkBenchListener() {
            @Override
            public void onResult(List<WorkBean> dataWorks, List<WorkBean> tabharBeans) {
                List<WorkBean> workBeans = WorkBenchUtil.refreshCommonApplicationsCache(cacheJson, dataWorks, getContext());
                if (workBeans != null && workBeans.size() > 0) {
                    commonApplicationsBeans.clear();
                    commonApplicationsBeans.addAll(workBeans);
                    applicationsAdapter.notifyDataSetChanged();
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

    /**
     * 工作台跳转
     */
    public void jumpWork(WorkBean workBean) {
        // Records the menu id in OcpApplication.sCurrentOpeningUniMenuId and splits menuPath at
        // :// into an app code and a page path. It then opens the result with a JSON launch
        // payload that carries the user and token data.
        try {
            OcpApplication.sCurrentOpeningUniMenuId = workBean.getMenuId();
            String[] s = workBean.getMenuPath().split("://");
            String uniCode = s.length > 0 ? s[0] : "";
            String url = s.length > 1 ? s[1] : "";
            JSONObject jsonObject = new JSONObject();
            com.alibaba.fastjson.JSONObject parm = getParam();
            try {
                jsonObject.put("jsfrom", "android");
                // accessType is ssp for user type 2 and sso for every other type. The token is
                // sent with a bearer prefix.
                jsonObject.put("accessType", (OcpApplication.getInstance().getUserType() == 2) ? "ssp" : "sso");
                jsonObject.put("envType", Global.ENV_TYPE);
                jsonObject.put("qmsType", Global.QMS);
                jsonObject.put("userInfo", parm);
                jsonObject.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The analytics count event with the menu name is sent before the open attempt, so it
            // is recorded even when opening fails.
            CountEvent countEvent = new CountEvent("gray_workbench_uni_click_event");
            countEvent.addKeyValue("gray_menuName", workBean.getMenuName());
            JAnalyticsInterface.onEvent(getContext(), countEvent);
            UniOpenHelper.openUniApp(getContext(), uniCode, url, jsonObject, new UniOpenHelper.OpenUniCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String msg) {
                    // Only error code -4 reaches the user, as a long toast with the returned
                    // message. Other error codes are silent.
                    if (code == -4) {
                        ToastUtils.show(getActivity(), msg, Toast.LENGTH_LONG);
                    }
                }
            });
        } catch (Exception e) {
            // Any runtime failure, such as a null menuPath, is printed, and the tap does nothing
            // further.
            e.printStackTrace();
        }
    }

    /**
     * Builds the userInfo object for jumpWork. The stored menu-authority JSON, parsed with
     * fastjson, is the base. sessionId, access_token, user_id and user_name from the process
     * preferences are written into it, replacing any keys of the same names.
     */
    public com.alibaba.fastjson.JSONObject getParam() {
        String menuAuthorityJson = "";
        String sessionId = "";
        String accessToken = "";
        Context context = getContext();
        if (context != null) {
            // Without a context, these three values stay empty strings.
            menuAuthorityJson = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
            sessionId = SharePreferenceUtils.getPROCESSString(getContext(), "sessionId");
            accessToken = SharePreferenceUtils.getPROCESSString(getContext(), "access_token");
        }
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(menuAuthorityJson);
        jsonObject.put("sessionId", sessionId);
        jsonObject.put("access_token", accessToken);
        jsonObject.put("user_id", SharePreferenceUtils.getPROCESSString(getContext(), "user_id"));
        jsonObject.put("user_name", SharePreferenceUtils.getPROCESSString(getContext(), "user_name"));
        return jsonObject;
    }

    /**
     * Creates the list instances that initView hands to the adapters. It runs once per
     * onCreateView, so each new view gets new lists.
     */
    private void initData() {
        mRecordsBeans = new ArrayList<>();
        mReadBeans = new ArrayList<>();
        mHomeCountBean = new ArrayList<>();
        mRecordsReadBeans = new ArrayList<>();
        mRecordsDoBeans = new ArrayList<>();
        commonApplicationsBeans = new ArrayList<>();
    }

    /**
     * Starts the load chain: configGetCommon, then querySourceId, then refreshData and the notice
     * load. homeKey is recreated so that keys from an earlier view do not carry over.
     */
    private void requestData() {
        homeKey = new HashMap<>();
        configGetCommon(HostSettings.url("https://api.example/reconfig/api/app-pedestal/v1/sys/config/get/common"));
    }

    /**
     * Reads the common configuration and copies four flags to OcpApplication, defaulting to true,
     * false, true and false when keys are missing. Every outcome, including an error, bad JSON, a
     * null body or a missing obj, ends in exactly one querySourceId call, so a config failure does
     * not stop the home page from loading.
     */
    private void configGetCommon(String url) {
        HttpUtils.getService().configGetCommon(url, "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf turns a null message into the text null, so the check
                        // below always passes here.
                        String message = String.valueOf(e.getMessage());
                        Objects.requireNonNull(message);
                        Log.e("FLOW_TASK_TODO", message);
                        querySourceId(apiUrl + "/gateway/flow/v1/flowSourceSystem/querySourceId");
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        try {
                            if (responseResponse.body() != null) {
                                String response = new String(responseResponse.body().bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("obj")) {
                                    // obj is nested inside the response. optString gives its JSON
                                    // text, which is parsed again as an object.
                                    JSONObject obj = new JSONObject(jsonObject.optString("obj"));
                                    OcpApplication.setTodoDoneOther(obj.optBoolean("todoDoneOther", true));
                                    OcpApplication.setTodoDoneWeiWo(obj.optBoolean("todoDoneWeiWo", false));
                                    OcpApplication.setToreadDoneOther(obj.optBoolean("toreadDoneOther", true));
                                    OcpApplication.setToreadDoneWeiWo(obj.optBoolean("toreadDoneWeiWo", false));
                                    querySourceId(apiUrl + "/gateway/flow/v1/flowSourceSystem/querySourceId");
                                } else {
                                    querySourceId(apiUrl + "/gateway/flow/v1/flowSourceSystem/querySourceId");
                                }
                                Log.e("FLOW_TASK_TODO", response);
                            } else {
                                querySourceId(apiUrl + "/gateway/flow/v1/flowSourceSystem/querySourceId");
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            querySourceId(apiUrl + "/gateway/flow/v1/flowSourceSystem/querySourceId");
                        }
                    }
                });
    }

    /**
     * Reads the flow source ids. Each array element's string form becomes a key of homeKey with an
     * empty value; for example, ["A","B"] gives A and B mapped to empty strings. The map is shared
     * through setKeyMap only when the array is non-empty. Every handled outcome then calls
     * refreshData and loadNoticeListData(0), so the lists and notices load even without keys.
     */
    private void querySourceId(String url) {
        HttpUtils.getService().querySourceId(url, "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        Objects.requireNonNull(message);
                        Log.e("FLOW_TASK_TODO", message);
                        refreshData();
                        loadNoticeListData(0);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        try {
                            if (responseResponse.body() != null) {
                                String response = new String(responseResponse.body().bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("obj")) {
                                    org.json.JSONArray jsonArray = new org.json.JSONArray(jsonObject.optString("obj"));
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            String value = jsonArray.get(i).toString();
                                            homeKey.put(value, "");
                                        }
                                        // The same homeKey instance is handed over, so
                                        // OcpApplication receives the map filled here.
                                        OcpApplication.getInstance().setKeyMap(homeKey);
                                        refreshData();
                                        loadNoticeListData(0);
                                    } else {
                                        refreshData();
                                        loadNoticeListData(0);
                                    }
                                } else {
                                    refreshData();
                                    loadNoticeListData(0);
                                }
                                Log.e("FLOW_TASK_TODO", response);
                            } else {
                                refreshData();
                                loadNoticeListData(0);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            refreshData();
                            loadNoticeListData(0);
                        }
                    }
                });
    }

    /**
     * 跳转其它（登录状态下）
     *
     * @param recordsBean
     */
    private void jumpToOther(RecordsBean recordsBean, String reading) {
        TodoJumpUtil.todoJumpNew(getActivity(), recordsBean, reading);
    }

    /**
     * Requests the first to-read page: 10 items, hasCurTodo YES. Its URL does not contain the
     * to-do page path, so request() treats the response as the to-read list.
     */
    private void getFlowTaskRead() {

        FlowTaskToDo flowTaskToDo = new FlowTaskToDo();
        flowTaskToDo.setCurrent(1);
        flowTaskToDo.setSize(10);
        QueryBean queryBean = new QueryBean();
        queryBean.setHasCurTodo("YES");
        flowTaskToDo.setQuery(queryBean);
        request(apiUrl + "/gateway/flow/v1/flowTaskRead/pageList", flowTaskToDo);
    }

    /**
     * 最新待办 接口
     */
    private void getFlowTaskToDo() {

        // Same page shape as the to-read query. The page size of 10 matches the count handler,
        // where a total above 10 switches the label to the 'see more' text.
        FlowTaskToDo flowTaskToDo = new FlowTaskToDo();
        flowTaskToDo.setCurrent(1);
        flowTaskToDo.setSize(10);
        QueryBean queryBean = new QueryBean();
        queryBean.setHasCurTodo("YES");
        flowTaskToDo.setQuery(queryBean);
        request(apiUrl + "/gateway/flow/v1/flowTaskToDo/pageList", flowTaskToDo);
    }

    /**
     * 待办/待阅 数量接口 带角标
     */

    private void getToDoCount() {
        // Passing a QueryBean selects the request overload that parses the WAIT_DO_WAIT and
        // WAIT_READ_WAIT totals.
        QueryBean queryBean = new QueryBean();
        queryBean.setHasCurTodo("YES");
        request(apiUrl + "/gateway/flow/v1/flowTaskToDo/todoCount", queryBean);
    }

    private void getHomeCount() {
        QueryBean queryBean = new QueryBean();
        // Uses its own handler, requestHomeCount, because this response fills the count rows
        // rather than the totals.
        queryBean.setHasCurTodo("YES");
        requestHomeCount(apiUrl + "/gateway/flow/v1/flowTaskToDo/homeCount", queryBean);
    }

    /**
     * 工作流待办 事项已办接口
     */
    private void flowToDoDone(RecordsBean recordsBean) {
        // Sends a done request holding the tapped record's id alone. Code S0000 shows the success
        // toast and refreshes after 1500 ms. Any other code shows the server's msg, or a default
        // failure text when msg is absent. A missing code, an empty or null body, or a read or
        // parse error shows the default failure text.
        ToDoDoneReq toDoDoneReq = new ToDoDoneReq();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(recordsBean.getId());
        toDoDoneReq.setIds(ids);

        HttpUtils.getService().requestToDoDone(apiUrl + "/gateway/flow/v1/flowTaskToDo/toDoDone", toDoDoneReq, "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        Objects.requireNonNull(message);
                        Log.e("FLOW_TASK_TODO", message);
                        toastCollectMessage("置为已办失败，请重试", R.mipmap.icon_home_no);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        try {
                            if (responseResponse.body() != null) {
                                String response = new String(responseResponse.body().bytes());
                                if (!TextUtils.isEmpty(response)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.has("code")) {
                                        String code = jsonObject.optString("code", "");
                                        if (code.equals("S0000")) {
                                            toastCollectMessage("置为已办成功", R.mipmap.icon_home_yes);
                                            // Results are observed on the main scheduler, so this
                                            // Handler is bound to the main thread and the delayed
                                            // refresh runs there.
                                            new Handler().postDelayed(() -> refreshData(), 1500);
                                        } else {
                                            String msg = jsonObject.has("msg") ? jsonObject.optString("msg", "置为已办失败，请重试") : "置为已办失败，请重试";
                                            toastCollectMessage(msg, R.mipmap.icon_home_no);
                                        }
                                    } else {
                                        toastCollectMessage("置为已办失败，请重试", R.mipmap.icon_home_no);
                                    }
                                } else {
                                    toastCollectMessage("置为已办失败，请重试", R.mipmap.icon_home_no);
                                }
                                Log.e("FLOW_TASK_TODO", response);
                            } else {
                                toastCollectMessage("置为已办失败，请重试", R.mipmap.icon_home_no);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            toastCollectMessage("置为已办失败，请重试", R.mipmap.icon_home_no);
                        }
                    }
                });
    }

    /**
     * 工作流待阅  事项已阅接口
     */
    private void flowTaskReadRead(String recordId, boolean showToast) {
        // Marks one to-read record as read. Success refreshes the page after 1000 ms. showToast is
        // false for reads triggered by opening a detail, so those succeed or fail without any
        // toast.
        FlowTaskRead flowTaskRead = new FlowTaskRead();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(recordId);
        flowTaskRead.setIds(ids);
        HttpUtils.getService().requestNewFlowTaskReadRead(apiUrl + "/gateway/flow/v1/flowTaskRead/read", flowTaskRead, "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (showToast) {
                            toastCollectMessage("置为已阅失败，请重试", R.mipmap.icon_home_no);
                        }
                        String message = e.getMessage();
                        Objects.requireNonNull(message);
                        Log.e("FLOW_TASK_TODO", message);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        try {
                            if (responseResponse.body() != null) {
                                String response = new String(responseResponse.body().bytes());
                                if (!TextUtils.isEmpty(response)) {
                                    JSONObject jsonObject = new JSONObject(response);
                                    if (jsonObject.has("code")) {
                                        String code = jsonObject.optString("code", "");
                                        if (code.equals("S0000")) {
                                            if (showToast) {
                                                toastCollectMessage("置为已阅成功", R.mipmap.icon_home_yes);
                                            }
                                            //延迟刷新
                                            new Handler().postDelayed(() -> refreshData(), 1000);
                                        } else {
                                            if (showToast) {
                                                String msg = jsonObject.has("msg") ? jsonObject.optString("msg", "置为已阅失败，请重试") : "置为已阅失败，请重试";
                                                toastCollectMessage(msg, R.mipmap.icon_home_no);
                                            }
                                        }
                                        // Returning here skips the shared failure toast below. The
                                        // code reaches that toast for a null or empty body, a
                                        // response without code, or an IO or JSON error.
                                        return;
                                    }
                                }
                                Log.e("FLOW_TASK_TODO", response);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                        if (showToast) {
                            toastCollectMessage("置为已阅失败，请重试", R.mipmap.icon_home_no);
                        }
                    }
                });
    }

    /**
     * 待办/待阅 tab切换
     *
     * @param postion
     */
    private void changeTab(int postion) {
        // Applies a workflow mode. Modes 0 and 1 both save 0 as the per-user mode, so after
        // leaving on the to-read tab the next start opens the to-do tab; mode 2 saves 2. The
        // adapters are refreshed only once both exist, because initView calls this before creating
        // them. View changes happen only while the fragment is attached.
        switch (postion) {
            case 0:
                if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                    if (getContext() != null) {
                        SharePreferenceUtils.saveIntValue(getContext(), "STATISTICSORTODO_KEY_" + OcpApplication.getInstance().getUserId_2(), 0);
                    }
                }
                if (adapter != null && readAdapter != null) {
                    adapter.notifyDataSetChanged();
                    readAdapter.notifyDataSetChanged();
                }
                if (getActivity() != null) {
                    // The active tab's text is dark (color_1d1d1d) and its underline view is
                    // visible. The other tab's text is grey (color_89939b).
                    fragmentHomepageBinding.tabToDoText.setTextColor(getActivity().getResources().getColor(R.color.color_1d1d1d));
                    fragmentHomepageBinding.tabToReadText.setTextColor(getActivity().getResources().getColor(R.color.color_89939b));
                    fragmentHomepageBinding.tabToDoView.setVisibility(View.VISIBLE);
                    fragmentHomepageBinding.tabToReadView.setVisibility(View.INVISIBLE);
                    fragmentHomepageBinding.changeList.setImageResource(R.mipmap.icon_showlist);
                    fragmentHomepageBinding.tabToReadLy.setVisibility(View.VISIBLE);
                    // Exactly one of rlShowData1, rlShowData2 and rlShowData3 is visible in each
                    // mode: the first for mode 0, the second for mode 1 and the third for mode 2.
                    fragmentHomepageBinding.rlShowData1.setVisibility(View.VISIBLE);
                    fragmentHomepageBinding.rlShowData2.setVisibility(View.GONE);
                    fragmentHomepageBinding.rlShowData3.setVisibility(View.GONE);
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                    if (getContext() != null) {
                        SharePreferenceUtils.saveIntValue(getContext(), "STATISTICSORTODO_KEY_" + OcpApplication.getInstance().getUserId_2(), 0);
                    }
                }
                if (adapter != null && readAdapter != null) {
                    adapter.notifyDataSetChanged();
                    readAdapter.notifyDataSetChanged();
                }
                if (getActivity() != null) {
                    fragmentHomepageBinding.tabToDoText.setTextColor(getActivity().getResources().getColor(R.color.color_89939b));
                    fragmentHomepageBinding.tabToReadText.setTextColor(getActivity().getResources().getColor(R.color.color_1d1d1d));
                    fragmentHomepageBinding.tabToDoView.setVisibility(View.INVISIBLE);
                    fragmentHomepageBinding.tabToReadView.setVisibility(View.VISIBLE);
                    fragmentHomepageBinding.changeList.setImageResource(R.mipmap.icon_showlist);
                    fragmentHomepageBinding.tabToReadLy.setVisibility(View.VISIBLE);
                    fragmentHomepageBinding.rlShowData1.setVisibility(View.GONE);
                    fragmentHomepageBinding.rlShowData2.setVisibility(View.VISIBLE);
                    fragmentHomepageBinding.rlShowData3.setVisibility(View.GONE);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                    if (getContext() != null) {
                        SharePreferenceUtils.saveIntValue(getContext(), "STATISTICSORTODO_KEY_" + OcpApplication.getInstance().getUserId_2(), postion);
                    }
                }
                if (adapter != null && readAdapter != null) {
                    adapter.notifyDataSetChanged();
                    readAdapter.notifyDataSetChanged();
                }
                if (getActivity() != null) {
                    // Mode 2 uses a different icon on the switch button. Modes 0 and 1 share
                    // icon_showlist.
                    fragmentHomepageBinding.changeList.setImageResource(R.mipmap.icon_to_changelist);
                    // INVISIBLE keeps the to-read tab's space in the layout while it cannot be
                    // seen or tapped.
                    fragmentHomepageBinding.tabToReadLy.setVisibility(View.INVISIBLE);
                    fragmentHomepageBinding.tabToDoText.setTextColor(getActivity().getResources().getColor(R.color.color_1d1d1d));
                    fragmentHomepageBinding.tabToReadText.setTextColor(getActivity().getResources().getColor(R.color.color_89939b));
                    fragmentHomepageBinding.tabToDoView.setVisibility(View.VISIBLE);
                    fragmentHomepageBinding.tabToReadView.setVisibility(View.INVISIBLE);
                    fragmentHomepageBinding.rlShowData1.setVisibility(View.GONE);
                    fragmentHomepageBinding.rlShowData2.setVisibility(View.GONE);
                    fragmentHomepageBinding.rlShowData3.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Loads one page of to-do or to-read records. The URL decides which list, panel and adapter
     * are used: a URL containing the to-do page path means to-do, and any other URL means to-read.
     * Fields are read with optString, so a missing field becomes an empty string.
     */
    private void request(String url, FlowTaskToDo flowTaskToDo) {

        HttpUtils.getService().requestNewTodoForMeTodo(url, flowTaskToDo, "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        // Completion and error both stop the pull-to-refresh animation, whichever
                        // of the refresh requests ends first.
                        fragmentHomepageBinding.homeRefresh.finishRefresh();
                        fragmentHomepageBinding.homeRefresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        fragmentHomepageBinding.homeRefresh.finishRefresh();
                        fragmentHomepageBinding.homeRefresh.finishLoadMore();
                        // On failure the list for this URL is hidden, and its panel shows the
                        // network-error picture and text. Setting jumpButton's text to the refresh
                        // text turns that button into a retry.
                        if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                            if (mRecordsBeans.size() == 0) {
                                fragmentHomepageBinding.listReadDo.setVisibility(View.GONE);
                                fragmentHomepageBinding.ivNoData.setImageResource(R.mipmap.icon_no_network);
                                fragmentHomepageBinding.jumpButton.setText("刷新");
                                fragmentHomepageBinding.tvNoData.setText("网络出错了哦，请检查网络后重试~");
                                fragmentHomepageBinding.showNoData.setVisibility(View.VISIBLE);
                                fragmentHomepageBinding.llLoad.setVisibility(View.GONE);
                            } else {
                                fragmentHomepageBinding.listReadDo.setVisibility(View.GONE);
                                fragmentHomepageBinding.ivNoData.setImageResource(R.mipmap.icon_no_network);
                                fragmentHomepageBinding.jumpButton.setText("刷新");
                                fragmentHomepageBinding.tvNoData.setText("网络出错了哦，请检查网络后重试~");
                                fragmentHomepageBinding.showNoData.setVisibility(View.VISIBLE);
                                fragmentHomepageBinding.llLoad.setVisibility(View.GONE);
                            }
                        } else {
                            if (mReadBeans.size() == 0) {
                                fragmentHomepageBinding.listRead.setVisibility(View.GONE);
                                fragmentHomepageBinding.ivNoData1.setImageResource(R.mipmap.icon_no_network);
                                fragmentHomepageBinding.jumpButton1.setText("刷新");
                                fragmentHomepageBinding.tvNoData1.setText("网络出错了哦，请检查网络后重试~");
                                fragmentHomepageBinding.showNoData1.setVisibility(View.VISIBLE);
                                fragmentHomepageBinding.llLoad1.setVisibility(View.GONE);
                            } else {
                                fragmentHomepageBinding.listRead.setVisibility(View.GONE);
                                fragmentHomepageBinding.ivNoData1.setImageResource(R.mipmap.icon_no_network);
                                fragmentHomepageBinding.jumpButton1.setText("刷新");
                                fragmentHomepageBinding.tvNoData1.setText("网络出错了哦，请检查网络后重试~");
                                fragmentHomepageBinding.showNoData1.setVisibility(View.VISIBLE);
                                fragmentHomepageBinding.llLoad1.setVisibility(View.GONE);
                            }
                        }
                        String message = e.getMessage();
                        Objects.requireNonNull(message);
                        Log.e("FLOW_TASK_TODO", message);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        // The loading view for the matching list is hidden as soon as any response
                        // arrives, before parsing starts.
                        if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                            fragmentHomepageBinding.llLoad.setVisibility(View.GONE);
                        } else {
                            fragmentHomepageBinding.llLoad1.setVisibility(View.GONE);
                        }
                        try {
                            if (responseResponse.body() != null) {
                                String response = new String(responseResponse.body().bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("obj")) {
                                    JSONObject obj = new JSONObject(jsonObject.optString("obj"));
                                    if (obj.has("records")) {
                                        // records arrives as JSON text from optString and is
                                        // parsed again as an array.
                                        org.json.JSONArray records = new org.json.JSONArray(obj.optString("records"));
                                        // An empty records array shows the no-data panel. The
                                        // shown list was already emptied by refreshData, the only
                                        // path that sends these requests, so the adapter just
                                        // redraws.
                                        if (records.length() > 0) {
                                            if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                                                mRecordsDoBeans.clear();
                                            } else {
                                                mRecordsReadBeans.clear();
                                            }
                                            for (int i = 0; i < records.length(); i++) {
                                                JSONObject recordObj = (JSONObject) records.get(i);
                                                RecordsBean recordsBean = new RecordsBean();
                                                recordsBean.setId(recordObj.optString("id"));
                                                recordsBean.setDeleteTag(recordObj.optString("deleteTag"));
                                                recordsBean.setCreateUser(recordObj.optString("createUser"));
                                                recordsBean.setCreateTime(recordObj.optString("createTime"));
                                                recordsBean.setTenantId(recordObj.optString("tenantId"));
                                                recordsBean.setVersionNumber(recordObj.optString("versionNumber"));
                                                recordsBean.setFlowTitle(recordObj.optString("flowTitle"));
                                                recordsBean.setLaunchUser(recordObj.optString("launchUser"));
                                                recordsBean.setLaunchBip(recordObj.optString("launchBip"));
                                                recordsBean.setLaunchTime(recordObj.optString("launchTime"));
                                                recordsBean.setBusiType(recordObj.optString("busiType"));
                                                recordsBean.setStartTime(recordObj.optString("startTime"));
                                                recordsBean.setSourceId(recordObj.optString("sourceId"));
                                                recordsBean.setSourceTaskId(recordObj.optString("sourceTaskId"));
                                                recordsBean.setReceivceUser(recordObj.optString("receivceUser"));
                                                recordsBean.setReceivceBip(recordObj.optString("receivceBip"));
                                                recordsBean.setPcUrl(recordObj.optString("pcUrl"));
                                                recordsBean.setMobileUrl(recordObj.optString("mobileUrl"));
                                                recordsBean.setAppCode(recordObj.optString("appCode"));
                                                recordsBean.setModuleCode(recordObj.optString("moduleCode"));
                                                recordsBean.setAppName(recordObj.optString("appName"));
                                                recordsBean.setModuleName(recordObj.optString("moduleName"));
                                                recordsBean.setOrdNo(recordObj.optString("ordNo"));
                                                recordsBean.setFlowCode(recordObj.optString("flowCode"));
                                                recordsBean.setReceivceCode(recordObj.optString("receivceCode"));
                                                recordsBean.setActivityName(recordObj.optString("activityName"));
                                                recordsBean.setExt3(recordObj.optString("ext3"));
                                                // ext1 holds the open settings as JSON text. It is
                                                // parsed with fastjson, a null result becomes an
                                                // empty map, and the map is wrapped as an org.json
                                                // object. Only one key is used, checked in the order
                                                // PC, APP, WWAPP: PC passes its nested param object
                                                // with type 1, APP passes its own object with type
                                                // 2, and WWAPP with type 3. For example, ext1 with
                                                // both APP and WWAPP gives type 2.
                                                if (recordObj.has("ext1")) {
                                                    // A fastjson parse failure leaves the record without
                                                    // a task bean, and parsing of the other records
                                                    // carries on.
                                                    try {
                                                        com.alibaba.fastjson.JSONObject ext1JsonObject = com.alibaba.fastjson.JSONObject.parseObject(recordObj.optString("ext1"));
                                                        JSONObject jsonObject1 = new JSONObject(ext1JsonObject != null ? ext1JsonObject : new HashMap<String, Object>());
                                                        if (jsonObject1.has("PC")) {
                                                            JSONObject openTypeObj = jsonObject1.optJSONObject("PC");
                                                            if (null != openTypeObj) {
                                                                if (openTypeObj.has("param")) {
                                                                    JSONObject paramObj = openTypeObj.optJSONObject("param");
                                                                    if (null != paramObj) {
                                                                        recordsBean.setTaskBean(ParseUtils.parseTaskBean(paramObj, 1));
                                                                    }
                                                                }
                                                            }
                                                        } else if (jsonObject1.has("APP")) {
                                                            JSONObject paramObj = jsonObject1.optJSONObject("APP");
                                                            if (null != paramObj) {
                                                                recordsBean.setTaskBean(ParseUtils.parseTaskBean(paramObj, 2));
                                                            }
                                                        } else if (jsonObject1.has("WWAPP")) {
                                                            JSONObject paramObj = jsonObject1.optJSONObject("WWAPP");
                                                            if (null != paramObj) {
                                                                recordsBean.setTaskBean(ParseUtils.parseTaskBean(paramObj, 3));
                                                            }
                                                        }
                                                    } catch (com.alibaba.fastjson.JSONException e) {
                                                    }
                                                }
                                                if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                                                    // Records go first into a staging list and are then
                                                    // copied into the list the adapter shows. Both lists
                                                    // are emptied for each response, so each holds one
                                                    // page only.
                                                    mRecordsDoBeans.add(recordsBean);
                                                } else {
                                                    mRecordsReadBeans.add(recordsBean);
                                                }
                                            }
                                            if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                                                // The list view is shown again here because an
                                                // earlier network error may have hidden it.
                                                fragmentHomepageBinding.listReadDo.setVisibility(View.VISIBLE);
                                                mRecordsBeans.clear();
                                                mRecordsBeans.addAll(mRecordsDoBeans);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                fragmentHomepageBinding.listRead.setVisibility(View.VISIBLE);
                                                mReadBeans.clear();
                                                mReadBeans.addAll(mRecordsReadBeans);
                                                readAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                                                fragmentHomepageBinding.showNoData.setVisibility(View.VISIBLE);
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                fragmentHomepageBinding.showNoData1.setVisibility(View.VISIBLE);
                                                readAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        // A page without a records key is handled the same way as
                                        // an empty page.
                                        if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                                            fragmentHomepageBinding.showNoData.setVisibility(View.VISIBLE);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            fragmentHomepageBinding.showNoData1.setVisibility(View.VISIBLE);
                                            readAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    if (jsonObject.has("code")) {
                                        String code = jsonObject.optString("code", "");
                                        // Code A0302 means the login has expired: the user is
                                        // logged out; the empty view is still shown for this list.
                                        if (code.equals("A0302")) {
                                            //登录过期
                                            OcpApplication.getInstance().logout(getActivity());
                                        }
                                    }
                                    if (url.contains("/gateway/flow/v1/flowTaskToDo/pageList")) {
                                        fragmentHomepageBinding.showNoData.setVisibility(View.VISIBLE);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        fragmentHomepageBinding.showNoData1.setVisibility(View.VISIBLE);
                                        readAdapter.notifyDataSetChanged();
                                    }
                                }
                                Log.e("FLOW_TASK_TODO", response);
                            }
                        } catch (IOException | JSONException e) {
                            // An IO or JSON failure leaves the panel as it was, with its loading
                            // view already hidden.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the to-do and to-read totals. An element with countKey WAIT_DO_WAIT sets waitDoWait
     * and the launcher badge, and one with WAIT_READ_WAIT sets waitReadWait. A key missing from
     * the response leaves the previous total in place.
     */
    private void request(String url, QueryBean queryBean) {

        HttpUtils.getService().requestToDoCount(url, queryBean, "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        fragmentHomepageBinding.homeRefresh.finishRefresh();
                        fragmentHomepageBinding.homeRefresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        fragmentHomepageBinding.homeRefresh.finishRefresh();
                        fragmentHomepageBinding.homeRefresh.finishLoadMore();
                        String message = e.getMessage();
                        Objects.requireNonNull(message);
                        Log.e("FLOW_TASK_TODO", message);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        try {
                            if (responseResponse.body() != null) {
                                String response = new String(responseResponse.body().bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("obj")) {
                                    org.json.JSONArray jsonArray = new org.json.JSONArray(jsonObject.optString("obj"));
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                            if (jsonObject1.optString("countKey").equals("WAIT_DO_WAIT")) {
                                                waitDoWait = jsonObject1.optInt("totalNum");
                                                // Badges are handled by device brand, compared in
                                                // lower case. One matched brand uses BadgeUtils
                                                // only, the other uses BadgeUtils and
                                                // ShortcutBadger, and every other brand uses
                                                // ShortcutBadger.
                                                String brand = Build.BRAND.toLowerCase();
                                                switch (brand) {
                                                    case "xiaomi":
                                                        BadgeUtils.setCount(waitDoWait, getActivity());
                                                        break;
                                                    case "redmi":
                                                        BadgeUtils.setCount(waitDoWait, getActivity());
                                                        ShortcutBadger.applyCount(getActivity(), waitDoWait);
                                                        break;
                                                    default:
                                                        ShortcutBadger.applyCount(getActivity(), waitDoWait);
                                                        break;
                                                }
                                            }

                                            if (jsonObject1.optString("countKey").equals("WAIT_READ_WAIT")) {
                                                waitReadWait = jsonObject1.optInt("totalNum");
                                            }
                                        }
                                        // Totals above 99 are shown as 99+. For example, 150 shows
                                        // 99+ and 99 shows 99.
                                        fragmentHomepageBinding.waitToDoNumText.setText(waitDoWait > 99 ? "99+" : String.valueOf(waitDoWait));
                                        fragmentHomepageBinding.waitToReadNumText.setText(waitReadWait > 99 ? "99+" : String.valueOf(waitReadWait));
                                        // The home list shows one page of 10, so a total above 10
                                        // means some items are not listed and the label offers
                                        // more. For example, 11 gives the 'see more' text and 10
                                        // gives the 'enter list' text.
                                        if (waitDoWait > 10) {
                                            fragmentHomepageBinding.homeMoreText.setText("查看更多待办");
                                        } else {
                                            fragmentHomepageBinding.homeMoreText.setText("进入待办列表");
                                        }
                                        if (waitReadWait > 10) {
                                            fragmentHomepageBinding.homeReadMoreText.setText("查看更多待阅");
                                        } else {
                                            fragmentHomepageBinding.homeReadMoreText.setText("进入待阅列表");
                                        }
                                    }
                                } else {
                                    if (jsonObject.has("code")) {
                                        String code = jsonObject.optString("code", "");
                                        if (code.equals("A0302")) {
                                            //登录过期
                                            OcpApplication.getInstance().logout(getActivity());
                                        }
                                    }
                                }
                                Log.e("FLOW_TASK_TODO", response);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fills mHomeCountBean from the home-count endpoint. Rows are appended in response order,
     * except the NOT_WW_TODO row, which is held back and added last; if several appear, only the
     * last one is kept. For example, [NOT_WW_TODO, A, B] gives rows A, B, NOT_WW_TODO. The list is
     * never cleared here.
     */
    private void requestHomeCount(String url, QueryBean queryBean) {

        HttpUtils.getService().requestToDoCount(url, queryBean, "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        fragmentHomepageBinding.homeRefresh.finishRefresh();
                        fragmentHomepageBinding.homeRefresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e.getMessage();
                        Objects.requireNonNull(message);
                        Log.e("FLOW_TASK_TODO", message);
                        fragmentHomepageBinding.homeRefresh.finishRefresh();
                        fragmentHomepageBinding.homeRefresh.finishLoadMore();
                        // In both branches the count list is hidden, and its panel shows the
                        // network error with a visible refresh button.
                        if (mHomeCountBean.size() == 0) {
                            fragmentHomepageBinding.listCount.setVisibility(View.GONE);
                            fragmentHomepageBinding.ivNoData2.setImageResource(R.mipmap.icon_no_network);
                            fragmentHomepageBinding.jumpButton2.setText("刷新");
                            fragmentHomepageBinding.tvNoData2.setText("网络出错了哦，请检查网络后重试~");
                            fragmentHomepageBinding.jumpButton2.setVisibility(View.VISIBLE);
                            fragmentHomepageBinding.showNoData2.setVisibility(View.VISIBLE);
                            fragmentHomepageBinding.llLoad2.setVisibility(View.GONE);
                        } else {
                            fragmentHomepageBinding.listCount.setVisibility(View.GONE);
                            fragmentHomepageBinding.ivNoData2.setImageResource(R.mipmap.icon_no_network);
                            fragmentHomepageBinding.jumpButton2.setText("刷新");
                            fragmentHomepageBinding.tvNoData2.setText("网络出错了哦，请检查网络后重试~");
                            fragmentHomepageBinding.jumpButton2.setVisibility(View.VISIBLE);
                            fragmentHomepageBinding.showNoData2.setVisibility(View.VISIBLE);
                            fragmentHomepageBinding.llLoad2.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseResponse) {
                        // The loading view is hidden before parsing, so it disappears even when
                        // parsing fails.
                        fragmentHomepageBinding.llLoad2.setVisibility(View.GONE);
                        try {
                            if (responseResponse.body() != null) {
                                String response = new String(responseResponse.body().bytes());
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.has("obj")) {
                                    org.json.JSONArray jsonArray = new org.json.JSONArray(jsonObject.optString("obj"));
                                    if (jsonArray.length() > 0) {
                                        HomeCountBean homeCountBean = null;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                            if (jsonObject1.optString("busiType").equals("NOT_WW_TODO")) {
                                                homeCountBean = new HomeCountBean();
                                                homeCountBean.setTodoNum(jsonObject1.optInt("todoNum"));
                                                homeCountBean.setTotalNum(jsonObject1.optInt("totalNum"));
                                                homeCountBean.setBusiType(jsonObject1.optString("busiType", ""));
                                                homeCountBean.setBusiName(jsonObject1.optString("busiName", ""));
                                                homeCountBean.setTodoRead(jsonObject1.optInt("todoRead"));
                                            } else {
                                                HomeCountBean homeCountBean1 = new HomeCountBean();
                                                homeCountBean1.setTodoNum(jsonObject1.optInt("todoNum"));
                                                homeCountBean1.setTotalNum(jsonObject1.optInt("totalNum"));
                                                homeCountBean1.setBusiType(jsonObject1.optString("busiType", ""));
                                                homeCountBean1.setBusiName(jsonObject1.optString("busiName", ""));
                                                homeCountBean1.setTodoRead(jsonObject1.optInt("todoRead"));
                                                mHomeCountBean.add(homeCountBean1);
                                            }
                                        }
                                        if (null != homeCountBean) {
                                            mHomeCountBean.add(homeCountBean);
                                        }
                                        fragmentHomepageBinding.listCount.setVisibility(View.VISIBLE);
                                        fragmentHomepageBinding.showNoData2.setVisibility(View.GONE);
                                        homeCountAdapter.notifyDataSetChanged();
                                    } else {
                                        // An empty array shows the no-data panel and leaves
                                        // listCount's visibility as it was.
                                        fragmentHomepageBinding.showNoData2.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    fragmentHomepageBinding.showNoData2.setVisibility(View.VISIBLE);
                                    if (jsonObject.has("code")) {
                                        String code = jsonObject.optString("code", "");
                                        if (code.equals("A0302")) {
                                            //登录过期
                                            OcpApplication.getInstance().logout(getActivity());
                                        }
                                    }
                                }
                                Log.e("FLOW_TASK_TODO", response);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the notice query: first page, 3 per page, for the current user's id on the APP
     * terminal. type 0 asks for business notices, and any other value asks for system notices.
     * loadNoticeData follows type 0 with a type 2 query.
     */
    public void loadNoticeListData(final int type) {
        NoticeRequest request = new NoticeRequest();
        request.setPageIndex(1);
        request.setPageSize(3);
        InputBean inputBean = new InputBean();
        inputBean.setAnnouncementType(type == 0 ? "业务公告" : "系统公告");
        inputBean.setReceiveUserName(OcpApplication.getInstance().getUserId_2());
        inputBean.setNotificationTitle("");
        inputBean.setReadStatus("");
        inputBean.setTargetType("");
        inputBean.setInvolvingTerminal("APP");
        inputBean.setNotificationType(true);
        request.setInput(inputBean);
        loadNoticeData(request, type);
    }

    /**
     * Posts the notice query. For the business pass, onCompleted starts the system pass. After the
     * system pass it pads, pairs and shows the notices, starts the carousel and begins the update
     * check that can end in a notice dialog. In RxJava a stream ends with either onCompleted or
     * onError, so a failed query ends the chain: no system query, carousel or update check
     * follows.
     */
    public void loadNoticeData(NoticeRequest request, final int type) {
        HttpUtils.getService().requestNoticeData(Global.getUrlTag() + "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/queryQmsInformationList", request, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new rx.Subscriber<Response<ResponseBody>>() {
                @Override
                public void onCompleted() {
                    if (type == 0) {
                        loadNoticeListData(2);
                    } else {
                        // The latest result pages are appended to the accumulated lists that the
                        // carousel rebuilds from.
                        dataBusiness.addAll(business);
                        dataSystem.addAll(system);
                        // An odd-sized list gets one blank NoticeBean so that every bean fits in a
                        // pair. For example, 3 business notices become 4 beans and 2 pairs, and 1
                        // becomes 2 beans and 1 pair. An empty list stays empty and gives no
                        // pairs.
                        if (dataBusiness.size() > 0) {
                            if (dataBusiness.size() == 1) {
                                dataBusiness.add(new NoticeBean());
                            } else if (dataBusiness.size() % 2 != 0) {
                                dataBusiness.add(new NoticeBean());
                            }
                        }
                        if (dataSystem.size() > 0) {
                            if (dataSystem.size() == 1) {
                                dataSystem.add(new NoticeBean());
                            } else if (dataSystem.size() % 2 != 0) {
                                dataSystem.add(new NoticeBean());
                            }
                        }
                        //按两条一组填充到界面
                        for (int i = 0; i < dataBusiness.size() / 2; i++) {
                            List<NoticeBean> nList = new ArrayList<>();
                            nList.add(dataBusiness.get(i * 2));
                            nList.add(dataBusiness.get(i * 2 + 1));
                            showList.add(nList);
                        }
                        for (int i = 0; i < dataSystem.size() / 2; i++) {
                            List<NoticeBean> nList = new ArrayList<>();
                            nList.add(dataSystem.get(i * 2));
                            nList.add(dataSystem.get(i * 2 + 1));
                            showList.add(nList);
                        }
                        noticeAdapter.notifyDataSetChanged();
                        // The first carousel step comes after 3000 ms; after that the handler
                        // keeps rescheduling itself.
                        handler.sendEmptyMessageDelayed(1, 3000);
                        // The update check runs after the notices load because its outcomes call
                        // showNextDialog, which reads business and system.
                        getNativeAppUpdateInfo();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.d(e.getMessage());
                }

                @Override
                public void onNext(Response<ResponseBody> bodyResponse) {
                    try {
                        // When isRequestError returns true, parsing is skipped. onCompleted still
                        // runs and continues the chain with the lists as they were.
                        if (HttpUtils.isRequestError(getActivity(), bodyResponse)) {
                            return;
                        }
                        if (bodyResponse.body() != null) {
                            String response = new String(bodyResponse.body().bytes());
                            Logger.d(response);
                            if (StrUtils.isNotEmpty(response)) {
                                // Gson maps the body into a PageBean of NoticeBean. getResult
                                // gives this page's notices, which replace business or system.
                                PageBean<NoticeBean> data = new Gson().fromJson(response, new TypeToken<PageBean<NoticeBean>>() {
                                }.getType());
                                if (type == 0) {
                                    business = data.getResult();
                                } else {
                                    system = data.getResult();
                                }
                                // The no-notice view shows only when both result pages are empty.
                                // During the business pass, system still holds its previous value,
                                // which is empty on first load.
                                if (business.size() == 0 && system.size() == 0) {
                                    fragmentHomepageBinding.showNoticeNoData.setVisibility(View.VISIBLE);
                                } else {
                                    fragmentHomepageBinding.showNoticeNoData.setVisibility(View.GONE);
                                }
                                Log.e("business", "business" + business.size());
                                Log.e("system", "system" + system.size());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger.d(e.getMessage());
                    }
                }
            });
    }

    public void changeStatusBar() {
        // Blue status bar, matching the first title, which is the state isScr 0 stands for.
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_3f7bff)
                .autoStatusBarDarkModeEnable(true, 0.2f);
        immersionBar.init();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, the status bar colour is set from isScr: blue for
            // 0 and white for 1.
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(isScr == 0 ? R.color.color_3f7bff : R.color.white)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void onDestroy() {
        // Pending carousel messages are removed so that the handler stops posting once the
        // fragment ends. The receiver registered in onCreate is then unregistered while a context
        // is still available.
        handler.removeCallbacksAndMessages(null);
        Context context = getContext();
        if (null != context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mLocalReceiver);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpWorkEvent event) {
        //读取常用应用缓存
        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
            // An UpWorkEvent, delivered on the main thread while the fragment is resumed, reloads
            // the grid from the per-user cache. With no cache, the workbench is queried to seed
            // defaults.
            if (getContext() != null) {
                cacheJson = SharePreferenceUtils.getStringValue(getContext(), "common_applications_" + OcpApplication.getInstance().getUserId_2());
            }
        }
        if (!TextUtils.isEmpty(cacheJson)) {
            commonApplicationsBeans.clear();
            List<WorkBean> data1 = JSONArray.parseArray(cacheJson, WorkBean.class);
            commonApplicationsBeans.addAll(data1);
            applicationsAdapter.notifyDataSetChanged();
            fragmentHomepageBinding.showAppNoData.setVisibility(View.GONE);
        } else {
            getWorkbenchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so events are received only while the fragment is
        // resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause, the badge is set again from the last waitDoWait for the two brands that use
        // BadgeUtils. Other brands keep the ShortcutBadger count set by the count request.
        String brand = Build.BRAND.toLowerCase();
        switch (brand) {
            case "xiaomi":
                BadgeUtils.setCount(waitDoWait, getActivity());
                break;
            case "redmi":
                BadgeUtils.setCount(waitDoWait, getActivity());
                break;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用于遍历所有的公告，首先判断系统公告是否存在，存在就先取系统公告
     * 不存在系统公告，取业务公告的
     */
    private NoticeBean getNotice() {
        // Returns the first notice whose reading status is N, searching system before business, or
        // null when there is none. For example, system all Y and business [Y, N] returns the
        // second business notice. It reads the raw result pages, not the padded dataSystem or
        // dataBusiness lists.
        NoticeBean clickNotice = null;
        if (this.system != null && this.system.size() > 0) {
            for (int i = 0; i < this.system.size(); i++) {
                if (this.system.get(i).getReadingStatus().equals("N")) {
                    clickNotice = this.system.get(i);
                    break;
                }
            }
            if (clickNotice == null && this.business != null && this.business.size() > 0) {
                for (int i = 0; i < this.business.size(); i++) {
                    if (this.business.get(i).getReadingStatus().equals("N")) {
                        clickNotice = this.business.get(i);
                        break;
                    }
                }
            }
        } else {
            if (this.business != null && this.business.size() > 0) {
                for (int i = 0; i < this.business.size(); i++) {
                    if (this.business.get(i).getReadingStatus().equals("N")) {
                        clickNotice = this.business.get(i);
                        break;
                    }
                }
            }
        }
        return clickNotice;
    }

    private void showNextDialog() {
        // Shows at most one dialog, for the notice getNotice picks. Nothing is shown when every
        // notice is read.
        NoticeBean noticeBean = getNotice();
        if (noticeBean != null) {
            showNoticeDialog(noticeBean);
        }
    }

    private void showNoticeDialog(final NoticeBean noticeBean) {
        // typeFlag text selects the text dialog. Any other value, null included, selects the image
        // dialog.
        if ("text".equals(noticeBean.getTypeFlag())) {
            showTextDialog(noticeBean);
        } else {
            showImageDialog(noticeBean);
        }
    }

    /**
     * The dialog most recently built by showTextDialog or showImageDialog. The click listeners
     * dismiss it through this field.
     */
    CustomDialog noticeDialog;

    /**
     * 文本
     *
     * @param noticeBean
     */
    private void showTextDialog(final NoticeBean noticeBean) {
        // Fills the text dialog with the notice's type, title and summary; the tag view shows only
        // for the one targetType value checked below. Both buttons close the dialog, and confirm
        // also opens the detail page. Either button then marks the notice read, locally and on the
        // server, when it has an informationId.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice_new_text, null);
        TextView tv_notice_type = view.findViewById(R.id.tv_notice_type);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_tag_show = view.findViewById(R.id.tv_tag_show);
        if (noticeBean.getTargetType().equals("运营激励")) {
            tv_tag_show.setVisibility(View.VISIBLE);
        } else {
            tv_tag_show.setVisibility(View.GONE);
        }
        tv_notice_type.setText(noticeBean.getAnnouncementType());
        tv_title.setText(noticeBean.getNotificationTitle());
        tv_desc.setText(noticeBean.getNotificationSummary());
        noticeDialog = new CustomDialog(getContext(), view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener onClickListener = v -> {
            int id = v.getId();
            if (id == R.id.btn_cancel) {
                CustomDialog.dissDialog(noticeDialog);
            } else if (id == R.id.btn_confirm) {
                CustomDialog.dissDialog(noticeDialog);
                String moudle;
                moudle = "pages/todo/component/newsDetail?noticeId=" + noticeBean.getInformationId();
                // The detail route is the same newsDetail path used by the carousel taps, keyed by
                // informationId.
                UniOpenHelper.openUniApp(getContext(), "__UNI__PLACEHOLDER", moudle, OcpApplication.getUniAppLoginInfo(), new UniOpenHelper.OpenUniCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showShort(getContext(), code + "---" + msg);
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
            if (!TextUtils.isEmpty(noticeBean.getInformationId())) {
                if (noticeBean.getAnnouncementType().equals("系统公告")) {
                    for (int j = 0; j < dataSystem.size(); j++) {
                        if (dataSystem.get(j).getNoticeId() != null && dataSystem.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                            dataSystem.get(j).setReadingStatus("Y");
                        }
                    }
                } else {
                    for (int j = 0; j < dataBusiness.size(); j++) {
                        if (dataBusiness.get(j).getNoticeId() != null && dataBusiness.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                            dataBusiness.get(j).setReadingStatus("Y");
                            break;
                        }
                    }
                }
                noticeHaveRead(noticeBean.getInformationId());
            }
        };
        view.findViewById(R.id.btn_confirm).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        noticeDialog.show();
        // Only the dialog's buttons close it; back presses and taps outside do nothing.
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 图片
     *
     * @param noticeBean
     */
    private void showImageDialog(final NoticeBean noticeBean) {
        // Shows the notice image downloaded by fileId, falling back to a fixed icon on error. Only
        // the close icon has a listener, and closing marks the notice read the same way the text
        // dialog does. Nothing is built or shown without a context.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice_image, null);
        SimpleDraweeView sdv_notice = view.findViewById(R.id.sdv_notice);
        if (getContext() != null) {
            DownUploadFile.downloadImage(getContext(), noticeBean.getFileId(), new ImageCallback() {
                @Override
                public void loadImageSuccess(String imagePath) {
                    // The downloaded image is loaded from its local file path as a file URI.
                    sdv_notice.setImageURI(Uri.fromFile(new File(imagePath)));
                }

                @Override
                public void error(String error) {
                    sdv_notice.setImageResource(R.mipmap.bip_type);
                }
            });
            noticeDialog = new CustomDialog(getContext(), view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View.OnClickListener onClickListener = v -> {
                if (v.getId() == R.id.iv_close) {
                    CustomDialog.dissDialog(noticeDialog);
                }
                if (!TextUtils.isEmpty(noticeBean.getInformationId())) {
                    if (noticeBean.getAnnouncementType().equals("系统公告")) {
                        for (int j = 0; j < dataSystem.size(); j++) {
                            if (dataSystem.get(j).getNoticeId() != null && dataSystem.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                                dataSystem.get(j).setReadingStatus("Y");
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < dataBusiness.size(); j++) {
                            if (dataBusiness.get(j).getNoticeId() != null && dataBusiness.get(j).getNoticeId().equals(noticeBean.getNoticeId())) {
                                dataBusiness.get(j).setReadingStatus("Y");
                                break;
                            }
                        }
                    }
                    noticeHaveRead(noticeBean.getInformationId());
                }
            };
            view.findViewById(R.id.iv_close).setOnClickListener(onClickListener);
            noticeDialog.show();
            noticeDialog.setCancelable(false);
            noticeDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Reports one notice as read. The body is a JSON array holding only that id; for example, id 7
     * gives ["7"]. The response and any error are ignored, so the local Y marking stands either
     * way.
     */
    private void noticeHaveRead(String noticeId) {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("informationId", noticeId);
        String request = "[\"" + noticeId + "\"]";
        HttpUtils.getService().readNoticeData(Global.getUrlTag() + "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/haveReads",
                RequestBody.create(request.getBytes(StandardCharsets.UTF_8)),
                OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> bodyResponse) {
                    }
                });
    }

    /**
     * Checks for a newer native package for ANDROID. A server appVersion that
     * compareUniVersionName judges newer than the local name leads to getNativeAppDownloadInfo.
     * Other outcomes, including errors, non-200 codes and bad JSON, call showNextDialog. A 200
     * response whose body could not be read leaves result null, and no dialog follows.
     */
    private void getNativeAppUpdateInfo() {
        HttpUtils.getServiceNew().queryNativeUpdate("bearer " + OcpApplication.getInstance().getAccessToken(), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        showNextDialog();
                    }
                    @Override
                    public void onNext(Response<ResponseBody> response1) {
                        if (response1.body() != null) {
                            ResponseBody responseBody = response1.body();
                            String result = null;
                            Objects.requireNonNull(response1.body());
                            // The body is read as characters. A known length sizes the buffer to
                            // that length; otherwise the body is read in 1024-character chunks.
                            // For example, contentLength 300 gives a 300-character buffer, and -1
                            // gives repeated 1024-character reads.
                            Reader r = response1.body().charStream();// 获得原始的流数据
                            if (responseBody.contentLength() > 0) {
                                Objects.requireNonNull(response1.body());
                                char[] cbuf = new char[(int) response1.body().contentLength()];
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    int len;
                                    while ((len = r.read(cbuf)) > 0) {
                                        sb.append(cbuf, 0, len);
                                    }
                                    result = sb.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                char[] cbuf = new char[1024];
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    int len;
                                    while ((len = r.read(cbuf)) > 0) {
                                        sb.append(cbuf, 0, len);
                                    }
                                    result = sb.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The body is closed after reading and before the status code is
                            // checked.
                            responseBody.close();
                            if (response1.code() == 200) {
                                if (result != null) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        if (jsonObject.has("obj")) {
                                            String objStr = jsonObject.optString("obj", "");
                                            if (!TextUtils.isEmpty(objStr)) {
                                                NativeAppUpdateInfo info = NativeAppUpdateInfo.parse(objStr);
                                                if (info != null && !TextUtils.isEmpty(info.getAppVersion())) {
                                                    String localVersionName = "2.6.7";
                                                    String uniInfoVersion = info.getAppVersion();
                                                    // The local name is passed first and the server
                                                    // version second. A true result starts the package
                                                    // lookup in place of the notice dialog.
                                                    boolean shouldDownloadNativePkg = VersionUtil.compareUniVersionName(localVersionName, uniInfoVersion);
                                                    if (shouldDownloadNativePkg) {
                                                        getNativeAppDownloadInfo(info.getId(), "NATIVE_PACKAGE", "");
                                                    } else {
                                                        showNextDialog();
                                                    }
                                                } else {
                                                    showNextDialog();
                                                }
                                            } else {
                                                showNextDialog();
                                            }
                                        } else {
                                            showNextDialog();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showNextDialog();
                                    }
                                }
                            } else {
                                showNextDialog();
                            }
                        } else if (response1.errorBody() != null) {
                            // No body with an error body also ends in the notice dialog. No body
                            // and no error body end with nothing shown.
                            showNextDialog();
                        }
                    }
                });
    }


    /**
     * Requests the download files of the package. The JSON body carries businessId, businessType
     * and fileId; the caller passes the update id, NATIVE_PACKAGE and an empty string. When a
     * NATIVE_PACKAGE query returns an entry with non-empty id, businessId and businessType,
     * nothing more happens here and no notice dialog is shown. The other handled outcomes call
     * showNextDialog.
     */
    private void getNativeAppDownloadInfo(String appId, String appType, String id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("businessId", appId);
            obj.put("businessType", appType);
            obj.put("fileId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request body is declared as JSON in UTF-8.
        MediaType jsonType = MediaType.get("application/json; charset=UTF-8");
        RequestBody body = RequestBody.create(jsonType, obj.toString().getBytes());

        HttpUtils.getServiceNew().getDownloadUrl("bearer " + OcpApplication.getInstance().getAccessToken(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showNextDialog();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response1) {
                        if (response1.body() != null) {
                            ResponseBody responseBody = response1.body();
                            String result = null;
                            Objects.requireNonNull(response1.body());
                            Reader r = response1.body().charStream();// 获得原始的流数据
                            // Read the same way as in the update check: a buffer sized to a known
                            // length, or 1024-character chunks.
                            if (responseBody.contentLength() > 0) {
                                Objects.requireNonNull(response1.body());
                                char[] cbuf = new char[(int) response1.body().contentLength()];
                                StringBuilder sb = new StringBuilder();
                                try {
                                    int len;
                                    while ((len = r.read(cbuf)) > 0) {
                                        sb.append(cbuf, 0, len);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                result = sb.toString();

                            } else {
                                char[] cbuf = new char[1024];
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    int len;
                                    while ((len = r.read(cbuf)) > 0) {
                                        sb.append(cbuf, 0, len);
                                    }
                                    result = sb.toString();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            responseBody.close();
                            if (response1.code() == 200 && result != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.has("obj")) {
                                        org.json.JSONArray jsonArray = jsonObject.optJSONArray("obj");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            boolean noPackageFound = true;
                                            // Every entry is checked. appType is fixed by the
                                            // caller, so one complete entry is enough to clear
                                            // noPackageFound.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                String fileInfoStr = jsonArray.optString(i);
                                                FileInfo fileInfo = FileInfo.parse(fileInfoStr);
                                                if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getId()) &&
                                                        !TextUtils.isEmpty(fileInfo.getBusinessId()) && !TextUtils.isEmpty(fileInfo.getBusinessType())) {
                                                    if ("NATIVE_PACKAGE".equals(appType)) {
                                                        noPackageFound = false;
                                                    }
                                                }
                                            }
                                            if (noPackageFound) {
                                                showNextDialog();
                                            }
                                        } else {
                                            showNextDialog();
                                        }
                                    } else {
                                        showNextDialog();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showNextDialog();
                                }
                            } else {
                                showNextDialog();
                            }
                        } else if (response1.errorBody() != null) {
                            showNextDialog();
                        }
                    }
                });
    }

    /**
     * Shows a custom toast with the message and a success or failure icon, centred with offsets of
     * 12 and 20 px. Nothing is shown while the fragment is detached from its activity.
     */
    private void toastCollectMessage(String message, int iconResId) {
        //inflate layout, set content and show toast.
        if (getActivity() != null) {
            LayoutInflater inflater = getLayoutInflater();
            // The layout is inflated with no parent because it becomes the toast's own view.
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_toast_message_new, null);
            TextView toastMessage = (TextView) layout.findViewById(R.id.status);
            ImageView yesOrNoIcon = (ImageView) layout.findViewById(R.id.iv_yes_or_no);
            toastMessage.setText(message);
            yesOrNoIcon.setImageResource(iconResId);
            Toast toast = new Toast(getActivity());
            toast.setGravity(Gravity.CENTER, 12, 20);
            toast.setView(layout);
            toast.show();
        }
    }
}
