/*
 * Posts a reminder to scan newly obtained items whenever its broadcast arrives. On Android O and
 * later it first registers the notification channel, then builds a notification that opens
 * MainActivity in a fresh task when tapped. The title appends the app_type string resource to
 * "iCollect". The notification is posted with a fixed id, so each new reminder replaces any
 * earlier one still showing.
 */
package com.elnedex.icollecteverything.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.main.MainActivity

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "icollecteverything"
        // Channels exist only from API 26. Creating a channel whose id already exists does not
        // reset settings the user has changed, so this runs on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "My Notifications"
            val importance = NotificationManager.IMPORTANCE_MAX
            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.enableLights(true)
            mChannel.lightColor = Color.BLUE
            // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms
            // again.
            mChannel.vibrationPattern = longArrayOf(0, 1000, 500, 1000)
            mChannel.enableVibration(true)
            notificationManager.createNotificationChannel(mChannel)
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TASK
            // removes any existing task, so MainActivity opens as its root.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // An explicit mutability flag is required when targeting API 31 and later.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val collectionName = context.getString(R.string.app_type)

        // Priority only affects devices below Android O. From O onward, the channel's importance
        // decides how the notification is shown.
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationManager.IMPORTANCE_HIGH)
            .setContentIntent(pendingIntent)
            .setContentTitle("iCollect $collectionName")
            .setContentText("When you have some free time, make sure you scan in any new items you've obtained this past week to keep your collections up-to-date.")
            .setStyle(NotificationCompat.BigTextStyle().bigText("When you have some free time, make sure you scan in any new items you've obtained this past week to keep your collections up-to-date."))
            .build()

        notificationManager.notify(1, builder)
    }
}
