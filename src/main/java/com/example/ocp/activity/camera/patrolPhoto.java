/*
 * Runs an inspection camera screen on CameraX. It shows a live back-camera preview, saves each
 * shot to a new file, compresses it with the optional watermark from dialogActivity's static
 * fields, and records it as a PATROL album entry for the current user. onCreate loads the latest
 * thumbnail and starts the camera provider asynchronously. bindPreview then binds the preview and
 * capture use cases and installs pinch zoom. Shots are serialized by the lock flag and processed
 * on a single background executor before the thumbnail is updated on the UI thread.
 */
package com.example.ocp.activity.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.Window;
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
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.sqlite.Album;
import com.example.ocp.utils.LocationUtils;
import com.example.ocp.utils.LogUtils;
import com.example.ocp.utils.RoomUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.example.ocp.utils.TimeUtils;
import com.example.ocp.utils.bitmap.BitmapUtils;
import com.example.ocp.utils.file.FileUtils;
import com.example.ocp.utils.permission.PermissionUtil;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 巡检相机(CameraX)
 */

public class patrolPhoto extends AppCompatActivity {

    /**
     * Set in bindPreview once the camera is bound; they stay null until the provider future
     * completes.
     */
    private CameraControl mCameraControl;
    private CameraInfo mCameraInfo;

    private ImageView preview; // 预览图
    private PreviewView viewFinder; // 相机框

    private ProcessCameraProvider cameraProvider;

    private ImageCapture mImageCapture;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private OrientationEventListener orientationEventListener;
    private final ExecutorService captureExecutor = Executors.newSingleThreadExecutor();
    /**
     * True while a capture is in flight, so further shutter taps are ignored until the saved or
     * error callback clears it.
     */
    private boolean lock;
    private LinearLayout camera_snap;

    private Animation animation = null;//动画
    private TextView snap_center;//拍摄按钮中间的文本显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.patrol_photo);

        PermissionUtil.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // The project name and clock overlay are shown only when the caller asked for a watermark.
        if (dialogActivity.isWater) {
            TextView projectName = findViewById(R.id.projectName);
            projectName.setText(dialogActivity.projectName);
            projectName.setVisibility(View.VISIBLE);
            findViewById(R.id.text_clock).setVisibility(View.VISIBLE);
        }

        preview = findViewById(R.id.preview);
        viewFinder = findViewById(R.id.view_finder);
        camera_snap = (LinearLayout) findViewById(R.id.camera_snap);
        snap_center = findViewById(R.id.snap_center);

