/*
 * Frees Glide's in-memory image cache; Glide requires this call on the main thread.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.bumptech.glide.Glide

internal suspend fun downloadCollectionCleanup(context: Context) {
    Glide.get(context).clearMemory()
}
