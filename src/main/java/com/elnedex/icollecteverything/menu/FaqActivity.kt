/*
 * Reads FAQ entries from the bundled faq.json asset, lists their questions, and opens
 * FaqAnswerActivity for the tapped one. onCreate parses the JSON, builds one FaqRow per entry, and
 * passes that list to FaqRecyclerAdapter together with a FaqTouchListener. The adapter reports
 * only a position, and the listener indexes the same list to put the question and answer into the
 * intent extras, so both must share that list for positions to match.
 */
package com.elnedex.icollecteverything.menu

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.databinding.ActivityFaqBinding
import com.elnedex.icollecteverything.databinding.ItemFaqQuestionRowBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FaqRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString

class FaqActivity : BaseActivity() {

    private lateinit var binding: ActivityFaqBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFaqBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_faq, getString(R.string.toolbar_faq))

        // Called with the id "read_faq" on every creation of this screen, including recreation;
        // what it shows is up to Achievements.
        Achievements.showAchievementBanner("read_faq", this)

        val inputStream = assets.open("faq.json")
        val objectMapper = ObjectMapper()
        // The anonymous TypeReference keeps the generic type for Jackson, so the asset must be a
        // top-level JSON array of objects; otherwise readValue throws and onCreate does not
        // finish.
        val x: List<Map<String, Any>> =
            objectMapper.readValue(
                inputStream.reader(Charsets.UTF_8),
                object : TypeReference<List<Map<String, Any>>>() {})

        // Rows keep file order, so a three-object array gives positions 0 to 2, the same indexes
        // the click listener later reads.
        val listItems = ArrayList<FaqRow>(x.size)

        x.forEach {
            listItems.add(FaqRow(type = RowType.FAQ_ROW, question = it["question"].asString(), answer = it["answer"].asString()))
        }

        binding.faqRecyclerView.addDivider()
        binding.faqRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.faqRecyclerView.adapter = FaqRecyclerAdapter(listItems, object : FaqTouchListener {
            override fun itemSelected(position: Int) {
                val intent = Intent(this@FaqActivity, FaqAnswerActivity::class.java)
                intent.putExtra("question", listItems[position].question)
                intent.putExtra("answer", listItems[position].answer)
                startActivity(intent)
            }
        })
    }

    class FaqRecyclerAdapter(private var items: List<FaqRow>, val listener: FaqTouchListener) :
        RecyclerView.Adapter<FaqRecyclerAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemFaqQuestionRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.binding.tvFaqQuestion.text = items[position].question
            // The click reports the position that was passed in at bind time.
            holder.itemView.setOnClickListener { listener.itemSelected(position = position) }
        }

        class ViewHolder(val binding: ItemFaqQuestionRowBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
