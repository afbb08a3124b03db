/*
 * Hashes text for User, which sends a salted password's 64-character hex digest instead of the
 * plain text.
 */
package com.elnedex.icollecteverything.helper

import java.security.MessageDigest

object Encryption {
    /** Lower-case hex SHA-256 of the string's UTF-8 bytes. */
    fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
