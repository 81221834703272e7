// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): InternalAdapter, the writing half of a model adapter.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface InternalAdapter<TModel> {

    String getTableName();

    boolean save(TModel model);

    boolean save(TModel model, DatabaseWrapper databaseWrapper);

    long insert(TModel model);

    long insert(TModel model, DatabaseWrapper databaseWrapper);

    boolean update(TModel model);

    boolean update(TModel model, DatabaseWrapper databaseWrapper);

    boolean delete(TModel model);

    boolean delete(TModel model, DatabaseWrapper databaseWrapper);

    void bindToInsertValues(ContentValues contentValues, TModel model);

    void bindToContentValues(ContentValues contentValues, TModel model);

    void bindToInsertStatement(DatabaseStatement sqLiteStatement, TModel model, int start);

    void bindToInsertStatement(DatabaseStatement sqLiteStatement, TModel model);

    void bindToStatement(DatabaseStatement sqLiteStatement, TModel model);

    void bindToUpdateStatement(DatabaseStatement updateStatement, TModel model);

    void bindToDeleteStatement(DatabaseStatement deleteStatement, TModel model);

    void updateAutoIncrement(TModel model, Number id);

    Number getAutoIncrementingId(TModel model);
}
