// Stand-in for the AppMetrica analytics SDK (com.yandex.metrica), which no package registry used
// here serves.
// Here: activation and activity tracking are written to the Android log; nothing is sent anywhere.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
    private static final String TAG = "YandexMetrica";

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        Log.d(TAG, "activate " + context.getPackageName() + " key=" + config.apiKey);
    }

    public static void enableActivityAutoTracking(Application application) {
        Log.d(TAG, "enableActivityAutoTracking " + application.getPackageName());
    }
}
