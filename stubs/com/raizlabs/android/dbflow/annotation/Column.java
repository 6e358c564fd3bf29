// Stand-in for DBFlow's @Column annotation: a small replacement written for this project; not the
// library's code. It only marks a field; the *_Table adapters hold the column's definition.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Column {
}
