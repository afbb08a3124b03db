/*
 * Keeps the current account and its purchase state under Paper keys, so every getter and setter
 * reads or writes storage directly rather than a cached field. createAccount and getPurchases
 * write the server's reply only after a PASS. deleteAccount clears local state through logOut only
 * once the server confirms the deletion. A failed reply therefore leaves the stored values as they
 * were.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.R
import io.paperdb.Paper

/**
 * The account the app runs on: a random account made on the first run ("...@random.com"), or an
 * e-mail account after log in. Kept in Paper so it survives restarts.
 */
object User {

    /**
     * The second argument to read is what is returned while the key has never been written.
     */
    var user: String
        get() = Paper.book().read("user", "")
        set(value) { Paper.book().write("user", value) }

    var user_id: Int
        get() = Paper.book().read("user_id", 0)
        set(value) { Paper.book().write("user_id", value) }

    var dataTimeStamp: String
        get() = Paper.book().read("data_time_stamp", "12345")
        set(value) { Paper.book().write("data_time_stamp", value) }

    var hasPurchasedDesktop: Boolean
        get() = Paper.book().read("has_purchased_desktop", false)
        set(value) { Paper.book().write("has_purchased_desktop", value) }

    /** JSON object of table_prefix (or "custom") to the purchased tier. */
    var purchases: String
        get() = Paper.book().read("purchases", "{}")
        set(value) { Paper.book().write("purchases", value) }

    var unlimited: Boolean
        get() = Paper.book().read("unlimited", false)
        set(value) { Paper.book().write("unlimited", value) }

    var isPro: Boolean
        get() = Paper.book().read("is_pro", false)
        set(value) { Paper.book().write("is_pro", value) }

    /**
     * A blank user means no account yet, and a random account carries its fixed suffix, so only an
     * e-mail account counts as logged in.
     */
    fun isLoggedIn(): Boolean = user.isNotBlank() && !user.endsWith("@random.com")

    /**
     * Each character is drawn separately from lower-case letters and digits, and a length of 0
     * gives an empty string.
     */
    fun randomString(length: Int): String {
        val chars = ('a'..'z') + ('0'..'9')
        return (1..length).map { chars.random() }.joinToString("")
    }

    /** Makes the random account this device runs on until the user logs in. */
    suspend fun createAccount(context: Context): Boolean {
        val data = mutableMapOf<String, Any?>(
            "display_name" to Config.displayName,
            "table_prefix" to Config.configType
        )
        val result = Network.callServer("https://www.hobbyvault.example/mobile/create_random_user.php", data)
        // On any result other than PASS, the user sees the server's message or a generic one, and
        // the stored account is not touched.
        if (result["result"].asString() != "PASS") {
            Helper.showErrorAlert(context.getString(R.string.error), result["message"].asString(context.getString(R.string.login_something_went_wrong)), context)
            return false
        }
        user = result["user"].asString()
        user_id = result["user_id"].asInt()
        // Uses the same stamp as the getter's default and logOut, so every fresh account starts
        // from one value.
        dataTimeStamp = "12345"
        purchases = "{}"
        unlimited = false
        return true
    }

    suspend fun getPurchases() {
        val result = Network.callServer("https://www.hobby-vault.example/mobile/get_user_purchases.php", mutableMapOf<String, Any?>("user_id" to user_id))
        if (result["result"].asString() == "PASS") {
            // Re-encodes the purchases map as JSON text, because the Paper key holds a string.
            purchases = com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(result["purchases"].asMap())
            unlimited = result["unlimited"].asBool()
            isPro = result["is_pro"].asBool()
        }
    }

    suspend fun deleteAccount(password: String, context: Context): Boolean {
        val data = mutableMapOf<String, Any?>(
            "user" to user,
            "user_id" to user_id,
            "password" to Encryption.sha256(password + "R87xJs811PllQec")
        )
        val result = Network.callServer("https://www.hobbyvault.example/mobile/delete_user.php", data)
        return when (result["result"].asString()) {
            "PASS" -> {
                // The server has deleted the account, so local state is wiped just as on log out.
                logOut(context)
                true
            }
            "WRONG PASSWORD" -> {
                Helper.showErrorAlert(context.getString(R.string.error), "The password is incorrect.", context)
                false
            }
            else -> {
                Helper.showErrorAlert(context.getString(R.string.error), result["message"].asString(context.getString(R.string.message_error_something_went_wrong)), context)
                false
            }
        }
    }

    /** Forgets the account and every local file, so the next start runs the first-run setup. */
    fun logOut(context: Context) {
        user = ""
        user_id = 0
        purchases = "{}"
        unlimited = false
        isPro = false
        dataTimeStamp = "12345"
        Helper.deleteAllLocalFiles(context)
    }
}
