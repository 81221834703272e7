// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): NameAlias, a column name as written in SQL.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class NameAlias {

    public static NameAlias of(String name) {
        return new NameAlias(name);
    }

    private final String name;

    private NameAlias(String name) {
        this.name = QueryBuilder.stripQuotes(name);
    }

    /** The quoted name as written in a query. */
    public String getQuery() {
        return QueryBuilder.quote(name);
    }
}
