// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Select, the column list of a query.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final boolean isCount;

    Select(boolean isCount) {
        this.isCount = isCount;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(isCount ? "SELECT COUNT(*)" : "SELECT *", isCount, table);
    }
}
