package testsupport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/** The app's process has a positive pid, as on a device (Robolectric's is 0), unless a test sets another. */
@Implements(android.os.Process.class)
public class ShadowDevicePid extends ShadowProcess {
    @Implementation
    protected static int myPid() {
        int pid = ShadowProcess.myPid();
        return pid != 0 ? pid : 1001;
    }
}
