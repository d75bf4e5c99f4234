// Stand-in for the uni-app SDK's DCSDKInitConfig (io.dcloud.feature.sdk): the SDK's settings. The
// engine that would draw the capsule menu and keep mini-programs in the background is not here;
// only the menu's extra items count (DCUniMPSDK.fireMenuButtonClick).
package io.dcloud.feature.sdk;

import java.util.List;

public class DCSDKInitConfig {
    final List<MenuActionSheetItem> menuActionSheetItems;

    private DCSDKInitConfig(Builder b) {
        menuActionSheetItems = b.menuActionSheetItems;
    }

    public static class Builder {
        private List<MenuActionSheetItem> menuActionSheetItems;

        public Builder setCapsule(boolean capsule) {
            return this;
        }

        public Builder setMenuDefFontSize(String size) {
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            return this;
        }

        public Builder setUniMPFromRecents(boolean fromRecents) {
            return this;
        }

        public Builder setMenuActionSheetItems(List<MenuActionSheetItem> items) {
            this.menuActionSheetItems = items;
            return this;
        }

        public DCSDKInitConfig build() {
            return new DCSDKInitConfig(this);
        }
    }
}
