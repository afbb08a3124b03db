/*
 * Sends a password reset request for an e-mail address. A button tap shows the loading dialog,
 * checks that the device is online and runs submit, which validates the address, calls the server
 * and shows the outcome. The dialog is dismissed on every path.
 */
package com.elnedex.icollecteverything.login

import android.os.Bundle
import android.util.Patterns
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityForgotLoginBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.asString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Asks the server to mail a password reset link to the account's e-mail address. */
class ForgotLoginActivity : BaseActivity() {

    private lateinit var binding: ActivityForgotLoginBinding
    /**
     * Built at construction with the activity as context and used only after onCreate.
     */
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgotLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_forgot_log_in, getString(R.string.toolbar_forgot_log_in))

        binding.btnSubmit.setOnClickListener {
            loadingDialog.showLoadingDialog("Sending...")
            // The dismiss runs whether or not submit ran or returned early.
            CoroutineScope(Dispatchers.Main).launch {
                if (Network.onlineCheck(this@ForgotLoginActivity)) submit()
                loadingDialog.dismissDialog()
            }
        }
    }

    private suspend fun submit() {
        val email = binding.etEmail.text.toString().trim()
        // The trimmed address must be non-empty and match Android's e-mail pattern; otherwise the
        // field shows an error and no request is sent.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            binding.etEmail.error = "enter a valid email address"
            return
        }
        // Clears any error left from an earlier invalid attempt.
        binding.etEmail.error = null
        binding.btnSubmit.isEnabled = false

        val response = Network.callServer("https://www.hobbyvault.example/mobile/forgot_login.php", mutableMapOf("user" to email))
        // On PASS the dialog cannot be cancelled by back or an outside tap, so only its OK button
        // closes this screen. "NOT FOUND" gets its own alert, and any other result shows the
        // support dialog.
        when (response["result"].asString()) {
            "PASS" -> MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle("Check Your E-mail")
                .setMessage("A link to reset your password has been sent to $email.")
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_ok)) { _, _ -> finish() }
                .show()
            "NOT FOUND" -> Helper.showSimpleAlert("Not Found", "There is no account with that e-mail address.", this)
            else -> Helper.showSupportDialog(getString(R.string.error), getString(R.string.login_something_went_wrong), "Error Resetting Password", context = this)
        }
        // Re-enabled after every server outcome, including PASS while the dialog is still open.
        binding.btnSubmit.isEnabled = true
    }
}
