// Stand-in for the country model of the com.mukesh:country-picker library (not served by the registry).
package com.mukesh.countrypicker

/** One country: its ISO 3166 two-letter [code] (e.g. "FR") and its display [name] (e.g. "France"). */
class Country(val code: String, val name: String)
