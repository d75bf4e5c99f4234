/*
 * Shows the user's roles and their authorisation scope for each company. The permission response
 * comes either from the KEY_NEW_PERMISSIONS preference or from the user-post endpoint. getData
 * passes the response text to handleResult. handleResult rebuilds companyInfoList, collects roles
 * through handleData, and then updates the adapter and the empty-state view on the UI thread. The
 * KEY_CURR_COMPANY preference holds the selected company as JSON: the network path seeds it when
 * it is empty, and handleResult reads it to label the header and to filter roles for the "3rd"
 * user type. Returning from the company screens runs handleResult again on the stored response.
 */
package com.example.ocp.activity.user;

import com.example.ocp.global.HostSettings;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evlenor.ocp.qmspro.R;
import com.evlenor.ocp.qmsuat.databinding.ActivityPermissionNewBinding;
import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.user.adapter.PermissionAdapter;
import com.example.ocp.app.BaseActivity;
import com.example.ocp.bean.CompanyInfo;
import com.example.ocp.bean.DataOrg;
import com.example.ocp.bean.QueryMenuAuthorityResponse;
import com.example.ocp.bean.RoleNew;
import com.example.ocp.utils.ClickFastUtils;
import com.example.ocp.utils.HttpUtils;
import com.example.ocp.utils.SharePreferenceUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class PermissionActivity extends BaseActivity<ActivityPermissionNewBinding> {

    /**
     * Created in initView before getData runs. The runnables that handleResult posts to the UI
     * thread dereference it, so it must exist before any result is handled.
     */
    private PermissionAdapter adapter;
    /**
     * Companies found in the last response that had entries, with no repeated ids. Its size
     * decides whether the company switch button is hidden, and it is passed to the adapter
     * together with the current company.
     */
    private final List<CompanyInfo> companyInfoList = new ArrayList<>();

    /**
     * On the cached path handleResult runs on the calling thread, which is the UI thread when
     * initView calls this. On the network path it runs on an io thread. This is why handleResult
     * makes every view change inside runOnUiThread.
     */
    private void getData() {
        String result = SharePreferenceUtils.getPROCESSString(getApplicationContext(),
                "KEY_NEW_PERMISSIONS");

        // Use the cached permissions if a successful response was stored before
        if (result != null && !TextUtils.isEmpty(result) && result.contains("S0000")) {
            // The substring test is loose, but handleResult still requires the top-level code to
            // equal S0000 before it shows anything.
            handleResult(result);
            return;
        }


        String token = OcpApplication.getInstance().getAccessToken();
        // The URL passes through HostSettings.url, and the result is handed to the service method
        // together with the bearer header.
        String url = HostSettings.url("https://ocp.example/reconfig-base/api/auth/v1/userPostRelation/geUserPost");
        String authorization = "bearer " + token;

        Observable<Response<ResponseBody>> observable = HttpUtils.getService().getUserPermission(authorization, url);

        // Both subscription and observation use io threads, so onNext parses JSON and writes
        // preferences off the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        // Retrofit gives a non-null body only for a successful HTTP status.
                        // Otherwise the error-body branch below drains the error stream.
                        if (response.body() != null) {
                            Reader charStream = response.body().charStream();
                            String res = null;

                            // The buffer is sized in chars from a byte count. For multi-byte text
                            // the stream therefore ends early, and off records the real length.
                            // Example: a 6-byte body holding two 3-byte UTF-8 characters gives a
                            // 6-char buffer; read returns 2 and then -1, so off is 2.
                            if (response.body().contentLength() > 0) {
                                char[] cbuf = new char[(int) response.body().contentLength()];
                                int off = 0;
                                try {
                                    int n;
                                    // A read can return fewer chars than requested, so reading
                                    // continues into the remaining slice until the buffer is full
                                    // or read reports end of stream with -1.
                                    while (off < cbuf.length && (n = charStream.read(cbuf, off, cbuf.length - off)) > 0) {
                                        off += n;
                                    }
                                } catch (IOException e) {
                                }
                                // If the read failed, only what was read is kept and the JSON
                                // parse below fails instead.
                                res = String.valueOf(cbuf, 0, off);
                            } else {
                                // This path handles a length of 0, or -1 when the length is
                                // unknown. It reads 1024-char chunks until end of stream, so an
                                // empty body yields an empty string.
                                try {
                                    char[] cbuf = new char[1024];
                                    int nums = 0;
                                    StringBuilder buffer = new StringBuilder();
                                    while ((nums = charStream.read(cbuf)) > 0) {
                                        buffer.append(cbuf, 0, nums);
                                    }
                                    res = buffer.toString();
                                } catch (IOException e) {
                                }
                            }
                            // The body is closed after either read path so that the response
                            // resources are released.
                            response.body().close();


                            // Only status 200 with text goes on. Any other success status leaves
                            // the screen as it was.
                            if (response.code() == 200 && res != null) {
                                try {
                                    JSONObject resultObject = new JSONObject(res);
                                    if (resultObject.has("code")) {
                                        // Only the S0000 code reaches the company seeding and
                                        // handleResult. Any other code, or JSON that fails to
                                        // parse, changes nothing on screen.
                                        if ("S0000".equals(resultObject.optString("code", ""))) {

                                            // This value is read only to decide whether to seed
                                            // it. A company already stored is never overwritten
                                            // here.
                                            String curr_info = SharePreferenceUtils.getPROCESSString(getApplicationContext(),
                                                    "KEY_CURR_COMPANY");

                                            // Pick a default company when none has been selected yet
                                            if (curr_info == null || TextUtils.isEmpty(curr_info)) {
                                                if (resultObject.has("obj")) {
                                                    JSONArray resultArray = resultObject.optJSONArray("obj");
                                                    if (resultArray != null && resultArray.length() > 0) {

                                                        // For the "3rd" user type, the first entry that has
                                                        // both supplierCode and supplierName becomes the
                                                        // current company. Entries missing either field are
                                                        // skipped, and if none qualifies nothing is stored.
                                                        if (isSupplier()) {
                                                            for (int i = 0; i < resultArray.length(); i++) {
                                                                JSONObject jsonObject = resultArray.optJSONObject(i);
                                                                if (jsonObject != null && jsonObject.has("supplierCode") && jsonObject.has("supplierName")) {

                                                                    JSONObject adapterObj = new JSONObject();

                                                                    adapterObj.put("supplierCode", jsonObject.optString("supplierCode", ""));
                                                                    adapterObj.put("supplierName", jsonObject.optString("supplierName", ""));

                                                                    SharePreferenceUtils.putPROCESSString(getApplicationContext(),
                                                                            "KEY_CURR_COMPANY",
                                                                            adapterObj.toString());
                                                                    break;
                                                                }
                                                            }
                                                        } else {
                                                            // Other user types get a fixed placeholder company
                                                            // whatever the array holds, but only when the array
                                                            // is non-empty.
                                                            JSONObject adapterObj = new JSONObject();
                                                            adapterObj.put("supplierCode", "-9999999");
                                                            adapterObj.put("supplierName", "示例企业");
                                                            SharePreferenceUtils.putPROCESSString(getApplicationContext(),
                                                                    "KEY_CURR_COMPANY",
                                                                    adapterObj.toString());
                                                        }
                                                    }

                                                }
                                            }

                                            // handleResult parses res again and reads the
                                            // KEY_CURR_COMPANY value just written. Seeding must
                                            // therefore come first, or the first load would have
                                            // no current company to filter by or show.
                                            handleResult(res);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (response.errorBody() != null) {
                            Reader charStream = response.errorBody().charStream();
                            char[] cbuf = new char[1024];
                            int nums = 0;
                            StringBuilder buffer = new StringBuilder();
                            try {
                                while ((nums = charStream.read(cbuf)) > 0) {
                                    buffer.append(cbuf, 0, nums);
                                }
                                String result = buffer.toString();

                                TextUtils.isEmpty(result);

                                response.raw().code();

                            } catch (IOException e) {

                            }
                            // The error body is closed once it has been drained.
                            response.errorBody().close();
                        }


                    }
                });

    }

    /**
     * Compares company ids one by one with equals and returns on the first match. A null or empty
     * list gives false. Example: with ids A and B in the list, checking B returns true at the
     * second item.
     */
    private boolean containsCompany(List<CompanyInfo> companyInfoList, CompanyInfo companyInfo) {

        if (companyInfoList == null || companyInfoList.size() == 0) {
            return false;
        }

        boolean res = false;
        for (CompanyInfo item : companyInfoList) {
            if (item.getCompanyId().equals(companyInfo.getCompanyId())) {
                res = true;
                break;
            }
        }

        return res;
    }

    /**
     * Parses the stored user_menu_authority text on every call and returns true only when the user
     * type is exactly "3rd". A missing or empty preference gives false. handleResult calls this
     * once per response entry, so the parsing is repeated for each entry.
     */
    private boolean isSupplier() {
        String result_user_authority = SharePreferenceUtils.getPROCESSString(getApplicationContext(),
                "user_menu_authority");
        if (result_user_authority != null && !TextUtils.isEmpty(result_user_authority)) {
            QueryMenuAuthorityResponse queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();
            queryMenuAuthorityResponse.parseBean(result_user_authority);
            return "3rd".equals(queryMenuAuthorityResponse.getUserType());

        } else {
            return false;
        }
    }

    /**
     * The current company is read from KEY_CURR_COMPANY before parsing. It is used both to filter
     * roles for the "3rd" user type and to label the adapter's header. Callers pass in either the
     * cached preference text or the fresh network text.
     */
    private void handleResult(String result) {

        CompanyInfo curr = null;

        String curr_info = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "KEY_CURR_COMPANY");

        if (curr_info != null && !TextUtils.isEmpty(curr_info)) {
            curr = CompanyInfo.parse(curr_info);
        }

        try {
            JSONObject resultObject = new JSONObject(result);
            if (resultObject.has("code")) {
                if ("S0000".equals(resultObject.optString("code", ""))) {

                    if (resultObject.has("obj")) {
                        JSONArray resultArray = resultObject.optJSONArray("obj");
                        if (resultArray != null && resultArray.length() > 0) {
                            // The list is cleared only after a non-empty obj array is confirmed,
                            // so an error or empty response keeps the previous company list.
                            companyInfoList.clear();
                            // A new role list is built on each call and handed to the adapter as a
                            // whole through handleRoleInfo.
                            List<RoleNew> roleNews = new ArrayList<>();
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject jsonObject = resultArray.optJSONObject(i);
                                // An entry without supplierCode adds no company. For non-"3rd"
                                // users it can still contribute roles below.
                                if (jsonObject != null && jsonObject.has("supplierCode")) {
                                    CompanyInfo companyInfo = new CompanyInfo();
                                    String supplierCode = jsonObject.optString("supplierCode", "");
                                    String supplierName = jsonObject.optString("supplierName", "");

                                    companyInfo.setCompanyId(supplierCode);
                                    companyInfo.setCompanyName(supplierName);

                                    // companyInfoList is rebuilt on each reload (an unbound company
                                    // drops out) and deduplicated by company id.
                                    if (!containsCompany(companyInfoList, companyInfo)) {
                                        companyInfoList.add(companyInfo);
                                    }
                                }

                                // Suppliers only see the roles of the currently selected company
                                if (isSupplier()) {
                                    if (jsonObject != null && curr != null && jsonObject.has("supplierCode")) {
                                        // Example: with current company id C1 and entries coded C1
                                        // and C2, only the roles of the C1 entry are collected,
                                        // while both companies still enter companyInfoList.
                                        if (curr.getCompanyId().equals(jsonObject.optString("supplierCode", ""))) {
                                            handleData(roleNews, jsonObject);
                                        }
                                    }

                                } else {
                                    handleData(roleNews, jsonObject);
                                }
                            }

                            // The runnable reads companyInfoList and roleNews when it runs on the
                            // UI thread, after the loop above has filled them.
                            runOnUiThread(() -> {
                                // With zero or one company there is nothing to switch to, so the
                                // switch button is hidden. Nothing in this class makes it visible
                                // again.
                                if (companyInfoList.size() <= 1) {
                                    findViewById(android.R.id.button2).setVisibility(View.GONE);
                                }
                                if (roleNews.size() == 0) {
                                    findViewById(R.id.no_data).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.no_data).setVisibility(View.GONE);
                                }
                                adapter.handleRoleInfo(roleNews);
                            });
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs even when parsing failed or the response had no entries. The header still
        // shows the stored company, with the count of whatever companyInfoList held before.
        if (curr != null) {
            // curr is assigned twice above, so it is copied into a final local that the lambda can
            // capture.
            CompanyInfo finalCurr = curr;
            runOnUiThread(() -> {
                adapter.handleCompanyInfo(finalCurr, companyInfoList.size());
            });
        }

    }

    /**
     * Turns one response entry into a RoleNew and appends it only when at least one organisation
     * survives filtering. An entry with a flowStatus other than FINISH is skipped; a missing
     * flowStatus counts as FINISH. The entry's own systemTime gives the reference date for the
     * expiry test, and an entry without a T-separated date adds nothing.
     */
    private void handleData(List<RoleNew> roleNews, JSONObject jsonObject) {
        if (jsonObject != null) {
            if ("FINISH".equals(jsonObject.optString("flowStatus", "FINISH"))) {

                String currentDate = jsonObject.optString("systemTime", "");
                if (!TextUtils.isEmpty(currentDate) && currentDate.contains("T")) {

                    // The part before T is split at hyphens into year, month and day as ints. Only
                    // a date with exactly three hyphen-separated parts goes on.
                    String sysDate = currentDate.split("T")[0];
                    if (sysDate.split("-").length == 3) {
                        int year = Integer.parseInt(sysDate.split("-")[0]);
                        int month = Integer.parseInt(sysDate.split("-")[1]);
                        int day = Integer.parseInt(sysDate.split("-")[2]);

                        RoleNew roleNew = RoleNew.parseRoleNew(jsonObject);
                        List<DataOrg> findParentList = new ArrayList<>();

                        if (jsonObject.has("projectDataOrgList")) {
                            JSONArray orgArray = jsonObject.optJSONArray("projectDataOrgList");
                            if (orgArray != null && orgArray.length() > 0) {

                                for (int i = 0; i < orgArray.length(); i++) {

                                    JSONObject orgObject = orgArray.optJSONObject(i);
                                    if (orgObject != null) {
                                        // Project-level organisations are marked as parents and
                                        // kept without any expiry check.
                                        DataOrg dataOrg = DataOrg.parseDataOrg(orgObject);
                                        dataOrg.setParent(true);

                                        findParentList.add(dataOrg);
                                    }

                                }
                            }
                        }

                        // Keep only organisations whose authorisation has not expired yet
                        List<DataOrg> list = new ArrayList<>();
                        if (jsonObject.has("dataOrgList")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("dataOrgList");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                                    if (jsonObject2 != null) {
                                        DataOrg dataOrg = DataOrg.parseDataOrg(jsonObject2);

                                        // A forever organisation skips the date test. Any other is
                                        // kept when its end date, compared by year, then month,
                                        // then day, is on or after the systemTime date. Example:
                                        // with systemTime in month 5, day 9 of the same year, an
                                        // end of month 5 day 9 is kept, month 5 day 8 is dropped,
                                        // and month 6 day 1 is kept.
                                        if (dataOrg.isForever()) {
                                            dataOrg.setParent(false);
                                            list.add(dataOrg);
                                        } else {
                                            if (dataOrg.getYear() > year) {
                                                dataOrg.setParent(false);
                                                list.add(dataOrg);
                                            } else if (dataOrg.getYear() == year) {
                                                if (dataOrg.getMouth() > month) {
                                                    dataOrg.setParent(false);
                                                    list.add(dataOrg);
                                                } else if (dataOrg.getMouth() == month) {
                                                    if (dataOrg.getDay() >= day) {
                                                        dataOrg.setParent(false);
                                                        list.add(dataOrg);
                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        List<DataOrg> dataOrgList = new ArrayList<>();

                        // When parents exist, each parent is followed by the kept children whose
                        // pathId contains the parent's pathId, giving a flat parent-then-children
                        // order. A child matching two parents appears under both, and a child
                        // matching none is left out. Without parents, all kept children are used
                        // in their original order.
                        if (findParentList.size() > 0) {
                            for (DataOrg parent : findParentList) {
                                dataOrgList.add(parent);

                                if (list.size() > 0) {
                                    for (DataOrg child : list) {
                                        if (!TextUtils.isEmpty(child.getPathId())) {

                                            // This is a plain substring test on the pathId texts,
                                            // not a comparison of path segments.
                                            if (child.getPathId().contains(parent.getPathId())) {
                                                dataOrgList.add(child);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (list.size() > 0) {
                                dataOrgList.addAll(list);
                            }
                        }

                        roleNew.setSubList(dataOrgList);

                        // Parents count toward the size, so a role that has any project parent is
                        // added even when all of its children expired.
                        if (dataOrgList.size() > 0) {
                            roleNews.add(roleNew);
                        }
                    }
                }


            }
        }
    }

    /**
     * Both codes run handleResult again on the stored KEY_NEW_PERMISSIONS text on the UI thread,
     * so a KEY_CURR_COMPANY value changed in the meantime is read again. Code 4357 additionally
     * requires a non-null data intent; code 4355 does not.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 4357 && data != null) {
            String result_info = SharePreferenceUtils.getPROCESSString(getApplicationContext(),
                    "KEY_NEW_PERMISSIONS");
            handleResult(result_info);
        } else if (resultCode == 4355) {
            String result_info = SharePreferenceUtils.getPROCESSString(getApplicationContext(),
                    "KEY_NEW_PERMISSIONS");
            handleResult(result_info);
        }

    }

    @Override
    protected void onStatusBar() {
        // Keeps content clear of the system bars on a white status bar, and lets ImmersionBar
        // switch to dark icons where supported.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .init();
    }

    /**
     * Navigation is wired and the adapter is created before getData is called. The cached path
     * runs handleResult at once, and the runnables it posts use the adapter.
     */
    @Override
    protected void initView() {
        super.initView();

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        // The result of CompanyActivity comes back through onActivityResult, which checks for
        // 4355.
        findViewById(android.R.id.button2).setOnClickListener(v -> {
            startActivityForResult(new Intent(PermissionActivity.this, CompanyActivity.class), 4355);
        });


        adapter = new PermissionAdapter(null, getApplicationContext());
        // A tap opens CompanySelectActivity only when ClickFastUtils.isFastClick returns true. Its
        // result is handled under 4357 in onActivityResult.
        adapter.setOnItemClickListener(() -> {
            if (ClickFastUtils.isFastClick()) {
                startActivityForResult(new Intent(PermissionActivity.this, CompanySelectActivity.class), 4357);
            }

        });
        binding.recyclerView.setAdapter(adapter);

        QueryMenuAuthorityResponse queryMenuAuthorityResponse = new QueryMenuAuthorityResponse();

        String result = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "user_menu_authority");
        queryMenuAuthorityResponse.parseBean(result);

        // Opens the older permission summary screen, gated by the same isFastClick check.
        findViewById(android.R.id.button1).setOnClickListener(v -> {
            if (ClickFastUtils.isFastClick()) {
                startActivity(new Intent(getApplicationContext(), PermissionOldActivity.class));
            }
        });

        getData();
    }


}
