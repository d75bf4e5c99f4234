/*
 * Lets the user edit their display name: the field is prefilled from the "name" extra, checked
 * locally, then sent to the server with the session cookie. The clear button empties the field and
 * button1 closes the screen without saving. On HTTP 200 the new name is written into the "name"
 * key of the JSON cached under "user_menu_authority" in process preferences, and the screen
 * closes. On an error body, a JSON code of 401 triggers the application-wide logout, and other
 * codes show the server's message.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyUserNameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        EditText etv = findViewById(android.R.id.edit);
        findViewById(R.id.clear).setOnClickListener(view -> {
            etv.setText("");
        });
        findViewById(android.R.id.button1).setOnClickListener(view -> {
            finish();
        });
        findViewById(android.R.id.button2).setOnClickListener(view -> {
            //验证姓名（校验、禁止输入“@”等特殊字符、不能以.打头）
            if (etv.getEditableText().length() <= 0) {
                Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
            } else {
                // Allows one or more ASCII letters, digits or CJK characters in U+4E00–U+9FA5 and
                // nothing else: "张三abc" passes, while "a.b", "a b" and "a@b" fail.
                Pattern pattern = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]+$");
                if (!pattern.matcher(etv.getEditableText().toString()).matches()) {
                    Toast.makeText(getApplicationContext(), "不支持输入特殊符号", Toast.LENGTH_SHORT).show();
                } else {
                    modifyUserName(etv.getEditableText().toString());
                }
            }
        });

        if (getIntent() != null) {
            if (getIntent().hasExtra("name")) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
                    etv.setText(getIntent().getStringExtra("name"));
                    // Puts the cursor after the prefilled name so typing continues at the end.
                    etv.setSelection(getIntent().getStringExtra("name").length());
                }
            }
        }
    }

    /**
     * The cookie sends the session id under both SESSION and QSESSION, the same format the logout
     * screen uses.
     */
    private void modifyUserName(String username) {
        String cookieString = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
        HttpUtils.getService()
                .modifyUserName(username, cookieString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or adapter failures show a generic "modification failed" Toast,
                        // and the screen stays open.
                        Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // A non-null body means the request succeeded at the HTTP level; the body
                        // is drained, but the outcome below depends only on the status code.
                        if (response.body() != null) {
                            if (response.body() != null) {
                                Reader in = response.body().charStream();
                                // OkHttp reports -1 when the length is unknown, which sends the
                                // read to the chunked loop below.
                                if (response.body().contentLength() > 0) {
                                    int length = (int) response.body().contentLength();
                                    char[] chars = new char[length];
                                    try {
                                        in.read(chars);
                                    } catch (IOException e) {

                                    }
                                    String result = String.valueOf(chars);
                                } else {
                                    char[] buffer = new char[1024];
                                    try {
                                        StringBuilder source = new StringBuilder();
                                        int length = 0;
                                        while ((length = in.read(buffer)) > 0) {
                                            source.append(buffer, 0, length);
                                        }
                                        String jsonString = source.toString();
                                    } catch (IOException e) {

                                    }
                                }
                                // Only exactly 200 updates the cache; other success codes leave
                                // the screen open with no message.
                                if (response.code() == 200) {//成功
                                    // If the cached value cannot be parsed as a JSON object, the
                                    // exception is only printed: the name is not cached, no Toast
                                    // appears and the screen stays open.
                                    String s = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        jsonObject.put("name", username);
                                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "user_menu_authority", jsonObject.toString());
                                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (response.errorBody() != null) {
                            Reader in = response.errorBody().charStream();
                            char[] buffer = new char[1024];
                            try {
                                StringBuilder source = new StringBuilder();
                                int length = 0;
                                while ((length = in.read(buffer)) > 0) {
                                    source.append(buffer, 0, length);
                                }
                                String errorJson = source.toString();
                                if (!TextUtils.isEmpty(errorJson)) {
                                    JSONObject failResult = new JSONObject(errorJson);
                                    // Missing fields fall back to code -1 and "unknown error", so
                                    // a reply without a code always takes the Toast branch.
                                    int errorCode = failResult.optInt("code", -1);
                                    String errorMsg = failResult.optString("message", "unknown error");
                                    // This 401 is the "code" field inside the error JSON, not the
                                    // HTTP status.
                                    if (errorCode == 401) {
                                        OcpApplication.getInstance().logout(getApplicationContext());
                                    } else {
                                        Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (IOException | JSONException ex) {
                                // Unreadable or non-JSON error bodies end in the generic failure
                                // Toast.
                                Toast.makeText(getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
