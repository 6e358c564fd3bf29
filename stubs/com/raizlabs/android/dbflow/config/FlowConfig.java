// Stand-in for DBFlow's FlowConfig: a small replacement written for this project; not the
// library's code. Only carries the context: new FlowConfig.Builder(context).build().
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public class FlowConfig {

    private final Context context;

    private FlowConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public FlowConfig build() {
            return new FlowConfig(context);
        }
    }
}
