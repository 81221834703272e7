// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): OperatorGroup, conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup nonGroupingClause() {
        return new OperatorGroup().setUseParenthesis(false);
    }

    private final List<SQLOperator> conditionsList = new ArrayList<>();
    private boolean useParenthesis = true;
    private String separator;

    public OperatorGroup setUseParenthesis(boolean useParenthesis) {
        this.useParenthesis = useParenthesis;
        return this;
    }

    public OperatorGroup and(SQLOperator sqlOperator) {
        if (sqlOperator != null) {
            // The AND belongs to the condition before the new one.
            if (!conditionsList.isEmpty()) {
                conditionsList.get(conditionsList.size() - 1).separator("AND");
            }
            conditionsList.add(sqlOperator);
        }
        return this;
    }

    public OperatorGroup andAll(SQLOperator... sqlOperators) {
        for (SQLOperator operator : sqlOperators) {
            and(operator);
        }
        return this;
    }

    public int size() {
        return conditionsList.size();
    }

    @Override
    public String columnName() {
        return "";
    }

    @Override
    public String separator() {
        return separator;
    }

    @Override
    public OperatorGroup separator(String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public boolean hasSeparator() {
        return separator != null && separator.length() > 0;
    }

    @Override
    public String operation() {
        return "";
    }

    @Override
    public Object value() {
        return null;
    }

    /** Writes the group as SQL with a "?" for each value and adds the values to args. */
    void appendTo(StringBuilder sql, List<String> args) {
        if (conditionsList.isEmpty()) {
            return;
        }
        if (useParenthesis) {
            sql.append('(');
        }
        for (int i = 0; i < conditionsList.size(); i++) {
            SQLOperator condition = conditionsList.get(i);
            appendCondition(condition, sql, args);
            if (i < conditionsList.size() - 1 && condition.hasSeparator()) {
                sql.append(' ').append(condition.separator()).append(' ');
            }
        }
        if (useParenthesis) {
            sql.append(')');
        }
    }

    static void appendCondition(SQLOperator condition, StringBuilder sql, List<String> args) {
        if (condition instanceof OperatorGroup) {
            ((OperatorGroup) condition).appendTo(sql, args);
            return;
        }
        sql.append(condition.columnName()).append(condition.operation());
        Object value = condition.value();
        if (value == null) {
            // As in DBFlow, a null value is written as NULL (so "=NULL" matches no row).
            sql.append("NULL");
        } else {
            // This stub writes a "?" and hands the value to the query as a bound argument, unlike
            // DBFlow's Operator, which writes the converted, escaped value into the SQL text
            // itself.
            sql.append('?');
            args.add(toArgument(value));
        }
    }

    private static String toArgument(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        } else if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
