/*
 * Creates a cloud account from the current device account. A button tap shows the loading dialog
 * and runs on Main; if the online check passes, createAccount validates the form, sends the
 * request and handles the reply. The dialog is dismissed whatever happened. On success, User gets
 * the new e-mail and user_id and the caller receives RESULT_OK.
 */
package com.elnedex.icollecteverything.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityCreateUserBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Encryption
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Turns the device's random account into a cloud sync account with an e-mail and password; the
 * server keeps its user_id and items.
 */
class CreateUserActivity : BaseActivity() {

    private lateinit var binding: ActivityCreateUserBinding
    /**
     * Built at construction with the activity as context and used only after onCreate.
     */
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateUserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_create_account, getString(R.string.toolbar_create_account))

        binding.linkPrivacyPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-host.example/privacy")))
        }

        binding.btnCreate.setOnClickListener {
            loadingDialog.showLoadingDialog("Creating Account...")
            // The dismiss runs after every path: offline, invalid input, failure or success.
            CoroutineScope(Dispatchers.Main).launch {
                if (Network.onlineCheck(this@CreateUserActivity)) createAccount()
                loadingDialog.dismissDialog()
            }
        }
    }

    private suspend fun createAccount() {
        // Invalid input returns before the button is disabled, so it stays usable.
        if (!validate()) return
        binding.btnCreate.isEnabled = false

        val email = binding.etEmail.text.toString().trim()
        // The password is sent only as a SHA-256 of the entered text plus a fixed suffix. old_user
        // and old_user_id identify the device account being converted.
        val data = mutableMapOf<String, Any?>(
            "user" to email,
            "password" to Encryption.sha256(binding.etPassword.text.toString() + "R87xJs811PllQec"),
            "old_user" to User.user,
            "old_user_id" to User.user_id.asString()
        )
        val response = Network.callServer("https://www.hobbyvault.example/mobile/create_user.php", data)
        // "PASS" and "USERNAME TAKEN" are the only results handled specifically; anything else
        // shows the support dialog.
        when (response["result"].asString()) {
            "PASS" -> {
                // User is updated only on PASS, with the e-mail as typed after trimming and the id
                // the server returned.
                User.user = email
                User.user_id = response["user_id"].asInt()
                setResult(Activity.RESULT_OK)
                finish()
            }
            "USERNAME TAKEN" -> Helper.showSimpleAlert("E-mail Taken", "An account with that e-mail address already exists. Please log in or use another e-mail address.", this)
            else -> Helper.showSupportDialog(getString(R.string.error), "Something went wrong while creating your account, please try again.", "Error Creating Account", context = this)
        }
        // Re-enabled after every server outcome, so a retry is possible after a failure.
        binding.btnCreate.isEnabled = true
    }

    /** Only the first failing field gets an error. */
    private fun validate(): Boolean {
        val email = binding.etEmail.text.toString().trim()
        val password = binding.etPassword.text.toString()
        // All errors are cleared first, so a message from an earlier attempt does not linger on a
        // field that is now valid.
        listOf(binding.etEmail, binding.etVerifyEmail, binding.etPassword, binding.etVerifyPassword).forEach { it.error = null }
        when {
            // Checks run in order and stop at the first failure. For example, password "abcd" with
            // a mismatched verify field shows only the length error.
            email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> binding.etEmail.error = "Enter a valid e-mail address."
            binding.etVerifyEmail.text.toString().trim() != email -> binding.etVerifyEmail.error = "Your e-mail addresses don't match."
            // Exactly 5 characters passes; 4 fails.
            password.length < 5 -> binding.etPassword.error = "Passwords must be 5 or more characters."
            binding.etVerifyPassword.text.toString() != password -> binding.etVerifyPassword.error = "Your passwords don't match. Please re-enter them and try again."
            else -> return true
        }
        return false
    }
}
