// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLiteType, the column storage class a migration adds.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    /**
     * Only TEXT is defined in this stub; DBFlow's SQLiteType also has INTEGER, REAL and BLOB.
     */
    TEXT
}
