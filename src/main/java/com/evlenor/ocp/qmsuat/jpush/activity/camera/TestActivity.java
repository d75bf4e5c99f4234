package com.evlenor.ocp.qmsuat.jpush.activity.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.ixvilix.camera.AlbumActivity;
import com.ixvilix.camera.CameraActivity;
import com.ixvilix.camera.bean.OpenIntent;
import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.exifinterface.ExifInterface;
import com.example.mlog.MLog;
import com.example.ocp.global.Global;
import com.example.ocp.utils.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestActivity extends AppCompatActivity {

    private String path;
    private String openIntent;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                    OcpApplication.getInstance().location = aMapLocation.getAddress();
                    Intent intent = new Intent("com.ixvilix.location");
                    intent.putExtra("location", OcpApplication.getInstance().location);
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    Log.d("kratos", aMapLocation.getAddress());
                } else {
                    //定位失败
                    Log.d("kratos", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!BusinessData.haveInitialized()) {
            getCategory(getApplicationContext());
        } else {
            initialize();
        }

    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private void initialize() {
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("openIntent"))) {
            openIntent = getIntent().getStringExtra("openIntent");
            OpenIntent it = BusinessData.parseIntent(openIntent);

            if (it.getAction() == 3) {
                // 同时调用相机和相册
                setContentView(R.layout.activity_test);

                findViewById(R.id.photo).setOnClickListener(v -> requestPermission(1, openIntent));
                findViewById(R.id.gallery).setOnClickListener(v -> requestPermission(2, openIntent));
                findViewById(R.id.cancel).setOnClickListener(v -> finish());
            } else if (it.getAction() == 2) {
                //调用相册
                if ("display".equals(it.getMode())) {
                    requestPermission(2, openIntent);
                } else if ("select".equals(it.getMode())) {
                    requestPermission(2, openIntent);
                } else {
                    Toast.makeText(this, "Mode为不支持类型" + it.getMode(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (it.getAction() == 1) {
                //调用相机
                if ("display".equals(it.getMode())) {
                    requestPermission(1, openIntent);
                } else if ("select".equals(it.getMode())) {
                    requestPermission(1, openIntent);
                } else {
                    Toast.makeText(this, "Mode为不支持类型" + it.getMode(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "action为不支持类型" + it.getAction(), Toast.LENGTH_SHORT).show();
                finish();
            }
            if (TextUtils.isEmpty(OcpApplication.getInstance().location)) {
                locate();
            }
        } else if (getIntent() != null && getIntent().getSerializableExtra("openIntent") != null) {
            OpenIntent it = (OpenIntent) getIntent().getSerializableExtra("openIntent");
            // Gson leaves out the transient extraData, so it is added as the JSON form has it.
            JsonObject json = new Gson().toJsonTree(it).getAsJsonObject();
            json.add("extraData", JsonParser.parseString(String.valueOf(it.getExtraData() != null ? it.getExtraData() : it.getExtraDataArray())));
            openIntent = json.toString();

            if (it.getAction() == 3) {
                // 同时调用相机和相册
                setContentView(R.layout.activity_test);

                findViewById(R.id.photo).setOnClickListener(v -> requestPermission(1, openIntent));
                findViewById(R.id.gallery).setOnClickListener(v -> requestPermission(2, openIntent));
                findViewById(R.id.cancel).setOnClickListener(v -> finish());
            } else if (it.getAction() == 2) {
                //调用相册
                if ("display".equals(it.getMode())) {
                    requestPermission(2, openIntent);
                } else if ("select".equals(it.getMode())) {
                    requestPermission(2, openIntent);
                } else {
                    Toast.makeText(this, "Mode为不支持类型" + it.getMode(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (it.getAction() == 1) {
                //调用相机
                if ("display".equals(it.getMode())) {
                    requestPermission(1, openIntent);
                } else if ("select".equals(it.getMode())) {
                    requestPermission(1, openIntent);
                } else {
                    Toast.makeText(this, "Mode为不支持类型" + it.getMode(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(this, "action为不支持类型" + it.getAction(), Toast.LENGTH_SHORT).show();
                finish();
            }
            if (TextUtils.isEmpty(OcpApplication.getInstance().location)) {
                locate();
            }
        } else {
            Toast.makeText(this, "参数不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void getCategory(Context context) {
        String sessionStr = "SESSION=" + OcpApplication.getInstance().getSessionId() + "; QSESSION=" + OcpApplication.getInstance().getSessionId();
        String path = "";
        if (OcpApplication.getInstance().getUserType() == 1) {
            path = Global.WATER_CONTROLLER_URL;
        } else if (OcpApplication.getInstance().getUserType() == 2) {
            path = "/qms/app/qms-inspect/bgyqms/inspect/water/getProjectClassificationTree";
        }
        HttpUtils.getService().getCategory(path, OcpApplication.getInstance().getAccessToken(), sessionStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        /**
                         * 说明：当获取类别的接口出现异常的时候，调用本地category.json的文件
                         */
                        getCategoryLocal(context);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> result) {
                        if (result.body() != null) {
                            ResponseBody responseBody = result.body();
                            if (responseBody != null) {
                                String str = "";
                                Reader reader = result.body().charStream();
                                if (responseBody.contentLength() > 0) {
                                    char[] buffer = new char[(int) result.body().contentLength()];
                                    int numRead = 0;
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        while ((numRead = reader.read(buffer)) > 0) {
                                            sb.append(buffer, 0, numRead);
                                        }
                                        str = sb.toString();
                                    } catch (IOException e) {
                                        getCategoryLocal(context);
                                        return;
                                    }
                                } else {
                                    char[] buffer = new char[1024];
                                    int numRead = 0;
                                    try {
                                        StringBuilder sb = new StringBuilder();
                                        while ((numRead = reader.read(buffer)) > 0) {
                                            sb.append(buffer, 0, numRead);
                                        }
                                        str = sb.toString();
                                    } catch (IOException e) {
                                        getCategoryLocal(context);
                                        return;
                                    }
                                }
                                if (str == null || TextUtils.isEmpty(str)) {
                                    getCategoryLocal(context);
                                } else {
                                    // 服务返回的异常数据
                                    try {
                                        JSONObject retJSONObject = new JSONObject(str);
                                        if (retJSONObject.has("cid")) {
                                            int cid = retJSONObject.optInt("cid", -99);
                                            if (cid == -1) {
                                                BusinessData.init(str, getApplicationContext());
                                                initialize();
                                                return;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    MLog.getInstance().addMLog(2, "emergency", "responseStr:" + str, "null", "BU00011", "photo");
                                    getCategoryLocal(context);
                                }
                            } else {
                                getCategoryLocal(context);
                            }
                        } else if (result.errorBody() != null) {
                            /**
                             * 请求失败，根据http 返回状态码进行相应的处理
                             * 请求成功但是存在异常，返回事务错误信息
                             */
                            String str = "";
                            ResponseBody errorResponseBody = result.errorBody();
                            Reader reader = errorResponseBody.charStream();
                            char[] buffer = new char[1024];
                            int numRead = 0;
                            try {
                                StringBuilder sb = new StringBuilder();
                                while ((numRead = reader.read(buffer)) > 0) {
                                    sb.append(buffer, 0, numRead);
                                }
                                str = sb.toString();

                                if (!TextUtils.isEmpty(str)) {
                                    JSONObject jsonObject = new JSONObject(str);
                                    int errorCode = jsonObject.optInt("code", -1);
                                    String errorMessage = jsonObject.optString("message", "unknown error");
                                    if (errorCode == 401 && context != null) {
                                        OcpApplication.getInstance().logout(context);
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(errorMessage)) {
                                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }
                                int code = result.raw().code();
                                if (code != 200) {
                                    if (code == 401 && context != null) {
                                        OcpApplication.getInstance().logout(context);
                                        return;
                                    }
                                }
                                /**
                                 * 当出现其他异常的时候，调用本地category.json文件对数据进行初始化
                                 */
                                getCategoryLocal(context);
                            } catch (IOException | JSONException e) {
                                getCategoryLocal(context);
                            }
                        } else {
                            getCategoryLocal(context);
                        }
                    }
                });
    }

    public void getCategoryLocal(Context context) {
        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {
            inputStream = context.getAssets().open("category.json");
            outputStream = new ByteArrayOutputStream();
            byte[] data = new byte[4096];
            int count = -1;
            while ((count = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, count);
            }
            String categoryJson = new String(outputStream.toByteArray());
            BusinessData.init(categoryJson, getApplicationContext());
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
            }
        }
    }

    private void locate() {
        // 1.请求权限
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(TestActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CHANGE_WIFI_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.INTERNET);
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 9);
        } else {
            requestLocation();
        }
    }

    /**
     * 设置一些amapLocation参数
     */
    private void requestLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //声明AMapLocationClientOption对象
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setMockEnable(false);
            mLocationOption.setHttpTimeOut(20000);
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            if (mLocationClient != null) {
                mLocationClient.setLocationOption(mLocationOption);
                //启动定位
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestPermission(int type, String openIntent) {
        // 1.请求权限
        List<String> permissionList = new ArrayList<>();

        // 相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.CAMERA);
        }

        // 文件读写权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), type);
        } else {
            if (type == 1) {
                /**
                 * 跳转到CameraActivity
                 */
                Intent openCamera = new Intent(this, CameraActivity.class);
                openCamera.putExtra("openIntent", openIntent);
                startActivityForResult(openCamera, 875);
            } else if (type == 2) {
                Intent openGallery = new Intent(this, AlbumActivity.class);
                openGallery.putExtra("openIntent", openIntent);
                startActivityForResult(openGallery, 876);
            }
        }
    }

    private String getDescriptionFromPath(String path) {
        try {
            String result = "";
            ExifInterface exifInterface = new ExifInterface(path);
            String description = exifInterface.getAttribute("ImageDescription");
            if (description != null) {
                result = description.replace("\u0000", "");
            }
            return result;
        } catch (IOException e) {
            return "";
        }
    }

    // 本地图片转换base64
    private String path2Base64(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; //只解析属性，防止oom

        BitmapFactory.decodeFile(path, options);

        int height = options.outHeight;
        int width = options.outWidth;
        int imgSize = height * width;
        Log.d("ernesto", "before compress size: " + imgSize);
        if (imgSize > 3 * 10000) {
            double zoomRatio = Math.sqrt(imgSize / (3 * 10000f));
            int ratio = (int) zoomRatio;

            options.inSampleSize = ratio;
        }

        options.inJustDecodeBounds = false;
        Bitmap compressedBitmap = BitmapFactory.decodeFile(path, options);

        height = options.outHeight;
        width = options.outWidth;
        imgSize = height * width;
        Log.d("ernesto", "after compress size: " + imgSize);

        return bitmapToBase64(compressedBitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 875 && data != null) { // 相机界面

            String[] pics = data.getStringArrayExtra("pics");
            if (pics == null || pics.length == 0) {
                return;
            }

            Toast.makeText(this, "选取了" + pics.length + "张图片", Toast.LENGTH_SHORT).show();
            path = pics[0];

            JSONArray picsJson = new JSONArray();
            for (String item : pics) {
                String des = getDescriptionFromPath(item);
                JSONObject it = new JSONObject();
                try {
                    it.put("realPath", item);
                    it.put("mark", des);

                    picsJson.put(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Intent result = new Intent();
            result.putExtra("pics", picsJson.toString());
            setResult(1031, result);
            finish();
        } else if (requestCode == 876 && data != null) { //相册界面

            String[] pics = data.getStringArrayExtra("pics");
            if (pics == null || pics.length == 0) {
                finish();
                return;
            }

            JSONArray picsJson = new JSONArray();
            for (String item : pics) {
                String des = getDescriptionFromPath(item);
                JSONObject it = new JSONObject();
                try {
                    it.put("realPath", item);
                    it.put("mark", des);

                    picsJson.put(it);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Intent result = new Intent();
            result.putExtra("pics", picsJson.toString());
            setResult(1031, result);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            finish();
        }
    }

    /**
     * bitmap转为base64
     */
    private static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasAllGranted = true;
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            hasAllGranted = false;
                            break;
                        }
                    }
                    if (hasAllGranted) {
                        Intent openCamera = new Intent(this, CameraActivity.class);
                        openCamera.putExtra("openIntent", openIntent);
                        startActivityForResult(openCamera, 875);
                    } else {
                        Toast.makeText(getApplicationContext(), "请开启相机和存储权限", Toast.LENGTH_SHORT).show();
                        if (findViewById(R.id.cancel) == null) {
                            finish();
                        }
                    }
                }
                break;
            case 2:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            hasAllGranted = false;
                            break;
                        }
                    }
                    if (hasAllGranted) {
                        Intent openGallery = new Intent(this, AlbumActivity.class);
                        openGallery.putExtra("openIntent", openIntent);
                        startActivityForResult(openGallery, 876);
                    } else {
                        Toast.makeText(getApplicationContext(), "请开启相机和存储权限", Toast.LENGTH_SHORT).show();
                        if (findViewById(R.id.cancel) == null) {
                            finish();
                        }
                    }
                }
                break;
            case 9:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; ++i) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            hasAllGranted = false;
                            break;
                        }
                    }
                    if (hasAllGranted) {
                        requestLocation();
                    } else {
                        Toast.makeText(getApplicationContext(), "请开启定位权限", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
