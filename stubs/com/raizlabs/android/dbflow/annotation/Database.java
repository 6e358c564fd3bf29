// Stand-in for DBFlow's @Database annotation: a small replacement written for this project; not the
// library's code. Nothing reads it at run time: DataBaseDataBase_Database carries the same values.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
