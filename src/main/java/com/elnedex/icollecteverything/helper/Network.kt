/*
 * Checks connectivity and exchanges JSON with the app's server. onlineCheck returns true only when
 * two probes pass: isOnline reads the active network's transports, and hasInternet fetches a 204
 * probe. Any failure sets Config.isOnline to false and may show an alert. callServer and
 * callOkHttp post the given map as JSON after adding a "hash" field, computed the same way in
 * both, while callAnyURL sends a plain GET. Every request URL first passes through serverUrl, and
 * callOkHttp streams the response's "items" array into the local database, replacing what was
 * stored.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.fasterxml.jackson.core.JsonToken
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.result.Result
import com.elnedex.icollecteverything.R
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object Network {

    var internetConnected: Boolean = false

    /**
     * The server setting: a base URL (scheme and host, e.g. "http://127.0.0.1:8080") that replaces
     * the scheme and host of every server URL the app calls, keeping the path. Unset, the URLs
     * stand as written.
     */
    const val SERVER_SETTING = "icollecteverything.server"

    fun serverUrl(url: String): String {
        val base = System.getProperty(SERVER_SETTING)?.trimEnd('/') ?: return url
        return base + URL(url).file
    }

    /**
     * Reports only whether the active network uses a cellular, Wi-Fi or Ethernet transport, not
     * whether it reaches the Internet. No active network gives null capabilities and so false; any
     * other transport also gives false.
     */
    internal fun isOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities != null) {
            when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                    return true
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                    return true
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                    return true
                }
            }
        }
        return false

    }

    /// Real Internet access: the generate_204 endpoint answers 204 with an empty body.
    internal fun hasInternet(): Boolean {
        // This is a blocking call with 3-second connect and read limits, so it belongs off the
        // main thread; onlineCheck runs it on Dispatchers.IO. Any other status gives false, as
        // does a body of nonzero or unknown length (contentLength -1) or any IOException.
        return try {
            val urlConnection =
                URL(serverUrl("https://clients3.google.com/generate_204")).openConnection() as HttpURLConnection
            urlConnection.setRequestProperty("User-Agent", "Android")
            urlConnection.setRequestProperty("Connection", "close")
            urlConnection.connectTimeout = 3000
            urlConnection.readTimeout = 3000
            urlConnection.connect()
            urlConnection.responseCode == 204 && urlConnection.contentLength == 0
        } catch (e: IOException) {
            false
        }
    }

    /**
     * The alerts are shown on Dispatchers.Main because they touch the UI. showAlert is read only
     * in the no-network branch. Config.isOnline is only ever set to false here, never back to
     * true.
     */
    suspend fun onlineCheck(context: Context, showAlert: Boolean = true): Boolean {
        return withContext(Dispatchers.IO) {
            if(isOnline(context)) {
                if(!hasInternet()) {
                    Config.isOnline = false
                    withContext(Dispatchers.Main) {
                        val title = context.getString(R.string.offline_internet_title)
                        val message = context.getString(R.string.offline_internet_message)
                        Helper.showSimpleAlert(title, message, context)
                    }
                    return@withContext false
                }
            }
            else {
                Config.isOnline = false
                if (showAlert) {
                    withContext(Dispatchers.Main) {
                        val title = context.getString(R.string.offline_network_title)
                        val message = context.getString(R.string.offline_network_message)
                        Helper.showSimpleAlert(title, message, context)
                    }
                }
                return@withContext false
            }
            return@withContext true
        }
    }

    /**
     * Posts data with a 120-second read timeout and loads the returned collection into
     * AppDataBase. It returns "result" "PASS", or "FAILED" with the exception message. An
     * unsuccessful HTTP status is thrown as an IOException and reported through the same FAILED
     * map.
     */
    suspend fun callOkHttp(url:String, data: Map<String,Any?> = mutableMapOf(), context: Context): Map<String,String>
    {
        return withContext(Dispatchers.IO) {
            val StartTime = System.currentTimeMillis()
            val dataAny = data.toMutableMap()

            // The hash covers character counts of the payload without image data
            val dataNetto = data.filter { (key, _) -> !key.startsWith("image_data")}.toMutableMap()
            val dataNettoString = ObjectMapper().writeValueAsString(dataNetto)
            var sumNetto = ""
            // For each of these 64 characters, the count of its occurrences in the JSON text is
            // appended in decimal, then the fixed suffix is added and the whole string is hashed
            // with SHA-256. Example: for {"a":1} the digit counts start "0100000000", since only
            // '1' occurs. Quotes and braces are not counted.
            for (char in "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ':")
                sumNetto += dataNettoString.filter { it == char }.length.toString()
            sumNetto += "HASH_SALT_PLACEHOLDER"

            // The hash is added after the counting, so it never covers itself. A caller key named
            // "hash" would be overwritten.
            dataAny.put("hash",Encryption.sha256(sumNetto))
            val dataString = ObjectMapper().writeValueAsString(dataAny)

            val client = OkHttpClient.Builder()
                .readTimeout(120, TimeUnit.SECONDS)
                .build()

            val MEDIA_TYPE_MARKDOWN = "text/x-markdown; charset=utf-8".toMediaType()

            val request = Request.Builder()
                .url(serverUrl(url))
                .post(dataString.toRequestBody(MEDIA_TYPE_MARKDOWN))
                .build()

            try {
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Unexpected code $response")
                    val reader = response.body!!.charStream()

                    // Times are logged in whole seconds; integer division turns 900 ms into 0.
                    val running = System.currentTimeMillis() - StartTime
                    Log.d("collection_load", "JSON download: " + running / 1000)
                    val startParse = System.currentTimeMillis()

                    val listRow = arrayListOf<CollectionRow>()
                    val db = AppDataBase.getInstance(context)
                    // The server has answered, so its collection replaces the local one
                    db.itemDao().deleteAll()
                    val mapper = ObjectMapper()
                    val parser = mapper.factory.createParser(reader)
                    // Rows of the "items" array are streamed and stored in batches of 500
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        val token = parser.currentName
                        if ("items" == token) {
                            if (parser.nextToken() == JsonToken.START_ARRAY) {
                                while(parser.nextToken() != JsonToken.END_ARRAY){
                                    // readValue starts at the current START_OBJECT and leaves the
                                    // parser on its END_OBJECT, so the next nextToken moves to the
                                    // following row or to END_ARRAY.
                                    val rowMap: Map<String, Any> = mapper.readValue(parser, object : TypeReference<Map<String, Any>>() {})
                                    val collectionRow = CollectionRow(rowMap, rowMap["id"].asInt())
                                    // A full list of 500 is written only when the 501st row
                                    // arrives. Example: 1,200 rows insert 500 at row 501, 500 at
                                    // row 1,001, and the last 200 after the loop.
                                    if(listRow.size < 500) listRow.add(collectionRow)
                                    else {
                                        db.itemDao().insertAll(listRow)
                                        listRow.clear()
                                        listRow.add(collectionRow)
                                    }
                                }
                            }
                        }
                    }
                    db.itemDao().insertAll(listRow)
                    val running1 = System.currentTimeMillis() - startParse
                    Log.d("collection_load", "Parse: " + running1 / 1000)
                    return@withContext mapOf("result" to "PASS", "message" to "")
                }
            } catch (e: Exception) {
                e.localizedMessage
                return@withContext mapOf("result" to "FAILED", "message" to (e.message?:"An unknown error has occurred."))
            }
        }
    }

    /**
     * Returns the server's JSON object as a map, so its keys are whatever the server sent. Request
     * errors, invalid JSON and parse errors instead yield a map with "result" "FAILED" and a
     * "message".
     */
    suspend fun callAnyURL(url: String): Map<String,Any>
    {
        return withContext(Dispatchers.IO) {
            val response = serverUrl(url)
                .httpGet()
                .responseString()
                .third
            when (response)
            {
                is Result.Failure -> {
                    val ex = response.getException()
                    println(ex)
                    return@withContext mapOf("result" to "FAILED","message" to (ex.message?:"An unknown error has occurred."))
                }
                is Result.Success -> {
                    val data = response.get()

                    if (Validate.isValidJson(data)) {
                        return@withContext try {
                            ObjectMapper().readValue(data, object : TypeReference<Map<String, Any>>() {})
                        } catch (ex: IOException) {
                            println(ex)
                            mapOf("result" to "FAILED", "message" to (ex.message?:"JSON parse failed"))
                        }
                    }
                    else {
                        return@withContext mapOf("result" to "FAILED", "message" to "Invalid JSON response.")
                    }
                }
            }
        }
    }

    /**
     * Changes the account's password; the passwords are sent hashed, as the log in sends them.
     * Returns the server's result: "PASS", "WRONG PASSWORD" or another failure.
     */
    suspend fun changePassword(data: Map<String, Any>): String {
        // Both passwords get the same suffix before hashing, so the server receives only the
        // SHA-256 digests.
        val params = mutableMapOf<String, Any?>(
            "user" to User.user,
            "user_id" to User.user_id,
            "old_password" to Encryption.sha256(data["old_password"].asString() + "R87xJs811PllQec"),
            "new_password" to Encryption.sha256(data["new_password"].asString() + "R87xJs811PllQec")
        )
        // If callServer fails, its map carries "result" "FAILED", and that value is returned here.
        return callServer("https://www.hobbyvault.example/mobile/update_user_password.php", params)["result"].asString()
    }

    /**
     * Builds the same hash and payload as callOkHttp, but sends them as a JSON body with a
     * 30-second read timeout. The reply is parsed as one map instead of being streamed into the
     * database, and request, validation or parse errors give a FAILED map.
     */
    suspend fun callServer(url:String, data:Map<String,Any?> = mutableMapOf()): Map<String,Any>
    {
        return withContext(Dispatchers.IO) {
            val dataAny = data.toMutableMap()

            // The hash covers character counts of the payload without image data
            val dataNetto = data.filter { (key, _) -> !key.startsWith("image_data")}.toMutableMap()
            val dataNettoString = ObjectMapper().writeValueAsString(dataNetto)
            var sumNetto = ""
            for (char in "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ':")
                sumNetto += dataNettoString.filter { it == char }.length.toString()
            sumNetto += "HASH_SALT_PLACEHOLDER"

            dataAny.put("hash",Encryption.sha256(sumNetto))
            val dataString = ObjectMapper().writeValueAsString(dataAny)

            // Only the third element, the Result, is used; the request and response objects are
            // discarded.
            val (_, _, result) = serverUrl(url).httpPost().timeoutRead(30000)
                .jsonBody(dataString)
                .responseString()

            when (result) {
                is Result.Failure -> {
                    val ex = result.getException()
                    println(ex)
                    return@withContext mapOf("result" to "FAILED","message" to (ex.message?:"An unknown error has occurred."))
                }
                is Result.Success -> {
                    val data = result.get()
                    if (Validate.isValidJson(data)) {
                        return@withContext try {
                            ObjectMapper().readValue(data, object : TypeReference<Map<String, Any>>() {})
                        } catch (ex: IOException) {
                            println(ex)
                            mapOf("result" to "FAILED", "message" to (ex.message?:"JSON parse failed"))
                        }
                    }
                    else {
                        return@withContext mapOf("result" to "FAILED", "message" to "Invalid JSON response.")
                    }
                }
            }
        }
    }
}
