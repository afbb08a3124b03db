/*
 * Pairs a pro feature's title and accessory with its permission key and beta flag.
 */
package com.elnedex.icollecteverything.pro

data class ProFeature(val title: String, val accessory: AccessoryType, val permName: String, val inBeta: Boolean)
