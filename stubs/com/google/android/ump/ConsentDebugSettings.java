// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no package
// registry used here serves.
// Here: debug settings for a consent request; they carry nothing.
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    private ConsentDebugSettings() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
