/*
 * Lists the user's notices of one announcement type at a time, with a read-status filter,
 * pull-to-refresh and paged load-more, and shows unread dots on both type tabs. Every list query
 * is built by query for the current user and the APP terminal. Both loadNotices and unreadDot
 * subscribe to query and parse the replies with page. The shared pageIndex and listGeneration
 * fields let loadNotices ignore replies for a list that has since been restarted and undo a failed
 * load-more. Read-mark changes go through update, which runs a follow-up reload only after the
 * server accepts the change.
 */
package com.example.ocp.activity.notice;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityNoticeBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvirio.baselib.util.ToastUtils;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.InputBean;
import com.example.ocp.bean.KindSelectedBean;
import com.example.ocp.bean.NoticeBean;
import com.example.ocp.bean.NoticeRequest;
import com.example.ocp.bean.PageBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.view.TaskKindPopupWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息中心: the business and the system notices of the user, one tab each with a dot while the
 * tab has unread notices, filtered by 全部/未读/已读, paged 20 a page. Opening a notice shows its
 * detail page and marks it read; "clear" marks all notices read. Search opens NoticeSearchActivity.
 */
public class NoticeActivity extends BaseActivity<ActivityNoticeBinding> {

    /**
     * Sent as the announcement type of a query, and compared with equals to choose which tab
     * underline shows.
     */
    private static final String BUSINESS = "业务公告";
    private static final String SYSTEM = "系统公告";
    /**
     * KIND_NAMES and READ_STATUS are parallel arrays: a label's index picks the status sent, which
     * is empty for all, N for unread and Y for read.
     */
    private static final String[] KIND_NAMES = {"全部", "未读", "已读"};
    private static final String[] READ_STATUS = {"", "N", "Y"};

    private NoticeAdapter adapter;
    private TaskKindPopupWindow kindPopupWindow;
    private final List<KindSelectedBean> kinds = new ArrayList<>();
    /**
     * Type of the current tab. It starts as business, and initView selects that tab again.
     */
    private String announcementType = BUSINESS;
    /**
     * Read-status filter sent with each list query; empty asks for all notices.
     */
    private String readStatus = "";
    /** 1-based; page 1 replaces the list, later pages are appended. */
    private int pageIndex = 1;
    private final int pageSize = 20;
    /** Raised each time the list starts again from page 1; older replies are then dropped. */
    private int listGeneration;

