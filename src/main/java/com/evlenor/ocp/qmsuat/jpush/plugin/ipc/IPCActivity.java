/*
 * Opens a uni mini-app for a caller and reports the outcome as an activity result. When it is
 * launched with dataType "userInfo", it builds a payload from stored session values and app
 * globals. It then opens the app named by the "id" and "path" extras through UniOpenHelper. Both
 * callbacks set result code 1033 with "code" and "msg" extras and finish. Any other launch
 * finishes at once.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.ipc;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper;
import com.example.ocp.global.Global;
import com.example.ocp.utils.SharePreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IPCActivity extends AppCompatActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() != null && "userInfo".equals(getIntent().getStringExtra("dataType"))) {
      JSONObject jsonObject = new JSONObject();
      com.alibaba.fastjson.JSONObject param = getParam();
      try {
        jsonObject.put("jsfrom", "android");
        // The access type is "bip" only when the user type equals 1. Every other value maps to
        // "3rd".
        jsonObject.put("accessType", OcpApplication.getInstance().getUserType() == 1 ? "bip" : "3rd");
        jsonObject.put("userInfo", param);
        jsonObject.put("envType", Global.ENV_TYPE);
        jsonObject.put("qmsType", Global.QMS);
        // The success callback returns code 0 with its message. The error callback passes through
        // the helper's error code and message. Both use result code 1033.
        UniOpenHelper.openPileUniApp(this.getApplicationContext(), getIntent().getStringExtra("id"),
            getIntent().getStringExtra("path"), jsonObject, new UniOpenHelper.OpenUniCallback() {
          @Override
          public void onSuccess() {
            Intent intent = new Intent();
            intent.putExtra("code", 0);
            intent.putExtra("msg", "开启成功");
            setResult(1033, intent);
            finish();
          }

          @Override
          public void onError(int errorCode, String msg) {
            Intent intent = new Intent();
            intent.putExtra("code", errorCode);
            intent.putExtra("msg", msg);
            setResult(1033, intent);
            finish();
          }
        });
      } catch (JSONException e) {
        Intent intent = new Intent();
        intent.putExtra("code", -11);
        intent.putExtra("msg", e.getMessage());
        finish();
      }
    } else {
      finish();
    }
  }

  /**
   * Starts from the stored menu-authority JSON, or from an empty object when parsing yields null.
   * It then sets sessionId, access_token, user_id and user_name from stored strings. These four
   * keys overwrite any keys of the same name in the authority JSON.
   */
  private com.alibaba.fastjson.JSONObject getParam() {
    String userAuthority = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
    String session = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "sessionId");
    String access_token = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "access_token");
    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(userAuthority);

    if (jsonObject == null) {
      jsonObject = new com.alibaba.fastjson.JSONObject();
    }
    jsonObject.put("sessionId", session);
    jsonObject.put("access_token", access_token);
    jsonObject.put("user_id", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_id"));
    jsonObject.put("user_name", SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_name"));
    return jsonObject;
  }
}
