/*
 * Holds the login form and performs the login: text-change callbacks fill a LoginRequest, and
 * login() checks the agreement box and the non-null fields, sends the request through HttpUtils
 * and reads the response body as text. A body without "errcode" counts as success. Credentials,
 * login time, token, session and user id are then written to preferences, the process store, the
 * application singleton and a local database. The push alias is set, and the menu-authority query
 * follows, whose parsed result goes to UserHelper. Progress-bar visibility is published through a
 * MutableLiveData, and isRequesting blocks a second submission until a login or menu query fails;
 * after a successful query it stays set.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.jpush.android.api.JPushInterface;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.web.WebActivity;
import com.example.ocp.bean.GlobalMsg;
import com.example.ocp.bean.LoginRequest;
import com.example.ocp.bean.QueryMenuAuthorityRequest;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.interfaces.OnCallbackListener;
import com.example.ocp.sql.FeedReaderContract;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class LoginViewModel extends ViewModel{

    /**
     * Expected to be the login Activity: login() casts it to find the checkbox, and the menu-query
     * error path casts it to finish the screen.
     */
    private Context mContext;
    private MutableLiveData<Integer> liveData;//订阅者模式监听，等同于rx之Observer

    private LoginRequest loginRequest;//登录请求实例

    /**
     * Set before validation so a double tap cannot start two requests, and cleared on each
     * validation return and failure branch below.
     */
    boolean isRequesting = false;//登录请求中

    public LoginViewModel(Context mContext){

        this.mContext = mContext;
        loginRequest = new LoginRequest();
        liveData = new MutableLiveData<>();

        // Starts hidden. postValue queues the value for the main thread, so it may arrive after
        // the current call returns, and of several posts made before delivery only the last is
        // seen.
        setVisible(View.GONE);
    }

    /**
     * 设置进度条显示隐藏
     */
    private void setVisible(int visible){
        liveData.postValue(visible);
    }

    /**
     * 进度条显示隐藏订阅者启动
     */
    public MutableLiveData<Integer> getVisible(){
        return liveData;
    }

    /**
     * 登录请求
     */
    public void login(View view){
        // The agreement check only runs when the Context is an Activity; any other Context goes
        // straight to the request.
        if(mContext instanceof Activity){
            Activity activity = (Activity) mContext;
            CheckBox checkBox = activity.findViewById(R.id.policy_check_box);
            if (!checkBox.isChecked()) {
                Toast.makeText(mContext,"请阅读并同意服务协议和隐私政策并勾选",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if(loginRequest != null && !isRequesting){

            isRequesting = true;

            String userName = loginRequest.getUsername();
            String passWord = loginRequest.getPassword();
            // Only null is rejected: an empty string set through getUserName or getPassWord is not
            // null, so it passes and is sent.
            if(userName == null){
                Log.d("Login","登录名称不能为空");
                Toast.makeText(mContext,"登录名称不能为空",Toast.LENGTH_SHORT).show();
                isRequesting = false;
                return;
            }else if(passWord == null){
                Log.d("Login","登录密码密码不能为空");
                Toast.makeText(mContext,"登录密码密码不能为空",Toast.LENGTH_SHORT).show();
                isRequesting = false;
                return;
            }
            Log.d("Login","userName："+userName);
            HttpUtils.login(loginRequest, new OnCallbackListener<ResponseBody>() {
                @Override
                public void onStart() {
                    setVisible(View.VISIBLE);
                }
                @Override
                public void onResponse(ResponseBody response) {
                    // When the body reports a positive length, the buffer is sized to it;
                    // otherwise the body is read in 1024-char chunks. Both loops append only the
                    // chars each read returns until read stops returning a positive count.
                    // contentLength counts bytes, so with multi-byte characters the text fills
                    // fewer chars than the buffer holds.
                    Reader reader = Objects.requireNonNull(response).charStream();
                    String body;
                    if (response.contentLength() > 0) {
                        char[] charArrayRes = new char[(int) Objects.requireNonNull(response).contentLength()];
                        StringBuilder stringBuilderRes = new StringBuilder();
                        try {
                            int lenRes;
                            while ((lenRes = reader.read(charArrayRes)) > 0) {
                                stringBuilderRes.append(charArrayRes, 0, lenRes);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        body = stringBuilderRes.toString();
                    } else {
                        char[] charArray = new char[1024];
                        try {
                            StringBuilder stringBuilder = new StringBuilder();
                            int len;
                            while ((len = reader.read(charArray)) > 0) {
                                stringBuilder.append(charArray, 0, len);
                            }
                            body = stringBuilder.toString();
                        } catch (IOException e) {
                            e.printStackTrace();
                            body = null;
                        }
                    }
                    // An empty or unreadable body hides the progress bar and clears the flag
                    // without showing any message.
                    if(body != null && !TextUtils.isEmpty(body)){
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // Success is signalled by the absence of "errcode"; on failure its
                            // value and the optional globalMsg go to UserHelper.
                            String errorCode = jsonObject.optString("errcode",null);
                            JSONObject jsonObjectMsg = jsonObject.optJSONObject("globalMsg");
                            GlobalMsg globalMsg = null;
                            if(jsonObjectMsg != null){
                                globalMsg = new GlobalMsg();
                                globalMsg.setContent(jsonObjectMsg.optString("content"));
                                globalMsg.setCount(jsonObjectMsg.optString("count"));
                                globalMsg.setName(jsonObjectMsg.optString("name"));
                            }
                            if(errorCode == null){
                                //登录成功后先保存数据
                                SharePreferenceUtils.saveStringValue(mContext,"username4renewal", userName);
                                SharePreferenceUtils.saveStringValue(mContext,"password4renewal", passWord);
                                SharePreferenceUtils.saveLongValue(mContext,"loginTime4renewal", System.currentTimeMillis());
                                SharePreferenceUtils.saveStringValue(mContext,"username", userName);
                                SharePreferenceUtils.saveStringValue(mContext,"password", passWord);
                                SharePreferenceUtils.saveLongValue(mContext,"loginTime", System.currentTimeMillis());
                                //新建查询用户权限请求实例，用于请求权限
                                QueryMenuAuthorityRequest menuAuthorityRequest = new QueryMenuAuthorityRequest();
                                // The token and session id go into the menu-query request and into
                                // the process store, where LoginActivity.getParam reads them back.
                                String accessToken = jsonObject.optString("access_token",null);
                                String userType = jsonObject.optString("userType",null);
                                menuAuthorityRequest.setAccess_token(accessToken);
                                SharePreferenceUtils.putPROCESSString(mContext,"access_token",accessToken);
                                String sessionId = jsonObject.optString("sessionId",null);
                                String userId = jsonObject.optString("userId",null);
                                menuAuthorityRequest.setSessionId(sessionId);
                                SharePreferenceUtils.putPROCESSString(mContext,"sessionId",sessionId);
                                //保存用户必要的信息到本地和全局，部分页面需要使用
                                SharePreferenceUtils.saveStringValue(mContext,"userId",userId);
                                SharePreferenceUtils.saveStringValue(mContext,"user_type_str",userType);
                                // The user type saved to the process store, the application
                                // singleton and the database is the constant 1; the server's
                                // userType string is kept only under "user_type_str".
                                SharePreferenceUtils.putPROCESSInt(mContext,"user_type",1);
                                OcpApplication.getInstance().setUserType(1);
                                OcpApplication.getInstance().setAccessToken(accessToken);
                                OcpApplication.getInstance().setSessionId(sessionId);
                                OcpApplication.getInstance().setUserId(userId);

                                //更新极光推送别名
                                JPushInterface.setAlias(mContext,0,"ww_"+userId);
                                //保存用户必要信息到本地数据库
                                FeedReaderContract.writeData2DB(mContext,sessionId,accessToken,userId,1);

                                //请求查询用户菜单权限
                                queryCurUserPermissionInMenu(menuAuthorityRequest);
                            }else{
                                UserHelper.getInstance(mContext.getApplicationContext()).showErrorInLogin(mContext,errorCode,globalMsg);
                                setVisible(View.GONE);
                                isRequesting = false;
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is shown to the user verbatim.
                            Toast.makeText(mContext, body, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            setVisible(View.GONE);
                            isRequesting = false;
                        }
                    } else {
                        setVisible(View.GONE);
                        isRequesting = false;
                    }
                    Log.d("kratos", "body length " + (body == null ? 0 : body.length()));
                }
                @Override
                public void onError(String error) {
                    Log.d("onError", "error——————>" + error);
                    setVisible(View.GONE);
                    Toast.makeText(mContext,"服务异常",Toast.LENGTH_SHORT).show();
                    isRequesting = false;
                }
                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**修改密码触发方法
     */
    public void updatePassword(View view){
        // Opens WebActivity, passing "update_password" as the web_method extra.
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("web_method","update_password");
        mContext.startActivity(intent);
    }

    /**
     * The parameters follow the onTextChanged shape, but only the text is used. Each call replaces
     * the username in the LoginRequest, recreating the request if it is null, and logs the current
     * text.
     */
    public void getUserName(CharSequence userName, int start, int before, int count){
        Log.d("Login","当前输入登录名称："+userName.toString());
        if(loginRequest == null){
            loginRequest = new LoginRequest();
        }
        loginRequest.setUsername(userName.toString());
    }


    /**
     * Works like getUserName for the password, except that the log line does not include the
     * value.
     */
    public void getPassWord(CharSequence password, int start, int before, int count){
        Log.d("Login","当前输入登录密码已更新");
        if(loginRequest == null){
            loginRequest = new LoginRequest();
        }
        loginRequest.setPassword(password.toString());
    }


    /**
     * Reads the whole body as a string and parses it into a QueryMenuAuthorityResponse. It stores
     * the raw string under "user_menu_authority" for LoginActivity.getParam, then hands the parsed
     * result to UserHelper.
     */
    private void queryCurUserPermissionInMenu(QueryMenuAuthorityRequest menuAuthorityRequest){
        HttpUtils.queryBipPermissionInMenu(menuAuthorityRequest , new OnCallbackListener<Response<ResponseBody>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    QueryMenuAuthorityResponse menuAuthorityResponse = new QueryMenuAuthorityResponse();
                    menuAuthorityResponse.parseBean(responseStr);
                    SharePreferenceUtils.putPROCESSString(mContext,"user_menu_authority",responseStr);
                    UserHelper.getInstance(mContext.getApplicationContext()).successInQueryMenuAuthority(mContext,menuAuthorityResponse);
                } catch (IOException e) {
                    e.printStackTrace();
                    isRequesting = false;
                    Toast.makeText(mContext,"网络异常，未查询到用户菜单权限",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                // A failed query hides progress, clears the flag and closes the login screen,
                // which relies on mContext being an Activity.
                setVisible(View.GONE);
                isRequesting = false;
                Toast.makeText(mContext,"网络异常，未查询到用户菜单权限",Toast.LENGTH_SHORT).show();
                ((Activity)mContext).finish();
            }

            @Override
            public void onFinish() {
                // Hides the progress bar that has stayed visible since the login request started.
                setVisible(View.GONE);
            }
        });
    }



}
