// Stand-in for the uni-app SDK's UniMPOpenConfiguration (io.dcloud.feature.unimp.config): how to
// open a mini-program (start page, arguments, extra data).
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public JSONObject extraData;
    public JSONObject arguments;
    public String redirectPath;
    public String path;
}
