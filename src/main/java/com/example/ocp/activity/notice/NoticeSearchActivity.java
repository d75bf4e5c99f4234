/*
 * Searches notices by title and shows them in a paged list with pull-to-refresh and pull-up
 * loading. Pressing Enter or the search button with non-blank text calls loadNewData, which resets
 * the page to 1. Pulling up raises pageIndex instead. Both paths go through loadNoticeListData,
 * which builds a NoticeRequest from the current text and page, and then through loadNoticeData,
 * which sends it on an IO thread and handles the reply on the main thread. pageIndex and
 * subscription are shared state: each new request cancels the previous one, and onNext reads
 * pageIndex to decide whether to replace or append. Tapping a row opens the notice detail page
 * through UniOpenHelper.
 */
package com.example.ocp.activity.notice;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityNoticeSearchBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvirio.baselib.util.KeyBoardUtil;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.InputBean;
import com.example.ocp.bean.NoticeBean;
import com.example.ocp.bean.NoticeRequest;
import com.example.ocp.bean.PageBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * @desc 通知公告搜索页
 */
public class NoticeSearchActivity extends BaseActivity<ActivityNoticeSearchBinding> {

    private LinearLayoutManager manager;
    private NoticeAdapter adapter;
    /**
     * Page numbers start at 1. loadNewData sets this to 1, load-more raises it, and a failed
     * request lowers it by one. onNext treats the value 1 as "replace the list" and any larger
     * value as "append".
     */
    private int pageIndex;//第几页
    private int pageSize = 20;//每页条数
    /**
     * Holds the request in flight, so that a newer request or onDestroy can cancel it and only the
     * latest reply reaches the list.
     */
    private Subscription subscription;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        binding.ivBack.setOnClickListener(view -> finish());
        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.etSearch.setText("");
            }
        });
        binding.etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only ACTION_UP is handled, so one press does not search twice on key down and
                // key up. The method returns true only when a search starts. With a blank query it
                // returns false, so Enter is handled as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    KeyBoardUtil.hideKeyboard(view);
                    String key = binding.etSearch.getText().toString().trim();
                    if (!StrUtils.isEmpty(key)){
                        loadNewData();
                        return true;
                    }
                }
                return false;
            }
        });
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtil.hideKeyboard(view);
                String key = binding.etSearch.getText().toString().trim();
                // Blank or whitespace-only text starts no request, but the keyboard is still
                // hidden.
                if (!StrUtils.isEmpty(key)) loadNewData();
            }
        });
        //刷新
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request. onNext reads the field again when
                // the response arrives; another refresh in between cancels this pending request.
                pageIndex++;
                loadNoticeListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Unlike the button and Enter, refresh does not check the text, so an empty query
                // still reloads page 1.
                loadNewData();
            }
        });
        binding.refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        binding.refreshLayout.setEnableRefresh(true);//是否启用下拉刷新
        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvMessage.setLayoutManager(manager);
        adapter = new NoticeAdapter();
        binding.rvMessage.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast is needed because the listener receives a wildcard adapter. position
                // indexes that adapter's current data list.
                NoticeBean item = (NoticeBean) adapter.getData().get(position);
                String noticeId = item.getInformationId();
                // The item's information id is passed to the detail page as the noticeId query
                // parameter.
                String path = "pages/todo/component/newsDetail?noticeId="+noticeId;
                UniOpenHelper.openUniApp(mContext,"__UNI_APP_ID__",path, OcpApplication.getUniAppLoginInfo() ,new UniOpenHelper.OpenUniCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failure to open is shown as "code---message". Success needs no action.
                        ToastUtils.showShort(mContext,code + "---" + message);
                    }
                });
            }
        });
    }

    private void loadNewData() {
        // Page 1 makes onNext replace the list rather than append to it.
        pageIndex = 1;
        loadNoticeListData();
    }

    /**
     * 查询通知公告
     */
    public void loadNoticeListData() {
        // The text is read again on every request, so load-more searches for whatever is typed
        // now, not the text of the first search.
        String key = binding.etSearch.getText().toString().trim();
        NoticeRequest noticeRequest = new NoticeRequest();
        noticeRequest.setPageIndex(pageIndex);
        noticeRequest.setPageSize(pageSize);
        InputBean inputBean = new InputBean();
        // Announcement type, read status and target type are sent as empty strings. The filled
        // values are the receiving user from getUserId_2, the title key and the fixed terminal
        // "APP".
        inputBean.setAnnouncementType("");
        inputBean.setReceiveUserName(OcpApplication.getInstance().getUserId_2());
        inputBean.setNotificationTitle(key);
        inputBean.setReadStatus("");
        inputBean.setTargetType("");
        inputBean.setInvolvingTerminal("APP");
        noticeRequest.setInput(inputBean);
        loadNoticeData(noticeRequest);
    }

    /**
     * 获取通知公告数据
     * @param noticeRequest
     */
    public void loadNoticeData(NoticeRequest noticeRequest){
        // Cancelling first means a slower, older reply can no longer overwrite or append to newer
        // results.
        if (subscription != null) subscription.unsubscribe();
        // Work runs on Schedulers.io and results are delivered on the main thread, so the
        // callbacks below may change views directly.
        subscription = HttpUtils.getService().requestNoticeData(Global.getUrlTag() + "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/queryQmsInformationList", noticeRequest,
                        OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<ResponseBody>>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                Logger.d(e.getMessage());
                                // Both indicators are stopped whichever gesture started the
                                // request, so the one that is showing always closes.
                                binding.refreshLayout.finishLoadMore();
                                binding.refreshLayout.finishRefresh();
                                // Undoes the load-more step so the next pull-up asks for the same
                                // page again. For example, if page 3 fails, pageIndex drops to 2
                                // and the next pull-up requests 3. Page 1 stays at 1.
                                if (pageIndex > 1) pageIndex--;
                            }

                            @Override
                            public void onNext(Response<ResponseBody> responseBodyResponse) {
                                binding.refreshLayout.finishLoadMore();
                                binding.refreshLayout.finishRefresh();
                                try {
                                    // If HttpUtils reports this reply as an error, the method
                                    // returns here. The indicators were already stopped above.
                                    if (HttpUtils.isRequestError(mContext, responseBodyResponse)) {
                                        return;
                                    }
                                    // Reads the whole body at once and decodes it with the
                                    // platform default charset.
                                    String json = new String(responseBodyResponse.body().bytes());
                                    Logger.d(json);
                                    if (StrUtils.isNotEmpty(json)) {
                                        Gson gson = new Gson();
                                        // The TypeToken keeps the generic element type, so Gson
                                        // builds NoticeBean items rather than maps.
                                        PageBean<NoticeBean> pageBean = gson.fromJson(json,new TypeToken<PageBean<NoticeBean>>(){}.getType());
                                        // Page 1, from a new search or a refresh, replaces the
                                        // data. If it is empty, the empty view is installed. Later
                                        // pages are appended.
                                        if (pageIndex == 1) {
                                            adapter.setNewInstance(pageBean.getResult());//设置数据源
                                            if (pageBean.getResult().size()==0)
                                                setEmptyView();
                                        }else{
                                            adapter.addData(pageBean.getResult());
                                        }
                                        // When the server reports no next page, the footer
                                        // switches to its no-more-data state.
                                        if (!pageBean.isHasNext()) {
                                            binding.refreshLayout.setNoMoreData(true);
                                        }
                                    }
                                } catch (IOException e) {
                                    // A failure while reading the body is only logged, and the
                                    // list stays unchanged.
                                    e.printStackTrace();
                                    Logger.d(e.getMessage());
                                }
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callbacks do not touch the views of a destroyed
        // activity.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 设置空界面
     */
    public void setEmptyView(){
        // Inflated without a parent. The adapter shows this view whenever its data is empty.
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        ImageView emptyIcon = mEmptyView.findViewById(R.id.iv_no_data_icon);
        TextView emptyText = mEmptyView.findViewById(R.id.tv_no_data_text);
        emptyText.setText("暂无搜索记录");
        adapter.setEmptyView(mEmptyView);
    }
}
