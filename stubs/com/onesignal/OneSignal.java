// Stand-in for the OneSignal push SDK (com.onesignal), which no package registry used here serves.
// Here: set-up calls are written to the Android log; no push service is contacted.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    private static final String TAG = "OneSignal";

    public enum LOG_LEVEL {
        NONE,
        VERBOSE
    }

    private OneSignal() {
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
        Log.d(TAG, "setLogLevel " + logLevel + " " + visualLogLevel);
    }

    public static void initWithContext(Context context) {
        Log.d(TAG, "initWithContext " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        Log.d(TAG, "setAppId " + appId);
    }
}
