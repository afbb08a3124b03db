/*
 * Holds the single shared, mutable item map that Item fills and replaces.
 */
@file:JvmName("ItemKt")

package com.elnedex.icollecteverything.helper

var workingItem = mutableMapOf<String, Any?>()
