/*
 * Shows one FAQ entry. The question and answer come from the intent extras set by the FAQ list,
 * and the toolbar title is left empty.
 */
package com.elnedex.icollecteverything.menudrawer

import android.os.Bundle
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import kotlinx.android.synthetic.main.activity_faq_answer.*

class FaqAnswerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq_answer)
        setupToolbar(R.id.tb_faq_answer, "")

        questionTextView.text = intent.getStringExtra("question")
        answerTextView.text = intent.getStringExtra("answer")
    }
}
