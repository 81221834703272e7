// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Operator, a condition on one column. Its value is
// bound as a parameter when the query runs, never written into the SQL text.
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> implements SQLOperator {

    public static <T> Operator<T> op(NameAlias column) {
        return new Operator<>(column);
    }

    private final NameAlias nameAlias;
    private String operation = "";
    private Object value;
    private String separator;

    Operator(NameAlias nameAlias) {
        this.nameAlias = nameAlias;
    }

    /**
     * Only is and eq exist in this stub, both giving "="; DBFlow's Operator also has comparisons
     * such as isNot, greaterThan and like.
     */
    public Operator<T> is(T value) {
        operation = "=";
        this.value = value;
        return this;
    }

    public Operator<T> eq(T value) {
        return is(value);
    }

    @Override
    public String columnName() {
        return nameAlias.getQuery();
    }

    @Override
    public String separator() {
        return separator;
    }

    @Override
    public Operator<T> separator(String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public boolean hasSeparator() {
        return separator != null && separator.length() > 0;
    }

    @Override
    public String operation() {
        return operation;
    }

    @Override
    public Object value() {
        return value;
    }
}
