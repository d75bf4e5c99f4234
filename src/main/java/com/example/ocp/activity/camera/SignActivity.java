/*
 * Lets the user draw over an image file and saves the result back over that same file, along with
 * a compressed copy. The image path and the prompt text arrive as the path and actionText intent
 * extras. Drawing is enabled once the bitmap is loaded, undo and redo pass straight to the
 * PaintImageView, and save sets RESULT_OK before closing.
 */
package com.example.ocp.activity.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.activity.camera.paint.PaintImageView;
import com.example.ocp.utils.bitmap.BitmapUtils;
import com.example.ocp.utils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class SignActivity extends AppCompatActivity {
    private PaintImageView mCurrentImageView;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign);
        path = getIntent().getStringExtra("path");
        String actionText = getIntent().getStringExtra("actionText");
        TextView textView = (TextView) findViewById(R.id.sign_text);
        textView.setText(actionText);
        // The background of sign_sign must be a GradientDrawable, or this cast throws; its fill is
        // then set to rgb(69, 152, 240).
        GradientDrawable gradientDrawable = (GradientDrawable) findViewById(R.id.sign_sign).getBackground();
        gradientDrawable.setColor(Color.rgb(69, 152, 240));
        mCurrentImageView = (PaintImageView) findViewById(R.id.room);
        // Posted so it runs after the view is attached; setDrawHandWrite is called only after the
        // bitmap has been set.
        mCurrentImageView.post(new Runnable() {
            @Override
            public void run() {
                mCurrentImageView.setImageBitmap(BitmapFactory.decodeFile(path));
                mCurrentImageView.setDrawHandWrite();
            }
        });

    }

    public void undo(View view) {
        mCurrentImageView.undo();
    }

    public void redo(View view) {
        mCurrentImageView.redo();
    }

    /**
     * First overwrites the original file at JPEG quality 100, then writes the compressed copy from
     * the same bitmap. RESULT_OK is set whatever qualityCompress returns. If an exception is
     * thrown, the stack trace is printed and the activity stays open with no result set.
     */
    public void save(View view) {
        Bitmap bitmap = mCurrentImageView.getBitmap();
        File file = new File(path);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            File tmpFile = new File(FileUtils.getCompressFile(path));
            BitmapUtils.qualityCompress(bitmap, tmpFile);
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
