/*
 * Shared helpers for dialogs, local file cleanup, the item limit and support e-mail. showDialog
 * and showSupportDialog both keep the dialog they build in currentDialog, and dismiss a
 * still-showing earlier one before replacing it. showSimpleAlert and showErrorAlert are one-button
 * shortcuts over showDialog; showErrorAlert switches to the main dispatcher so background
 * coroutines can call it. The support dialog's Contact Support button builds a diagnostic body and
 * passes it to showEmailChooser. Collection files live in an app_data folder under filesDir, which
 * getLocalFile, deleteLocalCollection and deleteAllLocalFiles all share.
 */
package com.elnedex.icollecteverything.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Helper {
    /**
     * Last dialog built by showDialog or showSupportDialog; both check isInitialized before
     * reading it, since reading a lateinit before its first assignment throws.
     */
    lateinit var currentDialog: AlertDialog
    var passedItems: String = ""

    fun showDialog(
        title: String,
        message: String,
        positiveText: String,
        negativeText: String = "",
        context: Context,
        callback: (Boolean) -> Unit
    ) {
        // Builds nothing for a non-Activity or finishing Activity, so the call is silently skipped
        // and callback never runs.
        if (context is Activity && !context.isFinishing) {
            // Not cancelable, so the dialog only closes through a button: callback gets true from
            // the positive button and false from the negative one.
            val dialogBuilder = MaterialAlertDialogBuilder(
                context,
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
            )
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText) { dialog, which ->
                    callback(true)
                }
                .setNegativeButton(negativeText) { dialog, which ->
                    callback(false)
                }

            // Dismissing before reassigning matters: once currentDialog points at the new dialog,
            // the old one would have no reference left to close it.
            if (::currentDialog.isInitialized && currentDialog.isShowing) {
                dismissWithCheck(currentDialog)
            }
            currentDialog = dialogBuilder.create()
            currentDialog.show()
        }
    }

    /**
     * When the dialog's base context is an Activity, dismissal is skipped if that Activity is
     * finishing or destroyed; any other context dismisses directly.
     */
    private fun dismissWithCheck(dialog: Dialog) {
        if (dialog.isShowing) {
            val context = (dialog.context as ContextWrapper).baseContext
            if (context is Activity) {
                if (!context.isFinishing && !context.isDestroyed) {
                    dismissWithTryCatch(dialog)
                }
            } else {
                dismissWithTryCatch(dialog)
            }
        }
    }

    private fun dismissWithTryCatch(dialog: Dialog) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            // Dismiss failures are ignored
        }
    }

    fun showSimpleAlert(title: String, message: String, context: Context) {
        showDialog(
            title = title,
            message = message,
            positiveText = "OK",
            context = context
        ) { result ->
            // Result is not used
        }
    }

    /**
     * Dialogs must be created on the main thread, so the body runs on Dispatchers.Main and the
     * caller suspends until the dialog is shown.
     */
    suspend fun showErrorAlert(title: String, message: String, context: Context) {
        withContext(Dispatchers.Main) {
            showDialog(
                title = title,
                message = message,
                positiveText = "OK",
                context = context
            ) { result ->
                // Result is not used
            }
        }
    }

    fun showSupportDialog(
        title: String,
        message: String,
        subject: String,
        extraBody: String = "",
        context: Context
    ) {
        // Same Activity guard as showDialog. Here the positive slot holds Cancel and the negative
        // slot holds Contact Support.
        if (context is Activity && !context.isFinishing) {
            val dialogBuilder = MaterialAlertDialogBuilder(
                context,
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
            )
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.dialog_cancel)) { dialog, which ->
                    // Cancel only closes the dialog
                }
                .setNegativeButton(context.getString(R.string.dialog_contact_support)) { dialog, which ->
                    // Open an e-mail to support with device details
                    var appVersion: String = "2009"
                    var deviceModel: String = Build.DISPLAY
                    var androidVersion: Int = Build.VERSION.SDK_INT
                    var body: String

                    // A non-empty extraBody adds an "Error:" section; for example, extraBody
                    // "timeout" puts "Error: timeout" between the User line and the closing
                    // request.
                    if (extraBody.length > 0) {
                        body =
                            "App Version: $appVersion\nDevice: $deviceModel\nAndroid Version: $androidVersion\nUser: ${User.user}\n\nError: $extraBody\n\nPlease add any additional information about this error below..."
                    } else {
                        body =
                            "App Version: ${appVersion}\nDevice: ${deviceModel}\n Android Version: ${androidVersion}\nUser: ${User.user}\n\nPlease add any additional information about this error below..."
                    }
                    showEmailChooser(subject, body, context)
                }

            // Unlike showDialog, this path calls dismissWithTryCatch directly, without the
            // Activity-state check in dismissWithCheck.
            if (::currentDialog.isInitialized && currentDialog.isShowing) {
                dismissWithTryCatch(currentDialog)
            }
            currentDialog = dialogBuilder.create()
            currentDialog.show()
        }
    }

    /**
     * For "a.json" this resolves to filesDir/app_data/a.json; the directory is not created here.
     */
    fun getLocalFile(fileName: String, context: Context): File {
        val directory = File(context.filesDir, "app_data")
        return File(directory.absolutePath, fileName)
    }

    fun deleteLocalCollection(collectionName: String, context: Context) {
        // A collection named "Books" maps to app_data/Books_collection.json.
        val localFile = getLocalFile("${collectionName}_collection.json", context)
        // Delete the local file if it exists
        if (localFile.exists()) {
            localFile.delete()
        }
    }

    fun deleteAllLocalFiles(context: Context) {
        val directory = File(context.filesDir, "app_data")
        // Delete the local files if they exist
        if (directory.exists()) {
            // deleteRecursively removes the app_data folder itself along with everything inside
            // it.
            directory.deleteRecursively()
        }
    }

    fun deleteTempFiles(context: Context) {
        val cacheDir = context.cacheDir
        // listFiles returns null if the cache directory cannot be listed, hence the safe call;
        // only top-level entries are visited.
        val tempFiles = cacheDir.listFiles()
        tempFiles?.forEach { file ->
            file.delete()
        }
    }

    /**
     * Depth-first: children are deleted before their parent, because a directory can only be
     * deleted once it is empty.
     */
    fun deleteDirectoryTree(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles() ?: emptyArray()) {
                deleteDirectoryTree(child)
            }
        }
        fileOrDirectory.delete()
    }

    /**
     * Parses the User.purchases JSON into a map and reads the entry under Config.configType. If
     * that value converts to more than 0, it returns 10000000; otherwise it returns
     * Config.freeItemCount.
     */
    fun totalAllowedItemCountForConfig(): Int {
        val userPearchases = User.purchases
        val jsonMapper = ObjectMapper()
        val mapInAppPurchases = jsonMapper.readValue(
            userPearchases,
            object : TypeReference<Map<String, Any>>() {}
        )

        val configTypeObject: String =
            Config.configType
        val itemCount = Config.freeItemCount
        return if (((mapInAppPurchases[configTypeObject].asInt()) > 0)) {
            10000000
        } else {
            itemCount
        }
    }

    /**
     * A chooser is always shown, even when only one e-mail app is installed.
     */
    fun showEmailChooser(subject: String, body: String = "", context: Context) {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // Only email apps should handle this
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@collector-app.example")) // Recipients
            putExtra(Intent.EXTRA_SUBJECT, subject) // Subject
            putExtra(Intent.EXTRA_TEXT, body) // Body text
        }
        context?.startActivity(Intent.createChooser(emailIntent, "Select an email client"))
    }
}
