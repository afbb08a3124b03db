// Stand-in for kknirmale's network-handler library (com.kknirmale.networkhandler; not served by the
// registry): initNetworkConfig only keeps the application context; nothing else in the app uses the library.
package com.kknirmale.networkhandler.config

import android.content.Context

object NetworkConfig {

    private var context: Context? = null

    @JvmStatic
    fun initNetworkConfig(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
