/*
 * Runs a watermark camera screen: it binds a CameraX back-lens preview and still capture, builds
 * an on-screen watermark list from a launch request, and stamps a bitmap snapshot of that list
 * onto each saved photo. onCreate reads the launch extras, resolves the selected category, fills
 * the category strip and the watermark list, and binds the camera through one shared provider
 * future. A capture tap saves a JPEG and redraws it with the scaled watermark in the bottom-left
 * corner. It then rewrites the file, adds EXIF text, and either opens an editor or refreshes the
 * thumbnail. The camera is unbound before the album or editor opens and rebound when they return;
 * select-mode results go back to the caller with result code 875.
 */
package com.ixvilix.camera;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowMetrics;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvilix.camera.adapter.DefaultChoiceAdapter;
import com.ixvilix.camera.adapter.WaterAdapter;
import com.ixvilix.camera.bean.FlashMode;
import com.ixvilix.camera.bean.OpenIntent;
import com.ixvilix.camera.bean.WaterItem;
import com.ixvilix.camera.bean.Watermark;
import com.ixvilix.camera.bean.WatermarkBodyItem;
import com.ixvilix.camera.bean.WatermarkStyle;
import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.business.BusinessType;
import com.ixvilix.camera.business.TypeStatus;
import com.ixvilix.camera.exifinterface.ExifInterface;
import com.ixvilix.camera.utils.ImageUtil;
import com.ixvilix.camera.utils.ShareUtil;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state shared between the UI thread and the capture callback: the selected category id,
 * browse or select mode, single or quick mode, the watermark snapshot waterBm and the isShooting
 * flag. The capture callback runs on a background executor, so it reaches the views only through
 * runOnUiThread or View.post.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int MODEL_BROWSE = 3;   //浏览 “再次拍摄”
    private static final int MODEL_SELECT = 4;   //选择

    private final int PHOTO_TYPE_SINGLE = 0;   //单拍模式
    private final int PHOTO_TYPE_QUICK = 1;   //连拍模式

    /**
     * Set from the launch request's mode: only "select" gives MODEL_SELECT, and anything else,
     * including no request at all, keeps MODEL_BROWSE. It decides whether an editor result
     * finishes this screen or only updates the thumbnail.
     */
    private int action = MODEL_BROWSE;   //默认是浏览模式
    /**
     * Single mode opens the editor after each shot; quick mode only refreshes the thumbnail, so
     * shots can follow one another.
     */
    private int currPhotoType = PHOTO_TYPE_SINGLE;    //默认是单拍模式

    /**
     * Obtained once in onCreate and reused by bind and unbind, so every rebind goes to the same
     * provider.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;

    /**
     * Created on the first bind and kept across later binds, so a flash mode set by
     * changeFlashMode stays in effect after a rebind. It is null until the provider future has
     * completed.
     */
    private ImageCapture imageCapture;

    private RecyclerView water;
    /**
     * Window width in pixels. The capture code divides the photo's width by it to scale the
     * on-screen watermark snapshot up to photo pixels.
     */
    private int screenWidth;
    /**
     * Last body entry whose content contains $DATE; set by translate.
     */
    private WaterItem dateItem;
    private ImageView thumbnail;
    private ImageView flash_ic;
    private TextView flash_tv;
    private View thumbnail_border;
    /**
     * Pixels per dp, used to turn the 10 dp watermark margin into photo pixels.
     */
    private float density;
    private PreviewView preview;
    private RecyclerView default_choice;
    /**
     * Current node of the three-entry flash cycle built by initFlashMode.
     */
    private FlashMode currFlashMode;
    private TextView type;
    /**
     * Category last picked by the user. onStop writes it to preferences, so the next launch
     * without a category id starts from it.
     */
    private BusinessType rememberType;
    private DefaultChoiceAdapter defaultChoiceAdapter;
    private WaterAdapter adapter;
    private View root;
    /**
     * Set when a capture starts and cleared on every exit path of the save callback and in
     * onError. While it is set, further capture taps only show a toast.
     */
    private boolean isShooting;
    /**
     * Watermark location text. In the public build an explicit extra wins; otherwise the
     * application field or the first location broadcast fills it, but only while it is still
     * empty. The public build also writes it to EXIF.
     */
    private String mLocation = "";
    private String mUserName = "";

    /**
     * Category id used for the output folder, the filter screen and the album. It falls back to
     * "-1" when nothing resolves, and it moves to a type's first child when that type has
     * children.
     */
    private String defaultSelectedTypeId;
    private OpenIntent openIntent;
    /**
     * Snapshot of the watermark list that is drawn onto each photo. It stays null while the list
     * has no positive size, and a capture in that state reports failure.
     */
    private Bitmap waterBm;
    private String remarkStr = "";

    /**
     * Timestamp used only to log how long each stage of the save callback takes; it is reset after
     * every stage.
     */
    private long currTime;
    /**
     * Ensures the first-focus snapshot runs only once per activity instance.
     */
    private boolean mIsPageRendered = false;
    private BroadcastReceiver locationReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before bind() below, because bind waits on this future.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        if (BusinessData.sIsPublic) {  //表示公共版服务项目拍照
            setContentView(R.layout.activity_camera_public);
        } else {
            setContentView(R.layout.activity_camera);
        }
        thumbnail = findViewById(R.id.thumbnail);
        thumbnail_border = findViewById(R.id.thumbnail_border);
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The border becomes visible only after a photo has been shown in the thumbnail,
                // so taps before the first shot do nothing.
                if (thumbnail_border.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(CameraActivity.this, AlbumActivity.class);
                    // The album opens on the current category, and in select mode it gets the
                    // caller's selection count.
                    intent.putExtra("id", defaultSelectedTypeId);
                    if (openIntent != null) {
                        intent.putExtra("selectCount", openIntent.getSelectCount());
                    }
                    // The album is opened in the same mode as this screen (browsing or selecting).
                    if (action == MODEL_BROWSE) {
                        intent.putExtra("action", AlbumActivity.MODE_GY);
                    } else if (action == MODEL_SELECT) {
                        intent.putExtra("action", AlbumActivity.MODE_XJ);
                    }
                    // The album result comes back under 3418 and onActivityResult forwards it to
                    // the caller.
                    startActivityForResult(intent, 3418);

                    // Releases the camera while the album is in front. onActivityResult rebinds it
                    // for every request code except the filter's.
                    unbind();
                }
            }
        });

        // API 30 and later read the width from the current window metrics; older releases fall
        // back to the default display.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics windowMetrics = getWindowManager().getCurrentWindowMetrics();
            screenWidth = windowMetrics.getBounds().width();
        } else {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        }
        density = getResources().getDisplayMetrics().density;

        preview = findViewById(R.id.camera_preview);
        // Binding is asynchronous: the preview attaches once the provider future completes on the
        // main executor.
        bind();
        findViewById(R.id.button_capture).setOnClickListener(this);
        root = findViewById(R.id.root);
        type = findViewById(R.id.type);

        // Location text passed to translate for $LOCATE entries. It stays empty when no launch
        // request is supplied.
        String location = "";
        if (getIntent() != null) {
            String param = getIntent().getStringExtra("openIntent");
            if (BusinessData.sIsPublic) {  //公共版本会传值过来
                String userName = getIntent().getStringExtra("userName");
                if (!TextUtils.isEmpty(userName)) {
                    mUserName = userName;
                }

                String loc = getIntent().getStringExtra("location");  //水印地址
                if (loc != null && !TextUtils.isEmpty(loc)) {
                    mLocation = loc;
                }
            }

            // Location and category handling only run when a launch request string is present.
            if (!TextUtils.isEmpty(param)) {
                // A non-empty value read from the application object is used at once. Otherwise a
                // one-shot receiver waits for a location broadcast, and a lookup on the device is
                // tried as well.
                if (!TextUtils.isEmpty(getLocation())) {
                    location = getLocation();
                    if (TextUtils.isEmpty(mLocation)) {
                        mLocation = location;
                    }
                } else {
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("com.ixvilix.location");
                    locationReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            Log.d("kratos", "location info received");
                            String loc = intent.getStringExtra("location");
                            if (!TextUtils.isEmpty(loc)) {
                                if (TextUtils.isEmpty(mLocation)) {
                                    mLocation = loc;
                                }
                                updateWatermarkLocation(loc);
                            }
                            // Unregisters after the first broadcast, whether or not it carried a
                            // location, so later broadcasts are ignored.
                            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(locationReceiver);
                        }
                    };
                    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(locationReceiver, intentFilter);
                    // Returns "" while permissions are still being requested; the permission
                    // result fills in the location later.
                    location = locate();
                }

                openIntent = BusinessData.parseIntent(param);
                if (openIntent != null) {
                    Integer typeIndex = null;
                    // Category id precedence: the request's category id first, then the remembered
                    // id from preferences (a missing key reads as "-1"), then "-1".
                    if (openIntent.getCategoryID() != null && !TextUtils.isEmpty(openIntent.getCategoryID())) {
                        typeIndex = BusinessData.mapNew.get(openIntent.getCategoryID());
                    } else {
                        String rmbTypeId = getRememberTypeId();
                        if (rmbTypeId != null) {
                            typeIndex = BusinessData.mapNew.get(rmbTypeId);
                        } else {
                            typeIndex = BusinessData.mapNew.get("-1");
                        }
                    }

                    // typeIndex indexes typeArr. A missing or out-of-range mapping leaves the id unset,
                    // and it falls back to "-1" below.
                    if (typeIndex != null && typeIndex < BusinessData.typeArr.length) {
                        // typeIndex indexes typeArr, so the result is the id of that array entry.
                        defaultSelectedTypeId = BusinessData.typeArr[typeIndex].getId();
                    }
                    String mode = openIntent.getMode();
                    // Only "select" switches to selection mode; "display", unknown values and null
                    // all browse.
                    if ("display".equals(mode)) {
                        action = MODEL_BROWSE;
                    } else if ("select".equals(mode)) {
                        action = MODEL_SELECT;
                    } else {
                        action = MODEL_BROWSE;
                    }
                }
            }
        }

        // Also covers the cases where no request was given or parsing returned null.
        if (defaultSelectedTypeId == null || TextUtils.isEmpty(defaultSelectedTypeId)) {
            defaultSelectedTypeId = "-1";
        }

        default_choice = findViewById(R.id.default_choice);
        default_choice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        try {
            List<TypeStatus> expand = new ArrayList<>();

            // The strip shows the selected type's own subtree when the request's locate level
            // equals that type's level. Otherwise it starts from the type's first child when there
            // is one. getTypeById can throw IllegalAccessException, which leaves the adapter null.
            if (openIntent != null && openIntent.getLocateLevel() == BusinessData.getTypeById(defaultSelectedTypeId).getLevel()) {
                BusinessData.type2List(BusinessData.getTypeById(defaultSelectedTypeId), expand);
            } else {
                if (BusinessData.getTypeById(defaultSelectedTypeId).getChildren() != null && BusinessData.getTypeById(defaultSelectedTypeId).getChildren().size() > 0) {
                    BusinessData.type2List(BusinessData.getTypeById(defaultSelectedTypeId).getChildren().get(0), expand);
                } else {
                    BusinessData.type2List(BusinessData.getTypeById(defaultSelectedTypeId), expand);
                }
            }
            defaultChoiceAdapter = new DefaultChoiceAdapter(expand);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A null adapter here leaves the strip empty, and the listener setup below is skipped.
        default_choice.setAdapter(defaultChoiceAdapter);

        try {
            // Selection moves down exactly one level: a type with children A and B is replaced by
            // A, and A's own children are not followed.
            if (BusinessData.getTypeById(defaultSelectedTypeId).getChildren() != null && BusinessData.getTypeById(defaultSelectedTypeId).getChildren().size() > 0) {
                defaultSelectedTypeId = BusinessData.getTypeById(defaultSelectedTypeId).getChildren().get(0).getId();
            }
            // Shows the full path of the resolved id above the strip.
            type.setText(BusinessData.getSelectedFullPathById(defaultSelectedTypeId));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (defaultChoiceAdapter != null) {
            defaultChoiceAdapter.setItemSelectedListener(new DefaultChoiceAdapter.OnItemSelectedListener() {
                @Override
                public void onItemClick(BusinessType bType) {
                    try {
                        rememberType = bType;
                        defaultSelectedTypeId = bType.getId();
                        if (BusinessData.getTypeById(defaultSelectedTypeId).getChildren() != null && BusinessData.getTypeById(defaultSelectedTypeId).getChildren().size() > 0) {
                            defaultSelectedTypeId = BusinessData.getTypeById(defaultSelectedTypeId).getChildren().get(0).getId();
                        }
                        type.setText(BusinessData.getSelectedFullPathById(defaultSelectedTypeId));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Brings the adapter's selected item into view.
            default_choice.scrollToPosition(defaultChoiceAdapter.getSelectedPosition());
        }

        water = findViewById(R.id.water_root);
        water.setLayoutManager(new LinearLayoutManager(this));
        // translate returns null when there is no request or no watermark definition, and the
        // adapter is given that value as it is.
        List<WaterItem> items = translate(openIntent, location);
        adapter = new WaterAdapter(items);
        water.setAdapter(adapter);
        Log.d("kratos", "11111111111111111111111111111111111111111");
        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter result comes back under 8435 and replaces the selected category. The
                // camera is not unbound for this screen.
                Intent intent = new Intent(CameraActivity.this, ScreeningActivity.class);
                intent.putExtra("id", defaultSelectedTypeId);
                intent.putExtra("needSelectChild", true); //这里需要选择子级分类
                startActivityForResult(intent, 8435);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Single mode is preselected to match the initial value of currPhotoType.
        findViewById(R.id.pic_with_edit).setSelected(true);
        findViewById(R.id.pic_without_edit).setSelected(false);
        findViewById(R.id.pic_with_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                findViewById(R.id.pic_without_edit).setSelected(false);
                currPhotoType = PHOTO_TYPE_SINGLE;
            }
        });
        findViewById(R.id.pic_without_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                findViewById(R.id.pic_with_edit).setSelected(false);
                currPhotoType = PHOTO_TYPE_QUICK;
            }
        });

        // Must run before any flash toggle, because changeFlashMode reads currFlashMode.
        initFlashMode();
        flash_ic = findViewById(R.id.flash_ic);
        flash_tv = findViewById(R.id.flash_tv);
        flash_ic.setOnClickListener(this);
        flash_tv.setOnClickListener(this);
        EditText remark = findViewById(R.id.remark);
        remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remarkStr is read by the capture callback on another thread and written there as
                // the EXIF description.
                if (s != null && s.length() > 0) {
                    remarkStr = s.toString();
                } else {
                    remarkStr = "";
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // First focus is the earliest point this code treats the list as laid out. The snapshot is
        // taken once here; location updates and capture taps retake it later.
        if (hasFocus && !mIsPageRendered) {
            mIsPageRendered = true;
            if (waterBm == null && water != null) {
                waterBm = createBitmapFromView(water);
                Log.d("kratos", "create bitmap:" + (waterBm == null));
            }
        }
        Log.d("kratos", "onWindowFocusChanged:" + hasFocus);
        super.onWindowFocusChanged(hasFocus);
    }

    private String getRememberTypeId() {
        // The same preference file and key are written by setRememberTypeId; a missing key reads
        // as "-1".
        SharedPreferences sp = getSharedPreferences("water_mark_camera", MODE_MULTI_PROCESS);
        return sp.getString("type_id", "-1");
    }

    private void setRememberTypeId(String typeId) {
        SharedPreferences sp = getSharedPreferences("water_mark_camera", MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        // apply() writes in the background, so onStop does not wait on disk.
        editor.putString("type_id", typeId);
        editor.apply();
    }

    /**
     * Requests whichever of coarse and fine location is missing, under request code 9, and returns
     * "" in the meantime. Only when both are already granted does it read a location right away.
     */
    private String locate() {  //获取地理位置信息
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 9);
        } else {
            return requestLocation();
        }
        return "";
    }

    /**
     * Returns "" when neither location permission is granted. With either one it reads the last
     * GPS fix, and a missing fix also yields "".
     */
    private String requestLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Only the last known fix is read and no updates are requested, so a device without a
        // cached GPS fix gives an empty location.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return locationUpdates(location);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 9:
                // An empty result array, as when the request is cancelled, does nothing. A single
                // denial is enough to show the toast instead of locating.
                if (grantResults.length > 0) {
                    boolean isAllow = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            isAllow = false;
                            break;
                        }
                    }

                    if (isAllow) {
                        String locationStr = requestLocation();
                        // The list and the snapshot get the new text, but mLocation keeps its
                        // earlier value.
                        updateWatermarkLocation(locationStr);
                    } else {
                        Toast.makeText(getApplicationContext(), "请开启定位权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Does nothing before the adapter exists. The 200 ms delay gives the list time to lay out the
     * new text before the snapshot is retaken.
     */
    private void updateWatermarkLocation(String locationStr) {
        if (adapter != null) {
            adapter.updateLocation(locationStr);
            water.postDelayed(() -> {
                waterBm = createBitmapFromView(water);
            }, 200);
        }
    }

    /**
     * Formats longitude, a hyphen, then latitude: for example 116.4 and 39.9 give "116.4-39.9". A
     * null location gives "".
     */
    private String locationUpdates(Location location) {
        if (location != null) {
            return location.getLongitude() + "-" + location.getLatitude();
        } else {
            return "";
        }
    }

    /**
     * Uses reflection to read a field named location declared directly on the running Application
     * subclass, and returns its toString(). getDeclaredField does not search superclasses. A
     * missing field, a denied access or a null value all give the empty string.
     */
    private String getLocation() {
        String location = "";
        Application app = getApplication();
        try {
            Class<? extends Application> clazz = app.getClass();
            Field field = clazz.getDeclaredField("location");
            Object v = field.get(app);
            if (v != null) {
                location = v.toString();
            }
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
        return location;
    }

    //目前只考虑header top body 和footer bottom这两个位置
    private List<WaterItem> translate(OpenIntent intent, String location) {
        // Builds the watermark rows in display order: one header row (type 0), one row per body
        // entry (type 1), then one row per footer entry, where the last footer row is type 2 and
        // the others are type 1. Returns null when the request or its watermark is missing, and an
        // empty list when every section is absent or empty.
        List<WaterItem> waterItems = null;
        if (intent != null && intent.getWaterMark() != null) {
            waterItems = new ArrayList<>();

            Watermark waterMark = intent.getWaterMark();
            if (waterMark.getHeader() != null) {
                WaterItem header = new WaterItem();
                header.setValue(waterMark.getHeader().getTitle());
                header.setType(0);
                if (waterMark.getHeader().getStyle() != null) {
                    WatermarkStyle style = waterMark.getHeader().getStyle();
                    header.setTextSize(style.getSize());
                    // Colors are 10-character strings. The first two characters are skipped and
                    // the rest are read as red, green, blue and alpha hex pairs, so "0xFF000080"
                    // gives red 255, green 0, blue 0 and alpha 128. Any other length leaves that
                    // color unset here.
                    if (style.getBgColor().length() == 10) {
                        header.setBgColorR(decodeHex(style.getBgColor().substring(2, 4)));
                        header.setBgColorG(decodeHex(style.getBgColor().substring(4, 6)));
                        header.setBgColorB(decodeHex(style.getBgColor().substring(6, 8)));
                        header.setAlpha(decodeHex(style.getBgColor().substring(8, 10)));
                    }
                    if (style.getColor().length() == 10) {
                        header.setTextColorR(decodeHex(style.getColor().substring(2, 4)));
                        header.setTextColorG(decodeHex(style.getColor().substring(4, 6)));
                        header.setTextColorB(decodeHex(style.getColor().substring(6, 8)));
                        header.setTextAlpha(decodeHex(style.getColor().substring(8, 10)));
                    }
                } else {
                    // Header default when no style is given: a translucent background with alpha
                    // 0x99 (153 of 255), near-white opaque text and size 9.
                    header.setBgColorR(decodeHex("19"));
                    header.setBgColorG(decodeHex("84"));
                    header.setBgColorB(decodeHex("A5"));
                    header.setAlpha(0x99);

                    header.setTextColorR(decodeHex("EC"));
                    header.setTextColorG(decodeHex("F1"));
                    header.setTextColorB(decodeHex("F4"));
                    header.setTextAlpha(decodeHex("FF"));

                    header.setTextSize(9);
                }
                waterItems.add(header);
            }

            if (waterMark.getBody() != null && waterMark.getBody().getContent() != null && waterMark.getBody().getContent().size() > 0) {
                // The section style applies only to entries that have no style of their own.
                WatermarkStyle globalBodyStyle = waterMark.getBody().getStyle();
                for (int i = 0; i < waterMark.getBody().getContent().size(); ++i) {
                    WatermarkBodyItem item = waterMark.getBody().getContent().get(i);
                    WaterItem body = new WaterItem();
                    // contains() also matches text that merely includes the token, such as "Time:
                    // $DATE". Such an entry is recorded as dateItem but keeps its literal text
                    // below, because substitution needs an exact match. With several matches the
                    // last one wins.
                    if (item.getContent().contains("$DATE")) {
                        dateItem = body;
                    }

                    // Exact tokens are replaced: $LOCATE with the location passed in, and $DATE
                    // with the current time to the minute.
                    if ("$LOCATE".equals(item.getContent())) {
                        body.setLocation(true);
                        body.setValue(location);
                    } else if ("$DATE".equals(item.getContent())) {
                        body.setDate(true);
                        body.setValue(getDate());
                    } else {
                        body.setValue(item.getContent());
                    }
                    body.setType(1);
                    body.setKey(item.getTitle());
                    // Style precedence for each entry: its own style, then the section style, then
                    // built-in defaults.
                    if (item.getStyle() != null) {
                        body.setTextSize(item.getStyle().getSize());
                        if (item.getStyle().getBgColor().length() == 10) {
                            body.setBgColorR(decodeHex(item.getStyle().getBgColor().substring(2, 4)));
                            body.setBgColorG(decodeHex(item.getStyle().getBgColor().substring(4, 6)));
                            body.setBgColorB(decodeHex(item.getStyle().getBgColor().substring(6, 8)));
                            body.setAlpha(decodeHex(item.getStyle().getBgColor().substring(8, 10)));
                        }
                        if (item.getStyle().getColor().length() == 10) {
                            body.setTextColorR(decodeHex(item.getStyle().getColor().substring(2, 4)));
                            body.setTextColorG(decodeHex(item.getStyle().getColor().substring(4, 6)));
                            body.setTextColorB(decodeHex(item.getStyle().getColor().substring(6, 8)));
                            body.setTextAlpha(decodeHex(item.getStyle().getColor().substring(8, 10)));
                        }
                    } else if (globalBodyStyle != null) {
                        body.setTextSize(globalBodyStyle.getSize());
                        if (globalBodyStyle.getBgColor().length() == 10) {
                            body.setBgColorR(decodeHex(globalBodyStyle.getBgColor().substring(2, 4)));
                            body.setBgColorG(decodeHex(globalBodyStyle.getBgColor().substring(4, 6)));
                            body.setBgColorB(decodeHex(globalBodyStyle.getBgColor().substring(6, 8)));
                            body.setAlpha(decodeHex(globalBodyStyle.getBgColor().substring(8, 10)));
                        }
                        if (globalBodyStyle.getColor().length() == 10) {
                            body.setTextColorR(decodeHex(globalBodyStyle.getColor().substring(2, 4)));
                            body.setTextColorG(decodeHex(globalBodyStyle.getColor().substring(4, 6)));
                            body.setTextColorB(decodeHex(globalBodyStyle.getColor().substring(6, 8)));
                            body.setTextAlpha(decodeHex(globalBodyStyle.getColor().substring(8, 10)));
                        }
                    } else {
                        // Body default: a black background at alpha 0x7F (127), near-white opaque
                        // text and size 8.
                        body.setBgColorR(decodeHex("00"));
                        body.setBgColorG(decodeHex("00"));
                        body.setBgColorB(decodeHex("00"));
                        body.setAlpha(0x7F);

                        body.setTextColorR(decodeHex("EC"));
                        body.setTextColorG(decodeHex("F1"));
                        body.setTextColorB(decodeHex("F4"));
                        body.setTextAlpha(decodeHex("FF"));

                        body.setTextSize(8);
                    }

                    waterItems.add(body);
                }
            }

            if (waterMark.getFooter() != null && waterMark.getFooter().getContent() != null && waterMark.getFooter().getContent().size() > 0) {
                WatermarkStyle globalFooterStyle = waterMark.getFooter().getStyle();
                for (int i = 0; i < waterMark.getFooter().getContent().size(); ++i) {
                    WatermarkBodyItem item = waterMark.getFooter().getContent().get(i);
                    WaterItem footer = new WaterItem();
                    // The last footer entry is marked with type 2, so a footer with a single entry
                    // has only a type 2 row.
                    if (i == waterMark.getFooter().getContent().size() - 1) {
                        footer.setType(2);
                    } else {
                        footer.setType(1);
                    }
                    if ("$LOCATE".equals(item.getContent())) {
                        footer.setLocation(true);
                        footer.setValue(location);
                    } else if ("$DATE".equals(item.getContent())) {
                        footer.setDate(true);
                        footer.setValue(getDate());
                    } else {
                        footer.setValue(item.getContent());
                    }
                    footer.setKey(item.getTitle());
                    if (item.getStyle() != null) {
                        footer.setTextSize(item.getStyle().getSize());
                        if (item.getStyle().getBgColor().length() == 10) {
                            footer.setBgColorR(decodeHex(item.getStyle().getBgColor().substring(2, 4)));
                            footer.setBgColorG(decodeHex(item.getStyle().getBgColor().substring(4, 6)));
                            footer.setBgColorB(decodeHex(item.getStyle().getBgColor().substring(6, 8)));
                            footer.setAlpha(decodeHex(item.getStyle().getBgColor().substring(8, 10)));
                        }
                        if (item.getStyle().getColor().length() == 10) {
                            footer.setTextColorR(decodeHex(item.getStyle().getColor().substring(2, 4)));
                            footer.setTextColorG(decodeHex(item.getStyle().getColor().substring(4, 6)));
                            footer.setTextColorB(decodeHex(item.getStyle().getColor().substring(6, 8)));
                            footer.setTextAlpha(decodeHex(item.getStyle().getColor().substring(8, 10)));
                        }
                    } else if (globalFooterStyle != null) {
                        footer.setTextSize(globalFooterStyle.getSize());
                        if (globalFooterStyle.getBgColor().length() == 10) {
                            footer.setBgColorR(decodeHex(globalFooterStyle.getBgColor().substring(2, 4)));
                            footer.setBgColorG(decodeHex(globalFooterStyle.getBgColor().substring(4, 6)));
                            footer.setBgColorB(decodeHex(globalFooterStyle.getBgColor().substring(6, 8)));
                            footer.setAlpha(decodeHex(globalFooterStyle.getBgColor().substring(8, 10)));
                        }
                        if (globalFooterStyle.getColor().length() == 10) {
                            footer.setTextColorR(decodeHex(globalFooterStyle.getColor().substring(2, 4)));
                            footer.setTextColorG(decodeHex(globalFooterStyle.getColor().substring(4, 6)));
                            footer.setTextColorB(decodeHex(globalFooterStyle.getColor().substring(6, 8)));
                            footer.setTextAlpha(decodeHex(globalFooterStyle.getColor().substring(8, 10)));
                        }
                    } else {
                        // The footer default differs from the body default only in its background
                        // color.
                        footer.setBgColorR(decodeHex("19"));
                        footer.setBgColorG(decodeHex("84"));
                        footer.setBgColorB(decodeHex("A5"));
                        footer.setAlpha(0x7F);

                        footer.setTextColorR(decodeHex("EC"));
                        footer.setTextColorG(decodeHex("F1"));
                        footer.setTextColorB(decodeHex("F4"));
                        footer.setTextAlpha(decodeHex("FF"));
                        footer.setTextSize(8);
                    }
                    waterItems.add(footer);
                }
            }
        }

        return waterItems;
    }

    /**
     * Parses the string as an unsigned hex value: "A5" gives 165 and "FF" gives 255. Text that is
     * not hex throws NumberFormatException.
     */
    private int decodeHex(String hexStr) {
        return new BigInteger(hexStr, 16).intValue();
    }

    /**
     * Ignored until the first bind has created imageCapture. Moves one step around the cycle,
     * applies that mode to the capture use case, then updates the icon and label.
     */
    private void changeFlashMode() {
        if (imageCapture != null) {
            currFlashMode = currFlashMode.getNext();
            imageCapture.setFlashMode(currFlashMode.getMode());
            flash_ic.setImageResource(currFlashMode.getIcId());
            flash_tv.setText(currFlashMode.getDescribe());
        }
    }

    /**
     * Builds a closed cycle on, auto, off, then on again. Starting at auto matches the flash mode
     * the capture use case is built with, so the label and the camera agree before any tap.
     * Tapping from the start gives off, then on, then auto again.
     */
    private void initFlashMode() {
        FlashMode open = new FlashMode();
        open.setMode(ImageCapture.FLASH_MODE_ON);
        open.setDescribe("开启");
        open.setIcId(R.mipmap.flash_open);

        FlashMode auto = new FlashMode();
        auto.setMode(ImageCapture.FLASH_MODE_AUTO);
        auto.setDescribe("自动");
        auto.setIcId(R.mipmap.flash_auto);

        FlashMode close = new FlashMode();
        close.setMode(ImageCapture.FLASH_MODE_OFF);
        close.setDescribe("关闭");
        close.setIcId(R.mipmap.flash_close);

        open.setNext(auto);
        auto.setNext(close);
        close.setNext(open);

        currFlashMode = auto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 8435 is the filter screen, 6647 the editor opened after a single-mode
        // shot, and 3418 the album. Every result except the filter's rebinds first, because the
        // editor and album were opened after unbind().
        if (requestCode != 8435) {
            bind();
        }
        if (requestCode == 8435 && data != null) {
            String id = data.getStringExtra("id");
            try {
                // rememberType is updated even when the id matches the current selection, so a
                // repeated pick is still saved in onStop.
                rememberType = BusinessData.getTypeById(id);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            //树展开
            if (TextUtils.equals(defaultSelectedTypeId, id)) {
                return;
            } else {
                defaultSelectedTypeId = id;
            }
            try {
                List<TypeStatus> expand = new ArrayList<>();
                // Unlike onCreate, the strip is rebuilt from the picked type itself, and the id is
                // not moved to a first child.
                BusinessData.type2List(BusinessData.getTypeById(defaultSelectedTypeId), expand);
                defaultChoiceAdapter.replaceAll(expand);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            //选中文字显示
            String typePath = null;
            try {
                typePath = BusinessData.getSelectedFullPathById(defaultSelectedTypeId);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            type.setText(typePath);

            //选中状态显示
            try {
                // Marks the picked type in the rebuilt list and scrolls it into view.
                defaultChoiceAdapter.refreshSelectedItem(BusinessData.getTypeById(id));
                defaultChoiceAdapter.notifyDataSetChanged();
                default_choice.scrollToPosition(defaultChoiceAdapter.getSelectedPosition());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 6647 && data != null) {
            String path = data.getStringExtra("path");
            // needSend means the editor asked for the photo to be shared rather than returned.
            if (data.getBooleanExtra("needSend", false)) {
                if (MODEL_BROWSE == action) { //显示缩略图
                    thumbnail.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getApplicationContext()).load(new File(path)).into(thumbnail);
                            thumbnail_border.setVisibility(View.VISIBLE);
                        }
                    });
                }

                // Payload: extraData from the request (the object if present, else the array), and
                // an images array with one entry holding the EXIF description as mark, the file as
                // Base64 and its path. Without a request the payload stays an empty object.
                JSONObject extra = new JSONObject();
                if (openIntent != null) {
                    try {
                        if (openIntent.getExtraData() != null) {
                            extra.put("extraData", openIntent.getExtraData());
                        } else if (openIntent.getExtraDataArray() != null) {
                            extra.put("extraData", openIntent.getExtraDataArray());
                        }

                        if (!TextUtils.isEmpty(path)) {
                            JSONArray images = new JSONArray();
                            JSONObject image = new JSONObject();
                            ExifInterface exifInterface;
                            try {
                                exifInterface = new ExifInterface(path);
                                // Any NUL characters are removed from the description before it is
                                // sent.
                                String desc = exifInterface.getAttribute("ImageDescription");
                                if (desc != null && desc.length() > 0)
                                    image.put("mark", desc.replace("\0", ""));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            image.put("base64", ImageUtil.path2Base64(path));
                            image.put("realPath", path);
                            images.put(image);
                            extra.put("images", images);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                ShareUtil.sharePicToUni(getApplicationContext(), "__UNI__APP_ID", "/pages/workbench/safety/problemDescription?issueSource=G", extra);
            } else {
                if (MODEL_SELECT == action) { //选择返回
                    // The caller receives a one-element pics array. An isSource flag of true
                    // appends "[ORIGINAL]" to the path, so "/x/a.jpg" becomes
                    // "/x/a.jpg[ORIGINAL]".
                    String[] pics = new String[1];
                    if (data.hasExtra("isSource")) {
                        boolean isSource = data.getBooleanExtra("isSource", false);
                        if (isSource) {
                            pics[0] = path + "[ORIGINAL]";
                        } else {
                            pics[0] = path;
                        }
                    } else {
                        pics[0] = path;
                    }
                    data.putExtra("pics", pics);
                    // The editor's intent is returned with the pics extra added, under result code
                    // 875.
                    setResult(875, data);
                    finish();
                } else if (MODEL_BROWSE == action) { //浏览更新
                    thumbnail.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(getApplicationContext()).load(new File(path)).into(thumbnail);
                            thumbnail_border.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        } else if (requestCode == 3418 && data != null) {
            // The album's data goes to the caller unchanged, under 875.
            setResult(875, data);
            finish();
        }
    }

    /**
     * Attaches a back-lens preview and the capture use case to this activity's lifecycle, then
     * installs pinch zoom on the new camera. bind() calls it on the main executor.
     */
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider, PreviewView previewView) {
        Preview preview = new Preview.Builder().build();
        CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());
        // Built at 4:3 and tuned for low latency only on first use; later calls reuse it.
        if (imageCapture == null)
            imageCapture = new ImageCapture.Builder()
                    .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)  //速度优先
                    .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                    .build();
        Camera camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
        initCameraListener(camera.getCameraInfo(), camera.getCameraControl(), previewView);
    }

    /**
     * The listener runs once the provider future completes, or right away if it already has.
     */
    private void bind() {
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider, preview);
                } catch (ExecutionException | InterruptedException e) {
                    // the preview stays unbound if the provider is unavailable
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * get() blocks the calling thread until the provider is ready, and it is called from the UI
     * thread after the album or editor launch. unbindAll also releases the preview, which bind()
     * recreates.
     */
    private void unbind() {
        try {
            ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
            cameraProvider.unbindAll();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Only a category tapped in the strip or chosen in the filter is saved; one resolved from
        // the launch request is not.
        if (rememberType != null) {
            setRememberTypeId(rememberType.getId());
        }

        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Multiplies the current zoom ratio by each pinch step: a ratio of 2.0 and a scale factor of
     * 1.1 request 2.2. The touch listener returns true, so the preview consumes every touch.
     */
    private void initCameraListener(CameraInfo cameraInfo, CameraControl cameraControl, PreviewView previewView) {
        LiveData<ZoomState> zoomState = cameraInfo.getZoomState();
        ScaleGestureDetector.SimpleOnScaleGestureListener listener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {//双指缩放监听
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float ratio = zoomState.getValue().getZoomRatio() * detector.getScaleFactor();
                cameraControl.setZoomRatio(ratio);
                return true;
            }
        };
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(this, listener);
        previewView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver may still be registered if no location broadcast arrived.
        if (locationReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(locationReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shrinks the tapped view to 90% and back over 200 ms, while the preview's alpha dips to 0.9
     * over 180 ms (200 × 0.9).
     */
    private void executeAnim(View v) {
        DecelerateInterpolator interpolator = new DecelerateInterpolator(0.8f);
        ObjectAnimator xanim = ObjectAnimator.ofFloat(v, "scaleX", 1f, .9f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(preview, "alpha", 1f, .9f, 1f);
        ObjectAnimator yanim = ObjectAnimator.ofFloat(v, "scaleY", 1f, .9f, 1f);
        xanim.setDuration(200);
        yanim.setDuration(200);
        alpha.setDuration((long) (200 * 0.9));
        xanim.setInterpolator(interpolator);
        yanim.setInterpolator(interpolator);
        alpha.setInterpolator(interpolator);
        xanim.start();
        yanim.start();
        alpha.start();
    }

    /**
     * Minute precision in the form year.month.day hour:minute, used for $DATE rows.
     */
    private String getDate() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return dateFormat.format(date);
    }

    /**
     * Returns a new bitmap rotated by the given angle and leaves the input untouched.
     */
    public Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        // Rotates about the origin. createBitmap sizes the result to the rotated bounds, so 90
        // degrees turns a 400x300 bitmap into 300x400.
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onClick(View v) {
        // Handles the capture button and both flash controls.
        if (v.getId() == R.id.button_capture) {
            // Blocks a second shot until the previous save has finished or failed.
            if (isShooting) {
                Toast.makeText(this, "水印生成中，请勿频繁操作", Toast.LENGTH_SHORT).show();
                return;
            }
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            String format = dateFormat.format(date);
            // Refreshes the time shown in the watermark list. The image stamped on the photo is
            // the snapshot held in waterBm, taken again once the list has laid out the new time.
            adapter.updateTime(format);
            water.post(() -> waterBm = createBitmapFromView(water));
            isShooting = true;
            currTime = System.currentTimeMillis();
            executeAnim(v);
            // If the category index cannot be resolved, index stays 0 and the photo goes under the
            // first type.
            int index = 0;
            try {
                index = BusinessData.getTypeIndex(defaultSelectedTypeId);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the callback can use it.
            int finalIndex = index;

            // A null file cancels the shot and clears the busy flag, so the button works again.
            File pictureFile = CommonUtil.getOutputMediaFile(1, BusinessData.typeArr[index].getId());
            if (pictureFile == null) {
                isShooting = false;
                return;
            }

            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(pictureFile).build();
            // The callback runs on a new single-thread executor, not the UI thread, so all view
            // and toast work inside it is posted back.
            imageCapture.takePicture(
                    outputFileOptions,
                    Executors.newSingleThreadExecutor(),
                    new ImageCapture.OnImageSavedCallback() {
                        @Override
                        public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                            Log.d("kratos", "system create pic time:" + (System.currentTimeMillis() - currTime));
                            currTime = System.currentTimeMillis();
                            if (water == null)
                                return;

                            // waterBm is read here on the background thread. If it is still null,
                            // the shot gets no watermark and a retake toast is shown below.
                            if (waterBm != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inSampleSize 2 halves each side: a 4000x3000 capture decodes as
                                // 2000x1500, which also sets the size of the saved result.
                                options.inSampleSize = 2;
                                Bitmap srcBitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), options);
                                Log.d("kratos", "decode src pic time:" + (System.currentTimeMillis() - currTime));
                                currTime = System.currentTimeMillis();
                                Paint paint = new Paint();
                                paint.setColor(Color.WHITE);
                                paint.setAntiAlias(true);
                                int waterWidth = waterBm.getWidth();
                                int waterHeight = waterBm.getHeight();

                                // on these devices the saved picture is drawn as-is, elsewhere it is rotated by 90 degrees
                                String manufacturer = Build.MANUFACTURER;
                                boolean skipRotate = false;
                                Bitmap res;
                                if ("HUAWEI".equals(manufacturer) || ("Xiaomi".equals(manufacturer) && !"M2011K2C".equals(Build.MODEL) && !"venus".equals(Build.BOARD))) {
                                    skipRotate = true;
                                }
                                float targetX, targetY, scale;
                                Canvas canvas;
                                if (skipRotate) {
                                    // Unrotated path: the output matches the decoded size, and the
                                    // scale is photo width over screen width.
                                    res = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                    canvas = new Canvas(res);
                                    canvas.drawBitmap(srcBitmap, 0, 0, paint);
                                    scale = (float) srcBitmap.getWidth() / (float) screenWidth;
                                    Log.d("kratos", "draw src pic time:" + (System.currentTimeMillis() - currTime));
                                } else {
                                    // Rotated path: the output swaps width and height to hold the
                                    // picture turned a quarter clockwise.
                                    res = Bitmap.createBitmap(srcBitmap.getHeight(), srcBitmap.getWidth(), Bitmap.Config.ARGB_8888);
                                    canvas = new Canvas(res);
                                    Matrix m1 = new Matrix();
                                    // A 90-degree turn about the center followed by a shift moves
                                    // the image into the swapped canvas. For a 2000x1500 source
                                    // the turn's translation is (1750, -250), so xx = 1500 - 1750
                                    // = -250 and yy = 250. The total shift is (1500, 0), which
                                    // maps (x, y) to (1500 - y, x) and fills the 1500x2000 output.
                                    m1.setRotate(90, srcBitmap.getWidth() / 2f, srcBitmap.getHeight() / 2f);// 旋转
                                    float[] values = new float[9];
                                    m1.getValues(values);
                                    float xx = srcBitmap.getHeight() - values[2];
                                    float yy = 0 - values[5];
                                    m1.postTranslate(xx, yy);// 平移
                                    canvas.drawBitmap(srcBitmap, m1, paint);
                                    // The scale uses the rotated width, which is the source
                                    // height.
                                    scale = (float) srcBitmap.getHeight() / (float) screenWidth;
                                    Log.d("kratos", "draw src pic time:" + (System.currentTimeMillis() - currTime));
                                }
                                currTime = System.currentTimeMillis();

                                Matrix matrix = new Matrix();
                                // Scales the on-screen snapshot to photo pixels: a 1500-pixel-wide
                                // output on a 1080-pixel screen gives about 1.389, so a 500x200
                                // snapshot becomes about 694x278.
                                matrix.postScale(scale, scale);

                                // A new scaled bitmap is made with filtering on, and waterBm is
                                // left unchanged.
                                Bitmap shiftWaterBitmap = Bitmap.createBitmap(waterBm, 0, 0, waterWidth, waterHeight, matrix, true);
                                Log.d("kratos", "create scale water pic time:" + (System.currentTimeMillis() - currTime));
                                currTime = System.currentTimeMillis();
                                // The watermark sits a 10 dp margin, scaled to photo pixels, from
                                // the left and bottom edges. The bottom edge is the source height
                                // when unrotated and the source width when rotated. With density 3
                                // and scale 1.389 the margin is about 41.7, so a 278-pixel
                                // watermark on a 2000-pixel-high output starts near y 1680.
                                if (skipRotate) {
                                    targetX = density * 10f * scale;
                                    targetY = srcBitmap.getHeight() - (density * 10f * scale) - shiftWaterBitmap.getHeight();
                                } else {
                                    targetX = density * 10f * scale;
                                    targetY = srcBitmap.getWidth() - (density * 10f * scale) - shiftWaterBitmap.getHeight();
                                }

                                canvas.drawBitmap(shiftWaterBitmap, targetX, targetY, paint);
                                canvas.save();
                                canvas.restore();
                                Log.d("kratos", "draw pic time:" + (System.currentTimeMillis() - currTime));
                                currTime = System.currentTimeMillis();
                                FileOutputStream fos = null;
                                try {
                                    // Overwrites the captured file with the composed image at JPEG
                                    // quality 100. EXIF is written afterwards because this rewrite
                                    // replaces the file's earlier contents.
                                    fos = new FileOutputStream(pictureFile);
                                    res.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                    fos.close();
                                    Log.d("kratos", "write pic time:" + (System.currentTimeMillis() - currTime));
                                    currTime = System.currentTimeMillis();
                                    // The picture is registered under the category index resolved
                                    // at tap time, even if the selection has changed since.
                                    BusinessData.addPicture(pictureFile.getAbsolutePath(), finalIndex);
                                    ExifInterface exifInterface = new ExifInterface(pictureFile);
                                    if (remarkStr != null && remarkStr.length() > 0) {
                                        exifInterface.setAttribute("ImageDescription", remarkStr);
                                    }
                                    // DateTime records the save time to the second, in a
                                    // hyphenated form that differs from the watermark's dotted
                                    // date.
                                    String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                                    exifInterface.setAttribute("DateTime", dateStr);
                                    // In the public build with a user name, this replaces any
                                    // remark with the location and the user name joined by "@_@".
                                    if (BusinessData.sIsPublic && !TextUtils.isEmpty(mUserName)) {
                                        exifInterface.setAttribute("ImageDescription", mLocation == null ? "" : mLocation + "@_@" + mUserName);
                                    }

                                    exifInterface.saveAttributes();
                                    // Single mode opens the editor with request 6647 and releases
                                    // the camera; the editor's result rebinds it.
                                    if (currPhotoType == PHOTO_TYPE_SINGLE) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(CameraActivity.this, PaintActivity.class);
                                                intent.putExtra("path", pictureFile.getAbsolutePath());
                                                intent.putExtra("from", "camera");
                                                intent.putExtra("showSendBtn", openIntent != null && openIntent.isShowSendBtn());
                                                startActivityForResult(intent, 6647);
                                                unbind();
                                            }
                                        });
                                    } else if (currPhotoType == PHOTO_TYPE_QUICK) {
                                        // Quick mode only refreshes the thumbnail, and the camera
                                        // stays bound for the next shot.
                                        thumbnail.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Glide.with(getApplicationContext()).load(pictureFile).into(thumbnail);
                                                thumbnail_border.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }

                                    // Cleared here on the background thread. The single-mode
                                    // editor launch is only posted and may still be pending.
                                    isShooting = false;
                                } catch (FileNotFoundException e) {
                                    // Both write failures clear the busy flag and show the same
                                    // toast.
                                    isShooting = false;
                                    showSaveFailed();
                                } catch (IOException e) {
                                    isShooting = false;
                                    showSaveFailed();
                                }
                                // The source and output bitmaps are recycled after the save
                                // attempt. The scaled watermark and waterBm are not, so the
                                // snapshot can be stamped again.
                                srcBitmap.recycle();
                                res.recycle();
                            } else {  //在没有界面尚没绘制完毕的情况下走到这里，直接提示用户再次拍摄
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "生成水印失败，请重拍", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                isShooting = false;
                            }
                        }

                        @Override
                        public void onError(@NonNull ImageCaptureException exception) {
                            // A failed capture only clears the busy flag; no message is shown.
                            isShooting = false;
                        }
                    });

        } else if (v.getId() == R.id.flash_ic || v.getId() == R.id.flash_tv) {
            // Either flash control advances the same cycle.
            changeFlashMode();
        }
    }

    /**
     * Posted to the UI thread because it is called from the capture executor.
     */
    private void showSaveFailed() {
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "照片保存失败，请重拍", Toast.LENGTH_SHORT).show());
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size. A view with no size is first
     * measured without limits. If either side is still zero it returns null, which a capture
     * reports as a watermark failure.
     */
    private Bitmap createBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            // 如果View尚未布局，进行测量
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }

        if (width <= 0 || height <= 0) {
            return null;
        }

        // 创建一个与View大小相同的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 布局View并绘制在Bitmap上
        if (view.getRight() > 0 && view.getBottom() > 0) {
            // A view that already has bounds is laid out in place; otherwise it is placed at the
            // origin with the measured size before drawing.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
        } else {
            view.layout(0, 0, width, height);
            view.draw(canvas);
        }

        return bitmap;
    }
}
