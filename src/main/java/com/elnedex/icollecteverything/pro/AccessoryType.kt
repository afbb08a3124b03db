/*
 * Enumerates the three accessory kinds a ProFeature can carry.
 */
package com.elnedex.icollecteverything.pro

enum class AccessoryType { TOGGLE, NONE, DISCLOSURE }
