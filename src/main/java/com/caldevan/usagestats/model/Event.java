/*
 * One reported event, made of a type, a sub-type and string properties, flattened into a map for
 * upload.
 */
package com.caldevan.usagestats.model;

import java.util.HashMap;
import java.util.Map;

public class Event{

    public String type;
    public String subType;
    public Map<String, String> properties;

    public Event(String type, String subType, Map<String, String> properties){
        this.type = type;
        this.subType = subType;
        this.properties = properties;
    }

    /**
     * A null properties map becomes an empty map under parm, so that key is always present.
     */
    public Map<String, Object> toPayload(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", this.type);
        map.put("sub_type", this.subType);
        map.put("parm", this.properties == null ? new HashMap<String, String>() : properties);
        return map;
    }
}
