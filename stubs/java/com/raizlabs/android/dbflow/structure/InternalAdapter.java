// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): InternalAdapter, the writing half of a model adapter.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public interface InternalAdapter<TModel> {

    String getTableName();

    void bindToInsertValues(ContentValues contentValues, TModel model);

    void bindToContentValues(ContentValues contentValues, TModel model);

    void bindToInsertStatement(DatabaseStatement sqLiteStatement, TModel model, int start);

    void bindToStatement(DatabaseStatement sqLiteStatement, TModel model);

    void bindToUpdateStatement(DatabaseStatement updateStatement, TModel model);

    void bindToDeleteStatement(DatabaseStatement deleteStatement, TModel model);

    void updateAutoIncrement(TModel model, Number id);

    Number getAutoIncrementingId(TModel model);
}
