package com.ixvilix.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvilix.camera.adapter.AlbumTypeOneAdapter;
import com.ixvilix.camera.adapter.AlbumTypeTwoAdapter;
import com.ixvilix.camera.adapter.PictureTypeAdapter;
import com.ixvilix.camera.bean.OpenIntent;
import com.ixvilix.camera.bean.Picture;
import com.ixvilix.camera.business.BusinessData;
import com.ixvilix.camera.business.BusinessType;
import com.ixvilix.camera.business.TypeStatus;
import com.ixvilix.camera.exifinterface.ExifInterface;
import com.ixvilix.camera.preview.GPreviewBuilder;
import com.ixvilix.camera.preview.bean.PreImageInfo;
import com.ixvilix.camera.utils.DateUtil;
import com.ixvilix.camera.utils.ImageUtil;
import com.ixvilix.camera.utils.ShareUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int MODEL_BROWSE = 0;
    private static final int MODEL_SELECT = 1;
    private int selectCount;
    private View screening, multi_select;
    private int currModel; // 0 正常（浏览） 1 选择
    private AlbumTypeOneAdapter typeOneAdapter;
    private AlbumTypeTwoAdapter typeTwoAdapter;
    private PictureTypeAdapter pictureTypeAdapter;
    private RecyclerView level_one;
    private RecyclerView level_two;
    private RecyclerView pics;
    private String defaultTypeId = "-1";
    private int action;
    public static final int MODE_XJ = 3;//选择
    public static final int MODE_GY = 4;//公用
    private List<TypeStatus> levelOneList;
    private List<TypeStatus> levelTwoList;
    private List<BusinessType> data;

    private OpenIntent openIntent;

    private boolean isOpeningTimePicker = false;

    private LinearLayout time_bar;
    private long timeStart = 0;
    private long timeEnd = 0;
    public static long startTime;
    public static long endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        //默认时间范围为最近30天
        if (BusinessData.sIsPublic) {
            timeEnd = System.currentTimeMillis();
            timeStart = timeEnd - 86400L * 30 * 1000;
            startTime = timeStart;
            endTime = timeEnd;
            setDateView((TextView) findViewById(R.id.start_time), timeStart);
            setDateView((TextView) findViewById(R.id.end_time), timeEnd);
        }

        openIntent = null;
        if (getIntent() != null) {
            String openIntentStr = getIntent().getStringExtra("openIntent");
            if (!TextUtils.isEmpty(openIntentStr)) {
                openIntent = BusinessData.parseIntent(openIntentStr);
                if (openIntent != null) {
                    if (BusinessData.sIsPublic) {
                        if (openIntent.getStartTime() != 0L && openIntent.getEndTime() != 0L) {
                            timeStart = openIntent.getStartTime();
                            timeEnd = openIntent.getEndTime();
                            startTime = timeStart;
                            endTime = timeEnd;
                            setDateView((TextView) findViewById(R.id.start_time), timeStart);
                            setDateView((TextView) findViewById(R.id.end_time), timeEnd);
                        } else if (openIntent.getShowDay() != 0) {
                            timeStart = timeEnd - 86400L * openIntent.getShowDay() * 1000;
                            startTime = timeStart;
                            setDateView((TextView) findViewById(R.id.start_time), timeStart);
                            setDateView((TextView) findViewById(R.id.end_time), timeEnd);
                        }
                    }
                    int locateLevel = openIntent.getLocateLevel();
                    Integer index = BusinessData.mapNew.get(openIntent.getCategoryID());
                    if (index != null && index < BusinessData.typeArr.length) {
                        if (locateLevel == BusinessData.typeArr[index].getLevel()) {
                            defaultTypeId = BusinessData.typeArr[index].getId();
                        } else {

                            if (BusinessData.typeArr[index].getChildren() != null && BusinessData.typeArr[index].getChildren().size() > 0) {
                                defaultTypeId = BusinessData.typeArr[index].getChildren().get(0).getId();
                            } else {
                                defaultTypeId = BusinessData.typeArr[index].getId();
                            }
                        }
                    } else {
                        Integer index2 = BusinessData.mapNew.get("-1");
                        if (locateLevel == BusinessData.typeArr[index2].getLevel()) {
                            defaultTypeId = BusinessData.typeArr[index2].getId();
                        } else {
                            if (BusinessData.typeArr[index2].getChildren() != null && BusinessData.typeArr[index2].getChildren().size() > 0) {
                                defaultTypeId = BusinessData.typeArr[index2].getChildren().get(0).getId();
                            } else {
                                defaultTypeId = BusinessData.typeArr[index2].getId();
                            }
                        }
                    }

                    String type = openIntent.getMode();
                    if ("display".equals(type)) {
                        action = MODE_GY;
                    } else if ("select".equals(type)) {
                        action = MODE_XJ;
                    } else {
                        action = MODE_GY;
                    }
                    selectCount = openIntent.getSelectCount();
                }
            } else {
                defaultTypeId = getIntent().getStringExtra("id");
                action = getIntent().getIntExtra("action", MODE_GY);
                //选择的数量
                selectCount = getIntent().getIntExtra("selectCount", 1);
            }

            currModel = MODEL_BROWSE;
            screening = findViewById(R.id.screening);
            screening.setOnClickListener(this);
            multi_select = findViewById(R.id.multi_select);
            multi_select.setOnClickListener(this);
            findViewById(R.id.cancel).setOnClickListener(this);
            findViewById(R.id.ok).setOnClickListener(this);
            findViewById(R.id.cancel_bottom).setOnClickListener(this);
            findViewById(R.id.delete_top).setOnClickListener(this);
            findViewById(R.id.mark_bat).setOnClickListener(this);
            initTopBarButtons(0);
            level_one = findViewById(R.id.level_one);
            level_two = findViewById(R.id.level_two);
            time_bar = findViewById(R.id.time_bar);

            if (BusinessData.sIsPublic) {
                time_bar.setVisibility(View.VISIBLE);
                level_one.setVisibility(View.GONE);
                level_two.setVisibility(View.GONE);
                screening.setVisibility(View.GONE);

                findViewById(R.id.start_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isOpeningTimePicker) {
                            isOpeningTimePicker = true;

                            Intent intent = null;
                            if (BusinessData.sIsPublic) {
                                intent = new Intent();
                                intent.setClassName(getApplicationContext(), "com.ixvilix.unity.TimeSelectActivity");
                                intent.setData(Uri.parse("ernesto://app/timeSelect?startTime=1&endTime=0&currentTime="
                                        + startTime + "&rangeStart=" + timeStart + "&rangeEnd="
                                        + (endTime == 0 ? timeEnd : endTime)));
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "ernesto://app/timeSelect?startTime=1&endTime=0&currentTime=" + 0));
                            }

                            startActivityForResult(intent, 3843);
                        }
                    }
                });

                findViewById(R.id.end_time).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isOpeningTimePicker) {
                            isOpeningTimePicker = true;

                            Intent intent = null;
                            if (BusinessData.sIsPublic) {
                                intent = new Intent();
                                intent.setClassName(getApplicationContext(), "com.ixvilix.unity.TimeSelectActivity");
                                intent.setData(Uri.parse("ernesto://app/timeSelect?startTime=0&endTime=1&currentTime="
                                        + endTime + "&rangeStart=" + (startTime == 0 ? timeStart : startTime)
                                        + "&rangeEnd=" + timeEnd));
                            } else {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                        "ernesto://app/timeSelect?startTime=0&endTime=1&currentTime=" + 0));
                            }

                            startActivityForResult(intent, 3843);
                        }
                    }
                });

                findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getVisibility() == View.VISIBLE) {
                            if (BusinessData.sIsPublic) {
                                endTime = timeEnd;
                                startTime = timeStart;
                            } else {
                                endTime = 0;
                                startTime = 0;
                            }

                            TextView start_time_t = (TextView) findViewById(R.id.start_time);
                            TextView end_time_t = (TextView) findViewById(R.id.end_time);
                            if (BusinessData.sIsPublic) {
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date curDate_1 = new Date();
                                curDate_1.setTime(startTime);
                                Date curDate_2 = new Date();
                                curDate_2.setTime(endTime);
                                String startTimeStr = formatter.format(curDate_1);
                                String endTimeStr = formatter.format(curDate_2);
                                start_time_t.setText(startTimeStr);
                                end_time_t.setText(endTimeStr);
                            } else {
                                start_time_t.setTextColor(getResources().getColor(R.color.water_mark_time_picker_unselected_color));
                                end_time_t.setTextColor(getResources().getColor(R.color.water_mark_time_picker_unselected_color));
                                start_time_t.setText("请选择");
                                end_time_t.setText("请选择");
                            }
                            v.setVisibility(View.INVISIBLE);
                            initUI();
                        }
                    }
                });
            } else {
                time_bar.setVisibility(View.GONE);
                level_one.setVisibility(View.VISIBLE);
                level_two.setVisibility(View.VISIBLE);
                screening.setVisibility(View.VISIBLE);
            }

            pics = findViewById(R.id.pics);
            pics.setNestedScrollingEnabled(false);
            findViewById(R.id.p1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = findViewById(R.id.select_all);
                    checkBox.setChecked(!checkBox.isChecked());
                    selectAll(checkBox.isChecked());

                    if (checkBox.isChecked() && action == MODE_XJ) {
                        currModel = MODEL_SELECT;
                        initTopBarButtons(0);
                    } else if (!checkBox.isChecked() && action == MODE_XJ) {
                        currModel = MODEL_BROWSE;
                        initTopBarButtons(0);
                        reviewTypeBar();
                    }
                }
            });
            findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePics();
                }
            });

            initUI();
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        selectAll(false);
        super.onBackPressed();
    }

    private void notifyItemChanged(String payload) {
        for (int i = 0; i < pictureTypeAdapter.getItemCount(); i++) {
            pictureTypeAdapter.notifyItemChanged(i, payload);
        }
    }

    private void selectAll(boolean isSelected) {
        // data stays null when initUI found no type for the start id: there is nothing to select.
        if (data == null) {
            return;
        }
        int selectCount = 0;

        for (BusinessType business : data) {
            for (Picture picture : business.getPictures()) {
                String time = new File(picture.getPath()).getName().split("_")[1] + new File(picture.getPath()).getName().split("_")[2];
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                try {
                    Date curDate = format.parse(time);

                    if (curDate != null && (startTime == 0 || endTime == 0 || curDate.getTime() >= startTime && curDate.getTime() <= endTime)) {
                        picture.setSelected(isSelected);
                        if (picture.isSelected()) {
                            selectCount++;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        notifyItemChanged("check_box");

        TextView selectCountView = findViewById(R.id.selected_count);
        selectCountView.setText(String.valueOf(selectCount));

        if (!isSelected) {
            ((CheckBox) findViewById(R.id.select_all)).setChecked(false);
        }
    }

    private void deletePics() {
        int count = 0;
        for (BusinessType business : data) {
            for (Picture picture : business.getPictures()) {
                if (picture.isSelected()) {
                    count++;
                }
            }
        }
        if (count > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AlbumActivity.this);
            builder.setMessage("删除" + count + "张照片");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deletePic();
                    pictureTypeAdapter.notifyDataSetChanged();
                    ((TextView) findViewById(R.id.selected_count)).setText(String.valueOf(0));
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();
        } else {
            Toast.makeText(this, "请选择要删除的图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void initTopBarButtons(int selectedCount) {
        if (action == MODE_GY) {
            if (currModel == MODEL_BROWSE) {
                findViewById(R.id.multi_select).setVisibility(View.VISIBLE);
                if (!BusinessData.sIsPublic) {
                    findViewById(R.id.screening).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.cancel).setVisibility(View.GONE);
                findViewById(R.id.delete_top).setVisibility(View.GONE);
                findViewById(R.id.bottom_bar_public).setVisibility(View.GONE);
            } else if (currModel == MODEL_SELECT) {
                findViewById(R.id.multi_select).setVisibility(View.GONE);
                findViewById(R.id.screening).setVisibility(View.GONE);
                findViewById(R.id.cancel).setVisibility(View.VISIBLE);
                findViewById(R.id.delete_top).setVisibility(View.GONE);
                findViewById(R.id.bottom_bar_public).setVisibility(View.VISIBLE);
                findViewById(R.id.delete).setVisibility(View.VISIBLE);
                findViewById(R.id.ok).setVisibility(View.GONE);
                findViewById(R.id.cancel_bottom).setVisibility(View.GONE);
                findViewById(R.id.mark_bat).setVisibility(View.GONE);
                if (selectedCount > 1) {
                    if (!BusinessData.sIsPublic) {
                        findViewById(R.id.mark_bat).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.mark_bat).setVisibility(View.GONE);
                }
                findViewById(R.id.level_one).setVisibility(View.GONE);
                findViewById(R.id.level_two).setVisibility(View.GONE);
            }
        } else if (action == MODE_XJ) {
            if (currModel == MODEL_BROWSE) {
                findViewById(R.id.multi_select).setVisibility(View.GONE);
                if (!BusinessData.sIsPublic) {
                    findViewById(R.id.screening).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.cancel).setVisibility(View.GONE);
                findViewById(R.id.delete_top).setVisibility(View.GONE);
                findViewById(R.id.bottom_bar_public).setVisibility(View.VISIBLE);
                findViewById(R.id.delete).setVisibility(View.GONE);
                findViewById(R.id.ok).setVisibility(View.VISIBLE);
                findViewById(R.id.cancel_bottom).setVisibility(View.GONE);
                findViewById(R.id.mark_bat).setVisibility(View.GONE);
            } else if (currModel == MODEL_SELECT) {
                findViewById(R.id.multi_select).setVisibility(View.GONE);
                findViewById(R.id.screening).setVisibility(View.GONE);
                findViewById(R.id.cancel).setVisibility(View.GONE);
                findViewById(R.id.delete_top).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_bar_public).setVisibility(View.VISIBLE);
                findViewById(R.id.delete).setVisibility(View.GONE);
                findViewById(R.id.ok).setVisibility(View.VISIBLE);
                if (selectedCount == 1) {
                    findViewById(R.id.mark_bat).setVisibility(View.GONE);
                    findViewById(R.id.cancel_bottom).setVisibility(View.VISIBLE);
                } else {
                    if (selectedCount > 0) {
                        if (!BusinessData.sIsPublic) {
                            findViewById(R.id.mark_bat).setVisibility(View.VISIBLE);
                        }
                    } else {
                        findViewById(R.id.mark_bat).setVisibility(View.GONE);
                    }
                    findViewById(R.id.cancel_bottom).setVisibility(View.GONE);
                }
                findViewById(R.id.level_one).setVisibility(View.GONE);
                findViewById(R.id.level_two).setVisibility(View.GONE);
            }
        }
    }

    private void markPicBat() {
        ArrayList<String> pathList = new ArrayList<>();
        for (BusinessType business : data) {
            for (Picture picture : business.getPictures()) {
                if (picture.isSelected()) {
                    pathList.add(picture.getPath());
                }
            }
        }
        if (pathList.size() > 0) {
            Intent intent = new Intent(this, MarkActivity.class);
            intent.putStringArrayListExtra("pathList", pathList);
            intent.putExtra("title", "修改备注");
            intent.putExtra("single", false);
            startActivityForResult(intent, 3147);
        }
    }

    private void deletePic() {
        Iterator<BusinessType> iBUsiness = data.iterator();
        while (iBUsiness.hasNext()) {
            BusinessType business = iBUsiness.next();
            Iterator<Picture> iPicture = business.getPictures().iterator();
            while (iPicture.hasNext()) {
                Picture picture = iPicture.next();
                if (picture.isSelected()) {
                    File file = new File(picture.getPath());
                    if (file.delete()) {
                        iPicture.remove();
                        if (business.getPictures().size() == 0) {
                            iBUsiness.remove();
                        }
                    }
                }
            }
        }
    }

    private void initUI() {
        if ("40000".equals(defaultTypeId) && openIntent != null && openIntent.isShowSendBtn()) {
            TextView send = findViewById(R.id.ok);
            send.setText("发送问题");
        } else {
            TextView send = findViewById(R.id.ok);
            send.setText("确定");
        }

        BusinessType businessType = null;
        try {
            businessType = BusinessData.getTypeById(defaultTypeId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (businessType != null) {
            if (!BusinessData.sIsPublic) {

                //用于初始化一级二级按钮布局
                if (businessType.getLevel() == 1) {
                    initLevelOne(businessType.getId());

                    if (businessType.getChildren() != null && businessType.getChildren().size() > 1) {
                        level_two.setVisibility(View.VISIBLE);
                        initLevelTwo(businessType.getChildren().get(1).getId());
                    } else {
                        level_two.setVisibility(View.GONE);
                    }
                    //清空二级按钮（adapter状态）
                    clearLevelTwo();
                } else if (businessType.getLevel() == 2) {
                    initLevelOne(businessType.getParent().getId());
                    level_two.setVisibility(View.VISIBLE);
                    initLevelTwo(businessType.getId());
                } else if (businessType.getLevel() == 3) {
                    initLevelOne(businessType.getParent().getParent().getId());
                    level_two.setVisibility(View.VISIBLE);
                    initLevelTwo(businessType.getParent().getId());
                }
            }

            //将所有子节点是无children的节点的pictures串到一起
            if (data == null) {
                data = new ArrayList<>();
            } else {
                data.clear();
            }
            initDataSet(businessType, data);
            if (pictureTypeAdapter == null) {
                if (action == MODE_GY) {
                    BusinessData.setAlbumModel(BusinessData.MODE_NORMAL);
                } else if (action == MODE_XJ) {
                    BusinessData.setAlbumModel(BusinessData.MODE_EDIT);
                }

                pictureTypeAdapter = new PictureTypeAdapter(this, data);
                pictureTypeAdapter.setObserver(new PhotoObserver() {
                    @Override
                    public void onTypeChanged(int type) {
                        refreshOutUI();
                    }

                    @Override
                    public void onDataChanged() {
                        refreshOutUI();
                    }

                    private void refreshOutUI() {
                        int selected = 0;
                        boolean isSelectedAll = true;
                        for (BusinessType business : data) {
                            for (Picture picture : business.getPictures()) {
                                if (picture.isSelected()) {
                                    selected++;
                                } else {
                                    isSelectedAll = false;
                                }
                            }
                        }
                        ((TextView) findViewById(R.id.selected_count)).setText(String.valueOf(selected));

                        ((CheckBox) findViewById(R.id.select_all)).setChecked(isSelectedAll);
                        if (selected == 0 && action == MODE_XJ) {
                            currModel = MODEL_BROWSE;
                            initTopBarButtons(selected);
                            reviewTypeBar();
                        } else if (selected > 0 && action == MODE_XJ && currModel == MODEL_BROWSE) {
                            currModel = MODEL_SELECT;
                            initTopBarButtons(selected);
                        } else if (selected > 0 && action == MODE_XJ) {
                            initTopBarButtons(selected);
                        } else if (action == MODE_GY) {
                            initTopBarButtons(selected);
                        }
                    }
                });
                pictureTypeAdapter.setOnItemClickListener(new PictureTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(Picture pic, int type) {
                        //type == 2 为文字备注添加，type==1为点击图片查看图片大图
                        if (type == 2) {
                            Intent intent = new Intent(AlbumActivity.this, MarkActivity.class);
                            intent.putExtra("path", pic.getPath());
                            intent.putExtra("title", "修改备注");
                            intent.putExtra("single", true);
                            startActivityForResult(intent, 3147);
                        } else {
                            if (pic.getMode() == BusinessData.MODE_NORMAL) {
                                Intent intent = new Intent(AlbumActivity.this, PaintActivity.class);
                                intent.putExtra("path", pic.getPath());
                                if (openIntent == null) {
                                    intent.putExtra("showSendBtn", false);
                                } else {
                                    intent.putExtra("showSendBtn", openIntent.isShowSendBtn());
                                }
                                startActivityForResult(intent, 3145);
                            } else if (pic.getMode() == BusinessData.MODE_EDIT) {
                                if (type == 1) {
                                    List<PreImageInfo> data = new ArrayList<>();
                                    data.add(new PreImageInfo(pic.getPath()));
                                    GPreviewBuilder.from(AlbumActivity.this)
                                            .setData(data)
                                            .setCurrentIndex(0)
                                            .setSingleFling(true)
                                            .setDrag(true)
                                            .setType(GPreviewBuilder.IndicatorType.Number)
                                            .start();
                                }
                            }
                        }
                    }
                });
                pics.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                pics.setAdapter(pictureTypeAdapter);
            } else {
                pictureTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        startTime = 0;
        endTime = 0;

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3145) {
            if (data != null) {
                boolean needSend = data.getBooleanExtra("needSend", false);
                String path = data.getStringExtra("path");
                if (needSend) {
                    JSONObject obj = new JSONObject();
                    if (openIntent != null) {
                        try {
                            if (openIntent.getExtraData() != null) {
                                obj.put("extraData", openIntent.getExtraData());
                            } else if (openIntent.getExtraDataArray() != null) {
                                obj.put("extraData", openIntent.getExtraDataArray());
                            }
                            if (!TextUtils.isEmpty(path)) {
                                JSONArray imgs = new JSONArray();
                                JSONObject img = new JSONObject();
                                try {
                                    ExifInterface exifInterface = new ExifInterface(path);
                                    String imageDescription = exifInterface.getAttribute("ImageDescription");
                                    if (imageDescription != null && imageDescription.length() > 0) {
                                        img.put("mark", imageDescription.replace("\u0000", ""));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                img.put("base64", ImageUtil.path2Base64(path));
                                img.put("realPath", path);
                                imgs.put(img);
                                obj.put("images", imgs);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    selectAll(false);
                    ShareUtil.sharePicToUni(getApplicationContext(), "__UNI__0000000",
                            "/pages/workbench/safety/problemDescription?issueSource=G", obj);
                }
            }
            selectAll(false);

            currModel = MODEL_BROWSE;
            initTopBarButtons(0);
            reviewTypeBar();

            pictureTypeAdapter.notifyDataSetChanged();
        } else if (requestCode == 4473) {
            if (data != null) {
                long startT = data.getLongExtra("startTime", 0);
                long endT = data.getLongExtra("endTime", 0);
                if (startT == startTime && endT == endTime) {
                    if (!defaultTypeId.equals(data.getStringExtra("id"))) {
                        defaultTypeId = data.getStringExtra("id");
                        initUI();
                    }
                } else {
                    startTime = startT;
                    endTime = endT;
                    if (!defaultTypeId.equals(data.getStringExtra("id"))) {
                        defaultTypeId = data.getStringExtra("id");
                    }
                    initUI();
                }
            }
        } else if (requestCode == 3147) {
            if (resultCode == 3147) {
                notifyItemChanged("mark");
            }
        } else if (requestCode == 3843 && data != null) {
            boolean isStart = data.getBooleanExtra("isStart", false);

            long pickedTime = Long.parseLong(data.getStringExtra("result"));
            findViewById(R.id.reset).setVisibility(View.VISIBLE);
            if (isStart) {
                setDateView((TextView) findViewById(R.id.start_time), pickedTime);
                if (pickedTime != startTime) {
                    selectAll(false);
                    startTime = pickedTime;
                    if (!defaultTypeId.equals(data.getStringExtra("id"))) {
                        defaultTypeId = data.getStringExtra("id");
                    }
                    initUI();
                }
            } else {
                setDateView((TextView) findViewById(R.id.end_time), pickedTime);
                if (pickedTime != endTime) {
                    selectAll(false);
                    endTime = pickedTime;
                    if (!defaultTypeId.equals(data.getStringExtra("id"))) {
                        defaultTypeId = data.getStringExtra("id");
                    }
                    initUI();
                }
            }

            isOpeningTimePicker = false;
        } else if (requestCode == 3843) {
            isOpeningTimePicker = false;
        }
    }

    private void setDateView(TextView textView, long timeLong) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        curDate.setTime(timeLong);
        String time = formatter.format(curDate);

        textView.setTextColor(getResources().getColor(R.color.water_mark_time_picker_selected_color));
        textView.setText(time);
    }

    private void clearLevelTwo() {
        if (typeTwoAdapter != null) {
            typeTwoAdapter.cleatStatus();
            typeTwoAdapter.notifyDataSetChanged();
        }
    }

    private void initDataSet(BusinessType businessType, List<BusinessType> list) {
        // 对查找到的节点数据进行扁平化，以便放入适配器中
        if (businessType.getChildren() == null) {
            if (businessType.getPictures() != null && businessType.getPictures().size() > 0
                    && DateUtil.timeRangePicCount(startTime, endTime, businessType.getPictures()) > 0) {
                list.add(businessType);
            }
        } else {
            for (BusinessType businessT : businessType.getChildren()) {
                initDataSet(businessT, list);
            }
        }
    }

    private void initLevelTwo(String id) {
        if (this.levelTwoList == null) {
            this.levelTwoList = new ArrayList<>();
        } else {
            this.levelTwoList.clear();
        }
        try {
            BusinessData.type2List(BusinessData.getTypeById(id), this.levelTwoList);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (this.typeTwoAdapter == null) {
            this.typeTwoAdapter = new AlbumTypeTwoAdapter(this.levelTwoList);
            this.level_two.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            this.level_two.setAdapter(this.typeTwoAdapter);
            this.typeTwoAdapter.setItemSelectedListener(new AlbumTypeTwoAdapter.OnItemSelectedListener() {
                @Override
                public void onItemClick(BusinessType type) {
                    defaultTypeId = type.getId();
                    initUI();
                }
            });
        } else {
            this.typeTwoAdapter.notifyDataSetChanged();
        }
    }

    private void initLevelOne(String id) {
        if (BusinessData.sIsPublic) {
            return;
        }
        if (this.levelOneList == null) {
            this.levelOneList = new ArrayList<>();
        } else {
            this.levelOneList.clear();
        }
        try {
            BusinessData.type2List(BusinessData.getTypeById(id), this.levelOneList);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (this.typeOneAdapter == null) {
            Iterator<TypeStatus> iterator = this.levelOneList.iterator();
            int defType = 0;
            while (iterator.hasNext()) {
                TypeStatus typeStatus = iterator.next();
                if (typeStatus.isSelected()) {
                    break;
                }
                defType++;
            }
            this.typeOneAdapter = new AlbumTypeOneAdapter(this.levelOneList);
            this.level_one.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            this.level_one.setAdapter(this.typeOneAdapter);
            this.typeOneAdapter.setItemSelectedListener(new AlbumTypeOneAdapter.OnItemSelectedListener() {
                @Override
                public void onItemClick(BusinessType type) {
                    defaultTypeId = type.getId();
                    initUI();
                }
            });
            if (defType < this.levelOneList.size()) {
                this.level_one.smoothScrollToPosition(defType);
            }
        } else {
            this.typeOneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.screening) {
            Intent intent = new Intent(this, ScreeningActivity.class);
            intent.putExtra("id", defaultTypeId);
            intent.putExtra("needSelectChild", false);
            intent.putExtra("needTimeScreening", true);
            startActivityForResult(intent, 4473);
        } else if (v.getId() == R.id.multi_select) {
            BusinessData.setAlbumModel(BusinessData.MODE_EDIT);
            notifyItemChanged("check_box");
            currModel = MODEL_SELECT;
            initTopBarButtons(0);
        } else if (v.getId() == R.id.cancel) {
            BusinessData.setAlbumModel(BusinessData.MODE_NORMAL);
            notifyItemChanged("check_box");
            currModel = MODEL_BROWSE;
            initTopBarButtons(0);
            reviewTypeBar();
        } else if (v.getId() == R.id.cancel_bottom) {
            for (BusinessType business : data) {
                for (Picture picture : business.getPictures()) {
                    if (picture.isSelected()) {
                        Intent intent = new Intent(this, PaintActivity.class);
                        intent.putExtra("path", picture.getPath());
                        intent.putExtra("showSendBtn", openIntent != null && openIntent.isShowSendBtn());
                        startActivityForResult(intent, 3145);
                        break;
                    }
                }
            }
        } else if (v.getId() == R.id.delete_top) {
            deletePics();
        } else if (v.getId() == R.id.ok) {
            int count = 0;
            for (BusinessType business : data) {
                for (Picture picture : business.getPictures()) {
                    if (picture.isSelected()) {
                        count++;
                    }
                }
            }
            if (count > selectCount) {
                Toast.makeText(this, "最多选择" + selectCount + "张", Toast.LENGTH_SHORT).show();
            } else {
                String[] pictures = new String[count];
                int i = 0;
                for (BusinessType business : data) {
                    for (Picture picture : business.getPictures()) {
                        if (picture.isSelected()) {
                            pictures[i] = picture.getPath();
                            i++;
                        }
                    }
                }
                if (openIntent != null && openIntent.isShowSendBtn() && "40000".equals(defaultTypeId)) {
                    JSONObject obj = new JSONObject();
                    if (openIntent != null) {
                        try {
                            if (openIntent.getExtraData() != null) {
                                obj.put("extraData", openIntent.getExtraData());
                            } else if (openIntent.getExtraDataArray() != null) {
                                obj.put("extraData", openIntent.getExtraDataArray());
                            }
                            if (count > 0) {
                                JSONArray imgs = new JSONArray();
                                for (int i2 = 0; i2 < count; i2++) {
                                    String path = pictures[i2];
                                    JSONObject img = new JSONObject();
                                    try {
                                        ExifInterface exifInterface = new ExifInterface(path);
                                        String imageDescription = exifInterface.getAttribute("ImageDescription");
                                        if (imageDescription != null && imageDescription.length() > 0) {
                                            img.put("mark", imageDescription.replace("\u0000", ""));
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    img.put("base64", ImageUtil.path2Base64(path));
                                    img.put("realPath", path);
                                    imgs.put(img);
                                }
                                obj.put("images", imgs);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    selectAll(false);
                    ShareUtil.sharePicToUni(getApplicationContext(), "__UNI__0000000",
                            "/pages/workbench/safety/problemDescription?issueSource=G", obj);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pics", pictures);
                    setResult(2314, intent);

                    selectAll(false);
                    finish();
                }
            }
        } else if (v.getId() == R.id.mark_bat) {
            markPicBat();
        }
    }

    private void reviewTypeBar() {
        if (BusinessData.sIsPublic) {
            return;
        }
        findViewById(R.id.level_one).setVisibility(View.VISIBLE);

        BusinessType businessType = null;
        try {
            businessType = BusinessData.getTypeById(defaultTypeId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        if (businessType != null) {
            if (businessType.getLevel() == 1) {

                if (businessType.getChildren() != null && businessType.getChildren().size() > 1) {
                    level_two.setVisibility(View.VISIBLE);
                } else {
                    level_two.setVisibility(View.GONE);
                }

            } else if (businessType.getLevel() == 2) {
                level_two.setVisibility(View.VISIBLE);
            } else if (businessType.getLevel() == 3) {
                level_two.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface PhotoObserver {
        void onTypeChanged(int type);

        void onDataChanged();
    }
}
