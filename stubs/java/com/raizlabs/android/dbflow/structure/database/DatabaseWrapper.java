// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): DatabaseWrapper, the database handle adapters receive.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {

    void execSQL(String query);

    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
