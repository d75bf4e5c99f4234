/*
 * Turns its own launch into a local broadcast. When it is started with a non-empty "action" string
 * extra, it sends an in-process broadcast with that action and then closes without showing
 * anything.
 */
package com.evlenor.ocp.qmsuat.jpush.plugin.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadCastActivity extends AppCompatActivity {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
      Intent intent = new Intent(getIntent().getStringExtra("action"));
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
    // This runs whether or not a broadcast was sent, so a launch without an action simply closes.
    finish();
  }
}
