package com.elnedex.icollecteverything.helper

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.icu.util.Calendar

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The filter's action is BOOT_COMPLETED
        if (intent.action == "android.intent.action.BOOT_COMPLETED") {
            // Alarms are cleared on reboot, so they are re-registered here.
            scheduleNotifications(context)
        }
    }

    fun scheduleNotifications(context: Context) {
        // Keep BootReceiver enabled without killing the app.
        val receiver = ComponentName(context, BootReceiver::class.java)

        // After the first scheduling the receiver stays enabled, so later boots also
        // reschedule through it.
        context.packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )

        // Set the alarm every week (Sunday at 3:13 PM)
        val alarmTimeCalendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            set(Calendar.HOUR_OF_DAY, 15)
            set(Calendar.MINUTE, 13)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        val nowCalendar = Calendar.getInstance().apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // If alarm is before current time, set it to the following week
        if (alarmTimeCalendar.before(nowCalendar)) {
            // Setting DAY_OF_WEEK can land earlier in the current week, so a past time is pushed a
            // week forward.
            alarmTimeCalendar.add(Calendar.DATE, 7)
        }

        // 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms in one week.
        val MILLIS_IN_WEEK: Long = 1000L * 60 * 60 * 24 * 7 // 1s x 60s/m x 60min/hr x 24hr/day x 7day/wk
        // RTC_WAKEUP fires on wall-clock time and wakes the device; the system may deliver
        // repeating alarms inexactly.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            alarmTimeCalendar.timeInMillis,
            MILLIS_IN_WEEK,
            pendingIntent)
    }
}
