/*
 * Shows a small hint dialog whose title and message come from the launching intent's "title" and
 * "message" extras, and finishes when tapped outside. Confirm and cancel/back both return result
 * code 3268 with the launching intent, whose "confirm" extra is true or false respectively.
 */
package com.example.ocp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmspro.R;

public class CommonHintActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(true);
		setContentView(R.layout.activity_common_hint);
		TextView tvTitle = findViewById(android.R.id.title);
		TextView tvMessage = findViewById(android.R.id.text1);
		// Each text view keeps its layout text unless the matching extra is present.
		if (getIntent() != null) {
			if (getIntent().hasExtra("title")) {
				tvTitle.setText(getIntent().getStringExtra("title"));
			}
			if (getIntent().hasExtra("message")) {
				tvMessage.setText(getIntent().getStringExtra("message"));
			}
		}
		findViewById(com.taobao.weex.R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel goes through onBackPressed so it reports the same false result as the
				// back key.
				onBackPressed();
			}
		});
		findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = getIntent();
				if(intent != null) {
					// The caller gets back its own launching intent, with its original extras plus
					// "confirm".
					intent.putExtra("confirm", true);
					setResult(3268, intent);
				}
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		if(intent != null) {
			intent.putExtra("confirm", false);
			setResult(3268, intent);
		}
		super.onBackPressed();
	}
}
