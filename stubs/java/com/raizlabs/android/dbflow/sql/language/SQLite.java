// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLite, where the query chains start.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Only select and selectCountOf exist in this stub; DBFlow's SQLite also starts update, delete and
 * insert statements.
 */
public class SQLite {

    /** SELECT all columns. */
    public static Select select() {
        return new Select(false);
    }

    /** SELECT COUNT(*). */
    public static Select selectCountOf() {
        return new Select(true);
    }
}
