// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): FlowConfig and its Builder, which carry the
// application context to FlowManager.init.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {

    private final Context context;

    FlowConfig(Builder builder) {
        context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
