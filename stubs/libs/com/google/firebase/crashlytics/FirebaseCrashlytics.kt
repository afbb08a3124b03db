// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics; not served by the registry,
// and the project has no Firebase app set up): it keeps the custom keys in memory and sends nothing.
package com.google.firebase.crashlytics

import java.util.concurrent.ConcurrentHashMap

class FirebaseCrashlytics private constructor() {

    private val customKeys = ConcurrentHashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        /**
         * This never throws here, while the real getInstance throws when no default FirebaseApp is
         * initialized.
         */
        @JvmStatic
        fun getInstance() = instance
    }
}
