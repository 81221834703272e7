// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Property, a typed column whose eq(value) makes a
// condition for where(...).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty<Property<T>> {

    private final Class<?> table;
    private final NameAlias nameAlias;

    public Property(Class<?> table, NameAlias nameAlias) {
        this.table = table;
        this.nameAlias = nameAlias;
    }

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.of(columnName));
    }

    public Operator<T> is(T value) {
        return Operator.<T>op(nameAlias).is(value);
    }

    public Operator<T> eq(T value) {
        return Operator.<T>op(nameAlias).eq(value);
    }

    public Operator<T> notEq(T value) {
        return Operator.<T>op(nameAlias).notEq(value);
    }

    @Override
    public String getQuery() {
        return nameAlias.getQuery();
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
