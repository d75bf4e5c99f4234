// Stand-in for the uni-app SDK's MenuActionSheetItem (io.dcloud.feature.sdk): an extra item of a
// mini-program's capsule menu.
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    public final String title;
    public final String id;

    public MenuActionSheetItem(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
