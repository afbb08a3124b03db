/*
 * Edits a price field and hands it back to the caller as a locale identifier plus the digits
 * typed, such as "en_US 1250". On open it reads the FieldItem and the stored value from the
 * intent, takes the locale from the value's first token or from Config, and installs a TextWatcher
 * that sends every edit through formatString. formatString also keeps the digits-only text in
 * currentCleanValue. After a currency change, that text is set back into the field so the watcher
 * reformats it in the new currency. On back, the displayed text is stripped to digits and returned
 * through onFinished.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.SingleLineTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.mukesh.countrypicker.CountryPicker
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class PriceActivity: BaseActivity()
{
    var fieldItem = FieldItem()
    private var currentLocale = Locale.getDefault()
    private var localeIdentifier = "en_US"
    private var currentCleanValue = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_price)
        this.fieldItem = this.intent.extras?.getSerializable("fieldItem") as FieldItem
        this.setupToolbar(R.id.tb_price, fieldItem.fieldName)
        this.findViewById<EditText>(R.id.et_price).setRawInputType(Configuration.KEYBOARD_QWERTY)
        this.findViewById<EditText>(R.id.et_price).transformationMethod = SingleLineTransformationMethod.getInstance()

        //format the value for existing entries
        var data: CharSequence = this.intent.extras?.getString("value", "") ?: ""
        val split = data.split(" ")
        // A stored value has the form "<identifier> <digits>". A value without a space has no
        // saved locale, so the last identifier picked in Config is used instead.
        localeIdentifier = if(split.count() > 1) split[0] else Config.currencyLocaleIdentifier
        currentLocale = getLocale()
        this.findViewById<EditText>(R.id.et_price).addTextChangedListener(object : TextWatcher {
            // The guard is needed because replacing the text inside afterTextChanged fires
            // afterTextChanged again. Without it, the watcher would call itself endlessly.
            var mEditing = false
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) { if (!mEditing) {
                mEditing = true
                s!!.replace(0, s.length, formatString(s.toString()))
                mEditing = false}
            }
        })
        // The raw value still carries its locale prefix, for example "en_US 1250". The watcher
        // keeps only the digits, so "1250" is shown as $12.50.
        this.findViewById<EditText>(R.id.et_price).setText(data)
        // The cursor is moved to the end after formatting, so newly typed digits are appended on
        // the right.
        this.findViewById<EditText>(R.id.et_price).setSelection(this.findViewById<EditText>(R.id.et_price).text.length)

        val currentCurrency = this.findViewById<TextView>(R.id.tv_currentCurrency)
        currentCurrency.text = String.format("Current Currency: %s", currentLocale.displayCountry)

        this.findViewById<Button>(R.id.btn_selectCurrency).setOnClickListener {
            CountryPicker.Builder().with(this).theme(1)
                .style(R.style.CountryPickerStyle)
                .listener {
                    // getLocale turns an identifier such as "en_DE" into Locale("en", "DE"). Only
                    // the country code from the picker affects the currency.
                    localeIdentifier = "en_" + it.code
                    // The choice is written to Config so that prices without a saved locale open
                    // in this currency next time.
                    Config.currencyLocaleIdentifier = localeIdentifier
                    currentLocale = getLocale()
                    // Re-setting the bare digits triggers the watcher, which reformats the same
                    // amount in the new currency.
                    this.findViewById<EditText>(R.id.et_price).setText(currentCleanValue)
                    this.findViewById<EditText>(R.id.et_price).setSelection(this.findViewById<EditText>(R.id.et_price).text.length)
                    val currentCurrency = this.findViewById<TextView>(R.id.tv_currentCurrency)
                    currentCurrency.text = String.format("Current Currency: %s", currentLocale.displayCountry)
                }.build().showDialog(this)
        }
    }

    override fun onBackPressed() {
        // The amount is rebuilt by removing every non-digit from the formatted text. For example,
        // "$12.50" becomes "1250".
        val value = this.findViewById<EditText>(R.id.et_price).text.replace("\\D".toRegex(), "")
        // A zero amount formats as "0.00", which becomes "000" after stripping. Both that and an
        // empty field are returned as an empty string, which clears the value.
        if(value == "000" || value.isBlank())
            onFinished("")
        else
            onFinished("$localeIdentifier $value")

        // setResult has already been called through onFinished before the activity finishes here.
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == RESULT_OK)
        {
            // A successful result means another screen may have updated Config, so the locale is
            // reloaded and the amount is reformatted.
            localeIdentifier = Config.currencyLocaleIdentifier
            currentLocale = getLocale()
            this.findViewById<EditText>(R.id.et_price).setText(currentCleanValue)
            this.findViewById<EditText>(R.id.et_price).setSelection(this.findViewById<EditText>(R.id.et_price).text.length)
        }
    }

    /**
     * Treats every digit typed as cents. For example, "$12.505" becomes clean "12505", then
     * 12505.00 at scale 2, and dividing by 100 at that scale gives 125.05, shown as "$125.05" for
     * en_US. With no digits, the clean value is "0", which shows as zero.
     */
    fun formatString(string: String): String {
        currentCleanValue = string.replace("\\D".toRegex(), "")
        if(currentCleanValue.isBlank())
            currentCleanValue = "0"
        var parsed: Number = BigDecimal(currentCleanValue)
            .setScale(2, BigDecimal.ROUND_FLOOR)
            .divide(BigDecimal(100), BigDecimal.ROUND_FLOOR)
        if(currentCleanValue.isBlank())
            parsed = 0.0

        val formatter = NumberFormat.getCurrencyInstance(currentLocale)
        // Two fraction digits are forced for every currency, matching the divide-by-100 rule in
        // the lines above.
        formatter.maximumFractionDigits = 2
        formatter.minimumFractionDigits = 2
        return formatter.format(parsed)
    }

    /**
     * An identifier without an underscore falls back to the device's default locale.
     */
    private fun getLocale(): Locale {
        val split = localeIdentifier.split("_")
        if(split.count() > 1)
        {
            return Locale("en", split[1])
        }
        return Locale.getDefault()
    }

    /**
     * Only sets the result intent; finishing is left to the caller.
     */
    private fun onFinished(data: String?) {
        val intent = Intent()
        intent.putExtra("data", data)
        intent.putExtra("fieldItem", fieldItem)
        setResult(RESULT_OK, intent)
    }
}
