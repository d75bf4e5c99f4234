/*
 * Hosts a Cordova web view inside a data-bound home layout that also has an area label and a
 * message icon. onCreateView registers with EventBus, builds the binding and the web view, shares
 * the web view with MainActivity and requests unread notices. onViewCreated then initialises the
 * web view from MainActivity's preferences, and lifecycle, configuration and menu callbacks are
 * forwarded to it. Fetched notices go into a queue and are shown one dialog at a time; closing a
 * dialog opens the next one and marks the notice read on the server. Tapping the area label opens
 * a picker once area data is cached, and project events from EventBus update the label.
 */
package com.example.ocp.activity.main.first;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.FragmentFirstBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.ui.BaseEventbusBean;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.util.ToastUtils;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.activity.camera.DownUploadFile;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.activity.notice.NoticeActivity;
import com.example.ocp.bean.InputBean;
import com.example.ocp.bean.MyProjectBean;
import com.example.ocp.bean.NoticeBean;
import com.example.ocp.bean.NoticeRequest;
import com.example.ocp.bean.PageBean;
import com.example.ocp.bean.node.ProjectNode;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.ImageCallback;
import com.example.ocp.utils.WdUsageStatsUtils;
import com.example.ocp.view.AreaProjectDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstFragment extends Fragment {

    private FirstViewModel viewModel;
    private FragmentFirstBinding fragmentFirstBinding;
    public static String TAG="kratos";

    /**
     * The Cordova web view built in onCreateView and also handed to MainActivity; the lifecycle
     * forwarders below skip their work while it is null.
     */
    protected CordovaWebView appView;
    /**
     * Defaults to true and is overwritten from the KeepRunning preference in onViewCreated;
     * handlePause and handleResume both receive it.
     */
    protected boolean keepRunning = true;

    protected CordovaWebView makeWebView() {
        return new CordovaWebViewImpl(makeWebViewEngine());
    }

    /**
     * Casts the host to MainActivity to read its preferences, so the fragment must be attached to
     * a MainActivity when onCreateView runs.
     */
    protected CordovaWebViewEngine makeWebViewEngine() {
        return CordovaWebViewImpl.createEngine(getActivity(), ((MainActivity)getActivity()).preferences);
    }

    /**
     * Runs after onCreateView, so appView already exists here; all setup is skipped unless the
     * host is a MainActivity.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null && getActivity()  instanceof  MainActivity){
            if (((MainActivity)getActivity()).preferences.contains("BackgroundColor")) {
                // A malformed BackgroundColor value throws NumberFormatException, which is caught,
                // and the web view keeps its default background.
                try {
                    int bgColor = ((MainActivity)getActivity()).preferences.getInteger("BackgroundColor", Color.BLACK);
                    // Background of activity:
                    appView.getView().setBackgroundColor(bgColor);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
            appView.getView().requestFocusFromTouch();

            // The web view is initialised only if it is not yet initialised, using MainActivity's
            // plugin entries and preferences; its plugin manager is then passed to
            // cordovaInterface.onCordovaInit on every pass.
            if (!appView.isInitialized()) {
                appView.init(((MainActivity)getActivity()).cordovaInterface, ((MainActivity)getActivity()).pluginEntries, ((MainActivity)getActivity()).preferences,"__CDV__"+"homeIndex","prd","qmspro");
            }
            ((MainActivity)getActivity()).cordovaInterface.onCordovaInit(appView.getPluginManager());

            // Wire the hardware volume controls to control media if desired.
            String volumePref = ((MainActivity)getActivity()).preferences.getString("DefaultVolumeStream", "");
            // The value is lower-cased with Locale.ENGLISH, so Media or MEDIA also route the
            // volume keys to the music stream; the empty default leaves them unchanged.
            if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
                if (getActivity() != null ){
                    getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
                }
            }

            keepRunning = ((MainActivity)getActivity()).preferences.getBoolean("KeepRunning", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (appView != null) {
            // This local shadows the field. The web view keeps running while paused if the
            // preference says so or if cordovaInterface still holds an activityResultCallback.
            boolean keepRunning = this.keepRunning || ((MainActivity)getActivity()).cordovaInterface.activityResultCallback != null;
            appView.handlePause(keepRunning);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same guard as in onStart, onStop and onConfigurationChanged: without a web view there is
        // nothing to forward.
        if (appView == null ){
            return;
        }
        appView.handleResume(this.keepRunning);
    }

    /**
     * Sets a white status bar fitted to the system windows, with automatic dark status-bar mode at
     * 0.2f; initView calls this once and onHiddenChanged repeats the same settings.
     */
    public void changeStatusBar(){
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f).init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide switching calls onHiddenChanged(false) instead of recreating the view, so
        // the status-bar settings are applied again each time the fragment becomes visible.
        if(!hidden){
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .autoStatusBarDarkModeEnable(true, 0.2f).init();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (appView == null ){
            return;
        }
        appView.handleStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (appView == null ){
            return;
        }
        appView.handleStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appView == null ){
            return;
        }
        PluginManager pluginManager = appView.getPluginManager();
        // The plugin manager may be null, so configuration changes reach plugins only when one
        // exists.
        if (pluginManager != null) {
            pluginManager.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
        if (appView != null) {
            // Menu creation, preparation and item selection are posted to the Cordova plugins as
            // messages before the normal handling.
            appView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
        }
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (appView != null) {
            appView.getPluginManager().postMessage("onPrepareOptionsMenu", menu);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (appView != null) {
            appView.getPluginManager().postMessage("onOptionsItemSelected", item);
        }
        // Always returns true, so every menu item counts as handled here.
        return true;
    }

    /**
     * Fragments get no onNewIntent from the framework, so this runs only when the host activity
     * calls it; it hands the intent to the web view.
     */
    public void onNewIntent(Intent intent) {
        if (appView != null) {
            appView.onNewIntent(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registered before the view is built so that onMessageEvent can receive project events;
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        viewModel = new FirstViewModel(getActivity());
        fragmentFirstBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_first,container,false);
        fragmentFirstBinding.setViewModel(viewModel);
        fragmentFirstBinding.setLifecycleOwner(this);

        // The web view must exist before initView, which adds its view into this layout's cordova
        // container.
        appView=makeWebView();
        appView.getView().setId(100);
        appView.getView().setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        initView();
        // MainActivity keeps its own appView reference to this same web view.
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).appView=appView;
        }
        return fragmentFirstBinding.getRoot();
    }

    /**
     * Wires the header: the area label opens the area picker, and the message icon starts
     * NoticeActivity. It then sets the label to the current area and requests unread notices.
     */
    private void initView() {
        changeStatusBar();
        fragmentFirstBinding.tvArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeftDialog();
            }
        });
        fragmentFirstBinding.ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), NoticeActivity.class);
                getContext().startActivity(intent);
            }
        });
        fragmentFirstBinding.cordova.addView(appView.getView());
        // The label shows the all-areas text when isIsAll is set. Otherwise it uses the current
        // project node, falling back to getSPCurProjectNode, and it keeps the layout's text if
        // both are null.
        if(OcpApplication.isIsAll()){
            fragmentFirstBinding.tvArea.setText("全部区域");
        }else{
            ProjectNode curProjectNode=OcpApplication.getCurProjectNode();
            if(curProjectNode==null){
                curProjectNode =  OcpApplication.getSPCurProjectNode();
            }
            if(curProjectNode!=null){
                fragmentFirstBinding.tvArea.setText(curProjectNode.getData().getOrgName());
            }
        }
        loadNoticeListData();
    }

    /**
     * Posts the notice query with the access token and cookie on an io thread and handles the
     * reply on the main thread. Failures are only logged, and a reply that
     * HttpUtils.isRequestError flags is dropped.
     */
    public void loadNoticeData(NoticeRequest request) {
        HttpUtils.getService().requestNoticeData(Global.getUrlTag() + "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/queryQmsInformationList", request, OcpApplication.getInstance().getAccessToken(), OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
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
                            if (HttpUtils.isRequestError(getActivity(), bodyResponse)) {
                                return;
                            }
                            // new String(bytes) uses the platform default charset, which on
                            // Android is UTF-8.
                            String response = new String(bodyResponse.body().bytes());
                            Logger.d(response);
                            if (StrUtils.isNotEmpty(response)) {
                                // The unread notices are queued and shown one after another.
                                PageBean<NoticeBean> data = new Gson().fromJson(response, new TypeToken<PageBean<NoticeBean>>() {
                                }.getType());
                                // Results are added to the end of the shared queue and the head is
                                // shown at once; each later notice appears only when the dialog
                                // before it is closed.
                                list.addAll(data.getResult());
                                showNextDialog();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.d(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Asks for page 1 with page size 3, so each call queues at most three notices for the current
     * user with read status N and terminal APP.
     */
    public void loadNoticeListData() {
        NoticeRequest request = new NoticeRequest();
        request.setPageIndex(1);
        request.setPageSize(3);
        InputBean inputBean = new InputBean();
        inputBean.setAnnouncementType("");
        inputBean.setReceiveUserName(OcpApplication.getInstance().getUserId_2());
        inputBean.setNotificationTitle("");
        inputBean.setReadStatus("N");
        inputBean.setTargetType("");
        inputBean.setInvolvingTerminal("APP");
        inputBean.setNotificationType(true);
        request.setInput(inputBean);
        loadNoticeData(request);
    }


    /**
     * Marks one notice read by posting a JSON array holding its id; for example, id abc123 gives
     * the body ["abc123"]. The response and any error are ignored.
     */
    private void noticeHaveRead(String  informationId){
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("informationId", informationId);
        String idArrayJson="[\""+informationId+"\"]";
        HttpUtils.getService().readNoticeData(Global.getUrlTag() + "/qms-projectprogress/bgyqms/projectprogress/qmsInformation/haveReads", RequestBody.create(idArrayJson.getBytes(StandardCharsets.UTF_8)), OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {

                    }
                });
    }

    /**
     * Pops the head of the queue and shows it; an empty queue ends the chain and no dialog opens.
     */
    private void showNextDialog() {
        NoticeBean next = getNotice();
        if (next != null) {
            showNoticeDialog(next);
        }
    }

    /**
     * Only the exact typeFlag "text" gets the text dialog; any other value, null included, goes to
     * the image dialog.
     */
    private void showNoticeDialog(NoticeBean noticeBean) {
        if ("text".equals(noticeBean.getTypeFlag())) {
            showTextDialog(noticeBean);
        } else {
            showImageDialog(noticeBean);
        }
    }

    /**
     * Puts the notice's type, title and summary into a centred dialog sized to wrap its content.
     */
    private void showTextDialog(NoticeBean noticeBean) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice_text, null);
        TextView typeTv = view.findViewById(R.id.tv_notice_type);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_title = view.findViewById(R.id.tv_title);
        typeTv.setText(noticeBean.getAnnouncementType());
        tv_title.setText(noticeBean.getNotificationTitle());
        tv_desc.setText(noticeBean.getNotificationSummary());
        CustomDialog dialog = new CustomDialog(getContext(), view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Both buttons dismiss the dialog first and then show the next queued notice.
                // Confirm also opens the notice detail page in the uni app, passing the
                // informationId as noticeId.
                if (id == R.id.btn_cancel) {
                    CustomDialog.dissDialog(dialog);
                    showNextDialog();
                } else if (id == R.id.btn_confirm) {
                    CustomDialog.dissDialog(dialog);
                    showNextDialog();
                    //开启uni
                    String URL = "pages/todo/component/newsDetail?noticeId=" + noticeBean.getInformationId();
                    // On failure the code and message are shown as a toast in the form code---msg;
                    // success needs no action.
                    UniOpenHelper.openUniApp(getContext(), "__UNI__01E620B", URL, OcpApplication.getUniAppLoginInfo(), new UniOpenHelper.OpenUniCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showShort(getContext(), code + "---" + msg);
                        }

                        @Override
                        public void onSuccess() {

                        }

                    });
                }
                // Whichever button was pressed, a notice with a non-empty informationId is then
                // marked read on the server.
                if(noticeBean !=null&&!TextUtils.isEmpty(noticeBean.getInformationId())){
                    noticeHaveRead(noticeBean.getInformationId());
                }

            }
        };
        view.findViewById(R.id.btn_confirm).setOnClickListener(listener);
        view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        dialog.show();
        // Back presses and outside touches are disabled, so the buttons are the only way out and
        // the queue advances only through this listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the notice image, downloaded by fileId in the background; if the download fails, the
     * bip_type image is shown instead.
     */
    private void showImageDialog(NoticeBean noticeBean){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice_image, null);
        SimpleDraweeView sdv_notice=view.findViewById(R.id.sdv_notice);
        String fileId = noticeBean.getFileId();
        DownUploadFile.downloadImage(getContext(),fileId,new ImageCallback(){
            @Override
            public void loadImageSuccess(String path) {
                sdv_notice.setImageURI(Uri.fromFile(new File(path)));
            }
            @Override
            public void error(String errorMsg) {
                sdv_notice.setImageResource(R.mipmap.bip_type);
            }
        });
        CustomDialog dialog = new CustomDialog(getContext(), view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.iv_close) {
                    CustomDialog.dissDialog(dialog);
                    showNextDialog();
                }
                // Only iv_close has this listener, so closing the dialog both advances the queue
                // and marks the notice read.
                if(noticeBean !=null&&!TextUtils.isEmpty(noticeBean.getInformationId())){
                    noticeHaveRead(noticeBean.getInformationId());
                }
            }
        };
        view.findViewById(R.id.iv_close).setOnClickListener(listener);
        dialog.show();
        // As with the text dialog, only iv_close can end this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * First-in, first-out queue of unread notices, filled by loadNoticeData and drained by
     * getNotice; both run on the main thread, through observeOn or click handlers.
     */
    List<NoticeBean> list=new ArrayList<>();


    /**
     * Removes and returns the first notice, or null when the queue is empty.
     */
    private NoticeBean getNotice() {
        if (list != null && list.size() > 0) {
            return list.remove(0);
        } else {
            return null;
        }
    }

    /**
     * Loads the area tree and stores the root node's children through OcpApplication.setAreas. It
     * does not open the picker, so the user must tap again after it completes.
     */
    private void getAreaProjectData() {
        String treePath=Global.QUERY_MY_PROJECT_TREE;
        // Users whose type is 1 use Global.QUERY_MY_PROJECT_TREE; every other type uses the
        // data-project tree path.
        if(OcpApplication.getInstance().getUserType()!=1){
            treePath = "/qms/app/qms-projectprogress/bgyqms/dailycheck/plan/queryMyDataProjectTree";
        }
        HttpUtils.getService().queryMyProjectTree(treePath,
                OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                try {
                    if(HttpUtils.isRequestError(getContext(),responseBodyResponse)){
                        return;
                    }
                    String json = new String(responseBodyResponse.body().bytes());
                    Logger.d(json);
                    if(StrUtils.isNotEmpty(json)){
                        Gson gson=new Gson();
                        MyProjectBean myProjectBean=gson.fromJson(json,MyProjectBean.class);
                        OcpApplication.setAreas(myProjectBean.getRootNode().getChildren());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.d(e.getMessage());
                }
            }

        });
    }

    /**
     * Kept in a field so that onMessageEvent can dismiss the picker after a project is chosen.
     */
    public AreaProjectDialog areaProjectDialog;
    private void showLeftDialog() {
        // A tap while the picker is already open is ignored.
        if(areaProjectDialog!=null&&areaProjectDialog.isShowing()){
            return;
        }
        // Example: on the first tap with no cached areas, only the request is sent; once setAreas
        // has stored a non-empty list, the next tap opens the picker.
        if(OcpApplication.getAreas()==null||OcpApplication.getAreas().size()==0){
            getAreaProjectData();
            return;
        }
        areaProjectDialog = new AreaProjectDialog(getContext());
        // The picker receives the cached areas, the all-areas flag and the current project node.
        areaProjectDialog.setData(OcpApplication.getAreas(), OcpApplication.isIsAll(), OcpApplication.getCurProjectNode());
        areaProjectDialog.show();
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the label can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventbusBean event) {
        // EVENT_PROJECT carries the chosen ProjectNode in obj, updates the label and closes the picker.
        // EVENT_PROJECT_ALL means all areas and only resets the label.
        if (event.getType() == Global.EVENT_PROJECT) {
            // The chosen node's org name is recorded as a usage event before the label changes.
            WdUsageStatsUtils.trackEvent("二级分类","首页",((ProjectNode) event.getObj()).getData().getOrgName(),"工作台_"+((ProjectNode) event.getObj()).getData().getOrgName(),"","","");
            fragmentFirstBinding.tvArea.setText(((ProjectNode) event.getObj()).getData().getOrgName());
            AreaProjectDialog.dissDialog(areaProjectDialog);
        } else if (event.getType() == Global.EVENT_PROJECT_ALL) {
            WdUsageStatsUtils.trackEvent("二级分类","首页","全部区域","工作台_全部区域","","","");
            fragmentFirstBinding.tvArea.setText("全部区域");
        }
    }
}
