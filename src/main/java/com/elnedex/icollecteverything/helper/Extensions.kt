/*
 * Extension helpers used across the app: Jackson generic deserialization, string cleanup, view
 * visibility and keyboard control, RecyclerView dividers, and lenient conversion of loosely typed
 * values, such as those in parsed JSON maps, into strings, ints, booleans, lists and maps. The
 * list and map converters call the single-value converters on each element, so nested data is
 * converted with their defaults. Each keyboard helper looks up the InputMethodManager from the
 * context on every call.
 */
package com.elnedex.icollecteverything.helper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import java.io.Reader

/**
 * The reified T is captured in an anonymous TypeReference subclass, so Jackson sees the full
 * generic type, such as List<Item>, despite type erasure; the three overloads differ only in their
 * input source.
 */
inline fun <reified T> ObjectMapper.readValue(json: JsonParser): T = readValue(json, object : TypeReference<T>() {})
inline fun <reified T> ObjectMapper.readValue(json: String): T = readValue(json, object : TypeReference<T>() {})
inline fun <reified T> ObjectMapper.readValue(json: Reader): T = readValue(json, object : TypeReference<T>() {})

fun ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    attachToRoot: Boolean = false
): View {
    // Passing this view as root gives the inflated view this parent's layout params even when
    // attachToRoot is false.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

fun String.trimAndCondenseWhitespaces(): String {
    // Trims first, then folds any run of whitespace, including tabs and newlines, into one space:
    // "  a \t\n b " becomes "a b".
    return this.trim().replace("\\s+".toRegex(), " ")
}

/**
 * Only one trailing match is dropped: "a,," with "," gives "a,".
 */
fun String.removeLastCharIf(char: String): String = if (this.endsWith(char)) this.substring(0, this.length - 1) else this

// Replaces straight and escaped quotes with typographic ones
fun String.fixQuotes(): String {
    return this
        .replace("\\u2019", "'")
        .replace("\\'", "\u2019")
        .replace("\'", "\u2019")
        .replace("\\\"", "\u201d")
        .replace("\"", "\u201d")
}

fun String.truncate(length: Int): String = if (this.length > length) this.subSequence(0, length - 1).toString() else this

/**
 * Only the exact string "1" counts as true, so "true" or " 1" give false.
 */
fun String.toBool(): Boolean = this == "1"

fun String.isInt(): Boolean = this.toIntOrNull() != null

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

fun Activity.dismissKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isAcceptingText) {
        // currentFocus is null when no view has focus, and that null token is passed on as is.
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }
}

fun RecyclerView.addDivider() {
    val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    // If the divider drawable cannot be loaded, no decoration is added at all.
    AppCompatResources.getDrawable(context, R.drawable.divider)?.let {
        itemDecoration.setDrawable(it)
        this.addItemDecoration(itemDecoration)
    }
}

fun View.showSoftKeyboard() {
    // Posting defers the focus and keyboard request until the view's message queue runs it.
    post {
        if (requestFocus()) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun View.closeSoftKeyboard() {
    // Focus is requested first, and if the view cannot take focus the keyboard is left as it is.
    if (requestFocus()){
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun Any?.asString(default: String = ""): String {
    // Doubles are truncated, not rounded: 3.7 gives "3", and any other type, including null, gives
    // the default.
    return when (this) {
        is String -> this
        is Int -> this.toString()
        is Double -> this.toInt().toString()
        else -> default
    }
}

fun Any?.asInt(default: Int = 0): Int {
    return when (this) {
        is Int -> this
        is Double -> this.toInt()
        is String -> this.toIntOrNull() ?: default
        else -> default
    }
}

fun Any?.asBool(default: Boolean = false): Boolean {
    return when (this) {
        is String -> this == "yes"
        is Int -> this == 1
        is Double -> this == 1.0
        else -> default
    }
}

fun Any?.asStringList(default: List<String> = emptyList()): List<String> {
    return when (this) {
        is List<*> -> this.map { it.asString() }
        else -> default
    }
}

fun Any?.asMapList(default: List<Map<String, Any?>> = emptyList()): List<Map<String, Any?>> {
    return when (this) {
        is List<*> -> this.map { it.asMap() }
        else -> default
    }
}

@Suppress("UNCHECKED_CAST")
fun Any?.asMap(default: Map<String, Any?> = emptyMap()): Map<String, Any?> {
    return when (this) {
        is Map<*, *> -> this.mapKeys {
            it.key.asString()
        }
        else -> default
    }
}

fun Any?.asIntMap(default: Map<String, Int> = emptyMap()): Map<String, Int> {
    return when (this) {
        is Map<*, *> -> this.map {
            // Each value goes through asInt, so non-numeric values become 0.
            it.key.asString() to it.value.asInt()
        }.toMap()
        else -> default
    }
}

fun Int.toBool(): Boolean = this == 1
fun Boolean.toInt(): Int = if (this) 1 else 0
