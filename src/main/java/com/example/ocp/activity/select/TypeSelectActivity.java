/*
 * The start screen where the user picks a login mode, and the screen those login pages report back
 * to. onCreate binds the layout to a TypeSelectViewModel and a ToolbarViewModel, starts
 * MessengerService, and calls the logout endpoint when the launching intent asks for it.
 * TypeSelectViewModel opens the BIP or guest login with request codes 5752 or 6439. When either
 * returns a true result, onActivityResult registers the user as a gray test user in gray builds
 * and opens MainActivity. Network calls run on the RxJava io scheduler and deliver their results
 * on the main thread.
 */
package com.example.ocp.activity.select;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import cn.jpush.android.api.JPushInterface;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityTypeSelectBinding;
import com.evlenor.ocp.qmsuat.jpush.activity.policy.PrivatePolicyActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.global.ToolbarViewModel;
import com.evlenor.ocp.qmsuat.jpush.plugin.ipc.MessengerService;
import com.ixvilix.camera.PaintActivity;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.global.Global;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TypeSelectActivity extends AppCompatActivity {

    /**
     * Binding created in onCreate; both view models are attached to it there so the layout's
     * expressions can reach them.
     */
    private ActivityTypeSelectBinding activityTypeSelectBinding;

    /**
     * Holds the click handlers for the two login buttons and launches them with the request codes
     * that onActivityResult checks.
     */
    private TypeSelectViewModel typeSelectViewModel;
    private ToolbarViewModel toolbarViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        OcpApplication.addActivity(this);

        typeSelectViewModel = new TypeSelectViewModel(this);
        toolbarViewModel = new ToolbarViewModel(this, getString(R.string.type_title));

        // The layout must be set through DataBindingUtil so the returned binding owns the inflated
        // views; the view models are set right after, before any binding expression needs them.
        activityTypeSelectBinding = DataBindingUtil.setContentView(this, R.layout.activity_type_select);
        activityTypeSelectBinding.setToolbarViewModel(toolbarViewModel);
        activityTypeSelectBinding.setTypeSelectViewModel(typeSelectViewModel);

        // With a lifecycle owner set, LiveData used in the layout updates the views while this
        // activity is active; without it such values would not refresh.
        activityTypeSelectBinding.setLifecycleOwner(this);

        findViewById(R.id.button4).setOnClickListener(view -> {
            // Removes the single tag sample_user from this device's JPush registration, using
            // sequence number 0.
            HashSet<String> set = new HashSet<>(Arrays.asList("sample_user"));
            JPushInterface.deleteTags(getApplicationContext(),0, set);
        });
        findViewById(R.id.button5).setOnClickListener(view -> {

            startActivity(new Intent(this, PrivatePolicyActivity.class));
        });
        UserHelper.getInstance(getApplicationContext()).startService(this, MessengerService.class);

        // A launch with needLogout true calls the logout endpoint; the call is skipped when no api
        // path is given, while cookie may be null.
        if (getIntent() != null) {
            boolean needLogout = getIntent().getBooleanExtra("needLogout", false);
            if (needLogout) {
                String api = getIntent().getStringExtra("api");
                String cookie = getIntent().getStringExtra("cookie");
                if (!TextUtils.isEmpty(api)) {
                    logout(api, cookie);
                }
            }
        }
    }

    /**
     * Posts a logout request to the given path with the app's access token and the cookie passed
     * in; every callback is empty, so the response and any error are dropped.
     */
    private void logout(String api, String cookie) {
        HttpUtils.getService().logout(api, OcpApplication.getInstance().getAccessToken(), cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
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
     * Tells the server that this user runs a gray test build. It does nothing unless
     * Global.isGrayPack is set and the user type is 1 or 2; type 1 posts to the full BIP URL, type
     * 2 to a relative /qms/app path. The body is the JSON {"platform":"Android"}. The outcome is
     * only logged, except that code 401 in an error body logs the user out.
     */
    private void saveGrayTestUser() {
        if (!Global.isGrayPack) {
            return;
        }

        String api = "";
        if (OcpApplication.getInstance().getUserType() == 1) {
            api = Global.BIP_UPLOAD_SUBMIT_URL + "/qms-setting/bgyqms/setting/appversion/saveGrayTestUser";
        } else if (OcpApplication.getInstance().getUserType() == 2) {
            api =  "/qms" + "/app" + "/qms-setting/bgyqms/setting/appversion/saveGrayTestUser";
        }

        if (TextUtils.isEmpty(api)) {
            return;
        }

        // The same session id is sent under both cookie names, so an id abc gives SESSION=abc;
        // QSESSION=abc.
        String cookie = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; " + "QSESSION=" + OcpApplication.getInstance().getSessionId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is sent as UTF-8 bytes under a JSON content type.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=UTF-8"), jsonObject.toString().getBytes());
        HttpUtils.getService().saveGrayTestUser(api, body, OcpApplication.getInstance().getAccessToken(), cookie)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("kratos", "saveGrayTestUser error: " + e.getMessage());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Retrofit fills body() only for successful responses; otherwise the error
                        // body is read instead.
                        if (response.body() != null) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                Reader reader = responseBody.charStream();
                                String result = null;
                                // With a known positive length the body is read into a buffer
                                // of that size.
                                if (responseBody.contentLength() > 0) {
                                    // contentLength counts bytes while the reader yields
                                    // characters, so the text can be shorter than the buffer. A
                                    // 7-byte UTF-8 body of 6 characters, one of them two bytes
                                    // long, fills 6 slots; total ends at 6 and the seventh slot is
                                    // left out of the result.
                                    char[] cbuf = new char[(int) responseBody.contentLength()];
                                    int total = 0;
                                    int n;
                                    try {
                                        // The loop stops once the buffer is full or read returns 0
                                        // or -1 at the end of the stream; an IOException keeps
                                        // whatever was read so far.
                                        while (total < cbuf.length && (n = reader.read(cbuf, total, cbuf.length - total)) > 0) {
                                            total += n;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    result = String.valueOf(cbuf, 0, total);
                                } else {
                                    // A length of zero or an unknown one, which OkHttp reports as
                                    // -1, falls back to reading 1024-character chunks until the
                                    // stream ends.
                                    char[] cbuf = new char[1024];
                                    int len = -1;

                                    try {
                                        StringBuilder builder = new StringBuilder();
                                        while ((len = reader.read(cbuf)) > 0) {
                                            builder.append(cbuf, 0, len);
                                        }
                                        result = builder.toString();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The body is closed after reading to release the connection;
                                // result stays null only when the chunked read threw.
                                responseBody.close();
                                if (result != null && !TextUtils.isEmpty(result)) {
                                    Log.d("kratos", "saveGrayTestUser result: " + result);
                                }
                            }
                        } else {
                            if (response.errorBody() != null) {
                                ResponseBody responseBody = response.errorBody();
                                Reader reader = responseBody.charStream();
                                String result = null;
                                char[] cbuf = new char[1024];
                                int len = -1;

                                try {
                                    StringBuilder builder = new StringBuilder();
                                    while ((len = reader.read(cbuf)) > 0) {
                                        builder.append(cbuf, 0, len);
                                    }
                                    result = builder.toString();

                                    // The error body is read as JSON with code and message fields;
                                    // only code 401 acts, logging the user out through UserHelper,
                                    // and any other code is just logged.
                                    if (!TextUtils.isEmpty(result)) {
                                        JSONObject error = new JSONObject(result);
                                        int code = error.optInt("code", -1);
                                        String message = error.optString("message", "unknown error");
                                        if (code == 401) {
                                            UserHelper.getInstance(getApplicationContext()).logout(getApplicationContext());
                                        }
                                    }

                                    Log.d("kratos", "saveGrayTestUser error: " + result);
                                } catch (IOException | JSONException e) {
                                } finally {
                                    // Closing in finally also runs when reading fails or the text
                                    // is not valid JSON.
                                    responseBody.close();
                                }
                            } else {
                                // With neither a body nor an error body there is nothing to parse,
                                // so only a placeholder line is logged.
                                Log.d("kratos", "saveGrayTestUser result: unknown");
                            }
                        }
                    }
                });
    }

    public void show1(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 6439 is the request code used by TypeSelectViewModel.enterGuestLoginPage; only a
        // returned result extra of true goes on to gray registration and MainActivity, while a
        // null intent or false stays here.
        if(requestCode == 6439) {// 来宾模式
            if(data != null) {
                boolean result = data.getBooleanExtra("result", false);
                if(result) {
                    saveGrayTestUser();
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
        } else if(requestCode == 5752) {// BIP模式登录
            if(data != null) {
                boolean result = data.getBooleanExtra("result", false);
                if(result) {
                    saveGrayTestUser();
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
        } else if(requestCode == 875 && data != null) {// 打开图片编辑页面
            String path = data.getStringExtra("path");
            Intent intent = new Intent(this, PaintActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("actionText", "save");
            startActivity(intent);
        }
        // The superclass still receives every result, including the handled ones, so results can
        // reach fragments too.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parses the menu-authority JSON stored in preferences, then adds sessionId, access_token,
     * user_id and user_name from the same store; put overwrites any keys of those names already in
     * the stored JSON.
     */
    public com.alibaba.fastjson.JSONObject getParam() {
        String responseString = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        String sessionId = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
        String accessToken = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");
        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(responseString);
        jsonObject.put("sessionId", sessionId);
        jsonObject.put("access_token", accessToken);
        jsonObject.put("user_id", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_id"));
        jsonObject.put("user_name", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_name"));
        return jsonObject;
    }

    private void setUserInfo() {
    }
}
