/*
 * Runs the login screen. It checks the email and password, sends a salted password hash together
 * with the current user and config values to the server, and acts on the server's verdict. Tapping
 * the login button shows a loading dialog and, when the device is online, runs login on the main
 * thread. If the server reports random items, a three-choice dialog appears, and the choice is
 * sent back through updateAccount on an IO coroutine before continueLogin runs on Main. The login
 * button stays disabled while a request is in flight and is re-enabled on every path except
 * success, which stores the user in User, deletes local files and finishes with RESULT_OK.
 */
package com.elnedex.icollecteverything.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Encryption
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginActivity : BaseActivity() {

    /**
     * Built at construction with this activity, and shown and dismissed around each login attempt.
     */
    private val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        // Set Toolbar
        val toolbarTitle = getString(R.string.toolbar_log_in)
        setupToolbar(R.id.tb_log_in,toolbarTitle)

        // Forgot Password Button and link click
        // ======================================
        val linkForgot = findViewById<TextView>(R.id.link_forgot)
        linkForgot.setOnClickListener {
            val intent = Intent(this, ForgotLoginActivity::class.java)
            startActivity(intent)
        }

        // Login Button & link click
        // ======================================
        findViewById<Button>(R.id.btn_login).setOnClickListener {
            loadingDialog.showLoadingDialog("Logging In...", 1000)
            CoroutineScope(Dispatchers.Main).launch{
                // If the online check fails, login is skipped and only the loading dialog is
                // dismissed.
                if (Network.onlineCheck(this@LoginActivity)) login()
                // This runs as soon as login returns. When the overwrite dialog is shown, login
                // returns right after show, so the loading dialog closes before the user picks an
                // option.
                loadingDialog.dismissDialog()
            }

        }

    }

    // ====================
    //      Login
    // ====================
        suspend fun login(){
            if (!validate()) {
                return
            }

            // The button is disabled only after validation passes, so invalid input leaves it
            // usable. The FAIL, error, cancel and update-failure paths below turn it back on.
            this.findViewById<Button>(R.id.btn_login).isEnabled = false

            val accountDataMap = mutableMapOf<String,Any>()
            accountDataMap["user"] = this.findViewById<EditText>(R.id.et_email).text.toString()
            accountDataMap["display_name"] = Config.displayName
            // old_user and old_user_id are read from User before continueLogin overwrites them, so
            // the server receives the previous account alongside the new one.
            accountDataMap["old_user"] = User.user
            accountDataMap["old_user_id"] = User.user_id.asString()
            accountDataMap["table_prefix"] = Config.configType
            // Add salt to generate password
            val toHash =  this.findViewById<EditText>(R.id.et_password).text.toString() + "R87xJs811PllQec"
            // The fixed suffix is appended to the typed password and only the SHA-256 of the
            // combined string goes into the map.
            accountDataMap["password"] = Encryption.sha256(toHash)

            // api url
            val url = "https://www.hobbyvault.example/mobile/get_user_and_delete_random_v2.php"

            val accountResponse = Network.callServer(url, accountDataMap)


            // Determine the result of the account check
            val result = accountResponse["result"].asString()
            // Only an exact "PASS" or "FAIL" is handled as such. Any other value, including an
            // absent result, goes to onLoginError.
            if (result == "PASS") {
                // Account credentials checked out
                // determine if there are random items that need deleting
                if (accountResponse["random_item_count"].asInt() > 0) {
                    // There are random items to delete. let user decide whose collection they want to keep. account or this device

                    MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        .apply {
                            setTitle(getString(R.string.login_overwrite_collection_title))
                            setMessage(getString(R.string.login_overwrite_collection_message))

                            // The dialog cannot be dismissed by back or an outside tap, so one of
                            // the three buttons must close it. Each button either proceeds or
                            // re-enables the login button.
                            setCancelable(false)
                            // Both collection choices add use_account to the same accountDataMap
                            // and resend it through updateAccount on an IO coroutine that is not
                            // tied to the activity's lifecycle.
                            setPositiveButton(getString(R.string.login_button_account_collection)) { _, _ ->
                                // if user wants the account data
                                accountDataMap["use_account"] = "yes"
                                CoroutineScope(Dispatchers.IO).launch{
                                    updateAccount(accountDataMap)
                                }
                            }
                            setNegativeButton(getString(R.string.login_button_device_collection)) { _, _ ->
                                // use local device data and delete account random items
                                accountDataMap["use_account"] = "no"
                                CoroutineScope(Dispatchers.IO).launch{
                                    updateAccount(accountDataMap)
                                }
                            }
                            // Cancel sends nothing to the server, leaving the user free to tap
                            // login again.
                            setNeutralButton(getString(R.string.button_cancel)) { _, _ ->
                                // enable login button
                                findViewById<Button>(R.id.btn_login).isEnabled = true
                            }
                        }
                        .show()
                }
                else {
                    // No random items to delete, log in with user data
                    continueLogin(accountResponse)
                }
            }
            else if (result == "FAIL") {
                // username or password incorrect
                onLoginFailed()
            }
            else {
                // server did not return pass or fail. something not right
                onLoginError()
            }

        }

        // update account with proper options then continue with log-in completion process
        // ======================================
        suspend fun updateAccount(data: Map<String,Any>) {
            // this function is used to update the account table with options selected from the overwrite dialog
            // call api
            val response = Network.callServer("https://www.hobbyvault.example/mobile/get_user_and_delete_random_v2.php", data)
            // This runs on the IO thread. The "no" choice is persisted through Paper before
            // continueLogin finishes the activity, so the flag outlives this screen.
            if (response["result"] == "PASS") {
                // Successfully Updated Account
                if (data["use_account"].asString() == "no") {
                    // use device data
                    // flag a dialog to show after login
                    Paper.book().write("after_log_in_show_dialog", true)
                }

                // continueLogin reads views and finishes the activity, so it must run on Main. The
                // failure branch likewise moves its dialog and button change to Main after
                // fetching the strings.
                withContext(Dispatchers.Main) {
                    continueLogin(response)
                }
            }
            else {
                // something went wrong updating and message user
                val errorTitle = getString(R.string.error)
                val errorBody = getString(R.string.login_something_went_wrong)
                withContext(Dispatchers.Main) {
                    Helper.showSupportDialog(errorTitle, errorBody, "Error Updating Account", context = this@LoginActivity)
                    findViewById<Button>(R.id.btn_login).isEnabled = true
                }
            }


        }

        // continue login after validation
        // ================================
        fun continueLogin(data: Map<String,Any>) {
            // Save login data.
            User.user = this.findViewById<EditText>(R.id.et_email).text.toString()
            // The stored email is re-read from the field at this moment, while user_id comes from
            // whichever response reached here, either the first call or the update call.
            User.user_id = data["user_id"].asInt()

            // Any positive mac_version counts as purchased. For example, 1 or 3 give true and 0
            // gives false.
            User.hasPurchasedDesktop = data["mac_version"].asInt() > 0

            // Set data time to a default value
            User.dataTimeStamp = "12345"

            // delete local files
            Helper.deleteAllLocalFiles(this)

            // Finish log in process
            onLoginSuccess()
        }

    // ====================
    //      Methods
    // ====================

        private fun onLoginSuccess() {
            // The calling activity receives RESULT_OK only here. The failure paths set no result
            // and keep this screen open.
            setResult(Activity.RESULT_OK)
            finish()
        }

        private fun onLoginFailed() {
            // A plain alert is used here, unlike onLoginError's support dialog, since this case
            // only means the credentials were wrong.
            Helper.showSimpleAlert("Error", "Username or password incorrect.", this)
            this.findViewById<Button>(R.id.btn_login).isEnabled = true
        }

        private fun onLoginError() {
            val errorTitle = getString(R.string.error)
            val errorBody = getString(R.string.login_something_went_wrong)
            Helper.showSupportDialog(errorTitle, errorBody, "Error Logging In", context = this)
            this.findViewById<Button>(R.id.btn_login).isEnabled = true
        }

        /**
         * Both fields are checked every time, without stopping at the first failure, so both
         * errors can appear together, and a now-valid field has its old error cleared. For
         * example, an empty email with password "x" sets the email error, clears the password
         * error and returns false.
         */
        private fun validate(): Boolean {
            val usernameString = this.findViewById<EditText>(R.id.et_email).text.toString()
            val passwordString = this.findViewById<EditText>(R.id.et_password).text.toString()
            var valid = true
            if (usernameString.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(usernameString).matches()) {
                this.findViewById<EditText>(R.id.et_email).error = "enter a valid email address"
                valid = false
            } else {
                this.findViewById<EditText>(R.id.et_email).error = null
            }

            if (passwordString.isEmpty()) {
                this.findViewById<EditText>(R.id.et_password).error = "enter a password"
                valid = false
            } else {
                this.findViewById<EditText>(R.id.et_password).error = null
            }

            return valid
        }


}
