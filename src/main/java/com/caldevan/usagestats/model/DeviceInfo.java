/*
 * Turns device details into a nested map for event payloads, shaped as {device: {dp: {sw, sh},
 * model, os, os_ver}}.
 */
package com.caldevan.usagestats.model;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {

    public String os;
    public DpInfo dp;
    public String model;
    public String os_ver;

    /**
     * dp must be set before calling or reading dp.sw throws NullPointerException; the other null
     * fields are stored as null values.
     */
    public Map<String, Object> toPayload(){

        Map<String, Object> dpMap = new HashMap<String, Object>();
        dpMap.put("sw", dp.sw);
        dpMap.put("sh", dp.sh);

        Map<String, Object> deviceMap = new HashMap<String, Object>();
        deviceMap.put("dp", dpMap);
        deviceMap.put("model", this.model);
        deviceMap.put("os", this.os);
        deviceMap.put("os_ver", this.os_ver);

        Map<String, Object> map = new HashMap<>();
        map.put("device", deviceMap);
        return map;
    }
}
