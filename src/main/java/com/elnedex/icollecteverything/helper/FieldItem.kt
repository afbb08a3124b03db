/*
 * Describes one configured field: the item column it reads, how it is labelled and edited, and
 * what sorting, filtering and catalogue search may do with it. Jackson fills it from the config
 * JSON using the snake_case names in @JsonProperty and skips unknown keys. The flag properties go
 * through custom deserializers rather than plain boolean binding. Every property has a default, so
 * a partial entry still builds and the row classes can make an empty placeholder with FieldItem().
 * Being Serializable lets an activity pass it in an Intent extra, as InfoActivity.clickedItem
 * does.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.io.Serializable

/**
 * One field of a collection config (an entry of the config's "fields" list), read by Jackson in
 * Config.createFieldItems and handed to the editors as a Serializable extra. Flags arrive as 0/1.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FieldItem(
    @JsonProperty("field_name") var fieldName: String = "",
    @JsonProperty("column_name") var columnName: String = ""
) : Serializable {
    @JsonProperty("id") var fieldId: Int = 0
    @JsonProperty("view") var viewType: String = ""
    @JsonProperty("sort_order") var sortOrder: Int = 0
    /**
     * required stays a raw Int, unlike the flags below, which are read as Booleans.
     */
    @JsonProperty("required") var required: Int = 0
    @JsonProperty("section") var section: String = ""
    @JsonProperty("view_label_location") var infoLabelLocation: String = ""
    @JsonProperty("cell_label_location") var cellLabelLocation: String = ""
    @JsonProperty("db_label_location") var dbLabelLocation: Int = 0
    @JsonProperty("values") var values: List<String> = emptyList()
    @JsonProperty("seg_values") var segValues: List<String> = emptyList()
    @JsonProperty("append_text") var appendText: String = ""
    @JsonProperty("keyboard_type") var keyboardType: String = ""
    @JsonProperty("sub_table") var subTable: String = ""
    @JsonProperty("relationship") var relationship: String = ""
    @JsonProperty("condition_key") var conditionKey: String = ""
    @JsonProperty("condition_to_show") var conditionToShow: String = ""
    /**
     * The default of 500 stays when the key is absent; a value that is present goes through
     * JacksonMaxCharDeserializer.
     */
    @JsonProperty("max_characters") @JsonDeserialize(using = JacksonMaxCharDeserializer::class)
    var maxCharacters: Int = 500
    @JsonProperty("visible") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var isVisible: Boolean = true
    @JsonProperty("editable") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var isEditable: Boolean = true
    @JsonProperty("hidden") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var isHidden: Boolean = false
    @JsonProperty("sorts") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var canSort: Boolean = false
    @JsonProperty("filters") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var canFilter: Boolean = false
    @JsonProperty("wishlist_only") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var wishlistOnly: Boolean = false
    @JsonProperty("addable") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var addable: Boolean = false
    @JsonProperty("db_searchable") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var dbSearchable: Boolean = false
    @JsonProperty("db_can_filter") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var dbCanFilter: Boolean = false
    @JsonProperty("db_can_sort") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var dbCanSort: Boolean = false
    @JsonProperty("db_search_subtitle") @JsonDeserialize(using = JacksonBooleanDeserializer::class)
    var dbSearchSubtitle: Boolean = false
    @JsonProperty("sort_section") var sortSection: String = ""
    var shouldShow: Boolean = true
}
