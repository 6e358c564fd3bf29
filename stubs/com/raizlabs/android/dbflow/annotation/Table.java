// Stand-in for DBFlow's @Table annotation: a small replacement written for this project; not the
// library's code. Nothing reads it at run time: the *_Table adapters hold the table's definition.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();

    String name() default "";

    boolean useBooleanGetterSetters() default true;
}
