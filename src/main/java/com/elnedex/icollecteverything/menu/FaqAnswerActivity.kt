/*
 * Shows one FAQ entry: the question and answer text come from the "question" and "answer" intent
 * extras that FaqActivity sets, and the toolbar title is left empty.
 */
package com.elnedex.icollecteverything.menu

import android.os.Bundle
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityFaqAnswerBinding
import com.elnedex.icollecteverything.helper.BaseActivity

class FaqAnswerActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqAnswerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFaqAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_faq_answer, "")

        binding.questionTextView.text = intent.getStringExtra("question")
        binding.answerTextView.text = intent.getStringExtra("answer")

    }

}
