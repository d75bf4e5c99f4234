/*
 * Shows a dimmed, dialog-style filter screen with two three-column grids: one lists modules
 * fetched from the server, the other lists four fixed time ranges. The caller passes the current
 * module key and time index as intent extras, and this screen preselects the matching cells. Each
 * grid keeps single selection through the isCheck flag on its FindModule items, mirrored in the
 * dictKey and timeFilete fields. Only the confirm button returns these two values with RESULT_OK.
 * Back or an outside tap closes the screen with no result set.
 */
package com.evlenor.ocp.qmsuat.jpush.activity.filterdialog;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evlenor.ocp.qmsuat.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityFilterdialogBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.FindModule;
import com.example.ocp.utils.HttpUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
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

public class FilterDialogActivity extends BaseActivity<ActivityFilterdialogBinding> {

    /**
     * Backs moduleAdapter and is filled only by the findModule response, so it stays empty until
     * that request succeeds.
     */
    private List<FindModule> modules;
    private FindModuleAdapter moduleAdapter;
    private String apiUrl = HostSettings.url("https://api.example");
    private Intent intent;
    /**
     * An empty key stands for the "全部" entry, which findModule inserts with the key "".
     */
    private String dictKey = "";
    /**
     * Serves as both the position in timeFileterList and the parsed dictKey of the chosen time
     * item, because those two always match.
     */
    private int timeFilete = 0;//0全部 1近3天 2近7天 3近30天
    private FindModuleAdapter timeFileterListAdapter;
    private List<FindModule> timeFileterList;

