// Stand-in for Weex's annotation, part of the uni-app runtime (not served by any registry), that exposes a module method to JS.
package com.taobao.weex.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JSMethod {
    boolean uiThread() default true;
}
