package com.zenvirio.baselib.util.annotation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Inflates the view binding that an activity names as the type argument of its base class
 * (MainActivity extends BaseActivity&lt;ActivityMainBinding&gt;), through the binding's static
 * inflate method.
 */
public class Inject {

    /**
     * The nearest class in the activity's hierarchy that gives a binding class as a type argument
     * decides. Returns null when no class does, so the activity sets its content itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> T onInsert(Activity activity, LayoutInflater inflater, ViewGroup parent) {
        Class<?> cls = activity.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (!(arg instanceof Class)) {
                        continue;
                    }
                    Class<?> bindingClass = (Class<?>) arg;
                    try {
                        Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                        return (T) inflate.invoke(null, inflater, parent, false);
                    } catch (NoSuchMethodException e) {
                        // not a binding class: look at the next argument
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
