/*
 * Checks the one-second guard against double taps in ClickFastUtils. After its static last-click
 * time is reset, the first call passes, an immediate second call is refused, a call 999 ms later
 * is refused, and one at 1000 ms passes.
 */
package com.example.ocp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClickFastUtilsTest {
    @Test
    public void oneClickPerSecondGetsThrough() throws Exception {
        // no click yet in this run (the class is shared by the tests of one sandbox)
        Field last = ClickFastUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Long.MIN_VALUE lets the first call through whatever the shadow clock reads.
        last.setLong(null, Long.MIN_VALUE);

        assertTrue(ClickFastUtils.isFastClick());
        assertFalse(ClickFastUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertFalse(ClickFastUtils.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        // This passes at exactly 1000 ms after the first accepted call, so the refused calls are
        // expected not to move the last-click time.
        assertTrue(ClickFastUtils.isFastClick());
    }
}
