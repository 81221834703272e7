// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): IProperty, a column of a table; the adapters list
// their columns as IProperty arrays.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * This stub declares no methods, unlike DBFlow's IProperty, which declares methods such as
 * getNameAlias and getQuery.
 */
public interface IProperty<P extends IProperty> {
}
