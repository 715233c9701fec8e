/*
 * Schedules one wake-up broadcast of the "ALARM_RECEIVER" action for one day after the call.
 */
package com.software.instance.updatenew.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmUtil {
    public static void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // set fires once and does not repeat; calling again with an equal intent and request
            // code 0 matches the same PendingIntent, so AlarmManager replaces the earlier alarm
            // instead of adding a second one.
            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000 * 60 * 60 * 24, // 24 hours
                    PendingIntent.getBroadcast(context, 0, new Intent("ALARM_RECEIVER"), PendingIntent.FLAG_IMMUTABLE)
            );
        }
    }
}
