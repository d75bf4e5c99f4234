package com.example.ocp.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ocp.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testsupport.ScreenPng;

/**
 * The start command (mvn -B -q -Pstart test): the app on Robolectric, its host here. Starts the
 * back-end stand-in (which points the host settings at it), lets Robolectric create the
 * application the manifest names, launches the manifest's launcher activity and follows every
 * activity the app starts by itself, printing each screen and saving it as target/start/N-Name.png.
 * It stops at the first screen that waits for a person (or finishes without starting another).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /** How long a screen may stay quiet (no screen started, not finished) before it counts as waiting for a person. */
    private static final int QUIET_STEPS = 200;

    private final File out = new File("target/start");
    private int shots;

    @BeforeClass
    public static void backend() throws Exception {
        System.out.println("[start] back-end stand-in at " + BackendStandIn.start());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        out.mkdirs();
        System.out.println("[start] application " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("[start] the app leaves for " + intent);
                return;
            }
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = await(app, screen);
            if (intent == null) {
                show(screen, screen.isFinishing() ? "finishes" : "waits for a person");
                return;
            }
            show(screen, "starts " + intent.getComponent().getShortClassName());
        }
    }

    /** Runs the app until the screen starts another one (returned) or finishes or stays quiet (null). */
    private static Intent await(Application app, Activity screen) throws InterruptedException {
        for (int i = 0; i < QUIET_STEPS && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void show(Activity screen, String then) throws Exception {
        if (screen.getWindow().peekDecorView() == null) {
            System.out.println("[start] " + screen.getClass().getName() + " (no window) " + then);
            return;
        }
        View decor = screen.getWindow().getDecorView();
        List<String> parts = new ArrayList<>();
        describe(decor, parts);
        File png = new File(out, ++shots + "-" + screen.getClass().getSimpleName() + ".png");
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream o = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
            }
        } else {
            ScreenPng.save(decor, png); // no native graphics on this machine (Linux on Arm)
        }
        System.out.println("[start] " + screen.getClass().getName() + ": " + String.join(" | ", parts));
        System.out.println("[start]   saved " + png.getPath() + " (" + decor.getWidth() + "x" + decor.getHeight() + "); " + then);
    }

    /** What a person sees: texts, hints of empty fields, pictures, progress, web pages. */
    private static void describe(View v, List<String> parts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText && ((EditText) v).getText().length() == 0 && ((EditText) v).getHint() != null) {
            parts.add("[" + ((EditText) v).getHint() + "]");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            parts.add(((TextView) v).getText().toString());
        } else if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            parts.add("(picture)");
        } else if (v instanceof ProgressBar) {
            parts.add("(progress)");
        } else if (v instanceof WebView) {
            parts.add("(web page " + shadowOf((WebView) v).getLastLoadedUrl() + ")");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), parts);
            }
        }
    }
}
