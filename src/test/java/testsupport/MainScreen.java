package testsupport;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.ocp.qmsuat.jpush.global.OcpApplication;
import com.example.ocp.activity.main.MainActivity;
import com.example.ocp.utils.ClickFastUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The main screen as SplashActivity opens it after sign-in, and waits for what it does in the background. */
public final class MainScreen {

    private MainScreen() {
    }

    public static ActivityController<MainActivity> open(String user, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // static state an earlier test left: the chosen project, the last tap's time (the clock starts over each test)
        OcpApplication.clearCurrProject();
        ReflectionHelpers.setStaticField(ClickFastUtils.class, "lastClickTime", Long.MIN_VALUE);
        SignedIn.as(app, user, password);
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
    }

    /** The tab's fragment, once MainActivity has added it. */
    public static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        until(() -> find(main, type) != null);
        return find(main, type);
    }

    private static <T extends Fragment> T find(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Runs main-looper work and waits (up to 15 s) for background replies until done holds. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the clock run on, so delayed work runs. */
    public static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** A tap, past the app's one-second guard against double taps. */
    public static void tap(View v) {
        later(1100);
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** A view inside a list row; the list is laid out first. */
    public static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return id == 0 ? holder.itemView : holder.itemView.findViewById(id);
    }
}
