/*
 * Uploads the working item to the server and returns "fail" when offline, when required data is
 * missing or when the reply is not SAVED. Up to four images, named by image_url_1 to image_url_4,
 * are sent as base64. The marker "delete" sends a placeholder image instead. A SAVED reply copies
 * the server's ids, timestamp and image URLs back into the working item before it is stored
 * locally.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Base64OutputStream
import com.bumptech.glide.Glide
import com.elnedex.icollecteverything.R
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveItemToServerTask(
    private val context: Context
) {
    suspend fun run() : String {
        if (!Network.onlineCheck(context)) {
            return "fail"
        }

        val data = CollectionData.createSaveData()

        // Encodes up to 4 image files as base64 strings to upload
        for (i in 1..4) {
            val imagePath = workingItem["image_url_$i"].asString()
            // Removes every "file:", so a path like file:/data/a.jpg becomes /data/a.jpg for File.
            val imagePathCleaned = imagePath.replace("file:", "")
            val imageFile = File(imagePathCleaned)

            if (imageFile.exists()) {
                // The base64 stream is closed inside its use block, which flushes the final
                // padding before output is turned into a string.
                data["image_data_$i"] = imageFile.inputStream().use { input ->
                    ByteArrayOutputStream().use { output ->
                        Base64OutputStream(output, Base64.DEFAULT).use { base64Stream ->
                            input.copyTo(base64Stream)
                        }
                        output.toString()
                    }
                }
            } else {
                // Only the exact path "delete" sends the bundled placeholder as a PNG; any other
                // missing file leaves that slot out of the data.
                if (imagePathCleaned == "delete") {
                    val defaultImageResource = BitmapFactory.decodeResource(context.resources, R.drawable.img1x1)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    defaultImageResource.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    val imageBytes = byteArrayOutputStream.toByteArray()

                    data["image_data_$i"] = android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP)
                }
            }
        }

        // Validates required fields before allowing save
        var requiredDataMissing = mutableListOf<String>()

        // Tests the path, not the encoded data, so any non-blank path passes even if no image was
        // encoded.
        if (workingItem["image_url_1"].asString().isBlank()) {
            requiredDataMissing.add("- Main Image")
        }

        Config.requiredToSaveFields.forEach { field ->
            val fieldValue = Format.detailLabelString(workingItem, field, false)

            if (fieldValue.isBlank()) {
                requiredDataMissing.add("- ${field.fieldName}")
            }
        }

        if (requiredDataMissing.isNotEmpty()) {
            // Dialogs need the main thread, so the alert is shown there whatever dispatcher runs
            // this task.
            withContext(Dispatchers.Main) {
                ShowRequiredDataMissingTask(requiredDataMissing,  context).run()
            }

            return "fail"
        }

        // Saves locally to a json file
        CollectionData.saveJsonLocally(data, context)

        // The JSON copy is already written, so it remains even if this call or its reply fails.
        val resultMap = Network.callServer("https://www.item-vault.example/mobile/save_item_v2.php", data)

        when(resultMap["result"].asString()) {
            "SAVED" -> {
                workingItem["id"] = resultMap["id"].asInt()
                workingItem["identity_id"] = resultMap["identity_id"].asInt()

                // For a configType of coin, this key would be coin_id.
                val typeIdField = "${Config.configType}_id"
                workingItem[typeIdField] = resultMap[typeIdField].asInt()

                User.dataTimeStamp = resultMap["new_timestamp"].toString()

                // Preloads uploaded images into Glide
                for (j in 1..4) {
                    val savedImagePath = resultMap["image_url_$j"].asString()

                    if (savedImagePath.isNotBlank()) {
                        // Appends a random query suffix to the stored URL, while Glide preloads
                        // the plain URL.
                        workingItem["image_url_$j"] = "$savedImagePath?${User.randomString(7)}"

                        Glide.with(context)
                            .load(savedImagePath)
                            .submit()
                    }
                }

                Helper.deleteTempFiles(context)
            }
            else -> {
                withContext(Dispatchers.Main) {
                    ShowSavingErrorTask(resultMap,  context).run()
                }

                return "fail"
            }
        }

        // Reached only after SAVED, so the local copy holds the server-assigned ids and URLs.
        CollectionData.saveItemLocally(context)

        return "success"
    }
}
