package com.example.ocp.activity.main.todo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.FragmentTodoBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.bean.KindSelectedBean;
import com.example.ocp.bean.PageBean;
import com.example.ocp.bean.TaskBean;
import com.example.ocp.bean.TodoRequestBean;
import com.example.ocp.bean.UniPathBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.CodeManager;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.TodoJumpUtil;
import com.example.ocp.view.ShrinkView;
import com.example.ocp.view.TaskKindPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The qms to-do lists kept from before 2023-02-20. The status row switches between the five lists
 * (loadType 0 to-do, 1 to-read, 2 done, 3 read, 4 launched by me, as in MyToDoFragment); the two
 * drop-downs filter by business type (dictionary "businessType") and by create time (3, 7 or 30
 * days). Ten tasks a page; a tap opens the task through TodoJumpUtil.
 */
public class TodoFragment extends Fragment {

    /**
     * The index here is both the loadType value and the adapter position, so the order must match
     * URLS: status item i shows list i.
     */
    private static final List<String> STATUS_NAMES = Arrays.asList("待办", "待阅", "已办", "已阅", "我发起的");
    /**
     * Endpoint for each loadType. To-read (1) and read (3) share one endpoint and are told apart
     * by the doneFlag that loadTasks adds.
     */
    private static final String[] URLS = {Global.QUERY_TODO_FOR_ME_TODO, Global.QUERY_TODO_FOR_READ, Global.QUERY_TODO_FOR_ME_DONE,
            Global.QUERY_TODO_FOR_READ, Global.QUERY_TODO_FROM_ME};
    /**
     * TIME_NAMES and TIME_DAYS are parallel arrays: the index of the chosen label picks its day
     * count, and 0 sends no start-time filter.
     */
    private static final String[] TIME_NAMES = {"全部", "近3天", "近7天", "近30天"};
    private static final int[] TIME_DAYS = {0, 3, 7, 30};

    private FragmentTodoBinding binding;
    /**
     * Index into STATUS_NAMES and URLS, from 0 to 4; it also decides whether a task row shows the
     * receiver or the sender.
     */
    private int loadType;
    /** 1-based; page 1 replaces the list, later pages are appended. */
    private int pageIndex = 1;
    /** Incremented per request; only the reply of the latest request is shown. */
    private int requestSeq;
    private final int pageSize = 10;
    /**
     * Dictionary code of the chosen business type. Empty means all types, and then the field is
     * left out of the request.
     */
    private String businessType = "";
    /**
     * Number of days back from now for the create-time filter; 0 sends no start time.
     */
    private int days;
    private BaseQuickAdapter<String, BaseViewHolder> statusAdapter;
    private BaseQuickAdapter<TaskBean, BaseViewHolder> taskAdapter;
    /**
     * typeKinds and typeCodes are parallel lists, both starting with the 全部 entry whose code is
     * empty, so a clicked kind's index in typeKinds gives its code.
     */
    private final List<KindSelectedBean> typeKinds = new ArrayList<>();
    private final List<String> typeCodes = new ArrayList<>();
    /**
     * Filled once in initView from TIME_NAMES, so its indices line up with TIME_DAYS.
     */
    private final List<KindSelectedBean> timeKinds = new ArrayList<>();
    private TaskKindPopupWindow typePopupWindow;
    private TaskKindPopupWindow timePopupWindow;

    /**
     * The list index travels in the arguments bundle, so it survives fragment re-creation;
     * onCreateView reads it back and falls back to 0.
     */
    public static TodoFragment newInstance(int loadType) {
        TodoFragment fragment = new TodoFragment();
        Bundle args = new Bundle();
        args.putInt("loadType", loadType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before initView, because both the status underline and the first request depend on
        // it.
        loadType = getArguments() != null ? getArguments().getInt("loadType") : 0;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_todo, container, false);
        binding.setViewModel(new TodoViewModel(getActivity()));
        binding.setLifecycleOwner(this);
        initView();
        // Page 1 is requested on every view creation, so a re-created view always refetches the
        // list.
        loadNewData();
        return binding.getRoot();
    }

