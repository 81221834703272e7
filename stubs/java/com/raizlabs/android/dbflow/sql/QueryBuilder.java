// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): QueryBuilder's static quoting helpers, which the
// table adapters use.
package com.raizlabs.android.dbflow.sql;

import java.util.regex.Pattern;

public class QueryBuilder {

    private static final char QUOTE = '`';

    private static final Pattern QUOTE_PATTERN = Pattern.compile(QUOTE + ".*" + QUOTE);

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
