/*
 * Shows the collection tab's rows through the shared list logic. While the device is not logged in
 * and the collection is empty, it also shows a log-in prompt. If the host activity implements
 * CollectionFragmentListener, it hears of deletes and moves through listChanged and is expected to
 * call reload to redraw.
 */
package com.elnedex.icollecteverything.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnedex.icollecteverything.databinding.FragmentMainBinding
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.CollectionRow
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.login.LoginActivity

/**
 * The collection tab. A device that runs on its random account and holds no items is offered
 * the log in, so an existing account's collection can be brought in.
 */
class CollectionFragment : CollectionListFragment() {

    private var binding: FragmentMainBinding? = null
    private var listener: CollectionFragmentListener? = null

    override val rows: List<CollectionRow> get() = CollectionData.displayItems

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: a host without the interface leaves listener null, and list changes then go
        // unreported.
        listener = context as? CollectionFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMainBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.btnLogIn.setOnClickListener {
            // Started from the activity rather than the fragment, so the log-in result arrives in
            // the host activity's onActivityResult, not here.
            requireActivity().startActivityForResult(Intent(requireContext(), LoginActivity::class.java), Constants.LOGIN)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reload()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun reload() {
        // Returns quietly when called before the view exists or after onDestroyView has cleared
        // the binding.
        val binding = binding ?: return
        val notLoggedIn = !User.isLoggedIn() && rows.isEmpty()
        binding.llNotLoggedIn.visibility = if (notLoggedIn) View.VISIBLE else View.GONE
        showRows(binding.mainRecyclerView, binding.fastScroller)
    }

    override fun listChanged() {
        listener?.collectionUpdated()
    }
}
