/*
 * Identity fields for each payload, wrapped under a single global key when turned into a map.
 */
package com.caldevan.usagestats.model;

import java.util.HashMap;
import java.util.Map;

public class GlobalInfo {
    public String sesstionId;
    public String uniqueid;
    public String appkey;

    public Map<String, Object> toPayload(){
        Map<String, Object> global = new HashMap<String, Object>();
        global.put("uniqueid", this.uniqueid);
        global.put("appkey", this.appkey);
        // The session id leaves under the key opid, not under its field name.
        global.put("opid", this.sesstionId);
        Map<String, Object> map = new HashMap<>();
        map.put("global", global);
        return map;
    }
}
