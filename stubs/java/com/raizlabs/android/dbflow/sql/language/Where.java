// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Where, the conditions of a query. Values are
// bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Where<TModel> extends BaseModelQueriable<TModel> {

    private final From<TModel> from;
    private final OperatorGroup operatorGroup = OperatorGroup.nonGroupingClause();

    Where(From<TModel> from, SQLOperator... conditions) {
        super(from.getTable(), from.isCountQuery());
        this.from = from;
        operatorGroup.andAll(conditions);
    }

    /**
     * Only and exists in this stub; DBFlow's Where also has or, orderBy, limit and offset.
     */
    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    @Override
    String buildQuery(List<String> args) {
        StringBuilder sql = new StringBuilder(from.buildQuery(args));
        if (operatorGroup.size() > 0) {
            sql.append(" WHERE ");
            operatorGroup.appendTo(sql, args);
        }
        return sql.toString();
    }
}
