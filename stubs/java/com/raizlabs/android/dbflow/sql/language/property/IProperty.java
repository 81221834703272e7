// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): IProperty, a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

public interface IProperty<P extends IProperty> {

    /** The quoted column name as written in a query. */
    String getQuery();

    NameAlias getNameAlias();

    Class<?> getTable();
}
