// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DatabaseStatement, a compiled statement with bind methods.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {

    long executeUpdateDelete();

    void close();

    long simpleQueryForLong();

    long executeInsert();

    void bindString(int index, String s);

    void bindStringOrNull(int index, String s);

    void bindLong(int index, long aLong);
}
