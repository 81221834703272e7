// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): thrown when a table or database is not registered.
package com.raizlabs.android.dbflow.structure;

public class InvalidDBConfiguration extends RuntimeException {
    public InvalidDBConfiguration(String message) {
        super(message);
    }
}
