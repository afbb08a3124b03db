/*
 * Saves and loads string lists in the "Main" shared preferences file, stored as JSON arrays
 * written and parsed by Jackson.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

class Prefs {
    companion object {
        fun saveArrayList(list: ArrayList<String>, key: String, context: Context) {
            val prefs = context.getSharedPreferences("Main", 0)
            val editor = prefs.edit()

            // apply() writes to disk asynchronously.
            editor.putString(key, ObjectMapper().writeValueAsString(list))
            editor.apply()
        }

        fun getArrayList(key: String, context: Context): ArrayList<String> {

            // A missing key falls back to "[]", which gives an empty list.
            return ObjectMapper().readValue(
                context.getSharedPreferences("Main", 0).getString(key, "[]") ?: "[]",
                object : TypeReference<ArrayList<String>>() {}
            )
        }
    }
}
