/*
 * Lets the user change their account password. Tapping Save shows a loading dialog and launches a
 * main-thread coroutine that runs saveSelected only when Network.onlineCheck passes, then
 * dismisses the dialog. saveSelected validates the three fields and sends the old and new
 * passwords to Network.changePassword. It then turns the returned string into either a success
 * dialog that closes the screen or an alert. uiScope is cancelled in onDestroy, so pending work
 * ends with the activity.
 */
package com.elnedex.icollecteverything.menu.account

import android.os.Bundle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityChangePasswordBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ChangePasswordActivity : BaseActivity() {

    private lateinit var binding: ActivityChangePasswordBinding
    val loadingDialog = LoadingDialog(this)
    /**
     * The Main dispatcher lets coroutine bodies touch views directly, and the scope is tied to
     * this activity's lifetime.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    override fun onDestroy() {
        // Cancelling before super stops a pending save from updating views or showing dialogs
        // after the activity is gone.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_change_password, getString(R.string.toolbar_change_password))
        binding.etCurrentPassword.requestFocus()

        binding.btnSave.setOnClickListener {
            loadingDialog.showLoadingDialog("Saving...")
            uiScope.launch {
                // dismissDialog runs after the if, so the loading dialog closes whether the device
                // was offline, validation failed or the request finished.
                if (Network.onlineCheck(this@ChangePasswordActivity)) { saveSelected() }
                loadingDialog.dismissDialog()
            }
        }
    }

    suspend fun saveSelected() {

        // Invalid input returns before the button is disabled, so nothing needs re-enabling on
        // that path.
        if (!validate()) { return }
        // Disabling Save keeps a second tap from sending another request while this one is
        // suspended.
        binding.btnSave.isEnabled = false

        val currentPassword = binding.etCurrentPassword.text.toString()
        // Only the new password is trimmed, so " abcde " is sent as "abcde" while the current
        // password goes exactly as typed.
        val newPassword = binding.etNewPassword.text.toString().trim()
        val params = mutableMapOf<String, Any>()
        params["old_password"] = currentPassword
        params["new_password"] = newPassword

        // Suspends until a status string comes back. Only "PASS" and "WRONG PASSWORD" are told
        // apart, and any other value falls to the generic error.
        val passwordChanged = Network.changePassword(params)

        if (passwordChanged == "PASS") {
            val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            builder.setTitle("Success")
            builder.setMessage("Your account info has been updated.")
            // With cancel disabled, the only way out is OK, which finishes the activity.
            builder.setCancelable(false)
            builder.setPositiveButton(getString(R.string.dialog_ok)) { _, _ ->
                finish()
            }
            builder.show()
        }
        else if (passwordChanged == "WRONG PASSWORD") {
            Helper.showSimpleAlert("Incorrect Password", "You entered an incorrect current password, please try again.", this)
        }
        else { Helper.showSimpleAlert("Error", "Something went wrong while changing your password, please try again. If you continue to get this message contact us at support@app.example", this) }

        // Reached on every outcome, so Save is usable again after any alert.
        binding.btnSave.isEnabled = true

    }

    private fun validate(): Boolean {

        var isValid = true
        val currentPassword: String = binding.etCurrentPassword.text.toString()
        val newPassword: String = binding.etNewPassword.text.toString()
        val verifyNewPassword: String = binding.etVerifyNewPassword.text.toString()

        // Only the first failing case sets an error. For example, an empty current password plus a
        // 3-character new password flags just the current field. Errors are cleared only when all
        // checks pass.
        when {
            currentPassword.isEmpty() -> {
                binding.etCurrentPassword.error = "Enter your current password."
                isValid = false
            }
            // Length is counted before trimming, so "abc  " with two trailing spaces passes this
            // check.
            newPassword.length < 5 -> {
                binding.etNewPassword.error = "Passwords must be 5 or more characters and only contain numbers and letters."
                isValid = false
            }
            verifyNewPassword != newPassword -> {
                binding.etVerifyNewPassword.error = "Your passwords don't match. Please re-enter them and try again."
                isValid = false
            }
            else -> {
                binding.etCurrentPassword.error = null
                binding.etNewPassword.error = null
                binding.etVerifyNewPassword.error = null
            }
        }

        return isValid

    }

}
