// Stand-in for com.mukesh:country-picker's CountryPicker (not served by the registry): a dialog that lists
// the countries java.util.Locale knows, by display name, and hands the one picked to a listener.
package com.mukesh.countrypicker

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import java.text.Collator
import java.util.Locale

class CountryPicker private constructor(
    private val context: Context?,
    private val theme: Int,
    private val sortBy: Int,
    private val style: Int,
    private val listener: ((Country) -> Unit)?
) {

    class Builder {
        private var context: Context? = null
        private var theme = THEME_OLD
        private var sortBy = SORT_BY_NONE
        private var style = 0
        private var listener: ((Country) -> Unit)? = null

        fun with(context: Context) = apply { this.context = context }

        /** [THEME_OLD]: names only; [THEME_NEW]: each name after its flag. */
        fun theme(theme: Int) = apply { this.theme = theme }

        /** [SORT_BY_NONE] keeps Locale's order (by ISO code), [SORT_BY_NAME] sorts by name, [SORT_BY_ISO] by code. */
        fun sortBy(sortBy: Int) = apply { this.sortBy = sortBy }

        /** A theme overlay for the dialog; 0 for the activity's own dialog theme. */
        fun style(style: Int) = apply { this.style = style }

        fun listener(listener: (Country) -> Unit) = apply { this.listener = listener }

        fun build() = CountryPicker(context, theme, sortBy, style, listener)
    }

    /** Every country with a display name, in the language of the context given to [Builder.with]. */
    private val allCountries: List<Country>
        get() {
            val language = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
            val countries = Locale.getISOCountries()
                .map { Country(it, Locale("", it).getDisplayCountry(language)) }
                .filter { it.name.isNotBlank() }
            return when (sortBy) {
                SORT_BY_NAME -> countries.sortedWith(compareBy(Collator.getInstance(language)) { it.name })
                SORT_BY_ISO -> countries.sortedBy { it.code }
                else -> countries
            }
        }

    /** Shows the list over [activity]; a tap closes it and passes the country to the listener. */
    fun showDialog(activity: Activity) {
        val countries = allCountries
        val rows = countries.map { if (theme == THEME_NEW) flag(it.code) + "  " + it.name else it.name }
        val builder = if (style != 0) AlertDialog.Builder(activity, style) else AlertDialog.Builder(activity)
        builder.setItems(rows.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            listener?.invoke(countries[which])
        }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun flag(code: String) =
        code.uppercase(Locale.ROOT).map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")

    private companion object {
        private const val THEME_OLD = 1
        private const val THEME_NEW = 2
        private const val SORT_BY_NONE = 0
        private const val SORT_BY_NAME = 1
        private const val SORT_BY_ISO = 2
    }
}
