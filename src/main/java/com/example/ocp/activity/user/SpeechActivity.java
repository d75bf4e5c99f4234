/*
 * A screen whose behaviour comes entirely from BaseActivity, bound to ActivitySpeechBinding.
 */
package com.example.ocp.activity.user;

import com.evlenor.ocp.qmsuat.databinding.ActivitySpeechBinding;
import com.example.ocp.app.BaseActivity;

public class SpeechActivity extends BaseActivity<ActivitySpeechBinding> {
}
