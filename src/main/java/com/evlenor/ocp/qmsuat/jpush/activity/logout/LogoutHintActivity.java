/*
 * Shows a logout prompt whose back key is ignored, so tapping the text1 view is the way onward;
 * that tap runs logout. logout waits 500 ms, settles the user type (reading the process preference
 * if it is still -1), and picks a logout API path from it. It then closes each registered uni
 * mini-program that still has an instance, clears local user data through UserHelper, and starts
 * LogoutTransferActivity with that path and a session cookie. logoutNew instead asks the server
 * first and calls logout only when the JSON reply carries code "S0000". The activity joins
 * OcpApplication's activity list in onCreate and leaves it in onDestroy.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.logout;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.transfer.LogoutTransferActivity;
import com.example.ocp.helpers.UserHelper;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import io.dcloud.feature.sdk.Interface.IUniMP;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoutHintActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_hint);
        // Paired with removeActivity in onDestroy, so the application can reach this screen while
        // it is alive.
        OcpApplication.addActivity(this);
        findViewById(android.R.id.text1).setOnClickListener(view -> {
            logout();
        });
    }

    /**
     * Sends the current access token to the logout-URL endpoint on an IO thread and handles the
     * reply on the main thread, so the Toasts and the call to logout run on the UI thread.
     */
    private void logoutNew() {
        HttpUtils.getService()
                .logoutNew(HostSettings.url("https://gateway.example/gateway/auth/authorize/buildLogoutUrl"), OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP-layer failures only show the exception message; logout
                        // is not called.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            ResponseBody body = response.body();
                            MediaType mediaType = body.contentType();
                            // Only bodies whose media subtype is "json" are read; any other or
                            // missing content type ends here silently, with no Toast.
                            if (mediaType != null && "json".equalsIgnoreCase(mediaType.subtype())) {
                                Reader in = body.charStream();
                                char[] buffer = new char[1024];
                                try {
                                    StringBuilder source = new StringBuilder();
                                    int length;
                                    // Appends chunks of up to 1024 chars until the reader reports
                                    // end of stream, so bodies longer than the buffer are read in
                                    // full.
                                    while ((length = in.read(buffer)) > 0) {
                                        source.append(buffer, 0, length);
                                    }
                                    String jsonString = source.toString();
                                    if (!TextUtils.isEmpty(jsonString)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(jsonString);
                                            // A JSON object without a "code" key falls through
                                            // without any message.
                                            if (jsonObject.has("code")) {
                                                String code = jsonObject.optString("code");
                                                // Returning after logout keeps the success reply
                                                // from also being shown as a Toast.
                                                if ("S0000".equals(code)) {
                                                    logout();
                                                    return;
                                                }

                                                // Any other code, e.g. an error code, shows the raw
                                                // reply text to the user.
                                                Toast.makeText(getApplicationContext(), jsonString, Toast.LENGTH_SHORT).show();

                                            }
                                        } catch (JSONException e) {
                                            //jsonString不是规定格式
                                            Toast.makeText(getApplicationContext(), jsonString, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // An empty JSON body is reported as a network error.
                                        Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (IOException e) {
                                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * Defers the work 500 ms through a Handler bound to the calling thread's looper; called from
     * the click listener, that is the main thread.
     */
    public void logout() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;

                //用户类型未初始化时从本地存储读取
                if (OcpApplication.getInstance().getUserType() == -1) {
                    // If the stored value is also neither 1 nor 2, api stays empty and is passed
                    // on as an empty string.
                    OcpApplication.getInstance().setUserType(SharePreferenceUtils.getPROCESSInt(getApplicationContext(), "user_type"));
                }
                // Type 1 gets a path without a leading slash and type 2 one with it; both are
                // passed unchanged to the transfer activity.
                String api = "";
                if (OcpApplication.getInstance().getUserType() == 1) {
                    api = "OperPlatformAppServer/qmsv1/proxy/user/commonLogout";
                } else if (OcpApplication.getInstance().getUserType() == 2) {
                    api = "/qms/app/user/commonLogout";
                }
                Set<String> keys = OcpApplication.getInstance().getUniAppKeys();
                Iterator<String> iterator = keys.iterator();
                // Removal goes through the iterator so the set can shrink during the loop; keys
                // whose instance is null are kept.
                if (keys.size() > 0) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        IUniMP uniMP = OcpApplication.getInstance().getPointerUniMPMap(key);
                        if (uniMP != null) {
                            uniMP.closeUniMP();
                            iterator.remove();
                        }
                    }
                }

                // The same session id is sent under both cookie names, and it is read before
                // UserHelper.logout runs.
                String cookieString = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
                UserHelper.getInstance(LogoutHintActivity.this.getApplicationContext()).logout(LogoutHintActivity.this.getApplicationContext());
                intent = new Intent(LogoutHintActivity.this, LogoutTransferActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // needLogout, api and cookie are the extras that LogoutTransferActivity receives
                // to finish the server-side logout.
                intent.putExtra("needLogout", true);
                intent.putExtra("api", api);
                intent.putExtra("cookie", cookieString);
                startActivity(intent);
                // Clears the shared logging-out flag once the transfer activity has been started.
                OcpApplication.isLoggingOut = false;
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        OcpApplication.removeActivity(this);
        super.onDestroy();
    }
}
