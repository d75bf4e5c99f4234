/*
 * Single-photo CameraX screen: a back-camera preview with pinch zoom and a shutter, then a review
 * step showing the captured image with ok and cancel. newPath and lock hold its state. An empty
 * newPath means preview, lock set to true means a capture is in flight, and a set newPath with
 * lock false means review. ok returns the one path with RESULT_OK, while cancel either leaves the
 * screen or discards the photo and goes back to preview.
 */
package com.example.ocp.activity.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.utils.bitmap.BitmapUtils;
import com.example.ocp.utils.file.FileUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraView extends AppCompatActivity {
    private PreviewView viewFinder;
    private ImageView camera_image;
    private LinearLayout camera_snap;
    private TextView snap_center;
    /**
     * True from takePicture until the saved or error callback; snap and cancel ignore taps while
     * it is set.
     */
    private boolean lock = false;
    private LinearLayout camera_ok;
    /**
     * Empty means no photo is held; otherwise this is the file shown for review.
     */
    private String newPath = "";
    private Animation animation = null;
    /**
     * Press animations for the shutter ring and its centre; they are built once the window has
     * focus and the layout sizes are known.
     */
    private Animation snapGrowAnimation = null;


    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private ProcessCameraProvider cameraProvider;
    private CameraControl mCameraControl;
    private CameraInfo mCameraInfo;
    private ImageCapture mImageCapture;
    private OrientationEventListener orientationEventListener;
    /**
     * Background thread for capture callbacks, so saving and compression stay off the UI thread.
     */
    private final ExecutorService captureExecutor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_view);
        viewFinder = findViewById(R.id.view_finder);
        camera_image = findViewById(R.id.camera_image);
        camera_snap = findViewById(R.id.camera_snap);
        camera_ok = findViewById(R.id.camera_ok);
        snap_center = findViewById(R.id.snap_center);
        camera_snap.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    camera_snap.startAnimation(snapGrowAnimation);
                    snap_center.startAnimation(animation);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    camera_snap.clearAnimation();
                    snap_center.clearAnimation();
                    break;
            }
            // Returning false lets the view's own click handling still receive the event.
            return false;
        });
        initCamera();
    }
    private void initCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // Binds once the provider future completes, running on the main thread; errors are only
        // printed.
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
        // Maps the sensor angle to a capture rotation: 200 degrees lies in 135-225 and gives
        // ROTATION_180, and an unknown orientation (-1) falls through to ROTATION_0.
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
        // Clears earlier bindings before preview and capture are bound to this activity's
        // lifecycle.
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
                // Multiplies the current zoom ratio by the pinch factor; at 1.5x, a factor of 0.8
                // requests 1.2x.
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
                return true;
            }
        });
    }
    public void snap(View view) {
        if(!lock) {
            // Captures only when idle and no photo is held, so a tap during capture or review does
            // nothing.
            if(newPath.isEmpty()) {
                // lock is set before the asynchronous capture starts, so repeated taps cannot
                // start a second one.
                lock = true;
                newPath = FileUtils.createImageFile(this);
                File f = new File(newPath); //文件名
                ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(f).build();
                mImageCapture.takePicture(outputFileOptions, captureExecutor, new ImageCapture.OnImageSavedCallback() {
                    @Override public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        // Runs on captureExecutor: compresses the saved file, then switches to
                        // review on the UI thread and releases the lock there.
                        BitmapUtils.compressImage(newPath, dialogActivity.isWater, dialogActivity.projectName);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                camera_image.setImageBitmap(BitmapFactory.decodeFile(newPath));
                                viewFinder.setVisibility(View.GONE);
                                camera_snap.setVisibility(View.INVISIBLE);
                                camera_image.setVisibility(View.VISIBLE);
                                camera_ok.setVisibility(View.VISIBLE);
                                lock = false;
                            }
                        });
                    }
                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        Log.e("TAG", "onImageSaved: ");
                        // Removes the file and resets newPath, returning to the preview state so
                        // another snap can start.
                        FileUtils.deleteImageFile(newPath);
                        newPath = "";
                        lock = false;
                    }
                });
            }
        }
    }

    public void cancel(View view) {
        // Three cases: with no photo the screen closes with RESULT_CANCELED; a reviewed photo is
        // deleted and the preview restored; during a capture (lock true) the tap is ignored.
        if(newPath.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (!lock) {
            FileUtils.deleteImageFile(newPath);
            newPath = "";
            viewFinder.setVisibility(View.VISIBLE);
            camera_snap.setVisibility(View.VISIBLE);
            camera_image.setVisibility(View.GONE);
            camera_ok.setVisibility(View.GONE);
        }
    }
    public void ok(View view) {
        // Returns newPath as a one-element pathList with RESULT_OK.
        Intent intent = new Intent();
        ArrayList<String> list = new ArrayList<>();
        list.add(newPath);
        intent.putStringArrayListExtra("pathList", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like cancel, so during review it discards the photo instead of leaving the
        // screen.
        cancel(null);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy; the orientation listener is still null if the
        // camera was never bound.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        captureExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            initAnimation();
        }
    }


    private void initAnimation() {

        // The centre shrinks to 85% while the ring grows to 105%, each pivoting on its own centre.
        // FillAfter holds both until release clears them.
        animation = new ScaleAnimation(1,0.85f,1,0.85f, snap_center.getWidth() / 2.0f, snap_center.getHeight() / 2.0f);
        animation.setDuration(100);//设置动画持续时间
        animation.setFillAfter(true);

        snapGrowAnimation = new ScaleAnimation(1,1.05f,1,1.05f, camera_snap.getWidth() / 2.0f, camera_snap.getHeight() / 2.0f);
        snapGrowAnimation.setDuration(100);//设置动画持续时间
        snapGrowAnimation.setFillAfter(true);
    }
}
