// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): From, the table part of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;

public class From<TModel> extends BaseModelQueriable<TModel> {

    private final String head;

    From(String head, boolean isCount, Class<TModel> table) {
        super(table, isCount);
        this.head = head;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    @Override
    String buildQuery(List<String> args) {
        return head + " FROM " + FlowManager.getTableName(getTable());
    }
}
