/*
 * Shows the wishlist's rows through the shared list logic, with no extra prompt. If the host
 * implements WishlistReloadListener, it hears of deletes and moves to the collection through
 * listChanged and is expected to call reload to redraw.
 */
package com.elnedex.icollecteverything.wishlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elnedex.icollecteverything.databinding.FragmentWishlistBinding
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.CollectionRow
import com.elnedex.icollecteverything.main.CollectionListFragment

/**
 * The wishlist tab; a long-press moves an item into the collection.
 */
class WishlistFragment : CollectionListFragment() {

    private var binding: FragmentWishlistBinding? = null
    private var listener: WishlistReloadListener? = null

    override val rows: List<CollectionRow> get() = CollectionData.wishlistDisplayItems

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the interface leaves listener null, so changes are then not reported.
        listener = context as? WishlistReloadListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWishlistBinding.inflate(inflater, container, false)
        this.binding = binding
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
        // Returns quietly when there is no view yet or after onDestroyView has cleared the
        // binding.
        val binding = binding ?: return
        showRows(binding.wishlistRecyclerView, binding.fsWishlist)
    }

    override fun listChanged() {
        listener?.wishlistUpdated()
    }
}
