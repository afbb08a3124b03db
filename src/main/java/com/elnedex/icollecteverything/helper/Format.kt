package com.elnedex.icollecteverything.helper

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal object Format {

    var movieFormats = listOf<String>() // used in detailLabelString()

    fun cellTitleString(item: Map<String, Any?>): String {
        var title = item["title"].asString("N/A")

        if (Config.theSetting && title.startsWith("the ", ignoreCase = true)) {
            title = title.substring(4) + ", " + title.substring(0, 4).trim()
        }
        if (Config.aSetting && title.startsWith("a ", ignoreCase = true)) {
            title = title.substring(2) + ", " + title.substring(0, 2).trim()
        }
        if (Config.aSetting && title.startsWith("an ", ignoreCase = true)) {
            title = title.substring(3) + ", " + title.substring(0, 3).trim()
        }
        if (Config.displayName == "Movies" && item["type"].asString() == "TV" && !item["season"].asString().isBlank()) {
            title = "$title (Season ${item["season"].asString()})"
        }
        return title
    }

    fun cellSubtitleString(item: Map<String, Any?>): String {
        val cellLabelData = if(CollectionData.isWishlist) { Config.wishlistCellLabelData} else { Config.cellLabelData }

        val sub1 = cellLabelData["sub1"]
        val sub1FieldItem = Config.fieldItems.firstOrNull { it.columnName == sub1 }
        val sub1String = if(sub1FieldItem == null) { "" } else { detailLabelString(item, sub1FieldItem) }

        val sub2 = cellLabelData["sub2"]
        val sub2FieldItem = Config.fieldItems.firstOrNull { it.columnName == sub2 }
        val sub2String = if(sub2FieldItem == null) { "" } else { detailLabelString(item, sub2FieldItem) }

        val sub3 = cellLabelData["sub3"]
        val sub3FieldItem = Config.fieldItems.firstOrNull { it.columnName == sub3 }
        val sub3String = if(sub3FieldItem == null) { "" } else { detailLabelString(item, sub3FieldItem) }

        val subtitle = listOf(sub1String, sub2String, sub3String).filter { it.isNotEmpty() }.joinToString(", ")

        return subtitle
    }

    fun cellLabelString(item: Map<String, Any?>, fieldItem: FieldItem): String {
        val detailLabelString = detailLabelString(item, fieldItem)
        return if(detailLabelString.isEmpty()) {
            "-"
        } else {
            detailLabelString
        }
    }

    fun headerLabel(title: String, fieldItem: FieldItem): String {
        if(title.isEmpty() || title == "N/A") {
            return "N/A"
        } else {
            return when(fieldItem.viewType) {
                "toggle" -> if(title == "1") { "Yes" } else { "No" }
                "dateadded" -> dateString(title)
                "currencypicker" -> currencyString(title)
                "datepicker" -> dateString(title)
                else -> title + fieldItem.appendText
            }
        }
    }



    fun detailLabelString(item: Map<String, Any?>, fieldItem: FieldItem, infoView: Boolean = false): String {
        return when (fieldItem.viewType) {
            "multiplenamesearch" -> {
                val personNamesList = personNamesList(item, fieldItem)
                if(infoView) {
                    personNamesList.joinToString("\n")
                } else if (Config.lastNameFirst) {
                    personNamesList.joinToString(" | ")
                } else {
                    personNamesList.joinToString(", ")
                }
            }

            "datepicker" -> {
                dateString (item[fieldItem.columnName].asString())
            }

            "datepickeryear", "shorttext"-> {
                if(item[fieldItem.columnName] == null || item[fieldItem.columnName].asString() =="") { "" } else {
                    if(Config.configType == "comic" && fieldItem.columnName == "issue_number") {
                        "Issue #" +item[fieldItem.columnName].asString()
                    } else {
                        item[fieldItem.columnName].toString() + fieldItem.appendText
                    }
                }
            }

            "currencypicker" -> {
                currencyString(item[fieldItem.columnName].asString())
            }

            "dateadded" -> {
                dateString(item[fieldItem.columnName].asString())
            }

            "multiselect", "multiselectsearch" -> {
                val multiString = item[fieldItem.columnName].asStringList()
                if(Config.configType == "movie" && fieldItem.columnName == "format") {
                    movieFormats.filter { multiString.contains(it) }.joinToString(" + ") } else { if(infoView) {
                    multiString.joinToString("\n")
                } else {
                    multiString.joinToString(", ")
                }
                }
            }

            "drilldown" -> {
                val multiArray = item[fieldItem.columnName].asMapList()
                val multiArrayStrings= multiArray.map { audioString(it) }

                if(infoView) {
                    multiArrayStrings.joinToString("\n")
                } else {
                    multiArrayStrings.joinToString(", ")
                }
            }

            "datepickermonthyear" -> {
                val date = stringToDate(item[fieldItem.columnName].asString())
                if (date != null) {
                    val formatter = SimpleDateFormat("MMM yyyy", Locale.getDefault())
                    formatter.format(date)
                } else {
                    ""
                }
            }

            "toggle" -> {
                if(item[fieldItem.columnName].toString().toBool()) { "Yes" } else { "No" }
            }

            else -> {
                FirebaseCrashlytics.getInstance().setCustomKey("fieldItem.columnName", fieldItem.columnName)
                val string = item[fieldItem.columnName].asString()
                if(string.isBlank()) { "" } else { item[fieldItem.columnName].asString() + fieldItem.appendText }
            }
        }
    }

    fun infoTitleString() : String {
        return if(Config.displayName == "Movies" && workingItem["type"].asString() == "TV" && !workingItem["season"].asString().isBlank()) {
            "${workingItem["title"].asString()} (Season ${workingItem["season"].asString()})"
        } else {
            workingItem["title"].asString()
        }
    }

    fun infoSubtitleString() : String {
        val subLabelArray = mutableListOf<String>()

        val sub1FieldItem = Config.fieldItems.firstOrNull { it.infoLabelLocation == "sub1" }

        if(sub1FieldItem != null) {
            val sub1String = detailLabelString(workingItem, sub1FieldItem)
            if(sub1String.length > 0){
                subLabelArray.add(sub1String)
            }
        }

        val sub2FieldItem = Config.fieldItems.firstOrNull { it.infoLabelLocation == "sub2" }

        if(sub2FieldItem != null) {
            val sub2String = detailLabelString(workingItem, sub2FieldItem)
            if(sub2String.length > 0){
                subLabelArray.add(sub2String)
            }
        }

        val sub3FieldItem = Config.fieldItems.firstOrNull { it.infoLabelLocation == "sub3" }

        if(sub3FieldItem != null) {
            val sub3String = detailLabelString(workingItem, sub3FieldItem)
            if(sub3String.length > 0){
                subLabelArray.add(sub3String)
            }
        }

        return subLabelArray.joinToString(", ")
    }

    fun infoExtraString() : String {

        val extra1FieldItem = Config.fieldItems.firstOrNull { it.infoLabelLocation == "extra1" }

        return if(extra1FieldItem == null) { "" } else { detailLabelString(workingItem, extra1FieldItem) }
    }

    fun dbSearchTitleLabel(item: Map<String, Any?>) : String {
        return if(Config.displayName == "Movies" && item["type"].asString() == "TV" && !item["season"].asString().isBlank()) {
            "${item["title"].asString("N/A")} (Season ${item["season"].asString()})"
        } else {
            item["title"].asString("N/A")
        }
    }

    fun personName(person: Map<String,Any?>): String {
        var first: String = person["first"].asString()
        var middle: String = person["middle"].asString()
        var last: String = person["last"].asString()

        // Name parts packed into the first field, separated by "$$"
        if (first.contains("\$\$")) {
            val stringSplit = first.split("\$\$").filter { it.isNotBlank() }


            when (stringSplit.size) {
                1 -> {
                    first = stringSplit[0]
                }
                2 -> {
                    first = stringSplit[0]
                    last = stringSplit[1]
                }
                3 -> {
                    first = stringSplit[0]
                    middle = stringSplit[1]
                    last = stringSplit[2]
                }
            }
        }

        var fullName = first + " " + middle + " " + last



        // handle swap of first and last name
        if (Config.lastNameFirst) {
            fullName = if (last.isNullOrBlank()) {
                first + " " + middle
            } else {
                last + ", " + first + " " + middle
            }
        }

        fullName = fullName.trimAndCondenseWhitespaces()
        fullName = fullName.removeLastCharIf(",")


        if(fullName.isBlank()) {
            fullName = "N/A"
        }

        return fullName
    }

    fun personNamesList(item: Map<String,Any?>, fieldItem: FieldItem): List<String> {

        val personMapList = item[fieldItem.columnName].asMapList()

        val personNamesList = personMapList.map {
            personName(it)
        }

        return personNamesList
    }

    fun dateString(dateString: String): String {
        val date = stringToDate(dateString)
        return if (date != null) {
            val formatter = DateFormat.getDateInstance(
                DateFormat.MEDIUM,
                Locale.getDefault()
            )
             formatter.format(date)
        } else {
                ""
        }
    }

    fun dateAddedString(dateString: String): String {
        if(dateString.isBlank()) {
            return "- N/A"
        }

        val formatter = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        val date = formatter.parse(dateString)

        return if (date != null) {
            val dateFormatter = SimpleDateFormat.getDateInstance(
                SimpleDateFormat.MEDIUM,
                Locale.getDefault()
            )
            val timeFormatter = SimpleDateFormat.getTimeInstance(
                SimpleDateFormat.SHORT,
                Locale.getDefault()
            )
            val datePart = dateFormatter.format(date)
            val timePart = timeFormatter.format(date)
            "$datePart at $timePart"
        } else {
            "- N/A"
        }
    }

    fun dateAddedForFilter(dateString: String): String {
        val date = stringToDate(dateString)
        return if (date != null) {
            val formatter = SimpleDateFormat(
                "y-M-d",
                Locale.getDefault()
            )
             formatter.format(date)
        } else {
            ""
        }
    }

    fun stringToDate(dateString: String?): Date? {
        val formats = listOf("MM/yyyy", "MMM yyyy", "y-M-d", "y/M/d", "M/d/y", "yyyy-MM-dd HH:mm:ss")
        if(!dateString.isNullOrEmpty()) {
            for (format in formats) {
                try {
                    val formatter = SimpleDateFormat(format, Locale.getDefault())
                    formatter.isLenient = false
                    val position = ParsePosition(0)
                    val date = formatter.parse(dateString, position)
                    if (date != null && position.index == dateString.length) {
                        return date
                    }
                } catch (e: ParseException) {
                }
            }
        }
        return null
    }

    fun currencyString(string: String): String {
        val stringSplit = string.split(" ")
        return if(stringSplit.count() > 1) {
            var currency = stringSplit[1].toDouble()
            val currencyFormatString = stringSplit[0]
            val currencyFormatSplit = currencyFormatString.split("_")

            val format =
                if(currencyFormatSplit.count() > 1) {
                    NumberFormat.getCurrencyInstance(Locale(currencyFormatSplit[0], currencyFormatSplit[1]))
                } else {
                    NumberFormat.getCurrencyInstance(Locale.US)
                }

            // stored value is in minor units of the currency
            currency /= Math.pow(10.0, format.maximumFractionDigits.toDouble())

            var currencyString = format.format(currency)
            currencyString
        } else {
            string
        }

    }



    fun audioString(value: Map<String, Any?>): String {
        return "${value["language"].asString()} - ${value["format"].asString()}"
    }

    fun audioList(value: Map<String, Any?>): List<String> {
        val audioArray = value["audio"].asMapList()

        return audioArray.map { audioString(it) }
    }

    fun title(title: String): String {
        var fullTitle = title
        if (Config.theSetting && title.startsWith("the ", ignoreCase = true)) {
            fullTitle = title.substring(4) + ", " + title.substring(0, 4).trim()
        }
        if (Config.aSetting && title.startsWith("a ", ignoreCase = true)) {
            fullTitle = title.substring(2) + ", " + title.substring(0, 2).trim()
        }
        if (Config.aSetting && title.startsWith("an ", ignoreCase = true)) {
            fullTitle = title.substring(3) + ", " + title.substring(0, 3).trim()
        }
        return fullTitle
    }

    fun titleForSort(item: Map<String, Any?>): String {
        var title = title(item["title"].asString("N/A"))


        if(Config.configType == "movie") {
            if (item["type"].asString() == "TV" && !item["season"].asString().isBlank()) {
                title = "$title (Season ${item["season"].asString()})"
            }

            if(Config.groupSeries && !item["series"].asString().isBlank() && !item["series_order"].asString().isBlank()) {
                title = "${item["series"].asString()} ${item["series_order"].asString()}"
            }
        } else if (Config.configType == "comic") {
            title = "$title ${item["issue_number"].asString()}"
        }

        if(title.isBlank()) {
            title = "N/A"
        }

        return title
    }

    fun itemForSort(item: Map<String, Any?>, fieldItem: FieldItem): String {
        return if(fieldItem.columnName == "title") {
            titleForSort(item)
        } else {
            when (fieldItem.viewType) {
                "multiplenamesearch" -> {
                    val personNamesMapList = item[fieldItem.columnName].asMapList()

                    if(personNamesMapList.isNotEmpty()) {
                        personName(personNamesMapList[0].asMap())
                    } else {
                        item[fieldItem.columnName].asString()
                    }
                }

                "multiselect", "multiselectsearch" -> {
                    val field = item[fieldItem.columnName].asStringList()

                    if(field.isNotEmpty()) {
                        field[0].asString()
                    } else {
                        item[fieldItem.columnName].asString()
                    }
                }
                else -> item[fieldItem.columnName].asString()
            }
        }
    }
}
