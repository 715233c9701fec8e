/*
 * Static helpers: reading and writing strings in the private preferences file "sp", splitting a
 * millisecond span into whole hours and leftover minutes, checking for an active network
 * connection, and hiding the navigation bar. None of them keep state between calls except
 * UpdatedHour and UpdatedMnt, public static fields any caller can read or set.
 */
package com.software.instance.updatenew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.TimeUnit;

public class Helper {
    public static int UpdatedHour, UpdatedMnt;
    /**
     * commit writes synchronously and returns whether the write succeeded; get_STRING must read
     * the same "sp" file to see the value.
     */
    public static boolean save_STRING(Context mContext, String Key, String Value) {
        SharedPreferences preferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Key, Value);
        return editor.commit();
    }
    /**
     * Truncates to whole hours, so 5,400,000 ms gives 1.
     */
    public static long getHour(long millis) throws ParseException {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }
    public static long getMin(long millis) throws ParseException {
        // Minutes past the last whole hour: 5,400,000 ms is 90 minutes, minus 60 for the one whole
        // hour, gives 30.
        return TimeUnit.MILLISECONDS.toMinutes(millis)-TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis));
    }
    public static String get_STRING(Context mContext, String Key, String defValue) {
        SharedPreferences preferences = mContext.getSharedPreferences("sp", Context.MODE_PRIVATE);
        return preferences.getString(Key, defValue);
    }
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        try {
            ConnectivityManager connectivityManager
                    = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            // No active network yields null, which counts as offline, and any exception during the
            // lookup also returns false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static void setSystemUIVisibility(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // API 30 and above use WindowInsetsController; older versions fall back to the view flags
        // below.
        if (Build.VERSION.SDK_INT >= 30) {
            final WindowInsetsController insetsController = decorView.getWindowInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                // A swipe shows the bars only briefly, and they hide again on their own.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // The older path also asks for dark status bar icons, and sticky immersive mode keeps
            // the navigation bar hidden after a swipe.
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
