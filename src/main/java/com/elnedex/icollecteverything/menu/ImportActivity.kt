/*
 * Shows the import screen, hiding the account-creation section when User reports a logged-in user
 * and otherwise letting the user open LearnMoreActivity. A RESULT_OK coming back from that screen
 * is passed on as this activity's own result, after which this screen closes.
 */
package com.elnedex.icollecteverything.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityImportBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.login.LearnMoreActivity

class ImportActivity : BaseActivity() {

    private lateinit var binding: ActivityImportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityImportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_import, getString(R.string.toolbar_import))

        if (User.isLoggedIn()) {
            binding.llCreateAccount.visibility = View.GONE
        }

        binding.btnCreateAccountImport.setOnClickListener {
            // Constants.LOGIN is only the request code; onActivityResult checks the result code
            // and ignores which request it came from.
            startActivityForResult(Intent(this@ImportActivity, LearnMoreActivity::class.java), Constants.LOGIN)
        }
    }

    /** An account was made or logged in to on LearnMoreActivity: MainActivity is told so it reloads. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel, leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
