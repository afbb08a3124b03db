/*
 * Wraps two server lookups against the shared title database. search posts the current
 * collection's prefix, search field, display name and id with the query, and turns each returned
 * map into a subtitle-cell row. getItems parses a JSON search map and posts it back to fetch full
 * item maps. Both read the collection context from Config at call time, and both return an empty
 * list rather than failing when the status is not PASS.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

object DatabaseSearch {

    /**
     * Searches global database for matching titles
     * @param query Search query string
     * @return List of search results
     */
    suspend fun search(query: String): List<DbSearchResultsRow> {
        val post = mutableMapOf<String, Any?>(
            "table_prefix" to Config.configType,
            "field" to Config.dbSearchBy,
            "query" to query,
            "display_name" to Config.displayName,
            "config_id" to Config.configId
        )
        val url = "${Constants.url}/get_database_search.php"
        val result = Network.callServer(url, post)
        
        val resultsStatus = result["result"].asString()
        
        return when (resultsStatus) {
            "PASS" -> {
                // Every returned map becomes one row, so row order follows the server's order.
                result["search"].asMapList().map { DbSearchResultsRow(RowType.SUBTITLE_CELL, it) }.toMutableList()
            }
            "EMPTY" -> {
                mutableListOf()
            }
            else -> {
                mutableListOf()
            }
        }
    }
    
    /**
     * Gets database search items
     * @param searchJsonString JSON string of search dictionary
     * @return List of search item dictionaries
     */
    suspend fun getItems(searchJsonString: String): List<Map<String, Any?>> {
        val mapper = ObjectMapper()
        // Jackson throws on malformed JSON here, before any network call is made.
        val jsonMap: Map<String, Any?> = mapper.readValue(searchJsonString, object : TypeReference<Map<String, Any?>>() {})
        
        val post = mutableMapOf<String, Any?>(
            "table_prefix" to Config.configType,
            "display_name" to Config.displayName,
            "search" to jsonMap
        )
        val url = "${Constants.url}/get_database_search_item.php"
        val result = Network.callServer(url, post)
        
        val resultStatus = result["result"].asString()
        
        return if (resultStatus == "PASS") {
            result["items"].asMapList()
        } else {
            System.out.println("Get Database Search Items Failed")
            listOf()
        }
    }
}
