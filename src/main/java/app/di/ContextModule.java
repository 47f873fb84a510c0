/*
 * Holds the Context given at construction and returns it from getContext, where
 * ContextProviderFactory reads it.
 */
package app.di;

import android.content.Context;

public class ContextModule {
    public Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
