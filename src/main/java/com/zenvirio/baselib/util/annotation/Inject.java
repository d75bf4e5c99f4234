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
     * Returns null when the type argument has no inflate method (BaseActivity&lt;ViewBinding&gt;), so
     * the activity sets its content itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> T onInsert(Activity activity, LayoutInflater inflater, ViewGroup parent) {
        Type type = activity.getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            Method inflate = bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            return (T) inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
