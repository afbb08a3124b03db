/*
 * Changes the account's e-mail address on the server after checking the form locally. The save
 * button shows a loading dialog, runs an online check, and only then calls saveSelected on the
 * main dispatcher; the dialog is dismissed either way. saveSelected sends the user id, the old and
 * new address and a salted password hash. It maps the server's answer to a dialog and updates
 * User.user only on success.
 */
package com.elnedex.icollecteverything.menu.account

import android.os.Bundle
import android.util.Patterns
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityChangeEmailBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Encryption
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangeEmailActivity : BaseActivity() {

    private lateinit var binding: ActivityChangeEmailBinding
    val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeEmailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_change_email, getString(R.string.toolbar_change_email))
        binding.etCurrentPassword.requestFocus()

        binding.btnSave.setOnClickListener {
            loadingDialog.showLoadingDialog("Saving...")
            CoroutineScope(Dispatchers.Main).launch {
                // When offline, saveSelected is skipped entirely, so no validation runs.
                if (Network.onlineCheck(this@ChangeEmailActivity)) { saveSelected() }
                loadingDialog.dismissDialog()
            }
        }
    }

    suspend fun saveSelected() {

        if (!validate()) { return }
        // Disabled during the request so a second tap cannot start a second change; it is enabled
        // again after every answer.
        binding.btnSave.isEnabled = false

        val newEmail = binding.etNewEmail.text.toString().trim()
        val params = mutableMapOf<String, Any?>()
        params["user_id"] = User.user_id
        params["old_user"] = User.user
        params["new_user"] = newEmail
        // A fixed suffix is appended before SHA-256, so the server compares hashes. The same
        // suffix must be used wherever this password is checked.
        params["password"] = Encryption.sha256(binding.etCurrentPassword.text.toString() + "R87xJs811PllQec")

        // The reply's "result" is compared with exact texts below; any other value falls through
        // to the generic error.
        val result = Network.callServer("https://www.hobbyvault.example/mobile/update_user_email.php", params)["result"].asString()

        if (result == "PASS") {
            // The local user changes only after the server accepted, so a refused change leaves
            // the stored address as it was.
            User.user = newEmail
            val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            builder.setTitle("Success")
            builder.setMessage("Your account info has been updated.")
            builder.setCancelable(false)
            // The dialog cannot be cancelled, so after a success the screen closes only through
            // OK.
            builder.setPositiveButton(getString(R.string.dialog_ok)) { _, _ ->
                finish()
            }
            builder.show()
        }
        else if (result == "WRONG PASSWORD") {
            Helper.showSimpleAlert("Incorrect Password", "You entered an incorrect current password, please try again.", this)
        }
        else if (result == "USERNAME TAKEN") {
            Helper.showSimpleAlert("E-mail Taken", "An account with that e-mail address already exists.", this)
        }
        else { Helper.showSimpleAlert("Error", "Something went wrong while changing your e-mail, please try again. If you continue to get this message contact us at support@app.example", this) }

        binding.btnSave.isEnabled = true

    }

    private fun validate(): Boolean {

        var isValid = true
        val currentPassword = binding.etCurrentPassword.text.toString()
        val newEmail = binding.etNewEmail.text.toString().trim()
        val verifyNewEmail = binding.etVerifyNewEmail.text.toString().trim()

        // The when stops at the first failing check, so only one field gets an error at a time;
        // for example, an empty password hides a bad e-mail until it is filled. Errors are cleared
        // only when every check passes.
        when {
            currentPassword.isEmpty() -> {
                binding.etCurrentPassword.error = "Enter your current password."
                isValid = false
            }
            // Both addresses are trimmed, so surrounding spaces never cause a mismatch.
            newEmail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(newEmail).matches() -> {
                binding.etNewEmail.error = "Enter a valid e-mail address."
                isValid = false
            }
            verifyNewEmail != newEmail -> {
                binding.etVerifyNewEmail.error = "Your e-mail addresses don't match. Please re-enter them and try again."
                isValid = false
            }
            else -> {
                binding.etCurrentPassword.error = null
                binding.etNewEmail.error = null
                binding.etVerifyNewEmail.error = null
            }
        }

        return isValid

    }

}
