/*
 * Click handlers for the login-mode screen, launched through the activity held in mContext so that
 * TypeSelectActivity.onActivityResult receives their results. The BIP login opens LoginActivity
 * with request code 5752, and the guest login opens WebActivity with web_method guest_login and
 * request code 6439.
 */
package com.example.ocp.activity.select;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.evlenor.ocp.qmsuat.jpush.activity.login.LoginActivity;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.web.WebActivity;

public class TypeSelectViewModel extends ViewModel {
    /**
     * Holds the activity itself, because startActivityForResult needs an activity and not just a
     * Context.
     */
    private AppCompatActivity mContext;

    public TypeSelectViewModel(AppCompatActivity context) {
        mContext = context;
    }

    public void enterBipLoginPage(View view) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivityForResult(intent, 5752);

        OcpApplication.addActivity(this.mContext);
    }

    public void enterGuestLoginPage(View view) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("web_method", "guest_login");
        mContext.startActivityForResult(intent, 6439);
    }
}
