/*
 * Lets the user search an in-memory tree of areas and their child projects by name, and returns
 * the chosen node as an EventBus event with key Global.EVENT_PROJECT before closing. initData
 * loads the tree and the favourites list, and initView wires the tabs, the search box and both
 * lists, then fetches the keyword history. search() fills the areas and projects lists, and the
 * type field chooses which one refreshAdapter gives to SearchAdapter. Tapping a result returns it
 * only after the server accepts the name as a history keyword. Toggling a favourite sends the
 * whole favourite id list, then reloads the ids to reset every project's save flag.
 */
package com.example.ocp.activity.main.first;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityProjectSearchBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.util.KeyBoardUtil;
import com.zenvirio.baselib.util.SizeUtils;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.BaseRequestBean;
import com.example.ocp.bean.HistoryBean;
import com.example.ocp.bean.SaveListBean;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.manager.FlowLayoutManager;
import com.example.ocp.utils.manager.SpaceItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProjectSearchActivity extends BaseActivity<ActivityProjectSearchBinding> {
    /**
     * Area tree from the application object; each AreaNode holds ProjectNode children, and search
     * and keyword lookup walk both levels.
     */
    private List<AreaNode> list = new ArrayList<>();
    /**
     * Favourite projects: seeded from the "save" extra, edited by updateSaveInfo and rebuilt by
     * changeSaveData after the server confirms a change.
     */
    private List<ProjectNode> saveList = new ArrayList<>();
    /**
     * Project-level matches of the last search; the adapter holds this same list object, so
     * search() empties and refills it in place.
     */
    private List<ProjectNode> projects = new ArrayList<>();
    /**
     * Area-level matches, each copied into a new ProjectNode so SearchAdapter can render areas and
     * projects alike.
     */
    private List<ProjectNode> areas = new ArrayList<>();
    /**
     * Selected tab: refreshAdapter and refreshTag treat 0 as the area tab and any other value as
     * the project tab.
     */
    private int type;
    SearchAdapter adapter;
    LinearLayoutManager manager;
    HistoryAdapter historyAdapter;
    FlowLayoutManager flowLayoutManager;

    @Override
    protected void initData() {
        super.initData();
        Bundle extras = getIntent().getExtras();
        list = OcpApplication.getAreas();
        // The launching intent must carry extras with a Serializable under "save"; the unchecked
        // cast assumes it is a List of ProjectNode.
        saveList = (List<ProjectNode>) extras.getSerializable("save");
    }


    @Override
    protected void initView() {
        super.initView();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.rlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching tab only swaps which existing result list is shown; it does not run
                // the search again.
                type = 0;
                refreshTag();
                refreshAdapter();
            }
        });
        binding.rlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                refreshTag();
                refreshAdapter();
            }
        });


        binding.ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which brings back the history panel
                // and hides the results.
                binding.etSearch.setText("");
            }
        });

        binding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除历史搜索数据
                deleteHistoryData();
            }
        });

        binding.etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release counts, so one Enter press runs one search rather than two;
                // blank input returns false and leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    KeyBoardUtil.hideKeyboard(v);
                    if (StrUtils.isEmpty(binding.etSearch.getText().toString().trim())) {
                        return false;
                    } else {
                        search();
                        return true;
                    }

                }
                return false;
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty here, so typing spaces keeps the history
                // panel visible.
                if (StrUtils.isEmpty(s.toString().trim())) {
                    binding.llHistory.setVisibility(View.VISIBLE);
                    binding.llResult.setVisibility(View.GONE);
                } else {
                    binding.llHistory.setVisibility(View.GONE);
                    binding.llResult.setVisibility(View.VISIBLE);
                }
            }
        });

        historyAdapter = new HistoryAdapter();
        binding.rvHistory.setAdapter(historyAdapter);
        flowLayoutManager = new FlowLayoutManager();
        binding.rvHistory.setLayoutManager(flowLayoutManager);
        // 10dp in pixels, used as the spacing given to each history chip through the last two
        // decoration arguments.
        int space = SizeUtils.dp2px(mContext, 10);
        binding.rvHistory.addItemDecoration(new SpaceItemDecoration(0, 0, space, space));
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The history adapter holds plain keyword strings, which this cast relies on.
                String keyword = (String) adapter.getData().get(position);
                // 根据选中搜索历史，查询对应项目信息，并回传发起页面
                sendClickProjectEvent(keyword);
            }
        });

        adapter = new SearchAdapter();
        binding.recyclerview.setAdapter(adapter);
        manager = new LinearLayoutManager(mContext);
        binding.recyclerview.setLayoutManager(manager);

        // Registers the save icon for child clicks; without this the child-click listener below
        // never fires for iv_save.
        adapter.addChildClickViewIds(R.id.iv_save);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.iv_save) {
                    // SearchAdapter shows the save icon only in project mode, so the node tapped
                    // here comes from the projects list.
                    ProjectNode node = adapter.getData().get(position);
                    // 收藏项目
                    updateSaveInfo(node);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The row does not return the node at once: saveHistory posts it and closes the
                // screen only after the keyword is stored.
                ProjectNode node = adapter.getData().get(position);
                // 保存搜索记录
                saveHistory(node);
            }
        });

        // 获取历史搜索记录
        getHistoryData();
    }

    /**
     * Finds the first node whose org name equals the keyword exactly, checking each area before
     * that area's children; an area with the same name as its child therefore wins. An area match
     * is wrapped in a new ProjectNode with the same data, id and leaf flag, as search() does, so
     * receivers always get a ProjectNode. If nothing matches, no event is posted and the screen
     * stays open.
     */
    private void sendClickProjectEvent(String keyword) {
        for (int i = 0; i < list.size(); i++) {
            AreaNode node = list.get(i);
            List<ProjectNode> children = node.getChildren();
            if (keyword.equals(node.getData().getOrgName())) {
                ProjectNode projectNode = new ProjectNode();
                projectNode.setData(node.getData());
                projectNode.setId(node.getId());
                projectNode.setLeaf(node.isLeaf());
                BaseEventbusBean eventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, projectNode);
                EventBus.getDefault().post(eventbusBean);
                finish();
                return;
            }
            for (int j = 0; j < children.size(); j++) {
                if (keyword.equals(children.get(j).getData().getOrgName())) {
                    BaseEventbusBean eventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, children.get(j));
                    EventBus.getDefault().post(eventbusBean);
                    finish();
                    return;
                }
            }
        }

    }


    /**
     * Case-sensitive substring match over area names and child project names. For keyword "Park",
     * areas "North" and "Parkside" give one area match, and any child whose name contains "Park"
     * goes to projects. The Enter handler never calls this with blank text, which would match
     * every node. With no tree loaded it returns early and the previous results stay on screen.
     */
    public void search() {

        if (list == null || list.size() == 0) {
            return;
        }
        String keyword = binding.etSearch.getText().toString().trim();

        // Emptied in place so the adapter, which holds these same list objects, sees the new
        // results.
        areas.clear();
        projects.clear();
        for (int i = 0; i < list.size(); i++) {
            AreaNode node = list.get(i);
            List<ProjectNode> children = node.getChildren();
            if (node.getData().getOrgName().contains(keyword)) {
                ProjectNode projectNode = new ProjectNode();
                projectNode.setData(node.getData());
                projectNode.setId(node.getId());
                projectNode.setLeaf(node.isLeaf());
                areas.add(projectNode);
            }
            for (int j = 0; j < children.size(); j++) {
                if (children.get(j).getData().getOrgName().contains(keyword)) {
                    projects.add(children.get(j));
                }
            }
        }
        // The count is appended only when non-zero: 3 matches shows the label followed by 3, and
        // no matches leaves the label with a trailing space.
        binding.tvArea.setText("区域 " + (areas.size() == 0 ? "" : areas.size()));
        binding.tvProject.setText("项目 " + (projects.size() == 0 ? "" : projects.size()));
        // Only the current tab's list is shown now; the other list is already filled and appears
        // when its tab is tapped.
        refreshAdapter();
    }


    /**
     * Adds or removes the node according to its current save flag, with remove matching through
     * ProjectNode's equals. The request carries every favourite id, not just the change: with
     * favourites p1 and p2, saving p3 sends [p1, p2, p3]. The node's own flag is left unchanged
     * here and is reset only when getSaveData's reply reaches changeSaveData.
     */
    private void updateSaveInfo(ProjectNode projectNode) {
        if (projectNode.isSave()) {
            saveList.remove(projectNode);
        } else {
            saveList.add(projectNode);
        }
        List<String> projectIds = new ArrayList<>();
        for (int i = 0; i < saveList.size(); i++) {
            projectIds.add(saveList.get(i).getId());
        }
        Logger.d("s == " + new Gson().toJson(projectIds));
        HttpUtils.getService().saveProject(Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/collect/save", projectIds, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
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
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if (HttpUtils.isRequestError(mContext, response)) {
                                return;
                            }
                            // Reads the whole body at once and decodes it with the platform's
                            // default charset.
                            String str = new String(response.body().bytes());
                            Logger.d(str);
                            if (StrUtils.isNotEmpty(str)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<BaseRequestBean<SaveListBean>>() {
                                }.getType();
                                BaseRequestBean<SaveListBean> bean = gson.fromJson(str, type);
                                // Only code "200" counts as success; after that the favourite
                                // flags are reloaded from the server instead of being flipped
                                // locally.
                                if ("200".equals(bean.getCode())) {
                                    getSaveData();
                                    ToastUtils.showShort(mContext, bean.getMessage());
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Stores the picked node's org name as a single history keyword. Only a "200" reply posts the
     * node as EVENT_PROJECT and closes the screen. A network error, request error, empty body or
     * other code leaves the screen open with nothing posted. The reply is parsed as SaveListBean,
     * but only its code is read.
     */
    private void saveHistory(ProjectNode node) {
        List<String> keywords = new ArrayList<>();
        keywords.add(node.getData().getOrgName());
        HttpUtils.getService().saveSearchHistory(Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/keyword/save", keywords, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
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
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if (HttpUtils.isRequestError(mContext, response)) {
                                return;
                            }
                            String str = new String(response.body().bytes());
                            Logger.d(str);
                            if (StrUtils.isNotEmpty(str)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<BaseRequestBean<SaveListBean>>() {
                                }.getType();
                                BaseRequestBean<SaveListBean> bean = gson.fromJson(str, type);
                                if ("200".equals(bean.getCode())) {
                                    BaseEventbusBean eventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, node);
                                    EventBus.getDefault().post(eventbusBean);
                                    finish();
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches all favourite project ids and applies them to the tree through changeSaveData before
     * redrawing the results.
     */
    private void getSaveData() {
        HttpUtils.getService().getAllSave(Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/collect/getAll", OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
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
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if (HttpUtils.isRequestError(mContext, response)) {
                                return;
                            }
                            String str = new String(response.body().bytes());
                            Logger.d(str);
                            if (StrUtils.isNotEmpty(str)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<BaseRequestBean<SaveListBean>>() {
                                }.getType();
                                BaseRequestBean<SaveListBean> bean = gson.fromJson(str, type);
                                if ("200".equals(bean.getCode())) {
                                    changeSaveData(bean.getData().getProjectIds());
                                    // The projects list holds the same child objects as the tree,
                                    // so flags set in changeSaveData show on redraw.
                                    adapter.notifyDataSetChanged();
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Rebuilds saveList from the tree: each child project whose id is in projectIds gets save true
     * and is added, and every other child is set false. Area nodes are never marked. With ids
     * ["7"] and children "3" and "7", only node 7 is flagged and saveList becomes [node 7]. An
     * empty or missing tree leaves saveList as it was. The cost is children times ids, because
     * compareProjectId scans the whole id list.
     */
    private void changeSaveData(List<String> projectIds) {
        if (list != null && list.size() > 0) {
            saveList.clear();
            for (int i = 0; i < list.size(); i++) {
                AreaNode areaNode = list.get(i);
                List<ProjectNode> children = areaNode.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    if (compareProjectId(projectIds, children.get(j))) {
                        children.get(j).setSave(true);
                        saveList.add(children.get(j));
                    } else {
                        children.get(j).setSave(false);
                    }
                }
            }
        }
    }

    /**
     * Linear scan that stops at the first equal id; it calls equals on the node's id, so that id
     * must be non-null.
     */
    private boolean compareProjectId(List<String> projectIds, ProjectNode node) {
        for (int i = 0; i < projectIds.size(); i++) {
            if (node.getId().equals(projectIds.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * setProject already redraws, and setNewInstance hands over the list object itself, so later
     * clear and add calls in search() change the adapter's data directly.
     */
    public void refreshAdapter() {
        if (type == 0) {
            adapter.setProject(false);
            adapter.setNewInstance(areas);
        } else {
            adapter.setProject(true);
            adapter.setNewInstance(projects);
        }
    }

    /**
     * The selected tab gets dark bold text and a visible underline; the other tab gets gray
     * regular text and a hidden one.
     */
    public void refreshTag() {
        if (type == 0) {
            binding.tvArea.setTextColor(mContext.getResources().getColor(R.color.black_0d1f3c));
            binding.tvProject.setTextColor(mContext.getResources().getColor(R.color.gray_89939b));
            binding.tvArea.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvProject.setTypeface(Typeface.DEFAULT);
            binding.line1.setVisibility(View.VISIBLE);
            binding.line2.setVisibility(View.GONE);
        } else {
            binding.tvArea.setTextColor(mContext.getResources().getColor(R.color.gray_89939b));
            binding.tvProject.setTextColor(mContext.getResources().getColor(R.color.black_0d1f3c));
            binding.tvArea.setTypeface(Typeface.DEFAULT);
            binding.tvProject.setTypeface(Typeface.DEFAULT_BOLD);
            binding.line1.setVisibility(View.GONE);
            binding.line2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the saved keywords into the history chips; an empty keyword list shows the "no
     * history" view instead.
     */
    private void getHistoryData() {
        HttpUtils.getService().getSearchHistory(Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/keyword/getAll", OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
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
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if (HttpUtils.isRequestError(mContext, response)) {
                                return;
                            }
                            String str = new String(response.body().bytes());
                            Logger.d(str);
                            if (StrUtils.isNotEmpty(str)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<BaseRequestBean<HistoryBean>>() {
                                }.getType();
                                BaseRequestBean<HistoryBean> bean = gson.fromJson(str, type);
                                if ("200".equals(bean.getCode())) {
                                    if (bean.getData().getKeyWords().size() <= 0) {
                                        setEmptyView();
                                    } else {
                                        historyAdapter.setNewInstance(bean.getData().getKeyWords());
                                    }
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Deletes every keyword on the server; the local chips are cleared only after a "200" reply,
     * so a failed request leaves them shown.
     */
    private void deleteHistoryData() {
        HttpUtils.getService().deleteSearchHistory(Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/keyword/deleteAll", OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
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
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if (HttpUtils.isRequestError(mContext, response)) {
                                return;
                            }
                            String str = new String(response.body().bytes());
                            Logger.d(str);
                            if (StrUtils.isNotEmpty(str)) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<BaseRequestBean<HistoryBean>>() {
                                }.getType();
                                BaseRequestBean<HistoryBean> bean = gson.fromJson(str, type);
                                if ("200".equals(bean.getCode())) {
                                    // Empties the adapter's own data list, redraws, then sets the
                                    // empty view so the cleared panel shows the no-history
                                    // message.
                                    historyAdapter.getData().clear();
                                    historyAdapter.notifyDataSetChanged();
                                    setEmptyView();
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Inflates a new empty view without a parent on each call and sets its message; the history
     * adapter shows it whenever its data is empty.
     */
    public void setEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        ImageView ivNoDataIcon = (ImageView) emptyView.findViewById(R.id.iv_no_data_icon);
        TextView tvNoDataText = (TextView) emptyView.findViewById(R.id.tv_no_data_text);
        tvNoDataText.setText("暂无历史记录");
        historyAdapter.setEmptyView(emptyView);
    }

}
