/*
 * Checks a remote common configuration before opening a mini app and blocks the launch depending
 * on the result. onCreate reads the optional appId, redirectPath and param extras and calls
 * configGetCommon. On the main thread, its callbacks open the app through UniOpenHelper and finish
 * in every case except one. When the config gives an appAuthChannel other than NEW, the spinner is
 * swapped for a hint whose confirm button runs jump2logout. That method clears login state, closes
 * running mini apps and hands off to LogoutTransferActivity in a new task.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.progress;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadingActivity extends AppCompatActivity{

    private String mAppId;
    private String redirectPath;
    private String paramStr;
    private JSONObject param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_loading);
        OcpApplication.addActivity(this);
        // With no intent there is nothing to open, so the activity closes before any request is
        // made.
        if(getIntent() == null){
            finish();
            return;
        }

        // Each extra is optional; a missing appId leaves mAppId null, and that value is still
        // passed to UniOpenHelper later.
        if(getIntent().hasExtra("appId")){
            mAppId = getIntent().getStringExtra("appId");
        }
        if (getIntent().hasExtra("redirectPath")){
            redirectPath = getIntent().getStringExtra("redirectPath");
        }
        if (getIntent().hasExtra("param")){
            paramStr = getIntent().getStringExtra("param");
            if(!TextUtils.isEmpty(paramStr)){
                try {
                    param = new JSONObject(paramStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        configGetCommon();

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump2logout();
            }
        });
    }

    private void jump2logout() {
        // A user type of -1 is treated as not loaded, and the stored value is restored from
        // preferences before it is branched on.
        if(OcpApplication.getInstance().getUserType() == -1){
            int userType = SharePreferenceUtils.getPROCESSInt(getApplicationContext(), "user_type");
            OcpApplication.getInstance().setUserType(userType);
        }
        String api = "";
        // Type 1 gets the proxy path and type 2 a different path; any other type leaves api as an
        // empty string.
        if(OcpApplication.getInstance().getUserType() == 1){
            api = "OperPlatformAppServer/qmsv1/proxy/user/commonLogout";
        }else if(OcpApplication.getInstance().getUserType() == 2){
            api = "/qms/app/user/commonLogout";
        }
        // The same session id is sent under both cookie names; for example, id abc gives
        // "SESSION=abc; QSESSION=abc".
        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; " +
                "QSESSION=" + OcpApplication.getInstance().getSessionId();
        // 清除登陆信息
        Intent intent = new Intent(LoadingActivity.this, LogoutTransferActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("needLogout", true);
        intent.putExtra("api", api);
        intent.putExtra("cookie", cookie);
        // The intent is built first but started only after the project, user and mini app state
        // below have been cleared.
        OcpApplication.clearCurrProject();
        // 用户状态恢复
        UserHelper.getInstance(getApplicationContext()).logout(getApplicationContext());
        // 清除离线缓存信息
        Set<String> keys = OcpApplication.getInstance().getUniAppKeys();
        // An explicit iterator lets entries be removed during the loop. Keys whose mini app lookup
        // returns null stay in the set.
        for(Iterator<String> iterator = keys.iterator(); iterator.hasNext();){
            String key = iterator.next();
            IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
            if(uniMP != null){
                uniMP.closeUniMP();
                iterator.remove();
            }
        }
        startActivity(intent);
        finish();
    }

    /**
     * 开启新版小程序网络判断
     * 配置名：appAuthChannel
     * */
    private void configGetCommon(){
        // The request runs on the io scheduler, and its callbacks arrive on the main thread so
        // they can change views and start activities.
        HttpUtils.getService().configGetCommon(
                HostSettings.url("https://portal.example/reconfig/api/app-pedestal/v1/sys/config/get/common"),
                "bearer " + OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 不予拦截
                        UniOpenHelper.openPileUniApp(getApplicationContext(), mAppId, redirectPath, param, null);
                        finish();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            if(response.body() != null){
                                String resultStr = new String(response.body().bytes());
                                JSONObject resultObj = new JSONObject(resultStr);
                                if(resultObj.has("obj")){
                                    // "obj" is read as a string and parsed again, so it works
                                    // whether the server sends a nested object or JSON text.
                                    JSONObject obj = new JSONObject(resultObj.optString("obj"));
                                    // A missing appAuthChannel defaults to "OLD" and shows the
                                    // hint. Example: "new" or "NEW" opens the app, while "OLD" or
                                    // any other value blocks it.
                                    if("NEW".equalsIgnoreCase(obj.optString("appAuthChannel", "OLD"))){
                                        UniOpenHelper.openPileUniApp(getApplicationContext(), mAppId, redirectPath, param, null);
                                        finish();
                                    }else{
                                        // The spinner is replaced by the hint, and the confirm
                                        // button bound in onCreate leads to logout.
                                        findViewById(R.id.loading).setVisibility(View.GONE);
                                        findViewById(R.id.hint).setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    // 不予拦截
                                    UniOpenHelper.openPileUniApp(getApplicationContext(), mAppId, redirectPath, param, null);
                                    finish();
                                }
                            }else{
                                // 不予拦截
                                UniOpenHelper.openPileUniApp(getApplicationContext(), mAppId, redirectPath, param, null);
                                finish();
                            }
                        } catch (IOException | JSONException e) {
                            // 不予拦截
                            UniOpenHelper.openPileUniApp(getApplicationContext(), mAppId, redirectPath, param, null);
                            finish();
                        }
                    }
                });
    }

    /**
     * Back is disabled, so the user leaves only through the launch, the logout button, or finish.
     */
    @Override
    public void onBackPressed() {
    }
}
