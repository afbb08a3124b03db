/*
 * Screen that lets a user request a collection transfer by email, or create an account first.
 * onCreate hides the account prompt for logged-in users and wires two buttons. The transfer button
 * shows one of two dialogs depending on login state. Both account paths launch LearnMoreActivity
 * with request code 2026, and onActivityResult closes this screen when that activity reports
 * success.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.login.LearnMoreActivity

class ImportActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import)

        val toolbarTitle = getString(R.string.toolbar_import)
        setupToolbar(R.id.tb_import,  toolbarTitle)

        // A logged-in user already has an account, so the create-account section is set to GONE
        // and takes no layout space.
        if (User.isLoggedIn()) {
            findViewById<LinearLayout>(R.id.ll_create_account).visibility = View.GONE
        }

        findViewById<Button>(R.id.btn_create_account_import).setOnClickListener {
            val intent = Intent(this, LearnMoreActivity::class.java)
            // The same request code is used by the no-account dialog below, and onActivityResult
            // never checks it.
            startActivityForResult(intent, 2026)
        }

        findViewById<Button>(R.id.btn_transfer_import).setOnClickListener {
            // Login state is read on each click rather than once in onCreate, so logging in while
            // this screen is open changes which dialog appears.
            if (User.isLoggedIn()) {
                val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                // The field is built in code and passed to setView, and the positive button reads
                // its text only when pressed.
                val edittext = EditText(this)
                edittext.hint = getText(R.string.placeholder_username)
                edittext.setPadding(40, 40, 40, 40)
                edittext.gravity = Gravity.CENTER
                edittext.textSize = 20.0f
                builder.setTitle(R.string.import_transfer_sortit_dialog_title)
                builder.setMessage(R.string.import_transfer_sortit_dialog_message)
                builder.setView(edittext)

                builder.setPositiveButton(R.string.button_continue) { _: DialogInterface, _: Int ->
                    val sortitUsername = edittext.text.toString()
                    val subject = "Import - User ID: " + User.user

                    val body = "I would like my collection transferred from Sort It! to iCollect.\n\n" +
                            "Sort It! Username - $sortitUsername" + " \n" +
                            "iCollect Email - " + User.user
                    Helper.showEmailChooser(subject, body, this)
                }
                // The follow-up dialog has a message but no buttons, so the user closes it with
                // back or an outside tap.
                builder.setNeutralButton(R.string.button_dont_know) { _: DialogInterface, _: Int ->
                    val builder2 = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    builder2.setMessage(R.string.import_sortit_username_dont_know_message)
                    val dialog2: AlertDialog = builder2.create()
                    dialog2.show()
                }
                // The handler is empty because the dialog closes itself on any button click.
                builder.setNegativeButton(R.string.button_cancel) { _: DialogInterface, _: Int ->

                }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            } else {
                val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                builder.setTitle(R.string.import_no_account_dialog_title)
                builder.setMessage(R.string.import_no_account_dialog_message)
                builder.setPositiveButton(R.string.button_create_account) { _: DialogInterface, _: Int ->
                    val intent = Intent(this, LearnMoreActivity::class.java)
                    startActivityForResult(intent, 2026)
                }
                builder.setNegativeButton(R.string.button_cancel) { _: DialogInterface, _: Int ->

                }
                val dialog: AlertDialog = builder.create()
                dialog.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK closes this screen, whatever the request code, while a cancelled result
        // leaves it open.
        if (resultCode == Activity.RESULT_OK) {
            // Passes the success on to whichever activity started this one.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
