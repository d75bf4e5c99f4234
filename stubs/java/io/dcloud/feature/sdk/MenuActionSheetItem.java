// Stand-in for the uni-app SDK's MenuActionSheetItem (io.dcloud.feature.sdk): an extra item of a
// mini-program's capsule menu (its title is for the menu the engine would draw).
package io.dcloud.feature.sdk;

public class MenuActionSheetItem {
    public final String id;

    public MenuActionSheetItem(String title, String id) {
        this.id = id;
    }
}
