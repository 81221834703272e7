// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): QueryBuilder, a string builder for SQL with the
// static quoting helpers the table adapters use.
package com.raizlabs.android.dbflow.sql;

import java.util.regex.Pattern;

public class QueryBuilder {

    private static final char QUOTE = '`';

    private static final Pattern QUOTE_PATTERN = Pattern.compile(QUOTE + ".*" + QUOTE);

    private final StringBuilder query = new StringBuilder();

    public QueryBuilder() {
    }

    public QueryBuilder(Object object) {
        append(object);
    }

    public QueryBuilder append(Object object) {
        query.append(object);
        return this;
    }

    public QueryBuilder appendSpace() {
        query.append(' ');
        return this;
    }

    public QueryBuilder appendSpaceSeparated(Object object) {
        return appendSpace().append(object).appendSpace();
    }

    public QueryBuilder appendQuotedIfNeeded(String string) {
        return append(quoteIfNeeded(string));
    }

    public QueryBuilder appendSQLiteType(SQLiteType type) {
        return append(type.name());
    }

    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /** Wraps the name in backticks, each dotted part separately. */
    public static String quote(String columnName) {
        return QUOTE + columnName.replace(".", "`.`") + QUOTE;
    }

    public static String quoteIfNeeded(String name) {
        if (name != null && !isQuoted(name)) {
            return quote(name);
        }
        return name;
    }

    public static boolean isQuoted(String columnName) {
        return QUOTE_PATTERN.matcher(columnName).find();
    }

    public static String stripQuotes(String name) {
        String ret = name;
        if (ret != null && isQuoted(ret)) {
            ret = ret.replace("`", "");
        }
        return ret;
    }
}
