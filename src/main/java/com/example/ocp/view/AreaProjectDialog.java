/*
 * A dialog docked to the left edge lets the user pick an area or project from a two-level tree. It
 * also lets the user choose which areas appear in a selection header and mark projects as saved on
 * the server. The caller must pass the tree through setData before the dialog is first shown,
 * because onCreate hands the list to the adapter and builds the header from it. Results leave
 * through EventBus: tapping a row posts EVENT_PROJECT and closes the dialog, and closing with the
 * all-areas toggle on posts EVENT_PROJECT_ALL. saveList is rebuilt from the server's project ids
 * at open and after each accepted save.
 */
package com.example.ocp.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.util.StrUtils;
import com.example.ocp.activity.main.first.AreaProjectAdapter;
import com.example.ocp.activity.main.first.ProjectSearchActivity;
import com.example.ocp.activity.main.first.SaveAdapter;
import com.example.ocp.activity.main.first.SelectedAreaAdapter;
import com.example.ocp.bean.BaseRequestBean;
import com.example.ocp.bean.SaveListBean;
import com.example.ocp.bean.node.AreaNode;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Title: AreaProjectDialog
 */

public class AreaProjectDialog extends Dialog {
    /**
     * Used to start the search screen and to report request errors.
     */
    private Context context;
    /**
     * Inflated once in the constructor; onCreate sets it as content, and every findViewById goes
     * through it.
     */
    private View view;

    private RecyclerView rvAreaProjectSelect;
    private AreaProjectAdapter adapter;
    private RecyclerView rvSelectedArea;
    private SelectedAreaAdapter selectedAreaAdapter;
    /**
     * Set by setData and flipped by the all-areas icon. Picking a row clears it, so dismissing
     * after a pick posts no EVENT_PROJECT_ALL.
     */
    private boolean isAllSelected;
    private ImageView ivArrows;
    private ImageView ivAllSelected;
    /**
     * The caller's tree, stored by reference, so the selected and saved flags written here land on
     * the caller's node objects.
     */
    private List<AreaNode> list;
    private GridLayoutManager selectedAreaManager;
    private TextView tvAreaList;
    private TextView tvAreaListTips;
    /**
     * Cleared and refilled from list on each header refresh, then handed to the chip grid's
     * adapter.
     */
    private List<AreaNode> selectedArea = new ArrayList<>();
    private LinearLayout llHeaderArea;
    private LinearLayout llAreaList;
    private TextView tvSearch;

    /**
     * These bottom, full-width defaults are replaced in the constructor before onCreate applies
     * them to the window.
     */
    private int gravity = Gravity.BOTTOM; //默认底部
    private int laywidth = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
    private int layheigh = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
    private LinearLayoutManager manager;
    private RecyclerView rvSave;
    private LinearLayout llSave;
    private SaveAdapter saveAdapter;
    private LinearLayoutManager saveManager;
    /**
     * Public list of saved projects. changeSaveData rebuilds it from server ids, and
     * updateSaveInfo toggles it before each save request.
     */
    public List<ProjectNode> saveList = new ArrayList<ProjectNode>();