    @Override
    protected void initView() {
        super.initView();
        binding.ivBack.setOnClickListener(v -> finish());
        binding.ivSearch.setOnClickListener(v -> {
            if (ClickFastUtils.isFastClick()) {
                startActivity(new Intent(mContext, NoticeSearchActivity.class));
            }
        });
        // Switching tabs restarts the list from page 1 and keeps the current read filter.
        binding.rlBusinessNotice.setOnClickListener(v -> selectType(BUSINESS));
        binding.rlSystemNotice.setOnClickListener(v -> selectType(SYSTEM));
        binding.tvClear.setOnClickListener(v -> {
            if (ClickFastUtils.isFastClick()) {
                clearUnread();
            }
        });

        for (String name : KIND_NAMES) {
            kinds.add(new KindSelectedBean(name));
        }
        kindPopupWindow = new TaskKindPopupWindow(mContext, binding.svNoticeKind, 150);
        kindPopupWindow.setData(kinds);
        kindPopupWindow.setOnKindClickListener(kind -> {
            // The index of the clicked kind picks its status, e.g. 已读 at index 2 sends Y.
            readStatus = READ_STATUS[kinds.indexOf(kind)];
            binding.svNoticeKind.setText(kind.getName());
            kindPopupWindow.dismiss();
            loadNewData();
        });
        binding.svNoticeKind.setOnShrinkListener(isShrink -> {
            // Opening the shrink view shows the popup below it; closing the view dismisses the
            // popup.
            if (isShrink) {
                kindPopupWindow.showAsDropDown(binding.svNoticeKind);
            } else {
                kindPopupWindow.dismiss();
            }
        });

        binding.rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new NoticeAdapter();
        binding.rvMessage.setAdapter(adapter);
        // The tapped notice and its position both go to openNotice, so that row can be redrawn
        // after it is marked read.
        adapter.setOnItemClickListener((a, view, position) -> openNotice(adapter.getItem(position), position));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request goes out; undoPage lowers it again if the reply fails.
                pageIndex++;
                loadNotices();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads page 1 and also rechecks both tab dots, which the list load
                // alone does not do.
                loadNewData();
                loadUnreadDots();
            }
        });
        // Loads page 1 of the business notices; the dots are queried separately.
        selectType(BUSINESS);
        loadUnreadDots();
    }

    private void selectType(String type) {
        announcementType = type;
        // INVISIBLE keeps the hidden underline's space, so the tabs do not shift when switching.
        binding.line1.setVisibility(BUSINESS.equals(type) ? View.VISIBLE : View.INVISIBLE);
        binding.line2.setVisibility(SYSTEM.equals(type) ? View.VISIBLE : View.INVISIBLE);
        loadNewData();
    }

    private void loadNewData() {
        // The generation is raised first, so replies still running for the previous list are
        // ignored when they arrive.
        listGeneration++;
        pageIndex = 1;
        loadNotices();
    }

    /**
     * Builds one page query. The list uses it with the current page and pageSize, and the dot
     * checks use it with page 1 and size 1.
     */
    private Observable<Response<ResponseBody>> query(String type, String status, int page, int size) {
        NoticeRequest request = new NoticeRequest();
        request.setPageIndex(page);
        request.setPageSize(size);
        InputBean inputBean = new InputBean();
        inputBean.setAnnouncementType(type);
        // The receiver is the current user's id, taken from the application.
        inputBean.setReceiveUserName(OcpApplication.getInstance().getUserId_2());
        inputBean.setNotificationTitle("");
        inputBean.setReadStatus(status);
        inputBean.setTargetType("");
        // The terminal is always APP; the title and target type are sent empty.
        inputBean.setInvolvingTerminal("APP");
        inputBean.setNotificationType(true);
        request.setInput(inputBean);
        // Subscribes on io and observes on the main thread, so callers can update views directly.
        return HttpUtils.getService().requestNoticeData(Global.getUrlTag() + Global.QUERY_QMS_INFORMATION_LIST, request,
                        OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** The page of the reply, or null when the request failed. */
    private PageBean<NoticeBean> page(Response<ResponseBody> response) throws Exception {
        if (HttpUtils.isRequestError(mContext, response) || response.body() == null) {
            return null;
        }
        // Gson can still return null here, e.g. for an empty body string, so callers check both
        // the page and its result.
        return new Gson().fromJson(response.body().string(), new TypeToken<PageBean<NoticeBean>>() {
        }.getType());
    }

    private void loadNotices() {
        // Copies of the page and generation this request belongs to, compared when the reply
        // arrives.
        final int page = pageIndex;
        final int generation = listGeneration;
        query(announcementType, readStatus, page, pageSize).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure for a list that has been replaced is ignored, so it cannot stop the
                // new list's indicators or change its page.
                if (generation != listGeneration) {
                    return;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                undoPage(page);
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                if (generation != listGeneration) {
                    return;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                try {
                    PageBean<NoticeBean> pageBean = page(response);
                    if (pageBean == null || pageBean.getResult() == null) {
                        undoPage(page);
                        return;
                    }
                    // Page 1 replaces the data and, when it is empty, also installs the 暂无消息 empty
                    // view.
                    if (page == 1) {
                        adapter.setNewInstance(pageBean.getResult());
                        if (pageBean.getResult().isEmpty()) {
                            setEmptyView();
                        }
                    } else {
                        adapter.addData(pageBean.getResult());
                    }
                    // When hasNext is false, load-more stops.
                    binding.refreshLayout.setNoMoreData(!pageBean.isHasNext());
                } catch (Exception e) {
                    undoPage(page);
                    Logger.d(e.getMessage());
                }
            }
        });
    }

    /** A failed load-more leaves the next load-more to ask for the same page again. */
    private void undoPage(int page) {
        // For example, page 3 failing while pageIndex is still 3 sets pageIndex to 2. Page 1 is
        // never lowered, and a pageIndex that has already moved on stays as it is.
        if (page > 1 && pageIndex == page) {
            pageIndex = page - 1;
        }
    }

    /** A tab's dot shows while that type has at least one unread notice. */
    private void loadUnreadDots() {
        // The two checks run independently, and each dot changes when its own reply arrives.
        unreadDot(BUSINESS, binding.tvBusinessUnreadDot);
        unreadDot(SYSTEM, binding.tvSystemUnreadDot);
    }

    private void unreadDot(String type, TextView dot) {
        // Asks for at most one unread notice of this type; any result at all is enough to show the
        // dot.
        query(type, "N", 1, 1).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                try {
                    PageBean<NoticeBean> pageBean = page(response);
                    // A failed reply leaves the dot unchanged; a reply with a null or empty result
                    // hides it.
                    if (pageBean != null) {
                        boolean unread = pageBean.getResult() != null && !pageBean.getResult().isEmpty();
                        dot.setVisibility(unread ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }
            }
        });
    }

    /**
     * Opens the notice's detail page; an unread notice is marked read here and on the server.
     */
    private void openNotice(NoticeBean notice, int position) {
        // The detail page takes the notice id as a query parameter.
        String path = "pages/todo/component/newsDetail?noticeId=" + notice.getInformationId();
        // A failure to open the page is shown as a toast with its code and message. The read mark
        // below is applied whatever the outcome of the open.
        UniOpenHelper.openUniApp(mContext, "__UNI__PLACEHOLDER", path, OcpApplication.getUniAppLoginInfo(), new UniOpenHelper.OpenUniCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(mContext, code + "---" + msg);
            }

            @Override
            public void onSuccess() {
            }
        });
        // Only unread notices are marked. The row is redrawn at once to drop its dot, before the
        // server has answered.
        if ("N".equals(notice.getReadingStatus())) {
            notice.setReadingStatus("Y");
            adapter.notifyItemChanged(position);
            // The request body is a JSON array holding this one notice id.
            String ids = "[\"" + notice.getInformationId() + "\"]";
            // Once the server accepts the mark, both dots are reloaded, since this may have been
            // the tab's last unread notice.
            update(HttpUtils.getService().readNoticeData(Global.getUrlTag() + Global.READ_QMS_INFORMATION_LIST,
                    RequestBody.create(ids.getBytes(StandardCharsets.UTF_8)),
                    OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()), this::loadUnreadDots);
        }
    }

    /** Marks every notice of the user read, then reloads the list and the dots. */
    private void clearUnread() {
        // The request body is an empty JSON object.
        update(HttpUtils.getService().clearNoticeUnreadData(Global.getUrlTag() + Global.CLEAN_ALL_UNREADS,
                RequestBody.create("{}".getBytes(StandardCharsets.UTF_8)),
                OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie()), () -> {
            // Reloads page 1 so the rows lose their red dots.
            loadNewData();
            loadUnreadDots();
        });
    }

    /** Sends an update of the read marks; once the server has taken it, then runs on the main thread. */
    private void update(Observable<Response<ResponseBody>> call, Runnable then) {
        // The schedulers are set here because these calls do not come through query.
        call.subscribeOn(Schedulers.io())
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
                    public void onNext(Response<ResponseBody> response) {
                        // then runs only for a reply that isRequestError accepts. The body is
                        // never read, so it is closed in every case.
                        if (!HttpUtils.isRequestError(mContext, response)) {
                            then.run();
                        }
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                });
    }

    private void setEmptyView() {
        // Each page-1 reply with no notices builds a new empty view with the text 暂无消息.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_no_data_text)).setText("暂无消息");
        adapter.setEmptyView(emptyView);
    }
}
