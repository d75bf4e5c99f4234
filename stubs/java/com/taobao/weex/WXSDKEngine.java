// Stand-in for Weex's WXSDKEngine (com.taobao.weex). The engine that runs mini-program scripts is a
// host program and is not here: this keeps the native modules registered by name, which
// WXSDKInstance.callModuleMethod instantiates and calls as the engine would.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> modules = new ConcurrentHashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        modules.put(moduleName, moduleClass);
        return true;
    }

    /** The class registered under the name, or null. */
    public static Class<? extends WXModule> getModuleClass(String moduleName) {
        return modules.get(moduleName);
    }

    /** A module the engine would tell when its page goes away (no page goes away here). */
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
