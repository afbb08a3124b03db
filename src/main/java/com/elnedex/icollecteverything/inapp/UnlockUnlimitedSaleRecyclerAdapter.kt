package com.elnedex.icollecteverything.inapp

/** The sale screen lists its features (R.string.unlock_features_sale) the same way. */
typealias UnlockUnlimitedSaleRecyclerAdapter = UnlockUnlimitedRecyclerAdapter
