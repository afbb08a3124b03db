/*
 * Holds one custom field type built from a string-keyed map, with each text property converted by
 * asString and the image id passed in separately; the class is Serializable.
 */
package com.elnedex.icollecteverything.customcollection

import com.elnedex.icollecteverything.helper.asString
import java.io.Serializable

/**
 * Defines a custom field type.
 */

class CustomFieldType(item: Map<String, *>, imageId: Int):Serializable {
    var name: String = item["name"].asString()
    var description: String = item["description"].asString()
    var image: Int = imageId
    var view: String = item["view"].asString()
    var defaultStyle: String = item["default_style"].asString()
    var columnName: String = item["column_name"].asString()
}
