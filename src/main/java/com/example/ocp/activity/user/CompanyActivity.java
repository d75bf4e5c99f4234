/*
 * Lists the companies tied to the user's account, read from a cached permission response, and lets
 * the user unbind one after confirming. initView parses the cached JSON under KEY_NEW_PERMISSIONS
 * into companyInfoList, marks the entry whose id matches KEY_CURR_COMPANY and skips repeated ids.
 * A click opens a confirm screen through showDialog, and onActivityResult then calls
 * removeCompany. When the server accepts the removal, removeCompany rewrites the stored current
 * company if needed and updates the list. It then calls queryNewPermission, which refetches the
 * permission JSON and caches it for the next time the list is built.
 */
package com.example.ocp.activity.user;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityCompanysBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.CommonHintActivity;
import com.example.ocp.activity.user.adapter.CompanyInfoAdapter;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.CompanyInfo;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class CompanyActivity extends BaseActivity<ActivityCompanysBinding> {
    /**
     * Shown by removeCompany before the request and hidden again on the success, server-failure
     * and network-error paths.
     */
    private ProgressBar progressBar;
    /**
     * The list handed to the adapter in initView. The network callbacks replace its contents only
     * inside runOnUiThread, followed by notifyDataSetChanged.
     */
    private final List<CompanyInfo> companyInfoList = new ArrayList<>();
    private CompanyInfoAdapter adapter;

    @Override
    protected void initView() {
        super.initView();
        progressBar = findViewById(android.R.id.progress);
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Both values are JSON strings saved by earlier screens. An empty or missing value leaves
        // the list empty or leaves no entry marked selected.
        String newPermission = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "KEY_NEW_PERMISSIONS");
        String selectCompany = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "KEY_CURR_COMPANY");

        CompanyInfo selectCompanyInfo = null;
        if (selectCompany != null && !TextUtils.isEmpty(selectCompany)) selectCompanyInfo = CompanyInfo.parse(selectCompany);
        if (newPermission != null && !TextUtils.isEmpty(newPermission)) {
            try {
                JSONObject jsonObject = new JSONObject(newPermission);
                // Expects a shape like {"obj":[{"supplierCode":"A1","supplierName":"X"}, ...]}.
                // Entries without supplierCode are skipped, and a missing supplierName becomes "".
                if (jsonObject.has("obj")) {
                    JSONArray array = jsonObject.optJSONArray("obj");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            if (json != null && json.has("supplierCode")) {
                                CompanyInfo info = new CompanyInfo();
                                String supplierCode = json.optString("supplierCode", "");
                                String companyName = json.optString("supplierName", "");
                                info.setCompanyId(supplierCode);
                                info.setCompanyName(companyName);
                                if (selectCompanyInfo != null) {
                                    // Only the entry whose id equals the stored current company
                                    // gets the selected flag. With current id "A1" and entries
                                    // "A1" and "B2", only "A1" is flagged.
                                    if (selectCompanyInfo.getCompanyId().equals(info.getCompanyId())) {
                                        info.setSelected(true);
                                    }
                                }
                                // Keeps the first entry for each supplierCode, so two "A1" entries
                                // produce one row. removeCompany relies on this when it stops
                                // after the first match.
                                if (!containsCompany(companyInfoList, info)) {
                                    companyInfoList.add(info);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        adapter = new CompanyInfoAdapter(companyInfoList);
        adapter.setOnItemClickListener(data -> {
            // The confirm screen opens only for a non-empty id and only when
            // ClickFastUtils.isFastClick returns true.
            if (data != null && !TextUtils.isEmpty(data.getCompanyId()) && ClickFastUtils.isFastClick())
                showDialog(data.getCompanyId());
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sends the id to the confirm screen so that it can be returned in the result Intent.
     * onActivityResult reads it back from there instead of keeping it in a field.
     */
    private void showDialog(String companyId) {
        Intent intent = new Intent(this, CommonHintActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("title", "温馨提示");
        intent.putExtra("message", "确定要与该公司解除绑定吗？解除绑定后无法撤销。");
        // onActivityResult tests resultCode against 3268, so the confirm screen has to finish with
        // that code for the removal to start.
        startActivityForResult(intent, 3268);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removal also requires a "confirm" extra of true and a non-null "companyId" extra. Any
        // other result is ignored.
        if (resultCode == 3268) {
            if (data != null && data.getBooleanExtra("confirm", false))
                if (data.getStringExtra("companyId") != null)
                    removeCompany(data.getStringExtra("companyId"));
        }
    }

    /**
     * Refreshes the KEY_NEW_PERMISSIONS cache that initView parses. It does not rebuild the list
     * shown now, which removeCompany already updated.
     */
    private void queryNewPermission() {
        HttpUtils.getService()
                .getUserPermission("bearer " + OcpApplication.getInstance().getAccessToken(),
                        HostSettings.url("https://api.example/reconfig-base/api/auth/v1/userPostRelation/geUserPost"))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response.body() != null) {
                            ResponseBody body = response.body();
                            Reader reader = Objects.requireNonNull(body).charStream();
                            String responseText = null;
                            // A positive Content-Length sizes a fixed char buffer. The loop stops
                            // when the buffer is full or read returns 0 or -1. For a length of 10
                            // delivered as reads of 6 and then 4, length becomes 10.
                            if (body.contentLength() > 0) {
                                char[] byteContent = new char[(int) Objects.requireNonNull(response.body()).contentLength()];
                                int length = 0;
                                try {
                                    int n;
                                    while (length < byteContent.length && (n = reader.read(byteContent, length, byteContent.length - length)) > 0)
                                        length += n;
                                } catch (IOException e) {
                                }
                                // Only the filled part becomes the string. If fewer chars than
                                // bytes arrive, for example with multi-byte UTF-8, the unused tail
                                // of the buffer is dropped.
                                responseText = String.valueOf(byteContent, 0, length);
                            } else {
                                // An unknown (-1) or zero length falls back to reading 1024-char
                                // chunks until end of stream. A 2500-char body is read as 1024,
                                // 1024 and 452.
                                char[] ptr = new char[1024];
                                int ret = 0;
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    while ((ret = reader.read(ptr)) > 0)
                                        sb.append(ptr, 0, ret);
                                    responseText = sb.toString();
                                } catch (IOException e) {
                                }
                            }
                            // The cache is overwritten only for HTTP 200 with business code
                            // "S0000". Any other outcome keeps the previously cached permissions.
                            if (response.code() == 200 && responseText != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    if (jsonObject.has("code") && "S0000".equals(jsonObject.optString("code", ""))) {
                                        SharePreferenceUtils.putPROCESSString(getApplicationContext(), "KEY_NEW_PERMISSIONS", responseText);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (response.errorBody() != null) {
                            ResponseBody errorBody = response.errorBody();
                            Reader reader = Objects.requireNonNull(errorBody).charStream();
                            char[] ptr = new char[1024];
                            int ret = 0;
                            try {
                                StringBuilder sb = new StringBuilder();
                                while ((ret = reader.read(ptr)) > 0) sb.append(ptr, 0, ret);
                                String responseText = sb.toString();
                                return;
                            } catch (IOException e) {
                            }
                        }
                    }
                });
    }

    private void removeCompany(String companyId) {
        progressBar.setVisibility(View.VISIBLE);
        // The company id is appended as the last path segment, so the base URL must end with "/".
        String url = HostSettings.url("https://api.example/reconfig-base/api/auth/v1/supplierCompany/removeSupplierCompany/") + companyId;
        HttpUtils.getService()
                .removeSupplierCompany(url, "bearer " + OcpApplication.getInstance().getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "网络异常,请检查手机网络", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        });
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        if (response.body() != null) {
                            ResponseBody body = response.body();
                            Reader reader = Objects.requireNonNull(body).charStream();
                            String responseText = null;
                            if (body.contentLength() > 0) {
                                // Same bounded read as in queryNewPermission: at most
                                // Content-Length chars, and the string is cut to the count
                                // actually read.
                                char[] byteContent = new char[(int) Objects.requireNonNull(response.body()).contentLength()];
                                int length = 0;
                                try {
                                    int n;
                                    while (length < byteContent.length && (n = reader.read(byteContent, length, byteContent.length - length)) > 0)
                                        length += n;
                                } catch (IOException e) {
                                }
                                responseText = String.valueOf(byteContent, 0, length);
                            } else {
                                // Chunked read for responses whose length is unknown or zero.
                                char[] ptr = new char[1024];
                                int ret = 0;
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    while ((ret = reader.read(ptr)) > 0)
                                        sb.append(ptr, 0, ret);
                                    responseText = sb.toString();
                                } catch (IOException e) {
                                }
                            }
                            // Success needs both HTTP 200 and code "S0000". A 200 with any other
                            // code takes the else branch and shows the server's msg.
                            if (response.code() == 200 && responseText != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseText);
                                    if (jsonObject.has("code") && "S0000".equals(jsonObject.optString("code", ""))) {
                                        // A copy is changed here on the io thread, and the list and
                                        // adapter are only updated in the runOnUiThread block below.
                                        // The loop breaks after the first match, since the list
                                        // was built with unique ids.
                                        List<CompanyInfo> remaining = new ArrayList<>(companyInfoList);
                                        Iterator<CompanyInfo> iterator = remaining.iterator();
                                        while (iterator.hasNext()) {
                                            CompanyInfo next = iterator.next();
                                            if (next.getCompanyId().equals(companyId)) {
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                        // If the removed company was the current one, fall back to the first remaining company
                                        String saveCompany = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "KEY_CURR_COMPANY");
                                        if (!TextUtils.isEmpty(saveCompany)) {
                                            CompanyInfo saveInfo = CompanyInfo.parse(saveCompany);
                                            if (saveInfo != null && companyId.equals(saveInfo.getCompanyId())) {
                                                SharePreferenceUtils.removeProcessValue(getApplicationContext(), "KEY_CURR_COMPANY");
                                                if (remaining.size() > 0) {
                                                    CompanyInfo info = remaining.get(0);
                                                    // Written with the same supplierCode and
                                                    // supplierName keys that CompanySelectActivity
                                                    // saves. If put throws a JSONException, control
                                                    // reaches the catch below and ends in the generic
                                                    // failure toast.
                                                    JSONObject json = new JSONObject();
                                                    json.put("supplierCode", info.getCompanyId());
                                                    json.put("supplierName", info.getCompanyName());
                                                    SharePreferenceUtils.putPROCESSString(getApplicationContext(), "KEY_CURR_COMPANY", json.toString());
                                                    // The copy in remaining holds the same CompanyInfo
                                                    // objects as companyInfoList, so this flag shows on
                                                    // the new first row after notifyDataSetChanged.
                                                    info.setSelected(true);
                                                }
                                            }
                                        }
                                        runOnUiThread(() -> {
                                            Toast.makeText(getApplicationContext(), "解除成功", Toast.LENGTH_SHORT).show();
                                            companyInfoList.clear();
                                            companyInfoList.addAll(remaining);
                                            adapter.notifyDataSetChanged();
                                            progressBar.setVisibility(View.GONE);
                                        });
                                        // Called after the UI update is posted, so the permission
                                        // cache is refreshed in the background. The return skips
                                        // the generic failure toast at the end.
                                        queryNewPermission();
                                        return;
                                    } else {
                                        // The server's msg is appended to the failure text. It is
                                        // empty when the response has no msg field.
                                        String msg = jsonObject.optString("msg", "");
                                        runOnUiThread(() -> {
                                            Toast.makeText(getApplicationContext(), "解除失败" + msg, Toast.LENGTH_SHORT).show();
                                            progressBar.setVisibility(View.GONE);
                                        });
                                        return;
                                    }
                                } catch (JSONException e) {
                                    // After a parse error, control falls through to the generic
                                    // failure toast below.
                                    e.printStackTrace();
                                }
                            }
                        } else if (response.errorBody() != null) {
                            ResponseBody errorBody = response.errorBody();
                            Reader reader = Objects.requireNonNull(errorBody).charStream();
                            char[] ptr = new char[1024];
                            int ret = 0;
                            try {
                                StringBuilder sb = new StringBuilder();
                                while ((ret = reader.read(ptr)) > 0) sb.append(ptr, 0, ret);
                                String responseText = sb.toString();
                            } catch (IOException e) {
                            }
                        }
                        // Reached for non-200 responses, error bodies, a null responseText and JSON
                        // errors, all of which end in the generic failure toast.
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "解除失败,请重试", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.GONE);
                        });
                    }
                });
    }

    /**
     * Linear scan comparing companyId with equals. It returns true on the first match and false
     * for a null or empty list.
     */
    private boolean containsCompany(List<CompanyInfo> companyInfoList, CompanyInfo companyInfo) {
        if (companyInfoList == null || companyInfoList.size() == 0) return false;
        for (CompanyInfo info : companyInfoList)
            if (info.getCompanyId().equals(companyInfo.getCompanyId())) return true;
        return false;
    }

    @Override
    public void onBackPressed() {
        // An empty Intent with code 4355 lets the caller tell that this screen was left with back,
        // both from the toolbar arrow and from the system back button.
        Intent data = new Intent();
        setResult(4355, data);
        super.onBackPressed();
    }
}
