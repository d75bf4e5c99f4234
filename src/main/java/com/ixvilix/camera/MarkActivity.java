/*
 * Sets up an editor for one text field shown over a list of picture paths from the intent. A
 * single picture's stored remark is read into the field; on OK the field's text is written into
 * every picture in turn, then the activity finishes.
 */
package com.ixvilix.camera;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvilix.camera.exifinterface.ExifInterface;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Edits the remark (EXIF ImageDescription) of one picture ("path", "single" true) or of several
 * ("pathList", "single" false). OK writes it and returns result code 3147.
 */
public class MarkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        final ArrayList<String> paths = new ArrayList<>();
        // Without the "single" extra the default true applies, and only "path" is used.
        if (getIntent().getBooleanExtra("single", true)) {
            paths.add(getIntent().getStringExtra("path"));
        } else {
            paths.addAll(getIntent().getStringArrayListExtra("pathList"));
        }
        final EditText remark = findViewById(R.id.remark);
        // Only one picture has an unambiguous remark to show; with several, the field starts
        // empty, and OK writes that text to all of them.
        if (paths.size() == 1) {
            try {
                String desc = new ExifInterface(paths.get(0)).getAttribute("ImageDescription");
                if (desc != null) {
                    // NUL characters are stripped so padding stored in the EXIF string does not
                    // appear in the field.
                    remark.setText(desc.replace("\0", ""));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String path : paths) {
                    try {
                        // Each picture is opened and saved on its own, so a failure is logged and
                        // the rest are still written.
                        ExifInterface ei = new ExifInterface(path);
                        ei.setAttribute("ImageDescription", remark.getText().toString());
                        ei.saveAttributes();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Result 3147 is set even when some writes failed, and no result data is attached.
                setResult(3147);
                finish();
            }
        });
    }
}
