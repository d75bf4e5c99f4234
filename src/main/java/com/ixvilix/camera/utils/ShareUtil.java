/*
 * Looks up a helper class by name at runtime through this class's own loader, then reflectively
 * calls every declared method named openUniApp as a static method. It passes the context, appId,
 * redirectPath, param and null as the fifth argument. Class-lookup and invocation failures are
 * printed and swallowed.
 */
package com.ixvilix.camera.utils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.json.JSONObject;

public class ShareUtil {

    public static void sharePicToUni(Context context, String appId, String redirectPath, JSONObject param) {
        try {
            ClassLoader loader = ShareUtil.class.getClassLoader();
            Objects.requireNonNull(loader);
            Class<?> helperClass = loader.loadClass("com.evlenor.ocp.qmsuat.jpush.uni.UniOpenHelper");

            Method[] declaredMethods = helperClass.getDeclaredMethods();
            for (Method method : declaredMethods) {
                // Matching is by name only, so every overload named openUniApp is invoked with the
                // same five arguments.
                if ("openUniApp".equals(method.getName())) {
                    method.invoke(null, context, appId, redirectPath, param, null);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
