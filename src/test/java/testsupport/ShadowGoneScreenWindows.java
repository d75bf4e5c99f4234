package testsupport;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Refuses a window (dialog, popup) of a screen that is gone as Android does (BadTokenException: the
 * screen's token is no longer valid), where Robolectric shows it and counts it as the latest dialog.
 * Gone: destroyed, or a screen of an earlier test (each test has its own application, as a new
 * process would). Cordova's page-load timeout (20 s of real time; the page never reports its end
 * here) has a MainActivity of an earlier test show its error dialog in whatever test runs then.
 */
@Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
public class ShadowGoneScreenWindows extends ShadowWindowManagerImpl {
    @RealObject
    private WindowManagerImpl windows;

    @Override
    @Implementation
    public void addView(View view, ViewGroup.LayoutParams params) {
        Window parent = ReflectionHelpers.getField(windows, "mParentWindow");
        Activity screen = parent != null && parent.getContext() instanceof Activity ? (Activity) parent.getContext() : null;
        if (screen != null && (screen.isDestroyed() || screen.getApplication() != RuntimeEnvironment.getApplication())) {
            // ShadowDialog has already recorded the dialog as shown: it never was
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            if (!shown.isEmpty() && shown.get(shown.size() - 1).getWindow().peekDecorView() == view) {
                shown.remove(shown.size() - 1);
                ShadowDialog.setLatestDialog(shown.isEmpty() ? null : (ShadowDialog) Shadow.extract(shown.get(shown.size() - 1)));
            }
            throw new WindowManager.BadTokenException("Unable to add window -- token is not valid; is your activity running?");
        }
        super.addView(view, params);
    }
}
