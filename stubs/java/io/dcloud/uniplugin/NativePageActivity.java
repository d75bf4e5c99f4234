// Stand-in for the uni-app plug-in sample's NativePageActivity (io.dcloud.uniplugin), the native
// page a mini-program opens (BGYDataManagerModule.gotoNativePage): a plain empty page.
package io.dcloud.uniplugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class NativePageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
