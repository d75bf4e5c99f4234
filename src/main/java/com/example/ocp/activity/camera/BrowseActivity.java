/*
 * Shows a captured image file for review and hands it back to the caller. The image path arrives
 * in the "path" intent extra. cancel and the back key delete that file and finish with
 * RESULT_CANCELED. nextStep passes the path to patrolPhoto.saveAlbum and returns it as a
 * one-element pathList. sign opens SignActivity on the same path and, if that returns RESULT_OK,
 * continues through nextStep.
 */
package com.example.ocp.activity.camera;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.utils.file.FileUtils;
import com.example.ocp.utils.permission.PermissionUtil;

import java.util.ArrayList;

public class BrowseActivity extends AppCompatActivity {
    private ImageView imageView;
    /**
     * File path of the displayed image, read once in onCreate and used by cancel, nextStep and
     * sign.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_browse);
        PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        path = getIntent().getStringExtra("path");
        imageView = findViewById(R.id.browse_image);
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        // The browse_sign view's background must be a GradientDrawable, otherwise this cast
        // throws; its fill is set to dark grey (45,45,45).
        GradientDrawable gradientDrawable = (GradientDrawable)findViewById(R.id.browse_sign).getBackground();
        gradientDrawable.setColor(Color.rgb(45, 45, 45));
    }



    public void cancel(View view) {
        FileUtils.deleteImageFile(path);
        setResult(RESULT_CANCELED);
        finish();
    }

    public void nextStep(View view) {
        patrolPhoto.saveAlbum(this, path);
        Intent intent = new Intent();
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        intent.putStringArrayListExtra("pathList", list);
        // The path list is delivered with RESULT_CANCELED, so a caller must read pathList rather
        // than rely on RESULT_OK.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    public void sign(View view) {
        Intent intent = new Intent(this, SignActivity.class);
        intent.putExtra("path",path);
        intent.putExtra("actionText","保存");
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; sign is the only method here that starts a
        // sub-activity, and a RESULT_OK from it finishes this screen via nextStep.
        if(resultCode == RESULT_OK) {
            nextStep(null);
        }
    }

    @Override
    public void onBackPressed() {
        cancel(null);
    }
}