    @Override
    protected void onStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(false).init();
    }

    @Override
    protected void initData() {
        modules=new ArrayList<>();
        timeFileterList=new ArrayList<>();
        // The dictKeys "0" to "3" equal the list positions, which lets timeFilete be used as an
        // index and also parsed back from a dictKey.
        timeFileterList.add(new FindModule("0","全部",0));
        timeFileterList.add(new FindModule("1","近3天",0));
        timeFileterList.add(new FindModule("2","近7天",0));
        timeFileterList.add(new FindModule("3","近30天",0));

        intent=getIntent();
        if(intent.hasExtra("dictKey")){
            dictKey=intent.getStringExtra("dictKey");
        }else{
            dictKey="";
        }


        if(intent.hasExtra("timeFilete")){
            // The passed value is used directly as a list index, so it must be between 0 and 3.
            timeFilete=intent.getIntExtra("timeFilete",0);
            timeFileterList.get(timeFilete).setIsCheck(1);
        }else{
            timeFilete=0;
            timeFileterList.get(0).setIsCheck(1);
        }


    }

    @Override
    protected void initView() {
        apiUrl = HostSettings.url("https://api.example");

        // Both grids use three columns and the same cell layout and adapter class.
        binding.findModuleList.setLayoutManager(new GridLayoutManager(this,3));
        moduleAdapter=new FindModuleAdapter(R.layout.item_find_module_list,modules);
        binding.findModuleList.setAdapter(moduleAdapter);

        binding.timeFilterList.setLayoutManager(new GridLayoutManager(this,3));
        timeFileterListAdapter=new FindModuleAdapter(R.layout.item_find_module_list,timeFileterList);
        binding.timeFilterList.setAdapter(timeFileterListAdapter);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the dim mask before finishing keeps the translucent overlay from
                // showing during the fade-out.
                binding.getRoot().setBackgroundColor(getResources().getColor(R.color.color_00ffffff));
                finish();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // The request is sent after moduleAdapter exists, because onNext calls
        // notifyDataSetChanged on it.
        findModule(apiUrl + "/gateway/flow/v1/flowTaskToDo/findModule");

        moduleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                //设置选中和为选中的样式
                for (int j = 0; j < modules.size(); j++) {
                    modules.get(j).setIsCheck(0);
                }
                modules.get(i).setIsCheck(1);
                moduleAdapter.notifyDataSetChanged();
                dictKey=modules.get(i).getDictKey();
            }


        });

        timeFileterListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                //设置选中和为选中的样式
                for (int j = 0; j < timeFileterList.size(); j++) {
                    timeFileterList.get(j).setIsCheck(0);
                }
                timeFileterList.get(i).setIsCheck(1);
                timeFileterListAdapter.notifyDataSetChanged();
                // The key is converted to an int, so tapping "近7天" (key "2") sets timeFilete to 2.
                timeFilete=Integer.valueOf(timeFileterList.get(i).getDictKey());
            }
        });

        binding.reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置选中和为选中的样式
                // the module list stays empty while the request has not succeeded
                if (!modules.isEmpty()) {
                    for (int j = 0; j < modules.size(); j++) {
                        modules.get(j).setIsCheck(0);
                    }
                    // Position 0 is the "全部" entry with key "", so a reset restores the empty
                    // module filter.
                    modules.get(0).setIsCheck(1);
                    moduleAdapter.notifyDataSetChanged();
                    dictKey=modules.get(0).getDictKey();
                }

                for (int j = 0; j < timeFileterList.size(); j++) {
                    timeFileterList.get(j).setIsCheck(0);
                }
                timeFileterList.get(0).setIsCheck(1);
                timeFileterListAdapter.notifyDataSetChanged();
                // This always yields 0, the "全部" time range.
                timeFilete=Integer.valueOf(timeFileterList.get(0).getDictKey());

            }
        });

        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This local Intent hides the field of the same name, which still holds the launch
                // intent.
                Intent intent = new Intent();
                intent.putExtra("dictKey",dictKey);
                intent.putExtra("timeFilete",timeFilete);
                // Back and the outside tap never call setResult, so in those cases the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);


                binding.getRoot().setBackgroundColor(getResources().getColor(R.color.color_00ffffff));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // The dark mask is shown while the screen is open, and every close path replaces it with
        // the transparent colour.
        binding.getRoot().setBackgroundColor(getResources().getColor(R.color.mask_04_black));
        binding.outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.getRoot().setBackgroundColor(getResources().getColor(R.color.color_00ffffff));

                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    //查找账号下的所有应用
    private void findModule(String url){
        // The access token is sent with a "bearer " prefix along with the application cookie. The
        // request runs on the io scheduler and callbacks run on the main thread, so changes to
        // modules and adapter refreshes happen on the UI thread.
        HttpUtils.getService().queryfindModule(url,"bearer "+ OcpApplication.getInstance().getAccessToken(),
                OcpApplication.getCookie())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseBody>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged, and the module grid stays empty.
                        Log.e("FLOW_TASK_TODO", String.valueOf(e.getMessage()), e);

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBody) {

                        try {
                            String res = new String(responseBody.body().bytes());   //返回String类型
                            JSONObject json = new JSONObject(res);

                            if (json.has("obj")) {
                                // The "obj" value is read back as a string and parsed again as an
                                // array. An empty array adds nothing, not even the "全部" and "其他系统"
                                // entries.
                                JSONArray arr = new JSONArray(json.optString("obj"));
                                if (arr.length() > 0) {
                                    for (int i = 0; i < arr.length(); i++) {
                                        // Each array element is cast to JSONObject, so the entries
                                        // must be objects.
                                        JSONObject js = (JSONObject) arr.get(i);
                                        FindModule module = new FindModule();
                                        // optString returns "" for missing fields, so server items
                                        // never hold null keys, and the equals call below is safe
                                        // for them.
                                        module.setId(js.optString("id"));
                                        module.setTenantId(js.optString("tenantId"));
                                        module.setCreateTime(js.optString("createTime"));
                                        module.setUpdateUser(js.optString("updateUser"));
                                        module.setUpdateTime(js.optString("updateTime"));
                                        module.setTypeName(js.optString("typeName"));
                                        module.setTypeCode(js.optString("typeCode"));
                                        module.setDictKey(js.optString("dictKey"));
                                        module.setDictName(js.optString("dictName"));
                                        module.setEnable(js.optString("enable"));
                                        modules.add(module);
                                    }
                                    FindModule findModule=new FindModule();
                                    findModule.setDictName("全部");
                                    findModule.setDictKey("");
                                    // Inserted at the front so it sits at position 0, the position
                                    // that reset and the empty-key preselection rely on.
                                    modules.add(0,findModule);

                                    FindModule module = new FindModule();
                                    module.setDictName("其他系统");
                                    module.setDictKey("NOT_WW_TODO");
                                    // Appended after the server items, so it is always the last
                                    // cell.
                                    modules.add(module);

                                    // If dictKey is empty, the first entry is checked. Otherwise
                                    // every entry whose key equals dictKey is checked: for
                                    // example, "NOT_WW_TODO" marks the last cell. A key with no
                                    // match leaves nothing checked.
                                    if(TextUtils.isEmpty(dictKey)){
                                        modules.get(0).setIsCheck(1);
                                    }else{
                                        for (int i = 0; i < modules.size(); i++) {
                                            if(modules.get(i).getDictKey().equals(dictKey)){
                                                modules.get(i).setIsCheck(1);
                                            }else{
                                                modules.get(i).setIsCheck(0);
                                            }
                                        }
                                    }

                                    moduleAdapter.notifyDataSetChanged();
                                }
                            }
                            // The raw response is logged whether or not it contained any modules.
                            Log.e("FLOW_TASK_TODO", res);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
