/*
 * Registers a low-importance notification channel under the DEMO id. The channel is visible on the
 * lockscreen and has no lights or badge.
 */
package com.norvivel.radiomoney.compt

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

object NotifyChannelCompt {

    val DEMO = "com.norvivel.radiomoney:DEMO"

    fun onAppCreate(context: Context) {
        // Channels exist only from Android O onward, so nothing is registered on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If the service lookup returns null, the method returns early instead of failing on
            // the cast.
            val manager = (context.getSystemService(Context.NOTIFICATION_SERVICE) ?: return) as NotificationManager
            var name: CharSequence = "Demo"
            var importance = NotificationManager.IMPORTANCE_LOW
            var channel = NotificationChannel(DEMO, name, importance)
            channel.description = "demo desc"
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.enableLights(false)
            channel.setShowBadge(false)
            manager.createNotificationChannel(channel)
        }
    }

}
