// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Property, a typed column whose eq(value) makes a
// condition for where(...).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty<Property<T>> {

    private final NameAlias nameAlias;

    /** The table is not kept: a condition names only the column. */
    public Property(Class<?> table, String columnName) {
        nameAlias = NameAlias.of(columnName);
    }

    public Operator<T> eq(T value) {
        return Operator.<T>op(nameAlias).eq(value);
    }
}
