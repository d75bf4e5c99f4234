package com.example.ocp.bean;

import org.json.JSONObject;

/**
 * A dictionary entry (queryEntry reply): dictCode names a page path or a business type, dictName
 * its mini-program id or its title.
 */
public class UniPathBean {

    private String dictCode;
    private String dictName;

    public void parseBean(JSONObject jsonObject) {
        dictCode = jsonObject.optString("dictCode");
        dictName = jsonObject.optString("dictName");
    }

    public String getDictCode() {
        return dictCode;
    }

    public String getDictName() {
        return dictName;
    }
}
