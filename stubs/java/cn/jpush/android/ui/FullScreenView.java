// Stand-in for JPush's FullScreenView (cn.jpush.android.ui), the root container of the SDK's rich
// push page layout (jpush_webview_layout). A plain RelativeLayout usable in layouts.
package cn.jpush.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FullScreenView extends RelativeLayout {
    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
