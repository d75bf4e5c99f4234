/*
 * Lets the user annotate a stored photo, edit its remark and category, and save the result back to
 * the same file. onCreate reads the photo path from the intent, loads the remark and capture time
 * from EXIF, and finds the matching Picture record through initPathInfo. It then sizes the image
 * and the PaintView overlay to the same screen-width box. Saving merges the overlay into the
 * full-size bitmap and rewrites the JPEG, restoring the remark and time in EXIF. If another
 * category was picked in ScreeningActivity, savePic also moves the Picture record and renames the
 * file, then returns the final path as the activity result.
 */
package com.ixvilix.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvilix.camera.bean.Picture;
import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.exifinterface.ExifInterface;
import com.ixvilix.camera.view.PaintView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PaintActivity extends AppCompatActivity {
    private int screenWidth;
    /**
     * Capture time read from EXIF in onCreate and written back unchanged by savePic, because the
     * re-encoded JPEG starts without the old tags.
     */
    private String time;
    private CheckBox originPicCheckBox;
    /**
     * Set from the "showSendBtn" extra; the send button and the "needSend" result flag appear only
     * when this is true and the category is 日常巡盘.
     */
    private boolean showSendBtn;
    /**
     * Category name picked in ScreeningActivity; stays null until a pick with a non-empty name
     * arrives, and savePic treats null as no change.
     */
    private String changedTypeName;
    private TextView type;
    /**
     * Picture record for the opened file, or null when the file name does not match the expected
     * pattern; every use is guarded against null.
     */
    private Picture pictureInfoOriginal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);
        // In public mode, category, remark, filter and the original-picture checkbox are hidden,
        // so only drawing and saving remain.
        if (BusinessData.sIsPublic) {
            findViewById(R.id.type).setVisibility(View.GONE);
            findViewById(R.id.remark).setVisibility(View.GONE);
            findViewById(R.id.filter).setVisibility(View.GONE);
            findViewById(R.id.cb_origin_pic).setVisibility(View.GONE);
        } else {
            findViewById(R.id.type).setVisibility(View.VISIBLE);
            findViewById(R.id.remark).setVisibility(View.VISIBLE);
            findViewById(R.id.filter).setVisibility(View.VISIBLE);
            findViewById(R.id.cb_origin_pic).setVisibility(View.VISIBLE);
        }
        // Width of the whole window, used as the display width for both the photo and the drawing
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenWidth = getWindowManager().getCurrentWindowMetrics().getBounds().width();
        } else {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }

        // Without a path there is nothing to show, so setup stops before any listener or layout is
        // set.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            return;
        }
        originPicCheckBox = findViewById(R.id.cb_origin_pic);
        final String from = getIntent().getStringExtra("from");
        showSendBtn = getIntent().getBooleanExtra("showSendBtn", false);
        // Only photos that come straight from the camera offer retake and the original-picture
        // option; for all others the checkbox is forced unchecked so "isSource" is false.
        if (!TextUtils.isEmpty(from) && "camera".equals(from)) {
            if (!BusinessData.sIsPublic) {
                originPicCheckBox.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.photo_again).setVisibility(View.VISIBLE);
            findViewById(R.id.photo_again).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String path = getIntent().getStringExtra("path");
                    File file = new File(path);
                    // Retake deletes the file first; the Picture record is dropped from its
                    // category only when the delete succeeds, so the list never loses an entry
                    // whose file still exists.
                    if (!file.delete()) {
                        Toast.makeText(getApplicationContext(), "删除原图失败", Toast.LENGTH_SHORT).show();
                    } else if (pictureInfoOriginal != null) {
                        pictureInfoOriginal.getParent().getPictures().remove(pictureInfoOriginal);
                    }
                    finish();
                }
            });
        } else {
            originPicCheckBox.setChecked(false);
            originPicCheckBox.setVisibility(View.GONE);
            findViewById(R.id.photo_again).setVisibility(View.GONE);
        }
        try {
            ExifInterface ei = new ExifInterface(getIntent().getStringExtra("path"));
            Log.d("thor", "read description from: " + getIntent().getStringExtra("path"));
            String desc = ei.getAttribute("ImageDescription");
            time = ei.getAttribute("DateTime");
            Log.d("thor", "time:" + time);
            // Null characters are stripped because EXIF strings can carry trailing padding that
            // would otherwise show up in the remark box.
            if (desc != null && desc.length() > 0) {
                ((EditText) findViewById(R.id.remark)).setText(desc.replace("\0", ""));
            } else {
                Log.d("thor", "description is empty");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        pictureInfoOriginal = initPathInfo(getIntent().getStringExtra("path"));
        String typeName = pictureInfoOriginal != null ? pictureInfoOriginal.getParent().getName() : null;
        // The send button shows only for the 日常巡盘 category; onActivityResult re-runs this check
        // after the category changes.
        if ("日常巡盘".equals(typeName) && showSendBtn){
            findViewById(R.id.send).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.send).setVisibility(View.GONE);
        }
        final Bitmap srcBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        final PaintView paintView = findViewById(R.id.paint);
        final ImageView imageView = findViewById(R.id.image);
        final int imageWidth = srcBitmap.getWidth();
        final int imageHeight = srcBitmap.getHeight();
        Log.d("kratos", "pic width" + ":" + imageWidth);
        Log.d("kratos", "pic height" + ":" + imageHeight);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Height keeps the photo's aspect ratio at full screen width, e.g. a 4000x3000 photo on a
        // 1080-pixel-wide screen gets 1080 * 0.75 = 810.
        layoutParams.height = (int) ((float) screenWidth * (imageHeight / (float) imageWidth));
        layoutParams.width = screenWidth;
        Log.d("kratos", "image width" + ":" + layoutParams.width);
        Log.d("kratos", "image height" + ":" + layoutParams.height);
        imageView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams4Paint = (RelativeLayout.LayoutParams) paintView.getLayoutParams();
        // The paint view gets exactly the same box as the image, so a stroke's position on screen
        // maps to the same spot in the photo when scaled in savePic.
        layoutParams4Paint.height = (int) ((float) screenWidth * (imageHeight / (float) imageWidth));
        layoutParams4Paint.width = screenWidth;
        Log.d("kratos", "paint width" + ":" + layoutParams4Paint.width);
        Log.d("kratos", "paint height" + ":" + layoutParams4Paint.height);
        paintView.setLayoutParams(layoutParams4Paint);
        imageView.setImageBitmap(srcBitmap);
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is captured from the paint view at click time, so it holds every
                // stroke drawn so far.
                savePic(srcBitmap, createBitmapFromView(paintView), new File(getIntent().getStringExtra("path")));
            }
        });
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Send saves exactly like the save button; the caller tells the two apart only
                // through the "needSend" result flag.
                savePic(srcBitmap, createBitmapFromView(paintView), new File(getIntent().getStringExtra("path")));
            }
        });
        RadioGroup rgGroup = (RadioGroup) findViewById(R.id.rb_group);
        rgGroup.clearCheck();
        // The change listener is attached after this call, so selecting red here does not call
        // setColor.
        rgGroup.check(R.id.rb_red);
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_red) {
                    paintView.setColor(0xFF, 0xFF, 0x33, 0x2C);
                } else if (checkedId == R.id.rb_orange) {
                    paintView.setColor(0xFF, 0xF5, 0x9B, 0x1A);
                } else if (checkedId == R.id.rb_yellow) {
                    paintView.setColor(0xFF, 0xFF, 0xE4, 0x00);
                } else if (checkedId == R.id.rb_green) {
                    paintView.setColor(0xFF, 0x2E, 0xE5, 0x6A);
                } else if (checkedId == R.id.rb_blue) {
                    paintView.setColor(0xFF, 0x29, 0x9B, 0xEA);
                } else if (checkedId == R.id.rb_purple) {
                    paintView.setColor(0xFF, 0x7E, 0x27, 0xE0);
                }
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.next();
            }
        });

        findViewById(R.id.pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintView.pre();
            }
        });

        // Both history buttons start disabled and are then driven only by onPathChanged.
        findViewById(R.id.next).setEnabled(false);
        findViewById(R.id.pre).setEnabled(false);

        paintView.setOnPathChangeListener(new PaintView.OnPathChangeListener() {
            @Override
            public void onPathChanged(int pathNum, int prePathNum) {
                // Net effect: next is enabled exactly when prePathNum > 0, and pre exactly when
                // pathNum > 0.
                if (pathNum > 0) {
                    if (prePathNum > 0) {
                        findViewById(R.id.next).setEnabled(true);
                    } else {
                        findViewById(R.id.next).setEnabled(false);
                    }
                    findViewById(R.id.pre).setEnabled(true);
                } else {
                    if (prePathNum > 0) {
                        findViewById(R.id.next).setEnabled(true);
                    } else {
                        findViewById(R.id.next).setEnabled(false);
                    }
                    findViewById(R.id.pre).setEnabled(false);
                }
            }
        });

        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a Picture record there is no category id to open the picker with.
                if (pictureInfoOriginal == null) {
                    return;
                }
                Intent intent = new Intent(PaintActivity.this, ScreeningActivity.class);
                intent.putExtra("id", pictureInfoOriginal.getParent().getId());
                intent.putExtra("needSelectChild", true);
                intent.putExtra("btnName", "修  改");
                // Request code 0x20F3 is the one onActivityResult matches; ScreeningActivity
                // returns "id" under it.
                startActivityForResult(intent, 0x20F3);
            }
        });

        type = findViewById(R.id.type);
        try {
            if (pictureInfoOriginal != null) {
                // Shows the full path of the category name, not just the name, in the type field.
                String fullName = BusinessData.getSelectedFullPath(pictureInfoOriginal.getParent().getName());
                type.setText(fullName);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x20F3) {
            if (data != null) {
                String id = data.getStringExtra("id");
                // An id of "-1" means no usable selection, and the current category stays as it
                // was.
                if (!"-1".equals(id)) {
                    try {
                        String name = BusinessData.getTypeById(id).getName();
                        if (!TextUtils.isEmpty(name)) {
                            changedTypeName = name;
                            if ("日常巡盘".equals(changedTypeName) && showSendBtn) {
                                findViewById(R.id.send).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.send).setVisibility(View.GONE);
                            }
                            try {
                                String fullName = BusinessData.getSelectedFullPath(changedTypeName);
                                type.setText(fullName);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * The file name must split on "_" into exactly 4 parts, and the last part must be name.ext with
     * a single dot. For example, "a_b_c_d.jpg" looks up "d" in mapNew. An extra "_" or "." anywhere
     * in the name changes the counts and yields null.
     */
    private Picture initPathInfo(String path) {
        String[] infoArr = new File(path).getName().split("_");
        if (infoArr.length != 4) return null;
        String typeIdPart = infoArr[3];
        if (typeIdPart.split("\\.").length != 2) return null;
        String typeId = typeIdPart.split("\\.")[0];
        // mapNew maps the id taken from the file name to an index in typeArr; a missing id or an
        // out-of-range index yields null instead of throwing.
        Integer newTypePosition = BusinessData.mapNew.get(typeId);
        if (newTypePosition == null || newTypePosition >= BusinessData.typeArr.length) return null;
        // The record is matched by its full path, so a record whose path differs from the intent's
        // path is not found even if the id matches.
        for (Picture pic : BusinessData.typeArr[newTypePosition].getPictures()) {
            if (path.equals(pic.getPath())) {
                return pic;
            }
        }
        return null;
    }

    /**
     * Writes the merged image over pictureFile, then renames it if the category changed. On
     * success it returns "path", "needSend" and "isSource" with result code 0xC49 and finishes. An
     * IOException is only logged, and the activity stays open.
     */
    private void savePic(Bitmap srcBitmap, Bitmap paintBitmap, File pictureFile) {
        File newPicFile = null;
        // The record is moved only when a new category was picked and its name differs from the
        // current parent's. Otherwise newPicFile stays null and the file keeps its name.
        if (pictureInfoOriginal != null && !TextUtils.isEmpty(changedTypeName) && !pictureInfoOriginal.getParent().getName().equals(changedTypeName)) {
            pictureInfoOriginal.getParent().getPictures().remove(pictureInfoOriginal);
            int pos = 0;
            try {
                pos = BusinessData.getTypeIndexByName(changedTypeName);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // The new name is built from the target category's id, so the next initPathInfo call
            // resolves the file to the new category.
            newPicFile = CommonUtil.changeMediaFileNameByType(pictureFile.getName(), BusinessData.typeArr[pos].getId());
            try {
                pictureInfoOriginal.setParent(BusinessData.getType(changedTypeName));
                pictureInfoOriginal.setPath(newPicFile.getAbsolutePath());
                pictureInfoOriginal.setSelected(false);
                // The target category may have no list yet, so one is created before the record is
                // inserted in sorted order.
                if (BusinessData.getType(changedTypeName).getPictures() == null) {
                    BusinessData.getType(changedTypeName).setPictures(new ArrayList<Picture>());
                }
                BusinessData.addAndSort(BusinessData.getType(changedTypeName).getPictures(), pictureInfoOriginal);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // The output bitmap is full photo size, so the saved image keeps the source resolution,
        // not the screen-sized preview.
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        Matrix matrix = new Matrix();
        // The overlay is screen-width, so it is scaled up by photo width over view width, e.g.
        // 4000 / 1080 ≈ 3.7. The same factor applies to height, because both views share the
        // photo's aspect ratio.
        float scale = (float) srcBitmap.getWidth() / (float) paintBitmap.getWidth();
        matrix.postScale(scale, scale);
        paintBitmap = Bitmap.createBitmap(paintBitmap, 0, 0, paintBitmap.getWidth(), paintBitmap.getHeight(), matrix, true);
        canvas.drawBitmap(paintBitmap, 0, 0, paint);
        canvas.save();
        canvas.restore();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps JPEG loss as low as the encoder allows; the old EXIF block is not
        // carried over by compress, so it is rewritten below.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(pictureFile);
            byte[] bitmapdata = byteArrayOutputStream.toByteArray();
            try {
                outputStream.write(bitmapdata);
            } finally {
                outputStream.close();
            }
            EditText editText = findViewById(R.id.remark);
            // EXIF is written only after the bytes are on disk, because ExifInterface edits an
            // existing file; an empty remark leaves the description tag unset.
            ExifInterface ei = new ExifInterface(pictureFile);
            if (editText.getEditableText().length() > 0) {
                ei.setAttribute("ImageDescription", editText.getEditableText().toString());
            }
            ei.setAttribute("DateTime", time);
            ei.saveAttributes();
            Intent data = new Intent();
            if (newPicFile != null) {
                // The rename comes last, so both the image and its EXIF are written under the old
                // name before it moves.
                pictureFile.renameTo(newPicFile);
                data.putExtra("path", newPicFile.getAbsolutePath());
            } else {
                data.putExtra("path", pictureFile.getAbsolutePath());
            }
            // Send is requested when either the newly picked or the original category is 日常巡盘, and
            // only if the caller asked for the send button.
            data.putExtra("needSend", ("日常巡盘".equals(changedTypeName) || (pictureInfoOriginal != null && pictureInfoOriginal.getParent().getName().equals("日常巡盘"))) && showSendBtn);
            data.putExtra("isSource", originPicCheckBox != null ? originPicCheckBox.isChecked() : false);
            setResult(0xC49, data);
            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：把视图视为画布画到Bitmap上
     *
     * @return Bitmap
     */
    private static Bitmap createBitmapFromView(View view) {
        // Turning the drawing cache on makes getDrawingCache render the view's current content
        // into a bitmap.
        view.setDrawingCacheEnabled(true);

        /**
         * setDrawingCacheQuality(DRAWING_CACHE_QUALITY_AUTO)
         * 该模式是默认的，适中
         *
         * setDrawingCacheQuality(DRAWING_CACHE_QUALITY_HIGH)
         *这个如果对大多数views都有用，把该值设得比较高，但是使得更多的内存被消费
         *
         * setDrawingCacheQuality(DRAWING_CACHE_QUALITY_LOW)
         * 如果低的质量足够的话，把该值设小一点能节约内存，就是相应的清晰度低点
         */
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap drawingCache = view.getDrawingCache();
        Bitmap bitmap;
        if (drawingCache != null && !drawingCache.isRecycled()) {
            // A copy is taken while the cache is still enabled, because disabling the cache right
            // after can release the cached bitmap.
            bitmap = Bitmap.createBitmap(drawingCache);
        } else {
            bitmap = null;
        }
        view.getContentDescription();
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
}
