/*
 * Lists the frequently asked questions from the faq.json asset and opens the answer for a tapped
 * one. onCreate shows the read_faq achievement banner, parses the asset with Jackson into FaqRow
 * items and hands them to the nested adapter. The adapter binds each question to a row and reports
 * taps by position through FaqTouchListener. The activity's listener then starts FaqAnswerActivity
 * with that row's question and answer as extras.
 */
package com.elnedex.icollecteverything.menudrawer

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FaqRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import kotlinx.android.synthetic.main.activity_faq.*

class FaqActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)

        val title = getString(R.string.toolbar_faq)
        setupToolbar(R.id.tb_faq, title)

        // check for achievement unlock
        Achievements.showAchievementBanner("read_faq", this)

        // parse the json file
        val inputStream = assets.open("faq.json")
        val mapper = ObjectMapper()
        // The TypeReference keeps the generic element type, so each entry is read as a map keyed
        // by field name. The JSON root must be an array of objects, or readValue throws.
        val json: List<Map<String, Any?>> = mapper.readValue(inputStream.reader(), object : TypeReference<List<Map<String, Any?>>>() {})
        val listItems = json.map {
            // Only the question and answer keys are read; any other key in an entry is ignored.
            FaqRow(RowType.FAQ_ROW, it["question"].asString(), it["answer"].asString())
        }

        // setup recyclerView
        faqRecyclerView.addDivider()
        faqRecyclerView.layoutManager = LinearLayoutManager(this)
        // The listener indexes listItems, the same list the adapter was given, so a reported
        // position maps to the row that was shown.
        faqRecyclerView.adapter = FaqRecyclerAdapter(listItems, object : FaqTouchListener {
            override fun itemSelected(position: Int) {
                // FaqAnswerActivity reads these two extras by the same keys.
                val intent = Intent(this@FaqActivity, FaqAnswerActivity::class.java).apply {
                    putExtra("question", listItems[position].question)
                    putExtra("answer", listItems[position].answer)
                }
                startActivity(intent)
            }
        })
    }

    // Shows only each row's question. Taps are passed to the listener as positions, and the
    // listener decides what to open.
    class FaqRecyclerAdapter(private var items: List<FaqRow>, val listener: FaqTouchListener) : RecyclerView.Adapter<FaqRecyclerAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent.inflate(R.layout.item_faq_question_row, false))
        }

        override fun getItemCount(): Int {
            return items.count()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.textView.text = items[position].question
            // A click listener is set on every bind, so a recycled row reports the position it
            // currently shows.
            holder.itemView.setOnClickListener {
                listener.itemSelected(position)
            }
        }

        class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * Looked up once per inflated row rather than on every bind.
             */
            var textView: TextView = v.findViewById(R.id.tv_faq_question)
        }
    }
}
