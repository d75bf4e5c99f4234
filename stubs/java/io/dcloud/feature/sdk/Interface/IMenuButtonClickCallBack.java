// Stand-in for the uni-app SDK's capsule-menu click callback (io.dcloud.feature.sdk.Interface):
// told which of the configured menu items (MenuActionSheetItem) was chosen in which mini-program.
package io.dcloud.feature.sdk.Interface;

public interface IMenuButtonClickCallBack {
    void onClick(String appId, String menuItemId);
}
