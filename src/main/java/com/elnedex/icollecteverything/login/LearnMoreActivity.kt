/*
 * Shows the cloud sync explanation and launches either account creation or log in, each for a
 * result. Whichever child returns RESULT_OK makes this screen report RESULT_OK to its own starter
 * and close, so the caller only watches for that one code.
 */
package com.elnedex.icollecteverything.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityLearnMoreBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Constants

/** Explains cloud sync and offers to create an account or log in to one. */
class LearnMoreActivity : BaseActivity() {

    private lateinit var binding: ActivityLearnMoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLearnMoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_learn_more, getString(R.string.toolbar_learn_more))

        binding.btnCreate.setOnClickListener {
            // CREATE_USER is a private request code, while log in uses the shared Constants.LOGIN.
            // onActivityResult ignores the code, so an OK result from either child closes this
            // screen.
            startActivityForResult(Intent(this, CreateUserActivity::class.java), CREATE_USER)
        }
        binding.tvLogin.setOnClickListener {
            startActivityForResult(Intent(this, LoginActivity::class.java), Constants.LOGIN)
        }
    }

    /** An account was made or logged in to: the starter is told, and this screen closes. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        private const val CREATE_USER = 1
    }
}
