/*
 * Lets the user change the account e-mail and password held on the server. onCreate fills the
 * e-mail field from User.user. It wires the save button to launch updateAccountInfo on the main
 * dispatcher, so that method can read and write views directly. updateAccountInfo stops early when
 * offline or when validate flags a field. Otherwise it sends the old and new e-mail plus SHA-256
 * hashes of the current and new passwords, each with a fixed suffix appended. It then turns the
 * server's result string into a field error or an alert.
 */
package com.elnedex.icollecteverything.menudrawer

import android.os.Bundle
import android.util.Patterns
import android.widget.EditText
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Encryption
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asString
import kotlinx.android.synthetic.main.activity_account_info.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_info)

        val title = getString(R.string.toolbar_account_info)
        setupToolbar(R.id.tb_account_info, title)

        // User.user is also sent as old_user, so it must keep the pre-edit e-mail until the server
        // reports PASS.
        et_email.setText(User.user)

        btn_save.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch {
                updateAccountInfo()
            }
        }
    }

    /**
     * The network check runs before validation, so an offline tap returns without marking any
     * field. Save is disabled while the request is in flight so further taps can't send a second
     * update. It is re-enabled once the result has been handled.
     */
    suspend fun updateAccountInfo() {
        if (!Network.onlineCheck(this)) return
        if (!validate()) return

        btn_save.isEnabled = false
        val parameters = mutableMapOf<String, Any?>()
        parameters["old_user"] = User.user
        parameters["new_user"] = et_email.text.toString()
        // The same suffix is appended to the new password below. Changing one without the other
        // makes the two hashes disagree for an unchanged password.
        val hashedCode = Encryption.sha256(et_current_password.text.toString() + "R87xJs811PllQec")
        parameters["old_password"] = hashedCode
        // keep the current password when no new one was entered
        val activeField = if (et_new_password.text.isEmpty()) {
            R.id.et_current_password
        } else {
            R.id.et_new_password
        }
        // With an empty new password this reads the current password field, so new_password
        // carries the same hash as old_password.
        val newPassword = Encryption.sha256(findViewById<EditText>(activeField).text.toString() + "R87xJs811PllQec")
        parameters["new_password"] = newPassword
        val mapper = Network.callServer("https://www.hobbyvault.example/mobile/update_user.php", parameters)

        // Only the result key is read from the response. Any value other than the three known
        // strings falls to the generic error alert.
        val result = mapper["result"].asString()
        when (result) {
            "PASS" -> {
                // Updated only on PASS, so a later save sends the new e-mail as old_user.
                User.user = et_email.text.toString()
                Helper.showSimpleAlert("Success", "Your account has been updated", this)
            }
            "USERNAME TAKEN" -> et_email.error = "The e-mail you entered has already been taken"
            "WRONG PASSWORD" -> et_current_password.error = "incorrect password, please try again."
            else -> Helper.showSimpleAlert("Error", "Something went wrong while creating your account, please try again. If you continue to get this message contact us at support@hobbyvault.example", this)
        }
        btn_save.isEnabled = true
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show together,
     * and clears the error on any field that now passes. Example: new "abc" with verify "abc"
     * fails on length alone. New "" with verify "x" fails on mismatch, because verify is compared
     * even when no new password is given.
     */
    private fun validate(): Boolean {
        val email = et_email.text.toString()
        val currentPassword = et_current_password.text.toString()
        val newPassword = et_new_password.text.toString()
        val verify = et_verify_password.text.toString()

        var valid = true

        // validate email
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            et_email.error = "enter a valid email address"
            valid = false
        } else {
            et_email.error = null
        }

        // validate current password
        if (currentPassword.isEmpty()) {
            et_current_password.error = "enter your current password"
            valid = false
        } else {
            et_current_password.error = null
        }

        // validate new password
        if (newPassword.isEmpty()) {
            // an empty new password keeps the current one
            et_new_password.error = null
        } else if (newPassword.length < 5) {
            // Only the length is checked here: "abcd" fails and "abcde" passes.
            et_new_password.error = "passwords must be 5 or more characters and only contain numbers and letters"
            valid = false
        } else {
            et_new_password.error = null
        }

        // verify password
        if (verify != newPassword) {
            et_verify_password.error = "passwords don't match"
            valid = false
        } else {
            et_verify_password.error = null
        }
        return valid
    }
}
