/*
 * Builds and drives the "my" tab screen: user header, face-check entry, medal count, a list of
 * settings rows and the logout flow. onCreateView fixes the order: initData reads the stored
 * menu-authority JSON and builds the row list, and initView binds the header, creates the adapter
 * over that list and wires the clicks. queryNewPermission then fetches post data in the background
 * and may choose a default current company. That company lives in the process preference
 * KEY_CURR_COMPANY; both the network callback and onResume write its name into the permission row,
 * which they find by title. Logout shows a dialog, then either routes to the offline list or
 * clears local state and hands over to LogoutTransferActivity.
 */
package com.example.ocp.activity.main.newmy;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.FragmentNewmyBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.web.WebViewActivity;
import com.evlenor.ocp.qmsuat.jpush.event.FaceCheckChangeEvent;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.plugin.network.CacheUtil;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.zenvirio.baselib.util.StrUtils;
import com.zenvirio.baselib.widget.CustomDialog;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.activity.user.PermissionActivity;
import com.example.ocp.activity.user.RoleListActivity;
import com.example.ocp.activity.user.ScopeAuthorizationActivity;
import com.example.ocp.activity.user.SystemLogActivity;
import com.example.ocp.activity.user.UserDetailActivity;
import com.example.ocp.activity.user.VersionInfoActivity;
import com.example.ocp.bean.BaseRequestBean;
import com.example.ocp.bean.CompanyInfo;
import com.example.ocp.bean.MedalCountBean;
import com.example.ocp.bean.MyItemBean;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.Role;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.sql.FeedReaderDbHelper;
import com.example.ocp.utils.AppUtils;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewMyFragment extends Fragment {

    /**
     * Parsed from the "user_menu_authority" preference. initData creates it and onResume replaces
     * it with a freshly parsed instance on every resume, so click handlers that read this field
     * get the latest copy.
     */
    private QueryMenuAuthorityResponse queryMenuAuthorityResponse;
    private FragmentNewmyBinding fragmentNewMyBinding;
    /**
     * The same list instance is handed to MyItemAdapter in initView, and the item click handler
     * indexes into it by adapter position, so the two must keep the same order.
     */
    private List<MyItemBean> myItemBeans;
    /**
     * Null until initView runs; the posted row updates and onResume check it before touching the
     * rows.
     */
    private MyItemAdapter myItemAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        // The view model is built from the host activity and bound to the layout;
        // setLifecycleOwner lets the binding observe LiveData against this fragment's lifecycle.
        NewMyViewModel newMyViewModel =
                new NewMyViewModel(getActivity());
        fragmentNewMyBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_newmy, container, false);
        fragmentNewMyBinding.setViewModel(newMyViewModel);
        fragmentNewMyBinding.setLifecycleOwner(this);
        // Order matters here. initData must fill myItemBeans and queryMenuAuthorityResponse before
        // initView builds the adapter from them. queryNewPermission runs last because its callback
        // posts updates that look up myItemAdapter.
        changeStatusBar();
        initData();
        initView();
        queryNewPermission();
        return fragmentNewMyBinding.getRoot();
    }

    /**
     * Builds myItemBeans from the menu-authority JSON saved in process preferences under
     * "user_menu_authority"; nothing here reads from the network.
     */
    private void initData(){
        // Stays empty when the fragment has no context, and parseBean then receives the empty
        // string.
        String json = "";
        if (getContext() != null){
            json = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
        }
        Logger.d("initData: " + json);
        // The object is created right here, so the null check below always passes and the rows are
        // always added.
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(json);
        myItemBeans = new ArrayList<>();
        if (queryMenuAuthorityResponse != null) {
            if (!TextUtils.isEmpty(queryMenuAuthorityResponse.getCompanyName())){
                if ("3rd".equals(queryMenuAuthorityResponse.getUserType())) {
                } else {
                }
            }
            // Joins at most two role names with a comma and adds "..." when there are more. For
            // roles A, B, C the text becomes "A,B..."; for one role it is just "A". A null or
            // empty list leaves it empty.
            List<Role> roleList = queryMenuAuthorityResponse.getList();
            StringBuilder roles = new StringBuilder();
            if (roleList != null && roleList.size() > 0) {
                roles.append(roleList.get(0).getRoleName());
                if (roleList.size() >= 2) {
                    roles.append(",").append(roleList.get(1).getRoleName());
                }
                if (roleList.size() >= 3) {
                    roles.append("...");
                }
            }
            // Six rows in a fixed order. Each tag selects a branch in the click switch in
            // initView. This row's title is also the text later code searches for when it sets the
            // company name.
            myItemBeans.add(new MyItemBean("我的权限",R.mipmap.icon_my_role, "permission",  true, true, "", false));
            myItemBeans.add(new MyItemBean("个人执行历史", R.mipmap.icon_my_history, "history", true, false, "", false));
            myItemBeans.add(new MyItemBean("隐私政策",R.mipmap.icon_my_privacy, "privacy",  true, false, "", false));
            myItemBeans.add(new MyItemBean("离线队列", R.mipmap.icon_my_outline, "outline", true, false, "", false));
            myItemBeans.add(new MyItemBean("清除缓存", R.mipmap.icon_my_clear, "clear", true, false, "", false));
            myItemBeans.add(new MyItemBean("系统版本", R.mipmap.icon_my_system, "system", true, true, "V2.6.7 Build 384", true));
        }
    }

    /**
     * Fetches the user's post relations. Its only effects are storing the raw success response
     * and, when no company is stored yet, choosing one and showing its name in the permission row.
     */
    private void queryNewPermission() {
        // Sends the access token as a bearer value to the post-relation endpoint. Both subscribeOn
        // and observeOn use the io scheduler, so onNext runs off the main thread and every view
        // change inside it has to be posted to the RecyclerView.
        HttpUtils.getService().getUserPermission("bearer "+OcpApplication.getInstance().getAccessToken(), HostSettings.url("https://ocp.company.example/reconfig-base/api/auth/v1/userPostRelation/geUserPost")).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                String result = null;
                if (responseBodyResponse.body() != null) {
                    // The body is read as characters, appending each chunk until read returns -1,
                    // which ends the loop.
                    Reader reader = responseBodyResponse.body().charStream();
                    // OkHttp reports -1 when the length is unknown, which falls through to the
                    // 1024-char chunk branch. A known length of 300 bytes gives a 300-char array,
                    // which is large enough because each decoded char takes at least one byte; the
                    // loop still repeats until the stream ends.
                    if (responseBodyResponse.body().contentLength() > 0) {
                        char[] data = new char[(int) responseBodyResponse.body().contentLength()];
                        StringBuilder stringBuffer = new StringBuilder();
                        int read;
                        try {
                            while ((read = reader.read(data)) > 0) {
                                stringBuffer.append(data, 0, read);
                            }
                            result = stringBuffer.toString();
                        } catch (IOException e) {
                        }
                    } else {
                        StringBuilder stringBuffer = new StringBuilder();
                        char[] buffer = new char[1024];
                        int read;
                        //从输入流读取字符到缓冲区
                        try {
                            while ((read = reader.read(buffer)) > 0) {
                                //读取缓冲区字符到字符串缓冲区
                                stringBuffer.append(buffer, 0, read);
                            }
                            result = stringBuffer.toString();
                        } catch (IOException e) {

                        }
                    }
                    // Only a 200 status with a fully read body is parsed. An IOException above
                    // leaves result null, and the response is then dropped.
                    if (responseBodyResponse.code() == 200 && result != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            if (jsonObject.has("code")){
                                // Success code S0000 stores the whole raw response under
                                // KEY_NEW_PERMISSIONS. The context check covers a fragment that
                                // was detached while the request ran.
                                if ("S0000".equals(jsonObject.optString("code", "")) && getContext() != null){
                                    SharePreferenceUtils.putPROCESSString(getContext(), "KEY_NEW_PERMISSIONS", result);
                                    String companyNameAndCode = SharePreferenceUtils.getPROCESSString(getContext(), "KEY_CURR_COMPANY");
                                    // A default company is chosen only when none is stored yet, so
                                    // a company that is already stored is never overwritten here.
                                    if (companyNameAndCode == null || TextUtils.isEmpty(companyNameAndCode)){
                                        if (jsonObject.has("obj")){
                                            JSONArray jsonArray = jsonObject.optJSONArray("obj");
                                            if (jsonArray != null && jsonArray.length() > 0){
                                                // For "3rd" users, the first obj entry that carries
                                                // both supplierCode and supplierName becomes the
                                                // current company, and the loop then breaks. Entries
                                                // that are not objects, or that lack either key, are
                                                // skipped.
                                                if ("3rd".equals(queryMenuAuthorityResponse.getUserType())) {
                                                    for (int i = 0; i < jsonArray.length(); i++){
                                                        final JSONObject arrayElement = jsonArray.optJSONObject(i);
                                                        if (arrayElement == null) continue;
                                                        if (arrayElement.has("supplierCode") && arrayElement.has("supplierName")){
                                                            JSONObject company = new JSONObject();
                                                            company.put("supplierCode",arrayElement.optString("supplierCode", ""));
                                                            company.put("supplierName", arrayElement.optString("supplierName", ""));
                                                            SharePreferenceUtils.putPROCESSString(getContext(), "KEY_CURR_COMPANY", company.toString());
                                                            // Posting to the RecyclerView moves the row update
                                                            // onto the main thread; the lambda reads the name
                                                            // from the captured array element.
                                                            fragmentNewMyBinding.myItemList.post(() -> {
                                                                final String supplierName = arrayElement.optString("supplierName", "");
                                                                if (myItemAdapter != null) {
                                                                    List<MyItemBean> myItemBeanList = myItemAdapter.getData();
                                                                    if (myItemBeanList.size() > 0) {
                                                                        // position counts the rows before the permission
                                                                        // row, which is 0 when it is first as initData
                                                                        // builds it, so only that row is redrawn.
                                                                        int position = 0;
                                                                        for (MyItemBean item: myItemBeanList) {
                                                                            if ("我的权限".equals(item.getTitle())){
                                                                                Log.d("dev_tag", "11111111:" + supplierName);
                                                                                item.setRightText(supplierName);
                                                                                break;
                                                                            }
                                                                            position++;
                                                                        }
                                                                        myItemAdapter.notifyItemChanged(position);
                                                                    }
                                                                }
                                                            });
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    // Other user types get a fixed supplier code and
                                                    // name rather than one taken from the response; the
                                                    // row update below follows the same lookup.
                                                    JSONObject company = new JSONObject();
                                                    company.put("supplierCode","-9999999");
                                                    company.put("supplierName", "示例集团");
                                                    SharePreferenceUtils.putPROCESSString(getContext(), "KEY_CURR_COMPANY", company.toString());
                                                    fragmentNewMyBinding.myItemList.post(() -> {
                                                        if (myItemAdapter != null) {
                                                            List<MyItemBean> myItemBeanList = myItemAdapter.getData();
                                                            if (myItemBeanList.size() > 0) {
                                                                int position = 0;
                                                                for (MyItemBean item: myItemBeanList) {
                                                                    if ("我的权限".equals(item.getTitle())){
                                                                        item.setRightText("示例集团");
                                                                        break;
                                                                    }
                                                                    position++;
                                                                }
                                                                myItemAdapter.notifyItemChanged(position);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a failure while putting company values, only
                            // prints the stack trace, and nothing further is stored.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // When there is no success body, the error body is drained into result, and
                    // the raw status code is read as well.
                    if (responseBodyResponse.errorBody() != null) {
                        Reader reader = responseBodyResponse.errorBody().charStream();
                        StringBuilder stringBuffer = new StringBuilder();
                        char[] buffer = new char[1024];
                        int read;
                        //从输入流读取字符到缓冲区
                        try {
                            while ((read = reader.read(buffer)) > 0) {
                                //读取缓冲区字符到字符串缓冲区
                                stringBuffer.append(buffer, 0, read);
                            }
                        } catch (IOException e) {
                        }
                        result = stringBuffer.toString();
                        if (!TextUtils.isEmpty(result)){
                        } else {
                        }
                        int errotCode = responseBodyResponse.raw().code();
                    }
                }
            }
        });
    }

    /**
     * Binds the header texts from queryMenuAuthorityResponse, wires every click, creates the
     * adapter over myItemBeans and starts the medal request. It relies on initData having run
     * first.
     */
    private void initView(){
        if (queryMenuAuthorityResponse != null) {
            fragmentNewMyBinding.tvName.setText(queryMenuAuthorityResponse.getName());
            // "3rd" users show their phone number in this field; all other users show their user
            // id.
            if ("3rd".equals(queryMenuAuthorityResponse.getUserType())){
                fragmentNewMyBinding.tvBip.setText(queryMenuAuthorityResponse.getPhoneNo());
            } else {
                fragmentNewMyBinding.tvBip.setText(queryMenuAuthorityResponse.getUserId());
            }
            String collabType = queryMenuAuthorityResponse.getCollabType();
            // AppUtils maps the collaboration type to a label, and an empty label hides the type
            // tag entirely.
            String type = AppUtils.getUserType(collabType);
            if (StrUtils.isEmpty(type)) {
                fragmentNewMyBinding.tvType.setVisibility(View.GONE);
            } else {
                fragmentNewMyBinding.tvType.setVisibility(View.VISIBLE);
                fragmentNewMyBinding.tvType.setText(type);
            }
        }

        // Sets the initial face-check text; onEvent rewrites the same view when a
        // FaceCheckChangeEvent arrives later.
        if (OcpApplication.getInstance().hasFaceChecked) {
            fragmentNewMyBinding.tvFace.setText("已完成人脸信息采集");
        } else {
            fragmentNewMyBinding.tvFace.setText("请完成人脸信息采集");
        }
        fragmentNewMyBinding.llFace.setOnClickListener(view -> {
            // Unverified users open the verification page. Verified users open the detail page,
            // with the application's stored image id in the query string.
            String pagePath = "pages/workbench/safety/faceVerification";
            if (OcpApplication.getInstance().hasFaceChecked) {
                pagePath = "pages/workbench/safety/faceDetail?fileId=" + OcpApplication.getInstance().imageId;
            }
            UniOpenHelper.openUniApp(getContext(), "__UNI__01E620B",
                    pagePath,
                    OcpApplication.getUniAppLoginInfo(), new UniOpenHelper.OpenUniCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });

        });

        // The face entry is shown only when the application flags the user as a project manager.
        fragmentNewMyBinding.llFace.setVisibility(OcpApplication.getInstance().isProjectManager ? View.VISIBLE : View.GONE);
        fragmentNewMyBinding.myItemList.setLayoutManager(new LinearLayoutManager(getActivity()));
        myItemAdapter = new MyItemAdapter(R.layout.item_myitem, myItemBeans);
        fragmentNewMyBinding.myItemList.setAdapter(myItemAdapter);
        // Two launch payloads for the uni-app pages are built once here and captured by the click
        // handler. accessType is "ssp" for user type 2 and "sso" otherwise. Values such as the
        // token are read at this moment, not at click time.
        JSONObject uniAPPJson = new JSONObject();
        com.alibaba.fastjson.JSONObject userInfo = getParam();
        try {
            uniAPPJson.put("jsfrom", "android");
            uniAPPJson.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
            uniAPPJson.put("envType", Global.ENV_TYPE);
            uniAPPJson.put("qmsType", Global.QMS);
            uniAPPJson.put("userInfo", userInfo);
            uniAPPJson.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Carries the same fields as uniAPPJson plus userId and companyName from the parsed menu
        // authority, and is used only by the company page branch.
        JSONObject companyInfo = new JSONObject();
        com.alibaba.fastjson.JSONObject companyUserInfo = getParam();
        try {
            companyInfo.put("jsfrom", "android");
            companyInfo.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
            companyInfo.put("envType", Global.ENV_TYPE);
            companyInfo.put("qmsType", Global.QMS);
            companyInfo.put("userInfo", companyUserInfo);
            companyInfo.put("userId", queryMenuAuthorityResponse.getUserId());
            companyInfo.put("companyName", queryMenuAuthorityResponse.getCompanyName());
            companyInfo.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dispatches on the row's tag. Most branches act only when ClickFastUtils.isFastClick
        // returns true; the "outline" branch opens its page without that check.
        myItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyItemBean item = myItemBeans.get(position);
            switch (item.getTag()){
                case "permission":
                    if (ClickFastUtils.isFastClick()) {
                        startActivity(new Intent(getActivity(),PermissionActivity.class));
                    }
                    break;
                case "role":
                    if (ClickFastUtils.isFastClick()) {
                        Intent intent = new Intent(getActivity(), RoleListActivity.class);
                        intent.putExtra("intent_bean", queryMenuAuthorityResponse);
                        startActivity(intent);
                    }
                    break;
                case "history":
                    if (ClickFastUtils.isFastClick()){
                        UniOpenHelper.openUniApp(getActivity(), "__UNI__0874BA0", "pages/actionHistory/index", uniAPPJson, new UniOpenHelper.OpenUniCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        });
                    }
                    break;
                case "outline":
                    UniOpenHelper.openUniApp(getActivity(), "__UNI__0874BA0", "pages/offline/offlineList", uniAPPJson, new UniOpenHelper.OpenUniCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                    break;
                case "clear":
                    if (ClickFastUtils.isFastClick()) {
                        // Empties three local tables with DELETE, which removes rows but keeps the
                        // tables. The database is closed before the toast confirms.
                        FeedReaderDbHelper dbHelper = new FeedReaderDbHelper(getContext());
                        // Gets the data repository in write mode
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        db.execSQL("DELETE FROM t_qms_pilerecord");
                        db.execSQL("DELETE FROM t_qms_pilerecorditem");
                        db.execSQL("DELETE FROM t_qms_dynamicForm");
                        db.close();
                        Toast.makeText(getActivity(), "清理成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "privacy":
                    if (ClickFastUtils.isFastClick()) {
                        showPrivatePolicyDialog();
                    }
                    break;
                case "system":
                    if (ClickFastUtils.isFastClick()) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), VersionInfoActivity.class);
                        startActivity(intent);
                    }
                    break;
                case "system_log":
                    if (ClickFastUtils.isFastClick()) {
                        Intent intent = new Intent(getActivity(), SystemLogActivity.class);
                        intent.putExtra("intent_bean", queryMenuAuthorityResponse);
                        startActivity(intent);
                    }
                    break;
                case "authorization":
                    if (ClickFastUtils.isFastClick()){
                        Intent intent = new Intent(getActivity(), ScopeAuthorizationActivity.class);
                        intent.putExtra("intent_bean", queryMenuAuthorityResponse);
                        startActivity(intent);
                    }
                    break;
                case "company":
                    // userId and companyName are appended to the page query string. Only the
                    // characters that end or split a query value are escaped in the name.
                    String userId = queryMenuAuthorityResponse.getUserId();
                    // Percent is replaced first, so the escapes added afterwards are not escaped a
                    // second time; for example, "A&B Co" becomes "A%26B%20Co". A null name becomes
                    // the text "null" through String.valueOf, and userId is appended as is.
                    String companyName = String.valueOf(queryMenuAuthorityResponse.getCompanyName()).replace("%", "%25")
                            .replace("&", "%26").replace("#", "%23").replace("=", "%3D").replace(" ", "%20");
                    UniOpenHelper.openUniApp(getActivity(), "__UNI__0874BA0", "pages/companyInfo/index?userId=" + userId + "&companyName=" + companyName, companyInfo, new UniOpenHelper.OpenUniCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String msg) {

                        }
                    });
                    break;
            }
        });

        fragmentNewMyBinding.tvLogout.setOnClickListener(view -> logout());
        // The medal entry opens the medal list in the same uni-app used for the face check,
        // passing the application's login info.
        fragmentNewMyBinding.llMedal.setOnClickListener(view -> {
            UniOpenHelper.openUniApp(getContext(), "__UNI__01E620B",
                    "pages/workbench/courseMedal/medalList",
                    OcpApplication.getUniAppLoginInfo(), new UniOpenHelper.OpenUniCallback() {
                        @Override
                        public void onSuccess() {
                        }
                        @Override
                        public void onError(int code, String msg) {
                        }
            });
        });

        // 详情
        if (OcpApplication.getInstance().getUserType() == 2) {
            // The detail icon is shown only for user type 2. Its click handler checks the type
            // again before it opens UserDetailActivity with the parsed menu authority.
            fragmentNewMyBinding.imUserDetail.setVisibility(View.VISIBLE);
        } else {
            fragmentNewMyBinding.imUserDetail.setVisibility(View.GONE);
        }
        fragmentNewMyBinding.imUserDetail.setOnClickListener(view -> {
            if (OcpApplication.getInstance().getUserType() == 2) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), UserDetailActivity.class);
                intent.putExtra("intent_bean", queryMenuAuthorityResponse);
                startActivity(intent);
            }
        });

        // The medal count is fetched last, after the views it writes to have been bound.
        getMedalCount();
    }

    /**
     * Builds the user info object for uni-app payloads. It parses the stored menu-authority JSON
     * with fastjson, or starts from an empty object when parsing gives null, then overlays
     * sessionId, access_token, user_id and user_name from process preferences, replacing any keys
     * with those names.
     */
    public com.alibaba.fastjson.JSONObject getParam() {
        String sessionId = "";
        String accessToken = "";
        String menuAuthorityJson = "";
        if (getContext() != null){
            menuAuthorityJson = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
            sessionId = SharePreferenceUtils.getPROCESSString(getContext(), "sessionId");
            accessToken = SharePreferenceUtils.getPROCESSString(getContext(), "access_token");
        }
        com.alibaba.fastjson.JSONObject userInfo = com.alibaba.fastjson.JSONObject.parseObject(menuAuthorityJson);
        if (userInfo == null) userInfo = new com.alibaba.fastjson.JSONObject();
        userInfo.put("sessionId", sessionId);
        userInfo.put("access_token", accessToken);
        userInfo.put("user_id", SharePreferenceUtils.getPROCESSString(getContext(), "user_id"));
        userInfo.put("user_name", SharePreferenceUtils.getPROCESSString(getContext(), "user_name"));
        return userInfo;
    }

    /**
     * Applies the status bar style when the view is created; onHiddenChanged reapplies the same
     * settings.
     */
    public void changeStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_3f7bff)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing keep the view alive without another onCreateView, so the status bar
        // style is set again each time the fragment becomes visible.
        if (!hidden) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.color_3f7bff)
                    .autoStatusBarDarkModeEnable(true, 0.2f)
                    .init();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so face-check events arrive
        // only while the fragment is resumed and the registrations stay balanced.
        EventBus.getDefault().register(this);
        String userInfoString = "";
        if (getContext() != null) userInfoString = SharePreferenceUtils.getPROCESSString(getContext(), "user_menu_authority");
        // Reparses the stored menu authority on every resume, so the header name and this field
        // follow whatever is stored now.
        queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
        queryMenuAuthorityResponse.parseBean(userInfoString);
        fragmentNewMyBinding.tvName.setText(queryMenuAuthorityResponse.getName());
        // Reads the current company, which queryNewPermission may have written. When it is present
        // and parses, its name replaces the permission row's right-hand text; an empty name leaves
        // the row unchanged.
        String companyInfoStr = SharePreferenceUtils.getPROCESSString(getContext(), "KEY_CURR_COMPANY");
        String companyName = "";
        if (companyInfoStr != null && !TextUtils.isEmpty(companyInfoStr)) {
            CompanyInfo companyInfo = CompanyInfo.parse(companyInfoStr);
            if (companyInfo != null) {
                companyName = companyInfo.getCompanyName();
            }
        }
        Log.d("dev_tag", "companyName:" + companyName);
        if (myItemAdapter != null && !TextUtils.isEmpty(companyName)){
            List<MyItemBean> myItemBeanList = myItemAdapter.getData();
            if (myItemBeanList.size() > 0) {
                int position = 0;
                for (MyItemBean item: myItemBeanList) {
                    if ("我的权限".equals(item.getTitle())){
                        item.setRightText(companyName);
                        break;
                    }
                    position++;
                }
                myItemAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the label can be set directly; the text is chosen the same
     * way as in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceCheckChangeEvent event) {
        if (OcpApplication.getInstance().hasFaceChecked) {
            fragmentNewMyBinding.tvFace.setText("已完成人脸信息采集");
        } else {
            fragmentNewMyBinding.tvFace.setText("请完成人脸信息采集");
        }
    }

    /**
     * 隐私政策
     */
    private void showPrivatePolicyDialog() {
        // Loads the policy page from app assets into a WebView inside a centered, full-width
        // dialog; both buttons only dismiss it.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_private_policy, null);
        WebView webView = v.findViewById(R.id.wv);
        final CustomDialog dialog = new CustomDialog(getActivity(), v, Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View.OnClickListener listener = view -> {
            int id = view.getId();
            if (id == R.id.tv_agree){
                CustomDialog.dissDialog(dialog);
            } else if (id == R.id.tv_no_agree){
                CustomDialog.dissDialog(dialog);
            }
        };
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String uriStr = request.getUrl().toString();
                try {
                    uriStr = java.net.URLDecoder.decode(uriStr, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(uriStr) && uriStr.startsWith("ocp://")) {
                    String url = uriStr.replace("ocp://", "");
                    if (url.startsWith("service")) {
                        //服务协议
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", "file:///android_asset/service_protocol.html");
                        startActivityForResult(intent, 587);
                    } else if (url.startsWith("protocol")) {
                        //用户隐私协议
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("url", "file:///android_asset/user_private_policy.html");
                        startActivityForResult(intent, 587);
                    }
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl("file:///android_asset/private_policy.html");
        v.findViewById(R.id.tv_agree).setOnClickListener(listener);
        v.findViewById(R.id.tv_no_agree).setOnClickListener(listener);
        dialog.show();
        // Set after show. This dialog can be dismissed with back or a tap outside, unlike the
        // logout dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Asks the gateway for the logout URL with the bearer token, observing on the main thread so
     * toasts can be shown directly. Only a JSON body with code S0000 goes on to logoutConfirm with
     * the same arguments. Other codes and unparseable text are toasted raw, an empty body shows a
     * network error toast, and a non-JSON content type does nothing.
     */
    private void logoutNew(boolean haveSubmitForm, CustomDialog dialog){
        HttpUtils.getService().logoutNew(HostSettings.url("https://ocp.company.example/gateway/auth/authorize/buildLogoutUrl"), "bearer " + OcpApplication.getInstance().getAccessToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<ResponseBody> responseBodyResponse) {
                if (responseBodyResponse != null) {
                    if (responseBodyResponse.body() != null) {
                        ResponseBody responseBody = responseBodyResponse.body();
                        MediaType mediaType = responseBodyResponse.body().contentType();
                        // The subtype of "application/json" is "json", and it is compared
                        // case-insensitively.
                        if(mediaType != null && "json".equalsIgnoreCase(mediaType.subtype())){//获取 Content-type：application/json
                            Reader reader = responseBody.charStream();
                            StringBuilder stringBuffer = new StringBuilder();
                            int read = 0;
                            char[] buffer = new char[1024];
                            try {
                                //从输入流读取字符到缓冲区
                                while ( (read = reader.read(buffer) ) > 0 ) {
                                    //读取缓冲区字符到字符串缓冲区
                                    stringBuffer.append(buffer, 0, read);
                                }
                                String result = stringBuffer.toString();
                                if(!TextUtils.isEmpty(result)){
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        if(jsonObject.has("code")){
                                            if("S0000".equals(jsonObject.optString("code"))){
                                                logoutConfirm(haveSubmitForm, dialog);
                                            }else{
                                                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                                    }

                                }else{
                                    Toast.makeText(getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                                }
                            } catch (IOException e) {
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        Toast.makeText(getContext(), "response body is null", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "response is null", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 注销登录前确认提示
     */
    private void logoutConfirm(boolean haveSubmitForm, CustomDialog dialog) {
        if (haveSubmitForm) {//有未完成表单,回到离线无力列表
            // With pending forms the user is not logged out: the offline list page opens with a
            // freshly built payload, and the dialog closes.
            JSONObject uniAPPJson = new JSONObject();
            com.alibaba.fastjson.JSONObject userInfo = getParam();
            try {
                uniAPPJson.put("jsfrom", "android");
                uniAPPJson.put("accessType", OcpApplication.getInstance().getUserType() == 2 ? "ssp" : "sso");
                uniAPPJson.put("envType", Global.ENV_TYPE);
                uniAPPJson.put("qmsType", Global.QMS);
                uniAPPJson.put("userInfo", userInfo);
                uniAPPJson.put("accessToken", "bearer " + OcpApplication.getInstance().getAccessToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            UniOpenHelper.openUniApp(getActivity(), "__UNI__0874BA0", "pages/offline/offlineList", uniAPPJson, null);
            CustomDialog.dissDialog(dialog);
        } else {//无未完成表单, 清除本地缓存数据,注销登录
            // Clears the listed preference keys, the launcher badge count and the dialog before
            // the session state is torn down.
            SharePreferenceUtils.remove(getContext(), "key_history");
            SharePreferenceUtils.remove(getContext(), "home_key_word");
            SharePreferenceUtils.remove(getContext(), "todolistrefresh_last_time");
            SharePreferenceUtils.remove(getContext(), "TODOLISTREFRESH_DELAY_KEY");
            SharePreferenceUtils.remove(getContext(), "TODOLISTREFRESH_CACHE_KEY");
            // 清除桌面角标
            ShortcutBadger.removeCount(getActivity());
            CustomDialog.dissDialog(dialog);
            // A user type of -1 is restored from the "user_type" preference so the logout API path
            // can be chosen. Type 1 and type 2 map to different paths, and any other value leaves
            // api empty.
            if (OcpApplication.getInstance().getUserType() == -1) {
                OcpApplication.getInstance().setUserType(SharePreferenceUtils.getPROCESSInt(getContext(), "user_type"));
            }
            String api = "";
            if (OcpApplication.getInstance().getUserType() == 1) {
                api = "OperPlatformAppServer/qmsv1/proxy/user/commonLogout";
            } else if (OcpApplication.getInstance().getUserType() == 2) {
                api = "/qms/app/user/commonLogout";
            }
            // The same session id fills both cookie names. It is read before UserHelper's logout
            // call, so it reflects the id held at that moment.
            String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
            UserHelper.getInstance(getActivity()).logout(getActivity());
            Intent intent = new Intent(getActivity(), LogoutTransferActivity.class);
            // The api path and the cookie travel as extras to LogoutTransferActivity, along with
            // needLogout set to true.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("needLogout", true);
            intent.putExtra("api", api);
            intent.putExtra("cookie", cookie);
            OcpApplication.clearCurrProject();//清除缓存的当前项目
            // 退出所有uniapp
            Set<String> uniAppKeys = OcpApplication.getInstance().getUniAppKeys();
            // Closes each running uni mini program and drops its key through the iterator itself.
            // A key with no stored instance stays in the set.
            Iterator<String> iterator = uniAppKeys.iterator();
            String key = "";
            IUniMP imUniMP;
            if (uniAppKeys.size() > 0){
                while (iterator.hasNext()){
                    key = iterator.next();
                    imUniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                    if (imUniMP != null){
                        //关闭uniAPP
                        imUniMP.closeUniMP();
                        iterator.remove();
                    }
                }
            }
            // The transfer activity starts only after the uni apps are closed, then the host
            // activity finishes; the null check covers a fragment that is already detached.
            startActivity(intent);
            if (getActivity() != null)
            getActivity().finish();
        }
    }

    /**
     * Checks CacheUtil for unsubmitted forms first. That flag sets the dialog text and is passed
     * unchanged to logoutConfirm, so confirming either opens the offline list or logs out. Back
     * and outside taps cannot dismiss this dialog; only its two buttons can.
     */
    private void logout() {
        boolean haveUnSubmitForm = CacheUtil.haveFormNotSubmit(getContext());
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tips, null);
        TextView tvDesc = v.findViewById(R.id.tv_desc);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        TextView tvConfirm = v.findViewById(R.id.btn_confirm);
        if (haveUnSubmitForm) {
            tvDesc.setText("您有未上传的任务,请先上传或删除任务再退出");
            tvConfirm.setText("处理");
        } else {
            tvDesc.setText(R.string.whether_logout);
            tvConfirm.setText(R.string.confirm);
        }
        tvTitle.setText(R.string.dialog_tips_title);
        final CustomDialog dialog = new CustomDialog(getActivity(), v, Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View.OnClickListener listener = view -> {
            int id = view.getId();
            if (id == R.id.btn_confirm){
                logoutConfirm(haveUnSubmitForm, dialog);
            } else if (id == R.id.btn_cancel){
                CustomDialog.dissDialog(dialog);
            }
        };
        v.findViewById(R.id.btn_confirm).setOnClickListener(listener);
        v.findViewById(R.id.btn_cancel).setOnClickListener(listener);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void getMedalCount() {
        HttpUtils.getService().getMedalCount(Global.getUrlTag() + "/qms-extension/bgyqms/extension/knowledgeUserMadel/countMedalByBip",
                OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()).subscribeOn(Schedulers.io())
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
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            // HttpUtils decides what counts as a failed response, and on failure
                            // this method returns early without touching the label.
                            if (HttpUtils.isRequestError(getContext(), responseBodyResponse)) {
                                return;
                            }
                            // The body bytes become a String with the platform default charset,
                            // which is UTF-8 on Android.
                            String str = new String(responseBodyResponse.body().bytes());
                            if (StrUtils.isNotEmpty(str)) {
                                // 获取数量
                                Gson gson = new Gson();
                                // The TypeToken subclass keeps the generic MedalCountBean type at
                                // runtime so Gson can fill the nested data object.
                                BaseRequestBean<MedalCountBean> baseBean = gson.fromJson(str, new TypeToken<BaseRequestBean<MedalCountBean>>() {
                                }.getType());
                                // Only code "200" updates the label: a passNum of 0 shows the
                                // not-obtained text and any other count shows the obtained text.
                                // Any other code leaves the label as it was.
                                if ("200".equals(baseBean.getCode())) {
                                    if (baseBean.getData().getPassNum() == 0) {
                                        fragmentNewMyBinding.tvMedal.setText("未获得");
                                    } else {
                                        fragmentNewMyBinding.tvMedal.setText("已获得");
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
