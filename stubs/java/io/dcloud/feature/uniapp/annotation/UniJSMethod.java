// Stand-in for the uni-app SDK's UniJSMethod (io.dcloud.feature.uniapp.annotation): marks a module
// method that mini-program scripts may call; uiThread says whether it runs on the main thread.
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {
    boolean uiThread() default true;
}
