// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Select, the column list of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final boolean isCount;
    private final String query;

    public Select(IProperty... properties) {
        this(false, properties);
    }

    Select(boolean isCount, IProperty... properties) {
        this.isCount = isCount;
        StringBuilder columns = new StringBuilder();
        if (properties != null) {
            for (IProperty property : properties) {
                if (columns.length() > 0) {
                    columns.append(',');
                }
                columns.append(property.getQuery());
            }
        }
        String list = columns.length() > 0 ? columns.toString() : "*";
        query = isCount ? "SELECT COUNT(" + list + ")" : "SELECT " + list;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(query, isCount, table);
    }

    public String getQuery() {
        return query;
    }

    @Override
    public String toString() {
        return query;
    }
}
