// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SQLOperator, one condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {

    /** The quoted column the condition is on. */
    String columnName();

    /** The separator (AND, OR) written after this condition, or null. */
    String separator();

    SQLOperator separator(String separator);

    boolean hasSeparator();

    /** The operation, such as "=". */
    String operation();

    /** The value compared against; it is bound as a statement parameter. */
    Object value();
}
