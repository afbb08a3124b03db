// Stand-in for the OneSignal v5 SDK (com.onesignal), keeping the user's tags and the push opt-in flag in
// memory and sending nothing. The real com.onesignal:OneSignal 5.1.20 is served by Maven Central, but every
// call throws until OneSignal.initWithContext(context, appId) has run, the project has no OneSignal app id
// anywhere (inventing one is not allowed), and its server can't be reached; so this plain stand-in is used.
package com.onesignal

import java.util.concurrent.ConcurrentHashMap

object OneSignal {

    /** The device's OneSignal user. */
    @JvmStatic
    val user = User()

    class User internal constructor() {
        private val tagMap = ConcurrentHashMap<String, String>()

        /** The tags added so far. */
        val tags: Map<String, String> get() = HashMap(tagMap)

        val pushSubscription = PushSubscription()

        fun addTag(key: String, value: String) {
            tagMap[key] = value
        }
    }

    class PushSubscription internal constructor() {
        /** Whether push notifications are wanted (true until optOut()). */
        @Volatile
        var optedIn = true
            private set

        /**
         * This only sets the flag here, while OneSignal's optIn also asks for the notification
         * permission when it has not been granted.
         */
        fun optIn() {
            optedIn = true
        }

        fun optOut() {
            optedIn = false
        }
    }
}
