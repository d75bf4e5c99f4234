/*
 * Shows the same cached companies in a dialog-style list, closes on an outside touch, and saves
 * the entry that is selected when the confirm button is pressed. onCreate builds companyInfoList
 * from KEY_NEW_PERMISSIONS and marks the entry whose id matches KEY_CURR_COMPANY, skipping
 * repeated supplierCode values. The confirm handler writes the first entry flagged selected back
 * to KEY_CURR_COMPANY as JSON with supplierCode and supplierName keys. It then returns 4357 and
 * finishes.
 */
package com.example.ocp.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmspro.R;
import com.example.ocp.activity.user.adapter.CompanyAdapter;
import com.example.ocp.bean.CompanyInfo;
import com.example.ocp.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanySelectActivity extends AppCompatActivity {
    private final List<CompanyInfo> companyInfoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_select_company);
        // The list is scanned only when the button is pressed, so it picks up the selection flags
        // as they stand at that moment.
        findViewById(android.R.id.button1).setOnClickListener(view -> {
            Intent intent = new Intent();
            if (companyInfoList.size() > 0) {
                for (CompanyInfo info : companyInfoList) {
                    // Only the first flagged entry is saved. If none is flagged, KEY_CURR_COMPANY
                    // is left unchanged, but 4357 is still returned.
                    if (info.isSelected()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("supplierCode", info.getCompanyId());
                            jsonObject.put("supplierName", info.getCompanyName());
                            SharePreferenceUtils.putPROCESSString(getApplicationContext(), "KEY_CURR_COMPANY", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
            setResult(4357, intent);
            finish();
        });
        findViewById(com.taobao.weex.R.id.cancel).setOnClickListener(v -> onBackPressed());
        String newPermission = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "KEY_NEW_PERMISSIONS");
        String selectCompany = SharePreferenceUtils.getPROCESSString(getApplicationContext(), "KEY_CURR_COMPANY");

        CompanyInfo selectCompanyInfo = null;
        if (selectCompany != null && !TextUtils.isEmpty(selectCompany)) selectCompanyInfo = CompanyInfo.parse(selectCompany);
        // Same parsing as in CompanyActivity. Entries without supplierCode are skipped, and a
        // malformed cache only logs.
        if (newPermission != null && !TextUtils.isEmpty(newPermission)) {
            try {
                JSONObject jsonObject = new JSONObject(newPermission);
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
                                    // With current id "A1" and entries "A1" and "B2", only "A1"
                                    // starts out selected.
                                    if (selectCompanyInfo.getCompanyId().equals(info.getCompanyId())) {
                                        info.setSelected(true);
                                    }
                                }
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
        RecyclerView recyclerView = findViewById(com.taobao.weex.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(new CompanyAdapter(companyInfoList));
    }

    /**
     * Returns true on the first entry whose companyId equals the candidate's, and false for a null
     * or empty list.
     */
    private boolean containsCompany(List<CompanyInfo> companyInfoList, CompanyInfo companyInfo) {
        if (companyInfoList == null || companyInfoList.size() == 0) return false;
        for (CompanyInfo info : companyInfoList)
            if (info.getCompanyId().equals(companyInfo.getCompanyId())) return true;
        return false;
    }
}
