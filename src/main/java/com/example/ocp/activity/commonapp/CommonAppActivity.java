/*
 * Lists the workbench applications grouped under the upper-cased first pinyin letter of their
 * names, lets the user mark favourites and one quick-access app, and opens an app when its row is
 * tapped. initView wires the adapter and its child-click handler, loads the saved favourites and
 * quick-access entry from per-user preferences, and then calls getWorkbenchData to build
 * showWorks, so each row's flags can be set while the groups are built. Favourite and quick-access
 * changes update the row flags in showWorks, are written back to preferences keyed by the user id,
 * and refresh the adapter. Closing the screen posts an UpWorkEvent on the default EventBus.
 */
package com.example.ocp.activity.commonapp;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityCommonappBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenvirio.baselib.util.ToastUtils;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.activity.main.newworkbench.UpWorkEvent;
import com.example.ocp.activity.main.newworkbench.WorkBenchUtil;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonAppActivity extends BaseActivity<ActivityCommonappBinding> {
    private WorkAdapter workAdapter;
    /**
     * Every parsed workbench app, in parsed order; showWorks holds the same objects regrouped, so
     * a flag set through either list is seen by both.
     */
    public List<WorkBean> dataWorks;
    /**
     * Favourites restored from the "common_applications_" preference; the collect handler refuses
     * to add when this holds 8 or more entries and refuses to remove when it holds exactly 1.
     */
    private List<WorkBean> cachelist;
    /**
     * Raw preference JSON; both stay null when there is no user id, which leaves favourites empty
     * and no quick-access app.
     */
    private String cachejson, fastjson;
    private LinearLayoutManager layoutManager;

    /**
     * Used as a set of distinct first letters; the values are always empty strings.
     */
    private HashMap<String, String> firstLetters;

    //展示的数据
    private List<WorkBean> showWorks;

    /**
     * The quick-access app restored from preferences, or null if none is stored; only its menu id
     * is compared against the rows.
     */
    private WorkBean fastWorkBean;

    /**
     * Allocates the lists and the letter map that initView passes to the adapter and
     * getWorkbenchData fills.
     */
    @Override
    protected void initData() {
        super.initData();
        dataWorks = new ArrayList<>();
        firstLetters = new HashMap<>();
        showWorks = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layoutManager = new LinearLayoutManager(this);
        binding.appList.setLayoutManager(layoutManager);
        workAdapter = new WorkAdapter(R.layout.item_commonapp, showWorks);
        binding.appList.setAdapter(workAdapter);

        // Registers the three child views whose taps reach the listener below.
        workAdapter.addChildClickViewIds(R.id.ll_collect, R.id.ll_fast,R.id.go_to_work);

        workAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_collect) {
                    // The toggle runs only when ClickFastUtils.isFastClick() returns true.
                    if (ClickFastUtils.isFastClick()) {
                        // isCheck 0 means not a favourite: adding is refused once 8 favourites are
                        // held, otherwise the flag is set and the row object itself is appended.
                        if (showWorks.get(position).getIsCheck() == 0) {
                            if (cachelist.size() >= 8) {
                                toastCollectMessage(1);
                            } else {
                                showWorks.get(position).setIsCheck(1);
                                cachelist.add(showWorks.get(position));
                                toastMessageCollect(1);
                            }
                        } else {
                            // Removing is refused when only one favourite is left, so at least one
                            // always remains.
                            if (cachelist.size() == 1) {
                                toastCollectMessage(2);
                            } else {
                                showWorks.get(position).setIsCheck(0);
                                // Matches by menu id, because entries parsed from stored JSON are
                                // different objects from the rows.
                                for (int i = 0; i < cachelist.size(); i++) {
                                    if (cachelist.get(i).getMenuId().equals(showWorks.get(position).getMenuId())) {
                                        cachelist.remove(i);
                                    }
                                }
                                toastMessageCollect(2);
                            }
                        }
                        // Redraws the list, then stores cachelist as JSON under
                        // "common_applications_" plus the user id; with no user id the change is
                        // not saved.
                        workAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                            SharePreferenceUtils.saveStringValue(
                                    CommonAppActivity.this.getApplicationContext(),
                                    "common_applications_" + OcpApplication.getInstance().getUserId_2(), JSON.toJSONString(cachelist));
                        }
                    }

                } else if (view.getId() == R.id.ll_fast) {


                    if (ClickFastUtils.isFastClick()) {
                        // Turning quick access on goes through the confirmation dialog; turning it
                        // off clears the flag and stores an empty string, which the load path
                        // below treats as no quick-access app.
                        if (showWorks.get(position).getIsFast() == 0) {
                            showTextDialog(position);
                        } else {
                            showWorks.get(position).setIsFast(0);
                            if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                                SharePreferenceUtils.saveStringValue(
                                        CommonAppActivity.this.getApplicationContext(),
                                        "fast_applications_" + OcpApplication.getInstance().getUserId_2(),
                                        "");
                            }
                            toastMessage(2);
                        }
                        workAdapter.notifyDataSetChanged();
                    }

                }
                else if (view.getId() == R.id.go_to_work) {
                    // Opening an app is not gated by the fast-click check.
                    jumpWork(showWorks.get(position));
                }
            }
        });

        // With no user id or no stored value, cachelist starts out empty.
        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
            cachejson = SharePreferenceUtils.getStringValue(
                    getApplicationContext(),
                    "common_applications_" + OcpApplication.getInstance().getUserId_2());
        }

        if (!TextUtils.isEmpty(cachejson)) {
            cachelist = JSONArray.parseArray(cachejson, WorkBean.class);

        } else {
            cachelist = new ArrayList<>();
        }

        if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
            fastjson = SharePreferenceUtils.getStringValue(
                    getApplicationContext(),
                    "fast_applications_" + OcpApplication.getInstance().getUserId_2());
        }

        // An empty stored value, as written when quick access is cleared, leaves fastWorkBean
        // null.
        if (!TextUtils.isEmpty(fastjson)) {
            fastWorkBean = JSON.parseObject(fastjson, WorkBean.class);
        }


        // Must run after cachelist and fastWorkBean are loaded, because it sets each row's isCheck
        // and isFast from them.
        getWorkbenchData();


    }


    //运行uni应用
    public void jumpWork(WorkBean menu) {

        try {
            String menuPath = menu.getMenuPath();

            String[] url = menuPath.split("://");
            String appId = url.length > 0 ? url[0] : "";
            String pageUrl = url.length > 1 ? url[1] : "";

            JSONObject json = new JSONObject();

            com.alibaba.fastjson.JSONObject userInfo = getParam();

            try {
                json.put("jsfrom", "android");
                // accessType is "ssp" when the user type is 2 and "sso" otherwise; the access
                // token is sent with a "bearer " prefix.
                json.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
                json.put("envType", Global.ENV_TYPE);
                json.put("qmsType", Global.QMS);
                json.put("userInfo", userInfo);
                json.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
            } catch (JSONException e) {

            }

            Log.d("kratos", appId + " " + pageUrl);

            // Records a click analytics event tagged with the menu name before the app is opened.
            CountEvent grayWorkbenchUniClickEvent = new CountEvent("gray_workbench_uni_click_event");
            grayWorkbenchUniClickEvent.addKeyValue("gray_menuName",menu.getMenuName());
            JAnalyticsInterface.onEvent(this, grayWorkbenchUniClickEvent);

            UniOpenHelper.openUniApp(this, appId, pageUrl, json, new UniOpenHelper.OpenUniCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String message) {
                    // Only error code -4 shows its message, as a long toast; success and other
                    // errors give no feedback.
                    if (code == -4) {
                        ToastUtils.show(CommonAppActivity.this,message,Toast.LENGTH_LONG);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while preparing the launch, such as from a null menu path, is only
            // printed and nothing is opened.
            e.printStackTrace();
        }

    }

    public com.alibaba.fastjson.JSONObject getParam() {
        // Builds the userInfo object by parsing the stored "user_menu_authority" JSON and adding
        // the session id, access token, user id and user name read from the process preferences.
        String value = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        String seq_sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
        String seq_token = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");

        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(value);

        jsonObject.put("sessionId", seq_sessionId);
        jsonObject.put("access_token", seq_token);
        jsonObject.put("user_id", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_id"));
        jsonObject.put("user_name", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_name"));

        return jsonObject;
    }


    /**
     * Returns 1 when any favourite has the same menu id as bean, else 0; the scan is linear, so
     * grouping costs rows times favourites comparisons.
     */
    private int isCheck(WorkBean bean) {
        int isCheck = 0;
        if (cachelist != null && cachelist.size() > 0) {
            for (int i = 0; i < cachelist.size(); i++) {
                if (bean.getMenuId().equals(cachelist.get(i).getMenuId())) {
                    isCheck = 1;
                }
            }
        }
        return isCheck;
    }


    //获取工作台应用数据并按首字母分组

    private void getWorkbenchData() {

        // Reads the cached workbench JSON from preferences and parses it with WorkBenchUtil into
        // flat WorkBean rows.
        String dataJson = SharePreferenceUtils
                .getStringValue(getApplicationContext(), "workbench_data");
        try {
            List<WorkBean> allWorkBeans = WorkBenchUtil.parseWorkbenchData(dataJson, getApplicationContext(), null);
            if (allWorkBeans.size() > 0) {


                dataWorks.addAll(allWorkBeans);

                // Collects the distinct first letters of all app names.
                for (int i = 0; i < dataWorks.size(); i++) {
                    firstLetters.put(getPinYinFirstLetter(dataWorks.get(i).getMenuName()), "");
                }

                List<String> data = new ArrayList<>();
                for (String key : firstLetters.keySet()) {
                    data.add(key);
                }
                //排序，"@"排最前，"#"排最后
                Collections.sort(data, new Comparator<String>() {


                    @Override
                    public int compare(String o1, String o2) {
                        // "@" sorts before everything and "#" after everything, other letters in
                        // natural order; for example {"B", "#", "@", "A"} becomes "@", "A", "B",
                        // "#".
                        if (o1.equals("@") || o2.equals("#")) {
                            return -1;
                        } else if (o1.equals("#") || o2.equals("@")) {
                            return 1;
                        } else {
                            return o1.compareTo(o2);
                        }
                    }
                });

                // For each letter in sorted order, scans every row and gathers the matching ones,
                // so rows keep their parsed order inside a group.
                for (String cha : data) {
                    List<WorkBean> tempShowBeans = new ArrayList<>();

                    for (int i = 0; i < dataWorks.size(); i++) {

                        if (cha.equals(getPinYinFirstLetter(dataWorks.get(i).getMenuName()))) {

                            dataWorks.get(i).setIsCheck(isCheck(dataWorks.get(i)));

                            // With no stored quick-access app, isFast keeps whatever value it was
                            // parsed with.
                            if (fastWorkBean != null) {
                                dataWorks.get(i).setIsFast(fastWorkBean.getMenuId().equals(dataWorks.get(i).getMenuId()) ? 1 : 0);
                            }


                            tempShowBeans.add(dataWorks.get(i));

                        }
                    }

                    if (tempShowBeans.size() > 0) {
                        // Marks the first row of each group so the adapter draws the letter header
                        // above it.
                        tempShowBeans.get(0).setIsFirst(1);
                    }

                    showWorks.addAll(tempShowBeans);
                }


                // The index bar gets the same sorted letters; touching a letter scrolls the first
                // row with that letter to the top with offset 0.
                binding.indexBar.setLetters(data);
                //索引变化
                binding.indexBar.setOnLetterChangeListener(new IndexBar.OnLetterChangeListener() {
                    @Override
                    public void onLetterChange(int position, String letter) {
                        for (int i = 0; i < showWorks.size(); i++) {
                            WorkBean bean = showWorks.get(i);

                            if (getPinYinFirstLetter(bean.getMenuName()).equals(letter)) {
                                //滚动到指定位置
                                layoutManager.scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }
                    }

                });
                Log.e("letter", firstLetters.size() + "");
                Log.e("showWorks", dataWorks.size() + "");


                workAdapter.notifyDataSetChanged();

                binding.showNoData.setVisibility(View.GONE);
            } else {
                // With no parsed apps, showWorks stays empty and only the no-data view is visible.
                binding.showNoData.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public static StringBuilder sb = new StringBuilder();

    /**
     * Returns the upper-cased first letter of the first pinyin reading of the name's first
     * character, for example a name starting with 中 gives "Z"; a character with no pinyin reading,
     * such as a Latin letter or digit, is used as-is, so "abc" gives "A". An empty name throws at
     * charAt, and the static builder is cleared and reused on each call.
     */
    public static String getPinYinFirstLetter(String hanZi) {
        sb.setLength(0);
        char c = hanZi.charAt(0);
        String[] strings = PinyinHelper.toHanyuPinyinStringArray(c);
        if (strings != null) {
            sb.append(strings[0].charAt(0));
        } else {
            sb.append(c);
        }
        return sb.toString().toUpperCase();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        // Sent when the screen closes, after any favourite or quick-access changes made here.
        EventBus.getDefault().post(new UpWorkEvent());

        super.onDestroy();
    }

    /**
     * Asks before making a row the quick-access app; the dialog cannot be dismissed by back or by
     * an outside touch, only by its two buttons.
     */
    private void showTextDialog(int position) {


        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fast_app, null);
        CustomDialog dialog = new CustomDialog(this, view, Gravity.CENTER,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dissDialog(dialog);

                // Clears the flag on every shown row before setting the chosen one, so at most one
                // row is marked, and that row alone is stored as JSON under "fast_applications_"
                // plus the user id.
                for (WorkBean fast : showWorks) {
                    fast.setIsFast(0);
                }
                showWorks.get(position).setIsFast(1);

                workAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(OcpApplication.getInstance().getUserId_2())) {
                    SharePreferenceUtils.saveStringValue(
                            CommonAppActivity.this.getApplicationContext(),
                            "fast_applications_" + OcpApplication.getInstance().getUserId_2(),
                            JSON.toJSONString(showWorks.get(position)));
                }
                toastMessage(1);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.dissDialog(dialog);
            }
        });


        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows a centred custom-view toast: id 1 gives the set-success text, any other id the
     * cancel-success text.
     */
    private void toastMessage(int id) {


        View view = getLayoutInflater().inflate(R.layout.dialog_toast_message, null);
        TextView tvMessage = view.findViewById(R.id.status);
        tvMessage.setText(id == 1 ? "设置成功" : "取消成功");
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setView(view);
        toast.show();


    }

    /**
     * Same toast as toastMessage, with the favourite-added text for id 1 and the cancel text
     * otherwise.
     */
    private void toastMessageCollect(int id) {


        View view = getLayoutInflater().inflate(R.layout.dialog_toast_message, null);
        TextView tvMessage = view.findViewById(R.id.status);
        tvMessage.setText(id == 1 ? "收藏成功" : "取消成功");
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setView(view);
        toast.show();


    }

    /**
     * Limit hint toast: id 1 reports the eight-favourite maximum, any other id the one-favourite
     * minimum.
     */
    private void toastCollectMessage(int id) {


        View view = getLayoutInflater().inflate(R.layout.dialog_toast_message_new, null);
        TextView tvMessage = view.findViewById(R.id.status);
        tvMessage.setText(id == 1 ? "提示：最多收藏8个应用" : "提示：最少保留1个常用应用");
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 12, 20);
        toast.setView(view);
        toast.show();


    }
}