    /**
     * 构造函数
     *
     * @param context
     */
    public AreaProjectDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Inflated with a null parent, so the size and position come from the window attributes
        // set in onCreate.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_area_project, null);
        // Left gravity with wrap-content width and full height makes the dialog a side panel.
        gravity = Gravity.LEFT;
        laywidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        layheigh = ViewGroup.LayoutParams.MATCH_PARENT;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Null-safe dismiss that does nothing when the dialog is not showing.
     */
    public static void dissDialog(AreaProjectDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // 初始化dialog_area_project.xml控件
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = laywidth;
        wl.height = layheigh;
        window.setAttributes(wl);
        // Replaces any animation set earlier through setWindowAnimation.
        window.setWindowAnimations(R.style.dialog_anim_r_l);

        rvAreaProjectSelect = view.findViewById(R.id.rv_area_project_select);
        rvSave = view.findViewById(R.id.rv_save);
        llSave = view.findViewById(R.id.ll_save);
        rvSelectedArea = view.findViewById(R.id.rv_selected_area);
        ivArrows = view.findViewById(R.id.iv_arrows);
        ivAllSelected = view.findViewById(R.id.iv_all_selected);
        tvAreaList = view.findViewById(R.id.tv_area_list);
        tvAreaListTips = view.findViewById(R.id.tv_area_list_tips);
        tvSearch = view.findViewById(R.id.tv_search);
        llHeaderArea = view.findViewById(R.id.ll_header_area);
        llAreaList = view.findViewById(R.id.ll_area_list);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ProjectSearchActivity.class);
                Bundle bundle=new Bundle();
                // The cast relies on saveList being serializable; it starts as an ArrayList and
                // changeSaveData clears it rather than replacing it.
                bundle.putSerializable("save", (Serializable)saveList);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        ivAllSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling "all" only changes the area selection (see changeAllSelectedStatus);
                // nothing is sent to the server.
                isAllSelected = !isAllSelected;
                ivAllSelected.setImageDrawable(getContext().getDrawable(isAllSelected ? R.mipmap.icon_area_selected :
                        R.mipmap.icon_area_unselected));
                changeAllSelectedStatus(isAllSelected);
            }
        });

        selectedAreaAdapter = new SelectedAreaAdapter();
        rvSelectedArea.setAdapter(selectedAreaAdapter);
        // Selected areas show as chips in a two-column grid.
        selectedAreaManager = new GridLayoutManager(context, 2);
        rvSelectedArea.setLayoutManager(selectedAreaManager);
        selectedAreaAdapter.addChildClickViewIds(R.id.tv_unselected);
        selectedAreaAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AreaNode areaNode = (AreaNode) adapter.getData().get(position);
                if(view.getId() == R.id.tv_unselected) {
                    // Tapping the unselect control on a chip flips that area's flag, and the
                    // header refresh then drops the chip.
                    refreshRvSelectedStatus(areaNode);
                }
            }
        });

        ivArrows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the header between the full name list and the chip grid.
                startArrowsAnimation();
            }
        });

        saveAdapter = new SaveAdapter();
        rvSave.setAdapter(saveAdapter);
        saveManager = new LinearLayoutManager(context);
        rvSave.setLayoutManager(saveManager);
        saveAdapter.addChildClickViewIds(R.id.iv_selected, R.id.iv_save);
        saveAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectNode projectNode = (ProjectNode) adapter.getData().get(position);
                // The save icon toggles the project's saved state and sends the new full set to
                // the server.
                if(view.getId() == R.id.iv_save) {
                    updateSaveInfo(projectNode);
                }
            }
        });
        saveAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Picking a specific project cancels the all-areas state, so onDismiss posts
                // nothing extra.
                isAllSelected = false;
                ProjectNode projectNode = (ProjectNode) adapter.getData().get(position);
                // EVENT_PROJECT carries the chosen project; the dialog closes right after posting.
                BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, projectNode);
                EventBus.getDefault().post(baseEventbusBean);
                dismiss();
            }
        });


        adapter = new AreaProjectAdapter();
        rvAreaProjectSelect.setAdapter(adapter);
        manager = new LinearLayoutManager(context);
        rvAreaProjectSelect.setLayoutManager(manager);
        adapter.addChildClickViewIds(R.id.iv_save, R.id.iv_arrows, R.id.iv_selected);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseNode baseNode = (BaseNode) adapter.getData().get(position);
                int id = view.getId();
                // The arrow expands or collapses the tapped area node in place, with animation.
                if (id == R.id.iv_arrows) {
                    ((AreaProjectAdapter) adapter).expandOrCollapse(position, true, true, 110);
                } else if (id == R.id.iv_save) {
                    // Save applies only to project rows and selection only to area rows; the
                    // instanceof checks ignore the other node type.
                    if (baseNode instanceof ProjectNode) {
                        ProjectNode projectNode = (ProjectNode) baseNode;
                        updateSaveInfo(projectNode);
                    }
                } else if (id == R.id.iv_selected) {
                    if (baseNode instanceof AreaNode) {
                        AreaNode areaNode = (AreaNode) baseNode;
                        refreshRvSelectedStatus(areaNode);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                isAllSelected = false;
                BaseNode baseNode = (BaseNode) adapter.getData().get(position);
                // An area row becomes a ProjectNode carrying the area's data, id and leaf flag, so
                // EVENT_PROJECT subscribers get a ProjectNode from either row type.
                ProjectNode projectNode = new ProjectNode();
                if (baseNode instanceof ProjectNode) {
                    projectNode = (ProjectNode) baseNode;
                } else {
                    AreaNode areaNode = (AreaNode) baseNode;
                    projectNode.setData(areaNode.getData());
                    projectNode.setId(areaNode.getId());
                    projectNode.setLeaf(areaNode.isLeaf());
                }
                BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT, projectNode);
                EventBus.getDefault().post(baseEventbusBean);
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including back press and outside touch, because the
                // dialog is cancelable. If the all toggle is still on, EVENT_PROJECT_ALL is posted
                // with a null payload.
                if(isAllSelected) {
                    BaseEventbusBean baseEventbusBean = new BaseEventbusBean(Global.EVENT_PROJECT_ALL, null);
                    EventBus.getDefault().post(baseEventbusBean);
                }
            }
        });

        // Requires setData to have been called first, since refreshAreaSelectedHeader iterates
        // list without a null check.
        adapter.setList(list);
        // Fetches saved ids asynchronously; when they arrive, the adapter is reset again with
        // updated save flags.
        getSaveData();
        refreshAreaSelectedHeader();

    }

    private void changeAllSelectedStatus(boolean isAllSelected) {
        // Does nothing for a null or empty list. Otherwise it sets every area's flag to the toggle
        // value and leaves project flags as they are.
        if(list == null || list.size() <= 0)
            return;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(isAllSelected);
        }
        adapter.notifyDataSetChanged();
        refreshAreaSelectedHeader();
    }

    private void startArrowsAnimation() {
        // A GONE list means the header shows chips: the arrow rotates back to 0° over 200 ms and
        // the list replaces the grid; otherwise the arrow rotates to 180° and the grid replaces
        // the list.
        if(llAreaList.getVisibility() == View.GONE) {
            ViewCompat.animate(ivArrows).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(0).start();
            llAreaList.setVisibility(View.VISIBLE);
            rvSelectedArea.setVisibility(View.GONE);
        } else {
            ViewCompat.animate(ivArrows).setDuration(200).setInterpolator(new DecelerateInterpolator()).rotation(180).start();
            llAreaList.setVisibility(View.GONE);
            rvSelectedArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 行被点击的时候，去更新已选区域里面的选择状态
     * @param areaNode
     */
    private void refreshRvSelectedStatus(AreaNode areaNode) {
        // Flips the flag on the shared node, then redraws the tree and recomputes the header from
        // list.
        areaNode.setSelected(!areaNode.isSelected());
        adapter.notifyDataSetChanged();
        refreshAreaSelectedHeader();
    }

    /**
     * 去更新已选区域的头部信息
     */
    private void refreshAreaSelectedHeader() {
        selectedArea.clear();
        for (int i = 0; i < list.size(); i++) {
            AreaNode areaNode = list.get(i);
            if(areaNode.isSelected()) {
                selectedArea.add(areaNode);
            }
        }
        selectedAreaAdapter.setList(selectedArea);
        StringBuilder nameSb = new StringBuilder();
        for (int j = 0; j < selectedArea.size(); j++) {
            nameSb.append(selectedArea.get(j).getData().getOrgName());
            nameSb.append(";");
        }
        if(selectedArea.size() == list.size()) {
            tvAreaList.setText("全部区域");
            tvAreaListTips.setVisibility(View.GONE);
        } else {
            // Names are joined as "A;B;C;". With more than three selected, the full string still
            // shows and a tip adds the count: five of eight selected gives a tip with 5.
            if(selectedArea.size() <= 3) {
                tvAreaList.setText(nameSb.toString());
                tvAreaListTips.setVisibility(View.GONE);
            } else {
                tvAreaList.setText(nameSb.toString());
                tvAreaListTips.setVisibility(View.VISIBLE);
                tvAreaListTips.setText("等" + selectedArea.size() + "个");
            }
        }
        // The header is hidden whenever nothing is selected.
        llHeaderArea.setVisibility(selectedArea.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Toggles locally, then posts the full id list rather than a change. With A and B saved,
     * tapping unsaved C sends [A, B, C]. The node's isSave flag is not flipped here; getSaveData
     * resets the flags once the server accepts the save.
     */
    private void updateSaveInfo(ProjectNode projectNode) {
        if(projectNode.isSave()) {
            saveList.remove(projectNode);
        } else {
            saveList.add(projectNode);
        }
        List<String> savedIds = new ArrayList<>();
        for (int i = 0; i < saveList.size(); i++) {
            savedIds.add(saveList.get(i).getId());
        }
        Logger.d("s == " + new Gson().toJson(savedIds));
        // The request runs on the IO scheduler, and its result is handled on the main thread,
        // where views may be touched.
        HttpUtils.getService().saveProject(Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/collect/save", savedIds,
                OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged.
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> bodyResponse) {
                        try {
                            // isRequestError handles non-success responses using the context, and
                            // processing stops.
                            if (HttpUtils.isRequestError(context, bodyResponse))
                                return;
                            ResponseBody responseBody = bodyResponse.body();
                            // new String(byte[]) decodes with the platform default charset.
                            String json = new String(responseBody.bytes());
                            Logger.d(json);
                            if (!StrUtils.isNotEmpty(json))
                                return;
                            Gson gson = new Gson();
                            BaseRequestBean<SaveListBean> entityPageBase = gson.fromJson(json, new TypeToken<BaseRequestBean<SaveListBean>>() {}.getType());
                            // The code is compared as the string "200"; any other value leaves the
                            // UI unchanged.
                            if (!"200".equals(entityPageBase.getCode()))
                                return;
                            // Re-fetches the saved ids so the flags and saveList match the
                            // server's state.
                            getSaveData();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });

    }

    private void getSaveData() {
        HttpUtils.getService().getAllSave(Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/collect/getAll",
                OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> bodyResponse) {
                        try {
                            if (HttpUtils.isRequestError(context, bodyResponse))
                                return;
                            ResponseBody responseBody = bodyResponse.body();
                            String json = new String(responseBody.bytes());
                            Logger.d(json);
                            // An empty body leaves the saved section and the flags as they are.
                            if (StrUtils.isNotEmpty(json)) {
                                Gson gson = new Gson();
                                BaseRequestBean<SaveListBean> entityPageBase = gson.fromJson(json, new TypeToken<BaseRequestBean<SaveListBean>>() {}.getType());
                                if (!"200".equals(entityPageBase.getCode()))
                                    return;
                                List<String> projectIds = entityPageBase.getData().getProjectIds();
                                // Rebuilds the flags and saveList, then shows or hides the saved
                                // section and re-sets the tree so the save icons redraw.
                                changeSaveData(projectIds);
                                refreshSaveView();
                                adapter.setList(list);
                                // onCreate never sets this icon from isAllSelected, so this is
                                // where the value passed to setData first shows.
                                ivAllSelected.setImageDrawable(getContext().getDrawable(isAllSelected ? R.mipmap.icon_area_selected :
                                        R.mipmap.icon_area_unselected));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
        });
    }

    private void refreshSaveView() {
        // An empty list hides the section without clearing the adapter's old rows.
        if(saveList.size() <= 0) {
            llSave.setVisibility(View.GONE);
        } else {
            llSave.setVisibility(View.VISIBLE);
            saveAdapter.setList(saveList);
        }
    }

    private void changeSaveData(List<String> projectIds) {
        // Returns early, leaving saveList untouched, when there is no tree.
        if(list == null || list.size() <= 0)
            return;
        // Cleared and refilled in tree order, so saved projects appear by area position rather
        // than in the server's id order.
        saveList.clear();
        for (int i = 0; i < list.size(); i++) {
            AreaNode areaNode = list.get(i);
            List<ProjectNode> children = areaNode.getChildren();
            for (int j = 0; j < children.size(); j++) {
                ProjectNode projectNode = children.get(j);
                if(compareProjectId(projectIds, projectNode)) {
                    children.get(j).setSave(true);
                    saveList.add(projectNode);
                } else {
                    children.get(j).setSave(false);
                }
            }
        }
    }

    private boolean compareProjectId(List<String> projectIds, ProjectNode projectNode) {
        // Linear scan, so the total cost is the number of projects times the number of ids.
        for (int i = 0; i < projectIds.size(); i++) {
            if(projectNode.getId().equals(projectIds.get(i))) {
                return true;
            }
        }
        return false;
    }


    /**
     * Must run before the first show; it stores the reference without copying and marks the
     * initial selection.
     */
    public void setData(List<AreaNode> list, boolean isAllSelect, ProjectNode curProjectNode) {
        this.list = list;
        changeSelectedData(isAllSelect, curProjectNode);
    }

    private void changeSelectedData(boolean isAllSelect, ProjectNode curProjectNode) {
        // With a null or empty list, isAllSelected keeps its previous value.
        if (list == null || list.size() <= 0)
            return;
        isAllSelected = isAllSelect;
        // The current id is matched against both area and project ids, so the current selection
        // may be either kind of node.
        String curId = curProjectNode.getId();
        for (int i = 0; i < list.size(); i++) {
            AreaNode areaNode = list.get(i);
            // In all mode, every area is selected and every project is cleared. Otherwise only
            // nodes whose id equals curId are marked: a project's id selects that project and
            // leaves the areas unselected unless an area shares the id.
            if(isAllSelect) {
                areaNode.setSelected(true);
            } else {
                if(curId.equals(areaNode.getId())) {
                    areaNode.setSelected(true);
                } else {
                    areaNode.setSelected(false);
                }
            }
            List<ProjectNode> children = areaNode.getChildren();
            for (int j = 0; j < children.size(); j++) {
                ProjectNode childNode = children.get(j);
                if(isAllSelect) {
                    childNode.setSelected(false);
                } else {
                    if(curId.equals(childNode.getId())) {
                        childNode.setSelected(true);
                    } else {
                        childNode.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        // A focused TextView, including an EditText, may hold the soft keyboard, which is hidden
        // before the window closes.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Overrides the default animation only when called after the first show, because onCreate sets
     * dialog_anim_r_l.
     */
    public void setWindowAnimation(int animResId) {
        Window window = getWindow();
        window.setWindowAnimations(animResId);
    }
}
