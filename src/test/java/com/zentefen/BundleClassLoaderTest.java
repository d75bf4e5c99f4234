package com.zentefen;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleClassLoaderTest {

    @Test
    public void aBundleClassDefinedFromBytesRunsThroughTheSharedInterface() throws Exception {
        // the bundle holds no dex; its class comes as bytes (JVM class bytes here: defineClass runs on a
        // JVM host, while ART refuses it)
        BundleClassLoader loader = new BundleClassLoader("", null, null, getClass().getClassLoader());
        byte[] bytes;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/zentefen/Loki.class")) {
            bytes = LocalServer.readAll(in);
        }
        Class<?> bundled = loader.loadByte(bytes);
        assertSame(loader, bundled.getClassLoader());
        assertNotSame(Loki.class, bundled);
        GreekGod god = (GreekGod) bundled.newInstance();
        god.doMath();
    }
}