    /**
     * White status bar; icon darkness is chosen automatically, and the content is laid out below
     * the bar.
     */
    public void changeStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    private void initView() {
        changeStatusBar();
        binding.rvStatus.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        statusAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_todo_status, new ArrayList<>(STATUS_NAMES)) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The count badge is always hidden. The underline shows on the item whose index
                // equals loadType, e.g. 已办 at index 2 when loadType is 2.
                helper.setText(R.id.tv_name, item)
                        .setGone(R.id.tv_num, true)
                        .setVisible(R.id.line, STATUS_NAMES.indexOf(item) == loadType);
            }
        };
        binding.rvStatus.setAdapter(statusAdapter);
        statusAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the current status does nothing. Otherwise the whole row is redrawn to move
            // the underline, and page 1 of the new list is fetched.
            if (position != loadType) {
                loadType = position;
                statusAdapter.notifyDataSetChanged();
                loadNewData();
            }
        });

        binding.rvTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskAdapter = new BaseQuickAdapter<TaskBean, BaseViewHolder>(R.layout.item_task) {
            @Override
            protected void convert(BaseViewHolder helper, TaskBean task) {
                // For 我发起的 (loadType 4) the row names the receiver; for the other lists it names
                // the sender. A plan finish time of 0 or less leaves that text empty.
                helper.setText(R.id.tv_name, task.getTitle())
                        .setText(R.id.tv_content, task.getContent())
                        .setText(R.id.tv_group, CodeManager.getInstance().getBusinessType(task.getBusinessType()))
                        .setText(R.id.tv_name1, loadType == 4 ? task.getToUserName() : task.getFromUserName())
                        .setText(R.id.tv_time, TimeUtils.millis2String(task.getCreateTime(), "yyyy.MM.dd HH:mm"))
                        .setText(R.id.tv_plan_time, task.getPlanFinishTime() > 0 ? "要求完成 " + TimeUtils.millis2String(task.getPlanFinishTime(), "yyyy.MM.dd") : "")
                        .setText(R.id.tv_handle_result, task.getDoneFlag() == 1 ? "已处理" : "未处理")
                        .setGone(R.id.tv_label, true);
            }
        };
        binding.rvTask.setAdapter(taskAdapter);
        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The task opens only when isFastClick returns true. The status string is the to-read
            // text for list 1, the read text for list 3, and empty otherwise.
            if (ClickFastUtils.isFastClick()) {
                String status = loadType == 1 ? getString(R.string.wait_read) : loadType == 3 ? getString(R.string.have_read) : "";
                TodoJumpUtil.todoJumpToUniApp(getActivity(), status, taskAdapter.getItem(position));
            }
        });

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request goes out; rollBackPage lowers it again if
                // the reply fails.
                pageIndex++;
                loadTasks();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-down restarts from page 1 and keeps the current filters.
                loadNewData();
            }
        });

        typePopupWindow = new TaskKindPopupWindow(getActivity(), binding.svTaskType, 300);
        typePopupWindow.setOnKindClickListener(kind -> {
            // The clicked kind is looked up in typeKinds, and the code at the same index becomes
            // the filter; for 全部 that code is empty.
            businessType = typeCodes.get(typeKinds.indexOf(kind));
            binding.svTaskType.setText(kind.getName());
            typePopupWindow.dismiss();
            loadNewData();
        });
        binding.svTaskType.setOnShrinkListener(isShrink -> {
            // The business types arrive with the dictionary; the list is rebuilt once they have.
            List<UniPathBean> types = CodeManager.getInstance().getBusinessTypeList();
            // The lists are rebuilt only when their size differs from the dictionary count plus
            // the 全部 entry, e.g. 5 types give 6 entries.
            if (typeKinds.size() != types.size() + 1) {
                typeKinds.clear();
                typeCodes.clear();
                typeKinds.add(new KindSelectedBean("全部"));
                typeCodes.add("");
                for (UniPathBean type : types) {
                    typeKinds.add(new KindSelectedBean(type.getDictName()));
                    typeCodes.add(type.getDictCode());
                }
                typePopupWindow.setData(typeKinds);
            }
            // The shrink state decides whether the popup opens under its view or closes.
            toggle(typePopupWindow, binding.svTaskType, isShrink);
        });

        for (String name : TIME_NAMES) {
            timeKinds.add(new KindSelectedBean(name));
        }
        timePopupWindow = new TaskKindPopupWindow(getActivity(), binding.svTaskTime, 200);
        timePopupWindow.setData(timeKinds);
        timePopupWindow.setOnKindClickListener(kind -> {
            // The index of the chosen label picks its day count, e.g. 近7天 at index 2 gives 7.
            days = TIME_DAYS[timeKinds.indexOf(kind)];
            binding.svTaskTime.setText(kind.getName());
            timePopupWindow.dismiss();
            loadNewData();
        });
        binding.svTaskTime.setOnShrinkListener(isShrink -> toggle(timePopupWindow, binding.svTaskTime, isShrink));
    }

    /**
     * Shared by both drop-downs: true shows the popup below the anchor, false dismisses it.
     */
    private static void toggle(TaskKindPopupWindow popupWindow, ShrinkView anchor, boolean show) {
        if (show) {
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.dismiss();
        }
    }

    private void loadNewData() {
        pageIndex = 1;
        loadTasks();
    }

    /**
     * Undoes the pageIndex++ of a failed load-more, e.g. page 3 failing sets pageIndex back to 2
     * so the next pull asks for 3 again. Page 1 is never lowered, and nothing changes if pageIndex
     * has moved on since the request was made.
     */
    private void rollBackPage(int page) {
        if (page > 1 && pageIndex == page) {
            pageIndex--;
        }
    }

    private void loadTasks() {
        // These copies of the page and request number are used in the callbacks, because the
        // fields may change before the reply arrives.
        final int page = pageIndex;
        final int seq = ++requestSeq;
        TodoRequestBean request = new TodoRequestBean();
        request.setPageIndex(page);
        request.setPageSize(pageSize);
        if (!TextUtils.isEmpty(businessType)) {
            request.setBusinessType(businessType);
        }
        if (days > 0) {
            // The start time is now minus the chosen days in milliseconds. The 24L keeps the
            // product a long, e.g. 30 days is 2,592,000,000 ms, which is past int range.
            request.setStartTime(System.currentTimeMillis() - days * 24L * 3600 * 1000);
        }
        // doneFlag 0 for list 1 and 1 for list 3 tells the shared endpoint which of the two lists
        // to return.
        if (loadType == 1 || loadType == 3) {
            request.setDoneFlag(loadType == 1 ? 0 : 1);
        }
        // The request runs on the io scheduler and the callbacks on the main thread, so the
        // adapter and refresh layout can be updated directly.
        HttpUtils.getService().requestTodoForMeTodo(Global.getUrlTag() + URLS[loadType], request,
                        OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both indicators are stopped, because either a refresh or a load-more may
                        // have started this request.
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        rollBackPage(page);
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // A newer request has gone out since this one, e.g. the status changed
                        // mid-load, so this reply is dropped without touching the list or the
                        // indicators.
                        if (seq != requestSeq) {
                            return;
                        }
                        binding.refreshLayout.finishRefresh();
                        binding.refreshLayout.finishLoadMore();
                        try {
                            // Any reply that isRequestError rejects, or one without a body, rolls
                            // the page back.
                            if (HttpUtils.isRequestError(getActivity(), response) || response.body() == null) {
                                rollBackPage(page);
                                return;
                            }
                            // The body is read as a string and parsed into a page of TaskBean; the
                            // TypeToken keeps the generic element type.
                            PageBean<TaskBean> pageBean = new Gson().fromJson(response.body().string(), new TypeToken<PageBean<TaskBean>>() {
                            }.getType());
                            if (pageBean == null || pageBean.getResult() == null) {
                                rollBackPage(page);
                                return;
                            }
                            // Page 1 replaces the adapter data; any later page is appended to it.
                            if (page == 1) {
                                taskAdapter.setNewInstance(pageBean.getResult());
                            } else {
                                taskAdapter.addData(pageBean.getResult());
                            }
                            // When hasNext is false the layout is marked as having no more data,
                            // so load-more stops; every successful reply sets this flag again.
                            binding.refreshLayout.setNoMoreData(!pageBean.isHasNext());
                        } catch (Exception e) {
                            rollBackPage(page);
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }
}
