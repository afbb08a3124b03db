/*
 * Turns one decoded achievement record (a string-keyed map) into fields ready for display, reading
 * every field once at construction. The progress flag picks which row layout the adapter uses. The
 * red, green and blue values under "border" become a white rectangle drawable with a coloured
 * outline.
 */
package com.elnedex.icollecteverything.achievements

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.elnedex.icollecteverything.helper.asBool
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asIntMap
import com.elnedex.icollecteverything.helper.asString

class Achievement(map: Map<String, Any?>) {

    /**
     * True selects PROGRESS, which is the row with a progress bar and count; false selects SIMPLE.
     */
    var type: AchievementRowType = getAchievementRowType(map["progress"].asBool())
    var image: String = map["image"].asString()
    var title: String = map["title"].asString()
    var description: String = map["description"].asString()
    /**
     * This drawable is built once per achievement, and the same instance is set as the row
     * background each time the achievement is shown as earned.
     */
    var background: GradientDrawable = borderView(map["border"].asIntMap())
    var itemCount: Int = map["count"].asInt()
    var id: String = map["id"].asString()

    enum class AchievementRowType {
        SIMPLE,
        PROGRESS
    }

    private fun getAchievementRowType(progress: Boolean): AchievementRowType {
        return if (progress) {
            AchievementRowType.PROGRESS
        } else {
            AchievementRowType.SIMPLE
        }
    }

    private fun borderView(values: Map<String, Int>): GradientDrawable {
        val red = values["red"].asInt()
        val green = values["green"].asInt()
        val blue = values["blue"].asInt()
        val shape = GradientDrawable()

        shape.shape = GradientDrawable.RECTANGLE
        shape.color = ColorStateList.valueOf(Color.WHITE)
        // The stroke is 4 pixels wide. Color.rgb expects each channel in 0..255, so red 255, green
        // 215 and blue 0 give an opaque border.
        shape.setStroke(4, Color.rgb(red, green, blue))

        return shape
    }
}
