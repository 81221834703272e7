/*
 * Constructing this holder creates an AppDatabase and passes the holder in, so the database is
 * registered as a side effect of the constructor. The AppDatabase reference itself is not stored.
 */
package com.raizlabs.android.dbflow.config;

import unnamed.AppDatabase;

/**
 * The app's database holder, which FlowManager.init loads by this name (DBFlow's processor
 * writes it for an app; here it is written by hand): it registers the app's database.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDatabase(this);
    }
}
