package com.example.ocp.global;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Desc 服务器地址设置: every fixed host the code names is read through here. The setting for a host
 * is the system property "ocp.host.&lt;host[:port]&gt;" (e.g. ocp.host.portal.example), whose value is a
 * scheme://host[:port] prefix; when it is not set the address the code gives is used unchanged.
 */
public class HostSettings {

    private static final Pattern PREFIX = Pattern.compile("^(\\s*)(https?://)([^/?#\\s]+)(.*)$", Pattern.DOTALL);

    /**
     * Returns the given url with its scheme://host[:port] prefix replaced by the setting of that
     * host, or the given url itself when there is none.
     */
    public static String url(String given) {
        if (given == null) {
            return null;
        }
        Matcher m = PREFIX.matcher(given);
        if (!m.matches()) {
            return given;
        }
        String value = System.getProperty("ocp.host." + m.group(3));
        return value == null ? given : m.group(1) + value + m.group(4);
    }

    /**
     * For a bare host name (as given to ping): the host of its setting, or the name itself.
     */
    public static String host(String given) {
        String value = System.getProperty("ocp.host." + given);
        if (value == null) {
            return given;
        }
        Matcher m = PREFIX.matcher(value);
        return m.matches() ? m.group(3).replaceFirst(":\\d+$", "") : value;
    }
}
