/*
 * Shows the workbench tab: a header with the user's name, id or phone and type label, a medal
 * status, a face-capture prompt and a stack of work entries. initData parses the stored menu
 * authority; initview then fills the header, wires clicks that open mini-app pages or the user
 * info screen, and builds entries from the host activity's list or a network fetch, then from
 * cached menu JSON. Two RxJava requests load menus and medal count off the main thread and write
 * to the binding on it. Face-check events repaint the prompt between onResume and onPause.
 */
package com.example.ocp.activity.main.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.FragmentWorkbenchBinding;
import com.evlenor.ocp.qmsuat.jpush.event.FaceCheckChangeEvent;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.util.StrUtils;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.main.newworkbench.WorkBenchUtil;
import com.example.ocp.activity.user.UserInfoActivity;
import com.example.ocp.bean.BaseRequestBean;
import com.example.ocp.bean.MedalCountBean;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.WorkBean;
import com.example.ocp.bean.WorkBenchBean;
import com.example.ocp.global.Global;
import com.example.ocp.utils.AppUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.view.WorkItemView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkbenchFragment extends Fragment {
    private FragmentWorkbenchBinding workbenchBinding;
    private WorkbenchViewModel workbenchViewModel;
    private QueryMenuAuthorityResponse queryMenuAuthorityResponse;
    private LinearLayout llContent;
    private Subscription workbenchSubscription;
    private Subscription medalSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model gets the hosting activity as its context, and the binding hands it to the
        // layout's expressions.
        workbenchViewModel = new WorkbenchViewModel(getActivity());
        workbenchBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_workbench, container, false);
        workbenchBinding.setWorkbenchViewModel(workbenchViewModel);
        workbenchBinding.setLifecycleOwner(this);

        // initData must run first, because initview reads the queryMenuAuthorityResponse that
        // initData fills.
        initData();
        initview();

        return workbenchBinding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so the fragment holds one EventBus
        // registration at a time and gets face-check events only while resumed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // The stored authority is parsed again on every resume, but only the name is rewritten;
        // the id, phone and type label keep the values set in initview.
        String authority = SharePreferenceUtils.getPROCESSString(getActivity(), "user_menu_authority");
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(authority);
        workbenchBinding.tvName.setText(queryMenuAuthorityResponse.getName());
    }

    //改变状态栏
    public void changeStatusBar() {
        // ImmersionBar uses the textview as the status bar placeholder, sizing it to the system
        // status bar height.
        ImmersionBar.with(this).statusBarView(workbenchBinding.textview).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment with a transaction does not call onResume, so the status
        // bar setup is applied again here each time the tab becomes visible.
        if (!hidden) {
            ImmersionBar.with(this).statusBarView(workbenchBinding.textview).init();
        }
    }

    @Override
    public void onDestroyView() {
        // The two requests are made with the view and write to its binding, so they end with it.
        if (workbenchSubscription != null) workbenchSubscription.unsubscribe();
        if (medalSubscription != null) medalSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Reads the same "user_menu_authority" entry as onResume and getParam; the header in
        // initview depends on it.
        String authority = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(authority);
    }

    private void initview() {
        //1.设置状态栏
        changeStatusBar();

        //2.获取用户信息
        if (queryMenuAuthorityResponse != null) {
            workbenchBinding.tvName.setText(queryMenuAuthorityResponse.getName());
            //若为第三方用户，则展示手机号，若为bip用户，则展示userId（BIP）
            if ("3rd".equals(queryMenuAuthorityResponse.getUserType())) {
                workbenchBinding.tvBip.setText(queryMenuAuthorityResponse.getPhoneNo());
            } else {
                workbenchBinding.tvBip.setText(queryMenuAuthorityResponse.getUserId());
            }

            //显示用户类型
            String userTypeLabel = AppUtils.getUserType(queryMenuAuthorityResponse.getCollabType());
            // With an empty label the type tag takes no space at all, rather than showing as a
            // blank badge.
            if (StrUtils.isEmpty(userTypeLabel)) {
                workbenchBinding.tvType.setVisibility(View.GONE);
            } else {
                workbenchBinding.tvType.setVisibility(View.VISIBLE);
                workbenchBinding.tvType.setText(userTypeLabel);
            }
        }

        //3.勋章
        workbenchBinding.llMedal.setOnClickListener(v -> {
            // Opens the medal list page of the mini-app with the current login info; both
            // callbacks are empty, so success and failure leave this screen unchanged.
            UniOpenHelper.openUniApp(getContext(), "__UNI__01E620B", "pages/workbench/courseMedal/medalList", OcpApplication.getUniAppLoginInfo(),
                    new UniOpenHelper.OpenUniCallback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String message) {


                        }
                    });
        });

        //4.个人信息
        workbenchBinding.rlUserInfo.setOnClickListener(v -> {
            //启动用户信息页面
            Intent intent = new Intent(getContext(), UserInfoActivity.class);
            // Started on the activity, not the fragment, so the result with request code 6482
            // arrives in the activity's onActivityResult.
            getActivity().startActivityForResult(intent, 6482);
        });

        //工作台数据内容
        List<WorkBean> works = ((MainActivity) getContext()).works;
        // A non-empty list from the activity is shown at once; only a null or empty list triggers
        // the network fetch.
        if (works != null && works.size() != 0) {
            refreshWorkbenchView(works);
        } else {
            getWorkbenchData();//获取工作台数据
        }

        // The cached menu JSON is parsed after that and, when it yields entries,
        // refreshWorkbenchView replaces whatever was just shown, so the cache wins over the
        // activity's list. A JSONException is only printed and the earlier entries stay.
        String workbenchDataString = SharePreferenceUtils.getStringValue(getContext(), "workbench_data");
        try {
            List<WorkBean> data = WorkBenchUtil.parseWorkbenchData(workbenchDataString, getContext(),null);
            if(data.size()>0){
                refreshWorkbenchView(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //5.人脸识别提示模块
        if (OcpApplication.getInstance().hasFaceChecked) {
            workbenchBinding.tvFace.setTextColor(getResources().getColor(android.R.color.holo_green_light));
            workbenchBinding.tvFace.setText("已完成人脸信息采集 >");
        } else {
            workbenchBinding.tvFace.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            workbenchBinding.tvFace.setText("请完成人脸信息采集 >");
        }
        workbenchBinding.tvFace.setOnClickListener(v -> {
            String relativeUrl = "pages/workbench/safety/faceVerification";
            // After capture the detail page opens with the stored imageId as fileId; otherwise the
            // verification page opens.
            if (OcpApplication.getInstance().hasFaceChecked) {
                relativeUrl = "pages/workbench/safety/faceDetail?fileId=" + OcpApplication.getInstance().imageId;
            }
            UniOpenHelper.openUniApp(getContext(), "__UNI__01E620B", relativeUrl, OcpApplication.getUniAppLoginInfo(),
                    new UniOpenHelper.OpenUniCallback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });
        });

        //获取勋章信息
        getMedalCount();

        //若是项目经理，可以显示人脸提示模块，反之不显示
        workbenchBinding.tvFace.setVisibility(OcpApplication.getInstance().isProjectManager ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on the main thread because it touches views. An event posted while the fragment is
     * paused is not received; the label is next set when initview runs again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceCheckChangeEvent event) {
        if (OcpApplication.getInstance().hasFaceChecked) {
            workbenchBinding.tvFace.setTextColor(getResources().getColor(android.R.color.holo_green_light));
            workbenchBinding.tvFace.setText("已完成人脸信息采集 >");
        } else {
            workbenchBinding.tvFace.setTextColor(getResources().getColor(android.R.color.holo_red_light));
            workbenchBinding.tvFace.setText("请完成人脸信息采集 >");
        }
    }

    //刷新工作台View
    private void refreshWorkbenchView(List<WorkBean> data) {
        // Clearing first makes each call replace the list, so of several calls the last one
        // decides what is shown. One WorkItemView is added per WorkBean, in list order.
        workbenchBinding.content.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            WorkItemView itemView = new WorkItemView(getContext());
            itemView.setData(data.get(i));
            workbenchBinding.content.addView(itemView);
        }
    }

    //获取请求链接的参数（用户信息、sessionId）
    public JSONObject getParam() {
        String authority = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getContext(), "sessionId");
        String access_token = SharePreferenceUtils.getPROCESSString(getContext(), "access_token");
        JSONObject jsonObject = JSONObject.parseObject(authority);
        // fastjson's parseObject returns null for a missing or empty string, so an empty object is
        // used and only the session fields are sent.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        jsonObject.put("sessionId", sessionId);
        jsonObject.put("access_token", access_token);
        jsonObject.put("user_id", SharePreferenceUtils.getPROCESSString(getContext(), "user_id"));
        jsonObject.put("user_name", SharePreferenceUtils.getPROCESSString(getContext(), "user_name"));
        return jsonObject;
    }

    private void getWorkbenchData() {
        String url = Global.getUrlTag() + "/qms-basedata/bgyqms/basedata/cofMenu/listMenusApp";
        // User type 1 is sent as "bip" and every other value as "3rd". The call runs on an IO
        // thread and its results are observed on the main thread, which lets onNext write to the
        // binding.
        workbenchSubscription = HttpUtils.getService().getListMenusApp(url, OcpApplication.getInstance().getUserId_2(), OcpApplication.getInstance().getUserType() == 1 ? "bip" : "3rd", "QMSAPP", OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the entries already on screen stay.
                        Logger.d(e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            // When HttpUtils reports the response as an error, or the response
                            // carries an error body, the handler stops without touching the view
                            // or the cache.
                            if (HttpUtils.isRequestError(getContext(), response)) {
                                return;
                            }

                            if (response.errorBody() != null) {
                                return;
                            }

                            // Reads the whole body into memory and decodes it with the platform
                            // default charset.
                            String string = new String(response.body().bytes());
                            Gson gson = new Gson();
                            WorkBenchBean workBenchBean = gson.fromJson(string, WorkBenchBean.class);
                            // Only a response with code 200 is cached, as the raw JSON string that
                            // initview reads back the next time the view is built.
                            if (200 == workBenchBean.getCode()) {
                                //缓存
                                SharePreferenceUtils.saveStringValue(getContext(), "workbench_data", string);

                                List<WorkBean> data = workBenchBean.getData();
                                // Only top-level menus named "工作台" are shown, through their
                                // children; with no match the view is left unchanged, and with
                                // several matches the last one is shown.
                                for (int i = 0; i < data.size(); i++) {
                                    if ("工作台".equals(data.get(i).getMenuName())) {
                                        refreshWorkbenchView(data.get(i).getChildren());
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // Thrown by bytes() when reading the body fails; it is printed and
                            // logged and the screen stays as it was.
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }

    //获取勋章信息
    private void getMedalCount() {
        String url = Global.getUrlTag() + "/qms-extension/bgyqms/extension/knowledgeUserMadel/countMedalByBip";
        // Same thread pattern as the menu request; the subscription is kept so onDestroyView can
        // cancel it.
        medalSubscription = HttpUtils.getService().getMedalCount(url, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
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
                            if (HttpUtils.isRequestError(getContext(), response)) {
                                return;
                            }
                            String result = new String(response.body().bytes());
                            // An empty body is ignored. This response compares its code as the
                            // string "200", not as an int like the menu bean.
                            if (StrUtils.isNotEmpty(result)) {
                                BaseRequestBean<MedalCountBean> requestBean = new Gson().fromJson(result, new TypeToken<BaseRequestBean<MedalCountBean>>() {
                                }.getType());
                                if ("200".equals(requestBean.getCode())) {
                                    // A pass count of 0 reads 未获得 and any other value reads 已获得;
                                    // on a non-200 code the text keeps what the layout gave it.
                                    if (requestBean.getData().getPassNum() == 0) {
                                        workbenchBinding.tvMedal.setText("未获得");
                                    } else {
                                        workbenchBinding.tvMedal.setText("已获得");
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

}
