/*
 * Reads photo request options, opens the matching picker or camera flow, and turns the returned
 * image paths into a JSON result. Options arrive either as separate extras or as one JSON string
 * in the param extra. They are copied into static fields that patrolPhoto reads for its watermark.
 * onCreate picks a flow from type, the chosen flow reports back through onActivityResult, and
 * every path ends in back, which base64-encodes each image and finishes with result code 1032.
 * showDialog is a separate static confirmation helper that album uses for deletes.
 */
package com.example.ocp.activity.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.ocp.activity.camera.bean.TakePhotoInfo;
import com.example.ocp.utils.Base64Utils;
import com.example.ocp.utils.LogUtils;
import com.example.ocp.utils.bitmap.BitmapUtils;
import com.example.ocp.utils.file.FileUtils;
import com.example.ocp.utils.permission.PermissionUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 对话框
 */
public class dialogActivity extends Activity {

    private Model2Dialog model2Dialog;
    private Model1Dialog model1Dialog;
    private ArrayList<String> pathList;
    private int isAddQuestion;

    // 模式:
    // 1)快门模式,使用相机拍照或从相册选择.最多可以选择count张
    // 2)巡检模式,使用巡检相机拍照
    // 3)4)跳转 Camera3
    public static int type; // 模式1 2 3 4

    public static String projectName; // 巡检项目名称 模式2
    public static boolean isWater; // 水印信息 模式2
    public static int count; // 最大可选照片数 模式1

    private String sourceType; // 来源类型(包括model1,model2模式中各种不同的处理方式) 模式1 2

    // model1,model2 对于不同场景的处理方式

    // 处理方式(相机直接拍照)
    private static final String CAMERA = "camera";

    // 处理方式(从相册选择照片)
    private static final String ALBUM = "album";

    // 处理方式(相机直接拍照)
    private static final String NORMAL = "normal";

    // 处理方式(巡检拍照)
    private static final String SNAPSHOT = "snapshot";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtil.checkPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        FileUtils.removeFileByTime(this);

        Bundle bundle = getIntent().getExtras();
        // A non-null param takes precedence: its JSON fields supply every option, and the separate
        // extras are then ignored.
        String param = bundle.getString("param");
        if (param == null) {
            type = bundle.getInt("type");
            projectName = bundle.getString("projectName");
            sourceType = bundle.getString("sourceType");
            isWater = bundle.getBoolean("isWater");
            count = bundle.getInt("count");
            isAddQuestion = bundle.getInt("isAddQuestion");
            pathList = bundle.getStringArrayList("pathList");
        } else {
            Gson gson = new Gson();
            TakePhotoInfo takePhotoInfo = gson.fromJson(param, TakePhotoInfo.class);
            type = takePhotoInfo.getType();
            projectName = takePhotoInfo.getProjectName();
            sourceType = takePhotoInfo.getSourceType();
            isWater = takePhotoInfo.getWater();
            count = takePhotoInfo.getCount();
            isAddQuestion = takePhotoInfo.getIsAddQuestion();
            pathList = takePhotoInfo.getPathList();
            LogUtils.e("param", param);
        }
        // Both sources may omit pathList, so it defaults to an empty list before show3 passes it
        // on.
        if (pathList == null) {
            pathList = new ArrayList<>();
        }
        // Clamps the picker limit to 1..9: a missing count of 0 or a value of 12 becomes 9, while
        // 5 is kept.
        if (count <= 0 || count > 9)
            count = 9;

