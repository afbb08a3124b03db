/*
 * Searches the submitted query immediately, passing false for the backspace flag.
 */
package com.elnedex.icollecteverything.main

class SearchQuerySubmitJob(private val activity: MainActivity, private val query: String) {
    suspend fun execute() {
        activity.doSearch(query, false)
    }
}
