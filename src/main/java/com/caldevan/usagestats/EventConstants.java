/*
 * Defines string values for event types and sub-types; the boot sub-type has the same value as the
 * boot type.
 */
package com.caldevan.usagestats;

public class EventConstants {

    public static final String TYPE_BOOT = "boot";

    public static final String SUB_TYPE_BOOT = "boot";

    public static final String SUB_TYPE_USER = "user";

    public static final String SUB_TYPE_VIEW = "view";

    public static final String TYPE_PAGE = "page";

    public static final String TYPE_EVENT = "event";
}