        //设置相机点击事件
        camera_snap.setOnTouchListener((v, event) -> {
            // Only animates the button: returning false leaves the event to the view's normal
            // handling, so its click handling still runs.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    snap_center.startAnimation(animation);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    snap_center.clearAnimation();
                    break;
            }
            return false;
        });

        getPreView();
        initCamera();
    }

    /**
     * 初始化拍摄按钮中间放大缩小动画
     */
    private void initAnimation() {
        // The pivot is the button's centre, so the text shrinks to 85% in place over 100 ms and
        // stays shrunk until clearAnimation; for example, a 100×60 view pivots at (50, 30).
        animation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f, snap_center.getWidth() / 2.0f,
                snap_center.getHeight() / 2.0f);
        animation.setDuration(100);
        animation.setFillAfter(true);
    }

    /**
     * 加载左下角图像
     */
    private void getPreView() {
        // Shows the first record the query returns, if any; an empty list leaves the default
        // image.
        List<Album> list = RoomUtils.selectByType(this, getUserId(getApplicationContext()));
        if (list.size() > 0) {
            Bitmap bmp = BitmapFactory.decodeFile(list.get(0).getImagePath());
            preview.setImageBitmap(bmp);
        }
    }


    private void initCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // The provider arrives asynchronously, and the listener runs on the main thread, which
        // bindToLifecycle requires.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                // Handle any errors (including cancellation) here.
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    private void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(viewFinder.getSurfaceProvider());

        mImageCapture =
                new ImageCapture.Builder()
                        .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                        .build();

        // Maps the device angle in 90° bands to the opposite surface rotation: 90° gives
        // ROTATION_270 and 180° gives ROTATION_180. Angles near 0°, and ORIENTATION_UNKNOWN (-1)
        // when the device lies flat, give ROTATION_0.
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

        // Clears any earlier bindings so that binding again on this provider starts from only
        // these two use cases.
        cameraProvider.unbindAll();
        // Bound to this activity's lifecycle, so CameraX starts and stops the camera along with
        // it.
        Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, mImageCapture);

        mCameraControl = camera.getCameraControl();
        mCameraInfo = camera.getCameraInfo();
        initCameraListener();
    }

    /**
     * 双指缩放调整镜头焦距
     */
    private void initCameraListener() {
        LiveData<ZoomState> zoomState = mCameraInfo.getZoomState();
        ScaleGestureDetector.SimpleOnScaleGestureListener listener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // Zoom is relative: each gesture step multiplies the current ratio, so 2.0 with a
                // scale factor of 1.1 asks for 2.2.
                Float currentZoomRatio = zoomState.getValue().getZoomRatio();
                float multipleZoom = currentZoomRatio * scaleFactor;
                mCameraControl.setZoomRatio(multipleZoom);
                return true;
            }
        };
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, listener);
        // Returning true consumes every touch on the finder, so it reacts only through the scale
        // detector.
        viewFinder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    public void cancel(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public void toAlbum(View view) {
        startActivityForResult(new Intent(this, album.class), 4);
    }

    public void snap(View view) {
        if (lock) return;
        lock = true;
        // Each shot writes to a new path from createImageFile, and that same path is later
        // compressed, stored and shown.
        String realPath = FileUtils.createImageFile(this);

        File file = new File(realPath);
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();

        // One single-thread executor is shared by all shots, so compression and the database
        // insert run off the UI thread. That is why the view update and the unlock go through
        // runOnUiThread.
        mImageCapture.takePicture(outputFileOptions, captureExecutor,
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                        // Compression and the database insert finish before the thumbnail is
                        // decoded, so the preview shows the processed file.
                        BitmapUtils.compressImage(realPath, dialogActivity.isWater, dialogActivity.projectName);
                        saveAlbum(patrolPhoto.this, realPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapFactory.decodeFile(realPath);
                                preview.setImageBitmap(bitmap);
                                lock = false;
                            }
                        });
                    }

                    // Only releases the lock; no album entry is recorded for a failed shot.
                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        LogUtils.e("TAG", "onImageSaved: ");
                        lock = false;
                    }
                });
    }

    /**
     * Builds one PATROL entry keyed by the cached user id, with an id of U followed by the
     * millisecond clock. The address comes from the location LocationUtils reports, or is an empty
     * string when it has none. Both the date and the full timestamp are taken from the current
     * clock.
     */
    public static void saveAlbum(Context context, String realPath) {
        Album albumEntry = new Album();
        albumEntry.setTheKey(getUserId(context));
        albumEntry.setId("U" + System.currentTimeMillis());
        albumEntry.setType("PATROL");
        albumEntry.setImagePath(realPath);
        Location location = LocationUtils.getInstance(context).showLocation();
        if (location != null) {
            String result = "纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
            String address = LocationUtils.getAddress(context, location);
            albumEntry.setAddress(address);
            LogUtils.e(address + result);
        } else {
            albumEntry.setAddress("");
            LogUtils.e("FLY.LocationUtils", "address");
        }
        albumEntry.setTimeStamp(TimeUtils.curString("yyyy-MM-dd"));
        albumEntry.setCreateTime(TimeUtils.curString("yyyy-MM-dd HH:mm:ss"));
        RoomUtils.insert(context, albumEntry);
    }

    private static String userId;

    /**
     * Reads the stored menu-authority JSON once and caches the user id in a static field for the
     * whole process. When nothing parses, the id becomes an empty string, which is cached too. If
     * the parsed response has no user id, the field stays null and the next call reads again.
     */
    public static String getUserId(Context context) {
        if (userId == null) {
            String json = SharePreferenceUtils.getPROCESSString(context, "user_menu_authority");
            QueryMenuAuthorityResponse response = new Gson().fromJson(json, QueryMenuAuthorityResponse.class);
            if (response == null) {
                userId = "";
            } else {
                userId = response.getUserId();
            }
        }
        return userId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the album (request 4) carries its pathList, and the same Intent goes to
        // this activity's caller under RESULT_CANCELED. dialogActivity's non-OK branch is the one
        // that reads a pathList extra.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            setResult(RESULT_CANCELED, data);
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // onCreate() 中获取的控件尺寸不准确，因此在窗口获得焦点时再初始化与尺寸有关的动画
        if (hasFocus) {
            // 初始化动画
            initAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops orientation callbacks; shutdown lets a queued capture task finish but accepts no
        // new ones.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        captureExecutor.shutdown();
        super.onDestroy();
    }
}