        switch (type) {
            //快门模式,使用相机拍照或从相册选择
            case 1:
                show1();
                break;
            // 巡检模式,使用巡检相机拍照
            case 2:
                show2();
                break;
            //跳转 Camera3
            case 3:
            case 4:
                show3();
                break;
            // Unknown types, such as 0 from a missing type extra, fall back to the shutter flow.
            default:
                show1();
                break;
        }
    }

    /**
     * Any sourceType other than camera or album, including null, shows the bottom chooser instead
     * of opening one source directly.
     */
    public void show1() {
        model1Dialog = new Model1Dialog(this);
        if (CAMERA.equals(sourceType)) {
            model1Dialog.openPhoto();
        } else if (ALBUM.equals(sourceType)) {
            model1Dialog.openGallery(count);
        } else {
            model1Dialog.showBottomDialog(count);
        }
    }

    /**
     * The same dispatch for inspection mode: normal and snapshot go straight to a source, and
     * anything else shows the chooser.
     */
    public void show2() {
        model2Dialog = new Model2Dialog(this);
        if (NORMAL.equals(sourceType)) {
            model2Dialog.openPhoto();
        } else if (SNAPSHOT.equals(sourceType)) {
            model2Dialog.openPatrol();
        } else {
            model2Dialog.showBottomDialog();
        }
    }

    /**
     * Types 3 and 4 skip the dialogs and hand isAddQuestion and the incoming paths to Camera3; its
     * answer comes back through onActivityResult.
     */
    private void show3() {
        Bundle bundle = new Bundle();
        bundle.putInt("isAddQuestion", isAddQuestion);
        bundle.putStringArrayList("pathList", pathList);
        jump(Camera3.class, bundle, 5);
    }

    public void onCancel() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK the request code chooses the handling; on any other result code the
        // pathList extra, if present, is returned as it is.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> pathList = new ArrayList<>();
            switch (requestCode) {
                // 从相机或者相册拿到了照片之后,先压缩,再包装成JSON数据
                case 1:
                    if (data != null) {
                        ArrayList<String> urls = data.getStringArrayListExtra("imageUrl");
                        // Each picked image is compressed into a fresh file from createImageFile,
                        // and only those new paths are returned, not the originals.
                        for (int i = 0; i < urls.size(); i++) {
                            String realPath = FileUtils.createImageFile(this);
                            BitmapUtils.compressImage(urls.get(i), realPath);
                            pathList.add(realPath);
                        }
                    }
                    back(pathList);
                    break;
                case 2:
                    back(data.getStringArrayListExtra("pathList"));
                    break;
                // 跳转到 BrowseActivity 里面显示图片
                case 3:
                    Bundle bundle = new Bundle();
                    // Only the first returned path is shown; jump starts BrowseActivity with
                    // request code 3 again, so its OK result comes back to this same case.
                    bundle.putString("path", data.getStringArrayListExtra("pathList").get(0));
                    jump(BrowseActivity.class, bundle, 3);
                    break;
            }
        } else {
            ArrayList<String> pathList = new ArrayList<>();
            if (data != null) {
                pathList = data.getStringArrayListExtra("pathList");
                if (pathList == null) {
                    pathList = new ArrayList<>();
                }
                // Type 4 also passes the caller's isEdit flag, which defaults to 0 when the extra
                // is missing.
                if (type == 4) {
                    back(pathList, data.getIntExtra("isEdit", 0));
                    return;
                }
            }
            back(pathList);
        }
    }

    // 跳转
    /**
     * @param cls  跳转目标
     * @param code 跳转请求码(未使用,固定以3启动)
     */
    private void jump(Class<?> cls, Bundle bundle, int code) {
        Intent intent = new Intent(dialogActivity.this, cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }

    private void back(ArrayList<String> pathList) {
        back(pathList, 0);
    }

    /**
     * Each path becomes an object with realPath and base64, and the base64 is taken from the file
     * that getCompressFile returns for that path.
     */
    private void back(ArrayList<String> pathList, int isEdit) {
        JSONArray jsonArray = new JSONArray();
        for (String realPath : pathList) {
            JSONObject jsonObject = new JSONObject();
            String base64 = Base64Utils.imageToBase64(FileUtils.getCompressFile(realPath));
            // {"base64":"文件base64","realPath":"照片全路径"}
            jsonObject.put("realPath", realPath);
            jsonObject.put("base64", base64);
            jsonArray.add(jsonObject);
        }
        LogUtils.e("count:" + jsonArray.size());
        // Type 4 always returns an object holding isEdit and the pic array, even when the array is
        // empty. Other types return the bare array, or an empty string when there are no images;
        // for example, two paths give a two-element array string.
        if (type == 4) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isEdit", isEdit);
            jsonObject.put("pic", jsonArray);
            Intent intent = new Intent();
            intent.putExtra("result", jsonObject.toString());
            setResult(1032, intent);
        } else if (jsonArray.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("result", jsonArray.toString());
            setResult(1032, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("result", "");
            setResult(1032, intent);
        }
        finish();
    }

    public interface OnClickListener {
        void onOk();
    }

    /**
     * Shows a fixed delete confirmation; only the positive button calls onOk, and dismissing the
     * dialog does nothing.
     */
    public static void showDialog(Context context, final OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确认删除?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOk();
            }
        });
        builder.show();
    }
}
