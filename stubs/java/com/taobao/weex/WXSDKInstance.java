// Stand-in for Weex's WXSDKInstance (com.taobao.weex): one running page of a mini-program, in the
// Activity that hosts it. The engine is a host program and is not here: callModuleMethod lets a
// caller (a test, playing the script side, on the main thread) call a registered module's @JSMethod /
// @UniJSMethod method as the engine would: one module object per instance and name, the JSON
// arguments converted to the parameter types, the callback passed where a callback is expected.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class WXSDKInstance {
    private final Context context;
    private final Map<String, WXModule> modules = new LinkedHashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Calls moduleName.methodName with jsonArgs (a JSON array of the script's arguments, callbacks
     * left out) and callback in each callback parameter. Returns what the method returns.
     */
    public Object callModuleMethod(String moduleName, String methodName, String jsonArgs, JSCallback callback) throws Exception {
        WXModule module = module(moduleName);
        JSONArray args = jsonArgs == null ? new JSONArray() : JSON.parseArray(jsonArgs);
        Method method = find(module.getClass(), methodName, args.size(), callback != null);
        Type[] types = method.getGenericParameterTypes();
        Class<?>[] classes = method.getParameterTypes();
        Object[] values = new Object[classes.length];
        int next = 0;
        for (int i = 0; i < classes.length; i++) {
            if (UniJSCallback.class.isAssignableFrom(classes[i])) {
                values[i] = callback;
            } else {
                values[i] = next < args.size() ? args.getObject(next, types[i]) : null;
                next++;
            }
        }
        try {
            return method.invoke(module, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception) {
                throw (Exception) cause;
            }
            throw (Error) cause;
        }
    }

    /** Hands an activity result of the hosting Activity to this instance's modules. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule m : new ArrayList<>(modules.values())) {
            m.onActivityResult(requestCode, resultCode, data);
        }
    }

    private synchronized WXModule module(String name) throws Exception {
        WXModule m = modules.get(name);
        if (m == null) {
            Class<? extends WXModule> cls = WXSDKEngine.getModuleClass(name);
            if (cls == null) {
                throw new IllegalArgumentException("No module registered as " + name);
            }
            m = cls.getDeclaredConstructor().newInstance();
            m.bindInstance(this);
            modules.put(name, m);
        }
        return m;
    }

    /** The exposed method of that name; among overloads, the one whose argument count and callback fit. */
    private static Method find(Class<?> cls, String name, int argCount, boolean withCallback) throws NoSuchMethodException {
        Method best = null;
        int bestScore = -1;
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(name) || (!m.isAnnotationPresent(JSMethod.class) && !m.isAnnotationPresent(UniJSMethod.class))) {
                continue;
            }
            int plain = 0;
            boolean takesCallback = false;
            for (Class<?> p : m.getParameterTypes()) {
                if (UniJSCallback.class.isAssignableFrom(p)) {
                    takesCallback = true;
                } else {
                    plain++;
                }
            }
            int score = (plain == argCount ? 2 : 0) + (takesCallback == withCallback ? 1 : 0);
            if (score > bestScore) {
                best = m;
                bestScore = score;
            }
        }
        if (best == null) {
            throw new NoSuchMethodException(cls.getName() + "." + name + " is not exposed to scripts");
        }
        return best;
    }
}
