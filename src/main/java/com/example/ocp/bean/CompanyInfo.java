package com.example.ocp.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A supplier company of the user; stored as {"supplierCode":...,"supplierName":...}
 * (KEY_CURR_COMPANY). selected marks the row chosen in the company lists.
 */
public class CompanyInfo {

    private String companyId;
    private String companyName;
    private boolean selected;

    /**
     * Reads the stored form; null when the text is not a JSON object.
     */
    public static CompanyInfo parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            CompanyInfo info = new CompanyInfo();
            info.setCompanyId(jsonObject.optString("supplierCode"));
            info.setCompanyName(jsonObject.optString("supplierName"));
            return info;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
