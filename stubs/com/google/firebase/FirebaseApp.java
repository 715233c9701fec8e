// Stand-in for Firebase core (com.google.firebase), which no package registry used here serves.
// Here: start-up only logs the call; nothing is sent anywhere.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public final class FirebaseApp {
    private FirebaseApp() {
    }

    public static void initializeApp(Context context) {
        Log.d("FirebaseApp", "initializeApp " + context.getPackageName());
    }
}
