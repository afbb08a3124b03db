/*
 * Waits one second, then runs the activity's search with the query and backspace flag.
 */
package com.elnedex.icollecteverything.main

import kotlinx.coroutines.delay

class SearchQueryChangeJob(private val activity: MainActivity, private val searchQuery: String, private val backspacePressed: Boolean) {
    suspend fun execute() {
        delay(1000L)
        activity.doSearch(searchQuery, backspacePressed)

    }
}
