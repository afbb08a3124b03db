package com.elnedex.icollecteverything.infoeditviews.multinamesearch

/**
 * Request codes for the two ways a name screen can be started.
 */
const val EDIT_NAME: Int = 1
const val NEW_NAME: Int = 2
