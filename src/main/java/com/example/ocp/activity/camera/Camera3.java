/*
 * Multi-photo capture screen built on CameraX: a back-camera preview with pinch zoom, a shutter
 * that prepends compressed photos to a path list, and a horizontal strip showing that list. The
 * list comes from the launching intent's pathList extra and is edited in place. snap adds to it,
 * delete clears it, and the adapter reports removals through removeListener. changeImageList runs
 * after each of these changes so the empty-state and populated-state controls switch over. save,
 * edit and close each finish with the list and an isEdit code, letting the caller tell the three
 * exits apart.
 */
package com.example.ocp.activity.camera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.AspectRatio;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.activity.camera.adapter.Camera3Adapter;
import com.example.ocp.utils.bitmap.BitmapUtils;
import com.example.ocp.utils.file.FileUtils;
import com.example.ocp.utils.permission.PermissionUtil;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Camera3 extends AppCompatActivity {
    /**
     * isEdit codes returned to the caller: SUCCESS from save, EDIT from edit, BACK from close or
     * the back key.
     */
    private final int SUCCESS = 0;
    private final int EDIT = 1;
    private final int BACK = -1;
    /**
     * Mode flag from the launching intent; the value 2 changes the save label and enables the edit
     * card and the empty-state text.
     */
    private int isAddQuestion;
    private TextView closeText;
    private TextView noneText;
    private PreviewView viewFinder;
    private RecyclerView recyclerView;
    /**
     * Photo paths shared with the adapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> list;
    private Camera3Adapter adapter;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ProcessCameraProvider cameraProvider;
    private CameraControl mCameraControl;
    private CameraInfo mCameraInfo;
    private TextView clear_text;
    private CardView editText;
    private TextView saveText;
    private ImageCapture mImageCapture;
    private LinearLayout camera_snap;
    private TextView snap_center;
    /**
     * Shutter press animation; it stays null until the window first gains focus, because its pivot
     * needs the laid-out size of snap_center.
     */
    private Animation animation = null;
    private OrientationEventListener orientationEventListener;
    /**
     * Single background thread for takePicture callbacks, so compression runs off the UI thread;
     * it is shut down in onDestroy.
     */
    private final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.camera3);
        PermissionUtil.checkPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle bundle = getIntent().getExtras();
        // getExtras must not be null: the caller has to supply isAddQuestion and a non-null
        // pathList, since list is used below without a check.
        isAddQuestion = bundle.getInt("isAddQuestion");
        list = bundle.getStringArrayList("pathList");
        viewFinder = findViewById(R.id.camera3_view);
        recyclerView = findViewById(R.id.camera3_recycler);
        closeText = findViewById(R.id.close_text);
        clear_text = findViewById(R.id.clear_text);
        noneText = findViewById(R.id.none_text);
        editText = findViewById(R.id.edit_text);
        saveText = findViewById(R.id.camera3_save);
        camera_snap = findViewById(R.id.camera3_snap);
        snap_center = findViewById(R.id.snap_center);
        camera_snap.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    snap_center.startAnimation(animation);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snap_center.clearAnimation();
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // receives it after the animation starts.
            return false;
        });
        if(isAddQuestion == 2) {
            saveText.setText("保存新问题");
        }
        // Sets the initial visibility from the incoming list.
        changeImageList();
        if(dialogActivity.isWater){
            TextView projectName = findViewById(R.id.projectName);
            projectName.setText(dialogActivity.projectName);
            projectName.setVisibility(View.VISIBLE);
            findViewById(R.id.text_clock).setVisibility(View.VISIBLE);
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // When the adapter removes an item it calls back here so the controls follow the list's
        // new size; for example, removing the last photo brings back close_text.
        adapter = new Camera3Adapter(this, list, new removeListener() {
            @Override
            public void remove() {
                changeImageList();
            }
        });
        recyclerView.setAdapter(adapter);

        initCamera();

    }
    private void initCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The provider is obtained asynchronously, and this listener runs on the main executor, so
        // binding happens on the UI thread; on failure only the stack trace is printed and nothing
        // is bound.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }
    private void bindPreview(ProcessCameraProvider cameraProvider){
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
        mImageCapture = new ImageCapture.Builder()
                .setFlashMode(ImageCapture.FLASH_MODE_AUTO) //闪光灯模式
                .setCaptureMode( ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY) //降低延时
                .setTargetAspectRatio(AspectRatio.RATIO_4_3) //选比例
                .build();
        // Maps the sensor angle to a capture rotation: 100 degrees lies in 45-135 and gives
        // ROTATION_270, while 350 or 10 fall to the else branch and give ROTATION_0, as does an
        // unknown orientation (-1).
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation;

                // Monitors orientation values to determine the target rotation value
                if (orientation >= 45 && orientation < 135) {
                    rotation = Surface.ROTATION_270;
                } else if (orientation >= 135 && orientation < 225) {
                    rotation = Surface.ROTATION_180;
                } else if (orientation >= 225 && orientation < 315) {
                    rotation = Surface.ROTATION_90;
                } else {
                    rotation = Surface.ROTATION_0;
                }

                mImageCapture.setTargetRotation(rotation);
            }
        };
        orientationEventListener.enable();
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        // Unbinding first clears any use cases from an earlier bind before preview and capture are
        // bound to this activity's lifecycle.
        cameraProvider.unbindAll();
        Camera camera = cameraProvider.bindToLifecycle(this,cameraSelector,preview,mImageCapture);
        mCameraControl = camera.getCameraControl();
        mCameraInfo = camera.getCameraInfo();
        initCameraListener();
    }
    private void initCameraListener() {
        LiveData<ZoomState> zoomState = mCameraInfo.getZoomState();
        ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The requested ratio is the current ratio times the pinch factor; at 2.0x, a
                // factor of 1.1 requests 2.2x.
                float scale = zoomState.getValue().getZoomRatio() * detector.getScaleFactor();
                mCameraControl.setZoomRatio(scale);
                return true;
            }
        };
        ScaleGestureDetector detector = new ScaleGestureDetector(this, onScaleGestureListener);
        viewFinder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning true consumes every touch on the preview so the detector sees whole
                // gestures.
                return true;
            }
        });
    }
    public void snap(View view) {
        // Capacity check against dialogActivity.count: with a count of 9 and 9 photos already
        // listed, a toast is shown and nothing is captured.
        if(list.size() >= dialogActivity.count) {
            Toast.makeText(this,"图片数量不能大于" + dialogActivity.count + "张",Toast.LENGTH_SHORT).show();
            return;
        }
        final String newPath = FileUtils.createImageFile(this);
        File f = new File(newPath); //文件名
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(f).build();
        mImageCapture.takePicture(outputFileOptions, cameraExecutor, new ImageCapture.OnImageSavedCallback() {
            @Override public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                // Runs on cameraExecutor after the file is written. compressImage gets the
                // watermark flag and project name, then the list and view update is posted to the
                // main thread.
                BitmapUtils.compressImage(newPath, dialogActivity.isWater, dialogActivity.projectName);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Index 0 puts the newest photo first in the strip.
                        list.add(0, newPath);
                        changeImageList();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                // On failure nothing is added to the list, so the strip is unchanged.
                Log.e("TAG", "onImageSaved: ");
            }
        });
    }
    /**
     * Switches between the empty state (close text, plus none text when isAddQuestion is 2) and
     * the populated state (clear button, strip, save, plus the edit card when isAddQuestion is 2).
     */
    private void changeImageList() {
        if(list.size() > 0) {
            closeText.setVisibility(View.GONE);
            noneText.setVisibility(View.GONE);
            clear_text.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            saveText.setVisibility(View.VISIBLE);
            if(isAddQuestion == 2) {
                editText.setVisibility(View.VISIBLE);
            }
        } else {
            closeText.setVisibility(View.VISIBLE);
            clear_text.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            editText.setVisibility(View.GONE);
            saveText.setVisibility(View.GONE);
            if(isAddQuestion == 2) {
                noneText.setVisibility(View.VISIBLE);
            }
        }
    }



    public void delete(View view) {
        // Clearing waits for the dialog's confirmation; on OK every listed file is deleted from
        // storage before the list is emptied.
        dialogActivity.showDialog(this, new dialogActivity.OnClickListener() {
            @Override
            public void onOk() {
                for (String path : list) {
                    FileUtils.deleteImageFile(path);
                }
                list.clear();
                changeImageList();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the list tagged SUCCESS; the caller tells save, edit and close apart only by isEdit,
     * because the result code is the same for all three.
     */
    public void save(View view) {
        Intent intent = new Intent();
        // The result code is always RESULT_CANCELED.
        intent.putExtra("isEdit", SUCCESS);
        intent.putStringArrayListExtra("pathList", list);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Same as save but tagged EDIT.
     */
    public void edit(View view) {
        Intent intent = new Intent();
        intent.putExtra("isEdit", EDIT);
        intent.putStringArrayListExtra("pathList", list);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Tagged BACK; the current list is still returned, so photos taken here are not deleted.
     */
    public void close(View view) {
        Intent intent = new Intent();
        intent.putExtra("isEdit", BACK);
        intent.putStringArrayListExtra("pathList", list);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Gaining focus means layout is done, so the view sizes are nonzero; the animation is
        // rebuilt on every focus gain.
        if (hasFocus) {
            initAnimation();
        }
    }
    private void initAnimation() {
        // Shrinks to 85% around the view's centre; for example, an 80-pixel-wide snap_center gives
        // a pivot x of 40. FillAfter holds the shrunk size until ACTION_UP clears it.
        animation = new ScaleAnimation(1,0.85f,1,0.85f, snap_center.getWidth() / 2.0f, snap_center.getHeight() / 2.0f);
        animation.setDuration(100);//设置动画持续时间
        animation.setFillAfter(true);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // Stops the capture thread once its already submitted tasks have run.
        cameraExecutor.shutdown();
    }

    @Override
    public void onBackPressed() {
        close(null);
    }
    /**
     * Callback the adapter uses to report that it removed a photo.
     */
    public interface removeListener {
        void remove();
    }
}
