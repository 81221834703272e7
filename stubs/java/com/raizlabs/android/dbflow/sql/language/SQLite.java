// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLite, where the query chains start.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    /** SELECT the given columns (all when none are given). */
    public static Select select(IProperty... properties) {
        return new Select(false, properties);
    }

    /** SELECT COUNT(...) of the given columns (COUNT(*) when none are given). */
    public static Select selectCountOf(IProperty... properties) {
        return new Select(true, properties);
    }

    /** DELETE FROM the table; run it with execute(). */
    public static <T> From<T> delete(Class<T> table) {
        return new From<>("DELETE", false, table);
    }
}
