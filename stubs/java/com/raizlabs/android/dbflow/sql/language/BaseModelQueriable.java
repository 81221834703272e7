// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): BaseModelQueriable, the ways to run a query and
// read its rows into models through the table's ModelAdapter.
package com.raizlabs.android.dbflow.sql.language;

import android.database.sqlite.SQLiteDoneException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<TModel> {

    private final Class<TModel> table;
    private final boolean isCount;

    BaseModelQueriable(Class<TModel> table, boolean isCount) {
        this.table = table;
        this.isCount = isCount;
    }

    /** Builds the SQL text, with "?" for each value, and adds the values to args in order. */
    abstract String buildQuery(List<String> args);

    boolean isCountQuery() {
        return isCount;
    }

    public Class<TModel> getTable() {
        return table;
    }

    private DatabaseWrapper writable() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public FlowCursor query(DatabaseWrapper databaseWrapper) {
        List<String> args = new ArrayList<>();
        String sql = buildQuery(args);
        // Values reach SQLite as "?" parameters bound from args, unlike DBFlow, which writes each
        // value escaped into the SQL text and calls rawQuery with null selection arguments.
        return databaseWrapper.rawQuery(sql, args.toArray(new String[0]));
    }

    public TModel querySingle() {
        return querySingle(writable());
    }

    public TModel querySingle(DatabaseWrapper databaseWrapper) {
        List<String> args = new ArrayList<>();
        String sql = buildQuery(args) + " LIMIT 1";
        FlowCursor cursor = databaseWrapper.rawQuery(sql, args.toArray(new String[0]));
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
            TModel model = adapter.newInstance();
            adapter.loadFromCursor(cursor, model);
            return model;
        } finally {
            cursor.close();
        }
    }

    public List<TModel> queryList() {
        return queryList(writable());
    }

    public List<TModel> queryList(DatabaseWrapper databaseWrapper) {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<TModel> list = new ArrayList<>();
        FlowCursor cursor = query(databaseWrapper);
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** For selectCountOf the counted value, for any other select the number of rows. */
    public long count(DatabaseWrapper databaseWrapper) {
        List<String> args = new ArrayList<>();
        String sql = buildQuery(args);
        if (!isCount) {
            sql = "SELECT COUNT(*) FROM (" + sql + ")";
        }
        DatabaseStatement statement = databaseWrapper.compileStatement(sql);
        try {
            bind(statement, args);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException noRow) {
            return 0;
        } finally {
            statement.close();
        }
    }

    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return count(databaseWrapper) > 0;
    }

    private static void bind(DatabaseStatement statement, List<String> args) {
        for (int i = 0; i < args.size(); i++) {
            statement.bindString(i + 1, args.get(i));
        }
    }
}
