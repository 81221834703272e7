// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLiteType, the column storage classes.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
