package testsupport;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.example.ocp.utils.ClickFastUtils;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Signing in without the main screen, and waiting with the clock running (for the screens' delayed refreshes); taps: MainScreen.tap. */
public final class AppSession {

    private AppSession() {
    }

    /** MiniHost.signIn on a new process: the guard against double taps (ClickFastUtils) starts afresh with the new clock. */
    public static void signIn(String user, String password) throws Exception {
        ReflectionHelpers.setStaticField(ClickFastUtils.class, "lastClickTime", Long.MIN_VALUE);
        MiniHost.signIn(user, password);
    }

    /** Runs main-looper tasks, 100 ms of clock at a time, until done holds (OkHttp/Rx work runs on real threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
