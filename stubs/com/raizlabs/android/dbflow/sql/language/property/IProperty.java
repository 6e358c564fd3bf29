// Stand-in for DBFlow's IProperty: a small replacement written for this project; not the library's
// code. The *_Table adapters only list their columns with it.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
